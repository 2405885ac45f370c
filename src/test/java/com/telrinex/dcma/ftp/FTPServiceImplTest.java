package com.telrinex.dcma.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.telrinex.dcma.ftp.service.FTPServiceImpl;

/**
 * The FTP service uploads a folder to the FTP server of its settings (Apache FtpServer of scripts/servers.sh; the test is skipped
 * when it is not up) and downloads it again.
 */
public class FTPServiceImplTest {

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void uploadedFolderComesBack() throws Exception {
		final Properties settings = new Properties();
		try (InputStream stream = FTPServiceImpl.class.getResourceAsStream("/com/telrinex/dcma/ftp/ftp.properties")) {
			settings.load(stream);
		}
		// Skips rather than fails when nothing answers on the configured host and port, so a build
		// without the servers still passes.
		assumeTrue("FTP server of scripts/servers.sh is not up", isUp(settings.getProperty("ftp.server.host"), Integer.parseInt(
				settings.getProperty("ftp.server.port"))));
		final File upload = temporaryFolder.newFolder();
		// The nested BI1 folder checks that subfolders, not just top-level files, go up and come
		// back.
		FileUtils.writeStringToFile(new File(upload, "BI1/BI1_batch.xml"), "<Batch/>", StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(new File(upload, "page1.tif"), "image", StandardCharsets.UTF_8);
		// The nanoTime suffix gives each run its own remote folder, so files left by an earlier
		// run cannot make the assertions pass.
		final String remoteFolder = "/ftp-test-" + System.nanoTime();
		final File download = temporaryFolder.newFolder();

		final FTPServiceImpl ftpService = new FTPServiceImpl();
		ftpService.uploadDirectory(upload.getAbsolutePath(), remoteFolder, 2);
		ftpService.downloadDirectory(download.getAbsolutePath(), remoteFolder, 2, true);

		assertEquals("<Batch/>", FileUtils.readFileToString(new File(download, "BI1/BI1_batch.xml"), StandardCharsets.UTF_8));
		assertEquals("image", FileUtils.readFileToString(new File(download, "page1.tif"), StandardCharsets.UTF_8));
	}

	/**
	 * True only if a TCP connection opens within 1000 ms; any exception, including an unknown
	 * host, counts as down.
	 */
	private static boolean isUp(final String host, final int port) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), 1000);
			return true;
		} catch (final Exception exception) {
			return false;
		}
	}
}

package com.telrinex.dcma.ftp.service;

import com.telrinex.dcma.core.exception.FTPDataDownloadException;
import com.telrinex.dcma.core.exception.FTPDataUploadException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.springframework.stereotype.Service;

/**
 * Copies folders to and from the FTP server named in com/telrinex/dcma/ftp/ftp.properties.
 */
@Service("ftpService")
public class FTPServiceImpl implements FTPService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(FTPServiceImpl.class);

	private static final String FTP_PROPERTIES = "/com/telrinex/dcma/ftp/ftp.properties";

	private static final String REMOTE_SEPARATOR = "/";

	private final Properties settings = new Properties();

	/**
	 * Settings are read once, at construction. Without the file, connect uses localhost and port
	 * 21.
	 */
	public FTPServiceImpl() {
		try (InputStream stream = FTPServiceImpl.class.getResourceAsStream(FTP_PROPERTIES)) {
			if (null != stream) {
				settings.load(stream);
			}
		} catch (IOException ioException) {
			// Logged rather than thrown, so the service can still be created with empty settings.
			LOGGER.error(ioException, "Unable to read ", FTP_PROPERTIES);
		}
	}

	@Override
	public void uploadDirectory(final String localPathForUpload, final String ftpRemoteDirectory, final int rightRecursiveDepth)
			throws FTPDataUploadException {
		final File localFolder = new File(localPathForUpload);
		if (!localFolder.isDirectory()) {
			throw new FTPDataUploadException("Folder to upload does not exist: " + localPathForUpload);
		}
		FTPClient client = null;
		try {
			client = connect();
			makeRemoteDirectories(client, ftpRemoteDirectory);
			upload(client, localFolder, ftpRemoteDirectory, rightRecursiveDepth);
		} catch (IOException ioException) {
			throw new FTPDataUploadException("Unable to upload " + localPathForUpload + " to " + ftpRemoteDirectory, ioException);
		} finally {
			// Runs on success and failure alike, so each call closes the connection it opened.
			disconnect(client);
		}
	}

	@Override
	public void downloadDirectory(final String localPathForDownload, final String ftpRemoteDownloadDirectory,
			final int rightRecursiveDepth, final boolean clearDir) throws FTPDataDownloadException {
		final File localFolder = new File(localPathForDownload);
		FTPClient client = null;
		try {
			// clearDir empties an existing folder before download but keeps the folder itself.
			if (clearDir && localFolder.isDirectory()) {
				FileUtils.cleanDirectory(localFolder);
			}
			if (!localFolder.isDirectory() && !localFolder.mkdirs()) {
				throw new FTPDataDownloadException("Unable to create folder " + localPathForDownload);
			}
			client = connect();
			download(client, ftpRemoteDownloadDirectory, localFolder, rightRecursiveDepth);
		} catch (IOException ioException) {
			throw new FTPDataDownloadException("Unable to download " + ftpRemoteDownloadDirectory + " to " + localPathForDownload,
					ioException);
		} finally {
			disconnect(client);
		}
	}

	private FTPClient connect() throws IOException {
		final FTPClient client = new FTPClient();
		// The port text is trimmed because Properties keeps trailing spaces. A non-numeric port
		// throws NumberFormatException rather than IOException.
		client.connect(settings.getProperty("ftp.server.host", "localhost"),
				Integer.parseInt(settings.getProperty("ftp.server.port", "21").trim()));
		// connect returns even when the server's first reply is a refusal, so the reply code must
		// be checked.
		if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
			client.disconnect();
			throw new IOException("FTP server refused the connection: " + client.getReplyString());
		}
		if (!client.login(settings.getProperty("ftp.server.user"), settings.getProperty("ftp.server.password"))) {
			throw new IOException("FTP login failed: " + client.getReplyString());
		}
		// In passive mode the client opens the data connections. Binary type copies files byte for
		// byte, without line-ending conversion.
		client.enterLocalPassiveMode();
		client.setFileType(FTP.BINARY_FILE_TYPE);
		return client;
	}

	private void disconnect(final FTPClient client) {
		if (null != client && client.isConnected()) {
			try {
				client.logout();
				client.disconnect();
			} catch (IOException ioException) {
				LOGGER.error(ioException, "Unable to close the FTP connection.");
			}
		}
	}

	private void makeRemoteDirectories(final FTPClient client, final String remoteDirectory) throws IOException {
		final StringBuilder path = new StringBuilder();
		// Each level is made in turn: "/a/b" makes /a then /a/b, and "a\b" makes a then a/b.
		// makeDirectory's result is ignored because a level may already exist.
		final String normalized = remoteDirectory.replace('\\', '/');
		for (String part : normalized.split(REMOTE_SEPARATOR)) {
			if (!part.isEmpty()) {
				if (path.length() > 0 || normalized.startsWith(REMOTE_SEPARATOR)) {
					path.append(REMOTE_SEPARATOR);
				}
				path.append(part);
				client.makeDirectory(path.toString());
			}
		}
	}

	/**
	 * Uploads the files of a folder and, while depth remains, its sub-folders.
	 */
	private void upload(final FTPClient client, final File localFolder, final String remoteDirectory, final int depth)
			throws IOException {
		// listFiles returns null for an unreadable folder, which is then skipped.
		final File[] children = localFolder.listFiles();
		if (null == children) {
			return;
		}
		for (File child : children) {
			final String remotePath = remoteDirectory + REMOTE_SEPARATOR + child.getName();
			if (child.isFile()) {
				try (InputStream input = new FileInputStream(child)) {
					if (!client.storeFile(remotePath, input)) {
						throw new IOException("Unable to store " + remotePath + ": " + client.getReplyString());
					}
				}
			} else if (child.isDirectory() && depth > 0) {
				client.makeDirectory(remotePath);
				upload(client, child, remotePath, depth - 1);
			}
		}
	}

	/**
	 * Downloads the files of a remote folder and, while depth remains, its sub-folders.
	 */
	private void download(final FTPClient client, final String remoteDirectory, final File localFolder, final int depth)
			throws IOException {
		final FTPFile[] remoteFiles = client.listFiles(remoteDirectory);
		for (FTPFile remoteFile : remoteFiles) {
			final String name = remoteFile.getName();
			// Skips the self and parent entries that some servers list, which would otherwise
			// recurse into the same folders.
			if (".".equals(name) || "..".equals(name)) {
				continue;
			}
			final String remotePath = remoteDirectory + REMOTE_SEPARATOR + name;
			final File localFile = new File(localFolder, name);
			if (remoteFile.isFile()) {
				// An existing local file of the same name is overwritten.
				try (OutputStream output = new FileOutputStream(localFile)) {
					if (!client.retrieveFile(remotePath, output)) {
						throw new IOException("Unable to retrieve " + remotePath + ": " + client.getReplyString());
					}
				}
			} else if (remoteFile.isDirectory() && depth > 0) {
				if (!localFile.isDirectory() && !localFile.mkdirs()) {
					throw new IOException("Unable to create folder " + localFile.getAbsolutePath());
				}
				download(client, remotePath, localFile, depth - 1);
			}
		}
	}
}

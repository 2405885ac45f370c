/*
 * Sends one installer file from the batch base folder to the client as a download attachment. GET
 * and POST both go to doGet, which gets the BatchSchemaService bean, builds the file path from its
 * base folder and a fixed installer name, and passes it to downloadToolKit. That method sets the
 * headers and copies the file into the response in 4096-byte chunks. A missing bean, a missing
 * file and I/O errors are only logged.
 */
package com.telrinex.gxt.webscannerwithoutapplet.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.DCMAHttpServlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;

/**
 * 
 * DownloadToolKitServlet is a servlet which is responsible for downloading Web Scanner Tool Kit.
 * 
 */
public class DownloadToolKitServlet extends DCMAHttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Fallback content type, used when the servlet context maps no MIME type to the installer
	 * path.
	 */
	private static final String APPLICATION_MIME_TYPE = "application/x-msdownload";

	private static final String CONTENT_DISPOSITION = "Content-Disposition";

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(DownloadToolKitServlet.class);

	@Override
	public final void doPost(HttpServletRequest request, HttpServletResponse response) {
		// POST is handled exactly as GET, so either method starts the download.
		doGet(request, response);
	}

	/**
	 * This method is responsible for downloading Web Scanner Tool Kit.
	 * 
	 * @param request
	 * @param response
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		LOGGER.debug("Inside Web Scanner Tool Kit Downloader ");
		try {
			BatchSchemaService batchService = getSingleBeanOfType(BatchSchemaService.class);
			// For example, a base folder of /data gives /data/TelrinexScannerService.msi where the
			// separator is a slash.
			String webScannerToolKitFolder = TelrinexStringUtil.concatenate(batchService.getBaseFolderLocation(), File.separator,
					"TelrinexScannerService.msi");
			LOGGER.debug("File path for down loading Web Scanner Tool Kit is ", webScannerToolKitFolder);
			this.downloadToolKit(response, webScannerToolKitFolder);
		} catch (NoSuchBeanDefinitionException ex) {
			// Without the bean no path can be built, so the response gets no body and the failure
			// is logged only at debug level.
			LOGGER.debug(ex, "Error occured inside Web Scanner Tool Kit Downloader while fetching BatchSchemaService bean. ");
		}
		LOGGER.debug("Exit Web Scanner Tool Kit Downloader ");
	}

	/**
	 * This method reads the web scanner tool kit file and writes it to the response.
	 * 
	 * @param response
	 * @param webScannerToolKitFolder
	 */
	private void downloadToolKit(HttpServletResponse response, String webScannerToolKitFolder) {
		LOGGER.debug("Inside Web Scanner Tool Kit downloadToolKit method. ");
		ServletOutputStream stream = null;
		File scannerExeFile = new File(webScannerToolKitFolder);
		// If the file is missing, nothing is written to the response.
		if (scannerExeFile.exists()) {
			try (FileInputStream inStream = new FileInputStream(scannerExeFile)) {

				ServletContext context = getServletContext();

				String mimeType = context.getMimeType(webScannerToolKitFolder);
				// A null result means the context has no mapping for this path.
				if (mimeType == null) {
					mimeType = APPLICATION_MIME_TYPE;
				}

				// Headers are set before the output stream is fetched and written, so they go out
				// ahead of the body.
				response.setContentType(mimeType);
				response.setContentLength((int) scannerExeFile.length());
				String headerValue = String.format("attachment; filename=\"%s\"", scannerExeFile.getName());
				response.setHeader(CONTENT_DISPOSITION, headerValue);

				stream = response.getOutputStream();

				byte[] buffer = new byte[4096];
				int bytesRead = -1;

				// read returns -1 at end of file, and only bytesRead bytes are written each round,
				// so a short last chunk is copied exactly.
				while ((bytesRead = inStream.read(buffer)) != -1) {
					stream.write(buffer, 0, bytesRead);
				}

			} catch (IOException exception) {
				LOGGER.error(exception, "Unable to download the Web Scanner Tool Kit. ");
			} finally {
				try {
					// Try-with-resources closes the input stream, but this one is closed here. It
					// is still null if the failure came before it was obtained.
					if (null != stream) {
						stream.close();
					}
				} catch (IOException exception) {
					LOGGER.error(exception, "Unable to download the Web Scanner Tool Kit. Exception occured While closing stream");
				}
			}
		} else {
			LOGGER.error("Error Occurred while downloading Web Scanner Tool Kit as it doesnot exists.");
		}
		LOGGER.debug("Exit Web Scanner Tool Kit downloadToolKit method. ");
	}

}

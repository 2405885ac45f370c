package com.telrinex.dcma.filebound;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * FileBound export plug-in: uploads the multipage file of each document of a batch, with its document level fields as index
 * values, into a FileBound project through FileBound's HTTP interface (PUT &lt;url&gt;/projects/&lt;project&gt;/documents/&lt;file&gt;).
 */
@Component
public class FileBoundExporter {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(FileBoundExporter.class);

	/** Name of the plug-in. */
	public static final String FILEBOUND_PLUGIN = "FILEBOUND_EXPORT";

	private static final String FILEBOUND_PROPERTIES = "/com/telrinex/dcma/filebound/filebound.properties";

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * One client is reused for all uploads. The 30 second limit covers only connecting, not the
	 * transfer.
	 */
	private final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();

	/**
	 * Exports the documents of a batch instance to FileBound.
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @throws DCMAApplicationException when a document cannot be exported
	 */
	public void exportFiles(final String batchInstanceIdentifier) throws DCMAApplicationException {
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		if (null == batch) {
			throw new DCMAApplicationException("No batch found for batch instance " + batchInstanceIdentifier);
		}
		// Defaults come from the bundled filebound.properties. A missing resource gives empty
		// defaults.
		final Properties defaults = readDefaults();
		final String url = getSetting(batchInstanceIdentifier, FileBoundProperties.FILEBOUND_CONNECTION_URL, defaults);
		final String project = getSetting(batchInstanceIdentifier, FileBoundProperties.FILEBOUND_PROJECT_NAME, defaults);
		final String fileType = getSetting(batchInstanceIdentifier, FileBoundProperties.FILEBOUND_EXPORT_FILE_TYPE, defaults);
		// Joined as user:password for HTTP Basic authentication in upload.
		final String credentials = getSetting(batchInstanceIdentifier, FileBoundProperties.FILEBOUND_USERNAME, defaults) + ':'
				+ getSetting(batchInstanceIdentifier, FileBoundProperties.FILEBOUND_PASSWORD, defaults);
		// Only the URL and project are required. User, password and file type are not checked.
		if (TelrinexStringUtil.isNullOrEmpty(url) || TelrinexStringUtil.isNullOrEmpty(project)) {
			throw new DCMAApplicationException("FileBound connection URL and project must be set.");
		}
		// A batch without documents exports nothing and is not an error.
		if (null == batch.getDocuments()) {
			return;
		}
		final File batchFolder = new File(batch.getBatchLocalPath(), batchInstanceIdentifier);
		for (Document document : batch.getDocuments().getDocument()) {
			// Only "TIFF", in any case, selects the TIFF file. Any other value, including unset,
			// selects the PDF.
			final String fileName = "TIFF".equalsIgnoreCase(fileType) ? document.getMultiPageTiffFile() : document.getMultiPagePdfFile();
			if (TelrinexStringUtil.isNullOrEmpty(fileName)) {
				LOGGER.info("Document ", document.getIdentifier(), " has no multipage ", fileType, " file; not exported.");
				continue;
			}
			// Documents are uploaded one at a time. The first failure stops the rest, and earlier
			// documents stay uploaded.
			upload(url, project, credentials, new File(batchFolder, fileName), document);
		}
	}

	private void upload(final String url, final String project, final String credentials, final File file, final Document document)
			throws DCMAApplicationException {
		// A trailing slash is dropped so the path does not contain "//".
		final StringBuilder target = new StringBuilder(url.endsWith("/") ? url.substring(0, url.length() - 1) : url);
		// URLEncoder writes a space as "+", which a path keeps literally, so it becomes %20 here.
		// For example, "My Project" becomes My%20Project. In the query below "+" already means a
		// space.
		target.append("/projects/").append(encode(project).replace("+", "%20")).append("/documents/")
				.append(encode(file.getName()).replace("+", "%20"));
		target.append("?documentType=").append(encode(document.getType()));
		if (null != document.getDocumentLevelFields()) {
			for (DocField docField : document.getDocumentLevelFields().getDocumentLevelField()) {
				// Fields with a null name or value are left out; empty values are still sent.
				if (null != docField.getName() && null != docField.getValue()) {
					target.append("&field.").append(encode(docField.getName())).append('=').append(encode(docField.getValue()));
				}
			}
		}
		try {
			final HttpRequest request = HttpRequest.newBuilder(URI.create(target.toString()))
					.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)))
					.PUT(HttpRequest.BodyPublishers.ofFile(file.toPath())).build();
			final HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
			// Any 2xx status, such as 200, 201 or 204, counts as success.
			if (response.statusCode() / 100 != 2) {
				throw new DCMAApplicationException(TelrinexStringUtil.concatenate("FileBound refused document ", document.getIdentifier(),
						": ", String.valueOf(response.statusCode()), " ", response.body()));
			}
			LOGGER.info("Exported document ", document.getIdentifier(), " to FileBound project ", project);
		} catch (IOException ioException) {
			throw new DCMAApplicationException("Unable to export document " + document.getIdentifier() + " to FileBound.", ioException);
		} catch (InterruptedException interruptedException) {
			// Restores the interrupt flag so callers can still see the interruption.
			Thread.currentThread().interrupt();
			throw new DCMAApplicationException("Export to FileBound interrupted.", interruptedException);
		}
	}

	private String getSetting(final String batchInstanceIdentifier, final FileBoundProperties property, final Properties defaults) {
		String value = pluginPropertiesService.getPropertyValue(batchInstanceIdentifier, FILEBOUND_PLUGIN, property);
		// The batch instance setting is used first; a null or empty value falls back to the
		// bundled default.
		if (TelrinexStringUtil.isNullOrEmpty(value)) {
			value = defaults.getProperty(property.getPropertyKey());
		}
		return value;
	}

	private Properties readDefaults() throws DCMAApplicationException {
		final Properties defaults = new Properties();
		try (InputStream stream = FileBoundExporter.class.getResourceAsStream(FILEBOUND_PROPERTIES)) {
			// getResourceAsStream returns null when the resource is absent, and the defaults then
			// stay empty.
			if (null != stream) {
				defaults.load(stream);
			}
		} catch (IOException ioException) {
			throw new DCMAApplicationException("Unable to read " + FILEBOUND_PROPERTIES, ioException);
		}
		return defaults;
	}

	private static String encode(final String value) {
		// Null is encoded as an empty string, so a missing document type is sent as
		// "documentType=".
		return URLEncoder.encode(null == value ? "" : value, StandardCharsets.UTF_8);
	}
}

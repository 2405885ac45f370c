package com.telrinex.dcma.sharepoint.export.domain;

import com.telrinex.dcma.da.domain.SPConnection;
import com.telrinex.dcma.da.domain.SPDocumentTypeMapping;
import com.telrinex.dcma.sharepoint.export.common.SPExportDetails;
import com.telrinex.dcma.sharepoint.export.exception.SPBadCredentialsException;
import com.telrinex.dcma.sharepoint.export.exception.SPExportException;
import com.telrinex.dcma.sharepoint.export.exception.SPWebServiceFailureException;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;

/**
 * The files of one document to upload into one SharePoint document library folder, with the metadata to set on them. Talks to
 * SharePoint's REST interface: _api/contextinfo for the request digest, _api/web/folders to make folders,
 * GetFolderByServerRelativeUrl(..)/Files/add to upload and GetFileByServerRelativeUrl(..)/ListItemAllFields to set metadata.
 */
public class SPUploadArtifact {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(SPUploadArtifact.class);

	private static final String JSON_VERBOSE = "application/json;odata=verbose";

	/** Metadata (column name to value) set on each uploaded file. */
	private final JsonObject metadataProperties;

	/** Files to upload: name on SharePoint to local path. */
	private final Map<String, String> files;

	/** The mapping of the document type to SharePoint. */
	private final SPDocumentTypeMapping spDocumentTypeMapping;

	/** Request digest SharePoint gave for this upload; fetched by {@link #initializeAuthentication()}. */
	private SPRequestDigest requestDigest;

	/** Key of the export run the artifact belongs to. */
	private final String uniqueKey;

	/** SharePoint site settings. */
	private final SPExportDetails spExportDetails;

	/** Folder below the document library the files go into. */
	private final String relativeFolderPath;

	private String connectionName;

	private String authorization;

	private final HttpClient httpClient;

	/**
	 * The given request digest may be null; doUpload then fetches one before any request.
	 */
	public SPUploadArtifact(final JsonObject metadataProperties, final Map<String, String> files,
			final SPDocumentTypeMapping spDocumentTypeMapping, final SPRequestDigest requestDigest, final String uniqueKey,
			final SPExportDetails spExportDetails, final String relativeFolderPath) {
		this.metadataProperties = metadataProperties;
		this.files = files;
		this.spDocumentTypeMapping = spDocumentTypeMapping;
		this.requestDigest = requestDigest;
		this.uniqueKey = uniqueKey;
		this.spExportDetails = spExportDetails;
		this.relativeFolderPath = relativeFolderPath;
		// The connect timeout is fixed at 30 s; each request's own timeout comes from the
		// connection's timeout_millis.
		this.httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();
	}

	/**
	 * Signs in to the SharePoint site of the mapping and fetches a request digest for the upload.
	 * 
	 * @throws SPExportException when the credentials are refused or the site does not answer
	 */
	public void initializeAuthentication() throws SPExportException {
		// Without an export config the connection name stays null, and only the shared
		// sharepoint.<key> settings are used.
		if (null != spDocumentTypeMapping.getSpExportConfig()) {
			final SPConnection spConnection = spDocumentTypeMapping.getSpExportConfig().getSpConnection();
			connectionName = null == spConnection ? null : spConnection.getName();
		}
		// Basic authentication: user:password, UTF-8 encoded, then Base64. A missing setting
		// appears as the text null.
		final String credentials = spExportDetails.getUserName(connectionName) + ':' + spExportDetails.getPassword(connectionName);
		authorization = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
		// request() copies authorization into its header, so authorization must be set before this
		// call.
		final HttpResponse<String> response = send(request("/_api/contextinfo").POST(HttpRequest.BodyPublishers.noBody()));
		// Reads the verbose OData answer at d.GetContextWebInformation; an answer of another shape
		// throws a runtime exception, not SPExportException.
		final JsonObject contextInfo = JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonObject("d")
				.getAsJsonObject("GetContextWebInformation");
		requestDigest = new SPRequestDigest();
		requestDigest.setRequestDigest(contextInfo.get("FormDigestValue").getAsString());
		requestDigest.setValidityInterval(contextInfo.get("FormDigestTimeoutSeconds").getAsInt());
	}

	/**
	 * Uploads the files into the folder (made when missing) and sets the metadata on each.
	 * 
	 * @throws SPExportException when SharePoint refuses a request or a file cannot be read
	 */
	public void doUpload() throws SPExportException {
		// Authenticates lazily, even when a digest was passed in, because only
		// initializeAuthentication builds authorization.
		if (null == requestDigest || null == authorization) {
			initializeAuthentication();
		}
		final String folder = makeFolders();
		for (Map.Entry<String, String> file : files.entrySet()) {
			final String fileName = file.getKey();
			try {
				// overwrite=true replaces a file of the same name. Single quotes are doubled here,
				// and spaces become %20 in request().
				send(request(TelrinexStringUtil.concatenate("/_api/web/GetFolderByServerRelativeUrl('", quote(folder),
						"')/Files/add(url='", quote(fileName), "',overwrite=true)")).POST(
						HttpRequest.BodyPublishers.ofFile(Paths.get(file.getValue()))));
			} catch (IOException ioException) {
				// Files sent before this one stay uploaded.
				throw new SPExportException("Unable to read " + file.getValue(), ioException);
			}
			if (null != metadataProperties && metadataProperties.size() > 0) {
				// MERGE via X-HTTP-Method with IF-MATCH * updates only the given columns, whatever
				// the item's current version.
				send(request(TelrinexStringUtil.concatenate("/_api/web/GetFileByServerRelativeUrl('", quote(folder + '/' + fileName),
						"')/ListItemAllFields")).header("X-HTTP-Method", "MERGE").header("IF-MATCH", "*")
						.header("Content-Type", JSON_VERBOSE)
						.POST(HttpRequest.BodyPublishers.ofString(metadataProperties.toString(), StandardCharsets.UTF_8)));
			}
			LOGGER.info("Uploaded ", fileName, " to SharePoint folder ", folder, " for ", uniqueKey);
		}
	}

	/**
	 * Makes the folders of the relative folder path below the document library.
	 * 
	 * @return {@link String} server relative URL of the folder the files go into
	 */
	private String makeFolders() throws SPExportException {
		String folder = TelrinexStringUtil.concatenate(URI.create(spExportDetails.getSiteUrl(connectionName)).getPath(), "/",
				spExportDetails.getDocumentLibrary(connectionName));
		if (TelrinexStringUtil.isNotNullOrEmpty(relativeFolderPath)) {
			// Backslashes count as separators and blank parts are skipped. Levels are created
			// parent before child, and a non-2xx answer stops the upload before any file is sent.
			for (String part : relativeFolderPath.replace('\\', '/').split("/")) {
				if (!part.trim().isEmpty()) {
					folder = folder + '/' + part.trim();
					final JsonObject body = new JsonObject();
					body.addProperty("ServerRelativeUrl", folder);
					send(request("/_api/web/folders").header("Content-Type", JSON_VERBOSE).POST(
							HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)));
				}
			}
		}
		return folder;
	}

	private HttpRequest.Builder request(final String apiPath) {
		// Only spaces are escaped before URI.create.
		final String url = spExportDetails.getSiteUrl(connectionName) + apiPath.replace(" ", "%20");
		final HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(url))
				.timeout(Duration.ofMillis(spExportDetails.getTimeoutMillis(connectionName))).header("Authorization", authorization)
				.header("Accept", JSON_VERBOSE);
		if (null != requestDigest) {
			builder.header("X-RequestDigest", requestDigest.getRequestDigest());
		}
		return builder;
	}

	private HttpResponse<String> send(final HttpRequest.Builder builder) throws SPExportException {
		final HttpRequest request = builder.build();
		try {
			final HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
			// Both 401 and 403 count as refused credentials; any other non-2xx answer is a web
			// service failure with the body in the message.
			if (response.statusCode() == 401 || response.statusCode() == 403) {
				throw new SPBadCredentialsException("SharePoint refused the credentials of connection " + connectionName);
			}
			if (response.statusCode() / 100 != 2) {
				throw new SPWebServiceFailureException(TelrinexStringUtil.concatenate("SharePoint answered ",
						String.valueOf(response.statusCode()), " to ", request.uri().toString(), ": ", response.body()));
			}
			return response;
		} catch (IOException ioException) {
			throw new SPWebServiceFailureException("Unable to reach SharePoint at " + request.uri(), ioException);
		} catch (InterruptedException interruptedException) {
			// Restores the interrupt flag so callers further up still see the interruption.
			Thread.currentThread().interrupt();
			throw new SPWebServiceFailureException("SharePoint request interrupted.", interruptedException);
		}
	}

	/** Doubles single quotes, as SharePoint's REST paths need inside '...'. */
	private static String quote(final String value) {
		return value.replace("'", "''");
	}
}

/*
 * Serves the reporting screen by building a tree of report folders and reports from the database,
 * returning the default report URL, and fetching a secure key from the Logi server for a user.
 * getReportTreeData turns the license check into a reporting type.
 * convertReportFolderToReportFolderDto then walks folders, reports and sub-reports, filtering
 * report nodes through isNodeToBeAdded and building URLs from the host part that getServerURIPath
 * returns. The service bean is looked up lazily on first use. The idCount and hostURL fields are
 * instance state kept across calls, so node ids keep rising from one tree request to the next.
 */
package com.telrinex.gxt.reporting.server;

import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil;
import com.telrinex.dcma.core.component.ICommonConstants;
import com.telrinex.dcma.da.domain.Report;
import com.telrinex.dcma.da.domain.ReportsFolder;
import com.telrinex.dcma.da.domain.SubReport;
import com.telrinex.dcma.da.service.ReportsFolderService;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.DCMARemoteServiceServlet;
import com.telrinex.gxt.core.shared.dto.ReportsDTO;
import com.telrinex.gxt.core.shared.dto.ReportsFolderDTO;
import com.telrinex.gxt.core.shared.dto.ReportsTreeBaseDTO;
import com.telrinex.gxt.core.shared.dto.ReportsTreeFolderDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.reporting.client.ReportingService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

import org.apache.commons.collections.CollectionUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

public class ReportingServiceImpl extends DCMARemoteServiceServlet implements ReportingService {

	/**
	 * ReportsFolderService object.
	 */
	private ReportsFolderService reportsFolderService;

	/**
	 * LOGGER to print the logs.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ReportingServiceImpl.class);

	/**
	 * id for ReportsDTO.
	 */
	private int idCount = 0;

	/**
	 * Cached host URL derived from the batch base URL.
	 */
	private String hostURL = null;

	/**
	 * Path on the Logi server that returns a secure key for a user name.
	 */
	private static final String LOGI_SERVER_SECURE_TOKEN_URL = "/TelrinexReports/rdTemplate/rdGetSecureKey.aspx?Username=";

	/**
	 * This method will get all nodes for tree to be loaded on UI with all reports as leaves.
	 * 
	 * @throws UIException
	 * @return {@link ReportsTreeFolderDTO}
	 */
	@Override
	public ReportsTreeFolderDTO getReportTreeData() throws UIException {

		LOGGER.info("Get data for Reprot Tree on UI");
		// Default used when the license check passes; the value 4 selects the basic set of
		// folders.
		String reportType = "4";
		// Root takes the next id; idCount is never reset, so a second call continues numbering
		// where the previous one ended.
		ReportsTreeFolderDTO treeData = new ReportsTreeFolderDTO(idCount++, "Root");
		if (null == reportsFolderService) {
			reportsFolderService = getSingleBeanOfType(ReportsFolderService.class);
		}
		List<ReportsFolder> reportsFolders = reportsFolderService.getAllFoldersEagerly();
		List<ReportsTreeBaseDTO> ReportsFolderDTOList = new ArrayList<ReportsTreeBaseDTO>();

		int reportingType;
		try {
			// When the check throws, its message replaces the default and is read as the reporting
			// type.
			TelrinexLicenseAspectUtil.verifyAdvancedReportingSwitch();
		} catch (DCMAException exception) {
			reportType = exception.getMessage();
		}
		try {
			// Numeric messages are used as they are, "ON" maps to 3 and "OFF" to 4, and any other
			// text aborts with a UIException; for example the message "ON" gives 3, which shows
			// the Dashboard, Throughput, Advanced Reports and Analysis Grid folders.
			reportingType = Integer.parseInt(reportType);
		} catch (NumberFormatException ex) {
			if(reportType.equalsIgnoreCase("ON")) {
				reportingType = 3;
			} else if (reportType.equalsIgnoreCase("OFF")){
				reportingType = 4;
			} else {
				LOGGER.error("Unable to get reporting license type." + ex.getMessage());
				throw new UIException("unable_to_get_reporting_license_type");
			}
			
		}

		// Fills the list in place and throws a UIException when the database returns no folders at
		// all.
		convertReportFolderToReportFolderDto(ReportsFolderDTOList, reportsFolders, reportingType);

		treeData.setChildren(ReportsFolderDTOList);
		return treeData;

	}

	/**
	 * This method converts {@link ReportsFolder} to {@link ReportsFolderDTO}.
	 * 
	 * @param ReportsFolderDTOList
	 * @param reportsFolders
	 * @param reportingType
	 * @throws UIException
	 */
	private void convertReportFolderToReportFolderDto(final List<ReportsTreeBaseDTO> ReportsFolderDTOList,
			final List<ReportsFolder> reportsFolders, final int reportingType) throws UIException {

		LOGGER.info("Preparing ReportsFolderDTO to ReportsFolder domain object");
		// Holds the sub-report nodes of the current report; it is reset to null for each accepted
		// report so a report without sub-reports does not inherit the previous report's list.
		List<ReportsTreeBaseDTO> ReportsDTOList = null;
		if (CollectionUtils.isNotEmpty(reportsFolders)) {
			// Iterating over 'ReportFolder' domain object.
			for (final ReportsFolder reportFolder : reportsFolders) {

				final String folderPath = reportFolder.getDefaultContextPath();
				LOGGER.debug("Report folderPath is: ", folderPath);
				final List<Report> reportsList = reportFolder.getChildReports();
				// The host part is resolved once per folder and shared by every report URL built
				// inside it.
				final String hostURI = getServerURIPath(reportFolder.getHostURIPath());

				if (CollectionUtils.isNotEmpty(reportsList)) {
					String defaultParentReportURL = null;
					// Iterating over 'Report' domain object.
					for (final Report aReport : reportsList) {

						// The report's folder name, not the ReportsFolder, is what the reporting
						// type filters on.
						boolean isNodeToBeAdded = isNodeToBeAdded(reportingType, aReport.getFolderName());
						if (isNodeToBeAdded) {
							// Reset per report so the folder node gets the URL of its own first
							// sub-report.
							defaultParentReportURL = null;
							ReportsDTOList = null;
							final String defaultfolderPath = aReport.getDefaultFolderPath();
							final List<SubReport> subReportsList = aReport.getSubReports();

							if (CollectionUtils.isNotEmpty(subReportsList)) {
								ReportsDTOList = new ArrayList<ReportsTreeBaseDTO>();

								// Iterating over 'SubReport' domain object.
								for (final SubReport aSubReport : subReportsList) {

									// URL is host, folder context path, report folder path, a dot,
									// then the sub-report path, joined with no separators added
									// here.
									final String reportURL = TelrinexStringUtil.concatenate(hostURI, folderPath, defaultfolderPath, ".",
											aSubReport.getDefaultReportPath());
									LOGGER.debug("Reporting reportURL is: ", reportURL);
									// Only the first sub-report's URL is kept, and it becomes the
									// URL of the report's folder node.
									if (null == defaultParentReportURL) {
										defaultParentReportURL = reportURL;
									}
									ReportsDTO parentReportsDTO = null;
									final SubReport parentSubReport = aSubReport.getParentId();
									// A parent node is built fresh for each sub-report, carrying
									// the parent's name but this sub-report's URL, and it uses up
									// an id of its own.
									if (null != parentSubReport) {
										parentReportsDTO = new ReportsDTO(idCount++, parentSubReport.getReportName(), reportURL, null);
									}

									// Creating 'ReportsDTO' object corresponding to each
									// 'SubReport' and adding it to the list.
									final ReportsDTO ReportsDTO = new ReportsDTO(idCount++, aSubReport.getReportName(), reportURL,
											parentReportsDTO);
									ReportsDTOList.add(ReportsDTO);
								}
							} else {
								LOGGER.info("ReportList for a folder comes out to be empty or null from database");
							}

							// Putting the report type and its corresponding reports list into
							// 'ReportsFolderDTO' object.
							final ReportsFolderDTO reportFolderDto = new ReportsFolderDTO(idCount++, aReport.getFolderName(), defaultParentReportURL);

							if (CollectionUtils.isNotEmpty(ReportsDTOList)) {
								reportFolderDto.setChildren(ReportsDTOList);
							}
							// Adding the 'ReportsFolderDTO' into the list.
							ReportsFolderDTOList.add(reportFolderDto);
						}
					}
				}
			}
		} else {
			LOGGER.info("ReportFolders from database is either null or empty");
			// Only a null or empty folder list raises; folders that hold no reports are skipped
			// silently.
			throw new UIException("Not report tree data is available in DB");
		}
	}

	/**
	 * This method checks whether node to be added on the tree or not.
	 * 
	 * @param reportingType
	 * @param reportFolderName
	 * @return addItemInTree
	 */
	private boolean isNodeToBeAdded(int reportingType, String reportFolderName) {
		// Types 0 and 4 show Dashboard and Throughput Reports, types 1 and 3 add Advanced Reports
		// and Analysis Grid, type 2 shows every folder, and any other value shows none; names are
		// compared ignoring case.
		boolean addItemInTree = false;
		if (((reportingType == 0) || (reportingType == 4))
				&& ("Dashboard Reports".equalsIgnoreCase(reportFolderName) || "Throughput Reports"
						.equalsIgnoreCase(reportFolderName))) {
			addItemInTree = true;
		} else if ((reportingType == 1 || reportingType == 3)
				&& ("Dashboard Reports".equalsIgnoreCase(reportFolderName)
						|| "Throughput Reports".equalsIgnoreCase(reportFolderName)
						|| "Advanced Reports".equalsIgnoreCase(reportFolderName) || "Analysis Grid"
							.equalsIgnoreCase(reportFolderName))) {
			addItemInTree = true;
		} else if (reportingType == 2) {
			addItemInTree = true;
		}
		return addItemInTree;
	}

	/**
	 * This method fetch {@link ReportsFolder} which is marked as default report.
	 * 
	 * @throws UIException
	 * @return String
	 */
	@Override
	public String getDefaultUrl() throws UIException {
		// Same lazy lookup as the tree method, since either may be called first.
		if (null == reportsFolderService) {
			reportsFolderService = getSingleBeanOfType(ReportsFolderService.class);
		}
		final ReportsFolder defaultFolder = reportsFolderService.getDefaultReportFolder();
		final String hostURIPath = defaultFolder.getHostURIPath();
		// The host part is resolved the same way as for the tree, and the service then builds the
		// full URL from the default folder.
		final String hostURI = getServerURIPath(hostURIPath);
		final String defaultURL = reportsFolderService.getDefaultReportFolderPath(defaultFolder, hostURI);
		LOGGER.debug("Reporting defaultURL is: ", defaultURL);
		return defaultURL;
	}

	/**
	 * 
	 * This method make a call to logi server for getting secure token for a particular user name.
	 *
	 * @param currentUserName {@link String}
	 * @return logiServerSecurityToken {@link String}
	 */
	@Override
	public String getLogiServerSecurityToken(final String currentUserName) {
		LOGGER.info("Calling the LogiServer for secureKey");
		// Stays null on every failure path, so callers get null rather than an exception.
		String logiServerSecurityToken = null;
		String serverProtocolPath = TelrinexContext.getServerSecurityProtocol();
		final String serverProtocolPort = TelrinexContext.getHostServerRegistry().getPort();

		// The user name is sent as a query parameter, so it is URL-encoded.
		String encodedUserName = currentUserName;
		// A null name is left as it is, and StringBuffer appends it as the text "null".
		if (null != currentUserName) {
			try {
				encodedUserName = URLEncoder.encode(currentUserName, StandardCharsets.UTF_8.name());
			} catch (UnsupportedEncodingException e) {
				LOGGER.error(e, "Failed to return Logi Server security token");
				return logiServerSecurityToken;
			}
		}

		StringBuffer logiServerUrlSB = new StringBuffer();
		// The request always goes to localhost on the host server registry's port, prefixed with
		// the protocol from the context.
		logiServerUrlSB = logiServerUrlSB.append(serverProtocolPath).append("localhost").append(":").append(serverProtocolPort)
				.append(LOGI_SERVER_SECURE_TOKEN_URL).append(encodedUserName);

		SSLContext sslContext = null;
		try {
			// If the context cannot be built, null is returned before any request is made.
			sslContext = prepareSSLContext();
		} catch (KeyManagementException | NoSuchAlgorithmException e) {
			LOGGER.error(e, "Failed to return Logi Server security token");
			return logiServerSecurityToken;
		}

		// Maps the http and https schemes to socket factories; only https uses the prepared SSL
		// context.
		Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory> create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.register("https", new SSLConnectionSocketFactory(sslContext, SSLConnectionSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER))
				.build();

		BasicHttpClientConnectionManager basicConnManager = new BasicHttpClientConnectionManager(registry);
		final HttpGet httpGet = new HttpGet(logiServerUrlSB.toString());
		// try-with-resources closes both the response and the client when the block ends.
		try (CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(basicConnManager).build();
				CloseableHttpResponse httpResponse = httpClient.execute(httpGet)) {
			HttpEntity entity = httpResponse.getEntity();
			StatusLine statusLine = httpResponse.getStatusLine();
			LOGGER.debug("Http Response status:", statusLine.getStatusCode(), "", statusLine.getReasonPhrase());

			// The token is the whole response body as text, taken only for a 200 status with a
			// body; any other status leaves it null.
			if ((entity != null) && statusLine.getStatusCode() == HttpStatus.SC_OK) {
				logiServerSecurityToken = EntityUtils.toString(entity);
			} else {
				LOGGER.trace("Error in procuring Logi Server security token.", "Http Response body:", EntityUtils.toString(entity),
						StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			// Any exception from the request or body reading is logged and swallowed, and null is
			// returned.
			LOGGER.error(e, "Failed to return Logi Server security token");
		}
		return logiServerSecurityToken;
	}

	/**
	 * This method provides an SSL context that validates server certificates against the default trust store.
	 *
	 * @return {@link SSLContext}
	 * @throws KeyManagementException
	 * @throws NoSuchAlgorithmException
	 */
	private SSLContext prepareSSLContext() throws KeyManagementException, NoSuchAlgorithmException {
		// No key managers means no client certificate is offered; null trust managers select the
		// platform defaults, and a fresh SecureRandom seeds the context.
		SSLContext sslContext = SSLContext.getInstance("SSL");
		sslContext.init(new KeyManager[0], null, new SecureRandom());
		return sslContext;
	}

	private String getServerURIPath(final String hostURIPath) {
		String hostURIString;
		// An empty path falls back to the batch base URL, which is worked out once and cached in
		// hostURL.
		if (TelrinexStringUtil.isNullOrEmpty(hostURIPath)) {
			try {
				if (TelrinexStringUtil.isNullOrEmpty(hostURL)) {
					Properties batchProperties = ApplicationConfigProperties.getApplicationConfigProperties().getAllProperties(
							ICommonConstants.DCMA_BATCH);
					String baseURL = batchProperties.getProperty("batch.base_http_url");
					hostURIString = baseURL.substring(0, baseURL.lastIndexOf("dcma-batches") - 1);
					if (hostURIString.contains("dcma")) {
						hostURIString = hostURIString.substring(0, hostURIString.lastIndexOf("dcma") - 1);
						LOGGER.debug("hostURIString when hostUrl not present is: ", hostURIString);
					}
					// Cached so later calls with an empty path skip reading the properties.
					hostURL = hostURIString;
				} else {
					hostURIString = hostURL;
				}
			} catch (IOException e) {
				// If reading the properties fails, protocol plus host server path is used and not
				// cached, so the next call tries the properties again.
				StringBuilder hostURI = new StringBuilder(TelrinexContext.getServerSecurityProtocol());
				hostURI.append(TelrinexContext.getHostServerPath());
				hostURIString = hostURI.toString();
			}
		} else {
			if (hostURIPath.contains("dcma")) {
				hostURIString = hostURIPath.substring(0, hostURIPath.lastIndexOf("dcma") - 1);
				LOGGER.debug("hostURIString is: ", hostURIString);
			} else {
				hostURIString = hostURIPath;
			}
		}
		LOGGER.debug("Reporting HostURIPath is: ", hostURIString);
		return hostURIString;
	}
}

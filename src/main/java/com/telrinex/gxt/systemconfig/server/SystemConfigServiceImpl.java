package com.telrinex.gxt.systemconfig.server;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.common.Resource;
import com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil;
import com.telrinex.dcma.batch.encryption.service.KeyFileLocatorService;
import com.telrinex.dcma.da.dao.SupportedCurrencyCodesDao;
import com.telrinex.dcma.da.dao.SystemConfigurationDao;
import com.telrinex.dcma.da.dao.SystemConfigurationGroupDao;
import com.telrinex.dcma.da.domain.SupportedCurrencyCodes;
import com.telrinex.dcma.da.domain.SystemConfiguration;
import com.telrinex.dcma.da.domain.SystemConfigurationGroup;
import com.telrinex.dcma.da.domain.TokenData;
import com.telrinex.dcma.da.service.TokenDataService;
import com.telrinex.dcma.gwt.core.shared.ImportPoolDTO;
import com.telrinex.dcma.gwt.core.shared.MultiServerProperties;
import com.telrinex.dcma.gwt.core.shared.RegexGroupDTO;
import com.telrinex.dcma.gwt.core.shared.TableColumnInfoDTO;
import com.telrinex.dcma.encryption.security.SecurityTokenHandler;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.exception.CryptographyException;
import com.telrinex.dcma.util.exception.KeyNotFoundException;
import com.telrinex.gxt.core.client.constant.TelrinexCloudURL;
import com.telrinex.gxt.core.server.DCMARemoteServiceServlet;
import com.telrinex.gxt.core.shared.dto.JWTSecurityTokenDTO;
import com.telrinex.gxt.core.shared.dto.OauthClientDTO;
import com.telrinex.gxt.core.shared.dto.ResourceDTO;
import com.telrinex.gxt.core.shared.dto.SessionOptionsDTO;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.systemconfig.client.SystemConfigService;
import com.google.gwt.user.server.rpc.RPCRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.crypto.KeyGenerator;

/**
 * Server side of the system configuration page and its screens: both RPC interfaces named "systemConfigService" (the
 * page's {@link com.telrinex.dcma.gwt.systemConfig.client.SystemConfigService} and the screens' {@link SystemConfigService})
 * are answered here. Their own methods are for super admins only; the methods every RPC service offers (user name, super
 * admin check, UI context) stay open, so the page can find out whether the user may see it.
 * <p>
 * Session options, the screens each user role may open and the registered OAuth clients are kept as system
 * configuration records, one group each. Currencies are the supported currency codes; security tokens are the issued
 * token records. Licence details come from the licence server through the licence checks; when the licence server
 * refuses, the licence screens get no details and report that they could not read them.
 */
public class SystemConfigServiceImpl extends DCMARemoteServiceServlet implements SystemConfigService,
		com.telrinex.dcma.gwt.systemConfig.client.SystemConfigService {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = LoggerFactory.getLogger(SystemConfigServiceImpl.class);

	/**
	 * Group of the system configuration records holding the session options.
	 */
	static final String SESSION_OPTIONS_GROUP = "session_options";

	/**
	 * Group of the system configuration records holding, per user role, the screens it may open.
	 */
	static final String RESOURCE_GROUP = "resource_management";

	/**
	 * Group of the system configuration records holding the registered OAuth clients.
	 */
	static final String OAUTH_CLIENT_GROUP = "oauth_clients";

	/**
	 * Separator of the values of one record (resources of a role, roles of a client).
	 */
	private static final String VALUE_SEPARATOR = ";";

	/**
	 * Message of the error a duplicate OAuth client name gives; the screen recognises it.
	 */
	private static final String ERROR_BAD_REQUEST = "400";

	/**
	 * Setting: the service password the application key is generated with.
	 */
	static final String SERVICE_PASSWORD_SETTING = "telrinex.service_password";

	/**
	 * Setting: address of the cloud registration page.
	 */
	static final String CLOUD_REGISTRATION_URL_SETTING = "telrinex.cloud.registration_url";

	/**
	 * Setting: address of the cloud portal, which the paths of the cloud pages follow.
	 */
	static final String CLOUD_URL_SETTING = "telrinex.cloud.url";

	/**
	 * How long a cloud configuration token stays valid.
	 */
	private static final long TOKEN_VALIDITY_MILLIS = 10L * 60L * 1000L;

	/**
	 * Name of the application key file in the application key directory.
	 */
	static final String APPLICATION_KEY_FILE_NAME = "application.key";

	/**
	 * This is the format of every date sent to the screens. SimpleDateFormat is not thread safe,
	 * so a new one is made for each use.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * This is the message prefix of the UnsupportedOperationException that the methods not joined
	 * in this program throw.
	 */
	private static final String NOT_JOINED = "Not joined in this program: ";

	/**
	 * Separator of the entries of the licence information ("Name : value,Name : value").
	 */
	private static final String LICENSE_ENTRY_SEPARATOR = ",";

	/**
	 * It separates a name from its value within one licence entry. A licence check message
	 * containing it is taken as licence information.
	 */
	private static final String LICENSE_VALUE_SEPARATOR = " : ";

	/**
	 * Licence consumption report keys and the licence information names they are read from.
	 */
	private static final String[][] CONSUMPTION_REPORT_KEYS = { {"lcr_license_account_name", "License Account Name"},
			{"lcr_license_server_type", "License Environment Type"}, {"lcr_license_sales_model", "License Model Type"},
			{"lcr_license_version", "License Version"}, {"lcr_license_id", "License Id"},
			{"lcr_license_date_expiry", "License Expiry Date"}, {"lcr_license_mac_address", "MAC-Address"},
			{"lcr_consumption_transact_image_allowance", "Annual Image Count"},
			{"lcr_consumption_transact_image_overage_allowance", "Annual Overage Image Count"},
			{"lcr_consumption_hrp_switch", "High Performance Switch"}, {"lcr_consumption_ide_switch", "IDE Switch"},
			{"lcr_consumption_ide_image_allowance", "IDE Annual Image Count"}};

	/**
	 * Only super admins use the system configuration services.
	 */
	@Override
	protected void onAfterRequestDeserialized(final RPCRequest rpcRequest) {
		// The request is decoded by the superclass first, so the called method is known; throwing
		// here stops the call before the method runs.
		super.onAfterRequestDeserialized(rpcRequest);
		final Class<?> service = rpcRequest.getMethod().getDeclaringClass();
		// The check is on the declaring interface, so only methods declared in these two
		// interfaces need a super admin; the inherited ones (user name, super admin check, UI
		// context) stay open.
		if ((SystemConfigService.class.equals(service) || com.telrinex.dcma.gwt.systemConfig.client.SystemConfigService.class.equals(service))
				&& !isSuperAdmin()) {
			throw new SecurityException("System configuration is for super admins only.");
		}
	}

	@Override
	public List<SupportedCurrencyDTO> getAllSupportedCurrencyDtos() {
		final List<SupportedCurrencyDTO> currencies = new ArrayList<SupportedCurrencyDTO>();
		final List<SupportedCurrencyCodes> currencyCodes = getSingleBeanOfType(SupportedCurrencyCodesDao.class).getSupportedCurrencyList();
		if (null != currencyCodes) {
			for (final SupportedCurrencyCodes currencyCode : currencyCodes) {
				currencies.add(toCurrencyDTO(currencyCode));
			}
		}
		return currencies;
	}

	private static SupportedCurrencyDTO toCurrencyDTO(final SupportedCurrencyCodes currencyCode) {
		final SupportedCurrencyDTO currency = new SupportedCurrencyDTO();
		// The numeric id is narrowed to int; the identifier keeps the full long value as text.
		currency.setId((int) currencyCode.getId());
		currency.setIdentifier(String.valueOf(currencyCode.getId()));
		currency.setCurrencyCode(currencyCode.getCurrencyCode());
		currency.setCurrencyDescription(getCurrencyDescription(currencyCode.getCurrencyCode()));
		currency.setConfigured(currencyCode.isConfigured());
		// Rows read from the store are saved rows: not new, and unselected.
		currency.setNew(false);
		currency.setSelected(false);
		return currency;
	}

	/**
	 * @param currencyCode ISO 4217 code
	 * @return the English name of the currency, the code itself for a code Java does not know
	 */
	private static String getCurrencyDescription(final String currencyCode) {
		String description = currencyCode;
		if (null != currencyCode) {
			try {
				// The code is trimmed and upper-cased in an English locale so that, for example, "
				// eur" resolves to "Euro" whatever the server locale's case rules are.
				description = Currency.getInstance(currencyCode.trim().toUpperCase(Locale.ENGLISH)).getDisplayName(Locale.ENGLISH);
			} catch (IllegalArgumentException unknownCode) {
				description = currencyCode;
			}
		}
		return description;
	}

	@Override
	public List<SupportedCurrencyDTO> markCurrenciesToBeNonConfigured(final List<SupportedCurrencyDTO> currencies) {
		final SupportedCurrencyCodesDao currencyCodesDao = getSingleBeanOfType(SupportedCurrencyCodesDao.class);
		// A null or empty list changes nothing and only returns the current list.
		if (null != currencies && !currencies.isEmpty()) {
			// The set drops duplicate codes, and null codes are skipped.
			final Set<String> codes = new LinkedHashSet<String>();
			for (final SupportedCurrencyDTO currency : currencies) {
				if (null != currency.getCurrencyCode()) {
					codes.add(currency.getCurrencyCode());
				}
			}
			for (final SupportedCurrencyCodes currencyCode : currencyCodesDao.getSupportedCurrencyList()) {
				// Only records that are still configured are written, so no write happens for a
				// record without a change.
				if (codes.contains(currencyCode.getCurrencyCode()) && currencyCode.isConfigured()) {
					currencyCode.setConfigured(false);
					currencyCodesDao.saveOrUpdate(currencyCode);
				}
			}
		}
		return getAllSupportedCurrencyDtos();
	}

	@Override
	public List<SupportedCurrencyDTO> updateCurrencyConfigToDB(final SupportedCurrencyDTO oldCurrency, final SupportedCurrencyDTO newCurrency) {
		final SupportedCurrencyCodesDao currencyCodesDao = getSingleBeanOfType(SupportedCurrencyCodesDao.class);
		final String oldCode = null == oldCurrency ? null : oldCurrency.getCurrencyCode();
		final String newCode = null == newCurrency ? null : newCurrency.getCurrencyCode();
		// Nothing changes when the new code is null or equals the old one. For example, old USD
		// and new EUR clears USD and configures EUR in one pass; a null old code only configures
		// the new one.
		if (null != newCode && !newCode.equals(oldCode)) {
			for (final SupportedCurrencyCodes currencyCode : currencyCodesDao.getSupportedCurrencyList()) {
				if (null != oldCode && oldCode.equals(currencyCode.getCurrencyCode()) && currencyCode.isConfigured()) {
					currencyCode.setConfigured(false);
					currencyCodesDao.saveOrUpdate(currencyCode);
				} else if (newCode.equals(currencyCode.getCurrencyCode()) && !currencyCode.isConfigured()) {
					currencyCode.setConfigured(true);
					currencyCodesDao.saveOrUpdate(currencyCode);
				}
			}
		}
		return getAllSupportedCurrencyDtos();
	}

	/**
	 * @return the database connections by name, as the connection manager screen shows them (password left out)
	 */
	@Override
	public List<com.telrinex.gxt.core.shared.dto.ConnectionsDTO> getAllConnections() {
		final List<com.telrinex.gxt.core.shared.dto.ConnectionsDTO> connectionsDTOs = new ArrayList<com.telrinex.gxt.core.shared.dto.ConnectionsDTO>();
		for (final com.telrinex.dcma.da.domain.Connections connections : getSingleBeanOfType(
				com.telrinex.dcma.da.service.FieldFuzzyGroupDetailsService.class).getAllConnections()) {
			// The password is never copied into the answer.
			final com.telrinex.gxt.core.shared.dto.ConnectionsDTO connectionsDTO = new com.telrinex.gxt.core.shared.dto.ConnectionsDTO();
			connectionsDTO.setIdentifier(String.valueOf(connections.getId()));
			connectionsDTO.setConnectionName(connections.getConnectionName());
			connectionsDTO.setDatabaseType(connections.getDatabaseType());
			connectionsDTO.setConnectionURL(connections.getConnectionURL());
			connectionsDTO.setUserName(connections.getUserName());
			connectionsDTO.setDatabaseName(connections.getDatabaseName());
			connectionsDTO.setDatabaseSchemaName(connections.getDatabaseSchemaName());
			connectionsDTOs.add(connectionsDTO);
		}
		return connectionsDTOs;
	}

	/**
	 * Stores a new connection (no identifier) or changes the one of the identifier; an empty password keeps the stored one.
	 */
	@Override
	public List<com.telrinex.gxt.core.shared.dto.ConnectionsDTO> saveConnection(final com.telrinex.gxt.core.shared.dto.ConnectionsDTO connection) {
		if (null != connection) {
			final com.telrinex.dcma.da.dao.ConnectionsDao connectionsDao = getSingleBeanOfType(com.telrinex.dcma.da.dao.ConnectionsDao.class);
			// A null or empty identifier, or one with no stored row, makes a new connection; a
			// non-numeric identifier makes Long.valueOf throw NumberFormatException.
			com.telrinex.dcma.da.domain.Connections connections = null == connection.getIdentifier() || connection.getIdentifier().isEmpty() ? null
					: connectionsDao.get(Long.valueOf(connection.getIdentifier()));
			if (null == connections) {
				connections = new com.telrinex.dcma.da.domain.Connections();
			}
			connections.setConnectionName(connection.getConnectionName());
			connections.setDatabaseType(connection.getDatabaseType());
			connections.setConnectionURL(connection.getConnectionURL());
			connections.setUserName(connection.getUserName());
			// A null or empty password keeps the stored one, so the screen can save other changes
			// without sending the password again.
			if (null != connection.getPassword() && !connection.getPassword().isEmpty()) {
				connections.setPassword(connection.getPassword());
			}
			connections.setDatabaseName(connection.getDatabaseName());
			connections.setDatabaseSchemaName(connection.getDatabaseSchemaName());
			connectionsDao.saveOrUpdate(connections);
		}
		return getAllConnections();
	}

	@Override
	public List<com.telrinex.gxt.core.shared.dto.ConnectionsDTO> deleteConnections(final List<com.telrinex.gxt.core.shared.dto.ConnectionsDTO> connections) {
		if (null != connections) {
			final com.telrinex.dcma.da.dao.ConnectionsDao connectionsDao = getSingleBeanOfType(com.telrinex.dcma.da.dao.ConnectionsDao.class);
			for (final com.telrinex.gxt.core.shared.dto.ConnectionsDTO connection : connections) {
				// Rows without an identifier and identifiers with no stored connection are skipped
				// silently.
				final com.telrinex.dcma.da.domain.Connections stored = null == connection.getIdentifier() ? null : connectionsDao.get(Long
						.valueOf(connection.getIdentifier()));
				if (null != stored) {
					connectionsDao.remove(stored);
				}
			}
		}
		return getAllConnections();
	}

	@Override
	public List<ResourceDTO> getResourceConfigurations() {
		final Map<String, ResourceDTO> resourcesByRole = new LinkedHashMap<String, ResourceDTO>();
		// Roles known to the authorization service come first, sorted by name; roles that only
		// have a record are added after them, in record order. A null role set leaves just the
		// records.
		final Set<String> roles = getAuthorizationService().getAllGroups(getThreadLocalRequest());
		for (final String role : null == roles ? new TreeSet<String>() : new TreeSet<String>(roles)) {
			final ResourceDTO resourceDTO = new ResourceDTO();
			resourceDTO.setUserRole(role);
			resourcesByRole.put(role, resourceDTO);
		}
		for (final SystemConfiguration record : getGroupRecords(RESOURCE_GROUP)) {
			ResourceDTO resourceDTO = resourcesByRole.get(record.getConfigName());
			if (null == resourceDTO) {
				resourceDTO = new ResourceDTO();
				resourceDTO.setUserRole(record.getConfigName());
				resourcesByRole.put(record.getConfigName(), resourceDTO);
			}
			// Only roles that have a record get an id; the others keep the DTO's default.
			resourceDTO.setId(record.getId());
			for (final String resourceName : splitValues(record.getPropertyValue())) {
				resourceDTO.add(toResource(resourceName));
			}
		}
		return new ArrayList<ResourceDTO>(resourcesByRole.values());
	}

	/**
	 * It returns null for a name that matches no Resource constant, where Resource.valueOf would
	 * throw.
	 */
	private static Resource toResource(final String name) {
		Resource resource = null;
		for (final Resource candidate : Resource.values()) {
			if (candidate.name().equals(name)) {
				resource = candidate;
				break;
			}
		}
		return resource;
	}

	@Override
	public void addResource(final String userRole, final Resource resource) {
		updateResources(userRole, resource, true);
	}

	@Override
	public void removeResource(final String userRole, final Resource resource) {
		updateResources(userRole, resource, false);
	}

	private void updateResources(final String userRole, final Resource resource, final boolean add) {
		if (null != userRole && null != resource) {
			// The record is found by the role name; a new one uses the role as both identifier and
			// name.
			SystemConfiguration record = findRecord(RESOURCE_GROUP, userRole);
			// The TreeSet keeps the names sorted and unique, so adding one twice or removing an
			// absent one is harmless; "B;A" plus C is stored as "A;B;C".
			final Set<String> resources = new TreeSet<String>();
			if (null == record) {
				record = newRecord(RESOURCE_GROUP, userRole, userRole);
			} else {
				resources.addAll(splitValues(record.getPropertyValue()));
			}
			if (add) {
				resources.add(resource.name());
			} else {
				resources.remove(resource.name());
			}
			record.setPropertyValue(joinValues(resources));
			// saveOrUpdate covers both the new record and an existing one.
			getSingleBeanOfType(SystemConfigurationDao.class).saveOrUpdate(record);
		}
	}

	@Override
	public List<SessionOptionsDTO> getSessionOptions() {
		final List<SessionOptionsDTO> sessionOptions = new ArrayList<SessionOptionsDTO>();
		for (final SystemConfiguration record : getGroupRecords(SESSION_OPTIONS_GROUP)) {
			final SessionOptionsDTO sessionOption = new SessionOptionsDTO();
			// The numeric id is narrowed to int; the identifier is passed as stored.
			sessionOption.setId((int) record.getId());
			sessionOption.setIdentifier(record.getIdentifier());
			sessionOption.setPropertyName(record.getConfigName());
			sessionOption.setDisplayName(record.getConfigName());
			sessionOption.setPropertyLabelIdentifier(record.getConfigName());
			sessionOption.setPropertyValue(record.getPropertyValue());
			// The hidden value starts equal to the shown value.
			sessionOption.setHiddenPropertyValue(record.getPropertyValue());
			sessionOptions.add(sessionOption);
		}
		return sessionOptions;
	}

	@Override
	public List<SessionOptionsDTO> saveSessionOptions(final List<SessionOptionsDTO> sessionOptions) {
		if (null != sessionOptions) {
			final SystemConfigurationDao configurationDao = getSingleBeanOfType(SystemConfigurationDao.class);
			for (final SessionOptionsDTO sessionOption : sessionOptions) {
				// Options are matched by property name; an unknown name creates no record.
				final SystemConfiguration record = findRecord(SESSION_OPTIONS_GROUP, sessionOption.getPropertyName());
				// A null value or an unchanged value is not written.
				if (null != record && null != sessionOption.getPropertyValue()
						&& !sessionOption.getPropertyValue().equals(record.getPropertyValue())) {
					record.setPropertyValue(sessionOption.getPropertyValue());
					configurationDao.saveOrUpdate(record);
				}
			}
		}
		return getSessionOptions();
	}

	@Override
	public boolean generateApplicationLevelKey(final String servicePassword) {
		// With no setting the default is null, so a missing service password is logged and false
		// is returned.
		final String expectedPassword = getSetting(SERVICE_PASSWORD_SETTING, null);
		boolean generated = false;
		if (null == expectedPassword || expectedPassword.isEmpty()) {
			LOGGER.error("No service password is set ({}); the application key is not generated.", SERVICE_PASSWORD_SETTING);
		} else if (null != servicePassword && MessageDigest.isEqual(expectedPassword.getBytes(), servicePassword.getBytes())
				&& !isApplicationKeyGenerated()) {
			final File keyDirectory = new File(getSingleBeanOfType(KeyFileLocatorService.class).getApplicationKeyDirectory());
			try {
				final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
				// This is a 256-bit AES key; its raw 32 encoded bytes are written as the file
				// content.
				keyGenerator.init(256, new SecureRandom());
				// The directory is created first so the write does not fail where it does not
				// exist yet.
				Files.createDirectories(keyDirectory.toPath());
				Files.write(new File(keyDirectory, APPLICATION_KEY_FILE_NAME).toPath(), keyGenerator.generateKey().getEncoded());
				generated = true;
			} catch (NoSuchAlgorithmException | IOException exception) {
				LOGGER.error("The application key could not be written to {}.", keyDirectory, exception);
			}
		}
		return generated;
	}

	@Override
	public boolean isApplicationKeyGenerated() {
		boolean generated;
		try {
			final File keyFile = getSingleBeanOfType(KeyFileLocatorService.class).getApplicationKeyFile();
			// A null key file, a path that is not a file, or a KeyNotFoundException all count as
			// not generated.
			generated = null != keyFile && keyFile.isFile();
		} catch (KeyNotFoundException keyNotFound) {
			generated = false;
		}
		return generated;
	}

	@Override
	public String generateToken() {
		try {
			// TOKEN_VALIDITY_MILLIS is 10 × 60 × 1000 = 600000 ms, i.e. ten minutes. A missing key
			// comes back as an unchecked exception with the same message.
			return SecurityTokenHandler.createToken(getUserName(), TOKEN_VALIDITY_MILLIS);
		} catch (CryptographyException noKey) {
			throw new IllegalStateException(noKey.getMessage(), noKey);
		}
	}

	@Override
	public String getCloudRegistrationURL() {
		// Without the setting, the registration address of TelrinexCloudURL.REGISTER is used.
		return getSetting(CLOUD_REGISTRATION_URL_SETTING, TelrinexCloudURL.REGISTER.getCloudURL());
	}

	@Override
	public String getCloudURL() {
		// Without the setting, the answer is an empty string, never null.
		return getSetting(CLOUD_URL_SETTING, "");
	}

	/**
	 * {@inheritDoc} Null when the licence server gives no details.
	 */
	@Override
	public Map<String, String> getLicenseDetails() {
		return readLicenseInformation();
	}

	/**
	 * Reads the licence information through the licence check, which hands it over in the message of its exception.
	 * 
	 * @return name to value of the licence information, null if the licence server refused or gave nothing
	 */
	private Map<String, String> readLicenseInformation() {
		Map<String, String> licenseDetails = null;
		try {
			// The licence check hands over the information only by throwing. A normal return means
			// no details, and null is returned.
			TelrinexLicenseAspectUtil.getInfoFromLicenseServer();
		} catch (DCMAException licenseAnswer) {
			// Only a DCMAException without a cause whose message holds " : " carries the
			// information; anything else is logged and gives null.
			if (null == licenseAnswer.getCause() && null != licenseAnswer.getMessage()
					&& licenseAnswer.getMessage().contains(LICENSE_VALUE_SEPARATOR)) {
				licenseDetails = parseLicenseInformation(licenseAnswer.getMessage());
			} else {
				LOGGER.error("The licence details could not be read: {}", licenseAnswer.getMessage());
			}
		} catch (RuntimeException licenseFailure) {
			LOGGER.error("The licence details could not be read.", licenseFailure);
		}
		return licenseDetails;
	}

	private static Map<String, String> parseLicenseInformation(final String licenseInformation) {
		final Map<String, String> licenseDetails = new LinkedHashMap<String, String>();
		// "License Version : 7,Annual Image Count : 5000" gives {License Version=7, Annual Image
		// Count=5000}. An entry with no " : ", or one starting with it, is dropped.
		for (final String entry : licenseInformation.split(LICENSE_ENTRY_SEPARATOR)) {
			final int separatorIndex = entry.indexOf(LICENSE_VALUE_SEPARATOR);
			if (separatorIndex > 0) {
				// Only the first " : " splits an entry, and a repeated name overwrites the earlier
				// value.
				licenseDetails.put(entry.substring(0, separatorIndex).trim(),
						entry.substring(separatorIndex + LICENSE_VALUE_SEPARATOR.length()).trim());
			}
		}
		return licenseDetails;
	}

	/**
	 * {@inheritDoc} Null when the licence server gives no details.
	 */
	@Override
	public Map<String, String> getLicenseConsumptionReportDetails() {
		Map<String, String> report = null;
		final Map<String, String> licenseDetails = readLicenseInformation();
		if (null != licenseDetails) {
			// Names are lower-cased so the lookup ignores the case the licence server used.
			final Map<String, String> detailsByName = new HashMap<String, String>();
			for (final Map.Entry<String, String> entry : licenseDetails.entrySet()) {
				detailsByName.put(entry.getKey().toLowerCase(Locale.ENGLISH), entry.getValue());
			}
			report = new LinkedHashMap<String, String>();
			// A key whose name is missing from the information is left out of the report, not set
			// to null.
			for (final String[] key : CONSUMPTION_REPORT_KEYS) {
				final String value = detailsByName.get(key[1].toLowerCase(Locale.ENGLISH));
				if (null != value) {
					report.put(key[0], value);
				}
			}
			// The current date is formatted in the server's default time zone.
			report.put("lcr_consumption_current_consumption_date", new SimpleDateFormat(DATE_FORMAT).format(new Date()));
			putConsumed(report, "lcr_consumption_transact_Images_consumed", detailsByName.get("annual image count"),
					detailsByName.get("remaining number of images"));
			putConsumed(report, "lcr_consumption_ide_images_consumed", detailsByName.get("ide annual image count"),
					detailsByName.get("ide remaining number of images"));
		}
		return report;
	}

	private static void putConsumed(final Map<String, String> report, final String key, final String allowance, final String remaining) {
		try {
			// Consumed is the allowance minus the remaining count, e.g. 5000 and 1200 give "3800".
			// Long.parseLong throws NumberFormatException on null as well as on text that is not a
			// number.
			report.put(key, String.valueOf(Long.parseLong(allowance) - Long.parseLong(remaining)));
		} catch (NumberFormatException notCounted) {
			// an unlimited or missing count has no consumption figure.
		}
	}

	@Override
	public List<OauthClientDTO> getOauthClientList() {
		final List<OauthClientDTO> clients = new ArrayList<OauthClientDTO>();
		for (final SystemConfiguration record : getGroupRecords(OAUTH_CLIENT_GROUP)) {
			final OauthClientDTO client = new OauthClientDTO();
			client.setClientId(record.getIdentifier());
			client.setClientName(record.getConfigName());
			client.setRoles(splitValues(record.getPropertyValue()));
			// A missing creation date is sent as an empty string.
			client.setCreatedDate(null == record.getCreationDate() ? "" : new SimpleDateFormat(DATE_FORMAT).format(record.getCreationDate()));
			client.setNew(false);
			client.setSelected(false);
			clients.add(client);
		}
		return clients;
	}

	@Override
	public OauthClientDTO saveOauthClient(final OauthClientDTO client) throws UIException {
		// A null client or a blank name gets the same "400" as a duplicate name.
		if (null == client || null == client.getClientName() || client.getClientName().trim().isEmpty()) {
			throw new UIException(ERROR_BAD_REQUEST);
		}
		for (final SystemConfiguration record : getGroupRecords(OAUTH_CLIENT_GROUP)) {
			// Names are compared trimmed and ignoring case, so " app " clashes with a stored
			// "App".
			if (client.getClientName().trim().equalsIgnoreCase(record.getConfigName())) {
				throw new UIException(ERROR_BAD_REQUEST);
			}
		}
		// The id proposed by getClientSetup is kept; only a missing or empty id gets a fresh UUID.
		final String clientId = null == client.getClientId() || client.getClientId().isEmpty() ? UUID.randomUUID().toString() : client
				.getClientId();
		// The client id is stored as the identifier, the trimmed name as the config name, and the
		// roles joined by ";" as the value.
		final SystemConfiguration record = newRecord(OAUTH_CLIENT_GROUP, clientId, client.getClientName().trim());
		record.setPropertyValue(joinValues(null == client.getRoles() ? Collections.<String> emptyList() : client.getRoles()));
		record.setCreationDate(new Date());
		// create, not saveOrUpdate, is used: a save always adds a new record.
		getSingleBeanOfType(SystemConfigurationDao.class).create(record);
		// The answer is built from the stored record, so its roles come back trimmed with blanks
		// dropped.
		final OauthClientDTO savedClient = new OauthClientDTO();
		savedClient.setClientId(clientId);
		savedClient.setClientName(record.getConfigName());
		savedClient.setRoles(splitValues(record.getPropertyValue()));
		savedClient.setCreatedDate(new SimpleDateFormat(DATE_FORMAT).format(record.getCreationDate()));
		savedClient.setNew(false);
		return savedClient;
	}

	@Override
	public void deleteRegisteredClientById(final OauthClientDTO client) {
		if (null != client && null != client.getClientId()) {
			for (final SystemConfiguration record : getGroupRecords(OAUTH_CLIENT_GROUP)) {
				// Every record with that id is removed; an unknown id removes nothing.
				if (client.getClientId().equals(record.getIdentifier())) {
					getSingleBeanOfType(SystemConfigurationDao.class).remove(record);
				}
			}
		}
	}

	@Override
	public OauthClientDTO getClientSetup() {
		final OauthClientDTO client = new OauthClientDTO();
		// A fresh UUID is proposed here and is kept by saveOauthClient when the client is saved.
		client.setClientId(UUID.randomUUID().toString());
		client.setClientName("");
		client.setRoles(new ArrayList<String>());
		client.setCreatedDate(new SimpleDateFormat(DATE_FORMAT).format(new Date()));
		client.setNew(true);
		return client;
	}

	@Override
	public List<JWTSecurityTokenDTO> getAllSecurityTokens() {
		final List<JWTSecurityTokenDTO> tokens = new ArrayList<JWTSecurityTokenDTO>();
		final TokenDataService tokenDataService = getSingleBeanOfType(TokenDataService.class);
		// Expired tokens are removed before the list is read, so the list holds only tokens still
		// valid at that moment.
		tokenDataService.cleanExpiredToken();
		final List<TokenData> tokenDataList = tokenDataService.getAllTokenData();
		if (null != tokenDataList) {
			for (final TokenData tokenData : tokenDataList) {
				final JWTSecurityTokenDTO token = new JWTSecurityTokenDTO();
				token.setId(tokenData.getId());
				token.setJti(tokenData.getJit());
				token.setUsername(tokenData.getUserName());
				token.setExpiry(null == tokenData.getExpiryDate() ? "" : new SimpleDateFormat(DATE_FORMAT).format(tokenData.getExpiryDate()));
				tokens.add(token);
			}
		}
		return tokens;
	}

	@Override
	public Boolean invalidateSecurityTokens(final List<JWTSecurityTokenDTO> tokens) {
		boolean allInvalidated = true;
		if (null != tokens) {
			final TokenDataService tokenDataService = getSingleBeanOfType(TokenDataService.class);
			for (final JWTSecurityTokenDTO token : tokens) {
				final TokenData tokenData = tokenDataService.getTokenDataByJIT(token.getJti());
				// An unknown token makes the answer false, but the remaining tokens are still
				// deleted.
				if (null == tokenData) {
					allInvalidated = false;
				} else {
					tokenDataService.deleteTokenData(tokenData);
				}
			}
		}
		return allInvalidated;
	}

	/**
	 * @return the regex groups of the regex pool with their patterns, in the order of their names
	 */
	@Override
	public Collection<RegexGroupDTO> getRegexGroupDTOList() {
		final List<RegexGroupDTO> regexGroupDTOs = new ArrayList<RegexGroupDTO>();
		for (final com.telrinex.dcma.da.domain.RegexGroup regexGroup : getSingleBeanOfType(com.telrinex.dcma.da.service.RegexGroupService.class)
				.getAllRegexGroups()) {
			regexGroupDTOs.add(com.telrinex.gxt.admin.server.util.RegexPoolDTOUtil.fillRegexGroupDTO(regexGroup, new RegexGroupDTO()));
		}
		return regexGroupDTOs;
	}

	/**
	 * Not joined: no screen or upload servlet supplies a regex pool file, and nothing in the code says what it holds.
	 */
	@Override
	public Boolean importRegexGroup(final ImportPoolDTO regexPoolDTO) {
		throw new UnsupportedOperationException(NOT_JOINED + "importRegexGroup");
	}

	/**
	 * Not joined: the table column pool has no data layer in this program, and no screen calls it.
	 */
	@Override
	public List<TableColumnInfoDTO> getTableColumnPoolDTOList() {
		throw new UnsupportedOperationException(NOT_JOINED + "getTableColumnPoolDTOList");
	}

	/**
	 * Not joined: the table column pool has no data layer in this program, and no screen calls it.
	 */
	@Override
	public Boolean importTableColumnPool(final ImportPoolDTO poolDTO) {
		throw new UnsupportedOperationException(NOT_JOINED + "importTableColumnPool");
	}

	/**
	 * Not joined: no screen reads or edits the multi server properties.
	 */
	@Override
	public MultiServerProperties getMultiServerProperties() {
		throw new UnsupportedOperationException(NOT_JOINED + "getMultiServerProperties");
	}

	/**
	 * Not joined: no screen reads or edits the multi server properties.
	 */
	@Override
	public boolean saveMultiServerProperties(final MultiServerProperties multiServerProperties) {
		throw new UnsupportedOperationException(NOT_JOINED + "saveMultiServerProperties");
	}

	/**
	 * The result is never null: a missing group or a null list gives an empty list.
	 */
	private List<SystemConfiguration> getGroupRecords(final String groupName) {
		final List<SystemConfiguration> records = new ArrayList<SystemConfiguration>();
		final SystemConfigurationGroup group = getSingleBeanOfType(SystemConfigurationGroupDao.class).getSystemConfigurationGroupByGroupName(
				groupName);
		if (null != group) {
			final List<SystemConfiguration> groupRecords = getSingleBeanOfType(SystemConfigurationDao.class)
					.getSystemConfigurationListByConfigGroup(group.getId());
			if (null != groupRecords) {
				records.addAll(groupRecords);
			}
		}
		return records;
	}

	private SystemConfiguration findRecord(final String groupName, final String configName) {
		SystemConfiguration found = null;
		for (final SystemConfiguration record : getGroupRecords(groupName)) {
			// This returns the first record whose name matches exactly, case included; a null name
			// finds nothing.
			if (null != configName && configName.equals(record.getConfigName())) {
				found = record;
				break;
			}
		}
		return found;
	}

	/**
	 * @return a new record of the group, the group created first if it does not exist yet
	 */
	private SystemConfiguration newRecord(final String groupName, final String identifier, final String configName) {
		final SystemConfigurationGroupDao groupDao = getSingleBeanOfType(SystemConfigurationGroupDao.class);
		SystemConfigurationGroup group = groupDao.getSystemConfigurationGroupByGroupName(groupName);
		if (null == group) {
			group = new SystemConfigurationGroup();
			group.setGroupName(groupName);
			// The group is stored at once, even if the record built here is never saved.
			groupDao.create(group);
		}
		final SystemConfiguration record = new SystemConfiguration();
		record.setConfigGroup(group);
		record.setIdentifier(identifier);
		record.setConfigName(configName);
		return record;
	}

	private static List<String> splitValues(final String joined) {
		final List<String> values = new ArrayList<String>();
		if (null != joined) {
			// " a;;b ;" gives ["a","b"]: values are trimmed and empty ones skipped; a null string
			// gives an empty list.
			for (final String value : Arrays.asList(joined.split(VALUE_SEPARATOR))) {
				if (!value.trim().isEmpty()) {
					values.add(value.trim());
				}
			}
		}
		return values;
	}

	private static String joinValues(final Iterable<String> values) {
		final StringBuilder joined = new StringBuilder();
		for (final String value : values) {
			// The separator goes only between values, so [A,B] gives "A;B" and no values give "".
			if (joined.length() > 0) {
				joined.append(VALUE_SEPARATOR);
			}
			joined.append(value);
		}
		return joined.toString();
	}

	/**
	 * @param name name of the setting: a context parameter of the web application, else a system property or the settings
	 *        file ({@link ApplicationConfigProperties})
	 * @param defaultValue value when the setting is absent
	 * @return the value of the setting
	 */
	private String getSetting(final String name, final String defaultValue) {
		// A context parameter wins. Otherwise the settings file is read with the default, and the
		// system property is used only when that file cannot be read.
		String value = getServletContext().getInitParameter(name);
		if (null == value) {
			try {
				value = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(name, defaultValue);
			} catch (IOException unreadable) {
				value = System.getProperty(name, defaultValue);
			}
		}
		return value;
	}
}

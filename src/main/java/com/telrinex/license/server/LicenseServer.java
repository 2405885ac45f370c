/*
 * Implements a license service as an RMI remote object that checks client requests against a
 * license verified once at construction. The license content and its extra info are cached in
 * fields, and most methods read switches, limits and dates from that cached info. The encrypted
 * entry point decrypts and deserializes a client request, checks the multi-application switch and
 * the operating system, then delegates to verify(ClientRequest). That method re-verifies the
 * license, checks the system clock and CPU limits, and records the request in the shared
 * ClientRequestRegistry singleton with its allotted CPU count. The remaining methods expose
 * license values, often with NA, OFF or 0 standing in for missing ones, and build a one-line
 * summary string.
 */
package com.telrinex.license.server;

import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.core.common.ReportingType;
import com.telrinex.license.core.ClientRequest;
import com.telrinex.license.core.TelrinexLicenseInfo;
import com.telrinex.license.core.LicenseService;
import com.telrinex.license.core.ServerResponse;

import de.schlichtherle.license.LicenseContent;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.ClientRequestRegistry;
import unnamed.CryptoException;
import unnamed.LicenseException;
import unnamed.LicenseManager;
import unnamed.PasswordBlowfishCipher;
import unnamed.StringCipher;
import unnamed.SystemInformation;

/**
 * This class is used to verified the license on basis of information present in the license file.
 * 
 */
public class LicenseServer extends UnicastRemoteObject implements LicenseService {

	/**
	 * Serial version for class
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String containing On Switch value.
	 */
	private static final String ON_SWITCH_VALUE = "ON";

	/**
	 * String containing Off Switch value.
	 */
	private static final String OFF_SWITCH_VALUE = "OFF";

	/**
	 * String containing NA Switch value.
	 */
	private static final String NA_VALUE = "NA";

	/**
	 * Constant containing Message for invalid Telrinex License for web service API.
	 */
	private static final String INVALID_WEB_SERVICE_MESSAGE = "Invalid Telrinex License for web service API";

	private static Logger logger = LoggerFactory.getLogger(LicenseServer.class);

	/**
	 * Re-verifies the license on each client request and loads and saves the system information
	 * used by the date check; verifySystemDate also locks on this object.
	 */
	private final LicenseManager licenseManager;

	/**
	 * Captured by the verification in the constructor; later verifyLicense calls discard their
	 * result, so expiry values read from here stay as they were at construction.
	 */
	private LicenseContent licenseContent;

	/**
	 * Extra payload of the license content, cast once in the constructor; the checks and accessors
	 * below read from it rather than from the license manager.
	 */
	private final TelrinexLicenseInfo licenseInfo;

	private static final String VERSION_PATTERN = "[\\d\\.]{7}";

	public LicenseServer() throws RemoteException {
		licenseManager = null;
		try {
			licenseContent = licenseManager.verifyLicense();
		} catch (Exception exception) {
			RemoteException re = new RemoteException("Error during initializing the Server.", exception);
			throw re;
		}
		licenseInfo = (TelrinexLicenseInfo) licenseContent.getExtra();
	}

	/**
	 * Verifies the license through the given manager and caches its content. A null manager or a
	 * failing verification is wrapped in a RemoteException, so construction fails. The cast below
	 * sits outside the try, so an extra of another type surfaces as a ClassCastException instead.
	 */
	public LicenseServer(LicenseManager licenseManager) throws RemoteException {
		this.licenseManager = licenseManager;
		try {
			this.licenseContent = licenseManager.verifyLicense();
		} catch (Exception exception) {
			RemoteException re = new RemoteException("Error during initializing the Server.", exception);
			throw re;
		}
		licenseInfo = (TelrinexLicenseInfo) licenseContent.getExtra();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#verify(byte[], java.lang.String)
	 */
	@Override
	public byte[] verify(final byte[] request, final String encryptedPassword) throws RemoteException {
		// The request bytes are decrypted and deserialized, then the response is serialized and
		// encrypted with the same cipher instance, so both directions use the same key.
		logger.info("Executing verify(byte[],encryptedKey) method inside LicenseServer.");
		byte[] returnValue = null;
		try {
			// A null multi-application switch rejects the call before any decryption is attempted.
			String verifyMultipleApplicationSwitchValue = getVerifyMultipleApplicationSwitchValue();
			if (verifyMultipleApplicationSwitchValue == null) {
				throw new LicenseException("Invalid license for multiserver environment setup.");
			}
			// Without a password the default cipher handles the request. With one, the default
			// cipher first decrypts the password, and a cipher derived from it replaces the
			// default for both the request and the response.
			StringCipher cipher = new PasswordBlowfishCipher();
			if (encryptedPassword != null) {
				final String password = cipher.decryptString(encryptedPassword);
				cipher = PasswordBlowfishCipher.fromPassword(password);
			}
			// Only CryptoException and LicenseException are caught below; runtime failures from
			// deserialization or the cast propagate to the caller unwrapped.
			final ClientRequest clientRequest = (ClientRequest) SerializationUtils.deserialize(cipher.decryptBytes(request));
			// Only OFF, in any case, requires the client context to match this host; ON or any
			// other non-null value skips the match.
			if (OFF_SWITCH_VALUE.equalsIgnoreCase(verifyMultipleApplicationSwitchValue)) {
				verifySetupForMultiServerEnvironment(clientRequest);
			}
			// The operating system check runs before the license and registry checks, so a
			// rejected client leaves the registry untouched.
			verifyOperatingSystem(clientRequest);
			// License failures come back inside the response rather than as exceptions, so a
			// declined response is still serialized and encrypted.
			ServerResponse response = verify(clientRequest);
			returnValue = SerializationUtils.serialize(response);
			try {
				returnValue = cipher.encryptBytes(returnValue);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		} catch (CryptoException cryptoException) {
			// Both crypto and license failures reach the remote caller as RemoteException; for
			// license failures the message text is appended so the reason survives the remote
			// call.
			RemoteException re = new RemoteException("Error during encrypting the server.", cryptoException);
			throw re;
		} catch (LicenseException licenseException) {
			RemoteException re = new RemoteException("Error during encrypting the server.." + licenseException.getMessage(),
					licenseException);
			throw re;
		}
		logger.info("Executed verify(byte[],encryptedKey) method successfully.");
		return returnValue;
	}

	/**
	 * Accepts the client when the license has no OS value (null) or the value 2, which
	 * getLicenseInfo labels as Windows;Linux. Otherwise the client code must equal the license
	 * code. Example: license 1 with client 0 throws, while license 2 with client 0 passes.
	 * Integer.equals also rejects a null client value when the license names an OS.
	 */
	private synchronized void verifyOperatingSystem(final ClientRequest request) throws LicenseException {
		logger.info("Executing verifyOperatingSystem() method inside LicenseServer.");
		boolean isOSValid = false;
		Integer licenseClientOperatingSystem = request.getOperatingSystem();
		Integer licenseServerOperatingSystem = this.licenseInfo.getOperatingSystem();
		if (licenseServerOperatingSystem == null || 2 == licenseServerOperatingSystem) {
			isOSValid = true;
		} else if (licenseServerOperatingSystem.equals(licenseClientOperatingSystem)) {
			isOSValid = true;
		}
		logger.debug("In method verifyOperatingSystem(), isOSValid : " + isOSValid + ", licenseClientOperatingSystem : "
				+ licenseClientOperatingSystem + ", licenseServerOperatingSystem : " + licenseServerOperatingSystem);
		if (!isOSValid) {
			logger.error("Invalid Client Operating System.");
			throw new LicenseException("Invalid license for client operating system.");
		}
		logger.info("Executed verifyOperatingSystem() method inside LicenseServer.");
	}

	private synchronized void verifyLicenseVersion() throws LicenseException {
		logger.info("Executing verifyLicenseVersion() method inside LicenseServer.");
		boolean isValidVersion = false;
		Integer licenseType = this.licenseInfo.getLicenseType();
		if (licenseType != null) {
			if (0 == licenseType) {
				// Subscription
				isValidVersion = true;
			} else if (1 == licenseType) {
				// Perpetual
				String licenseVersionWithoutDots = getVersionNumberWithoutDots(this.licenseInfo.getLicenseVersion());
				String TelrinexVersionWithoutDots = getVersionNumberWithoutDots(TelrinexContext.TELRINEX_VERSION);
				logger.debug("License version without dots : " + licenseVersionWithoutDots);
				logger.debug("Telrinex version without dots : " + TelrinexVersionWithoutDots);
				if (licenseVersionWithoutDots != null && TelrinexVersionWithoutDots != null && 4 == licenseVersionWithoutDots.length()
						&& 4 == TelrinexVersionWithoutDots.length()) {
					if (licenseVersionWithoutDots.substring(0, 2).equals(TelrinexVersionWithoutDots.substring(0, 2))) {
						isValidVersion = true;
					}
				}
			}
		}
		logger.debug("In method verifyLicenseVersion(), isValidVersion : " + isValidVersion + ", License Type : " + licenseType);
		logger.debug("Telrinex Version : " + TelrinexContext.TELRINEX_VERSION + ", License Version : "
				+ this.licenseInfo.getLicenseVersion());
		if (!isValidVersion) {
			logger.error("Invalid Telrinex Version.");
			throw new LicenseException("exc.telrinex.license.invalid.version", true);
		}
		logger.info("Executed verifyLicenseVersion() method inside LicenseServer.");
	}

	private String getVersionNumberWithoutDots(String versionNumber) {
		String versionNumbeWithoutDots = null;
		if (versionNumber != null && !versionNumber.isEmpty()) {
			Pattern pattern = Pattern.compile(VERSION_PATTERN);
			Matcher matcher = pattern.matcher(versionNumber);
			if (matcher.find()) {
				String matchedString = matcher.group();
				versionNumbeWithoutDots = matchedString.replace(".", "");
			}
		}
		return versionNumbeWithoutDots;
	}

	/**
	 * Compares the client's context with this host's server context path, ignoring case, and
	 * throws on a mismatch. The client context is dereferenced directly, so a null value throws
	 * NullPointerException, which verify(byte[],String) does not catch.
	 */
	private synchronized void verifySetupForMultiServerEnvironment(final ClientRequest request) throws LicenseException {
		boolean isContextValid = false;
		logger.info("Executing verifySetupForMultiServerEnvironment method inside LicenseServer.");
		String clientContext = request.getClientContext();
		String licenseServerContext = TelrinexContext.getHostServerContextPath();
		logger.info("License client context is " + clientContext);
		logger.info("License server MAC Address is " + licenseServerContext);
		if (clientContext.equalsIgnoreCase(licenseServerContext)) {
			isContextValid = true;
			logger.info("Contex is valid. " + licenseServerContext);
		}
		if (!isContextValid) {
			logger.error("License server context and License client context do not match returning from method "
					+ "verifySetupForMultiServerEnvironment.");
			throw new LicenseException("Invalid license for multiserver environment setup.");
		}
		logger.info("Executed verifySetupForMultiServerEnvironment method inside LicenseServer.");
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#verify(com.telrinex.license.core.ClientRequest)
	 */
	@Override
	public ServerResponse verify(final ClientRequest request) throws RemoteException {
		// The response starts as accepted, and any exception flips it to declined. A
		// LicenseException is stored as is, while any other exception is replaced by a generic
		// server-error LicenseException, so callers inspect the response instead of catching.
		logger.info("Executing verify(ClientRequest) method inside LicenseServer.");
		final ServerResponse response = new ServerResponse();
		response.setAccepted();
		try {

			// The returned content is ignored; this call matters only because it throws once the
			// license no longer verifies.
			licenseManager.verifyLicense();
			// Check whether the license is valid at a particular time
			verifyClientIntegrity(request);
			// The integrity checks above run while any earlier entry for this client is still
			// registered, so verifyMaximumCpuLimit can recognize its context. Removing the entry
			// here keeps it out of the totalCpuCount used by the allotment.
			final ClientRequestRegistry requestRegistry = ClientRequestRegistry.getInstance();
			requestRegistry.remove(request);
			// The allotted count is stored on the request itself, so the entry put into the
			// registry below carries it into later totalCpuCount sums.
			setAllottedCpuCount(request, requestRegistry);
			response.setAllottedCPUCount(request.getAllottedCPUCount());
			// if registry already has same client context with port 0 and request port is not 0 then remove the entry of client request
			// with port 0 from registry
			ClientRequest oldRequest = requestRegistry.findByContext(request.getClientContext());
			if (oldRequest != null && oldRequest.getPort() == 0 && request.getPort() != 0) {
				requestRegistry.remove(oldRequest);
			}
			if (requestRegistry.requests.get(request.hashCode()) != null) {
				requestRegistry.put(request);
			} else {
				requestRegistry.put(request);
			}
		} catch (final LicenseException licenseException) {
			response.setException(licenseException);
			response.setDeclined();
		} catch (final Exception e) {
			response.setException(new LicenseException("exc.telrinex.license.server.error"));
			response.setDeclined();
		}
		logger.info("Executed verify(ClientRequest) method successfully.");
		return response;
	}

	/**
	 * Grants the smaller of the remaining licensed CPUs and the CPUs the client reports. Example:
	 * max 16 with a registry total of 10 and a client asking for 8 gives min(6, 8) = 6. The value
	 * is not clamped here, so it drops to zero or below once the registry total reaches the
	 * maximum.
	 */
	private void setAllottedCpuCount(final ClientRequest request, final ClientRequestRegistry requestRegistry) {
		request.setAllottedCPUCount(Math.min(licenseInfo.getMaxCpuCount() - requestRegistry.totalCpuCount(), request.getCpuCount()));
	}

	/**
	 * The date check runs first and saves the new last-check date before the CPU check runs, so a
	 * request refused for CPUs has still advanced the stored date.
	 */
	private void verifyClientIntegrity(final ClientRequest request) throws LicenseException {
		verifySystemDate(request);
		verifyMaximumCpuLimit(request);
	}

	/**
	 * A context already in the registry is treated as a returning client and skips both limits. A
	 * new context needs the registry total to be below the maximum and room for at least 4 more
	 * CPUs. Example: max 16 with total 12 passes, since 12 + 4 = 16 is not above 16; total 13
	 * fails, since 17 > 16. Both failures use the same message key.
	 */
	private void verifyMaximumCpuLimit(final ClientRequest request) throws LicenseException {
		final ClientRequestRegistry requestRegistry = ClientRequestRegistry.getInstance();
		if (requestRegistry.findByContext(request.getClientContext()) != null) {
			// same context request returns without checking the CPU limit
			return;
		} else if (requestRegistry.totalCpuCount() >= licenseInfo.getMaxCpuCount()) {
			logger.error("CPU limit exhausted. Can't allocate more CPUs.");
			throw new LicenseException("exc.telrinex.license.cpu.limit.exhausted");
		} else if (requestRegistry.totalCpuCount() + 4 > licenseInfo.getMaxCpuCount()) {
			logger.error("Enough License cores are not available to take this server alive."
					+ " Minimum 4 License core is required for any server to go live.");
			throw new LicenseException("exc.telrinex.license.cpu.limit.exhausted");
		}
	}

	private void verifyMacAddress(final ClientRequest request) throws LicenseException {
		logger.error("Invalid Mac Address of client: " + request);
		throw new LicenseException("exc.system.mac.address.voilation");
	}

	/**
	 * Locking on the shared manager keeps concurrent requests from interleaving the read, compare
	 * and save of the stored last-check date. A clock earlier than the stored date is rejected
	 * without saving, and an equal or later one becomes the new stored date. Example: stored 10:00
	 * with now 09:59 is a violation, while now 10:00 is accepted and saved. A failed save is
	 * reported as a server error, not as a date violation.
	 */
	private void verifySystemDate(final ClientRequest request) throws LicenseException {
		synchronized (this.licenseManager) {
			final Date now = new Date();
			boolean isValidDate = false;
			SystemInformation systemInformation = this.licenseManager.getSystemInformation();
			if (!now.before(systemInformation.lastCheckDate)) {
				systemInformation.lastCheckDate = now;
				isValidDate = true;
				try {
					this.licenseManager.saveSystemInformation(systemInformation);
				} catch (Exception e) {
					logger.error("Error during setting the system information", e);
					throw new LicenseException("exc.telrinex.license.server.error");
				}
			}
			if (!isValidDate) {
				logger.error("Invalid system date of client: " + request);
				throw new LicenseException("exc.system.date.voilation");
			}
		}
	}

	/**
	 * Raw switch value: verify(byte[],String) rejects null and requires a context match for OFF;
	 * getLicenseInfo prints it unchanged.
	 */
	public String getVerifyMultipleApplicationSwitchValue() {
		return licenseInfo.getVerifyMultipleApplicationSwitch();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getNotAfterDate()
	 */
	@Override
	public Date getNotAfterDate() {
		// Reads the expiry of the content captured at construction, not from a fresh verification.
		return this.licenseContent.getNotAfter();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getIdeNotAfterDate()
	 */
	@Override
	public Date getIdeNotAfterDate() {
		// Raw IDE expiry, possibly null; verifyIdeStatus treats null as disabled.
		return licenseInfo.getIdeNotAfter();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getIcrPlusNotAfterDate()
	 */
	@Override
	public Date getIcrPlusNotAfterDate() {
		// Raw ICR Plus expiry, possibly null; verifyIcrPlusStatus treats null as disabled.
		return licenseInfo.getIcrPlusNotAfter();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#verifyWebServices()
	 */
	@Override
	public Boolean verifyWebServices() {
		Boolean isValid = Boolean.TRUE;
		// Calling equalsIgnoreCase on the constant makes a null switch give FALSE instead of
		// throwing.
		if (!ON_SWITCH_VALUE.equalsIgnoreCase(this.licenseInfo.getWebServiceSwitch())) {
			// Web service switch value other than ON is assumed as OFF.
			logger.error(INVALID_WEB_SERVICE_MESSAGE);
			isValid = Boolean.FALSE;
		}
		return isValid;
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#verifyIdeStatus()
	 */
	@Override
	public Boolean verifyIdeStatus() {
		// Returns TRUE only when the IDE switch is ON in any case (null-safe through StringUtils)
		// and the IDE expiry is strictly after now. The error is logged only when the switch is ON
		// but the date is missing or past, so an OFF switch returns FALSE silently.
		Boolean isValid = Boolean.FALSE;
		String ideSwitch = licenseInfo.getIdeSwitch();
		logger.debug("verifyIdeStatus ideSwitch [{}] notAfter [{}]", ideSwitch, licenseInfo.getIdeNotAfter());
		if (StringUtils.equalsIgnoreCase(ideSwitch, ON_SWITCH_VALUE)) {
			if (licenseInfo.getIdeNotAfter() != null && licenseInfo.getIdeNotAfter().after(new Date())) {
				isValid = Boolean.TRUE;
			} else {
				logger.error("ID Extraction License isn\'t enabled or expired");
			}
		}
		return isValid;
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#verifyIcrPlusStatus()
	 */
	@Override
	public Boolean verifyIcrPlusStatus() {
		// Applies the same rule as verifyIdeStatus to the ICR Plus switch and expiry date.
		Boolean isValid = Boolean.FALSE;
		String icrPlusSwitch = licenseInfo.getIcrPlusSwitch();
		logger.debug("verifyIcrPlusStatus icrPlusSwitch [{}] notAfter [{}]", icrPlusSwitch, licenseInfo.getIcrPlusNotAfter());
		if (StringUtils.equalsIgnoreCase(icrPlusSwitch, ON_SWITCH_VALUE)) {
			if (licenseInfo.getIcrPlusNotAfter() != null && licenseInfo.getIcrPlusNotAfter().after(new Date())) {
				isValid = Boolean.TRUE;
			} else {
				logger.error("ICR Plus License isn\'t enabled or expired");
			}
		}
		return isValid;
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getAlertMsgDays()
	 */
	@Override
	public String getAlertMsgDays() {
		return licenseInfo.getAlertMsgDays();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#verifyAdvancedReporting()
	 */
	@Override
	public String verifyAdvancedReporting() {
		// Returns the raw switch, which may be a numeric reporting-type id or an ON/OFF word, as
		// the parsing in getLicenseInfo shows.
		return licenseInfo.getAdvReportSwitch();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getCpuCoreCount()
	 */
	@Override
	public Integer getCpuCoreCount() throws RemoteException {
		return licenseInfo.getMaxCpuCount();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getOCRCoreCount()
	 */
	@Override
	public Integer getOCRCoreCount() throws RemoteException {
		return licenseInfo.getMaxCpuCount();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getLicenseInfo()
	 */
	@Override
	public String getLicenseInfo() throws RemoteException {
		// Builds one comma-separated line of "Label : value" pairs, ending with the IDE, ICR Plus
		// and consumption sections. Lists that contain commas themselves have them turned into
		// semicolons, so the comma stays the only field separator.
		final StringBuilder licenseInfoStringBuilder = new StringBuilder();
		licenseInfoStringBuilder.append("License expiry date : ");
		licenseInfoStringBuilder.append(this.licenseContent.getNotAfter());
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("MAC-Address : ");
		// An asterisk MAC address is shown as NA.
		licenseInfoStringBuilder.append("*".equals(licenseInfo.getMacAddress()) ? NA_VALUE : licenseInfo.getMacAddress());
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("Number of Cores : ");
		licenseInfoStringBuilder.append(licenseInfo.getMaxCpuCount());
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("Reporting License Type : ");
		int reportTypeInt;
		String advReportSwitch = licenseInfo.getAdvReportSwitch();
		// A numeric switch is used directly as the reporting-type id. Otherwise ON in any case
		// maps to the advanced id and any other word to the standard id. Example: "OFF" gives
		// STANDARD, and "3" goes straight to ReportingType.valueOf(3).
		try {
			reportTypeInt = Integer.parseInt(advReportSwitch);
		} catch (NumberFormatException exception) {
			if (advReportSwitch.equalsIgnoreCase(ON_SWITCH_VALUE)) {
				reportTypeInt = ReportingType.ADVANCED.getId();
			} else {
				reportTypeInt = ReportingType.STANDARD.getId();
			}
		}
		ReportingType reportingType = ReportingType.valueOf(reportTypeInt);
		licenseInfoStringBuilder.append(reportingType.getName());
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("Web service switch : ");
		licenseInfoStringBuilder.append(licenseInfo.getWebServiceSwitch());
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("Verify Platinum Switch : ");
		licenseInfoStringBuilder.append(licenseInfo.getVerifyMultipleApplicationSwitch());
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("High Performance Switch : ");
		String highPerformanceSwitch = licenseInfo.getHighPerformanceSwitch();
		// A null or empty high-performance switch is shown as OFF.
		licenseInfoStringBuilder
				.append(highPerformanceSwitch == null || highPerformanceSwitch.isEmpty() ? OFF_SWITCH_VALUE : highPerformanceSwitch);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("Expiry message will be shown before : ");
		licenseInfoStringBuilder.append(licenseInfo.getAlertMsgDays() + " days of expiry");
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("Annual Image Count : ");
		Long annualImageCount = licenseInfo.getAnnualImageCount();
		// Missing image counts are shown as 0 rather than NA.
		licenseInfoStringBuilder.append(annualImageCount != null ? annualImageCount.longValue() : 0);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("Annual Overage Image Count : ");
		Long annualOverageImageCount = licenseInfo.getAnnualOverageImageCount();
		licenseInfoStringBuilder.append(annualOverageImageCount != null ? annualOverageImageCount.longValue() : 0);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("Web Service Hits Per Day : ");
		final Long hitsPerDay = null == licenseInfo.getHitsPerDay() ? 0L : licenseInfo.getHitsPerDay().longValue();
		licenseInfoStringBuilder.append(hitsPerDay);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("Web Service License Type : ");
		String webServiceLicenseTypeStr = "Image Count";
		// Only the value 1 is shown as Hits Per Day; every other value is shown as Image Count.
		if (1 == licenseInfo.getWebServiceLicenseType()) {
			webServiceLicenseTypeStr = "Hits Per Day";
		}
		licenseInfoStringBuilder.append(webServiceLicenseTypeStr);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("Operating System : ");
		// A null OS becomes -1 and is shown as NA. The value 2 is shown as both systems and 1 as
		// Linux, while 0 or any other value falls through to Windows.
		int os = null != licenseInfo.getOperatingSystem() ? licenseInfo.getOperatingSystem() : -1;
		String osStr = "Windows";
		if (2 == os) {
			osStr = "Windows;Linux";
		} else if (1 == os) {
			osStr = "Linux";
		} else if (-1 == os) {
			osStr = NA_VALUE;
		}
		licenseInfoStringBuilder.append(osStr);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("License Type : ");
		String licenseTypeStr = "Subscription";
		// A null license type or 0 is shown as Subscription; any other value is shown as
		// Perpetual.
		if (null != licenseInfo.getLicenseType() && 0 != licenseInfo.getLicenseType()) {
			licenseTypeStr = "Perpetual";
		}
		licenseInfoStringBuilder.append(licenseTypeStr);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("License Version : ");
		licenseInfoStringBuilder.append(null == licenseInfo.getLicenseVersion() ? NA_VALUE : licenseInfo.getLicenseVersion());
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("OCR Languages : ");
		// Only null is shown as 0; an empty string prints as empty here, unlike
		// fetchOCRLanguagesLicenseDetail, which returns 0 for it too.
		if (null != licenseInfo.getOcrLanguages()) {
			licenseInfoStringBuilder.append(licenseInfo.getOcrLanguages().replace(",", ";"));
		} else {
			licenseInfoStringBuilder.append("0");
		}
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("Premium Batch Classes : ");
		String premiumBatchClasses = licenseInfo.getPremiumBatchClasses();
		licenseInfoStringBuilder.append(premiumBatchClasses == null || premiumBatchClasses.isEmpty() ? NA_VALUE : premiumBatchClasses
				.replace(",", ";"));
		licenseInfoStringBuilder.append(",");

		// The consumption section gets no trailing comma, so the line does not end with an empty
		// field.
		licenseInfoStringBuilder.append(getIdeLicenseInfoString()).append(",");
		licenseInfoStringBuilder.append(getIcrPlusLicenseInfoString()).append(",");
		licenseInfoStringBuilder.append(getConsumptionLicenseProperties());
		return licenseInfoStringBuilder.toString();
	}

	/**
	 * Shows the switch as exactly ON or OFF whatever its stored case or nullness, a missing expiry
	 * as NA and a missing count as 0; getLicenseInfo appends the separating comma.
	 */
	String getIdeLicenseInfoString() {
		final StringBuilder licenseInfoStringBuilder = new StringBuilder();
		licenseInfoStringBuilder.append("IDE Switch : ");
		licenseInfoStringBuilder.append(StringUtils.equalsIgnoreCase(licenseInfo.getIdeSwitch(), ON_SWITCH_VALUE) ? ON_SWITCH_VALUE
				: OFF_SWITCH_VALUE);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("IDE Expiry Date : ");
		licenseInfoStringBuilder.append(licenseInfo.getIdeNotAfter() != null ? licenseInfo.getIdeNotAfter() : NA_VALUE);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("IDE Annual Image Count : ");
		Long ideAnnualImageCount = licenseInfo.getIdeAnnualImageCount();
		licenseInfoStringBuilder.append(ideAnnualImageCount != null ? ideAnnualImageCount.longValue() : 0);
		return licenseInfoStringBuilder.toString();
	}

	/**
	 * Same layout and defaults as getIdeLicenseInfoString, for the ICR Plus values.
	 */
	String getIcrPlusLicenseInfoString() {
		final StringBuilder licenseInfoStringBuilder = new StringBuilder();
		licenseInfoStringBuilder.append("ICRPlus Switch : ");
		licenseInfoStringBuilder.append(StringUtils.equalsIgnoreCase(licenseInfo.getIcrPlusSwitch(), ON_SWITCH_VALUE) ? ON_SWITCH_VALUE
				: OFF_SWITCH_VALUE);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("ICRPlus Expiry Date : ");
		licenseInfoStringBuilder.append(licenseInfo.getIcrPlusNotAfter() != null ? licenseInfo.getIcrPlusNotAfter() : NA_VALUE);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("ICRPlus Annual Image Count : ");
		Long icrPlusAnnualImageCount = licenseInfo.getIcrPlusAnnualImageCount();
		licenseInfoStringBuilder.append(icrPlusAnnualImageCount != null ? icrPlusAnnualImageCount.longValue() : 0);
		return licenseInfoStringBuilder.toString();
	}

	/**
	 * A blank account name or id, including one that is only whitespace per isNotBlank, is shown
	 * as NA. A missing scope is shown as 0 rather than NA, unlike the other fields here.
	 */
	String getConsumptionLicenseProperties() {
		final StringBuilder licenseInfoStringBuilder = new StringBuilder();
		licenseInfoStringBuilder.append("License Environment Type : ");
		Integer licenseServerEnvType = licenseInfo.getLicenseServerEnvType();
		licenseInfoStringBuilder.append(licenseServerEnvType != null ? licenseServerEnvType.toString() : NA_VALUE);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("License Model Type : ");
		Integer licenseModelType = licenseInfo.getLicenseModelType();
		licenseInfoStringBuilder.append(licenseModelType != null ? licenseModelType.toString() : NA_VALUE);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("License Account Name : ");
		String licenseAccountName = licenseInfo.getLicenseAccountName();
		licenseInfoStringBuilder.append(StringUtils.isNotBlank(licenseAccountName) ? licenseAccountName : NA_VALUE);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("License Id : ");
		String licenseId = licenseInfo.getLicenseId();
		licenseInfoStringBuilder.append(StringUtils.isNotBlank(licenseId) ? licenseId : NA_VALUE);
		licenseInfoStringBuilder.append(",");

		licenseInfoStringBuilder.append("License Scope : ");
		Integer licenseScope = licenseInfo.getLicenseScope();
		licenseInfoStringBuilder.append(licenseScope != null ? licenseScope.toString() : "0");

		return licenseInfoStringBuilder.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#fetchLicenseKey()
	 */
	@Override
	public String fetchLicenseKey() throws RemoteException {
		return licenseInfo.getLicenseKey();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getAnnualImageCount()
	 */
	@Override
	public Long getAnnualImageCount() throws RemoteException {
		// Raw count, possibly null, whereas the summary string shows 0 for null.
		return licenseInfo.getAnnualImageCount();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getIdeAnnualImageCount()
	 */
	@Override
	public Long getIdeAnnualImageCount() throws RemoteException {
		return licenseInfo.getIdeAnnualImageCount();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getIDESwitchValue()
	 */
	@Override
	public String getIDESwitchValue() throws RemoteException {
		return licenseInfo.getIdeSwitch();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getAnnualOverageImageCount()
	 */
	@Override
	public Long getAnnualOverageImageCount() throws RemoteException {
		return licenseInfo.getAnnualOverageImageCount();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getIcrPlusAnnualImageCount()
	 */
	@Override
	public Long getIcrPlusAnnualImageCount() throws RemoteException {
		return licenseInfo.getIcrPlusAnnualImageCount();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getHighPerformanceSwitch()
	 */
	@Override
	public String getHighPerformanceSwitch() throws RemoteException {
		return licenseInfo.getHighPerformanceSwitch();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#fetchHitsPerDay()
	 */
	@Override
	public Long fetchHitsPerDay() throws RemoteException {
		// A missing value becomes 0, so remote callers get a non-null Long.
		final Long hitsPerDay = null == licenseInfo.getHitsPerDay() ? 0L : licenseInfo.getHitsPerDay().longValue();
		return hitsPerDay;
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#fetchWebServiceLicenseType()
	 */
	@Override
	public Integer fetchWebServiceLicenseType() throws RemoteException {
		return licenseInfo.getWebServiceLicenseType();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#fetchOCRLanguagesLicenseDetail()
	 */
	@Override
	public String fetchOCRLanguagesLicenseDetail() throws RemoteException {
		// Null or empty becomes "0"; a non-empty value is returned with its commas kept, unlike
		// the semicolons in getLicenseInfo.
		String ocrLanguagesLicenseDetails = "0";
		if (null != licenseInfo.getOcrLanguages() && !licenseInfo.getOcrLanguages().isEmpty()) {
			ocrLanguagesLicenseDetails = licenseInfo.getOcrLanguages();
		}
		return ocrLanguagesLicenseDetails;
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#fetchPremiumBatchClassesLicenseDetail()
	 */
	@Override
	public String fetchPremiumBatchClassesLicenseDetail() throws RemoteException {
		// Null or empty becomes NA; commas are kept, unlike in the summary string.
		final String licensedPlugins = licenseInfo.getPremiumBatchClasses();
		return null == licensedPlugins || licensedPlugins.isEmpty() ? NA_VALUE : licensedPlugins;
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getLicenseServerEnvType()
	 */
	@Override
	public Integer getLicenseServerEnvType() throws RemoteException {
		// Raw value, passed through even when null, where getConsumptionLicenseProperties would
		// show NA.
		return licenseInfo.getLicenseServerEnvType();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getLicenseModelType()
	 */
	@Override
	public Integer getLicenseModelType() throws RemoteException {
		return licenseInfo.getLicenseModelType();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getLicenseAccountName()
	 */
	@Override
	public String getLicenseAccountName() throws RemoteException {
		return licenseInfo.getLicenseAccountName();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getLicenseAccountLicenseId()
	 */
	@Override
	public String getLicenseAccountLicenseId() throws RemoteException {
		return licenseInfo.getLicenseId();
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.license.core.LicenseService#getLicenseScope()
	 */
	@Override
	public Integer getLicenseScope() throws RemoteException {
		// Raw scope, passed through even when null, where the summary string shows 0.
		return licenseInfo.getLicenseScope();
	}
}

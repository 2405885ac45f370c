package com.telrinex.license.client;

import com.telrinex.dcma.core.common.constants.CommonConstants;
import com.telrinex.dcma.da.dao.ServerLicenseDetailsDao;
import com.telrinex.dcma.da.domain.ServerLicenseDetails;
import com.telrinex.dcma.encryption.core.EncryptorDecryptor;
import com.telrinex.license.core.ClientRequest;
import com.telrinex.license.core.LicenseService;
import com.telrinex.license.core.ServerResponse;

import java.net.InetAddress;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

import unnamed.LicenseClientBase;
import unnamed.LicenseException;
import unnamed.PasswordBlowfishCipher;
import unnamed.StringCipher;

/**
 * Client of the licence server. It registers this server with the licence server over RMI (host, port and registry name
 * are settings of license-server.properties), asks it for the licensed values, and checks the images and web service
 * hits consumed by this installation, kept in the server licence details table, against them. Every check fails when
 * the licence server cannot be reached or refuses.
 */
public final class LicenseClient extends LicenseClientBase {

	private static final long serialVersionUID = 1L;

	private static final String PROPERTIES_FILE_NAME = "license-server";

	private static final String ON_SWITCH_VALUE = "ON";

	/**
	 * Licensed count meaning no limit.
	 */
	private static final long UNLIMITED = -1L;

	/**
	 * Web service licence type counting hits per day.
	 */
	private static final int HITS_PER_DAY_LICENSE_TYPE = 1;

	/**
	 * Operating system codes of the licence.
	 */
	private static final int WINDOWS = 0;
	/**
	 * Any operating system whose name does not start with "windows" is reported with this code.
	 */
	private static final int LINUX = 1;

	/**
	 * Created once by getLicenseClientObject and shared by every caller.
	 */
	private static LicenseClient licenseClient;

	private final String host;

	private final int port;

	private final String registryName;

	private final String clientContext;

	/**
	 * Looked up on first use and dropped after any failed call.
	 */
	private LicenseService licenseService;

	/**
	 * Set only by a verify call the licence server accepted, and 0 until then.
	 */
	private int allottedCpuCount;

	/**
	 * Reads the licence server settings; no connection is made until a check runs.
	 * 
	 * @throws Exception when the settings cannot be read
	 */
	public LicenseClient() throws Exception {
		Properties properties = loadProperties(PROPERTIES_FILE_NAME);
		host = properties.getProperty("telrinex.license.server.host", "localhost");
		// The port has no default. A missing key fails on trim with a NullPointerException, a
		// non-number fails with a NumberFormatException, and either one aborts construction.
		port = Integer.parseInt(properties.getProperty("telrinex.license.server.port").trim());
		registryName = properties.getProperty("telrinex.license.server.name");
		// The default is computed before getProperty runs, so the local host name must resolve
		// even when a client context is configured.
		clientContext = properties.getProperty("telrinex.client.context", InetAddress.getLocalHost().getHostName());
	}

	/**
	 * Returns the licence client of this application.
	 * 
	 * @return {@link LicenseClient}
	 * @throws Exception when the settings cannot be read
	 */
	public static synchronized LicenseClient getLicenseClientObject() throws Exception {
		// Synchronised, so concurrent first calls build only one instance. A failed construction
		// leaves the field null, and the next call tries again.
		if (licenseClient == null) {
			licenseClient = new LicenseClient();
		}
		return licenseClient;
	}

	/**
	 * Looks the licence service up in the RMI registry of the licence server.
	 */
	private synchronized LicenseService getLicenseService() throws Exception {
		if (licenseService == null) {
			// getRegistry only builds a stub and the connection is made by lookup. A failing
			// lookup leaves the field null.
			Registry registry = LocateRegistry.getRegistry(host, port);
			licenseService = (LicenseService) registry.lookup(registryName);
		}
		return licenseService;
	}

	/**
	 * Runs a call on the licence service; a failed call drops the looked up service, so the next call looks it up again.
	 */
	private <T> T call(final ServiceCall<T> serviceCall) throws Exception {
		try {
			// The remote call runs outside the lock, so a slow call does not hold up other
			// threads.
			return serviceCall.call(getLicenseService());
		} catch (Exception exception) {
			// Locks on this to match getLicenseService, so the field is not cleared while another
			// thread is inside that method.
			synchronized (this) {
				licenseService = null;
			}
			// The original exception is rethrown, so callers still see the LicenseException or
			// RemoteException that was thrown.
			throw exception;
		}
	}

	/**
	 * A call on the licence service.
	 */
	private interface ServiceCall<T> {

		T call(LicenseService service) throws Exception;
	}

	/**
	 * Registers the client context with the licence server, which verifies the licence for it.
	 * 
	 * @param context client context
	 * @throws Exception {@link LicenseException} when the licence server declines, other exceptions when it cannot be
	 *             reached
	 */
	public void verify(final String context) throws Exception {
		final ClientRequest request = new ClientRequest();
		request.setClientContext(context);
		request.setPort(0);
		request.setCpuCount(Runtime.getRuntime().availableProcessors());
		request.setSystemDate(new Date());
		// The name is lower-cased first, so any case of "windows" matches.
		request.setOperatingSystem(System.getProperty("os.name", "").toLowerCase().startsWith("windows") ? WINDOWS : LINUX);
		final StringCipher cipher = PasswordBlowfishCipher.create();
		// The request is serialised and then encrypted, and the response is decrypted with the
		// same cipher. The null password passed below selects the service's default password.
		final byte[] encryptedRequest = cipher.encryptBytes(SerializationUtils.serialize(request));
		byte[] encryptedResponse = call(new ServiceCall<byte[]>() {

			@Override
			public byte[] call(LicenseService service) throws Exception {
				return service.verify(encryptedRequest, null);
			}
		});
		ServerResponse response = (ServerResponse) SerializationUtils.deserialize(cipher.decryptBytes(encryptedResponse));
		if (!response.isAccepted()) {
			LicenseException exception = response.getException();
			// A declined response without its own exception still fails, with the generic invalid
			// licence key.
			throw exception != null ? exception : new LicenseException("exc.telrinex.license.invalid.license");
		}
		// Updated only after acceptance, so a declined verify keeps the earlier count.
		allottedCpuCount = response.getAllottedCPUCount();
		logger.info("License verified for client " + context + ", allotted CPU count " + allottedCpuCount);
	}

	/**
	 * Verifies the licence for this server.
	 * 
	 * @throws LicenseException when the licence server declines
	 * @throws Exception when the licence server cannot be reached
	 */
	public void verifyLicense() throws LicenseException, Exception {
		verify(clientContext);
	}

	/**
	 * Fails when the images processed reached the annual image count plus the overage.
	 */
	public void verifyProcessedImagecount() throws Exception {
		Long imagesLeft = getNumberOfImagesLeft();
		// Null (no annual count) and -1 (unlimited) pass. The count left is clamped at 0, so this
		// only fails at exactly 0.
		if (imagesLeft != null && imagesLeft.longValue() != UNLIMITED && imagesLeft.longValue() <= 0) {
			throw new Exception(CommonConstants.IMAGE_COUNT_ALLOWED_REACHED);
		}
	}

	/**
	 * Fails when the ID extraction licence is off or expired, or its images are used up.
	 */
	public void verifyIdeProcessedImageCount() throws Exception {
		Boolean ideStatus = call(new ServiceCall<Boolean>() {

			@Override
			public Boolean call(LicenseService service) throws Exception {
				return service.verifyIdeStatus();
			}
		});
		// The status is checked before the count, so a switched off or expired licence fails with
		// the licence message. A null status counts as not valid.
		if (!Boolean.TRUE.equals(ideStatus)) {
			throw new LicenseException("exc.telrinex.license.ide.invalid");
		}
		Long imagesLeft = getIdeNumberOfImagesLeft();
		if (imagesLeft != null && imagesLeft.longValue() != UNLIMITED && imagesLeft.longValue() <= 0) {
			throw new Exception(CommonConstants.IDE_IMAGE_COUNT_ALLOWED_REACHED);
		}
	}

	/**
	 * Fails when the ICR Plus licence is off or expired, or its images are used up.
	 */
	public void verifyIcrPlusProcessedImageCount() throws Exception {
		Boolean icrPlusStatus = call(new ServiceCall<Boolean>() {

			@Override
			public Boolean call(LicenseService service) throws Exception {
				return service.verifyIcrPlusStatus();
			}
		});
		// As for ID extraction, the status is checked first and null counts as not valid.
		if (!Boolean.TRUE.equals(icrPlusStatus)) {
			throw new LicenseException("exc.telrinex.license.icrplus.invalid");
		}
		Long imagesLeft = getIcrPlusNumberOfImagesLeft();
		if (imagesLeft != null && imagesLeft.longValue() != UNLIMITED && imagesLeft.longValue() <= 0) {
			throw new Exception(CommonConstants.ICRPLUS_IMAGE_COUNT_ALLOWED_REACHED);
		}
	}

	/**
	 * Fails when the web service switch of the licence is not ON.
	 */
	public void verifyWebServices() throws Exception {
		Boolean valid = call(new ServiceCall<Boolean>() {

			@Override
			public Boolean call(LicenseService service) throws Exception {
				return service.verifyWebServices();
			}
		});
		// A null answer from the server is treated as off.
		if (!Boolean.TRUE.equals(valid)) {
			throw new LicenseException("exc.telrinex.license.invalid.web.service");
		}
	}

	/**
	 * Fails when the licence counts web service hits per day and today's hits reached the licensed number.
	 */
	public void verifyHitsPerDay() throws Exception {
		Integer webServiceLicenseType = fetchWebServiceLicenseType();
		// Only licence type 1 limits hits, so any other type or null skips the check. The stored
		// counter is read only when a limit applies.
		if (webServiceLicenseType != null && webServiceLicenseType.intValue() == HITS_PER_DAY_LICENSE_TYPE) {
			Long hitsPerDay = fetchHitsPerDay();
			// Fails once the used hits reach the limit, e.g. a limit of 500 with 500 stored hits
			// fails.
			if (hitsPerDay != null && hitsPerDay.longValue() != UNLIMITED
					&& getConsumedCount(getServerLicenseDetails().getHitsPerDay()) >= hitsPerDay.longValue()) {
				throw new Exception(CommonConstants.MAX_HITS_ALLOWED_REACHED);
			}
		}
	}

	/**
	 * Returns the expiry date of the licence; fails with the expiry message once the alert days before it have begun.
	 */
	public Date getNotAfterDate() throws Exception {
		Date notAfter = call(new ServiceCall<Date>() {

			@Override
			public Date call(LicenseService service) throws Exception {
				return service.getNotAfterDate();
			}
		});
		checkExpiryAlert("Telrinex license", notAfter);
		return notAfter;
	}

	/**
	 * Returns the expiry date of the ID extraction licence; fails with the expiry message once the alert days before it
	 * have begun.
	 */
	public Date getIdeNotAfterDate() throws Exception {
		Date notAfter = call(new ServiceCall<Date>() {

			@Override
			public Date call(LicenseService service) throws Exception {
				return service.getIdeNotAfterDate();
			}
		});
		checkExpiryAlert("ID Extraction license", notAfter);
		return notAfter;
	}

	/**
	 * Returns the expiry date of the ICR Plus licence; fails with the expiry message once the alert days before it have
	 * begun.
	 */
	public Date getIcrPlusNotAfterDate() throws Exception {
		Date notAfter = call(new ServiceCall<Date>() {

			@Override
			public Date call(LicenseService service) throws Exception {
				return service.getIcrPlusNotAfterDate();
			}
		});
		checkExpiryAlert("ICR Plus license", notAfter);
		return notAfter;
	}

	/**
	 * Throws once the alert window before the expiry date is reached. For example, expiry on the
	 * 30th with 10 alert days warns from the 20th. A null date skips both checks.
	 */
	private void checkExpiryAlert(final String licenseName, final Date notAfter) throws Exception {
		if (notAfter != null) {
			String alertMsgDays = call(new ServiceCall<String>() {

				@Override
				public String call(LicenseService service) throws Exception {
					return service.getAlertMsgDays();
				}
			});
			// isNumeric in commons-lang accepts an empty string, hence the blank test. Text with a
			// sign or other non-digits, such as "-3", counts as 0 days, and a digit string too
			// long for an int fails in parseInt.
			int alertDays = StringUtils.isNumeric(StringUtils.trimToEmpty(alertMsgDays))
					&& StringUtils.isNotBlank(alertMsgDays) ? Integer.parseInt(alertMsgDays.trim()) : 0;
			Calendar alertStart = Calendar.getInstance();
			alertStart.setTime(notAfter);
			alertStart.add(Calendar.DAY_OF_MONTH, -alertDays);
			Date now = new Date();
			// Expiry is tested first, so a passed date reports "expired" rather than "will
			// expire"; both conditions hold once the date has passed.
			if (!now.before(notAfter)) {
				throw new LicenseException(licenseName + " expired on " + notAfter + ".");
			}
			// This also throws, so during the alert days callers of the three date getters receive
			// an exception instead of the date.
			if (!now.before(alertStart.getTime())) {
				throw new LicenseException(licenseName + " will expire on " + notAfter + ".");
			}
		}
	}

	public String verifyAdvancedReporting() throws Exception {
		// Every pass-through below goes through call, so a failure drops the looked up service.
		return call(new ServiceCall<String>() {

			@Override
			public String call(LicenseService service) throws Exception {
				return service.verifyAdvancedReporting();
			}
		});
	}

	public String fetchOCRLanguagesLicenseDetail() throws Exception {
		return call(new ServiceCall<String>() {

			@Override
			public String call(LicenseService service) throws Exception {
				return service.fetchOCRLanguagesLicenseDetail();
			}
		});
	}

	public String fetchPremiumBatchClassesLicenseDetail() throws Exception {
		return call(new ServiceCall<String>() {

			@Override
			public String call(LicenseService service) throws Exception {
				return service.fetchPremiumBatchClassesLicenseDetail();
			}
		});
	}

	public Integer getLicenseCoreCount() throws Exception {
		return call(new ServiceCall<Integer>() {

			@Override
			public Integer call(LicenseService service) throws Exception {
				return service.getCpuCoreCount();
			}
		});
	}

	public Integer getOCRCoreCount() throws Exception {
		return call(new ServiceCall<Integer>() {

			@Override
			public Integer call(LicenseService service) throws Exception {
				return service.getOCRCoreCount();
			}
		});
	}

	public String getLicenseDetails() throws Exception {
		return call(new ServiceCall<String>() {

			@Override
			public String call(LicenseService service) throws Exception {
				return service.getLicenseInfo();
			}
		});
	}

	public String fetchLicenseKey() throws Exception {
		return call(new ServiceCall<String>() {

			@Override
			public String call(LicenseService service) throws Exception {
				return service.fetchLicenseKey();
			}
		});
	}

	public Long fetchHitsPerDay() throws Exception {
		return call(new ServiceCall<Long>() {

			@Override
			public Long call(LicenseService service) throws Exception {
				return service.fetchHitsPerDay();
			}
		});
	}

	public Integer fetchWebServiceLicenseType() throws Exception {
		return call(new ServiceCall<Integer>() {

			@Override
			public Integer call(LicenseService service) throws Exception {
				return service.fetchWebServiceLicenseType();
			}
		});
	}

	public Long getAnnualImageCountValue() throws Exception {
		return call(new ServiceCall<Long>() {

			@Override
			public Long call(LicenseService service) throws Exception {
				return service.getAnnualImageCount();
			}
		});
	}

	public Long getAnnualOverageImageCountValue() throws Exception {
		return call(new ServiceCall<Long>() {

			@Override
			public Long call(LicenseService service) throws Exception {
				return service.getAnnualOverageImageCount();
			}
		});
	}

	public Long getIdeAnnualImageCountValue() throws Exception {
		return call(new ServiceCall<Long>() {

			@Override
			public Long call(LicenseService service) throws Exception {
				return service.getIdeAnnualImageCount();
			}
		});
	}

	public Long getIcrPlusAnnualImageCountValue() throws Exception {
		return call(new ServiceCall<Long>() {

			@Override
			public Long call(LicenseService service) throws Exception {
				return service.getIcrPlusAnnualImageCount();
			}
		});
	}

	public String getIdeSwitchValue() throws Exception {
		return call(new ServiceCall<String>() {

			@Override
			public String call(LicenseService service) throws Exception {
				return service.getIDESwitchValue();
			}
		});
	}

	public Integer getLicenseServerEnvTypeValue() throws Exception {
		return call(new ServiceCall<Integer>() {

			@Override
			public Integer call(LicenseService service) throws Exception {
				return service.getLicenseServerEnvType();
			}
		});
	}

	public Integer getLicenseModelTypeValue() throws Exception {
		return call(new ServiceCall<Integer>() {

			@Override
			public Integer call(LicenseService service) throws Exception {
				return service.getLicenseModelType();
			}
		});
	}

	public String getLicenseAccountNameValue() throws Exception {
		return call(new ServiceCall<String>() {

			@Override
			public String call(LicenseService service) throws Exception {
				return service.getLicenseAccountName();
			}
		});
	}

	public String getLicenseAccountLicenseIdValue() throws Exception {
		return call(new ServiceCall<String>() {

			@Override
			public String call(LicenseService service) throws Exception {
				return service.getLicenseAccountLicenseId();
			}
		});
	}

	public Integer getLicenseScopeValue() throws Exception {
		return call(new ServiceCall<Integer>() {

			@Override
			public Integer call(LicenseService service) throws Exception {
				return service.getLicenseScope();
			}
		});
	}

	/**
	 * Images left of the annual count plus the overage; -1 when the licence does not limit images, null when the
	 * licence carries no annual count.
	 */
	public Long getNumberOfImagesLeft() throws Exception {
		Long annualImageCount = getAnnualImageCountValue();
		Long imagesLeft = null;
		if (annualImageCount != null) {
			if (annualImageCount.longValue() == UNLIMITED) {
				imagesLeft = UNLIMITED;
			} else {
				Long overage = getAnnualOverageImageCountValue();
				long allowed = annualImageCount.longValue() + (overage == null ? 0L : overage.longValue());
				// Clamped at 0 so that a deficit of exactly one cannot read as UNLIMITED. For
				// example, annual 1000 plus overage 200 with 1150 used leaves 50, and with 1300
				// used leaves 0. A missing overage adds nothing.
				imagesLeft = Math.max(0L, allowed - getConsumedCount(getServerLicenseDetails().getImageCount()));
			}
		}
		return imagesLeft;
	}

	/**
	 * Images processed beyond the annual image count.
	 */
	public Long getOverageImageConsumptionCountValue() throws Exception {
		Long annualImageCount = getAnnualImageCountValue();
		Long overageConsumption = null;
		if (annualImageCount != null) {
			// Counts only images past the annual count. For example, 1000 licensed and 1150 used
			// gives 150, while 900 used gives 0. Unlimited gives 0.
			overageConsumption = annualImageCount.longValue() == UNLIMITED ? 0L : Math.max(0L,
					getConsumedCount(getServerLicenseDetails().getImageCount()) - annualImageCount.longValue());
		}
		return overageConsumption;
	}

	/**
	 * ID extraction images left; -1 when not limited, null when the licence carries no count.
	 */
	public Long getIdeNumberOfImagesLeft() throws Exception {
		Long ideAnnualImageCount = getIdeAnnualImageCountValue();
		Long imagesLeft = null;
		if (ideAnnualImageCount != null) {
			// Same clamping at 0 as the main count, but with no overage added.
			imagesLeft = ideAnnualImageCount.longValue() == UNLIMITED ? UNLIMITED : Math.max(0L, ideAnnualImageCount.longValue()
					- getConsumedCount(getServerLicenseDetails().getIdeImageCount()));
		}
		return imagesLeft;
	}

	/**
	 * ICR Plus images left; -1 when not limited, null when the licence carries no count.
	 */
	public Long getIcrPlusNumberOfImagesLeft() throws Exception {
		Long icrPlusAnnualImageCount = getIcrPlusAnnualImageCountValue();
		Long imagesLeft = null;
		if (icrPlusAnnualImageCount != null) {
			// Same clamping at 0, with no overage added.
			imagesLeft = icrPlusAnnualImageCount.longValue() == UNLIMITED ? UNLIMITED : Math.max(0L, icrPlusAnnualImageCount
					.longValue() - getConsumedCount(getServerLicenseDetails().getIcrPlusImageCount()));
		}
		return imagesLeft;
	}

	/**
	 * The server licence details of this installation, read through the DAO of the application context.
	 */
	private ServerLicenseDetails getServerLicenseDetails() throws Exception {
		// Null when no web application context is bound to this class loader. Both that case and
		// missing details fail with the server error key.
		WebApplicationContext context = ContextLoader.getCurrentWebApplicationContext();
		if (context == null) {
			throw new LicenseException("exc.telrinex.license.server.error");
		}
		ServerLicenseDetails details = context.getBean(ServerLicenseDetailsDao.class).getServerLicenseDetails();
		if (details == null) {
			throw new LicenseException("exc.telrinex.license.server.error");
		}
		return details;
	}

	/**
	 * Decrypts a stored counter; a missing counter counts as 0.
	 */
	private long getConsumedCount(final String encryptedCount) throws Exception {
		long count = 0L;
		if (encryptedCount != null) {
			// Counters are stored encrypted. A blank decrypted value counts as 0, and non-numeric
			// text fails with a NumberFormatException.
			String value = EncryptorDecryptor.getEncryptorDecryptor().decryptString(encryptedCount);
			if (StringUtils.isNotBlank(value)) {
				count = Long.parseLong(value.trim());
			}
		}
		return count;
	}
}

/*
 * Enforces licensing by intercepting, through AspectJ pointcuts, calls to a license utility class,
 * a recognition service and several web service classes, and consulting one license client
 * obtained when the aspect is constructed. Guard advices run before their target and throw a
 * DCMAException only when a check fails, letting the call proceed otherwise. Value advices run
 * before a getter and always throw a DCMAException whose message carries the fetched value, so the
 * advised getter body is never reached. Two around advices return their value directly without
 * proceeding. Every advice shares the single licenseClient field, which is null when the
 * constructor could not obtain it.
 */
package com.telrinex.license.aspect;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.common.constants.CommonConstants;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.license.client.LicenseClient;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.LicenseConstants;
import unnamed.LicenseException;

/**
 * Keeps no per-call state; each advice reads the shared licenseClient and turns its results or
 * failures into DCMAException messages or, for the around advices, into return values.
 */
@Aspect
public class LicenseAspect {

	private static final String emptyString = "";
	/**
	 * Set once in the constructor and stays null if the lookup there throws; advices with an
	 * explicit null check then fail with the server-down key, while the others get a
	 * NullPointerException inside their try blocks, which their catch clauses convert like any
	 * other client failure.
	 */
	private LicenseClient licenseClient;
	private static final Logger logger = LoggerFactory.getLogger(LicenseAspect.class);

	public LicenseAspect() {
		try {
			// Failure to obtain the client is only logged, so the aspect is still created and the
			// problem surfaces per call in the advices instead of at construction.
			licenseClient = LicenseClient.getLicenseClientObject();
		} catch (Exception ex) {
			logger.error("Unable to connect with license server.", ex);
		}
	}

	/**
	 * Pointcut for login access.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.setup(..))")
	public void secureLoginAccess() {
	}

	/**
	 * Pointcut for Alert.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.setUpForLicenseExpiryAlert(..))")
	public void checkForLicenseAlert() {
	}

	/**
	 * Pointcut for IDE License Alert.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.setUpForIdeLicenseExpiryAlert(..))")
	public void checkForIdeLicenseAlert() {
	}

	/**
	 * Pointcut for HRP License Alert.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.setUpForIcrPlusLicenseExpiryAlert(..))")
	public void checkForIcrPlusLicenseAlert() {
	}

	/**
	 * Pointcut for Recostar Access.
	 */
	@Pointcut("execution(* com.telrinex.dcma.recostar.service.RecostarService.*(..))")
	public void secureRecostarAccess() {
	}

	/**
	 * Pointcut for web service access.
	 */
	@Pointcut("execution(* com.telrinex.dcma.webservice.TelrinexWebServiceAPI.*(..)) "
			+ "|| execution(* com.telrinex.dcma.mobile.webservice.service.TelrinexMobileWebServices.*(..)) "
			+ "|| execution(* com.telrinex.dcma.webservice.TelrinexBatchClassWebService.*(..))")
	public void secureWebServiceAccess() {

	}

	/**
	 * Pointcut for reporting switch.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.verifyAdvancedReportingSwitch(..))")
	public void secureAdvancedReportingAccess() {
	}

	/**
	 * Pointcut for fetch license key.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getLicenseKey(..))")
	public void getLicenseKey() {
	}

	/**
	 * Pointcut for fetch Hits Per Day.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getHitsPerDay(..))")
	public void getHitsPerDay() {
	}

	/**
	 * Pointcut for fetch Web Service License Type.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getWebServiceLicenseType(..))")
	public void getWebServiceLicenseType() {
	}

	/**
	 * Pointcut for fetch Images left.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getNumberOfImagesLeft(..))")
	public void getNumberOfImagesLeft() {
	}

	/**
	 * Pointcut for fetch Annual Image count.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getAnnualImageCount(..))")
	public void getAnnualImageCount() {
	}

	/**
	 * Pointcut for fetch Annual Overage Image count.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getAnnualOverageImageCount(..))")
	public void getAnnualOverageImageCount() {
	}

	/**
	 * Pointcut for fetch Overage Image consumption count.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getOverageImageConsumptionCount(..))")
	public void getOverageImageConsumptionCount() {
	}

	/**
	 * Pointcut for fetch IDE Images left.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getIdeNumberOfImagesLeft(..))")
	public void getIdeNumberOfImagesLeft() {
	}

	/**
	 * Pointcut for fetch IDE Annual Image count.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getIdeAnnualImageCount(..))")
	public void getIdeAnnualImageCount() {
	}

	/**
	 * Pointcut for fetch IDE switch value.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getIdeSwitch(..))")
	public void getIdeSwitch() {
	}

	/**
	 * Pointcut for fetch HRP Images left.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getIcrPlusNumberOfImagesLeft(..))")
	public void getIcrPlusNumberOfImagesLeft() {
	}

	/**
	 * Pointcut for fetch HRP Annual Image count.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getIcrPlusAnnualImageCount(..))")
	public void getIcrPlusAnnualImageCount() {
	}

	/**
	 * Pointcut for fetch License Server Environment Type.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getLicenseServerEnvType(..))")
	public void getLicenseServerEnvType() {
	}

	/**
	 * Pointcut for fetch License Model Type.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getLicenseModelType(..))")
	public void getLicenseModelType() {
	}

	/**
	 * Pointcut for fetch License Account Name.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getLicenseAccountName(..))")
	public void getLicenseAccountName() {
	}

	/**
	 * Pointcut for fetch License Account License ID.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getLicenseAccountLicenseId(..))")
	public void getLicenseAccountLicenseId() {
	}

	/**
	 * Pointcut for fetch License Scope.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getLicenseScope(..))")
	public void getLicenseScope() {
	}

	/**
	 * Hands the annual image count back by throwing it as the exception message; a count of 5000
	 * ends as DCMAException("5000"). A null count yields "0", and any client failure, including a
	 * missing client, becomes the could-not-be-verified error with the cause attached.
	 */
	@Before("getAnnualImageCount()")
	public void getAnnualImageCountValue() throws DCMAException {
		Long annualImageCount;
		try {
			annualImageCount = licenseClient.getAnnualImageCountValue();

		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		// A null count is not treated as an error here; the logged warning is followed by the
		// fixed message "0".
		if (annualImageCount == null) {
			logger
					.warn("Null value for Annual Image count, which means customer have 3.x version of license, using default.");
			throw new DCMAException("0");
		} else {
			throw new DCMAException(annualImageCount.toString());
		}
	}

	/**
	 * Same pattern as the annual count: the overage value becomes the message, null maps to "0",
	 * and client failures become the could-not-be-verified error.
	 */
	@Before("getAnnualOverageImageCount()")
	public void getAnnualOverageImageCountValue() throws DCMAException {
		Long annualOverageImageCount;
		try {
			annualOverageImageCount = licenseClient.getAnnualOverageImageCountValue();

		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (annualOverageImageCount == null) {
			logger
					.info("Null value for Annual Overage Image count, which means prior to 2020.1.04 version of license, using default.");
			throw new DCMAException("0");
		} else {
			throw new DCMAException(annualOverageImageCount.toString());
		}
	}

	/**
	 * Consumed overage count follows the same scheme; a null value is reported as "0" rather than
	 * as an error.
	 */
	@Before("getOverageImageConsumptionCount()")
	public void getOverageImageConsumptionCountValue() throws DCMAException {
		Long overageImageConsumptionCount;
		try {
			overageImageConsumptionCount = licenseClient.getOverageImageConsumptionCountValue();

		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (overageImageConsumptionCount == null) {
			logger
					.info("Null value for Overage Image consumption count, which means prior to 2020.1.04 version of license, using 0.");
			throw new DCMAException("0");
		} else {
			throw new DCMAException(overageImageConsumptionCount.toString());
		}
	}

	/**
	 * Unlike the annual counts, a null remaining-images value is not defaulted; it is reported as
	 * an invalid-state message instead of a number.
	 */
	@Before("getNumberOfImagesLeft()")
	public void getNoOfImagesLeft() throws DCMAException {
		Long imagesLeft;
		try {
			imagesLeft = licenseClient.getNumberOfImagesLeft();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (imagesLeft == null) {
			throw new DCMAException("Remaining images count is returned as null, invalid state.");
		} else {
			throw new DCMAException(imagesLeft.toString());
		}
	}

	/**
	 * IDE annual count uses the same scheme as the general annual count, with null mapped to "0".
	 */
	@Before("getIdeAnnualImageCount()")
	public void getIdeAnnualImageCountValue() throws DCMAException {
		Long ideAnnualImageCount;
		try {
			ideAnnualImageCount = licenseClient.getIdeAnnualImageCountValue();

		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (ideAnnualImageCount == null) {
			logger.warn("Null value for IDE Annual Image count, which means prior to 2020.1.04 version of license, using default.");
			throw new DCMAException("0");
		} else {
			throw new DCMAException(ideAnnualImageCount.toString());
		}
	}

	/**
	 * Returns the IDE switch as the message; a null switch is replaced by "OFF" before the single
	 * throw at the end, so both paths share one exit.
	 */
	@Before("getIdeSwitch()")
	public void getIdeSwitchValue() throws DCMAException {
		String ideSwitchValue;
		try {
			ideSwitchValue = licenseClient.getIdeSwitchValue();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (ideSwitchValue == null) {
			logger.warn("Null value for IDE Switch, which means prior to 2020.1.04 version of license, using default.");
			ideSwitchValue = "OFF";
		}
		throw new DCMAException(ideSwitchValue);
	}

	/**
	 * As with the general remaining-images count, a null IDE value is an invalid-state message
	 * rather than a default.
	 */
	@Before("getIdeNumberOfImagesLeft()")
	public void getIdeNoOfImagesLeft() throws DCMAException {
		Long ideImagesLeft;
		try {
			ideImagesLeft = licenseClient.getIdeNumberOfImagesLeft();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (ideImagesLeft == null) {
			throw new DCMAException("Available IDE images is returned as null, invalid state.");
		} else {
			throw new DCMAException(ideImagesLeft.toString());
		}
	}

	/**
	 * HRP annual count follows the annual-count scheme, with null mapped to "0".
	 */
	@Before("getIcrPlusAnnualImageCount()")
	public void getIcrPlusAnnualImageCountValue() throws DCMAException {
		Long icrPlusAnnualImageCount;
		try {
			icrPlusAnnualImageCount = licenseClient.getIcrPlusAnnualImageCountValue();

		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (icrPlusAnnualImageCount == null) {
			logger
					.info("Null value for Icr Plus Annual Image count, which means prior to 2020.1.04 version of license, using default.");
			throw new DCMAException("0");
		} else {
			throw new DCMAException(icrPlusAnnualImageCount.toString());
		}
	}

	/**
	 * A null remaining HRP images value is reported as an invalid-state message, not defaulted.
	 */
	@Before("getIcrPlusNumberOfImagesLeft()")
	public void getIcrPlusNoOfImagesLeft() throws DCMAException {
		Long icrPlusImagesLeft;
		try {
			icrPlusImagesLeft = licenseClient.getIcrPlusNumberOfImagesLeft();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (icrPlusImagesLeft == null) {
			throw new DCMAException("Available HRP images is returned as null, invalid state.");
		} else {
			throw new DCMAException(icrPlusImagesLeft.toString());
		}
	}

	/**
	 * Environment type is returned as its decimal text; null falls back to
	 * LicenseConstants.DEFAULT_ENV_TYPE rendered with toString.
	 */
	@Before("getLicenseServerEnvType()")
	public void getLicenseServerEnvTypeValue() throws DCMAException {
		Integer licenseServerEnvValue;
		try {
			licenseServerEnvValue = licenseClient.getLicenseServerEnvTypeValue();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (licenseServerEnvValue == null) {
			logger
					.info("Null value for License Environment Type, which means prior to 2020.1.04 version of license, using default.");
			throw new DCMAException(LicenseConstants.DEFAULT_ENV_TYPE.toString());
		} else {
			throw new DCMAException(licenseServerEnvValue.toString());
		}
	}

	/**
	 * Model type follows the environment-type scheme, with LicenseConstants.DEFAULT_MODEL_TYPE as
	 * the fallback for null.
	 */
	@Before("getLicenseModelType()")
	public void getLicenseModelTypeValue() throws DCMAException {
		Integer licenseModelValue;
		try {
			licenseModelValue = licenseClient.getLicenseModelTypeValue();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (licenseModelValue == null) {
			logger
					.info("Null value for License Model Type, which means prior to 2020.1.04 version of license, using default.");
			throw new DCMAException(LicenseConstants.DEFAULT_MODEL_TYPE.toString());
		} else {
			throw new DCMAException(licenseModelValue.toString());
		}
	}

	/**
	 * Account name string becomes the message unchanged; null is replaced by the fixed text "NA".
	 */
	@Before("getLicenseAccountName()")
	public void getLicenseAccountNameValue() throws DCMAException {
		String licenseAccountNameValue;
		try {
			licenseAccountNameValue = licenseClient.getLicenseAccountNameValue();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (licenseAccountNameValue == null) {
			logger
					.info("Null value for License Model Type, which means prior to 2020.1.04 version of license, using default.");
			throw new DCMAException("NA");
		} else {
			throw new DCMAException(licenseAccountNameValue);
		}
	}

	/**
	 * License ID is handled like the account name: passed through as the message, or "NA" when
	 * null.
	 */
	@Before("getLicenseAccountLicenseId()")
	public void getLicenseAccountLicenseIdValue() throws DCMAException {
		String licenseAccountIdValue;
		try {
			licenseAccountIdValue = licenseClient.getLicenseAccountLicenseIdValue();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (licenseAccountIdValue == null) {
			logger
					.info("Null value for License Model Type, which means prior to 2020.1.04 version of license, using default.");
			throw new DCMAException("NA");
		} else {
			throw new DCMAException(licenseAccountIdValue);
		}
	}

	/**
	 * Around advice that never proceeds, so its return value replaces the advised method's result
	 * outright; any client failure, including a missing client, is logged and answered with 0
	 * instead of an exception.
	 */
	@Around("getLicenseScope()")
	public Integer getLicenseScopeValue() {
		// The initial value is always overwritten, either by the client result in the try block or
		// by the fallback in the catch block.
		Integer licenseScopeValue = emptyString.length();
		try {
			licenseScopeValue = licenseClient.getLicenseScopeValue();
		} catch (Exception e) {
			logger.error("Error while extracting license scope value.", e);
			licenseScopeValue = Integer.parseInt("0");
		}
		return licenseScopeValue;
	}

	/**
	 * Guards every method of the three web service classes matched by the pointcut; on failure
	 * only the cause's message is kept and null is passed as the cause, so the client exception
	 * itself is not chained.
	 */
	@Before("secureWebServiceAccess()")
	public void secureWebService() throws DCMAException {
		try {
			licenseClient.verifyWebServices();
		} catch (Exception e) {
			throw new DCMAException(e.getMessage(), null);
		}
	}

	/**
	 * Login guard: verifyLicense and then verifyProcessedImagecount must both pass, so an invalid
	 * license is reported before the processed image count is consulted.
	 */
	@Before("secureLoginAccess()")
	public void secureLogin() throws DCMAException {
		// Explicit null check gives a missing client the server-down key instead of a
		// NullPointerException.
		if (licenseClient == null) {
			throw new DCMAException("Invalid Telrinex license", new LicenseException(
					"exc.telrinex.license.invalid.license.server.down"));
		}
		try {
			licenseClient.verifyLicense();
			licenseClient.verifyProcessedImagecount();
		} catch (LicenseException exception) {
			throw new DCMAException("Invalid Telrinex license", exception);
		} catch (Exception exception) {
			// Any other failure is logged in full here, since the exception thrown below may carry
			// a different cause.
			logger.error("Error occured while verifying license.", exception);
			LicenseException e = null;
			// Looks exactly two cause levels down, e.g. wrapper, then wrapper, then
			// LicenseException; a LicenseException at the first level or deeper than the second is
			// not found.
			if (exception.getCause() != null) {
				Throwable root = exception.getCause().getCause();
				if (root != null && root instanceof LicenseException) {
					e = (LicenseException) root;
				}
			}

			// Only a LicenseException whose notified flag is set is passed on as the cause; every
			// other case gets the generic server-error key.
			if (e != null && e.notified) {
				throw new DCMAException("License could not be verified", e);
			}
			throw new DCMAException("License could not be verified", new LicenseException("exc.telrinex.license.server.error"));
		}
	}

	/**
	 * Calls the expiry-date lookup only for its exceptions; the returned date is discarded, and
	 * when nothing is thrown the advised alert setup runs normally.
	 */
	@Before("checkForLicenseAlert()")
	public void checkForAlert() throws DCMAException {
		try {
			licenseClient.getNotAfterDate();
		} catch (Exception e) {
			// Only the message of the client exception is kept; no cause is chained.
			throw new DCMAException(e.getMessage());
		}
	}

	/**
	 * IDE variant of the expiry alert check, with the same message-only error handling.
	 */
	@Before("checkForIdeLicenseAlert()")
	public void checkForIdeAlert() throws DCMAException {
		try {
			licenseClient.getIdeNotAfterDate();
		} catch (Exception e) {
			throw new DCMAException(e.getMessage());
		}
	}

	/**
	 * HRP variant of the expiry alert check, with the same message-only error handling.
	 */
	@Before("checkForIcrPlusLicenseAlert()")
	public void checkForIcrPlusAlert() throws DCMAException {
		try {
			licenseClient.getIcrPlusNotAfterDate();
		} catch (Exception e) {
			throw new DCMAException(e.getMessage());
		}
	}

	/**
	 * Guards every RecostarService method but checks only verifyLicense, not the processed image
	 * count.
	 */
	@Before("secureRecostarAccess()")
	public void secureRecostar() throws DCMAException {
		try {
			licenseClient.verifyLicense();
		} catch (Exception e) {
			// A LicenseException keeps its key as the cause; anything else, such as a
			// NullPointerException from a missing client, is reduced to the server-error key.
			if (e instanceof LicenseException) {
				throw new DCMAException("Invalid Telrinex license", e);
			}
			throw new DCMAException("License could not be verified", new LicenseException("exc.telrinex.license.server.error"));
		}
	}

	/**
	 * Always ends in an exception: a null or empty switch gives the invalid-value message, and any
	 * other value is itself the message.
	 */
	@Before("secureAdvancedReportingAccess()")
	public void secureAdvancedReporting() throws DCMAException {

		String reportingSwitch = emptyString;
		try {
			reportingSwitch = licenseClient.verifyAdvancedReporting();
		} catch (Exception e) {
			// The failure message is built from the fixed text and the cause's message, and the
			// cause itself is not chained.
			throw new DCMAException(TelrinexStringUtil.concatenate(
					"Error or exception occured while fetching reporting type. Please verify that valid license is installed.", e
							.getMessage()));
		}
		if (TelrinexStringUtil.isNullOrEmpty(reportingSwitch)) {
			throw new DCMAException("Reporting switch has invalid value. Please verify that valid license is installed.");
		} else {
			throw new DCMAException(reportingSwitch);
		}

	}

	/**
	 * Pointcut for Core CPU count.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getAllowedCpuCount(..))")
	public void getCoreCPUCount() {
	}

	/**
	 * Pointcut for OCR Core Count.
	 */
	@Pointcut("execution(* com.telrinex.dcma.util.TelrinexRecostarUtil.getOCRCoreCount(..))")
	public void getOCRCoreCount() {
	}

	/**
	 * Pointcut for License Details.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getInfoFromLicenseServer(..))")
	public void getLicenseDetails() {
	}

	/**
	 * Pointcut for batch processing access.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.verifyLicense(..))")
	public void secureBatchProcessingAccess() {
	}

	/**
	 * Pointcut for verification of feature allowed for web service.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.verifyWebServiceSwitch(..))")
	public void verifyWebServiceSwitch() {
	}

	/**
	 * Pointcut for verification of hits per day allowed for web service.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.verifyHitsPerDay(..))")
	public void limitHitsPerDay() {
	}

	/**
	 * Pointcut for verification of images processed.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.verifyImagesProcessed(..))")
	public void limitImagesProcessed() {
	}

	/**
	 * Pointcut for verification of IDE images processed.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.verifyIdeImagesProcessed(..))")
	public void limitIdeImagesProcessed() {
	}

	/**
	 * Pointcut for verification of HRP images processed.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.verifyIcrPlusImagesProcessed(..))")
	public void limitIcrPlusImagesProcessed() {
	}

	/**
	 * Pointcut for fetching OCR Languages license detail.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getOCRLanguagesLicenseDetail(..))")
	public void getOCRLanguagesLicenseDetail() {
	}

	/**
	 * Pointcut for fetching the licensed premium batch class list.
	 */
	@Pointcut("execution(* com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil.getLicensedPremiumBatchClassList(..))")
	public void getLicensedPremiumBatchClassList() {
	}

	/**
	 * Passes whatever the client returns as the message, with no null check, unlike the other
	 * string getters.
	 */
	@Before("getOCRLanguagesLicenseDetail()")
	public void fetchOCRLanguagesLicenseDetail() throws DCMAException {
		String info;
		try {
			info = licenseClient.fetchOCRLanguagesLicenseDetail();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		throw new DCMAException(info);
	}

	/**
	 * Core count must be positive: null, 0 or a negative value such as -1 produce an error
	 * message, while e.g. 4 is returned as "4".
	 */
	@Before("getCoreCPUCount()")
	public void fetchCoreCount() throws DCMAException {
		Integer coreCount;
		try {
			coreCount = licenseClient.getLicenseCoreCount();
		} catch (Exception e) {
			throw new DCMAException(
					"License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (coreCount == null || coreCount <= 0) {
			throw new DCMAException(
					"CPU core count is null or zero. License could not be verified. Either the license server is not running or "
							+ "the license is invalid.");
		} else {
			throw new DCMAException(coreCount.toString());
		}
	}

	/**
	 * OCR core count applies the same positive-value rule; its pointcut targets a utility class
	 * outside the license utility class.
	 */
	@Before("getOCRCoreCount()")
	public void fetchOCRCoreCount() throws DCMAException {
		Integer ocrCoreCount;
		try {
			ocrCoreCount = licenseClient.getOCRCoreCount();
		} catch (Exception e) {
			throw new DCMAException(
					"License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (ocrCoreCount == null || ocrCoreCount <= 0) {
			throw new DCMAException(
					"OCR Core COunt is null or equal to zero."
							+ "License could not be verified. Either the license server is not running or the license is invalid.");
		} else {
			throw new DCMAException(ocrCoreCount.toString());
		}
	}

	/**
	 * License details are returned as the message; null is reported with the same
	 * could-not-be-verified text used for client failures, but without a cause.
	 */
	@Before("getLicenseDetails()")
	public void fetchLicenseInfo() throws DCMAException {
		String info;
		try {
			info = licenseClient.getLicenseDetails();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (info == null) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.");
		} else {
			throw new DCMAException(info);
		}
	}

	/**
	 * Batch-processing guard runs the same two checks in the same order as the login guard, but
	 * any non-license failure gets the server-error key without inspecting nested causes.
	 */
	@Before("secureBatchProcessingAccess()")
	public void secureBatchProcessing() throws DCMAException {
		if (licenseClient == null) {
			throw new DCMAException("Invalid Telrinex license", new LicenseException(
					"exc.telrinex.license.invalid.license.server.down"));
		}
		try {
			licenseClient.verifyLicense();
			licenseClient.verifyProcessedImagecount();
		} catch (LicenseException licenseException) {
			throw new DCMAException("Invalid Telrinex license", licenseException);
		} catch (Exception e) {
			logger.error("Error occurred while verifying license.", e);
			throw new DCMAException("License could not be verified", new LicenseException("exc.telrinex.license.server.error"));
		}
	}

	/**
	 * A null key, or one equal to emptyString, is rejected with the could-not-be-verified message
	 * instead of being passed on.
	 */
	@Before("getLicenseKey()")
	public void fetchLicenseKey() throws DCMAException {
		String info;
		try {
			info = licenseClient.fetchLicenseKey();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (info == null || emptyString.equals(info)) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.");
		} else {
			throw new DCMAException(info);
		}
	}

	/**
	 * Null hits per day is reported as "0" rather than as an error.
	 */
	@Before("getHitsPerDay()")
	public void fetchHitsPerDay() throws DCMAException {
		Long hitsPerDay;
		try {
			hitsPerDay = licenseClient.fetchHitsPerDay();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (hitsPerDay == null) {
			logger
					.info("Null value for Hits Per Day. It means customer have 4.1.2.x or lower version of license");
			Long defaultHits = 0L;
			throw new DCMAException(defaultHits.toString());
		} else {
			throw new DCMAException(hitsPerDay.toString());
		}
	}

	/**
	 * Null web service license type is reported as "0", matching the hits-per-day fallback.
	 */
	@Before("getWebServiceLicenseType()")
	public void fetchWebServiceLicenseType() throws DCMAException {
		Integer webServiceLicenseType;
		try {
			webServiceLicenseType = licenseClient.fetchWebServiceLicenseType();
		} catch (Exception e) {
			throw new DCMAException("License could not be verified. Either the license server is not running or the license is invalid.", e);
		}
		if (webServiceLicenseType == null) {
			logger.info("Null value" + " for Web Service License Type. It means customer has 4.1.2.x version or lower version of license");
			Integer defaultValue = 0;
			throw new DCMAException(defaultValue.toString());
		} else {
			throw new DCMAException(webServiceLicenseType.toString());
		}
	}

	/**
	 * Only the web service check runs here; no count or daily limit is consulted.
	 */
	@Before("verifyWebServiceSwitch()")
	public void verifyWebServiceSwitchAspect() throws DCMAException {
		if (licenseClient == null) {
			throw new DCMAException("Invalid Telrinex license", new LicenseException(
					"exc.telrinex.license.invalid.license.server.down"));
		}
		try {
			licenseClient.verifyWebServices();
		} catch (LicenseException exception) {
			throw new DCMAException("Invalid Telrinex license", exception);
		} catch (Exception exception) {
			logger.error("Error occurred while verifying license.", exception);
			String errorMessage = "License could not be verified";
			// A client message equal to MAX_HITS_ALLOWED_REACHED, compared case-insensitively, is
			// kept as the DCMAException message, which keeps a quota stop distinguishable from a
			// general failure; any other message is replaced by the generic text.
			if (CommonConstants.MAX_HITS_ALLOWED_REACHED.equalsIgnoreCase(exception.getMessage())) {
				errorMessage = exception.getMessage();
			}
			throw new DCMAException(errorMessage, new LicenseException("exc.telrinex.license.server.error"));
		}
	}

	/**
	 * The daily hit limit is checked only after the web service check passes, so a disabled web
	 * service is reported first.
	 */
	@Before("limitHitsPerDay()")
	public void verifyHitsPerDay() throws DCMAException {
		if (licenseClient == null) {
			throw new DCMAException("Invalid Telrinex license", new LicenseException(
					"exc.telrinex.license.invalid.license.server.down"));
		}
		try {
			licenseClient.verifyWebServices();
			licenseClient.verifyHitsPerDay();
		} catch (LicenseException e) {
			throw new DCMAException("Invalid Telrinex license", e);
		} catch (Exception e) {
			logger.error("Error occurred while verifying license.", e);
			String errorMessage = "License could not be verified";
			// Same case-insensitive pass-through of the max-hits message as in the switch check.
			if (CommonConstants.MAX_HITS_ALLOWED_REACHED.equalsIgnoreCase(e.getMessage())) {
				errorMessage = e.getMessage();
			}
			throw new DCMAException(errorMessage, new LicenseException("exc.telrinex.license.server.error"));
		}
	}

	/**
	 * Checks web service access and then the processed image count; only a message equal to
	 * IMAGE_COUNT_ALLOWED_REACHED survives into the DCMAException.
	 */
	@Before("limitImagesProcessed()")
	public void verifyImagesProcessed() throws DCMAException {
		if (licenseClient == null) {
			throw new DCMAException("Invalid Telrinex license", new LicenseException(
					"exc.telrinex.license.invalid.license.server.down"));
		}
		try {
			licenseClient.verifyWebServices();
			licenseClient.verifyProcessedImagecount();
		} catch (LicenseException e) {
			throw new DCMAException("Invalid Telrinex license", e);
		} catch (Exception e) {
			logger.error("Error occurred while verifying license.", e);
			String errorMessage = "License could not be verified";
			if (CommonConstants.IMAGE_COUNT_ALLOWED_REACHED.equalsIgnoreCase(e.getMessage())) {
				errorMessage = e.getMessage();
			}
			throw new DCMAException(errorMessage, new LicenseException("exc.telrinex.license.server.error"));
		}
	}

	/**
	 * Unlike the general image check, the IDE check runs alone, without the web service check.
	 */
	@Before("limitIdeImagesProcessed()")
	public void verifyIdeImagesProcessed() throws DCMAException {
		if (licenseClient == null) {
			throw new DCMAException("Invalid Telrinex license", new LicenseException(
					"exc.telrinex.license.invalid.license.server.down"));
		}
		try {
			licenseClient.verifyIdeProcessedImageCount();
		} catch (LicenseException e) {
			throw new DCMAException("Invalid Telrinex license", e);
		} catch (Exception e) {
			logger.error("Error occurred while verifying license.", e);
			String errorMessage = "License could not be verified";
			// Passes through only a message equal to IDE_IMAGE_COUNT_ALLOWED_REACHED, ignoring
			// case; others become the generic text.
			if (CommonConstants.IDE_IMAGE_COUNT_ALLOWED_REACHED.equalsIgnoreCase(e.getMessage())) {
				errorMessage = e.getMessage();
			}
			throw new DCMAException(errorMessage, new LicenseException("exc.telrinex.license.server.error"));
		}
	}

	/**
	 * HRP image check also runs alone, passing through only ICRPLUS_IMAGE_COUNT_ALLOWED_REACHED,
	 * compared case-insensitively.
	 */
	@Before("limitIcrPlusImagesProcessed()")
	public void verifyIcrPlusImagesProcessed() throws DCMAException {
		if (licenseClient == null) {
			throw new DCMAException("Invalid Telrinex license", new LicenseException(
					"exc.telrinex.license.invalid.license.server.down"));
		}
		try {
			licenseClient.verifyIcrPlusProcessedImageCount();
		} catch (LicenseException e) {
			throw new DCMAException("Invalid Telrinex license", e);
		} catch (Exception e) {
			logger.error("Error occurred while verifying license.", e);
			String errorMessage = "License could not be verified";
			if (CommonConstants.ICRPLUS_IMAGE_COUNT_ALLOWED_REACHED.equalsIgnoreCase(e.getMessage())) {
				errorMessage = e.getMessage();
			}
			throw new DCMAException(errorMessage, new LicenseException("exc.telrinex.license.server.error"));
		}
	}

	/**
	 * Around advice that never proceeds and returns the list itself; a null, empty or "NA" detail
	 * string yields an empty list rather than an error.
	 */
	@Around("getLicensedPremiumBatchClassList()")
	public List fetchLicensedPremiumBatchClassList() throws DCMAException {
		List<String> result = new ArrayList<String>();
		try {
			String info = licenseClient.fetchPremiumBatchClassesLicenseDetail();

			if (info != null && !info.isEmpty() && !"NA".equals(info)) {
				// Split on commas without trimming: "A,B" gives A and B, "A, B" keeps the leading
				// space in " B", and trailing commas as in "A,B," are dropped by split.
				String[] splitInfo = info.split(",");

				for (String eachBatchClass : splitInfo) {
					result.add(eachBatchClass);
				}
			}
			// Returned from inside the try, so only exceptions raised by the client call or the
			// splitting reach the catch below.
			return result;
		} catch (Exception e) {
			// Every failure, including a NullPointerException from a missing client, is wrapped
			// with its cause chained.
			throw new DCMAException("Error occurred while fetching list of premium BatchClasses. "
					+ "Either the license server is not running or the license is invalid.", e);
		}
	}
}

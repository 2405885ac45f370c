package com.telrinex.dcma.core.common;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.license.aspect.LicenseAspect;

import java.util.ArrayList;
import java.util.List;

/**
 * This class wraps methods from the LicenseAspect as static calls.
 * 
 */
public class TelrinexLicenseAspectUtil {

	/**
	 * Set up the usages of the License Aspect.
	 */
	public static void setup() {
		try {
			LicenseAspect.aspectOf().secureLogin();
		} catch (Throwable throwable) {
			// Written as throw so the compiler treats the catch block as ending. The throwable
			// itself, checked or not, reaches the caller unwrapped.
			throw rethrow(throwable);
		}
	}

	/**
	 * Setup the switch to notify about the expiry of the licenses.
	 */
	public static void setUpForLicenseExpiryAlert() {
		try {
			LicenseAspect.aspectOf().checkForAlert();
		} catch (Throwable throwable) {
			// Same pattern as setup: any failure from the alert check propagates as is, without a
			// DCMAException declaration.
			throw rethrow(throwable);
		}
	}

	/**
	 * Verify the Advanced Reporting License Aspect function.
	 * 
	 * @throws DCMAException
	 */
	public static void verifyAdvancedReportingSwitch() throws DCMAException {
		LicenseAspect.aspectOf().secureAdvancedReporting();
	}

	/**
	 * Get the allowed number of CPU allowed.
	 * 
	 * @throws DCMAException
	 */
	public static void getAllowedCpuCount() throws DCMAException {
		LicenseAspect.aspectOf().fetchCoreCount();
	}
	/**
	 *  This method will fetch the license information.
	 * @throws DCMAException
	 */
	public static void getInfoFromLicenseServer() throws DCMAException {
		LicenseAspect.aspectOf().fetchLicenseInfo();
	}
	/**
	 * To verify the License is valid or not.
	 * @throws DCMAException 
	 *
	 */
	public static void verifyLicense() throws DCMAException {
		LicenseAspect.aspectOf().secureBatchProcessing();
	}
	/**
	 * This method will verify the web service switch.
	 * @throws DCMAException
	 * 
	 */
	public static void verifyWebServiceSwitch() throws DCMAException {
		LicenseAspect.aspectOf().verifyWebServiceSwitchAspect();
	}
	
	/**
	 * This method will get the License key.
	 * @throws DCMAException
	 */
	public static void getLicenseKey() throws DCMAException {
		LicenseAspect.aspectOf().fetchLicenseKey();
	}
	/**
	 * @throws DCMAException
	 * This method will get the number of images left.
	 */
	public static void getNumberOfImagesLeft() throws DCMAException {
		LicenseAspect.aspectOf().getNoOfImagesLeft();
	}
	/**
	 * This method will get the annual image count value.
	 * @throws DCMAException
	 */
	public static void getAnnualImageCount() throws DCMAException {
		LicenseAspect.aspectOf().getAnnualImageCountValue();
	}
	/**
	 * This method will get the hit per day parameter.
	 * @throws DCMAException
	 */
	public static void getHitsPerDay() throws DCMAException{
		LicenseAspect.aspectOf().fetchHitsPerDay();
	}
	/**
	 * This method will fetch the web service license type.
	 * @throws DCMAException
	 */
	public static void getWebServiceLicenseType() throws DCMAException{
		LicenseAspect.aspectOf().fetchWebServiceLicenseType();
	}
	/**
	 * This method will verify the hits per day.
	 * @throws DCMAException
	 */
	public static void verifyHitsPerDay() throws DCMAException {
		LicenseAspect.aspectOf().verifyHitsPerDay();
	}
	/**
	 * This method will verify the images processed.
	 * @throws DCMAException
	 */
	public static void verifyImagesProcessed() throws DCMAException {
		LicenseAspect.aspectOf().verifyImagesProcessed();
	}
	/**
	 * This will get the licensed OCR languages.
	 * @throws DCMAException
	 */
	public static void getOCRLanguagesLicenseDetail() throws DCMAException{
		LicenseAspect.aspectOf().fetchOCRLanguagesLicenseDetail();
	}
	
	public static void verifyIdeImagesProcessed() throws DCMAException {
		LicenseAspect.aspectOf().verifyIdeImagesProcessed();
	}
	public static void getIdeNumberOfImagesLeft() throws DCMAException {
		LicenseAspect.aspectOf().getIdeNoOfImagesLeft();
	}
	public static void getOverageImageConsumptionCount() throws DCMAException {
		LicenseAspect.aspectOf().getOverageImageConsumptionCountValue();
	}
	public static void getLicenseModelType() throws DCMAException {
		LicenseAspect.aspectOf().getLicenseModelTypeValue();
	}
	public static void getLicenseAccountLicenseId() throws DCMAException {
		LicenseAspect.aspectOf().getLicenseAccountLicenseIdValue();
	}
	public static Integer getLicenseScope() {
		return LicenseAspect.aspectOf().getLicenseScopeValue();
	}
	
	/**
	 * This function will fetch and return the list of licensed premium batch classes.
	 * @return list of licensed premium batch classes
	 * @throws DCMAException
	 */
	public static List<String> getLicensedPremiumBatchClassList() throws DCMAException {
		// Passes on the aspect's result directly; no copy is made here.
		return LicenseAspect.aspectOf().fetchLicensedPremiumBatchClassList();
	}
	
	/**
	 * Returns an empty list of premium batch classes.
	 */
	static final List getDefaultLicensedPremiumBatchClassList() 
	{
		// A fresh list on each call, so callers may add to it without affecting other callers.
		List<String> premiumBatchClasses = new ArrayList<String>(0);
		return premiumBatchClasses;
	}

	/**
	 * Rethrows the given throwable without wrapping it, even if it is a checked exception.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so nothing is checked at run time and the original
		// throwable leaves unchanged. At call sites T is inferred as RuntimeException, so checked
		// exceptions need no throws clause. The RuntimeException return type only lets callers
		// write throw; the method never returns.
		throw (T) thrown;
	}
}

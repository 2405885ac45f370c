package com.telrinex.license.core;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean holding the product specific content of a Telrinex licence, carried as the extra of the
 * TrueLicense licence content. It is a JavaBean so that the licence XML can be decoded into it.
 */
public class TelrinexLicenseInfo implements Serializable {

	/** Version id for serialisation. */
	private static final long serialVersionUID = 1L;

	/** MAC addresses of the machines allowed to run the licence server, joined by '|'; "*" allows any machine. */
	private String macAddress;

	/** RMI registry port of the licence server. */
	private int port;

	/** Licensed number of CPU cores. */
	private int maxCpuCount;

	/** Licensed operating system: 0 Windows, 1 Linux, 2 both. */
	private Integer operatingSystem;

	/** Licence type: 0 subscription, 1 perpetual. */
	private Integer licenseType;

	/** Product version of a perpetual licence. */
	private String licenseVersion;

	/** Multiple application (multi server) switch, ON or OFF. */
	private String verifyMultipleApplicationSwitch;

	/** Web service switch, ON or OFF. */
	private String webServiceSwitch;

	/** Web service licence type: 0 image count, 1 hits per day. */
	private Integer webServiceLicenseType;

	/** Licensed web service hits per day. */
	private Long hitsPerDay;

	/** Reporting licence: ON or OFF, or the id of the reporting type. */
	private String advReportSwitch;

	/** High performance switch, ON or OFF. */
	private String highPerformanceSwitch;

	/** Days before expiry from which the expiry message is shown. */
	private String alertMsgDays;

	/** Licensed annual image count. */
	private Long annualImageCount;

	/** Licensed annual overage image count. */
	private Long annualOverageImageCount;

	/** ID extraction switch, ON or OFF. */
	private String ideSwitch;

	/** Expiry date of the ID extraction licence. */
	private Date ideNotAfter;

	/** Licensed annual ID extraction image count. */
	private Long ideAnnualImageCount;

	/** ICR Plus switch, ON or OFF. */
	private String icrPlusSwitch;

	/** Expiry date of the ICR Plus licence. */
	private Date icrPlusNotAfter;

	/** Licensed annual ICR Plus image count. */
	private Long icrPlusAnnualImageCount;

	/** Licensed OCR languages, comma separated. */
	private String ocrLanguages;

	/** Licensed premium batch classes, comma separated. */
	private String premiumBatchClasses;

	/** Licence key. */
	private String licenseKey;

	/** Licence environment type. */
	private Integer licenseServerEnvType;

	/** Licence model type. */
	private Integer licenseModelType;

	/** Licence account name. */
	private String licenseAccountName;

	/** Licence id of the account. */
	private String licenseId;

	/** Licence scope. */
	private Integer licenseScope;

	/**
	 * Returns the macAddress.
	 * 
	 * @return the macAddress.
	 */
	public String getMacAddress() {
		// Returned as stored; the '|' list is not split here.
		return macAddress;
	}

	/**
	 * Sets the macAddress.
	 * 
	 * @param macAddress to set.
	 */
	public void setMacAddress(final String macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * Returns the port.
	 * 
	 * @return the port.
	 */
	public int getPort() {
		// An int, so a licence that never sets the port reads as 0.
		return port;
	}

	/**
	 * Sets the port.
	 * 
	 * @param port to set.
	 */
	public void setPort(final int port) {
		this.port = port;
	}

	/**
	 * Returns the maxCpuCount.
	 * 
	 * @return the maxCpuCount.
	 */
	public int getMaxCpuCount() {
		// An int, so an unset CPU count reads as 0.
		return maxCpuCount;
	}

	/**
	 * Sets the maxCpuCount.
	 * 
	 * @param maxCpuCount to set.
	 */
	public void setMaxCpuCount(final int maxCpuCount) {
		this.maxCpuCount = maxCpuCount;
	}

	/**
	 * Returns the operatingSystem.
	 * 
	 * @return the operatingSystem.
	 */
	public Integer getOperatingSystem() {
		// Null when unset, which differs from 0, the Windows code.
		return operatingSystem;
	}

	/**
	 * Sets the operatingSystem.
	 * 
	 * @param operatingSystem to set.
	 */
	public void setOperatingSystem(final Integer operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	/**
	 * Returns the licenseType.
	 * 
	 * @return the licenseType.
	 */
	public Integer getLicenseType() {
		// Null when unset, which differs from 0, a subscription.
		return licenseType;
	}

	/**
	 * Sets the licenseType.
	 * 
	 * @param licenseType to set.
	 */
	public void setLicenseType(final Integer licenseType) {
		this.licenseType = licenseType;
	}

	/**
	 * Returns the licenseVersion.
	 * 
	 * @return the licenseVersion.
	 */
	public String getLicenseVersion() {
		return licenseVersion;
	}

	/**
	 * Sets the licenseVersion.
	 * 
	 * @param licenseVersion to set.
	 */
	public void setLicenseVersion(final String licenseVersion) {
		this.licenseVersion = licenseVersion;
	}

	/**
	 * Returns the verifyMultipleApplicationSwitch.
	 * 
	 * @return the verifyMultipleApplicationSwitch.
	 */
	public String getVerifyMultipleApplicationSwitch() {
		return verifyMultipleApplicationSwitch;
	}

	/**
	 * Sets the verifyMultipleApplicationSwitch.
	 * 
	 * @param verifyMultipleApplicationSwitch to set.
	 */
	public void setVerifyMultipleApplicationSwitch(final String verifyMultipleApplicationSwitch) {
		this.verifyMultipleApplicationSwitch = verifyMultipleApplicationSwitch;
	}

	/**
	 * Returns the webServiceSwitch.
	 * 
	 * @return the webServiceSwitch.
	 */
	public String getWebServiceSwitch() {
		return webServiceSwitch;
	}

	/**
	 * Sets the webServiceSwitch.
	 * 
	 * @param webServiceSwitch to set.
	 */
	public void setWebServiceSwitch(final String webServiceSwitch) {
		this.webServiceSwitch = webServiceSwitch;
	}

	/**
	 * Returns the webServiceLicenseType.
	 * 
	 * @return the webServiceLicenseType.
	 */
	public Integer getWebServiceLicenseType() {
		// Null when unset, which differs from 0, the image count type.
		return webServiceLicenseType;
	}

	/**
	 * Sets the webServiceLicenseType.
	 * 
	 * @param webServiceLicenseType to set.
	 */
	public void setWebServiceLicenseType(final Integer webServiceLicenseType) {
		this.webServiceLicenseType = webServiceLicenseType;
	}

	/**
	 * Returns the hitsPerDay.
	 * 
	 * @return the hitsPerDay.
	 */
	public Long getHitsPerDay() {
		// Null when the licence carries no hits per day.
		return hitsPerDay;
	}

	/**
	 * Sets the hitsPerDay.
	 * 
	 * @param hitsPerDay to set.
	 */
	public void setHitsPerDay(final Long hitsPerDay) {
		this.hitsPerDay = hitsPerDay;
	}

	/**
	 * Returns the advReportSwitch.
	 * 
	 * @return the advReportSwitch.
	 */
	public String getAdvReportSwitch() {
		return advReportSwitch;
	}

	/**
	 * Sets the advReportSwitch.
	 * 
	 * @param advReportSwitch to set.
	 */
	public void setAdvReportSwitch(final String advReportSwitch) {
		this.advReportSwitch = advReportSwitch;
	}

	/**
	 * Returns the highPerformanceSwitch.
	 * 
	 * @return the highPerformanceSwitch.
	 */
	public String getHighPerformanceSwitch() {
		return highPerformanceSwitch;
	}

	/**
	 * Sets the highPerformanceSwitch.
	 * 
	 * @param highPerformanceSwitch to set.
	 */
	public void setHighPerformanceSwitch(final String highPerformanceSwitch) {
		this.highPerformanceSwitch = highPerformanceSwitch;
	}

	/**
	 * Returns the alertMsgDays.
	 * 
	 * @return the alertMsgDays.
	 */
	public String getAlertMsgDays() {
		// Kept as text, with no check here that it holds a number.
		return alertMsgDays;
	}

	/**
	 * Sets the alertMsgDays.
	 * 
	 * @param alertMsgDays to set.
	 */
	public void setAlertMsgDays(final String alertMsgDays) {
		this.alertMsgDays = alertMsgDays;
	}

	/**
	 * Returns the annualImageCount.
	 * 
	 * @return the annualImageCount.
	 */
	public Long getAnnualImageCount() {
		// Null when the licence carries no annual count.
		return annualImageCount;
	}

	/**
	 * Sets the annualImageCount.
	 * 
	 * @param annualImageCount to set.
	 */
	public void setAnnualImageCount(final Long annualImageCount) {
		this.annualImageCount = annualImageCount;
	}

	/**
	 * Returns the annualOverageImageCount.
	 * 
	 * @return the annualOverageImageCount.
	 */
	public Long getAnnualOverageImageCount() {
		return annualOverageImageCount;
	}

	/**
	 * Sets the annualOverageImageCount.
	 * 
	 * @param annualOverageImageCount to set.
	 */
	public void setAnnualOverageImageCount(final Long annualOverageImageCount) {
		// Stored as given; null is not turned into 0 here.
		this.annualOverageImageCount = annualOverageImageCount;
	}

	/**
	 * Returns the ideSwitch.
	 * 
	 * @return the ideSwitch.
	 */
	public String getIdeSwitch() {
		return ideSwitch;
	}

	/**
	 * Sets the ideSwitch.
	 * 
	 * @param ideSwitch to set.
	 */
	public void setIdeSwitch(final String ideSwitch) {
		this.ideSwitch = ideSwitch;
	}

	/**
	 * Returns the ideNotAfter.
	 * 
	 * @return the ideNotAfter.
	 */
	public Date getIdeNotAfter() {
		// Returns the stored Date itself, so a caller changing it changes this bean.
		return ideNotAfter;
	}

	/**
	 * Sets the ideNotAfter.
	 * 
	 * @param ideNotAfter to set.
	 */
	public void setIdeNotAfter(final Date ideNotAfter) {
		// Keeps the caller's Date object, not a copy.
		this.ideNotAfter = ideNotAfter;
	}

	/**
	 * Returns the ideAnnualImageCount.
	 * 
	 * @return the ideAnnualImageCount.
	 */
	public Long getIdeAnnualImageCount() {
		return ideAnnualImageCount;
	}

	/**
	 * Sets the ideAnnualImageCount.
	 * 
	 * @param ideAnnualImageCount to set.
	 */
	public void setIdeAnnualImageCount(final Long ideAnnualImageCount) {
		this.ideAnnualImageCount = ideAnnualImageCount;
	}

	/**
	 * Returns the icrPlusSwitch.
	 * 
	 * @return the icrPlusSwitch.
	 */
	public String getIcrPlusSwitch() {
		return icrPlusSwitch;
	}

	/**
	 * Sets the icrPlusSwitch.
	 * 
	 * @param icrPlusSwitch to set.
	 */
	public void setIcrPlusSwitch(final String icrPlusSwitch) {
		this.icrPlusSwitch = icrPlusSwitch;
	}

	/**
	 * Returns the icrPlusNotAfter.
	 * 
	 * @return the icrPlusNotAfter.
	 */
	public Date getIcrPlusNotAfter() {
		// Returns the stored Date itself, so a caller changing it changes this bean.
		return icrPlusNotAfter;
	}

	/**
	 * Sets the icrPlusNotAfter.
	 * 
	 * @param icrPlusNotAfter to set.
	 */
	public void setIcrPlusNotAfter(final Date icrPlusNotAfter) {
		// Keeps the caller's Date object, not a copy.
		this.icrPlusNotAfter = icrPlusNotAfter;
	}

	/**
	 * Returns the icrPlusAnnualImageCount.
	 * 
	 * @return the icrPlusAnnualImageCount.
	 */
	public Long getIcrPlusAnnualImageCount() {
		return icrPlusAnnualImageCount;
	}

	/**
	 * Sets the icrPlusAnnualImageCount.
	 * 
	 * @param icrPlusAnnualImageCount to set.
	 */
	public void setIcrPlusAnnualImageCount(final Long icrPlusAnnualImageCount) {
		this.icrPlusAnnualImageCount = icrPlusAnnualImageCount;
	}

	/**
	 * Returns the ocrLanguages.
	 * 
	 * @return the ocrLanguages.
	 */
	public String getOcrLanguages() {
		// Kept as one comma separated string, not split here.
		return ocrLanguages;
	}

	/**
	 * Sets the ocrLanguages.
	 * 
	 * @param ocrLanguages to set.
	 */
	public void setOcrLanguages(final String ocrLanguages) {
		this.ocrLanguages = ocrLanguages;
	}

	/**
	 * Returns the premiumBatchClasses.
	 * 
	 * @return the premiumBatchClasses.
	 */
	public String getPremiumBatchClasses() {
		return premiumBatchClasses;
	}

	/**
	 * Sets the premiumBatchClasses.
	 * 
	 * @param premiumBatchClasses to set.
	 */
	public void setPremiumBatchClasses(final String premiumBatchClasses) {
		this.premiumBatchClasses = premiumBatchClasses;
	}

	/**
	 * Returns the licenseKey.
	 * 
	 * @return the licenseKey.
	 */
	public String getLicenseKey() {
		return licenseKey;
	}

	/**
	 * Sets the licenseKey.
	 * 
	 * @param licenseKey to set.
	 */
	public void setLicenseKey(final String licenseKey) {
		this.licenseKey = licenseKey;
	}

	/**
	 * Returns the licenseServerEnvType.
	 * 
	 * @return the licenseServerEnvType.
	 */
	public Integer getLicenseServerEnvType() {
		return licenseServerEnvType;
	}

	/**
	 * Sets the licenseServerEnvType.
	 * 
	 * @param licenseServerEnvType to set.
	 */
	public void setLicenseServerEnvType(final Integer licenseServerEnvType) {
		this.licenseServerEnvType = licenseServerEnvType;
	}

	/**
	 * Returns the licenseModelType.
	 * 
	 * @return the licenseModelType.
	 */
	public Integer getLicenseModelType() {
		return licenseModelType;
	}

	/**
	 * Sets the licenseModelType.
	 * 
	 * @param licenseModelType to set.
	 */
	public void setLicenseModelType(final Integer licenseModelType) {
		this.licenseModelType = licenseModelType;
	}

	/**
	 * Returns the licenseAccountName.
	 * 
	 * @return the licenseAccountName.
	 */
	public String getLicenseAccountName() {
		return licenseAccountName;
	}

	/**
	 * Sets the licenseAccountName.
	 * 
	 * @param licenseAccountName to set.
	 */
	public void setLicenseAccountName(final String licenseAccountName) {
		this.licenseAccountName = licenseAccountName;
	}

	/**
	 * Returns the licenseId.
	 * 
	 * @return the licenseId.
	 */
	public String getLicenseId() {
		return licenseId;
	}

	/**
	 * Sets the licenseId.
	 * 
	 * @param licenseId to set.
	 */
	public void setLicenseId(final String licenseId) {
		this.licenseId = licenseId;
	}

	/**
	 * Returns the licenseScope.
	 * 
	 * @return the licenseScope.
	 */
	public Integer getLicenseScope() {
		return licenseScope;
	}

	/**
	 * Sets the licenseScope.
	 * 
	 * @param licenseScope to set.
	 */
	public void setLicenseScope(final Integer licenseScope) {
		this.licenseScope = licenseScope;
	}
}

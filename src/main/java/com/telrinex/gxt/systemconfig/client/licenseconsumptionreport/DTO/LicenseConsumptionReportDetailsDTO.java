/*
 * Holds one license consumption report as strings and two booleans, plus a list of year/month
 * entries parsed from comma-separated text. Every string getter except getMailToAddress returns an
 * empty string while its field is null, so callers can show or compare values without null checks.
 * The setters store values exactly as given. setYearMonthCombinations rebuilds the list, and
 * getYearMonthCombinationDTOFromText searches that same list by display text, so a lookup only
 * sees entries from the latest call to the setter.
 */
package com.telrinex.gxt.systemconfig.client.licenseconsumptionreport.DTO;

import com.telrinex.gxt.core.shared.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This is POJO Class for holding the Details of license consumption Report.
 * 
 */
public class LicenseConsumptionReportDetailsDTO {

	/**
	 * String accountName.
	 */
	private String accountName;

	/**
	 * String serverType.
	 */
	private String serverType;

	/**
	 * String salesModel.
	 */
	private String salesModel;

	/**
	 * String licenseVersion.
	 */
	private String licenseVersion;

	/**
	 * String licenseId.
	 */
	private String licenseId;

	/**
	 * String licenseExpiryDate.
	 */
	private String licenseExpiryDate;

	/**
	 * String licenseMacAddress.
	 */
	private String licenseMacAddress;

	/**
	 * String autoUploadLastDate.
	 */
	private String autoUploadLastDate;

	/**
	 * String currentConsumptionDate.
	 */
	private String currentConsumptionDate;

	/**
	 * String transactImageAllowance.
	 */
	private String transactImageAllowance;

	/**
	 * String transactImageOverageAllowance.
	 */
	private String transactImageOverageAllowance;

	/**
	 * String transactImagesConsumed.
	 */
	private String transactImagesConsumed;

	/**
	 * boolean paidHrpSwitch.
	 */
	private boolean paidHrpSwitch;

	/**
	 * String paidHrpImageAllowance.
	 */
	private String paidHrpImageAllowance;

	/**
	 * String paidHrpImagesConsumed.
	 */
	private String paidHrpImagesConsumed;

	/**
	 * boolean paidIdeSwitch.
	 */
	private boolean paidIdeSwitch;

	/**
	 * String paidIdeImageAllowance.
	 */
	private String paidIdeImageAllowance;

	/**
	 * String paidIdeImagesConsumed.
	 */
	private String paidIdeImagesConsumed;

	/**
	 * YearMonthCombinationDTO yearMonthCombinationDTOList.
	 */
	private final List<YearMonthCombinationDTO> yearMonthCombinationDTOList = new ArrayList<YearMonthCombinationDTO>();

	/**
	 * Unlike the other string fields, this one has no empty-string fallback in its getter, so it
	 * reads as null until it is set.
	 */
	private String mailToAddress;

	/**
	 * Returns an empty string while the field is null; the other string getters below follow the
	 * same rule.
	 */
	public String getAccountName() {
		return accountName != null ? accountName : "";
	}

	/**
	 * @param accountName String
	 */
	public void setAccountName(final String accountName) {
		this.accountName = accountName;
	}

	public String getServerType() {
		return serverType != null ? serverType : "";
	}

	/**
	 * @param serverType String
	 */
	public void setServerType(final String serverType) {
		this.serverType = serverType;
	}

	public String getSalesModel() {
		return salesModel != null ? salesModel : "";
	}

	/**
	 * @param salesModel String
	 */
	public void setSalesModel(final String salesModel) {
		this.salesModel = salesModel;
	}

	public String getLicenseVersion() {
		return licenseVersion != null ? licenseVersion : "";
	}

	/**
	 * @param licenseVersion String
	 */
	public void setLicenseVersion(final String licenseVersion) {
		this.licenseVersion = licenseVersion;
	}

	public String getLicenseId() {
		return licenseId != null ? licenseId : "";
	}

	/**
	 * @param licenseId String
	 */
	public void setLicenseId(final String licenseId) {
		this.licenseId = licenseId;
	}

	public String getLicenseExpiryDate() {
		return licenseExpiryDate != null ? licenseExpiryDate : "";
	}

	/**
	 * @param licenseExpiryDate String
	 */
	public void setLicenseExpiryDate(final String licenseExpiryDate) {
		this.licenseExpiryDate = licenseExpiryDate;
	}

	public String getLicenseMacAddress() {
		return licenseMacAddress != null ? licenseMacAddress : "";
	}

	/**
	 * @param licenseMacAddress String
	 */
	public void setLicenseMacAddress(final String licenseMacAddress) {
		this.licenseMacAddress = licenseMacAddress;
	}

	public String getAutoUploadLastDate() {
		return autoUploadLastDate != null ? autoUploadLastDate : "";
	}

	/**
	 * @param autoUploadLastDate String
	 */
	public void setAutoUploadLastDate(final String autoUploadLastDate) {
		this.autoUploadLastDate = autoUploadLastDate;
	}

	public String getCurrentConsumptionDate() {
		return currentConsumptionDate != null ? currentConsumptionDate : "";
	}

	/**
	 * @param currentConsumptionDate String
	 */
	public void setCurrentConsumptionDate(final String currentConsumptionDate) {
		this.currentConsumptionDate = currentConsumptionDate;
	}

	public String getTransactImageAllowance() {
		return transactImageAllowance != null ? transactImageAllowance : "";
	}

	/**
	 * @param transactImageAllowance String
	 */
	public void setTransactImageAllowance(final String transactImageAllowance) {
		this.transactImageAllowance = transactImageAllowance;
	}

	public String getTransactImageOverageAllowance() {
		return transactImageOverageAllowance != null ? transactImageOverageAllowance : "";
	}

	/**
	 * @param transactImageOverageAllowance String
	 */
	public void setTransactImageOverageAllowance(final String transactImageOverageAllowance) {
		this.transactImageOverageAllowance = transactImageOverageAllowance;
	}

	public String getTransactImagesConsumed() {
		return transactImagesConsumed != null ? transactImagesConsumed : "";
	}

	/**
	 * @param transactImagesConsumed String
	 */
	public void setTransactImagesConsumed(final String transactImagesConsumed) {
		this.transactImagesConsumed = transactImagesConsumed;
	}

	/**
	 * Stays false until the setter is called, because a boolean field has no null state.
	 */
	public boolean getPaidHrpSwitch() {
		return paidHrpSwitch;
	}

	/**
	 * @param paidHrpSwitch boolean
	 */
	public void setPaidHrpSwitch(final boolean paidHrpSwitch) {
		this.paidHrpSwitch = paidHrpSwitch;
	}

	public String getPaidHrpImageAllowance() {
		return paidHrpImageAllowance != null ? paidHrpImageAllowance : "";
	}

	/**
	 * @param paidHrpImageAllowance String
	 */
	public void setPaidHrpImageAllowance(final String paidHrpImageAllowance) {
		this.paidHrpImageAllowance = paidHrpImageAllowance;
	}

	public String getPaidHrpImagesConsumed() {
		return paidHrpImagesConsumed != null ? paidHrpImagesConsumed : "";
	}

	/**
	 * @param paidHrpImagesConsumed String
	 */
	public void setPaidHrpImagesConsumed(final String paidHrpImagesConsumed) {
		this.paidHrpImagesConsumed = paidHrpImagesConsumed;
	}

	public boolean getPaidIdeSwitch() {
		return paidIdeSwitch;
	}

	/**
	 * @param paidIdeSwitch boolean
	 */
	public void setPaidIdeSwitch(final boolean paidIdeSwitch) {
		this.paidIdeSwitch = paidIdeSwitch;
	}

	public String getPaidIdeImageAllowance() {
		return paidIdeImageAllowance != null ? paidIdeImageAllowance : "";
	}

	/**
	 * @param paidIdeImageAllowance String
	 */
	public void setPaidIdeImageAllowance(final String paidIdeImageAllowance) {
		this.paidIdeImageAllowance = paidIdeImageAllowance;
	}

	public String getPaidIdeImagesConsumed() {
		return paidIdeImagesConsumed != null ? paidIdeImagesConsumed : "";
	}

	/**
	 * @param paidIdeImagesConsumed String
	 */
	public void setPaidIdeImagesConsumed(final String paidIdeImagesConsumed) {
		this.paidIdeImagesConsumed = paidIdeImagesConsumed;
	}

	/**
	 * Returns the live list rather than a copy, so adding to or clearing it changes what this
	 * object later looks up.
	 */
	public List<YearMonthCombinationDTO> getYearMonthCombinationDTOList() {
		return this.yearMonthCombinationDTOList;
	}

	/**
	 * @param yearMonthCombinations String
	 */
	public void setYearMonthCombinations(final String yearMonthCombinations) {
		// The list is cleared first so that each call replaces the previous entries instead of
		// appending to them; null or empty input leaves the list empty.
		this.getYearMonthCombinationDTOList().clear();

		if (StringUtil.isNotNullAndNotEmpty(yearMonthCombinations)) {
			// Pieces are not trimmed, so a piece with a space after the comma fails to parse as an
			// integer and is dropped; pieces keep their input order and duplicates are all kept.
			for (String yearMonthText : yearMonthCombinations.split(",")) {
				try {
					// The constructor throws on a piece without a second part, on non-numeric
					// parts, or on a month outside 1 to 12; the catch drops that piece and keeps
					// the others.
					final YearMonthCombinationDTO yearMonthCombination = new YearMonthCombinationDTO(yearMonthText);

					this.getYearMonthCombinationDTOList().add(yearMonthCombination);
				} catch (Exception e) {
					// do nothing.
				}
			}
		}
	}

	/**
	 * @param text String
	 */
	public YearMonthCombinationDTO getYearMonthCombinationDTOFromText(final String text) {
		// Stays null when no entry matches, so callers must handle a null result.
		YearMonthCombinationDTO yearMonthCombinationDTO = null;

		for (YearMonthCombinationDTO yearMonthCombination : this.yearMonthCombinationDTOList) {
			// Compares against each entry's localized display name (month name, a space, then the
			// year), ignoring case; text must not be null, and the first match wins.
			if (text.equalsIgnoreCase(yearMonthCombination.toString())) {
				yearMonthCombinationDTO = yearMonthCombination;
				break;
			}
		}

		return yearMonthCombinationDTO;
	}

	/**
	 * Can return null, unlike the other string getters.
	 */
	public String getMailToAddress() {
		return mailToAddress;
	}

	/**
	 * @param mailToAddress String
	 */
	public void setMailToAddress(final String mailToAddress) {
		this.mailToAddress = mailToAddress;
	}
}

/*
 * Pairs each license property's display name with a lowercase, underscore-separated key, one enum
 * constant per property. Lookups go from a display name to its key through the static
 * getResourceLabel, while getResourcelabel returns one constant's own key.
 */
package com.telrinex.gxt.systemconfig.client.presenter.licensedetails;

import com.telrinex.dcma.shared.enums.OCRLanguageLicencePackDetail;

/**
 * Package-private, so only code in this package can use these lookups.
 */
enum LicenseDisplayProperties {

	/**
	 * In each constant the first string is the name that getResourceLabel matches and the second
	 * is the key it returns. The two language pack names are taken from
	 * OCRLanguageLicencePackDetail instead of literals, so matching them depends on those values.
	 */
	LICENCE_EXPIRY_DATE("License Expiry Date", "licence_expiry_date"), MAC_ADDRESS("MAC-Address", "mac_address"), NUMBER_OF_CORES(
			"Number of Cores", "no_of_cores"), REPORTING_LICENSE_TYPE("Reporting License Type", "reporting_license_type"), WEB_SERVICE_SWITCH(
			"Web Service Switch", "web_service_switch"), VERIFY_PLATINUM_SWITCH("Verify Platinum Switch",
			"verify_plantinum_switch"), HIGH_PERFORMANCE_SWITCCH("High Performance Switch", "high_perfromance_switch"), LICENCE_EXPIRATION_MESSAGE(
			"License Expiration Display Message", "licence_expiration_message"), ANNUAL_IMAGE_COUNT("Annual Image Count",
			"annual_image_count"), ANNUAL_OVERAGE_IMAGE_COUNT("Annual Overage Image Count", "annual_overage_image_count"), WEB_SERVICE_HITS_PER_DAY(
			"Web Service Hits Per Day", "ws_hits_per_day"), WEB_SERVICE_LICENSE_TYPE("Web Service License Type", "ws_license_type"), REMAINING_NUMBER_OF_IMAGES(
			"Remaining Number of Images", "remaining_number_of_images"), IDE_ANNUAL_IMAGE_COUNT("IDE Annual Image Count",
			"ide_annual_image_count"), IDE_REMAINING_NUMBER_OF_IMAGES("IDE Remaining Number of Images",
			"ide_remaining_number_of_images"), IDE_EXPIRY_DATE("IDE Expiry Date", "ide_expiry_date"), IDE_SWITCH("IDE Switch",
			"ide_switch"), REMAINING_HITS_PER_DAY("Remaining Hits Per Day", "remaining_hits_per_day"), OPERATING_SYSTEM(
			"Operating System", "operating_system"), LICENSE_TYPE("License Type", "license_type"), LICENSE_VERSION(
			"License Version", "license_version"), OCR_LANGUAGES("OCR Languages", "ocr_languages"), LANGUAGE_PACK_ARABIC(
			OCRLanguageLicencePackDetail.ARABIC.getLanguageName(), "language_pack_arabic"), LANGUAGE_PACK_ASIAN(
			OCRLanguageLicencePackDetail.ASIAN.getLanguageName(), "language_pack_asian"), PREMIMUM_BATCH_CLASSES(
			"Premium Batch Classes", "premium_batch_classes"), APPLICATION_VERSION("Application Version", "application_version"), ICRPLUS_REMAINING_NUMBER_OF_IMAGES(
			"ICRPlus Remaining Number of Images", "icrplus_remaining_number_of_images"), ICRPLUS_SWITCH("ICRPlus Switch",
			"icrplus_switch"), ICRPLUS_EXPIRATION_DATE("ICRPlus Expiry Date", "icrplus_expiration_date"), ICRPLUS_IMAGE_COUNT(
			"ICRPlus Annual Image Count", "icrplus_image_count"), LICENSE_ENVIRONMENT_TYPE("License Environment Type",
			"license_environment_type"), LICENSE_MODEL_TYPE("License Model Type", "license_model_type"), LICENSE_ACCOUNT_NAME(
			"License Account Name", "license_account_name"), LICENSE_ID("License Id", "license_id");

	/**
	 * The name argument fills propertyName and the label argument fills propertyLabel, so the
	 * value called the label is the key, not the display name.
	 */
	LicenseDisplayProperties(final String name, final String label) {
		propertyName = name;
		propertyLabel = label;
	}

	/**
	 * propertyName.
	 */
	private String propertyName;

	/**
	 * propertyLabel.
	 */
	private String propertyLabel;

	/**
	 * @return the property label.
	 */
	public String getResourcelabel() {
		// Returns this constant's key, for example licence_expiry_date for LICENCE_EXPIRY_DATE.
		return propertyLabel;
	}

	/**
	 * @param name
	 * @return label.
	 */
	public static String getResourceLabel(final String name) {
		// Returns null both when name is null and when no constant's display name matches.
		String label = null;
		if (null != name) {
			LicenseDisplayProperties[] values = values();
			for (LicenseDisplayProperties property : values) {
				// Matching ignores case and scans in declaration order, stopping at the first hit;
				// for "license expiry date" the result is licence_expiry_date.
				if (name.equalsIgnoreCase(property.propertyName)) {
					label = property.propertyLabel;
					break;
				}
			}
		}
		return label;
	}
}

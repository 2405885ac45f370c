/*
 * Loads the license properties from the server as a key/value map, turns each entry into a grid
 * row with a localized label and a formatted value, and shows the rows in the view. The row list
 * is cached on the controller. bind uses that cache when it is non-empty; otherwise
 * getLicenseDetails makes an async call whose success callback fills the cache and loads the grid.
 * Conversion makes two passes over the map: it first works out the annual image count to display,
 * then applies the per-key formatting rules.
 */
package com.telrinex.gxt.systemconfig.client.presenter.licensedetails;

import com.telrinex.dcma.shared.enums.OCRLanguageLicencePackDetail;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.LicenseDetailsDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.licensedetails.LicenseDetailsGridView;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class LicenseDetailsGridPresenter extends SystemConfigInlinePresenter<LicenseDetailsGridView> {

	public LicenseDetailsGridPresenter(final SystemConfigController controller, final LicenseDetailsGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// An empty or missing cache triggers a server fetch, so the rows are requested only once
		// per controller while the cache holds data.
		if (CollectionUtil.isEmpty(controller.getLicenseDetailsDTOList())) {
			getLicenseDetails();
		} else {
			view.setDataAndLoadGrid(controller.getLicenseDetailsDTOList());
		}

	}

	private void getLicenseDetails() {
		if (CollectionUtil.isEmpty(controller.getLicenseDetailsDTOList())) {
			controller.getRpcService().getLicenseDetails(new AsyncCallback<Map<String, String>>() {

				@Override
				public void onFailure(final Throwable caught) {
					// On failure the grid and the cache are left untouched, so a later bind tries
					// the request again.
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("unable_to_get_license_details"), DialogIcon.ERROR);
				}

				@Override
				public void onSuccess(final Map<String, String> licenseRecords) {
					if (null != licenseRecords) {
						List<LicenseDetailsDTO> licenseDetailsDTOs = convertLicenseRecordsIntoDto(licenseRecords);
						// An empty map yields an empty list, which is neither cached nor shown and
						// raises no dialog, so the next bind fetches again.
						if (null != licenseDetailsDTOs && !licenseDetailsDTOs.isEmpty()) {
							controller.setLicenseDetailsDTOList(licenseDetailsDTOs);
							view.setDataAndLoadGrid(controller
									.getLicenseDetailsDTOList());
						}
					} else {
						// A null map is reported with the same error dialog as a failed call.
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("unable_to_get_license_details"), DialogIcon.ERROR);
					}
				}
			});
		}
	}

	@Override
	public void injectEvents(final EventBus eventBus) {

	}

	/**
	 * This method will convert license records into list of LicenseDetailsDTO
	 */
	private List<LicenseDetailsDTO> convertLicenseRecordsIntoDto(final Map<String, String> licenseRecords) {
		List<LicenseDetailsDTO> licenseDetailsDTOs = new ArrayList<LicenseDetailsDTO>();
		// These stay empty strings when the map lacks the matching key, so the later parse fails
		// and the raw value is kept.
		String imageCount = "";
		String overageImageCount = "";
		for (Entry<String, String> entry : licenseRecords.entrySet()) {
			if ("Annual Image Count".equalsIgnoreCase(entry.getKey())) {
				imageCount = entry.getValue();
			}
			if ("Annual Overage Image Count".equalsIgnoreCase(entry.getKey())) {
				overageImageCount = entry.getValue();
			}
		}

		// A value of -1 means unlimited, so the subtraction is skipped. For example, 10000 and
		// 2500 give a displayed count of 7500. If either string is not an integer, the exception
		// is ignored and imageCount keeps its raw value.
		if (!imageCount.equals("-1") && !overageImageCount.equals("-1"))

		{
			try {
				int annualImageCount = Integer.parseInt(imageCount);
				int annualOverageCount = Integer.parseInt(overageImageCount);
				Integer difference = annualImageCount - annualOverageCount;
				imageCount = difference.toString();
			} catch (Exception e) {

			}

		}
		for (Entry<String, String> entry : licenseRecords.entrySet()) {

			LicenseDetailsDTO dto = new LicenseDetailsDTO();
			// The map key is turned into a resource label, which is then localized for the row
			// name.
			dto.setPropertyName(LocaleDictionary.getConstantValue(LicenseDisplayProperties.getResourceLabel(entry.getKey())));
			dto.setPropertyValue(entry.getValue());
			// The annual row shows the value computed above rather than the raw entry. It shows
			// the localized unlimited text when that value is -1 or the literal "null".
			if ("Annual Image Count".equalsIgnoreCase(entry.getKey()))

			{
				if (imageCount.equals("-1") || "null".equalsIgnoreCase(imageCount)) {
					dto.setPropertyValue(LocaleDictionary.getConstantValue("annual_image_count_property_value_unlimited"));
				} else {
					dto.setPropertyValue(imageCount);
				}
			}

			if ("Annual Overage Image Count".equalsIgnoreCase(entry.getKey())
					|| "Remaining Number of Images".equalsIgnoreCase(entry.getKey()))

			{
				{
					if (entry.getValue().equals("-1") || "null".equalsIgnoreCase(entry.getValue())) {
						dto.setPropertyValue(LocaleDictionary.getConstantValue("annual_image_count_property_value_unlimited"));
					}
				}
			}

			// Unlimited web service hits use their own localized text instead of the image-count
			// one.
			if ("Web Service Hits Per Day".equalsIgnoreCase(entry.getKey()) || "Remaining Hits Per Day".equalsIgnoreCase(entry.getKey()))

			{
				if (entry.getValue().equals("-1")) {
					dto.setPropertyValue(LocaleDictionary.getConstantValue("ws_hits_per_day_property_value"));
				}
			}

			if ("IDE Annual Image Count".equalsIgnoreCase(entry.getKey()) || "IDE Remaining Number of Images".equalsIgnoreCase(entry.getKey()))

			{
				if (entry.getValue().equals("-1")) {
					dto.setPropertyValue(LocaleDictionary.getConstantValue("annual_image_count_property_value_unlimited"));
				}
			}

			if ("ICRPlus Annual Image Count".equalsIgnoreCase(entry.getKey())
					|| "ICRPlus Remaining Number of Images".equalsIgnoreCase(entry.getKey())
					)

			{
				if (entry.getValue().equals("-1")) {
					dto.setPropertyValue(LocaleDictionary.getConstantValue("annual_image_count_property_value_unlimited"));
				}
			}

			if ("License Environment Type".equalsIgnoreCase(entry.getKey()))

			{
				dto.setPropertyValue(controller.getLicenseEnvironmentTypeDisplayText(entry.getValue()));
			}
			if ("License Model Type".equalsIgnoreCase(entry.getKey()))

			{
				dto.setPropertyValue(controller.getLicenseSalesModelDisplayText(entry.getValue()));
			}

			// This key is matched case-sensitively, unlike the other keys.
			if ("OCR Languages".equals(entry.getKey())) {
				String languageNames = getLanguageNames(entry.getValue());
				dto.setPropertyValue(languageNames);
			}
			// This check runs last, so an on/off value overrides any earlier formatting and is
			// shown in upper case.
			if (entry.getValue().trim().equalsIgnoreCase("on") || entry.getValue().trim().equalsIgnoreCase("off"))

			{
				dto.setPropertyValue(entry.getValue().toUpperCase());
			}
			licenseDetailsDTOs.add(dto);
		}
		return licenseDetailsDTOs;
	}

	/**
	 * Splits the codes on ";" and adds the localized name of every matching enum constant other
	 * than DEFAULT. A separator is appended after each name except one from the last code, so
	 * "a;b" becomes "NameA;NameB". Codes with no match add nothing.
	 */
	private String getLanguageNames(final String languageCodes) {
		StringBuilder languageNames = new StringBuilder("");
		if (!StringUtil.isNullOrEmpty(languageCodes)) {
			String[] codes = languageCodes.split(";");
			for (int i = 0; i < codes.length; i++) {
				String code = codes[i];
				for (OCRLanguageLicencePackDetail detail : OCRLanguageLicencePackDetail.values()) {
					if (detail.getLanguageCode().equals(code) && !OCRLanguageLicencePackDetail.DEFAULT.equals(detail)) {
						languageNames.append(LocaleDictionary.getConstantValue(LicenseDisplayProperties.getResourceLabel(detail.getLanguageName())));
						if (i < codes.length - 1) {
							languageNames.append(";");
						}
					}
				}
			}
		}
		// A null or empty input returns an empty string.
		return languageNames.toString();
	}

}

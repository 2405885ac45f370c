/*
 * Loads the license consumption report details and shows them in the main report view. On bind, a
 * details DTO already cached in the controller is reused; otherwise an RPC fetches a map of string
 * keys to string values. That map is converted into a DTO, stored in the controller and then
 * passed to the view. During conversion, known keys are copied onto DTO fields, the two switch
 * values become booleans, and the transact image allowance is reduced by the overage allowance. A
 * download presenter is built over the nested download view and shares the same controller.
 */
package com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.licenseconsumptionreport.DTO.LicenseConsumptionReportDetailsDTO;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport.LicenseConsumptionReportMainView;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;

public class LicenseConsumptionReportMainPresenter extends SystemConfigInlinePresenter<LicenseConsumptionReportMainView>
{

	/**
	 * Built over the nested download view; it reads the details DTO that this presenter stores in
	 * the controller.
	 */
	private final LicenseConsumptionReportDownloadPresenter licenseConsumptionReportDownloadPresenter;

	public LicenseConsumptionReportMainPresenter(final SystemConfigController controller, final LicenseConsumptionReportMainView view)
	{
		super(controller, view);
		licenseConsumptionReportDownloadPresenter = new LicenseConsumptionReportDownloadPresenter(controller, view
		        .getLicenseConsumptionReportDownloadView());
	}

	@Override
	public void bind()
	{
		// The controller caches the DTO, so reopening the report reuses it without a second RPC;
		// only a null DTO starts a fetch.
		if (null == controller.getLicenseConsumptionLicenseDetailsDTO())
		{
			getLicenseConsumptionReportDetails();
		}
		else
		{
			view.setLicenseConsumptionReportDetailsDTO(controller.getLicenseConsumptionLicenseDetailsDTO());
		}
	}

	/**
	 * Fetches the license consumption report details from the server, stores them in the controller and shows them in the view.
	 */
	private void getLicenseConsumptionReportDetails()
	{
		if (null == controller.getLicenseConsumptionLicenseDetailsDTO())
		{
			// If the call fails, an error dialog is shown and nothing is cached, so the next bind
			// tries the fetch again.
			controller.getRpcService().getLicenseConsumptionReportDetails(new AsyncCallback<Map<String, String>>()
			{

				@Override
				public void onFailure(final Throwable caught)
				{
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					        LocaleDictionary.getMessageValue("lcr_unable_to_get_license_consumption_report"),
					        DialogIcon.ERROR);

				}

				@Override
				public void onSuccess(final Map<String, String> data)
				{
					// A null map is handled like a failed call and gets the same error dialog.
					if (null != data)
					{
						LicenseConsumptionReportDetailsDTO licenseConsumptionLicenseDetailsDTO = null;
						// Any exception thrown during conversion leaves the DTO null, so nothing
						// is cached or shown and no dialog appears.
						try
						{
							licenseConsumptionLicenseDetailsDTO = convertLicenseConsumptionDataIntoDto(data);
						}
						catch (Exception e)
						{
							// NOOP
						}
						if (null != licenseConsumptionLicenseDetailsDTO)
						{
							// Stored in the controller first, so the view, later binds and the
							// download presenter all read this same instance.
							controller.setLicenseConsumptionLicenseDetailsDTO(licenseConsumptionLicenseDetailsDTO);
							view.setLicenseConsumptionReportDetailsDTO(controller.getLicenseConsumptionLicenseDetailsDTO());
						}
					}
					else
					{
						DialogUtil
						        .showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						                .getMessageValue("lcr_unable_to_get_license_consumption_report"),
						                DialogIcon.ERROR);
					}

				}
			});
		}
	}

	/**
	 * Maps the key/value data received from the server onto a report details DTO.
	 */
	private LicenseConsumptionReportDetailsDTO convertLicenseConsumptionDataIntoDto(final Map<String, String> licenseConsumptionActualData)
	{
		final LicenseConsumptionReportDetailsDTO licenseConsumptionLicenseDetailsDTO = new LicenseConsumptionReportDetailsDTO();
		// Keys with no matching case fall to the default branch and are ignored; a key missing
		// from the map leaves its DTO field at its initial value.
		for (final Map.Entry<String, String> entry : licenseConsumptionActualData.entrySet())
		{
			switch (entry.getKey())
			{
				case "lcr_license_account_name":
				{
					licenseConsumptionLicenseDetailsDTO.setAccountName(entry.getValue());
					break;
				}
				case "lcr_license_server_type":
				{
					// Server type and sales model are stored as the controller's display text for
					// the raw value, not as the raw value itself.
					licenseConsumptionLicenseDetailsDTO.setServerType(this.controller.getLicenseEnvironmentTypeDisplayText(entry
					        .getValue()));
					break;
				}
				case "lcr_license_sales_model":
				{
					licenseConsumptionLicenseDetailsDTO.setSalesModel(this.controller.getLicenseSalesModelDisplayText(entry.getValue()));
					break;
				}
				case "lcr_license_version":
				{
					licenseConsumptionLicenseDetailsDTO.setLicenseVersion(entry.getValue());
					break;
				}
				case "lcr_license_id":
				{
					licenseConsumptionLicenseDetailsDTO.setLicenseId(entry.getValue());
					break;
				}
				case "lcr_license_date_expiry":
				{
					licenseConsumptionLicenseDetailsDTO.setLicenseExpiryDate(entry.getValue());
					break;
				}
				case "lcr_license_mac_address":
				{
					licenseConsumptionLicenseDetailsDTO.setLicenseMacAddress(entry.getValue());
					break;
				}
				case "lcr_consumption_auto_upload_last_date":
				{
					licenseConsumptionLicenseDetailsDTO.setAutoUploadLastDate(entry.getValue());
					break;
				}
				case "lcr_consumption_current_consumption_date":
				{
					licenseConsumptionLicenseDetailsDTO.setCurrentConsumptionDate(entry.getValue());
					break;
				}
				case "lcr_consumption_transact_image_allowance":
				{
					licenseConsumptionLicenseDetailsDTO.setTransactImageAllowance(entry.getValue());
					break;
				}
				case "lcr_consumption_transact_image_overage_allowance":
				{
					licenseConsumptionLicenseDetailsDTO.setTransactImageOverageAllowance(entry.getValue());
					break;
				}
				case "lcr_consumption_transact_Images_consumed":
				{
					licenseConsumptionLicenseDetailsDTO.setTransactImagesConsumed(entry.getValue());
					break;
				}
				case "lcr_consumption_hrp_switch":
				{
					// True only when the value is ON in any letter case; every other value gives
					// false.
					licenseConsumptionLicenseDetailsDTO.setPaidHrpSwitch(entry.getValue().equalsIgnoreCase("ON"));
					break;
				}
				case "lcr_consumption_hrp_image_allowance":
				{
					licenseConsumptionLicenseDetailsDTO.setPaidHrpImageAllowance(entry.getValue());
					break;
				}
				case "lcr_consumption_hrp_images_consumed":
				{
					licenseConsumptionLicenseDetailsDTO.setPaidHrpImagesConsumed(entry.getValue());
					break;
				}
				case "lcr_consumption_ide_switch":
				{
					licenseConsumptionLicenseDetailsDTO.setPaidIdeSwitch(entry.getValue().equalsIgnoreCase("ON"));
					break;
				}
				case "lcr_consumption_ide_image_allowance":
				{
					licenseConsumptionLicenseDetailsDTO.setPaidIdeImageAllowance(entry.getValue());
					break;
				}
				case "lcr_consumption_ide_images_consumed":
				{
					licenseConsumptionLicenseDetailsDTO.setPaidIdeImagesConsumed(entry.getValue());
					break;
				}
				case "lcr_download_year_month_combinations":
				{
					licenseConsumptionLicenseDetailsDTO.setYearMonthCombinations(entry.getValue());
					break;
				}
				case "lcr_email_to_address":
				{
					licenseConsumptionLicenseDetailsDTO.setMailToAddress(entry.getValue());
					break;
				}
				default:
				{
					break;
				}
			}
		}
		// A value of -1 in either allowance skips the adjustment and keeps both raw strings as
		// they are.
		if (!licenseConsumptionLicenseDetailsDTO.getTransactImageAllowance().equals("-1")
		        && !licenseConsumptionLicenseDetailsDTO.getTransactImageOverageAllowance().equals("-1")) {
			// For an allowance of 1000 and an overage allowance of 200, the stored allowance
			// becomes 800. If either value is not an integer, parseInt throws before the setter
			// runs, and the original strings are kept.
			try {
				final int transactImageAllowance = Integer.parseInt(licenseConsumptionLicenseDetailsDTO.getTransactImageAllowance());
				final int transactImageOverageAllowance = Integer.parseInt(licenseConsumptionLicenseDetailsDTO.getTransactImageOverageAllowance());
				final Integer totalImagesAvailable = transactImageAllowance - transactImageOverageAllowance;
				licenseConsumptionLicenseDetailsDTO.setTransactImageAllowance(totalImagesAvailable.toString());
			}
			catch (Exception e) {
				// NOOP
			}
		}
		return licenseConsumptionLicenseDetailsDTO;
	}

	@Override
	public void injectEvents(EventBus eventBus)
	{
	}
}

package com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.licenseconsumptionreport.DTO.LicenseConsumptionReportDetailsDTO;
import com.telrinex.gxt.systemconfig.client.licenseconsumptionreport.DTO.YearMonthCombinationDTO;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport.LicenseConsumptionReportDownloadView;
import com.google.gwt.event.shared.EventBus;

/**
 * This is class uses to download the license consumption report.
 * @file LicenseConsumptionReportDownloadPresenter.java
 * 
 */
public class LicenseConsumptionReportDownloadPresenter extends SystemConfigInlinePresenter<LicenseConsumptionReportDownloadView>
{
	/**
	 * instantiates a new License Consumption Report Download Presenter.
	 * @param controller the System Config Controller
	 * @param view the LicenseConsumptionReportDownloadView Panel
	 */
	public LicenseConsumptionReportDownloadPresenter(final SystemConfigController controller, final LicenseConsumptionReportDownloadView view)
	{
		super(controller, view);
	}

	@Override
	public void bind()
	{
	}

	@Override
	public void injectEvents(EventBus eventBus)
	{
	}

	/**
	 * Fetches the value of combo box and if selection is valid then submits the download form for that year and month.
	 */
	public void onDownloadClicked()
	{
		String downloadComboText = view.getDownloadComboText();
		// Assumes the report details are already in the controller; a null DTO here would throw
		// before the combo text is checked.
		YearMonthCombinationDTO selectedYearMonthCombinationDTO = (controller.getLicenseConsumptionLicenseDetailsDTO())
		        .getYearMonthCombinationDTOFromText(downloadComboText);
		// Null means the combo text matched no known year and month, for example typed text or no
		// selection, so an error dialog is shown and no form is sent.
		if (null == selectedYearMonthCombinationDTO)
		{
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
			        LocaleDictionary.getMessageValue("lcr_invalid_selection_for_year_month_combo"), DialogIcon.ERROR);

		}
		else
		{

			view.addAndSubmitForm(selectedYearMonthCombinationDTO.getYear().toString(), selectedYearMonthCombinationDTO.getMonth()
			        .toString());
		}
	}
	
	/**
	 * Send an email to Mail to Address mention in the DTO.
	 */
	public void onEmailClicked() {
		// Reads the details the main presenter cached in the controller; this call throws if they
		// were never loaded.
		final LicenseConsumptionReportDetailsDTO LCReportDetailsDTO = (controller.getLicenseConsumptionLicenseDetailsDTO());
		final String address = LCReportDetailsDTO.getMailToAddress();
		final String accountName = LCReportDetailsDTO.getAccountName();
		final String serverType = LCReportDetailsDTO.getServerType();
		final String licenseID = LCReportDetailsDTO.getLicenseId();
		
		// The subject joins account, server type and licence id with colons, for example
		// "Acme:Production:L123"; a field that is null appears as "null".
		final String subject = accountName + ":" + serverType + ":" + licenseID;
		final String body = LocaleDictionary.getConstantValue("lcr_email_body_text");
		
		view.invokeBrowserMailToHandling(address, subject, body);
	}

}

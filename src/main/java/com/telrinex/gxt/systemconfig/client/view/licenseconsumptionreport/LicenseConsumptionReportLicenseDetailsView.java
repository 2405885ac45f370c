/*
 * Shows one license's details as seven caption and value label pairs built from a UiBinder
 * template. The constructor binds the template, fills each caption from the locale dictionary and
 * blanks each value. The values are filled later by setLicenseConsumptionReportDetailsDTO, which
 * can be called again whenever new report details arrive.
 */
package com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.systemconfig.client.licenseconsumptionreport.DTO.LicenseConsumptionReportDetailsDTO;
import com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport.LicenseConsumptionReportLicenseDetailsPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class LicenseConsumptionReportLicenseDetailsView extends SystemConfigInlineView<LicenseConsumptionReportLicenseDetailsPresenter> {
  /**
   * Each caption label like this one is paired with the value label declared after it. The
   * template must declare a widget under each of these field names or binding fails.
   */
  @UiField
  protected Label accountNameLabel;
  
  @UiField
  protected Label accountName;
  
  @UiField
  protected Label serverTypeLabel;
  
  @UiField
  protected Label serverType;
  
  @UiField
  protected Label salesModelLabel;
  
  @UiField
  protected Label salesModel;
  
  @UiField
  protected Label licenseVersionLabel;
  
  @UiField
  protected Label licenseVersion;
  
  @UiField
  protected Label licenseIdLabel;
  
  @UiField
  protected Label licenseId;
  
  @UiField
  protected Label licenseExpiryDateLabel;
  
  @UiField
  protected Label licenseExpiryDate;
  
  @UiField
  protected Label licenseMacAddressLabel;
  
  @UiField
  protected Label licenseMacAddress;
  
  @UiField
  protected VerticalLayoutContainer consumptionReportLicenseDetails;
  
  /**
   * GWT.create builds the generated binder once for the class, and all instances share it.
   */
  private static final Binder binder = GWT.create(Binder.class);

  public LicenseConsumptionReportLicenseDetailsView() {
    // Binding must come first because the @UiField labels stay null until createAndBindUi fills
    // them, and the next two calls would fail on them.
    initWidget(binder.createAndBindUi(this));
    setLabelCaptions();
    setInitialValues();
  }

  /**
   * Captions are looked up by key only at construction, so they use the locale that is loaded when
   * the view is built.
   */
  private void setLabelCaptions() {
    accountNameLabel.setText(LocaleDictionary.getConstantValue("lcr_license_account_name_label"));
    serverTypeLabel.setText(LocaleDictionary.getConstantValue("lcr_license_server_type_label"));
    salesModelLabel.setText(LocaleDictionary.getConstantValue("lcr_license_sales_model_label"));
    licenseVersionLabel.setText(LocaleDictionary.getConstantValue("lcr_license_version_label"));
    licenseIdLabel.setText(LocaleDictionary.getConstantValue("lcr_license_id_label"));
    licenseExpiryDateLabel.setText(LocaleDictionary.getConstantValue("lcr_license_date_expiry_label"));
    licenseMacAddressLabel.setText(LocaleDictionary.getConstantValue("lcr_license_mac_address_label"));
  }

  /**
   * Every value starts empty, so no template placeholder text shows before details arrive.
   */
  private void setInitialValues() {
    accountName.setText("");
    serverType.setText("");
    salesModel.setText("");
    licenseVersion.setText("");
    licenseId.setText("");
    licenseExpiryDate.setText("");
    licenseMacAddress.setText("");
  }

  public void setLicenseConsumptionReportDetailsDTO(LicenseConsumptionReportDetailsDTO licenseConsumptionReportDetailsDTO) {
    // A null DTO returns at once and leaves the values shown before, which are blank on the first
    // call.
    if (licenseConsumptionReportDetailsDTO == null) {
      return;
    }

    // Each value label takes the matching getter's string unchanged, with no formatting. The
    // expiry date, for example, appears exactly as the DTO holds it.
    accountName.setText(licenseConsumptionReportDetailsDTO.getAccountName());
    serverType.setText(licenseConsumptionReportDetailsDTO.getServerType());
    salesModel.setText(licenseConsumptionReportDetailsDTO.getSalesModel());
    licenseVersion.setText(licenseConsumptionReportDetailsDTO.getLicenseVersion());
    licenseId.setText(licenseConsumptionReportDetailsDTO.getLicenseId());
    licenseExpiryDate.setText(licenseConsumptionReportDetailsDTO.getLicenseExpiryDate());
    licenseMacAddress.setText(licenseConsumptionReportDetailsDTO.getLicenseMacAddress());
  }

  interface Binder extends UiBinder<Widget, LicenseConsumptionReportLicenseDetailsView> {
  }
}

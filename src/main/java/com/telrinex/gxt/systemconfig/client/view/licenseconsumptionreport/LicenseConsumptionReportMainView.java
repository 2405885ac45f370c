/*
 * Builds the license consumption report page from three child views (license block, consumption
 * block and download) inside a scroll panel. One report details DTO is passed on to all three. The
 * download view is also exposed through a getter so the caller can act on it directly.
 */
package com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport;

import com.telrinex.gxt.systemconfig.client.licenseconsumptionreport.DTO.LicenseConsumptionReportDetailsDTO;
import com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport.LicenseConsumptionReportMainPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class LicenseConsumptionReportMainView extends SystemConfigInlineView<LicenseConsumptionReportMainPresenter> {
  @UiField
  protected ScrollPanel licenseConsumptionReportScrollPanel;

  @UiField
  protected LicenseConsumptionReportLicenseBlockView licenseConsumptionReportLicenseBlockView;

  @UiField
  protected LicenseConsumptionReportConsumptionBlockView licenseConsumptionReportConsumptionBlockView;

  @UiField
  protected LicenseConsumptionReportDownloadView licenseConsumptionReportDownloadView;

  private static final Binder binder = GWT.create(Binder.class);

  public LicenseConsumptionReportMainView() {
    // Binding creates the scroll panel and the three child views, so addCSSStyles can only run
    // after it.
    initWidget(binder.createAndBindUi(this));
    addCSSStyles();
  }

  private void addCSSStyles() {
    licenseConsumptionReportScrollPanel.addStyleName("licenseConsumptionScrollPanel");
  }

  /**
   * The same DTO instance is passed to each child in turn, null included. There is no check here,
   * so each child decides how to handle null.
   */
  public void setLicenseConsumptionReportDetailsDTO(LicenseConsumptionReportDetailsDTO licenseConsumptionReportDetailsDTO) {
    licenseConsumptionReportLicenseBlockView.setLicenseConsumptionReportDetailsDTO(licenseConsumptionReportDetailsDTO);
    licenseConsumptionReportConsumptionBlockView.setLicenseConsumptionReportDetailsDTO(licenseConsumptionReportDetailsDTO);
    licenseConsumptionReportDownloadView.setLicenseConsumptionReportDetailsDTO(licenseConsumptionReportDetailsDTO);
  }

  /**
   * Returns the bound child instance, so the caller acts on the widget that is actually on screen.
   */
  public LicenseConsumptionReportDownloadView getLicenseConsumptionReportDownloadView() {
    return licenseConsumptionReportDownloadView;
  }

  /**
   * The template root is a VerticalPanel, which initWidget wraps as this composite's widget.
   */
  interface Binder extends UiBinder<VerticalPanel, LicenseConsumptionReportMainView> {
  }
}

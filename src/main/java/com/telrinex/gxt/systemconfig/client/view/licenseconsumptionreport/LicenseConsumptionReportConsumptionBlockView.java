package com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.systemconfig.client.licenseconsumptionreport.DTO.LicenseConsumptionReportDetailsDTO;
import com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport.LicenseConsumptionReportConsumptionBlockPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;

/**
 * This class is a view class for the consumption section of the license consumption report.
 *
 */
public class LicenseConsumptionReportConsumptionBlockView extends
		SystemConfigInlineView<LicenseConsumptionReportConsumptionBlockPresenter> {

    /**
     * sectionHeaderPanel - contains group heading control.
     */
    @UiField
    protected ContentPanel sectionHeaderPanel;

    /** The Constant binder of type {@link Binder} to use the automatic UI generation. */
    private static final Binder binder = GWT.create(Binder.class);
    /**
     * Created in the constructor and placed inside sectionHeaderPanel; this block view hands each
     * DTO down to it.
     */
    protected LicenseConsumptionReportConsumptionDetailsView licenseConsumptionReportConsumptionDetailsView;

    /**
     * Initializes all the fields declared by passing the result of createAndBindUi to initWidget,
     * sets the group heading and adds the consumption details view to the section panel.
     */
    public LicenseConsumptionReportConsumptionBlockView() {
    	
    	// Binding must come first so that sectionHeaderPanel is populated before it is styled and
    	// given its heading.
    	initWidget((Widget)binder.createAndBindUi(this));
        sectionHeaderPanel.addStyleName("panelHeader");
        // The leading space is prepended to the localized heading text, giving for example "
        // Consumption".
        sectionHeaderPanel.setHeadingText(StringUtil.concatenate(new String[] {" ", LocaleDictionary.getConstantValue("lcr_consumption_group_heading")}));
        
        licenseConsumptionReportConsumptionDetailsView = new LicenseConsumptionReportConsumptionDetailsView();
        sectionHeaderPanel.setWidget(licenseConsumptionReportConsumptionDetailsView);
    }

    /**
     * Forwards the DTO unchanged; a null DTO is ignored by the details view.
     */
    public void setLicenseConsumptionReportDetailsDTO(LicenseConsumptionReportDetailsDTO LicenseConsumptionReportDetailsDTO) {
    	
    	licenseConsumptionReportConsumptionDetailsView.setLicenseConsumptionReportDetailsDTO(LicenseConsumptionReportDetailsDTO);
    }
    
	interface Binder extends UiBinder<ContentPanel, LicenseConsumptionReportConsumptionBlockView>{
	}
	
}

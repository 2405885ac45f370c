/*
 * Shows one report's license consumption figures in labels that UiBinder creates. The constructor
 * binds the fields, sets bold styles and captions from LocaleDictionary, blanks the value labels,
 * and hides the paid add-on details behind an "unavailable" message.
 * setLicenseConsumptionReportDetailsDTO then fills the labels from the DTO. It formats allowances
 * through getAppropriateAllowanceText, puts zeros in add-ons whose switch is off, and finally sets
 * the panels' visibility from the two switches.
 */
package com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.systemconfig.client.licenseconsumptionreport.DTO.LicenseConsumptionReportDetailsDTO;
import com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport.LicenseConsumptionReportConsumptionDetailsPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

/**
 * This class is a view class for LicenseConsumptionReportConsumptionDetailsView. It handles widget behavior.
 *
 */
public class LicenseConsumptionReportConsumptionDetailsView extends SystemConfigInlineView<LicenseConsumptionReportConsumptionDetailsPresenter> {

    @UiField
    protected Label autoUploadLastDateLabel;
    @UiField
    protected Label autoUploadLastDate;
    @UiField
    protected Label currentConsumptionLabel;
    @UiField
    protected Label currentConsumptionDateLabel;
    @UiField
    protected Label currentConsumptionDate;
    @UiField
    protected Label transactApplicationLabel;
    @UiField
    protected Label transactImageAllowanceLabel;
    @UiField
    protected Label transactImageAllowance;
    @UiField
    protected Label transactImagesConsumedLabel;
    @UiField
    protected Label transactImagesConsumed;
    @UiField
    protected Label paidAddOnsLabel;
    @UiField
    protected Label paidHrpLabel;
    @UiField
    protected Label paidHrpImageAllowanceLabel;
    @UiField
    protected Label paidHrpImageAllowance;
    @UiField
    protected Label paidHrpImagesConsumedLabel;
    @UiField
    protected Label paidHrpImagesConsumed;
    @UiField
    protected Label paidIdeLabel;
    @UiField
    protected Label paidIdeImageAllowanceLabel;
    @UiField
    protected Label paidIdeImageAllowance;
    @UiField
    protected Label paidIdeImagesConsumedLabel;
    @UiField
    protected Label paidIdeImagesConsumed;
    @UiField
    protected Label noteExplainingConsumption;
    @UiField
    protected VerticalLayoutContainer consumptionReportConsumptionDetails;
    @UiField
    protected VerticalPanel paidAddOnsDetailsPanel;
    @UiField
    protected VerticalPanel paidHrpDetailsPanel;
    @UiField
    protected VerticalPanel paidIdeDetailsPanel;
    @UiField
    protected HorizontalPanel paidAddOnsUnavailableMessagePanel;
    @UiField
    protected Label paidAddonsUnavailableLabel;
    
    
    /** The Constant binder of type {@link Binder} to use the automatic UI generation. */
    private static final Binder binder = GWT.create(Binder.class);

    /**
     * Constructor
     */
    public LicenseConsumptionReportConsumptionDetailsView() {

        // This must run first because createAndBindUi assigns every @UiField label and panel. Each
        // later setup step dereferences those fields and would fail on null if it were moved above
        // this call.
        initWidget((Widget) binder.createAndBindUi(this));
        addCSSStyles();
        setLabelCaptions();
        setInitialValues();
        // Passing false for both flags hides the paid details panel and shows the unavailable
        // message. That is the state the view keeps until a DTO arrives.
        setPaidSectionVisibility(false, false);
    }

    /**
     * This method adds bold style names to the heading labels.
     */
    private void addCSSStyles() {
    	
    	// Only the five heading labels get the bold style; the caption and value labels keep their
    	// default style.
    	currentConsumptionLabel.addStyleName("boldTxt");
    	transactApplicationLabel.addStyleName("boldTxt");
    	paidAddOnsLabel.addStyleName("boldTxt");
    	paidHrpLabel.addStyleName("boldTxt");
    	paidIdeLabel.addStyleName("boldTxt");
    }

    /**
     * This method sets label captions from resource bundle.
     */
    private void setLabelCaptions() {
    	
    	autoUploadLastDateLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_auto_upload_last_date_label"));
    	currentConsumptionLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_current_consumption_label"));
    	currentConsumptionDateLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_current_consumption_date_label"));
    	transactApplicationLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_transact_application_label"));
    	transactImageAllowanceLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_transact_image_allowance_label"));
    	transactImagesConsumedLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_transact_Images_consumed_label"));
    	paidAddOnsLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_paid_addons_label"));
    	paidHrpLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_hrp_label"));
    	paidHrpImageAllowanceLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_hrp_image_allowance_label"));
    	paidHrpImagesConsumedLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_hrp_images_consumed_label"));
    	paidIdeLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_ide_label"));
    	paidIdeImageAllowanceLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_ide_image_allowance_label"));
    	paidIdeImagesConsumedLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_ide_images_consumed_label"));
    	noteExplainingConsumption.setText(LocaleDictionary.getConstantValue("lcr_consumption_note_label"));
    	paidAddonsUnavailableLabel.setText(LocaleDictionary.getConstantValue("lcr_consumption_paid_addons_unavailable_label"));
    }

    /**
     * This method sets initial values for widgets.
     */
    private void setInitialValues() {
    	
    	// The value labels start empty, so no stale numbers show before the first DTO, or at all
    	// if a null DTO is passed.
    	autoUploadLastDate.setText("");
    	currentConsumptionDate.setText("");
    	transactImageAllowance.setText("");
    	transactImagesConsumed.setText("");
    	paidHrpImageAllowance.setText("");
    	paidHrpImagesConsumed.setText("");
    	paidIdeImageAllowance.setText("");
    	paidIdeImagesConsumed.setText("");
    }
    
    /**
     * This method sets visibility of paid section label and widgets.
     * @param paidHrpVisibility A boolean to set the visibility of paid Hrp section.
     * @param paidIdeVisibility A boolean to set the visibility of paid Ide section.
     */
    private void setPaidSectionVisibility(boolean paidHrpVisibility, boolean paidIdeVisibility) {
		// The add-ons details panel shows when at least one switch is on. For example, (true,
		// false) shows the panel with the HRP section only, and (false, false) hides it.
		paidAddOnsDetailsPanel.setVisible(paidHrpVisibility || paidIdeVisibility);
		// This reads back the visibility just set on the details panel, so it must come after that
		// call. As a result, the unavailable message and the details panel are never visible
		// together.
		paidAddOnsUnavailableMessagePanel.setVisible(!paidAddOnsDetailsPanel.isVisible());
		paidHrpDetailsPanel.setVisible(paidHrpVisibility);
		paidIdeDetailsPanel.setVisible(paidIdeVisibility);
	}
    
    /**
     * This method returns corresponding text to be appeared for image allowance fields.
     * @param value DTO value
     * @param unlimitedLabelKey Corresponding locale key
     * @return String appropriate
     */
    private String getAppropriateAllowanceText(String value, String unlimitedLabelKey) {
    	
    	String result;
    	
    	// A switch on a String dereferences it, so a null value would throw NullPointerException
    	// here. Only the literal text "null" is mapped to NA.
    	switch (value) {
    	// The value "-1" is replaced by the localized text for the key passed in, so callers
    	// choose which unlimited caption appears.
    	case "-1":
    		result = LocaleDictionary.getConstantValue(unlimitedLabelKey);
			break;
    	case "null":
    		result = "NA";
    		break;
		// Any other text, such as "5000", is shown unchanged, with no number parsing or
		// formatting.
		default:
			result = value;
			break;
		}
		return result;
    }

    /**
     * Fills every value label from one DTO. The block view forwards its DTO straight here, and the
     * method can be called again to refresh the labels.
     */
    public void setLicenseConsumptionReportDetailsDTO(LicenseConsumptionReportDetailsDTO LicenseConsumptionReportDetailsDTO) {
    	
    	// A null DTO changes nothing: the labels keep their blanks from construction or the values
    	// from the previous call.
    	if (LicenseConsumptionReportDetailsDTO == null) {
			return;
		}
    	
    	// Dates are shown exactly as the DTO supplies them; this view does no date formatting.
    	autoUploadLastDate.setText(LicenseConsumptionReportDetailsDTO.getAutoUploadLastDate());
    	currentConsumptionDate.setText(LicenseConsumptionReportDetailsDTO.getCurrentConsumptionDate());
    	
    	// All three allowance fields use the same unlimited key, so "-1" yields the same caption
    	// for Transact, HRP and IDE.
    	transactImageAllowance.setText(getAppropriateAllowanceText(LicenseConsumptionReportDetailsDTO.getTransactImageAllowance(),
    			"annual_image_count_property_value_unlimited"));
    	// Consumed counts bypass getAppropriateAllowanceText, so a "-1" or "null" here is shown
    	// literally.
    	transactImagesConsumed.setText(LicenseConsumptionReportDetailsDTO.getTransactImagesConsumed());
    	
    	// When HRP is off, its labels get "0" instead of the DTO values. The visibility call at
    	// the end then hides that section anyway.
    	if (LicenseConsumptionReportDetailsDTO.getPaidHrpSwitch()) {
    		
    		paidHrpImageAllowance.setText(getAppropriateAllowanceText(LicenseConsumptionReportDetailsDTO.getPaidHrpImageAllowance(),
    				"annual_image_count_property_value_unlimited"));
    		paidHrpImagesConsumed.setText(LicenseConsumptionReportDetailsDTO.getPaidHrpImagesConsumed());
		} else {
			// Without this reset, the previous DTO's HRP numbers would stay in the hidden labels
			// after the switch turns off.
			paidHrpImageAllowance.setText("0");
			paidHrpImagesConsumed.setText("0");
		}
    	
    	if (LicenseConsumptionReportDetailsDTO.getPaidIdeSwitch()) {
    		
    		paidIdeImageAllowance.setText(getAppropriateAllowanceText(LicenseConsumptionReportDetailsDTO.getPaidIdeImageAllowance(),
    				"annual_image_count_property_value_unlimited"));
    		paidIdeImagesConsumed.setText(LicenseConsumptionReportDetailsDTO.getPaidIdeImagesConsumed());
		} else {
			// The IDE section mirrors the HRP handling: zeros are written when the switch is off,
			// so no earlier values survive.
			paidIdeImageAllowance.setText("0");
			paidIdeImagesConsumed.setText("0");
		}
    	
    	// Visibility is applied only after all the labels hold their new values. Both switches are
    	// read a second time here to drive the HRP, IDE and add-ons panels and the unavailable
    	// message.
    	setPaidSectionVisibility(LicenseConsumptionReportDetailsDTO.getPaidHrpSwitch(), LicenseConsumptionReportDetailsDTO.getPaidIdeSwitch());
    	
    }

    
    /**
     * Binder to use the automatic UI generation.
     *
     */
    interface Binder extends UiBinder<VerticalLayoutContainer, LicenseConsumptionReportConsumptionDetailsView> {
    }
}

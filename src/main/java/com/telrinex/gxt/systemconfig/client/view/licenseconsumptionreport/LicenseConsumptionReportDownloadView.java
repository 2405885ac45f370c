package com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.systemconfig.client.licenseconsumptionreport.DTO.LicenseConsumptionReportDetailsDTO;
import com.telrinex.gxt.systemconfig.client.licenseconsumptionreport.DTO.YearMonthCombinationDTO;
import com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport.LicenseConsumptionReportDownloadPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

/**
 * This class is a view class for LicenseConsumptionReportDownloadView. It handles widget behavior.
 *
 */
public class LicenseConsumptionReportDownloadView extends SystemConfigInlineView<LicenseConsumptionReportDownloadPresenter> {

    @UiField
    protected Label downloadLabel;
    
    @UiField
    protected ComboBox yearMonthCombinationCombo;
    
    @UiField
    protected FormPanel formPanel;
    
    @UiField
    protected CustomMenuBar offlineActionMenuBar;
    
    /**
     * Created in code rather than bound from UiBinder, so they are null until
     * initializeOfflineActionMenuItems runs.
     */
    protected CustomMenuItem downloadMenuItem;
    protected CustomMenuItem emailMenuItem;
    
    private static final String DOWNLOAD_ACTION = "rest/license/downloadConsumptionSnapshot/";
    
    /** The Constant binder of type {@link Binder} to use the automatic UI generation. */
    private static final Binder binder = GWT.create(Binder.class);

    /**
     * Constructor
     */
    public LicenseConsumptionReportDownloadView() {

        // Menu items must be created before setWidgetID and setOfflineButtonsState, both of which
        // dereference them.
        initWidget(binder.createAndBindUi(this));
        setLabelCaptions();
        setInitialValues();
        initializeFormPanel();
        initializeOfflineActionMenuItems();
        setWidgetID();
        setOfflineButtonsState(false);
    }

    /**
     * This method sets label captions from resource bundle.
     */
    private void setLabelCaptions() {
    	
    	downloadLabel.setText(StringUtil.concatenate(new String[] {LocaleDictionary.getConstantValue("lcr_download_combo_label"), ": "}));
    }

    /**
     * This method sets initial values for widgets.
     */
    private void setInitialValues() {
    	
    	yearMonthCombinationCombo.setWidth("150px");
    	// Forced selection restricts the combo to values in its store, which are the year-month
    	// strings added from the DTO.
    	yearMonthCombinationCombo.setForceSelection(true);
    }
    
    /**
     * This method initializes various attributes of download form panel initially.
     */
    private void initializeFormPanel() {
		
    	formPanel.setMethod(FormPanel.METHOD_GET);
	}

    /**
     * Rebuilds the combo from the DTO list; a null DTO is ignored, but the list itself must be
     * non-null.
     */
    public void setLicenseConsumptionReportDetailsDTO(LicenseConsumptionReportDetailsDTO LicenseConsumptionReportDetailsDTO) {
    	
    	if (LicenseConsumptionReportDetailsDTO == null) {
			return;
		}
    	
    	// The store is cleared first so that repeated calls do not accumulate duplicate entries.
    	yearMonthCombinationCombo.getStore().clear();
    	
    	if (LicenseConsumptionReportDetailsDTO.getYearMonthCombinationDTOList().isEmpty()) {
			
    		// No report months means nothing to download or email, so both actions stay disabled.
    		setOfflineButtonsState(false);
		} else {
			
			for (YearMonthCombinationDTO yearMonthCombination : LicenseConsumptionReportDetailsDTO.getYearMonthCombinationDTOList()) {
				yearMonthCombinationCombo.add(yearMonthCombination.toString());
			}
			
			// The first list entry becomes the default selection; list order decides which month
			// is preselected.
			String firstYearMonth = LicenseConsumptionReportDetailsDTO.getYearMonthCombinationDTOList().get(0).toString();
			yearMonthCombinationCombo.setValue(firstYearMonth);
			// Both value and displayed text are set so that the combo shows the selection and
			// getDownloadComboText returns it.
			yearMonthCombinationCombo.setText(firstYearMonth);
			
			setOfflineButtonsState(true);
		}
    }
    
    /**
     * This method sets state for the offline buttons based on whether the report is available or not.
     * @param offlineMode boolean flag to decide the state of the offline buttons
     */
    private void setOfflineButtonsState(boolean offlineMode) {
		
    	downloadMenuItem.setEnabled(offlineMode);
    	emailMenuItem.setEnabled(offlineMode);
	}

    /**
     * Native implementation of mailto handling to open user's default email client and fill in the
     * to (mailAddress), subject and body fields.
     * @param mailAddress Email address to which email needs to be sent
     * @param subject Subject of the email
     * @param body Email body
     */
    public native void invokeBrowserMailToHandling(String mailAddress, String subject, String body) /*-{
    var mailtoString = "mailto:" + mailAddress + "?subject=" + subject + "&body=" + body;
    $wnd.location.href = mailtoString;
    }-*/;
    
    /**
     * This method returns the selected value of the download combo.
     * @return {@link String} the selected Year-Month combination
     */
    public String getDownloadComboText() {
    	
    	// Returns null when nothing has been selected, for example while the list was empty.
    	return yearMonthCombinationCombo.getValue();
    }
    
    /**
     * This method adds appropriate action and downloads the license consumption report snapshot.
     * @param reportType Type of the required report
     * @param yearMonth The Year-Month combination for which the corresponding report will be downloaded
     */
    public void addAndSubmitForm(final String reportType, String yearMonth) {
        formPanel.clear();
        // The path is built by plain concatenation with no encoding, as DOWNLOAD_ACTION +
        // reportType + "/" + yearMonth.
        formPanel.setAction(DOWNLOAD_ACTION + reportType + "/" + yearMonth);
        // The form uses GET as set in initializeFormPanel, so the submit just requests the action
        // URL.
        formPanel.submit();
	}
    
    /**
     * This method sets the Web Driver IDs for the view
     */
    private void setWidgetID() {
		
    	WidgetUtil.setID(offlineActionMenuBar, "LCR_offline_action_MenuBar");
    	WidgetUtil.setID(downloadMenuItem, "LCR_download_MenuItem");
    	WidgetUtil.setID(emailMenuItem, "LCR_email_MenuItem");
	}
    
    /**
     * This method initializes offline action menu bar items.
     */
    private void initializeOfflineActionMenuItems() {
    	
    	downloadMenuItem = new CustomMenuItem(new SafeHtml() {
			@Override
			public String asString() {
				// The menu text is fetched from the dictionary each time asString is called and is
				// used as HTML without escaping.
				return LocaleDictionary.getConstantValue("lcr_download_button_label");
			}
		});
    	
    	emailMenuItem = new CustomMenuItem(new SafeHtml() {
			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("lcr_email_button_label");
			}
		});
    	
    	offlineActionMenuBar.addItem(downloadMenuItem);
    	offlineActionMenuBar.addItem(emailMenuItem);
    	
    	// Must follow item creation, because it attaches commands to the two items.
    	addMenuItemActionEvents();
	    // To disable focus on hover feature of CustomMenuBar
	    offlineActionMenuBar.setFocusOnHoverEnabled(false);
    }
    
    /**
     * This method adds action events to the download and email menu items.
     */
    private void addMenuItemActionEvents() {
        
		// Both commands delegate to the presenter, which must be set before a menu item is
		// clicked.
		downloadMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			
			@Override
			public void execute() {
				presenter.onDownloadClicked();
			}
		});
		
		emailMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				presenter.onEmailClicked();
			}
		});
    }

	/**
     * Binder to use the automatic UI generation.
     *
     */
    interface Binder extends UiBinder<Widget, LicenseConsumptionReportDownloadView> {
    }
}

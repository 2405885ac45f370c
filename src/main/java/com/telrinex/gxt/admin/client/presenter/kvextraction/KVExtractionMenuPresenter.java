/*
 * Handles the key-value extraction menu of the batch class admin screen. Add, edit, copy and
 * delete each fire an event on the controller's bus tagged KEY_VALUE_EXTRACTION. Export takes two
 * steps: exportKVExtractionRule asks for the selected rules on the static batch class bus, and
 * handleExportKVExtractionRule receives them. If the batch class has no unsaved changes, it
 * submits a form through the view, clears the selection and reloads the grid. Other handlers
 * toggle the edit and copy buttons and a style marker on the regex validation item.
 */
package com.telrinex.gxt.admin.client.presenter.kvextraction;

import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.event.CopyKVExtractionEvent;
import com.telrinex.gxt.admin.client.event.DeleteKVExtractionEvent;
import com.telrinex.gxt.admin.client.event.EnableDisableCopyKVEvent;
import com.telrinex.gxt.admin.client.event.EnableDisableEditKVEvent;
import com.telrinex.gxt.admin.client.event.ExportSelectedKVExtractionRuleEvent;
import com.telrinex.gxt.admin.client.event.ReloadKVExtractionGridEvent;
import com.telrinex.gxt.admin.client.event.RetrieveSelectedKVExtractionRuleListEvent;
import com.telrinex.gxt.admin.client.event.ValidateKVForAdvKV;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kvextraction.KVExtractionMenuView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.List;

public class KVExtractionMenuPresenter extends BatchClassInlinePresenter<KVExtractionMenuView> {

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<KVExtractionMenuPresenter> {
	}

	/**
	 * Keeps the last export event given to handleExportKVExtractionRule, and it is set even when
	 * that event is null.
	 */
	private ExportSelectedKVExtractionRuleEvent exportSelectedKVExtraction;
	
	public KVExtractionMenuPresenter(final BatchClassManagementController controller, final KVExtractionMenuView view) {
		super(controller, view);
	}
	
	@Override
	public void bind() {
	}
	
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}
	
	/**
	 * advAdd passes false and advEdit passes true as the first argument; otherwise the two events
	 * are the same.
	 */
	public void advAdd() {
		controller.getEventBus().fireEvent(new ValidateKVForAdvKV(false, ExtractionType.KEY_VALUE_EXTRACTION));
	}
	
	public void advEdit() {	
		controller.getEventBus().fireEvent(new ValidateKVForAdvKV(true, ExtractionType.KEY_VALUE_EXTRACTION));	
	}
	
	public void exportKVExtractionRule() {
		// Uses the static BatchClassManagementEventBus rather than controller.getEventBus(); the
		// selected rules come back as an ExportSelectedKVExtractionRuleEvent.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RetrieveSelectedKVExtractionRuleListEvent(false));
	}
	
	@EventHandler
	public void handleExportKVExtractionRule(final ExportSelectedKVExtractionRuleEvent event) {
		exportSelectedKVExtraction = event;
		if(null != event) {
			final List<KVExtractionDTO> kvExtractionDTOList = event.getKvExtractionDTOList();
			final String batchClassIdentifier = event.getBatchClassIdentifier();
			final String fieldTypeIdentifier = event.getFieldTypeIdentifier();
			
			// A null list shows the warning below, while a non-null empty list still goes down the
			// export path with an empty identifier string.
			if(null != kvExtractionDTOList) {
				// Export runs only when the selected batch class has no unsaved changes; otherwise
				// the info dialog from applyBatchClassBeforeOperation is shown.
				if(!controller.getSelectedBatchClass().isDirty()) {					
					// Each identifier is followed by a semicolon, so rules a and b give "a;b;".
					final StringBuilder identifiers = new StringBuilder();
					for (final KVExtractionDTO kvExtractionDTO : kvExtractionDTOList) {
						identifiers.append(kvExtractionDTO.getIdentifier() + ";");
					}					
					DialogWindow dialogWindow = new DialogWindow();
					WidgetUtil.setID(dialogWindow, "exportKVExtractionRule_view");
					FormPanel exportFormPanel = new FormPanel();
					// The panel is given to the view and its events are added before submit(), so
					// the view's handlers and the identifier, batch class and field type values
					// are in place when the form is sent.
					view.setExportFormPanel(exportFormPanel);
					view.addFormPanelEvents(identifiers.toString(), batchClassIdentifier, fieldTypeIdentifier);
					exportFormPanel.submit();
					// After submitting, the selection is cleared in the grid and in the
					// controller, then the grid is refreshed and a reload event is fired, so no
					// exported rule stays selected.
					controller.getKVExtractionView().getGridView().deSelectAllModels();
					controller.setSelectedKVExtraction(null);
					controller.getKVExtractionView().getGridView().refresh();
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ReloadKVExtractionGridEvent(ExtractionType.KEY_VALUE_EXTRACTION));
				} else {
					applyBatchClassBeforeOperation(	LocaleDictionary.getConstantValue("export_kv_extraction"));
				}
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("please_select_kv_extraction_to_export"),
						DialogIcon.WARNING);				
			}
		}
	}
	
	/**
	 * Shows a fixed info dialog asking the user to save pending changes before exporting key-value
	 * extractions.
	 */
	public void applyBatchClassBeforeOperation(final String operation) {
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), 
				LocaleDictionary.getMessageValue("please_save_pending_changes_first_to_export_kv_extraction"), DialogIcon.INFO);
	}

	public void deleteKVExtraction() {
		controller.getEventBus().fireEvent(new DeleteKVExtractionEvent(ExtractionType.KEY_VALUE_EXTRACTION));
	}

	@EventHandler
	public void enableDisableEditButton(final EnableDisableEditKVEvent event) {
		// The button state follows the event's isEnabled flag.
		view.enableDisableEditButton(event.isEnabled());
	}

	@EventHandler
	public void enableDisableCopyButton(final EnableDisableCopyKVEvent event) {
		view.enableDisableCopyButton(event.isEnabled());
	}
	
	public void advCopy() {
		controller.getEventBus().fireEvent(new CopyKVExtractionEvent(ExtractionType.KEY_VALUE_EXTRACTION));
	}
	
	@EventHandler
	public void handleValidateRegexDirtyEvent(final ChangeValidateRegexDirtyEvent event) {
		// A null event is ignored; otherwise the isValidateRegexDirty style is added to or removed
		// from the regex validation menu item to match the event flag.
		if (event != null) {
			if (event.isChangeValidateRegexDirty()) {
				view.getRegexValidationMenuItem().addStyleName("isValidateRegexDirty");
			} else {
				view.getRegexValidationMenuItem().removeStyleName("isValidateRegexDirty");
			}
		}
	}
	
	public boolean isGlobal() {
		// True only when the key-value extraction presenter reports global and the batch itself is
		// not global.
		return controller.getKvExtractionPresenter().isGlobal() && !controller.isBatchGlobal();
	}
}

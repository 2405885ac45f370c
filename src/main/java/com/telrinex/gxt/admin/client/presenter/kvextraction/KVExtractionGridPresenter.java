package com.telrinex.gxt.admin.client.presenter.kvextraction;

import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.CopyKVExtractionEvent;
import com.telrinex.gxt.admin.client.event.DeleteKVExtractionEvent;
import com.telrinex.gxt.admin.client.event.EnableDisableCopyKVEvent;
import com.telrinex.gxt.admin.client.event.EnableDisableEditKVEvent;
import com.telrinex.gxt.admin.client.event.ExportSelectedKVExtractionRuleEvent;
import com.telrinex.gxt.admin.client.event.LoadImportedKVExtractionRuleEvent;
import com.telrinex.gxt.admin.client.event.ReloadKVExtractionGridEvent;
import com.telrinex.gxt.admin.client.event.RetrieveSelectedKVExtractionRuleListEvent;
import com.telrinex.gxt.admin.client.event.ValidateKVForAdvKV;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kvextraction.KVExtractionGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.BatchClassUtil;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.EventUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the key-value extraction rule grid. It shows the rules of the selected field type's DTO, answers
 * the export menu with the ticked rules, and carries out delete, copy and import of rules on the grid.
 */
public class KVExtractionGridPresenter extends BatchClassInlinePresenter<KVExtractionGridView> {

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<KVExtractionGridPresenter> {
	}

	public KVExtractionGridPresenter(final BatchClassManagementController controller, final KVExtractionGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		view.loadGrid(getKVExtractions());
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * @return the rules of the selected field type (its own list, which Apply saves with the batch class), empty when no
	 *         field type is selected
	 */
	public List<KVExtractionDTO> getKVExtractions() {
		// With no field type selected, an unattached empty list is returned; anything added to it
		// is not kept.
		final FieldTypeDTO fieldType = controller.getSelectedFieldType();
		return null == fieldType ? new ArrayList<KVExtractionDTO>() : getKVExtractions(fieldType);
	}

	private static List<KVExtractionDTO> getKVExtractions(final FieldTypeDTO fieldType) {
		// The list is created on the field type itself, so later adds land in the DTO that Apply
		// saves.
		if (null == fieldType.getKvExtractionList()) {
			fieldType.setKvExtractionList(new ArrayList<KVExtractionDTO>());
		}
		return fieldType.getKvExtractionList();
	}

	public void setBatchClassDirtyOnChange() {
		controller.setBatchClassDirtyFlag(true);
	}

	/**
	 * The picked rule becomes the controller's selected rule.
	 * 
	 * @param event {@link CellSelectionChangedEvent}
	 */
	public void selectKVExtraction(final CellSelectionChangedEvent<KVExtractionDTO> event) {
		if (null != event) {
			controller.setSelectedKVExtraction(EventUtil.<KVExtractionDTO> getSelectedModel(event));
		}
	}

	/**
	 * Edit and copy work on exactly one ticked rule, so both are enabled only then.
	 * 
	 * @param selected the ticked rules
	 */
	public void enableDisableMenuButtons(final List<KVExtractionDTO> selected) {
		final boolean single = null != selected && selected.size() == 1;
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableDisableEditKVEvent(single));
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableDisableCopyKVEvent(single));
	}

	/**
	 * Answers the export menu: the ticked rules, or null when none is ticked, go out with the batch class and field type.
	 */
	@EventHandler
	public void retrieveSelectedKVExtractionRules(final RetrieveSelectedKVExtractionRuleListEvent event) {
		if (null != event && !event.isCrossSectionExtraction()) {
			// Pending cell edits are committed first, so the exported rules carry what the grid
			// shows.
			view.commitChanges();
			List<KVExtractionDTO> selected = view.getSelectedKVExtractions();
			if (CollectionUtil.isEmpty(selected)) {
				// An empty selection goes out as null, never as an empty list.
				selected = null;
			}
			final FieldTypeDTO fieldType = controller.getSelectedFieldType();
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ExportSelectedKVExtractionRuleEvent(selected,
					controller.getBatchClassIdentifer(), null == fieldType ? null : fieldType.getIdentifier()));
		}
	}

	@EventHandler
	public void reloadGrid(final ReloadKVExtractionGridEvent event) {
		// Events for cross-section extraction are left alone here, as in the other handlers of
		// this grid.
		if (null != event && ExtractionType.CROSS_SECTION_EXTRACTION != event.getExtractionType()) {
			// The selection is cleared before the reload, so no tick refers to a row no longer
			// shown.
			view.deSelectAllModels();
			view.loadGrid(getKVExtractions());
		}
	}

	/**
	 * Imported rules are added to the selected field type and shown; failures of single rules are shown in the error
	 * window the import built, and skipped existing rules are reported.
	 */
	@EventHandler
	public void loadImportedKVExtractionRules(final LoadImportedKVExtractionRuleEvent event) {
		if (null != event && !event.isCrossSectionExtraction()) {
			final FieldTypeDTO fieldType = controller.getSelectedFieldType();
			final List<KVExtractionDTO> imported = event.getImportedKVExtractionRule();
			if (!CollectionUtil.isEmpty(imported) && null != fieldType) {
				for (final KVExtractionDTO kvExtraction : imported) {
					// Each imported rule is tied to the field type it is added to.
					kvExtraction.setFieldTypeDTO(fieldType);
					getKVExtractions(fieldType).add(kvExtraction);
				}
				setBatchClassDirtyOnChange();
				view.loadGrid(getKVExtractions());
			}
			// Only one notice is shown, in this order: the import's error window, an error
			// message, skipped existing rules, then success.
			if (null != event.getDialogWindow()) {
				event.getDialogWindow().show();
			} else if (!StringUtil.isNullOrEmpty(event.getMessage())) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), event.getMessage(), DialogIcon.ERROR);
			} else if (event.isKvExtractionRuleAlreadyExist()) {
				Message.display(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
						.getMessageValue("existing_kv_extraction_rules_skipped"));
			} else if (!CollectionUtil.isEmpty(imported)) {
				Message.display(LocaleDictionary.getConstantValue("success_title"), LocaleDictionary
						.getMessageValue("kv_extraction_rules_imported_successfully"));
			}
		}
	}

	/**
	 * Add from the menu: a new empty rule (enabled, weight 1) of the selected field type is put in the grid to be filled in there.
	 */
	@EventHandler
	public void addKVExtraction(final ValidateKVForAdvKV event) {
		final FieldTypeDTO fieldType = controller.getSelectedFieldType();
		// Add and Edit arrive as the same event type; isEdit tells them apart. Only an attached
		// grid reacts.
		if (null != event && !event.isEdit() && ExtractionType.CROSS_SECTION_EXTRACTION != event.getExtractionType() && null != fieldType
				&& view.isAttached()) {
			// Pending edits are committed before the new row is added.
			view.commitChanges();
			final KVExtractionDTO kvExtraction = new KVExtractionDTO();
			kvExtraction.setNew(true);
			kvExtraction.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
			kvExtraction.setFieldTypeDTO(fieldType);
			kvExtraction.setExtractionType(ExtractionType.KEY_VALUE_EXTRACTION);
			kvExtraction.setEnabled(true);
			// The grid shows the weight of every rule, so a new rule starts at full weight.
			kvExtraction.setWeight(1F);
			getKVExtractions(fieldType).add(kvExtraction);
			view.addNewItemInGrid(kvExtraction);
			setBatchClassDirtyOnChange();
		}
	}

	/**
	 * Edit from the menu: the rule ticked (else the one last picked) opens in the advanced KV extraction screen.
	 */
	@EventHandler
	public void editKVExtraction(final ValidateKVForAdvKV event) {
		if (null != event && event.isEdit() && ExtractionType.CROSS_SECTION_EXTRACTION != event.getExtractionType() && view.isAttached()) {
			view.commitChanges();
			final List<KVExtractionDTO> selected = view.getSelectedKVExtractions();
			// None ticked gives the rule last picked by cell selection. One ticked gives that
			// rule. Several give null, which warns to select one row only.
			final KVExtractionDTO rule = CollectionUtil.isEmpty(selected) ? controller.getSelectedKVExtraction() : selected.size() == 1 ? selected
					.get(0) : null;
			if (null == rule) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
						.getMessageValue(CollectionUtil.isEmpty(selected) ? "no_row_selected" : "select_one_row_only"), DialogIcon.WARNING);
			} else {
				// The rule itself is passed; the advanced screen edits a copy and writes back only
				// on Apply.
				controller.getAdvKvExtractionPresenter().open(rule);
			}
		}
	}

	@EventHandler
	public void deleteKVExtractions(final DeleteKVExtractionEvent event) {
		if (null != event && ExtractionType.CROSS_SECTION_EXTRACTION != event.getExtractionType() && view.isAttached()) {
			final List<KVExtractionDTO> selected = view.getSelectedKVExtractions();
			// The selection is captured now; deletion runs only after OK, on the rows selected when the dialog opened.
			if (!CollectionUtil.isEmpty(selected)) {
				final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"),
						LocaleDictionary.getMessageValue("delete_kv_extraction_msg"), false, DialogIcon.QUESTION_MARK);
				dialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						dialog.hide();
						for (final KVExtractionDTO kvExtraction : selected) {
							// Rules are flagged deleted, not taken out of the field type's list,
							// so the flag stays in the list that is saved.
							kvExtraction.setDeleted(true);
						}
						setBatchClassDirtyOnChange();
						// Cleared so that Edit and Copy with no ticked row cannot fall back to a
						// deleted rule.
						controller.setSelectedKVExtraction(null);
						view.removeItemsFromGrid(selected);
						view.commitChanges();
						view.reLoadGrid();
						// The menu buttons follow whatever selection is left after the removal.
						enableDisableMenuButtons(view.getSelectedKVExtractions());
					}

					@Override
					public void onCancelClick() {
						dialog.hide();
					}
				});
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
						.getMessageValue("no_row_selected"), DialogIcon.WARNING);
			}
		}
	}

	@EventHandler
	public void copyKVExtraction(final CopyKVExtractionEvent event) {
		if (null != event && ExtractionType.CROSS_SECTION_EXTRACTION != event.getExtractionType() && view.isAttached()) {
			view.commitChanges();
			final List<KVExtractionDTO> selected = view.getSelectedKVExtractions();
			// With no ticked row, the rule last picked through cell selection is copied.
			KVExtractionDTO source = null;
			if (CollectionUtil.isEmpty(selected)) {
				source = controller.getSelectedKVExtraction();
			} else if (selected.size() == 1) {
				source = selected.get(0);
			}
			if (null == source) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
						.getMessageValue(CollectionUtil.isEmpty(selected) ? "no_row_selected" : "select_one_row_only"),
						DialogIcon.WARNING);
			} else {
				final KVExtractionDTO copy = new KVExtractionDTO();
				BatchClassUtil.createCopyKVExtractionDTO(source, copy, true);
				// Added to the list of the field type the copy carries, not the one read from the
				// controller.
				getKVExtractions(copy.getFieldTypeDTO()).add(copy);
				view.addNewItemInGrid(copy);
				setBatchClassDirtyOnChange();
				Message.display(LocaleDictionary.getConstantValue("success_title"), LocaleDictionary
						.getMessageValue("copy_kv_extraction_success_msg"));
			}
		}
	}
}

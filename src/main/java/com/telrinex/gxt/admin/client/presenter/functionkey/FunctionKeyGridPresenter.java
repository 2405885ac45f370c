package com.telrinex.gxt.admin.client.presenter.functionkey;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddFunctionKeyEvent;
import com.telrinex.gxt.admin.client.event.DeleteFunctionKeysEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.functionkey.FunctionKeyGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FunctionKeyDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.Collection;
import java.util.List;

/**
 * Presenter for the function key grid of the selected document type. It handles the add and delete
 * events fired by FunctionKeyMenuPresenter.
 */
public class FunctionKeyGridPresenter extends BatchClassInlinePresenter<FunctionKeyGridView> {

	interface CustomEventBinder extends EventBinder<FunctionKeyGridPresenter> {
		/**
		 * Defines the event binder.
		 * */
	}

	/**
	 * Defines event binder Variable
	 * */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * 
	 * @param controller BatchClassManagementController
	 * @param view FunctionKeyGridView
	 */
	public FunctionKeyGridPresenter(final BatchClassManagementController controller, final FunctionKeyGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// The grid loads only when a batch class is selected. Otherwise bind does nothing.
		if (null != controller.getSelectedBatchClass()) {
			view.loadGrid();
		}
	}

	public void injectEvents(final EventBus eventBus) {
		// Handlers are registered on the controller's event bus, because FunctionKeyMenuPresenter
		// fires its add and delete events there.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * This methods returns FunctionKeyDTO collection for current DocumentTypeDTO
	 * 
	 * @return Collection<FunctionKeyDTO> FunctionKeyDTO collection
	 */
	public Collection<FunctionKeyDTO> getCurrentFunctionKeys() {
		final DocumentTypeDTO documentType = this.controller.getSelectedDocumentType();
		// Stays null, not empty, when no document type is selected, so callers must handle null.
		Collection<FunctionKeyDTO> functionKeys = null;
		if (documentType != null) {
			functionKeys = documentType.getFunctionKeys(false);
		}
		return functionKeys;
	}

	/**
	 * This method is used as an event handler to handle the function key(s) deletion.
	 * 
	 * @param deleteFuncEvent DeleteFunctionKeysEvent
	 */
	@EventHandler
	public void handleFunctionKeysDeletion(final DeleteFunctionKeysEvent deleteFuncEvent) {
		if (null != deleteFuncEvent) {
			// The selection is captured before the dialog opens, so OK deletes the rows selected
			// when the event arrived.
			final List<FunctionKeyDTO> selectedFunctionKeys = view.getSelectedFunctionKeys();
			if (!CollectionUtil.isEmpty(selectedFunctionKeys)) {
				final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"),
						LocaleDictionary.getMessageValue("delete_function_keys_msg"), false, DialogIcon.QUESTION_MARK);
				dialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						dialog.hide();
						deleteSelectedFunctionKeys(selectedFunctionKeys);
					}

					public void onCancelClick() {
						dialog.hide();
					}
				});
			} else {
				// A null or empty selection shows a warning and no confirmation dialog.
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
			}
		}
	}

	/**
	 * Keys are flagged deleted on the document type, not removed from it. Null entries are
	 * skipped. Each identifier must resolve on the selected document type, or the lookup result is
	 * dereferenced as null.
	 */
	private void deleteSelectedFunctionKeys(final List<FunctionKeyDTO> functionKeys) {
		final DocumentTypeDTO documentType = this.controller.getSelectedDocumentType();
		for (final FunctionKeyDTO functionKey : functionKeys) {
			if (null != functionKey) {
				documentType.getFunctionKeyByIdentifier(functionKey.getIdentifier()).setDeleted(true);
			}
		}
		controller.setBatchClassDirtyFlag(true);
		this.view.removeItemsFromGrid(functionKeys);
		this.view.commitChanges();
		this.view.reLoadGrid();

		Message.display(LocaleDictionary.getConstantValue("success"), LocaleDictionary.getMessageValue("delete_function_keys_success_msg"));
	}

	/**
	 * This method is used as an event handler to handle the function key addition.
	 * 
	 * @param addFunctionKeyEvent AddFunctionKeyEvent
	 */
	@EventHandler
	public void handleFunctionKeyAddition(final AddFunctionKeyEvent addFunctionKeyEvent) {

		// Pending grid edits are committed before a new row is inserted.
		view.commitChanges();

		if (null != addFunctionKeyEvent) {
			final FunctionKeyDTO functionKey = createFunctionKeyDTO();

			// The key is added to the document type and the batch class marked dirty only if the
			// grid accepted the row.
			if (this.view.addNewItemInGrid(functionKey)) {
				this.controller.getSelectedDocumentType().addFunctionKey(functionKey);
				controller.setBatchClassDirtyFlag(true);
			}
		}
	}

	/**
	 * Method to set the value of the required fields in the function key
	 * 
	 * @return Function Key DTO
	 */
	private FunctionKeyDTO createFunctionKeyDTO() {
		final FunctionKeyDTO functionKey = new FunctionKeyDTO();
		// The identifier is what deletion later uses to find this key on the document type.
		functionKey.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		functionKey.setDocTypeDTO(controller.getSelectedDocumentType());
		functionKey.setShortcutKeyName("");
		functionKey.setNew(true);
		return functionKey;
	}

	/**
	 * Method to set batch class dirty for batch class to be saved
	 */
	public void setBatchClassDirtyOnChange() {
		controller.setBatchClassDirtyFlag(true);
	}

	public boolean isValid() {
		return this.view.isGridValidated();
	}

	/**
	 * Method to get if the the grid is for Global level or not
	 * @return true if Global else false
	 */
	public boolean isGlobal() {
		// True only when the selected document type is global and the batch class is not.
		return (controller.getFunctionKeyPresenter().isGlobal() && !(controller.isBatchGlobal()));
	}

}

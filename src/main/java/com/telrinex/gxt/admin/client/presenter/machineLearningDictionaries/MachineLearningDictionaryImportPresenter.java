/*
 * Imports machine learning dictionaries into the selected batch class in two steps.
 * getAlreadyExistingDictionaryList asks the server about the dictionaries in the uploaded file for
 * the batch class and current navigation node, and lists the returned rows in a dialog where the
 * user picks an import type for each file. On OK it builds a file-name-to-merge-flag map and calls
 * importDictionary. That call masks the screen, sends the path, batch class identifier, node path
 * and flags, and reloads the grid on success. Both steps get the node path from the grid
 * presenter's findNodePath and map two known server messages to localized errors.
 */
package com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries;

import com.telrinex.dcma.core.common.ImportType;
import com.telrinex.gxt.admin.client.BatchClassManagementServiceAsync;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.machineLearningDictionaries.MachineLearningConditionalImportView;
import com.telrinex.gxt.admin.client.view.machineLearningDictionaries.MachineLearningDictionaryImportView;
import com.telrinex.gxt.admin.client.view.navigator.BatchClassNavigatorView;
import com.telrinex.gxt.admin.client.widget.BatchClassNavigationTree;
import com.telrinex.gxt.admin.client.widget.property.BatchClassNavigationNode;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.MachineLearningConditionalImportDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MachineLearningDictionaryImportPresenter extends BatchClassInlinePresenter<MachineLearningDictionaryImportView> {

	/**
	 * Asynchronous batch class management service.
	 */
	private final BatchClassManagementServiceAsync rpcService;

	interface CustomEventBinder extends EventBinder<MachineLearningDictionaryImportPresenter> {

	}

	private static final CustomEventBinder eventBinder = GWT.<CustomEventBinder> create(CustomEventBinder.class);

	public MachineLearningDictionaryImportPresenter(BatchClassManagementController controller, MachineLearningDictionaryImportView view) {
		super(controller, view);
		this.rpcService = controller.getRpcService();
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(EventBus controllerBus) {
		// Handlers are bound to the bus passed in, not to one held by this presenter.
		eventBinder.bindEventHandlers(this, controllerBus);
	}

	public BatchClassManagementServiceAsync getRpcService() {
		return rpcService;
	}

	/**
	 * This is the method to import the machine learning dictionaries in to the selected batch class.
	 * 
	 * @param filePath String
	 * @param mergeFlags Map of file name to whether it is merged
	 */
	public void importDictionary(final String filePath, final Map<String, Boolean> mergeFlags) {

		// The mask stays up until one of the callbacks below clears it.
		ScreenMaskUtility.maskScreen();
		BatchClassNavigatorView navigationView = controller.getNavigationView();
		final BatchClassNavigationTree navigationTree = navigationView.getNavigationTree();
		// Node and path are captured before the call, so the success reload targets this node even
		// if the selection changes meanwhile.
		final BatchClassNavigationNode<?> currentNode = navigationTree.getCurrentNode();
		final String nodePath = (controller.getMachineLearningDictionaryPresenter()
				.getMachineLearningDictionaryGridPresenter().findNodePath(currentNode, navigationTree));

		// A batch class must already be selected, since its identifier is read here.
		controller.getRpcService().importDictionary(filePath,
				controller.getSelectedBatchClass().getIdentifier(), nodePath, mergeFlags,
				new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable throwable) {
						ScreenMaskUtility.unmaskScreen();
						// These two server messages are themselves localization keys and are shown
						// as such; any other failure gets the generic import error.
						if ("batch_class_unlocked_by_super_user".equals(throwable.getMessage())
								|| "batch_class_already_deleted".equals(throwable.getMessage())) {
							// The dialog text is the localized message followed by one space.
							StringBuilder importDict = new StringBuilder();
							importDict.append(LocaleDictionary.getMessageValue(throwable.getMessage()));
							importDict.append(' ');
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									importDict.toString(), DialogIcon.ERROR);
						} else {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("error_while_importing_dictionaries"),
									DialogIcon.ERROR);
						}
					}

					@Override
					public void onSuccess(Void result) {
						ScreenMaskUtility.unmaskScreen();
						// Reloads with the node and path captured before the call, not the tree's
						// current state.
						controller.getMachineLearningDictionaryPresenter()
								.getMachineLearningDictionaryGridPresenter()
								.reloadDictionaryContents(true, navigationTree, currentNode, nodePath, true);
					}
				});
	}

	/**
	 * Unlike importDictionary, this step never masks the screen.
	 */
	public void getAlreadyExistingDictionaryList(final String filePath) {

		BatchClassNavigatorView navigationView = controller.getNavigationView();
		final BatchClassNavigationTree navigationTree = navigationView.getNavigationTree();
		final BatchClassNavigationNode<?> currentNode = navigationTree.getCurrentNode();
		final String nodePath = (controller.getMachineLearningDictionaryPresenter()
				.getMachineLearningDictionaryGridPresenter().findNodePath(currentNode, navigationTree));

		controller.getRpcService().getAlreadyExistingDictionaries(filePath,
				controller.getSelectedBatchClass().getIdentifier(), nodePath,
				new AsyncCallback<List<MachineLearningConditionalImportDTO>>() {

					// On failure an error is shown, no dialog opens and nothing is imported. The screen
					// is never masked on this path, so nothing needs to be unmasked.
					@Override
					public void onFailure(Throwable throwable) {
						if ("batch_class_unlocked_by_super_user".equals(throwable.getMessage())
								|| "batch_class_already_deleted".equals(throwable.getMessage())) {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue(throwable.getMessage()), DialogIcon.ERROR);
						} else {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("error_while_importing_dictionaries"),
									DialogIcon.ERROR);
						}
					}

					@Override
					public void onSuccess(List<MachineLearningConditionalImportDTO> result) {
						// The same conditional import view is reused for every dialog; setData
						// replaces its rows each time.
						final MachineLearningConditionalImportView conditionalImportView = controller
								.getMachineLearningDictionaryView().getMachineLearningConditionalImportView();
						final DialogWindow dialog = new DialogWindow();
						dialog.setHeadingText(LocaleDictionary
								.getConstantValue("import_machine_learning_dictionary"));
						WidgetUtil.setID(dialog, "importMachineLearningDictionaries");
						dialog.setPreferCookieDimension(false);
						dialog.setHeight(250);
						dialog.setWidth(450);
						// The grid width is the dialog's offset width less 10 pixels, read before
						// the dialog is shown.
						conditionalImportView.getGrid().setWidth(dialog.getOffsetWidth() - 10);
						conditionalImportView.setData(result);
						dialog.add(conditionalImportView);

						dialog.setResizable(false);
						dialog.show();
						dialog.center();

						// The listener is attached after show, so OK, close and cancel act only
						// once this line has run.
						dialog.setDialogListener(new DialogAdapter() {

							@Override
							public void onOkClick() {
								// The dialog is hidden first; its grid store still holds the rows
								// and the import types the user chose.
								dialog.hide();
								// Maps each file name to true when it is to be merged rather than replaced.
								Map<String, Boolean> importMap = new HashMap<String, Boolean>();
								List<MachineLearningConditionalImportDTO> allItems = conditionalImportView.getGrid().getStore()
										.getAll();
								for (MachineLearningConditionalImportDTO item : allItems) {
									// Only MERGE, compared case-insensitively by name, yields
									// true; any other type yields false. For example, rows a.dict
									// MERGE and b.dict with another type give {a.dict=true,
									// b.dict=false}. A repeated file name keeps the last row's
									// flag.
									if (ImportType.MERGE.name().equalsIgnoreCase(item.getImportType().name())) {
										importMap.put(item.getFileName(), true);
									} else {
										importMap.put(item.getFileName(), false);
									}
								}
								// Reuses the original file path; an empty result still leads to an
								// import with an empty map.
								importDictionary(filePath, importMap);
							}

							@Override
							public void onCloseClick() {
								// Closing, like cancelling, only hides the dialog and imports
								// nothing.
								dialog.hide();
							}

							@Override
							public void onCancelClick() {
								dialog.hide();
							}
						});
					}
				});
	}

	public String getBatchClassIdentifer() {
		return (controller.getBatchClassIdentifer());
	}

	@Override
	public boolean isBatchClassDirty() {
		// Reports not dirty when no batch class is selected, instead of reading a null selection.
		boolean isDirty = false;
		if (null != controller.getSelectedBatchClass()) {
			isDirty = controller.getSelectedBatchClass().isDirty();
		}
		return isDirty;
	}
}

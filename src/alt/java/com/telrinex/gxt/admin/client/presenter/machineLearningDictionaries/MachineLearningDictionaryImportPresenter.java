/*
 * Lets the user import a machine learning dictionary into the navigation node currently selected
 * for the selected batch class. getAlreadyExistingDictionaryList asks the server which
 * dictionaries already exist and shows them in a dialog where an import type is chosen per file.
 * Pressing OK turns those choices into a file-name-to-merge-flag map and hands it to
 * importDictionary. importDictionary masks the screen, sends the import request with the batch
 * class identifier and node path, and on success reloads the dictionary grid through the grid
 * presenter reached via the controller.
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
	 * rpcService {@link BatchClassManagementServiceAsync} object.
	 */
	private final BatchClassManagementServiceAsync rpcService;

	/**
	 * eventBinder {@link CustomEventBinder} object.
	 */
	private static final CustomEventBinder eventBinder = GWT.<CustomEventBinder> create(CustomEventBinder.class);

	/**
	 * Has no members of its own; GWT.create generates the implementation, and injectEvents uses it
	 * to wire this presenter's handlers to the event bus.
	 */
	interface CustomEventBinder extends EventBinder<MachineLearningDictionaryImportPresenter> {

	}

	/**
	 * MachineLearningDictionaryImportPresenter - This constructor is used to initialize controller, view and rpc service.
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link MachineLearningDictionaryImportView}
	 */
	public MachineLearningDictionaryImportPresenter(final BatchClassManagementController controller,
			final MachineLearningDictionaryImportView view) {
		super(controller, view);
		// The service is read once here and exposed through getRpcService, while the import
		// methods below call controller.getRpcService() directly.
		rpcService = controller.getRpcService();
	}

	/**
	 * Left empty because this presenter's handlers are registered in injectEvents.
	 */
	@Override
	public void bind() {
		// Method redefined with empty body

	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * @return the rpcService
	 */
	public BatchClassManagementServiceAsync getRpcService() {
		return rpcService;
	}

	/**
	 * importDictionary : Imports machine learning dictionary
	 * @param dictionaryName {@link String} : dictionary file name
	 * @param mergeFlags {@link Map} : file name mapped to true if that dictionary is to be merged, false otherwise
	 */
	public void importDictionary(final String dictionaryName,final Map<String, Boolean> mergeFlags) {
		// The mask stays up until the request returns; both onFailure and onSuccess unmask before
		// doing anything else, so either outcome clears it.
		ScreenMaskUtility.maskScreen();
		BatchClassNavigatorView navigatorView = controller.getNavigationView();
		BatchClassNavigationTree navigationTree = navigatorView.getNavigationTree();
		final BatchClassNavigationNode<?> currentNode = navigationTree.getCurrentNode();
		// The node and its path are captured as finals before the asynchronous call, so the reload
		// in onSuccess targets the node that was selected when the import started, even if the
		// selection changes meanwhile.
		final String nodePath = controller.getMachineLearningDictionaryPresenter().getMachineLearningDictionaryGridPresenter().findNodePath(currentNode, navigationTree);
		controller.getRpcService().importDictionary(dictionaryName,controller.getSelectedBatchClass().getIdentifier(),nodePath,mergeFlags,
				new AsyncCallback<Void>() {

					public void onFailure(final Throwable throwable) {
						ScreenMaskUtility.unmaskScreen();
						// Only these two server messages are used as message keys and localized
						// for the user; any other failure falls through to the generic import
						// error.
						if (throwable.getMessage().equals("batch_class_unlocked_by_super_user")
								|| throwable.getMessage().equals("batch_class_already_deleted")) {
							StringBuilder message = new StringBuilder();
							message.append(LocaleDictionary.getMessageValue(throwable.getMessage()));
							message.append(' ');
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message.toString(),
									DialogIcon.ERROR);
	
						} else {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("error_while_importing_dictionaries"), DialogIcon.ERROR);
						}

					}

					@Override
					public void onSuccess(final Void result) {
						ScreenMaskUtility.unmaskScreen();
						// The grid is reloaded with the same tree, node and path captured above,
						// so the imported files appear in the folder they were imported into.
						controller.getMachineLearningDictionaryPresenter().getMachineLearningDictionaryGridPresenter().reloadDictionaryContents(true,navigationTree,currentNode,nodePath,true);
					}
				});
	}

	/**
	 * getAlreadyExistingDictionaryList : Retrieves the already existing dictionaries for the given dictionary name and shows
	 * a dialog to choose how each one is imported.
	 * @param dictionaryName {@link String} : dictionary file name
	 */
	public void getAlreadyExistingDictionaryList(final String dictionaryName) {
		BatchClassNavigatorView navigatorView = controller.getNavigationView();
		BatchClassNavigationTree navigationTree = navigatorView.getNavigationTree();
		final BatchClassNavigationNode<?> currentNode = navigationTree.getCurrentNode();
		final String nodePath = controller.getMachineLearningDictionaryPresenter().getMachineLearningDictionaryGridPresenter().findNodePath(currentNode, navigationTree);
		// Unlike importDictionary, this lookup does not mask the screen, and a failure reuses the
		// generic import error message.
		controller.getRpcService().getAlreadyExistingDictionaries(dictionaryName, controller.getSelectedBatchClass().getIdentifier(), nodePath,
				new AsyncCallback<List<MachineLearningConditionalImportDTO>>() {

					public void onFailure(final Throwable throwable) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("error_while_importing_dictionaries"), DialogIcon.ERROR);
					}

					@Override
					public void onSuccess(final List<MachineLearningConditionalImportDTO> dictionaries) {
						final MachineLearningConditionalImportView conditionalImportView = controller.getMachineLearningDictionaryView().getMachineLearningConditionalImportView();
						final DialogWindow dialog = new DialogWindow();
						dialog.setHeading(LocaleDictionary.getConstantValue("import_machine_learning_dictionary"));
						WidgetUtil.setID(dialog, "importMachineLearningDictionaries");
						dialog.setPreferCookieDimension(false);
						dialog.setHeight(250);
						dialog.setWidth(450);
						// The grid is sized 10 pixels narrower than the dialog's offset width,
						// leaving a margin inside the 450-pixel dialog.
						conditionalImportView.getGrid().setWidth(dialog.getOffsetWidth() - 10);
						// The server's list fills the conditional import grid, where the user
						// picks an import type for each existing dictionary.
						conditionalImportView.setData(dictionaries);
						dialog.add(conditionalImportView);
						dialog.setResizable(false);
						dialog.show();
						dialog.center();

						// The listener decides whether an import happens at all: only OK starts
						// one, while Close and Cancel just hide the dialog.
						dialog.setDialogListener(new DialogAdapter() {
							@Override
							public void onOkClick() {
								dialog.hide();
								final Map<String, Boolean> mergeFlags = new HashMap<String, Boolean>();
								// Rows are read back from the grid store rather than the server's
								// list, so the import type the user set in the grid for each row
								// is what counts.
								List<MachineLearningConditionalImportDTO> storeItems = conditionalImportView.getGrid().getStore().getAll();
								for(MachineLearningConditionalImportDTO dictionary : storeItems) {
									// Enum names are compared ignoring case; MERGE maps to true
									// and any other type to false. For rows a.dic=MERGE and b.dic
									// with another type, the map becomes {a.dic=true,
									// b.dic=false}. A repeated file name keeps the value of its
									// last row.
									if (ImportType.MERGE.name().equalsIgnoreCase(dictionary.getImportType().name())) {
										mergeFlags.put(dictionary.getFileName(), true);
									} else {
										mergeFlags.put(dictionary.getFileName(), false);
									}
								}
								// The import runs with the same dictionary name that was passed to
								// the lookup, together with the flags collected above.
								importDictionary(dictionaryName, mergeFlags);
							}

							@Override
							public void onCloseClick() {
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

	/**
	 * getBatchClassIdentifer
	 *
	 * @return the identifier of the batch class
	 */
	public String getBatchClassIdentifer() {
		// Delegates to the controller, which supplies the identifier of the batch class in use.
		return controller.getBatchClassIdentifer();
	}

	/**
	 * isBatchClassDirty - Returns true if the selected batch class is dirty.
	 * @return boolean
	 */
	@Override
	public boolean isBatchClassDirty() {
		// Starts as false so that when no batch class is selected the method reports it as not
		// dirty instead of dereferencing null.
		boolean dirty = false;
		if (null != controller.getSelectedBatchClass()) {
			dirty = controller.getSelectedBatchClass().isDirty();
		}
		return dirty;
	}

}

/*
 * Presents the machine learning dictionaries of the batch class selected in the controller as a
 * grid, and keeps the navigation tree's dictionary nodes in step with it. bind reloads the batch
 * class over RPC when the controller flags it as stale. The @EventHandler methods answer delete,
 * export and folder-content events from the event bus, and they only fire after injectEvents has
 * bound this presenter. Folder contents fetched over RPC land in the controller's dictionary DTO
 * list, which the grid reloads from. Selection, the dirty flag and the selected batch class all
 * live in the controller, so other presenters see each change made here.
 */
package com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.BatchClassLoadEvent;
import com.telrinex.gxt.admin.client.event.DeleteDictionaryEvent;
import com.telrinex.gxt.admin.client.event.ExportSelectedDictionaryEvent;
import com.telrinex.gxt.admin.client.event.FetchDictionaryContentEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.machineLearningDictionaries.MachineLearningDictionaryGridView;
import com.telrinex.gxt.admin.client.view.navigator.BatchClassNavigatorView;
import com.telrinex.gxt.admin.client.view.navigator.draw.BatchClassNavigationCreator;
import com.telrinex.gxt.admin.client.widget.BatchClassNavigationTree;
import com.telrinex.gxt.admin.client.widget.property.BatchClassNavigationNode;
import com.telrinex.gxt.core.client.comparator.TreeNodeComparator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.EventUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.FileType;
import com.telrinex.gxt.core.shared.dto.LoadedBatchClassDTO;
import com.telrinex.gxt.core.shared.dto.MachineLearningDictionaryDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.NumberUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.Collection;
import java.util.List;

/**
 * The grid view is supplied through the superclass, which also provides the controller, view and
 * rpcService fields used below.
 */
public class MachineLearningDictionaryGridPresenter extends BatchClassInlinePresenter<MachineLearningDictionaryGridView> {

	/**
	 * ID.
	 */
	private static final String ID = "&id=";

	/**
	 * DCMA_READ_FILE_HTML_URL.
	 */
	private static final String DCMA_READ_FILE_HTML_URL = "/dcma/readFile.html?url=";

	/**
	 * CONTEXT.
	 */
	private static final String CONTEXT = "/dcma-batches";

	/**
	 * Window feature string used only for browsers other than Internet Explorer; the current
	 * client width and height are appended to it through WIDTH and HEIGHT.
	 */
	private static final String OPEN_WINDOW_OPTIONS = "menubar=yes,location=no,resizable=yes,scrollbars=yes,status=no,toolbar=true";

	private static final String HEIGHT = ",height=";

	private static final String WIDTH = ",width=";

	/**
	 * hostServerPath.
	 */
	private String hostServerPath = "";

	/**
	 * nodeComparator.
	 */
	private static TreeNodeComparator<BatchClassNavigationNode<?>> nodeComparator;

	/**
	 * The comparator is static, so it is created by the first instance constructed and then shared
	 * by every later instance.
	 */
	public MachineLearningDictionaryGridPresenter(BatchClassManagementController controller, MachineLearningDictionaryGridView view) {
		super(controller, view);
		nodeComparator = nodeComparator == null ? new TreeNodeComparator<BatchClassNavigationNode<?>>() : nodeComparator;
	}

	/**
	 * Binder interface.
	 * 
	 */
	interface CustomEventBinder extends EventBinder<MachineLearningDictionaryGridPresenter> {
	}

	/**
	 * eventBinder.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Does nothing unless the controller reports that the batch class needs a reload and a batch
	 * class is selected. The screen stays masked from the call until either callback runs.
	 */
	@Override
	public void bind() {
		if (controller.doBatchClassRequireReload()) {
			BatchClassDTO batchClass = controller.getSelectedBatchClass();

			if (null != batchClass) {
				ScreenMaskUtility.maskScreen();
				try {
					rpcService.getLoadedBatchClass(batchClass.getIdentifier(), new AsyncCallback<LoadedBatchClassDTO>() {

						@Override
						public void onSuccess(LoadedBatchClassDTO loadedBatchClass) {
							ScreenMaskUtility.unmaskScreen();
							controller
									.setSelectedBatchClass(loadedBatchClass.getBatchClassDTO(), controller
											.isInvalidLicensedBC(loadedBatchClass.getBatchClassDTO().getIdentifier()));
							// Clearing the flag here makes later bind calls skip the RPC until
							// something sets the flag again.
							controller.setBatchClassRequiresReload(false);
							view.refresh();
							// Fired after the controller holds the new batch class, so listeners
							// that read getSelectedBatchClass see the loaded data.
							BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new BatchClassLoadEvent(controller
									.getSelectedBatchClass()));
						}

						@Override
						public void onFailure(Throwable throwable) {
							ScreenMaskUtility.unmaskScreen();
							String message = throwable.getMessage();
							// Only this message key produces a dialog; any other failure just
							// unmasks the screen without telling the user.
							if ("unlicensed_batch_class_operation".equals(message)) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										LocaleDictionary.getMessageValue("unlicensed_batch_class_operation"),
										DialogIcon.ERROR);
							}
						}
					});
				} catch (Exception e) {
					// Covers an exception thrown while issuing the call, so the screen is not left
					// masked when no callback will ever run.
					ScreenMaskUtility.unmaskScreen();
				}

			}
		}
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		// Until this runs, none of the @EventHandler methods of this class receive events from the
		// bus.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Returns the dictionaries of the selected batch class.
	 * 
	 * @return Collection<{@link MachineLearningDictionaryDTO}>, null if no batch class is selected
	 */
	public Collection<MachineLearningDictionaryDTO> getCurrentDictionaries() {
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		Collection<MachineLearningDictionaryDTO> machineLearningDictionaryList = null;
		if (batchClass != null) {
			machineLearningDictionaryList = batchClass.getDictionaries();
		}
		return machineLearningDictionaryList;
	}

	/**
	 * Method to set the dictionary node on which use selection changes.
	 * 
	 * @param cellSelectionChangedEvent CellSelectionChangedEvent .
	 */
	public void setSelectedDictionary(CellSelectionChangedEvent<MachineLearningDictionaryDTO> cellSelectionChangedEvent) {

		// A null event, or one with no selected model, leaves the controller's previous selection
		// unchanged rather than clearing it.
		if (null != cellSelectionChangedEvent) {
			MachineLearningDictionaryDTO dictionary = EventUtil.getSelectedModel(cellSelectionChangedEvent);
			if (dictionary != null) {
				controller.setSelectedDictionary(dictionary);
			}
		}

	}

	/**
	 * Remove the selected dictionaries from the grid after confirmation.
	 * 
	 */
	@EventHandler
	public void handleMultipleDictionaryDeletion(DeleteDictionaryEvent event) {
		if (null != event) {
			// The selection is captured before the dialog opens, and the OK listener deletes
			// exactly this list even if the grid selection changes meanwhile.
			final List<MachineLearningDictionaryDTO> selectedDictionaries = view.getSelectedDictionaries();
			if (!CollectionUtil.isEmpty(selectedDictionaries)) {

				final String message = LocaleDictionary.getMessageValue("sure_to_delete_dictionary");

				final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary
						.getConstantValue("confirmation"), message, false, DialogIcon.QUESTION_MARK);
				dialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						dialog.hide();
						deleteSelectedDictionaries(selectedDictionaries);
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
			} else {
				// An empty selection only warns; no confirmation dialog is shown.
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("select_dictionary_to_delete"), DialogIcon.ERROR);
			}
		}
	}

	/**
	 * Export the selected dictionaries.
	 * 
	 */
	@EventHandler
	public void handleExportDictionary(ExportSelectedDictionaryEvent event) {
		if (null != event) {
			// Export is refused while the batch class has unsaved changes, and the user is asked
			// to save first.
			if (!controller.getSelectedBatchClass().isDirty()) {
				List<MachineLearningDictionaryDTO> selectedDictionaries = view.getSelectedDictionaries();
				if (!CollectionUtil.isEmpty(selectedDictionaries)) {
					StringBuilder dictionaryNames = new StringBuilder();
					for (MachineLearningDictionaryDTO dictionary : selectedDictionaries) {
						// Each name is followed by a semicolon, so the selections "alpha" and
						// "beta" give "alpha;beta;".
						dictionaryNames.append(StringUtil.concatenate(dictionary.getName(), ";"));
					}
					DialogWindow dialogWindow = new DialogWindow();
					WidgetUtil.setID(dialogWindow, "exportDictionary_view");

					FormPanel formPanel = new FormPanel();
					// The form panel must be handed to the view before addFormPanelEvents, which
					// attaches the submit data to it.
					view.setExportFormPanel(formPanel);
					String currentNodeName = "";

					BatchClassNavigatorView navigatorView = controller.getNavigationView();
					if (null != navigatorView) {
						// The current node's display name is sent with the export; without a
						// navigator view an empty name is passed.
						currentNodeName = navigatorView.getNavigationTree().getCurrentNode().getDisplayName();
					}
					view.addFormPanelEvents(dictionaryNames.toString(), currentNodeName, controller.getSelectedBatchClass()
							.getIdentifier());
					formPanel.submit();
					// After submitting, the selection is cleared in both the view and the
					// controller, so a later delete or export does not act on the stale selection.
					view.deSelectAllModels();
					controller.setSelectedDictionary(null);
					view.reloadGrid();
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
							LocaleDictionary.getMessageValue("select_dictionary_to_export"), DialogIcon.WARNING);
				}
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
						.getMessageValue("please_save_pending_changes_first"), DialogIcon.INFO);
			}
		}
	}

	/**
	 * Helper method to delete dictionary selected from grid.
	 * 
	 * @param machineLearningDictionaryList List<{@link MachineLearningDictionaryDTO}>.
	 */
	private void deleteSelectedDictionaries(List<MachineLearningDictionaryDTO> machineLearningDictionaryList) {
		// Null or empty input does nothing, so no messages appear and the dirty flag is not set.
		if (null != machineLearningDictionaryList && !machineLearningDictionaryList.isEmpty()) {
			BatchClassDTO batchClass = controller.getSelectedBatchClass();
			for (MachineLearningDictionaryDTO dictionaryObj : machineLearningDictionaryList) {
				if (null != dictionaryObj) {
					// Dictionaries are queued on the batch class for deletion instead of being
					// removed on the server at once. Null entries are skipped here but are still
					// removed from the controller list.
					batchClass.addDictionaryToDelete(dictionaryObj);
				}
				controller.getMachineLearningDictionaryDtoList().remove(dictionaryObj);
			}
			Message.display(LocaleDictionary.getConstantValue("delete_dictionary"), LocaleDictionary
					.getMessageValue("dictionary_deleted_successfully"));

			// Marking the batch class dirty blocks export until the pending deletions are saved.
			controller.setBatchClassDirtyFlag(true);
			view.getMachineLearningDictionaryGrid().removeItemsFromGrid(machineLearningDictionaryList);
			// The store changes are committed after removal, so the grid's store no longer holds
			// the removed rows before the reload.
			view.getMachineLearningDictionaryGrid().getStore().commitChanges();
			controller.setSelectedDictionary(null);
			view.reloadGrid();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
					LocaleDictionary.getMessageValue("change_dictionary_mapping_files"), DialogIcon.WARNING);
		}
	}

	/***
	 * This event handler fetches the dictionary contents for the corresponding node and populate the contents in the grid.
	 * 
	 */
	@EventHandler
	public void fetchTreeItems(FetchDictionaryContentEvent event) {
		// Does nothing for a premium batch class the user is not authorized for, or when there is
		// no navigator view or tree.
		BatchClassNavigatorView navigatorView = controller.getNavigationView();

		if (!isUnAuthorizedForPremiumBC() && null != navigatorView) {
			BatchClassNavigationTree navigationTree = navigatorView.getNavigationTree();

			if (null != navigationTree) {
				BatchClassNavigationNode<?> currentNode = navigationTree.getCurrentNode();

				// Path of the current tree node, e.g. "/BC4/Dictionaries" for a node named
				// "Dictionaries" directly under the root.
				String nodePath = findNodePath(currentNode, navigationTree);
				boolean isDirectory = false;
				if (event.isOpenChildEvent()) {
					// An open-child event targets the row selected in the grid, so its name is
					// appended: a row "lists" turns "/BC4/Dictionaries" into
					// "/BC4/Dictionaries/lists".
					nodePath += StringUtil.concatenate("/", view.getMachineLearningDictionaryGrid()
							.getCurrentSelectedModel().getName());
					if (FileType.DIR.getExtension().equals(
							view.getMachineLearningDictionaryGrid().getCurrentSelectedModel().getKind().getExtension())) {
						isDirectory = true;
					}

				} else {
					if (navigationTree.getCurrentNode().getBindedObject() instanceof MachineLearningDictionaryDTO) {
						MachineLearningDictionaryDTO dictionary = (MachineLearningDictionaryDTO) currentNode.getBindedObject();
						if (FileType.DIR.getExtension().equals(dictionary.getKind().getExtension())) {
							isDirectory = true;
						}
					} else {
						// A node bound to anything other than a dictionary, such as the batch
						// class root, is always treated as a directory.
						isDirectory = true;
					}
				}
				if (isDirectory && event.isOpenChildEvent()) {
					// A directory opened from the grid refreshes only the grid; the tree is left
					// as it is.
					loadChildDirectoryContents(nodePath);
				} else if (isDirectory) {
					reloadDictionaryContents(event.isEnableExpand(), navigationTree, currentNode, nodePath, false);

				} else {
					// No RPC follows on this path, so the screen is unmasked before the file
					// window opens.
					ScreenMaskUtility.unmaskScreen();
					// The file opened is the row selected in the grid, not the tree node, on both
					// the open-child and the tree path.
					openSelectedFile(view.getMachineLearningDictionaryGrid().getCurrentSelectedModel(), nodePath);
				}
			}
		}

	}

	/**
	 * Method to fetch dictionary contents based on directories.
	 * 
	 * @param expand {@link Boolean} - enable/disable node expansion
	 * @param navigationTree {@link BatchClassNavigationTree} - Tree model
	 * @param node {@link BatchClassNavigationNode} - node
	 * @param nodePath {@link String} - path search
	 * @param showImportMessage {@link Boolean} - whether to show the import success messages
	 * 
	 */
	public void reloadDictionaryContents(final boolean expand, final BatchClassNavigationTree navigationTree,
			final BatchClassNavigationNode<?> node, final String nodePath, final boolean showImportMessage) {
		// Masks the screen until the RPC returns. On failure it only unmasks, so the tree, grid
		// and controller list stay as they were.
		ScreenMaskUtility.maskScreen();
		controller.getRpcService().getDictionaryFolderContent(nodePath, new AsyncCallback<List<MachineLearningDictionaryDTO>>() {

			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
			}

			@Override
			public void onSuccess(List<MachineLearningDictionaryDTO> dictionariesList) {
				ScreenMaskUtility.unmaskScreen();
				// The fetched list becomes the grid's data source for every node type.
				controller.setMachineLearningDictionaryDtoList(dictionariesList);
				// Only for the root node bound to the batch class are the batch class's own
				// dictionaries replaced with the fetched list.
				if (node.getBindedObject() instanceof BatchClassDTO) {
					BatchClassDTO batchClass = controller.getSelectedBatchClass();
					batchClass.removeAllDictionary();
					for (MachineLearningDictionaryDTO dictionary : dictionariesList) {
						batchClass.addDictionary(dictionary);
					}
				}
				BatchClassNavigationNode<MachineLearningDictionaryDTO> childNode = null;
				if (!CollectionUtil.isEmpty(dictionariesList)) {
					// Children are replaced only when the fetch returned entries. An empty result
					// leaves the node's existing child nodes in place.
					navigationTree.removeChildren(node);
					for (MachineLearningDictionaryDTO dictionary : dictionariesList) {
						// Only directory entries become tree nodes; plain files appear in the grid
						// only.
						if (null != dictionary && FileType.DIR.getExtension().equals(dictionary.getKind().getExtension())) {
							String name = dictionary.getName();
							childNode = new BatchClassNavigationNode<MachineLearningDictionaryDTO>(name, controller
									.getMachineLearningDictionaryChildPresenter(), dictionary);
							BatchClassNavigationTree.addToCache(node, childNode);
							navigationTree.addChild(node, childNode);
							if (!CollectionUtil.isEmpty(dictionary.getChildDictionaries())) {
								// Nested child dictionaries already carried by the DTO are added
								// below the new node as well.
								BatchClassNavigationCreator.addChildDictionariesNodes(true, dictionary, childNode);
							}
						}
					}
				}
				// Read after the children were replaced, so a node that was open stays open and
				// expand can only open it, never collapse it.
				boolean wasExpanded = navigationTree.isExpanded(node);
				if (expand) {
					navigationTree.setExpanded(node, true);
				} else if (wasExpanded) {
					navigationTree.setExpanded(node, true);
				}
				// Sizes are rounded before the grid reloads, so the grid never shows unrounded
				// values from the fetch.
				roundOffFileSize();
				view.reloadGrid();
				// Import messages are shown only when the caller asks for them; tree-driven
				// reloads pass false.
				if (showImportMessage) {
					Message.display(LocaleDictionary.getConstantValue("import_machine_learning_dictionary"),
							LocaleDictionary.getMessageValue("dictionaries_imported_successfully"));
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
							LocaleDictionary.getMessageValue("change_dictionary_mapping_files"), DialogIcon.WARNING);
				}
			}
		});

	}

	/**
	 * Loads the contents of a directory opened from the grid into the grid only.
	 */
	private void loadChildDirectoryContents(final String nodePath) {
		ScreenMaskUtility.maskScreen();
		controller.getRpcService().getDictionaryFolderContent(nodePath, new AsyncCallback<List<MachineLearningDictionaryDTO>>() {

			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
			}

			@Override
			public void onSuccess(List<MachineLearningDictionaryDTO> dictionariesList) {
				ScreenMaskUtility.unmaskScreen();
				// Only the controller list and the grid change here; the batch class and the tree
				// are untouched.
				controller.setMachineLearningDictionaryDtoList(dictionariesList);
				roundOffFileSize();
				view.reloadGrid();
			}
		});
	}

	/**
	 * Method of open selected file (using this client).
	 * 
	 * @param machineLearningDictionaryDTO {@link MachineLearningDictionaryDTO}
	 * @param nodePath {@link String}
	 * 
	 */
	public void openSelectedFile(MachineLearningDictionaryDTO machineLearningDictionaryDTO, String nodePath) {
		if (machineLearningDictionaryDTO != null) {
			String name = machineLearningDictionaryDTO.getName();
			// With an empty hostServerPath and nodePath "/BC4/Dictionaries/a.txt", the URL is
			// "/dcma/readFile.html?url=/dcma-batches/BC4/Dictionaries/a.txt&id=" followed by the
			// current milliseconds, which makes each request URL distinct.
			String url = StringUtil.concatenate(hostServerPath, DCMA_READ_FILE_HTML_URL, CONTEXT, nodePath, ID, System
					.currentTimeMillis());
			try {
				String userAgent = Window.Navigator.getUserAgent();
				// User agents containing "MSIE" open the URL through the native $wnd.open with no
				// window features.
				if (userAgent.contains("MSIE")) {
					openWindowIEUserAGent(url);
				} else {
					Window.open(url, "", OPEN_WINDOW_OPTIONS + WIDTH + Window.getClientWidth() + HEIGHT
							+ Window.getClientHeight());
				}
			} catch (Exception exp) {
				// Any exception while opening is reported with the file name appended in quotes.
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("could_not_open_the_file")
						+ "\"" + name + "\"", DialogIcon.ERROR);
			}
		}
	}

	/**
	 * Method to round off the values of size after every fetch.
	 * 
	 */
	private void roundOffFileSize() {
		// Rounds the controller's list in place.
		for (MachineLearningDictionaryDTO dictionaryDto : controller.getMachineLearningDictionaryDtoList()) {
			// Each DTO is rounded in place, so the grid, which reads the same list, shows the
			// rounded size.
			float roundedSize = NumberUtil.getRoundedValue(dictionaryDto.getSize());
			dictionaryDto.setSize(roundedSize);
		}
	}

	/**
	 * Method for opening the dictionaries in new window in Internet Explorer
	 * 
	 * @param loc {@link String} - location of the file to be opened.
	 */

	public native void openWindowIEUserAGent(String loc)
	/*-{
		$wnd.open(loc);
	}-*/;

	/**
	 * Builds the path of the given node from the batch class identifier down to the node.
	 * 
	 * @param node BatchClassNavigationNode
	 * @param tree BatchClassNavigationTree
	 * @return String
	 */

	public String findNodePath(BatchClassNavigationNode node, BatchClassNavigationTree tree) {
		// Recurses up to the root, which has no parent and contributes "/" plus the batch class
		// identifier. If that identifier is null the path starts empty, so a child would give just
		// "/name".
		BatchClassNavigationNode parentNode = (BatchClassNavigationNode) tree.getParent(node);
		String path = "";
		if (parentNode == null) {
			if (controller.getBatchClassIdentifer() != null) {
				path += StringUtil.concatenate("/", controller.getBatchClassIdentifer());
			}
		} else {
			path = StringUtil.concatenate(findNodePath(parentNode, tree), "/", node.getDisplayName());
		}
		return path;
	}

	/**
	 * This method sets the batch class dirty flag to true.
	 * 
	 */
	public void setBatchClassDirtyOnChange() {
		// Used by the view when an edit makes the batch class need saving.
		controller.setBatchClassDirtyFlag(true);
	}

	/**
	 * This method validates the data entered in view
	 * 
	 * @return boolean :: true if data is valid otherwise false
	 */
	public boolean isValid() {
		// Validation is done entirely by the view.
		return view.isValid();
	}

	/**
	 * Returns full host server path for field validation path
	 * 
	 * @return {@link String}
	 */
	public String getHostServerPath() {
		return hostServerPath;
	}

	/**
	 * Sets full host server path for field validation path
	 * 
	 * @param hostServerPath {@link String}
	 */
	public void setHostServerPath(String hostServerPath) {
		// Until this is set, the path is empty and file URLs stay relative to the page's own
		// origin.
		this.hostServerPath = hostServerPath;
	}

}

/*
 * Runs the machine learning dictionary grid of a batch class: it reloads the batch class when the
 * controller flags it, lists folder contents from the server, opens files in a browser window, and
 * exports or deletes the selected dictionaries. Folder listings go from the RPC service into the
 * controller's dictionary list, where sizes are rounded in place before the view reloads its grid.
 * The selected batch class and selected dictionary live in the controller and are shared with
 * other presenters. The @EventHandler methods only receive events after injectEvents binds them
 * through the generated EventBinder. File URLs need the host path that the child presenter's init
 * supplies.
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
 * Presenter to handle tab Machine Learning Dictionary.
 * 
 * @see {@link MachineLearningDictionaryPresenter}
 */
public class MachineLearningDictionaryGridPresenter extends BatchClassInlinePresenter<MachineLearningDictionaryGridView> {

	private static final String ID = "&id=";
	
	/**
	 * openSelectedFile builds its URL from these pieces in this order: host path, this read-file
	 * endpoint, CONTEXT, the node path, then ID followed by the current time in milliseconds.
	 */
	private static final String DCMA_READ_FILE_HTML_URL = "/dcma/readFile.html?url=";

	private static final String CONTEXT = "/dcma-batches";
	
	/**
	 * These window features apply to non-IE browsers, with WIDTH and HEIGHT appended using the
	 * current client size.
	 */
	private static final String OPEN_WINDOW_OPTIONS = "menubar=yes,location=no,resizable=yes,scrollbars=yes,status=no,toolbar=true";

	private static final String HEIGHT = ",height=";
	
	private static final String WIDTH = ",width=";
	
	/**
	 * Prefix of file-view URLs; while it is empty, the URL starts directly at the read-file path.
	 */
	private String hostServerPath = "";	

	/**
	 * Valued Constructor for the class.
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link MachineLearningDictionaryGridView}
	 */
	public MachineLearningDictionaryGridPresenter(BatchClassManagementController controller,
			MachineLearningDictionaryGridView view) {
		super(controller, view);
		
		// nodeComparator is static, so only the first instance creates it and every later instance
		// reuses that one.
		nodeComparator = nodeComparator == null ? new TreeNodeComparator<BatchClassNavigationNode<?>>() : nodeComparator;
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	private static TreeNodeComparator<BatchClassNavigationNode<?>> nodeComparator;

	interface CustomEventBinder extends EventBinder<MachineLearningDictionaryGridPresenter> {
	}

	@Override
	public void bind() {
		// bind calls the server only when the controller has flagged the batch class for reload;
		// otherwise it does nothing.
		if (((BatchClassManagementController) controller).doBatchClassRequireReload()) {
			BatchClassDTO selectedBatchClass = ((BatchClassManagementController) controller).getSelectedBatchClass();
			if (null != selectedBatchClass) {
				// The mask is lifted in both callbacks and in the UIException branch, so the
				// screen does not stay masked on any of these paths.
				ScreenMaskUtility.maskScreen();
				try {
					rpcService.getLoadedBatchClass(selectedBatchClass.getIdentifier(), new AsyncCallback<LoadedBatchClassDTO>() {

						public void onFailure(Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							String message = caught.getMessage();
							// Only the licensing failure shows a dialog; any other failure just
							// unmasks the screen.
							if ("unlicensed_batch_class_operation".equals(message)) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										LocaleDictionary.getMessageValue("unlicensed_batch_class_operation"),
										DialogIcon.ERROR);
							}
						}

						@Override
						public void onSuccess(LoadedBatchClassDTO loadedBatchClass) {
							// The loaded batch class replaces the selection, tagged with its
							// licence status. The reload flag is then cleared so the next bind
							// skips the server call.
							ScreenMaskUtility.unmaskScreen();
							((BatchClassManagementController) controller).setSelectedBatchClass(loadedBatchClass.getBatchClassDTO(),
									((BatchClassManagementController) controller).isInvalidLicensedBC(loadedBatchClass.getBatchClassDTO()
											.getIdentifier()));
							((BatchClassManagementController) controller).setBatchClassRequiresReload(false);
							((MachineLearningDictionaryGridView) view).refresh();
							// Firing this event lets other listeners refresh from the newly loaded
							// batch class.
							BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new BatchClassLoadEvent(
									((BatchClassManagementController) controller).getSelectedBatchClass()));
						}
					});
				} catch (final UIException e) {
					ScreenMaskUtility.unmaskScreen();					
				}
			}
		}
	}

	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Returns null, not an empty collection, when no batch class is selected.
	 */
	public Collection<MachineLearningDictionaryDTO> getCurrentDictionaries() {
		BatchClassDTO batchClass = ((BatchClassManagementController) controller).getSelectedBatchClass();
		Collection<MachineLearningDictionaryDTO> dictionaries = null;
		if (batchClass != null) {
			dictionaries = batchClass.getDictionaries();
		}
		return dictionaries;
	}
	
	/**
	 * A null event, or an event with no selected model, leaves the controller's selected
	 * dictionary unchanged.
	 */
	public void setSelectedDictionary(final CellSelectionChangedEvent<MachineLearningDictionaryDTO> event) {
		if (null != event) {
			MachineLearningDictionaryDTO dictionary = EventUtil.getSelectedModel(event);
			if (dictionary != null) {
				((BatchClassManagementController) controller).setSelectedDictionary(dictionary);
			}
		}
	}

	/**
	 * To get the selected dictionaries to delete and remove them from client side for deletion.
	 * 
	 * @param event {@link DeleteDictionaryEvent}
	 */
	@EventHandler
	public void handleMultipleDictionaryDeletion(final DeleteDictionaryEvent event) 
	{
	if (null != event) {
				final List<MachineLearningDictionaryDTO> selectedDictionaries = ((MachineLearningDictionaryGridView) view).getSelectedDictionaries();
				// With an empty selection the user gets a warning instead of a confirmation
				// dialog.
				if (!CollectionUtil.isEmpty(selectedDictionaries)) {
				
				final String message = LocaleDictionary.getMessageValue("sure_to_delete_dictionary");
				final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(
						LocaleDictionary.getConstantValue("confirmation"), message, false, DialogIcon.QUESTION_MARK);
				confirmationDialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						confirmationDialog.hide();
						// Dictionaries are deleted only on OK; closing or cancelling just hides
						// the dialog.
						deleteSelectedDictionaries(selectedDictionaries);
					}

					@Override
					public void onCloseClick() {
						confirmationDialog.hide();	
					}

					@Override
					public void onCancelClick() {
						confirmationDialog.hide();	
					}
				});
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("select_dictionary_to_delete"), DialogIcon.ERROR);  
			}
		}
	}
	
	/**
	 * Export the selected dictionaries.
	 * 
	 * @param event ExportSelectedDictionaryEvent
	 */	
	@EventHandler
	public void handleExportDictionary(final ExportSelectedDictionaryEvent event) {
		if (null != event) {
			BatchClassDTO batchClassDTO = ((BatchClassManagementController) controller).getSelectedBatchClass();
			// Export runs only when the batch class has no pending changes; a dirty batch class
			// gets an info dialog asking the user to save first.
			if (!batchClassDTO.isDirty()) {
				final List<MachineLearningDictionaryDTO> selectedDictionaries = ((MachineLearningDictionaryGridView) view).getSelectedDictionaries();
				if (!CollectionUtil.isEmpty(selectedDictionaries)) {
					// Each name gets a trailing semicolon, so selected names a and b produce
					// "a;b;".
					StringBuilder name = new StringBuilder();
					for (MachineLearningDictionaryDTO currentDictionary : selectedDictionaries) {
						name.append(StringUtil.concatenate(currentDictionary.getName(), ";"));
					}
					DialogWindow exportDialog = new DialogWindow();
					WidgetUtil.setID(exportDialog, "exportDictionary_view");
					// Each export creates a fresh form panel and hands it to the view. The view
					// attaches the submit handling with the names, the tree node's display name
					// and the batch class identifier, and only then is the form submitted.
					FormPanel exportFormPanel = new FormPanel();
					((MachineLearningDictionaryGridView)view).setExportFormPanel(exportFormPanel);
					// This stays empty when there is no navigation view.
					String selectedTreeNodeDisplayName = "";
					BatchClassNavigatorView navigationView = ((BatchClassManagementController) controller).getNavigationView();
					if (null != navigationView) {
						selectedTreeNodeDisplayName = navigationView.getNavigationTree().getCurrentNode().getDisplayName();
					}
					((MachineLearningDictionaryGridView)view).addFormPanelEvents(name.toString(),selectedTreeNodeDisplayName,((BatchClassManagementController) controller).getSelectedBatchClass().getIdentifier());
					exportFormPanel.submit();
					
					((MachineLearningDictionaryGridView)view).deSelectAllModels();
					((BatchClassManagementController) controller).setSelectedDictionary(null);
					((MachineLearningDictionaryGridView) view).reloadGrid();
					
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),LocaleDictionary.getMessageValue("select_dictionary_to_export"),DialogIcon.WARNING);
				}
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary.getMessageValue("please_save_pending_changes_first"), DialogIcon.INFO);
			}
		}
	}
	
	/**
	 * Deletion happens on the client: each dictionary is queued on the batch class for deletion
	 * and removed from the controller's list. The batch class is then marked dirty, the rows are
	 * removed from the grid store, and the selection is cleared.
	 */
	private void deleteSelectedDictionaries(List<MachineLearningDictionaryDTO> selectedDictionaries) {		
		if (null != selectedDictionaries && !selectedDictionaries.isEmpty()) {
			BatchClassDTO batchClass = ((BatchClassManagementController) controller).getSelectedBatchClass();
			for (MachineLearningDictionaryDTO currentDictionary : selectedDictionaries) {
				if (null != currentDictionary) {
					batchClass.addDictionaryToDelete(currentDictionary);

				}
				((BatchClassManagementController) controller).getMachineLearningDictionaryDtoList().remove(currentDictionary);
			}
			
			Message.display(LocaleDictionary.getConstantValue("delete_dictionary"), LocaleDictionary.getMessageValue("dictionary_deleted_successfully"));
			((BatchClassManagementController) controller).setBatchClassDirtyFlag(true);
			((MachineLearningDictionaryGridView) view).getMachineLearningDictionaryGrid().removeItemsFromGrid(selectedDictionaries);
			((MachineLearningDictionaryGridView) view).getMachineLearningDictionaryGrid().getStore().commitChanges();
			((BatchClassManagementController) controller).setSelectedDictionary(null);
			((MachineLearningDictionaryGridView) view).reloadGrid();
			// After removal, a warning tells the user that dictionary mapping files may need
			// changes.
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
					LocaleDictionary.getMessageValue("change_dictionary_mapping_files"), DialogIcon.WARNING);  
		}
	
	} 
	
	/**
	 * To fetch and load the dictionaries from either dictionary Folder and for folders present in the dictionary folder. Fetch
	 * children of the dictionary node if present.
	 * 
	 * @param event {@link FetchDictionaryContentEvent}
	 */
	
	@EventHandler
	public void fetchTreeItems(final FetchDictionaryContentEvent event) 
	{
			// Nothing happens when the user is not authorized for a premium batch class or when
			// there is no navigation view.
			BatchClassNavigatorView navigationView = ((BatchClassManagementController) controller).getNavigationView();
			if(!isUnAuthorizedForPremiumBC() && null != navigationView) 
			{
				BatchClassNavigationTree navigationTree = navigationView.getNavigationTree();
				if (null != navigationTree) {
					final BatchClassNavigationNode<?> currentNode = navigationTree.getCurrentNode();
					// The path is built from the current tree node. For example, a folderA node
					// directly under the batch class root gives "/BC1/folderA" when the
					// controller's batch class identifier is BC1.
					String selectedfilePath = findNodePath(currentNode, navigationTree);
					boolean isDirectory = false;
					// Open-child events come from the grid: the selected row's name is added to
					// the path, and the row's kind decides whether it is a folder.
					if (event.isOpenChildEvent()) {
						selectedfilePath += StringUtil.concatenate("/", ((MachineLearningDictionaryDTO) ((MachineLearningDictionaryGridView) view).getMachineLearningDictionaryGrid().getCurrentSelectedModel()).getName());
						if (FileType.DIR.getExtension().equals(((MachineLearningDictionaryDTO) ((MachineLearningDictionaryGridView) view).getMachineLearningDictionaryGrid().getCurrentSelectedModel())
								.getKind().getExtension())) {
							isDirectory = true;
						}
					} else {
						// For tree events, a dictionary node counts as a folder only if its kind
						// is DIR; any other bound object, such as the batch class root, is treated
						// as a folder.
						if( navigationTree.getCurrentNode().getBindedObject() instanceof MachineLearningDictionaryDTO ) {
							final MachineLearningDictionaryDTO dictionaryObject = (MachineLearningDictionaryDTO) currentNode.getBindedObject();
							if (FileType.DIR.getExtension().equals(dictionaryObject.getKind().getExtension())) {
								isDirectory = true;
							} 
						}
						else {
							isDirectory = true;
						}
					}
					
					// A folder opened from the grid refreshes only the grid. A folder chosen in
					// the tree also rebuilds its child nodes. A file opens in a new window.
					if (isDirectory && event.isOpenChildEvent()) {
						loadChildDirectoryContents(selectedfilePath);
					} else if(isDirectory) { 
						reloadDictionaryContents(event.isEnableExpand(), navigationTree, currentNode, selectedfilePath, false);
					} else {
						ScreenMaskUtility.unmaskScreen();
						openSelectedFile(((MachineLearningDictionaryDTO) ((MachineLearningDictionaryGridView) view).getMachineLearningDictionaryGrid().getCurrentSelectedModel()), selectedfilePath);
					}
				}
			}
	}
	
	/**
	 * To reload contents of the dictionary.
	 * 
	 * @param expandNode boolean true if only expand is required else false
	 * @param dictionaryDirectory String dictionary directory
	 */
	public void reloadDictionaryContents(final boolean expandNode, final BatchClassNavigationTree navigationTree,
			final BatchClassNavigationNode<?> currentNode, final String dictionaryDirectory, final boolean showMessage) {
		// The screen stays masked until the folder listing returns; on failure it is only
		// unmasked.
		ScreenMaskUtility.maskScreen();
		((BatchClassManagementController) controller).getRpcService().getDictionaryFolderContent(dictionaryDirectory,
				new AsyncCallback<List<MachineLearningDictionaryDTO>>() {

					@Override
					public void onFailure(final Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
					}

					@Override
					public void onSuccess(final List<MachineLearningDictionaryDTO> result) {
						ScreenMaskUtility.unmaskScreen();
						((BatchClassManagementController) controller).setMachineLearningDictionaryDtoList(result);

						// When the node is the batch class root, the batch class's dictionaries
						// are fully replaced by the listing.
						if (currentNode.getBindedObject() instanceof BatchClassDTO) {
							BatchClassDTO selectedBatchClass = ((BatchClassManagementController) controller).getSelectedBatchClass();
							selectedBatchClass.removeAllDictionary();
							for (MachineLearningDictionaryDTO currentDictionary : result) {
								selectedBatchClass.addDictionary(currentDictionary);
							}
						}

						BatchClassNavigationNode<MachineLearningDictionaryDTO> childNode = null;

						// Child nodes are rebuilt only when the listing is non-empty; an empty
						// listing leaves the existing children in place.
						if (!CollectionUtil.isEmpty(result)) {
							navigationTree.removeChildren(currentNode);
							for (MachineLearningDictionaryDTO currentDictionary : result) {
								if (null != currentDictionary) {
									// Only DIR entries become tree nodes, and files show up in the
									// grid alone. Any nested child dictionaries are added beneath
									// each new folder node.
									if (FileType.DIR.getExtension().equals(currentDictionary.getKind().getExtension())) {
										String displayName = currentDictionary.getName();
										childNode = new BatchClassNavigationNode<MachineLearningDictionaryDTO>(displayName, ((BatchClassManagementController) controller).getMachineLearningDictionaryChildPresenter(),
												currentDictionary);
										BatchClassNavigationTree.addToCache(currentNode, childNode);
										navigationTree.addChild(currentNode, childNode);
																				
										if (!CollectionUtil.isEmpty(currentDictionary.getChildDictionaries())) { 
											BatchClassNavigationCreator.addChildDictionariesNodes(true, currentDictionary,childNode);
										}
									}
								}
							}
						}
						
						// The expansion state is read after the rebuild, and the node is set
						// expanded when either the caller asked for it or it was already open.
						boolean isExpanded = navigationTree.isExpanded(currentNode);

						if (expandNode) {
							navigationTree.setExpanded(currentNode, true);
						} else if (isExpanded) {
							navigationTree.setExpanded(currentNode, true);
						}
						// Sizes are rounded before the reload so the grid shows rounded values.
						roundOffFileSize();
						((MachineLearningDictionaryGridView)view).reloadGrid();
						
						// When showMessage is true, the import success message is shown along with
						// the mapping-files warning.
						if(showMessage){
							Message.display(LocaleDictionary.getConstantValue("import_machine_learning_dictionary"), LocaleDictionary.getMessageValue("dictionaries_imported_successfully"));
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),LocaleDictionary.getMessageValue("change_dictionary_mapping_files"),DialogIcon.WARNING);
						}
					}
				});
	}
	
	/**
	 * Loads the contents of a directory opened from the grid into the grid only.
	 */
	private void loadChildDirectoryContents(final String dictionaryDirectory) {
		// Unlike reloadDictionaryContents, this updates only the controller's list and the grid;
		// the tree and the batch class's dictionaries stay as they are.
		ScreenMaskUtility.maskScreen();
		((BatchClassManagementController) controller).getRpcService().getDictionaryFolderContent(dictionaryDirectory,
				new AsyncCallback<List<MachineLearningDictionaryDTO>>() {

					@Override
					public void onFailure(final Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
					}

					@Override
					public void onSuccess(final List<MachineLearningDictionaryDTO> result) {
						ScreenMaskUtility.unmaskScreen();
						((BatchClassManagementController) controller).setMachineLearningDictionaryDtoList(result);
						roundOffFileSize();
						((MachineLearningDictionaryGridView) view).reloadGrid();
					}
				});
	}

	/**
	 * To open the selected dictionary file in a new browser window.
	 * 
	 * @param dictionary, is a {@link MachineLearningDictionaryDTO} which we will open .
	 * @param path file path of the dictionary file
	 */
	public void openSelectedFile(final MachineLearningDictionaryDTO dictionary, final String path) {
		if (dictionary != null) {
			final String selectedRowTitle = dictionary.getName();
			
			// For example, path "/BC1/f/a.txt" gives
			// <host>/dcma/readFile.html?url=/dcma-batches/BC1/f/a.txt&id=<millis>, where the
			// millisecond value differs on every call.
			String url = StringUtil.concatenate(hostServerPath,DCMA_READ_FILE_HTML_URL, CONTEXT, path, ID, System.currentTimeMillis());
			try {
                String strCurrentUserAgent = Window.Navigator.getUserAgent();
                // IE user agents get a fixed-size window through the native method; other browsers
                // get a window sized to the current client area.
                if (strCurrentUserAgent.contains("MSIE")){
                	openWindowIEUserAGent(url);
				} else {
					Window.open(url, 
							"", StringUtil.concatenate(OPEN_WINDOW_OPTIONS, WIDTH,
									String.valueOf(Window.getClientWidth()), HEIGHT, String.valueOf(Window.getClientHeight())));
				}
			} catch (final Exception e) {
				// Any exception while opening becomes an error dialog that names the file in
				// quotes.
				DialogUtil.showMessageDialog(
						LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("could_not_open_the_file") + "\"" + selectedRowTitle + "\"",
						DialogIcon.ERROR);
			}
		}

	}		

	/**
	 * A JSNI call to the browser's window.open with fixed options, including a height of 600.
	 */
	public native void openWindowIEUserAGent(String url)/*-{
		window.open (url, '','toolbar=no,location=no,MsgWindow=yes,custMenu=yes,memusebar=yes,resizable=no,height=600,parent=yes');
	}-*/;

	/**
	 * To round off the file size.
	 */
	private void roundOffFileSize() {
		// Each non-null size in the controller's list is replaced in place with NumberUtil's
		// rounded value, so the shared DTOs themselves change.
		Collection<MachineLearningDictionaryDTO> currentDirectories = ((BatchClassManagementController) controller)
				.getMachineLearningDictionaryDtoList();
		for (MachineLearningDictionaryDTO machineLearningDictionaryDTO : currentDirectories) {
			if (null != machineLearningDictionaryDTO.getSize()) {
				final float roundedValue = NumberUtil.getRoundedValue(machineLearningDictionaryDTO.getSize());
				machineLearningDictionaryDTO.setSize(roundedValue);
			}
		}
	}

	/**
	 * To find the node path for the selected node.
	 * 
	 * @param currentNode BatchClassNavigationNode currently selected node of tree.
	 * @param navigationTree to get the parent of the selected node.
	 * @return path returns formed path to the selected node.
	 */
	@SuppressWarnings("unchecked")
	public String findNodePath(@SuppressWarnings("rawtypes") BatchClassNavigationNode currentNode,
			BatchClassNavigationTree navigationTree) {
		// The method recurses up to the root. The root gives "/" plus the batch class identifier,
		// or "" if the controller has none, and each level below adds "/" and its display name.
		BatchClassNavigationNode<BatchClassDTO> parent = (BatchClassNavigationNode<BatchClassDTO>) navigationTree
				.getParent(currentNode);
		String path = "";
		if (parent == null) {
			if (((BatchClassManagementController) controller).getBatchClassIdentifer() != null) {
				path += StringUtil.concatenate("/",
						((BatchClassManagementController) controller).getBatchClassIdentifer());
			}
		} else {
			path = StringUtil.concatenate(findNodePath(parent, navigationTree), "/",
					currentNode.getDisplayName());
		}

		return path;
	}
	
	/**
	 * To change the Batch class flag on any change.
	 */
	public void setBatchClassDirtyOnChange() {
		((BatchClassManagementController) controller).setBatchClassDirtyFlag(true);
	}
	
	/**
	 * The view decides whether the grid is valid.
	 */
	public boolean isValid() {
		return ((MachineLearningDictionaryGridView) view).isValid();
	}

	/**
	 * @return the hostServerPath
	 */
	public String getHostServerPath() {
		return hostServerPath;
	}

	/**
	 * @param hostServerPath the hostServerPath to set
	 */
	public void setHostServerPath(final String hostServerPath) {
		// The child presenter's init sets this to the server's base HTTP URL.
		this.hostServerPath = hostServerPath;
	}
}

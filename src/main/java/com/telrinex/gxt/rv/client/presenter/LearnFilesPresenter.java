package com.telrinex.gxt.rv.client.presenter;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.core.common.LearnFilesObject;
import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.telrinex.gxt.rv.client.event.DocumentModificationEvent;
import com.telrinex.gxt.rv.client.event.DocumentReRenderEvent;
import com.telrinex.gxt.rv.client.event.DragImageEvent;
import com.telrinex.gxt.rv.client.event.MachineLearningDocumentRemovalEvent;
import com.telrinex.gxt.rv.client.event.MachineLearningDocumentsRemovalEvent;
import com.telrinex.gxt.rv.client.event.RemoveImageLearnFileDragPanelEvent;
import com.telrinex.gxt.rv.client.event.SetFocusEvent;
import com.telrinex.gxt.rv.client.util.RVDialogUtil;
import com.telrinex.gxt.rv.client.view.LearnFilesView;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.telrinex.gxt.rv.client.widget.RVConfirmationDialog;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.DoubleClickEvent;
import com.google.gwt.event.dom.client.DoubleClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter class for Machine Learning Learn Files view.
 * 
 */
public class LearnFilesPresenter extends ReviewValidateBasePresenter<LearnFilesView> {

	/**
	 * First,Last Warning message identifier.
	 */
	private static String firstLastWarningMessageIdentifier = "machineLearning-no-first-last-page-warning-id";

	/**
	 * 
	 * Custom Event Binder interface for passing and receiving custom messages.
	 * 
	 * 
	 */
	interface CustomEventBinder extends EventBinder<LearnFilesPresenter> {
	}

	/**
	 * Event Binder instance for custom eventbinding.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Parameter based constructor.
	 * 
	 * @param controller {@link ReviewValidateController}
	 * @param view {@link LearnFilesView}
	 */
	public LearnFilesPresenter(final ReviewValidateController controller, final LearnFilesView view) {
		super(controller, view);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.core.client.BasePresenter#bind()
	 */
	@Override
	public void bind() {

	}

	/**
	 * Method to implement Custom EventBinding
	 * 
	 * @param eventBus {@link EventBus}
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * This event hadler is used to remove image panel from left.
	 * 
	 * @param event {@link RemoveImageLearnFileDragPanelEvent}
	 */
	@EventHandler
	public void removeDragDropImageEvent(final RemoveImageLearnFileDragPanelEvent event) {
		if (null != event) {
			DragDropFlowPanel.DragImage dragImage = event.getDragImage();
			// dragImage is assumed non-null. After removal, the image gets a handler that opens
			// its page in a dialog on double click.
			view.removeImageFromPanel(event.getDragPanelName(), dragImage.getUrl());
			addDoubleClickHandler(dragImage);
		}
	}

	/**
	 * Presenter method for Learn File options.
	 */
	public void performLearnFileOperationEvent() {
		// The warning appears only when the view reports no first or last page; its OK button then
		// learns anyway.
		boolean isFirstOrLastPageExist = view.isFirstOrLastPageExist();
		if (!isFirstOrLastPageExist) {
			showWarningFirstOrLastPageNotExist();
		} else {
			performLearningEvent();
		}
	}

	/**
	 * Method to show warning if first and last has not been set.
	 */
	private void showWarningFirstOrLastPageNotExist() {
		RVConfirmationDialog dialog = RVDialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("warning_title"),
				LocaleDictionary.getMessageValue("more_pages_in_first_or_last_pages"));
		dialog.setZIndex(10000);
		dialog.setOkButtonText(LocaleDictionary.getConstantValue("learn_files"));
		// Only the OK response is recorded, under firstLastWarningMessageIdentifier.
		dialog.setResponseRecordingButtons(Dialog.PredefinedButton.OK);
		dialog.setUserRecordingIdentfier(firstLastWarningMessageIdentifier);

		dialog.setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				dialog.hide();
				performLearningEvent();
			}

			@Override
			public void onCancelClick() {
				dialog.hide();
			}
		});
	}

	/**
	 * Reorders the pages of the current document and caches its learn files.
	 */
	private void performLearningEvent() {
		// The learn window is hidden and the message shown before the pages are reordered.
		controller.hideLearnFileWindow();
		Message.display(LocaleDictionary.getConstantValue("info_title"),
				LocaleDictionary.getMessageValue("machine_learn_files_save_temporarily"));

		List<String> firstPageUrls = view.getFirstPagePanelUrlsList();
		List<String> middlePageUrls = view.getMiddlePagesPanelUrlsList();
		List<String> lastPageUrls = view.getLastPagePanelUrlsList();
		// reorder pages
		List<String> allUrls = new ArrayList<String>(1);
		allUrls.addAll(firstPageUrls);
		allUrls.addAll(middlePageUrls);
		allUrls.addAll(lastPageUrls);
		// The document may be null. The three events still fire, but a learn object is only cached
		// for a non-null document.
		Document document = ReviewValidateNavigator.getCurrentDocument();
		ReviewValidateNavigator.reorderPages(document, allUrls);
		// fires the event to refresh the tree view.
		ReviewValidateController.ReviewValidateEventBus.fireEvent(new DocumentModificationEvent(document));
		// fires image event so that images urls can be saved to cache.
		String documentIdentifier = document == null ? null : document.getIdentifier();
		// Carries a null identifier when there is no current document.
		ReviewValidateController.ReviewValidateEventBus.fireEvent(new DragImageEvent(documentIdentifier));
		// this event is used for re-rendering the image after drag and drop has been done.
		ReviewValidateController.ReviewValidateEventBus.fireEvent(new DocumentReRenderEvent(document, 0));
		// file learn object creation and add to cache
		if (document != null) {
			// The view's three URL lists are passed as returned, kept separate by page position.
			LearnFilesObject learnFilesObject = new LearnFilesObject(ReviewValidateNavigator.getBatchClassIdentifier(), document
					.getType(), firstPageUrls, middlePageUrls, lastPageUrls);

			controller.addLearnFileDocument(documentIdentifier, learnFilesObject);
			// setFocus After record Insertion of cache.
			ReviewValidateController.ReviewValidateEventBus.fireEvent(new SetFocusEvent());
		}
	}

	/**
	 * {@link MachineLearningDocumentRemovalEvent} Handler to remove Document from the cache.
	 * 
	 * @param event MachineLearningDocumentRemovalEvent
	 */
	@EventHandler
	public void handleMachineLearningDocumentRemovalEvent(final MachineLearningDocumentRemovalEvent event) {
		if (null != event) {
			// Null events are ignored; the show-message flag is passed through to the controller.
			controller.removeLearnFileDocument(event.getDocumentIdentifierToRemove(), event.getPagesToRemove(), event.isShowMessage());
		}
	}

	/**
	 * Event Handler to remove Document from the cache on Document removal event.
	 * 
	 * @param event MachineLearningDocumentsRemovalEvent
	 */
	@EventHandler
	public void handleMachineLearningDocumentsRemovalEvent(final MachineLearningDocumentsRemovalEvent event) {
		if (null != event) {
			controller.removeLearnFileDocuments(event.getDocumentIdentifierToRemove());
		}
	}

	/**
	 * Adding double click handler to open page in dialog box.
	 * 
	 * @param dragImage {@link DragDropFlowPanel.DragImage}
	 */
	private void addDoubleClickHandler(final DragDropFlowPanel.DragImage dragImage) {
		dragImage.addDoubleClickHandler(new DoubleClickHandler() {

			@Override
			public void onDoubleClick(final DoubleClickEvent event) {
				if (null != event) {
					// The dialog size is 90% of the window height and 50% of its width; for a
					// 1000x1600 window that is 900 by 800.
					int height = (int) (Window.getClientHeight() * 0.9);
					int width = (int) (Window.getClientWidth() * 0.5);
					Document document = ReviewValidateNavigator.getCurrentDocument();
					// The page is looked up in the current document by the dragged image's URL.
					Page page = ReviewValidateNavigator.getPage(document, dragImage.getUrl());
					controller.addDoubleClickHandler(page, height, width);
				}
			}

		});
	}
}

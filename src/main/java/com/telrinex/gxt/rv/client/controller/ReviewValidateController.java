package com.telrinex.gxt.rv.client.controller;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.core.common.LearnFilesObject;
import com.telrinex.gxt.core.client.Controller;
import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.rv.client.LineItemMatchingController;
import com.telrinex.gxt.rv.client.LineItemMatchingService;
import com.telrinex.gxt.rv.client.LineItemMatchingServiceAsync;
import com.telrinex.gxt.rv.client.ReviewValidateServiceAsync;
import com.telrinex.gxt.rv.client.presenter.AutoTableExtractionPresenter;
import com.telrinex.gxt.rv.client.presenter.LearnFilesPresenter;
import com.telrinex.gxt.rv.client.presenter.ReviewValidatePresenter;
import com.telrinex.gxt.rv.client.presenter.SuspendBatchPresenter;
import com.telrinex.gxt.rv.client.view.AutoTableExtractionView;
import com.telrinex.gxt.rv.client.view.LearnFilesView;
import com.telrinex.gxt.rv.client.view.ReviewValidateView;
import com.telrinex.gxt.rv.client.view.SuspendBatchView;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller of the review validate module: builds the screen ({@link ReviewValidateView}) and the presenters of its views, opens
 * the line item matching, learn files, auto table extraction and suspend batch views, and keeps the learn files of the batch
 * instance opened.
 */
public class ReviewValidateController extends Controller {

	/**
	 * Main view.
	 */
	private ReviewValidateView reviewValidateView;

	/**
	 * Presenter of the main view.
	 */
	private ReviewValidatePresenter reviewValidatePresenter;

	/**
	 * Line item matching, built when first opened.
	 */
	private LineItemMatchingController lineItemMatchingController;

	/**
	 * Learn files view and its dialog, built when first opened.
	 */
	private LearnFilesView learnFilesView;

	/**
	 * Built once, together with its view and presenter, and reused by every later opening.
	 */
	private DialogWindow learnFilesWindow;

	/**
	 * Auto table extraction, built with the screen so that it receives its events.
	 */
	private AutoTableExtractionPresenter autoTableExtractionPresenter;

	/**
	 * Learn files of the documents of the batch instance opened, by document identifier.
	 */
	private final Map<String, LearnFilesObject> learnFileDocuments = new HashMap<String, LearnFilesObject>();

	/**
	 * @param eventBus {@link EventBus}
	 * @param rpcService {@link ReviewValidateServiceAsync}
	 */
	public ReviewValidateController(final EventBus eventBus, final ReviewValidateServiceAsync rpcService) {
		super(eventBus, rpcService);
	}

	@Override
	public Composite createView() {
		reviewValidateView = new ReviewValidateView();
		reviewValidatePresenter = new ReviewValidatePresenter(this, reviewValidateView);
		// Built before bind(), which starts loading the batch instance. The presenter is reachable
		// only through this field.
		autoTableExtractionPresenter = new AutoTableExtractionPresenter(this, new AutoTableExtractionView());
		reviewValidatePresenter.bind();
		return reviewValidateView;
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Static registration: the bus registered last is the one ReviewValidateEventBus fires on.
		ReviewValidateEventBus.registerEventBus(eventBus);
	}

	@Override
	public void refresh() {
		// Does nothing before createView. Afterwards it binds again, which reopens the batch
		// instance named by the page address, or the next one waiting.
		if (null != reviewValidatePresenter) {
			reviewValidatePresenter.bind();
		}
	}

	@Override
	public ReviewValidateServiceAsync getRpcService() {
		return (ReviewValidateServiceAsync) super.getRpcService();
	}

	/**
	 * Shows the line item matching of the document shown in place of the review validate screen; it fetches its data and calls
	 * {@link #showLIMView()} when ready.
	 */
	public void openLineItemMatching() {
		// The controller is built on first use and kept. fetchMetaData runs on every call, so the
		// data is read again each time.
		if (null == lineItemMatchingController) {
			final LineItemMatchingServiceAsync limService = GWT.create(LineItemMatchingService.class);
			lineItemMatchingController = new LineItemMatchingController(eventBus, limService, this);
		}
		lineItemMatchingController.fetchMetaData();
	}

	/**
	 * Shows the line item matching view.
	 */
	public void showLIMView() {
		// Does nothing until openLineItemMatching has built the controller.
		if (null != lineItemMatchingController) {
			reviewValidateView.showAlternateView(lineItemMatchingController.createView());
		}
	}

	/**
	 * Shows the page image again in place of any other view of the center.
	 */
	public void resetToImageView() {
		if (null != reviewValidateView) {
			reviewValidateView.showImageView();
		}
	}

	/**
	 * Removes the overlays drawn on the page image.
	 */
	public void clearOverlays() {
		if (null != reviewValidateView) {
			reviewValidateView.clearOverlays();
		}
	}

	/**
	 * @param allow whether overlays may be drawn on the page image.
	 */
	public void allowOverlayDrawOnImage(final boolean allow) {
		if (null != reviewValidateView) {
			reviewValidateView.setOverlayDrawAllowed(allow);
		}
	}

	/**
	 * Draws the overlays of the table of the document shown on the page image.
	 */
	public void createTableViewOverlays() {
		if (null != reviewValidateView) {
			reviewValidateView.createTableOverlays();
		}
	}

	/**
	 * @return the height of the middle of the screen, in pixels.
	 */
	public int getMiddlePanelHeight() {
		// Needs createView to have run. A panel that is not displayed has an offset size of 0.
		return reviewValidateView.getCenterPanel().getOffsetHeight();
	}

	/**
	 * @return the width a table view over the screen takes: the document list and the page image.
	 */
	public int calculateTableViewWidth() {
		// Example: a west panel 300 pixels wide and a center panel 900 wide give a table view 1200
		// pixels wide.
		return reviewValidateView.getWestPanel().getOffsetWidth() + reviewValidateView.getCenterPanel().getOffsetWidth();
	}

	/**
	 * @return left of the document list, in pixels.
	 */
	public int getWestPanelAbsoluteLeft() {
		return reviewValidateView.getWestPanel().getAbsoluteLeft();
	}

	/**
	 * @return top of the document list, in pixels.
	 */
	public int getWestPanelAbsoluteTop() {
		return reviewValidateView.getWestPanel().getAbsoluteTop();
	}

	/**
	 * Opens the learn files dialog on the pages of the document shown: the first page as first page, the last as last, the
	 * others as middle pages.
	 */
	public void showLearnFileWindow() {
		final Document document = ReviewValidateNavigator.getCurrentDocument();
		if (null != document) {
			// The OK listener keeps the presenter built here, so view, presenter and window must
			// stay built together.
			if (null == learnFilesView) {
				learnFilesView = new LearnFilesView();
				final LearnFilesPresenter learnFilesPresenter = new LearnFilesPresenter(this, learnFilesView);
				learnFilesWindow = new DialogWindow(true, learnFilesView);
				learnFilesWindow.setHeadingText(LocaleDictionary.getConstantValue("learn_files"));
				// OK keeps the pages as placed as learn files of the document.
				learnFilesWindow.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						learnFilesPresenter.performLearnFileOperationEvent();
					}
				});
			}
			// Clears the pages of the document shown earlier before the pages of this one are
			// added.
			learnFilesView.clearDragDropPanels();
			final List<Page> pages = ReviewValidateNavigator.getPages(document);
			// Page numbers start at 1. With one page there is only a first page; with two, a first
			// and a last; with five, page 1 is first, pages 2 to 4 are middle, page 5 is last.
			for (int index = 0; index < pages.size(); index++) {
				final DragDropFlowPanel.DragImage dragImage = new DragDropFlowPanel.DragImage(ReviewValidateNavigator.getAbsoluteURL(pages
						.get(index).getThumbnailFileName()));
				dragImage.setPageNumber(index + 1);
				if (index == 0) {
					learnFilesView.addFirstPage(dragImage);
				} else if (index == pages.size() - 1) {
					learnFilesView.addLastImage(dragImage);
				} else {
					learnFilesView.addMiddlePage(dragImage);
				}
			}
			learnFilesWindow.show();
			learnFilesWindow.center();
		}
	}

	/**
	 * Hides the learn files dialog.
	 */
	public void hideLearnFileWindow() {
		if (null != learnFilesWindow) {
			learnFilesWindow.hide();
		}
	}

	/**
	 * @param documentIdentifier a document of the batch instance opened.
	 * @param learnFilesObject its learn files, replacing earlier ones.
	 */
	public void addLearnFileDocument(final String documentIdentifier, final LearnFilesObject learnFilesObject) {
		// A null identifier or null learn files is ignored without a message.
		if (null != documentIdentifier && null != learnFilesObject) {
			learnFileDocuments.put(documentIdentifier, learnFilesObject);
		}
	}

	/**
	 * Removes pages from the learn files of a document; the learn files of the document go when none of its pages is left.
	 * 
	 * @param documentIdentifier the document.
	 * @param pagesToRemove addresses of the page images removed.
	 * @param showMessage whether the user is told.
	 */
	public void removeLearnFileDocument(final String documentIdentifier, final List<String> pagesToRemove, final boolean showMessage) {
		// With a null identifier, or a document with no learn files, nothing changes and no
		// message is shown.
		final LearnFilesObject learnFilesObject = null == documentIdentifier ? null : learnFileDocuments.get(documentIdentifier);
		if (null != learnFilesObject) {
			final List<String> firstPages = without(learnFilesObject.getFirstPagedocuments(), pagesToRemove);
			final List<String> middlePages = without(learnFilesObject.getMiddlePagesdocuments(), pagesToRemove);
			final List<String> lastPages = without(learnFilesObject.getLastPagedocuments(), pagesToRemove);
			// Example: first [a], middle [b], last [] with [a, b] removed leaves nothing, so the
			// entry is dropped.
			if (firstPages.isEmpty() && middlePages.isEmpty() && lastPages.isEmpty()) {
				learnFileDocuments.remove(documentIdentifier);
			} else {
				// A new object is stored instead of changing the lists of the old one.
				learnFileDocuments.put(documentIdentifier, new LearnFilesObject(learnFilesObject.getBatchClassIdentifier(),
						learnFilesObject.getDocumentType(), firstPages, middlePages, lastPages));
			}
			if (showMessage) {
				Message.display(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
						.getMessageValue("learn_files_removed_for_document", documentIdentifier));
			}
		}
	}

	private static List<String> without(final List<String> urls, final List<String> urlsToRemove) {
		// Works on a copy, so the lists passed in stay as they were. A null list counts as empty;
		// removeAll drops every occurrence of each address.
		final List<String> result = null == urls ? new ArrayList<String>() : new ArrayList<String>(urls);
		if (null != urlsToRemove) {
			result.removeAll(urlsToRemove);
		}
		return result;
	}

	/**
	 * @param documentIdentifiers documents whose learn files are dropped.
	 */
	public void removeLearnFileDocuments(final List<String> documentIdentifiers) {
		if (null != documentIdentifiers) {
			for (String documentIdentifier : documentIdentifiers) {
				learnFileDocuments.remove(documentIdentifier);
			}
		}
	}

	/**
	 * @return the learn files of the documents of the batch instance opened.
	 */
	public List<LearnFilesObject> getLearnFileDocuments() {
		// A new list in HashMap order, which is not the order the documents were added.
		return new ArrayList<LearnFilesObject>(learnFileDocuments.values());
	}

	/**
	 * Drops the learn files kept, when another batch instance is opened.
	 */
	public void clearLearnFileDocuments() {
		learnFileDocuments.clear();
	}

	/**
	 * Opens a page in a dialog of the given size.
	 * 
	 * @param page the page.
	 * @param height height of the dialog.
	 * @param width width of the dialog.
	 */
	public void addDoubleClickHandler(final Page page, final int height, final int width) {
		// A null page is ignored. Each call opens a new dialog. The parameters come height first,
		// while setPixelSize takes width first.
		if (null != page) {
			final Image image = new Image(ReviewValidateNavigator.getAbsoluteURL(page.getDisplayFileName()));
			image.setWidth("100%");
			final DialogWindow pageWindow = new DialogWindow(false, image);
			pageWindow.setHeadingText(page.getIdentifier());
			pageWindow.setPixelSize(width, height);
			pageWindow.show();
			pageWindow.center();
		}
	}

	/**
	 * Opens the suspend batch dialog.
	 */
	public void showSuspendBatchView() {
		// A new view and presenter are built on every call; the dialog is not kept.
		final SuspendBatchView suspendBatchView = new SuspendBatchView();
		final SuspendBatchPresenter suspendBatchPresenter = new SuspendBatchPresenter(this, suspendBatchView);
		final DialogWindow dialogWindow = new DialogWindow();
		dialogWindow.setHeadingText(LocaleDictionary.getConstantValue("suspend_batch"));
		dialogWindow.setModal(true);
		// the view has its own suspend and cancel buttons, and is filled once the users are read.
		dialogWindow.setPredefinedButtons();
		dialogWindow.setPixelSize(360, 260);
		suspendBatchPresenter.setAssociatedBCFVeiwDialogBox(dialogWindow);
		suspendBatchPresenter.bind();
		suspendBatchPresenter.showAssociateBCFView();
		dialogWindow.center();
	}

	/**
	 * @return the auto table extraction presenter.
	 */
	public AutoTableExtractionPresenter getAutoTableExtractionPresenter() {
		return autoTableExtractionPresenter;
	}

	/**
	 * Fires the GWT events of the review validate screens on the event bus of the controller built last.
	 */
	public static class ReviewValidateEventBus {

		/**
		 * One bus for the whole page, replaced each time a controller registers.
		 */
		private static EventBus eventBus;

		private ReviewValidateEventBus() {
		}

		/**
		 * @param event fired; dropped when no controller is built yet.
		 */
		public static void fireEvent(final GwtEvent<?> event) {
			// Events fired before any bus is registered are lost.
			if (null != eventBus) {
				eventBus.fireEvent(event);
			}
		}

		private static void registerEventBus(final EventBus eventBus) {
			ReviewValidateEventBus.eventBus = eventBus;
		}
	}
}

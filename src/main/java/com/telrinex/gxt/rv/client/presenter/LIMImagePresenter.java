package com.telrinex.gxt.rv.client.presenter;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.gxt.core.client.ui.widget.OverlayImage;
import com.telrinex.gxt.core.client.ui.widget.util.StorageUtil;
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.LineItemMatchingController;
import com.telrinex.gxt.rv.client.event.LIMClosePopUpEvent;
import com.telrinex.gxt.rv.client.event.LIMFieldChangeEvent;
import com.telrinex.gxt.rv.client.view.LIMImageView;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Timer;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.List;

/**
 * This class performs the image related operations for line item matching validation.
 * 
 */
public class LIMImagePresenter extends LineItemMatchingInlinePresenter<LIMImageView> {

	/**
	 * Custom event binder interface.
	 * 
	 */
	interface CustomEventBinder extends EventBinder<LIMImagePresenter> {
	}

	/**
	 * Instantiates a new lim image presenter.
	 * 
	 * @param controller LineItemMatchingController
	 * @param view LIMImageView
	 */
	public LIMImagePresenter(final LineItemMatchingController controller, final LIMImageView view) {
		super(controller, view);
	}

	/**
	 * Event binder instance.
	 */
	public static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);

	/**
	 * This method bind the data of {@link LIMImageView}.
	 * 
	 * @see com.telrinex.gxt.core.client.BasePresenter#bind().
	 */
	@Override
	public void bind() {

		// On bind, only the first page of the document is displayed.
		Document document = controller.getDocument();
		if (null != document) {
			Document.Pages pages = document.getPages();
			if (null != pages) {
				List<Page> pageList = pages.getPage();

				// The page list is assumed non-null once Pages exists.
				if (!pageList.isEmpty()) {
					Page page = pageList.get(0);
					String identifier = page.getIdentifier();
					setDisplayImage(identifier);
				}
			}
		}
	}

	/**
	 * This method sets the display image in imagePanel.
	 * 
	 * @param pageIdentifier {@link String}
	 */
	private void setDisplayImage(final String pageIdentifier) {
		Document document = controller.getDocument();
		Page page = BatchSchemaUtil.getPage(document, BatchSchemaUtil.getPageTypeIndex(document, pageIdentifier));
		Page currentPage = controller.getCurrentDisplayedPage();
		String currentIdentifier = null == currentPage ? null : currentPage.getIdentifier();

		boolean popout = isDefaultPopout();

		// The image is reloaded only for a different page, or when a stored pop-out preference
		// must be applied even to the same page.
		if (!pageIdentifier.equals(currentIdentifier) || popout) {
			// If the identifier resolves to no page, the image stays as it is, yet the label below
			// is still updated with null.
			if (null != page) {
				controller.setCurrentDisplayedPage(page);

				String displayFileName = page.getDisplayFileName();

				Direction direction = null;
				// Rotation direction is passed only for rotated pages; otherwise the URL is set
				// with a null direction.
				if (page.isIsRotated()) {
					direction = page.getDirection();
				}

				String absoluteUrl = ReviewValidateNavigator.getAbsoluteURL(displayFileName);

				OverlayImage image = new OverlayImage();
				// disabling drawing of the overlay on the image
				image.setEnableOverlayDraw(false);

				image.setUrl(absoluteUrl, direction);

				view.setDisplayImage(image);

				// pops out the image panel if it is saved as popped out for the current user
				addimagePopOutUsingCookie(popout);
			}
		}

		// The label is refreshed on every call, including when the same page was already shown.
		view.setPageIdentificationLabel(page);
	}

	/**
	 * This method checks if there is any stored value for the current user which tells whether the user has popped out the
	 * image panel.
	 * 
	 * @return {@link Boolean}
	 */
	private boolean isDefaultPopout() {
		boolean popout = false;
		// A panel that is already popped out is never popped out again.
		if (!view.isImagePoppedOut()) {
			// The stored value is kept per user under "limImagePopOut_" followed by the user name.
			// Any non-empty value means "popped out".
			String cookieName = StringUtil.concatenate("limImagePopOut_", ReviewValidateNavigator
					.getCurrentUser());
			String cookieValue = StorageUtil.getItem(cookieName);
			// pop out only for batches ready for validation with a stored value present
			if (ReviewValidateNavigator.getBatchInstanceStatus() == BatchInstanceStatus.READY_FOR_VALIDATION
					&& !StringUtil.isNullOrEmpty(cookieValue)) {
				popout = true;
			}
		}
		return popout;
	}

	/**
	 * THis method adds the image pop out when a cookie is present.
	 * 
	 * @param popout {@link Boolean}
	 */
	private void addimagePopOutUsingCookie(final boolean popout) {
		if (popout) {
			Timer timer = new Timer() {

				@Override
				public void run() {
					view.popoutImage();
				}
			};
			// Pop-out runs in a later event-loop turn, 200 ms on, after setDisplayImage has
			// returned.
			timer.schedule(200);
		}
	}

	/**
	 * This method is used to get any random page identifier from a {@link Row}
	 * 
	 * @param row {@link Row}
	 * @return {@link String}
	 */
	private String getAnyPageId(final Row row) {
		// Returns the first non-empty page identifier among the row's columns, or null when there
		// is none.
		String pageId = null;
		if (null != row) {
			Row.Columns columns = row.getColumns();
			if (null != columns) {
				List<Column> columnList = columns.getColumn();
				if (!CollectionUtil.isEmpty(columnList)) {
					for (Column column : columnList) {
						String pageIdentifier = column.getPage();
						if (!StringUtil.isNullOrEmpty(pageIdentifier)) {
							pageId = pageIdentifier;
							break;
						}
					}
				}
			}
		}
		return pageId;
	}

	/**
	 * This method inject the events.
	 * 
	 * @see com.telrinex.gxt.core.client.BasePresenter#injectEvents(com.google.gwt.event.shared.EventBus)
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		EVENT_BINDER.bindEventHandlers(this, eventBus);
	}

	/**
	 * This event handler when fired, details of the same will sets the page details on imagePanel.
	 * 
	 * @param event
	 */
	@EventHandler
	public void handleLIMFieldChangeEvent(final LIMFieldChangeEvent event) {
		String pageIdentifier = event.getPageIdentifier();
		// Events without a page identifier leave the image unchanged.
		if (null != pageIdentifier) {
			setDisplayImage(pageIdentifier);
		}
	}

	/**
	 * This event handler is used to close the imagePanel.
	 * 
	 * @param event
	 */
	@EventHandler
	public void handleLIMClosePopUpEvent(final LIMClosePopUpEvent event) {
		// A popped-out panel has its flag reset and its window closed; otherwise the inline image
		// view is shown.
		if (view.isImagePoppedOut()) {
			// Set the flag for image pop-out to false
			view.resetPopoutWindow();
			// Close the image pop-out
			view.closePopOutWindow();
		} else {
			controller.showImageView(true);
		}
	}

	public void showPoView(final boolean show) {
		// Inverse flag: showing the PO view hides the image view, and the reverse.
		controller.showImageView(!show);
	}

	public void toggleImagePreview(final boolean preview) {
		controller.toggleImagePreview(preview);
	}

	/**
	 * This method is responsible for navigating image as per either previous or next click.
	 * 
	 * @param targetPage {@link com.telrinex.gxt.rv.client.constant.Page}
	 * @return void
	 */
	public void goToPage(final com.telrinex.gxt.rv.client.constant.Page targetPage) {
		if (null != targetPage) {
			String pageIdentifier = null;
			switch (targetPage) {
				case NEXT:
					pageIdentifier = ReviewValidateNavigator.getNextPageIdentifier(controller.getDocument(), controller
							.getCurrentDisplayedPage());
					break;
				case PREVIOUS:
					pageIdentifier = ReviewValidateNavigator.getPreviousPageIdentifier(controller.getDocument(), controller
							.getCurrentDisplayedPage());
					break;
				default:
					break;
			}
			// A null identifier, from an unhandled target or no neighbouring page, leaves the
			// display unchanged.
			if (null != pageIdentifier) {
				setDisplayImage(pageIdentifier);
			}
		}
	}
}

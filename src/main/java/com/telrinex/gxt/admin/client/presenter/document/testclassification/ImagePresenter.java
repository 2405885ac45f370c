package com.telrinex.gxt.admin.client.presenter.document.testclassification;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.PageNavigationEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.document.testclassification.ImageView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.OverlayImage;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.TestClassificationDataCarrierDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the image panel of the test classification screen: it shows the page of the selected classification
 * result row, and moves between the pages of the results with the page navigation buttons.
 */
public class ImagePresenter extends BatchClassInlinePresenter<ImageView> {

	/**
	 * Result rows of the last classification test, in the order of the grid.
	 */
	private final List<TestClassificationDataCarrierDTO> classificationResults = new ArrayList<TestClassificationDataCarrierDTO>();

	/**
	 * Row whose page is shown, null until a row is selected.
	 */
	private TestClassificationDataCarrierDTO currentSelectedModel;

	/**
	 * URL of the image shown, so that selecting a row of the same page does not load it again.
	 */
	private String displayImageUrl;

	public ImagePresenter(final BatchClassManagementController controller, final ImageView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// Nothing is shown until a row is selected.
	}

	/**
	 * This presenter binds no events.
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
	}

	/**
	 * Keeps the result rows of a classification test; the page of the first row is shown.
	 * 
	 * @param results the result rows, in the order of the grid
	 */
	public void setClassificationResults(final List<TestClassificationDataCarrierDTO> results) {
		// The list and selection are reset first, so a null or empty result list leaves nothing to
		// navigate. The image already shown is not removed.
		classificationResults.clear();
		currentSelectedModel = null;
		if (!CollectionUtil.isEmpty(results)) {
			classificationResults.addAll(results);
			// Selecting the first row starts a server call for its page.
			selectedRow(results.get(0));
		}
	}

	/**
	 * Shows the page of the given result row. The server gives the URL of the page image of the row.
	 * 
	 * @param model {@link TestClassificationDataCarrierDTO} the row, null shows nothing
	 */
	public void selectedRow(final TestClassificationDataCarrierDTO model) {
		if (null != model) {
			// The row becomes current before its image arrives, so navigation moves on from it
			// even if loading fails.
			currentSelectedModel = model;
			// Both callbacks remove the mask, so it never outlives the call.
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().returnClassificationFilePath(controller.getBatchClassIdentifer(), model,
					new AsyncCallback<String>() {

						@Override
						public void onSuccess(final String url) {
							ScreenMaskUtility.unmaskScreen();
							// A null or empty URL is reported the same way as a failed call.
							if (StringUtil.isNullOrEmpty(url)) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
										.getMessageValue("error_retrieving_path"), DialogIcon.ERROR);
							} else {
								setDisplayImage(url);
							}
						}

						@Override
						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("error_retrieving_path"), DialogIcon.ERROR);
						}
					});
		}
	}

	/**
	 * Shows the image at the given URL, building a new image only when the URL differs from the one shown.
	 * 
	 * @param url String
	 */
	private void setDisplayImage(final String url) {
		// On the first call displayImageUrl is null and equalsIgnoreCase returns false, so an
		// image is built. URLs that differ only in case count as the same.
		if (null == view.getPageImage() || !url.equalsIgnoreCase(displayImageUrl)) {
			final OverlayImage overlayImage = new OverlayImage();
			// Overlay drawing is off because the page is only viewed here.
			overlayImage.setEnableOverlayDraw(false);
			overlayImage.setUrl(url);
			view.setDisplayImage(overlayImage);
			displayImageUrl = url;
		}
	}

	/**
	 * @return the row whose page is shown, null before any row is selected
	 */
	public TestClassificationDataCarrierDTO getCurrentSelectedModel() {
		return currentSelectedModel;
	}

	/**
	 * Moves to the first, previous, next or last result row and shows its page. Moving past either end does nothing.
	 * 
	 * @param page {@link PageNavigationEvent.Page}
	 */
	public void goToPage(final PageNavigationEvent.Page page) {
		if (null != page && !classificationResults.isEmpty()) {
			final int lastIndex = classificationResults.size() - 1;
			// A current row that is not in the list gives -1, so NEXT moves to row 0 and PREVIOUS
			// does nothing.
			final int currentIndex = null == currentSelectedModel ? -1 : classificationResults.indexOf(currentSelectedModel);
			int newIndex;
			switch (page) {
				case FIRST:
					newIndex = 0;
					break;
				case LAST:
					newIndex = lastIndex;
					break;
				case NEXT:
					newIndex = currentIndex + 1;
					break;
				case PREVIOUS:
					newIndex = currentIndex - 1;
					break;
				default:
					// An unknown page keeps the current index, so the check below skips it.
					newIndex = currentIndex;
					break;
			}
			// With three rows and row 2 shown, NEXT gives 3 and is ignored. FIRST while on row 0
			// gives the same index, so the page is not loaded again.
			if (newIndex >= 0 && newIndex <= lastIndex && newIndex != currentIndex) {
				selectedRow(classificationResults.get(newIndex));
			}
		}
	}

	/**
	 * to increase the zoom factor of image.
	 */
	public void zoomInDisplayImage() {
		view.zoomInDisplayImage();
	}

	/**
	 * to decrease the zoom factor of image.
	 */
	public void zoomOutDisplayImage() {
		view.zoomOutDisplayImage();
	}

	/**
	 * gets the default factor of image.
	 * 
	 * @return zoom factor.
	 */
	public int getDefaultZoomFactor() {
		// Always 1; the view does its own zooming.
		return 1;
	}
}

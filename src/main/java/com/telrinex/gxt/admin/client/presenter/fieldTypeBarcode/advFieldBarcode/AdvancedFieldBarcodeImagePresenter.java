package com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvancedBarcodeEvent;
import com.telrinex.gxt.admin.client.event.AdvancedFIeldBarcodeDeleteImageEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVClearImagePanelEvent;
import com.telrinex.gxt.admin.client.event.FieldTypeBarcodeReferencedViewEvent;
import com.telrinex.gxt.admin.client.event.IsImagePresentEvent;
import com.telrinex.gxt.admin.client.event.OverlayRenderEvent;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeImageView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayImage;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.ContentPanel;

import java.math.BigInteger;
import java.util.List;

/**
 * This class represents the image panel in Advanced Field barcode layout.
 * 
 */
public class AdvancedFieldBarcodeImagePresenter extends AdvBarcodeInlinePresenter<AdvancedFieldBarcodeImageView> {

	/**
	 * Implementation of EventBinder for the presenter.
	 */
	interface CustomEventBinder extends EventBinder<AdvancedFieldBarcodeImagePresenter> {
	}

	/**
	 * Instance of {@link CustomEventBinder}
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * List of hOCR spans.
	 */

	List<HocrPages.HocrPage.Spans.Span> result;

	/**
	 * Name of the image currently displayed.
	 */

	String displayImageName;
	/**
	 * Target of setValues and source of createDefaultOverlay. reloadPage and setValues use it
	 * without a null check, so it must be set before either runs.
	 */
	private FieldTypeBarcodeDTO fieldBarcodeDTO;

	/**
	 * @param fieldBarcodeDTO the fieldBarcodeDTO to set
	 */
	public void setFieldBarcodeDTO(final FieldTypeBarcodeDTO fieldBarcodeDTO) {
		this.fieldBarcodeDTO = fieldBarcodeDTO;
	}

	/**
	 * The page image is linked to the layout's image panel only when both exist. Otherwise it is
	 * left unlinked.
	 */
	public AdvancedFieldBarcodeImagePresenter(final BatchClassManagementController controller, final AdvancedFieldBarcodeImageView view) {
		super(controller, view);
		final ContentPanel imagePanel = controller.getAdvancedBarcodeLayout().getImagePanel();
		if (null != imagePanel && null != view.getPageImage()) {
			view.getPageImage().setImagePanel(imagePanel);
		}
	}

	@Override
	public void bind() {
		// Starts with every button disabled and the image hidden until a page image is loaded.
		view.disableAllButtons();
		view.getPageImage().setVisible(false);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@EventHandler
	public void reloadPage(final AdvancedBarcodeEvent.ReloadImageEvent event) {
		// A null or empty file name makes no RPC and only unmasks the screen. The image and
		// displayImageName stay as they were.
		final String fileImage = event.getFileImage();
		if (!StringUtil.isNullOrEmpty(fileImage)) {
			controller.getRpcService().getAdvBarcodeUploadPath(controller.getSelectedBatchClass().getIdentifier(), fileImage,
					fieldBarcodeDTO.getFieldType().getDocTypeDTO(), new AsyncCallback<String>() {

						@Override
						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							// Cleared so that getImageName stops reporting the previous image once
							// the path lookup fails.
							displayImageName = "";
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("error_retrieving_path"), DialogIcon.ERROR);
						}

						@Override
						public void onSuccess(final String path) {
							ScreenMaskUtility.unmaskScreen();
							// An empty path shows an error and leaves the current image and
							// displayImageName unchanged.
							if (StringUtil.isNullOrEmpty(path)) {
								DialogUtil.showMessageDialog(LocaleDictionary.getMessageValue("error"),
										LocaleDictionary.getMessageValue("error_retrieving_path_or_uploading_file"), DialogIcon.ERROR);
							} else {
								final ContentPanel bottomsPanel = controller
										.getAdvancedBarcodeLayout().getBottomsPanel();
								// Expands only when both the event and the field barcode presenter
								// ask for it. The presenter's flag is then reset to false, so a
								// later reload collapses the panel unless the flag is set again.
								if (event.isExpend() && controller.getFieldBarcodePresenter().isExpend()) {
									bottomsPanel.setExpanded(true);
									controller.getFieldBarcodePresenter().setExpend(false);
								} else {
									bottomsPanel.setExpanded(false);
								}
								// displayImageName changes only after the new URL is set, so it
								// always names the image being shown.
								view.setPageImageUrl(checkOldUrlWithNewUrl(path));
								displayImageName = fileImage;
							}
						}
					}

			);
		} else {
			ScreenMaskUtility.unmaskScreen();
		}
	}

	/**
	 * To check if old url is matching with the new then add one extra parameter which will tell whether is same or not.
	 * 
	 * @param url
	 * @return a string.
	 */
	private String checkOldUrlWithNewUrl(final String url) {
		// Appends a marker when the new URL equals the current one, ignoring case, so the URL set
		// on the image differs from the old one. For example "img/p1.png" becomes
		// "img/p1.png?isUrlSame=true".
		String retUrl = url;
		if (!StringUtil.isNullOrEmpty(retUrl)) {
			final OverlayImage pageImage = view.getPageImage();
			if (null != pageImage) {
				final String oldUrl = pageImage.getUrl();
				if (oldUrl.equalsIgnoreCase(retUrl)) {
					retUrl = StringUtil.concatenate(retUrl, '?', "isUrlSame", '=', Boolean.TRUE);
				}
			}
		}
		return retUrl;
	}

	/**
	 * Method to create default overlays on a page.
	 */
	public void createDefaultOverlay() {
		// Does nothing without a DTO. If X0 is unset, a null coordinate is passed to the view.
		// When X0 is set, the other three must be set too. intValue drops fractions, so 12.7
		// becomes 12.
		Coordinates coordinate = null;
		if (null != fieldBarcodeDTO) {
			if (null != fieldBarcodeDTO.getX0Coord()) {
				coordinate = getCoordinate(fieldBarcodeDTO.getX0Coord().intValue(), fieldBarcodeDTO.getY0Coord().intValue(),
						fieldBarcodeDTO.getX1Coord().intValue(), fieldBarcodeDTO.getY1Coord().intValue());
			}
			view.createDefaultOverlay(coordinate);
		}
	}

	/**
	 * Method to return Coordinates object by checking null.
	 * 
	 * @param x0 left x coord of overlay.
	 * @param y0 top y coord of overlay.
	 * @param x1 right x coord of overlay.
	 * @param y1 bottom y coord of overlay.
	 * @return coordinates object
	 */
	public Coordinates getCoordinate(final Integer x0, final Integer y0, final Integer x1, final Integer y1) {
		// Returns null unless all four values are non-null. No partial Coordinates is ever built.
		Coordinates coordinate = null;
		if (null != x0 && null != y0 && null != x1 && null != y1) {
			coordinate = new Coordinates();
			coordinate.setX0(BigInteger.valueOf(x0));
			coordinate.setY0(BigInteger.valueOf(y0));
			coordinate.setX1(BigInteger.valueOf(x1));
			coordinate.setY1(BigInteger.valueOf(y1));
		}
		return coordinate;
	}

	/**
	 * To Save the coordinates in DTO.
	 */
	public void saveDataInDTO() {
		// Only the first coordinate is stored. The page image's list wins, and the view's saved
		// list is the fallback; that list must then hold at least one entry.
		final List<Coordinates> normalizedCoordinates = view.getPageImage().getNormalizedCoordinates();
		Coordinates coordinate = null;
		// the barcode found by a test is shown in place of the drawn zone, which the view saved: the zone is stored.
		if (CollectionUtil.isEmpty(normalizedCoordinates) || (normalizedCoordinates.get(0) == view.getExtractionCoordinates()
				&& !CollectionUtil.isEmpty(view.getNormalizedCoordinates()))) {
			coordinate = view.getNormalizedCoordinates().get(0);
		} else {
			coordinate = normalizedCoordinates.get(0);
		}
		setValues(coordinate);
	}

	/**
	 * This is called to get removes all the overlays from the Image.
	 */
	public void clearOverlays() {
		// Also wipes the page image's normalized coordinates, so a later saveDataInDTO falls back
		// to the view's saved list.
		view.clearOverlays();
		view.getPageImage().clearNormalizedCoordinates();
	}

	/**
	 * Fires the event to enable or disable the apply menu.
	 */
	public void enableDisableMenuButtons(final Boolean isEnabled) {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.EnableApplyMenuEvent(isEnabled));
	}

	/**
	 * @param normalizedCoordinates coordinates to store in the DTO
	 */
	public void setValues(final Coordinates normalizedCoordinates) {
		// Precondition: the coordinates and all four values are non-null, and fieldBarcodeDTO is
		// set. Values go from BigInteger to double, so 25 is stored as 25.0.
		final double x0Coordinate = normalizedCoordinates.getX0().doubleValue();
		final double x1Coordinate = normalizedCoordinates.getX1().doubleValue();
		final double y0Coordinate = normalizedCoordinates.getY0().doubleValue();
		final double y1Coordinate = normalizedCoordinates.getY1().doubleValue();
		fieldBarcodeDTO.setX0Coord(x0Coordinate);
		fieldBarcodeDTO.setX1Coord(x1Coordinate);
		fieldBarcodeDTO.setY0Coord(y0Coordinate);
		fieldBarcodeDTO.setY1Coord(y1Coordinate);
	}

	/**
	 * Navigates to the previous page.
	 */
	public void onPreviousPageClicked() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.NavigationEvent(AdvancedBarcodeEvent.NavigationEvent.Navigation.PREVIOUS));
	}

	/**
	 * Navigates to the next page.
	 */
	public void onNextPageClicked() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.NavigationEvent(AdvancedBarcodeEvent.NavigationEvent.Navigation.NEXT));
	}

	/**
	 * Navigates to the first page.
	 */
	public void onFirstPageClicked() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.NavigationEvent(AdvancedBarcodeEvent.NavigationEvent.Navigation.FIRST));
	}

	/**
	 * Navigates to the last page.
	 */
	public void onLastPageClicked() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.NavigationEvent(AdvancedBarcodeEvent.NavigationEvent.Navigation.LAST));
	}

	/**
	 * To remove the image.
	 */
	public void onDeleteButtonClicked() {
		// Cancel only hides the dialog. OK hides it, clears test extraction overlays, changes the
		// bottom panel, re-enables the test button, and fires the delete event last.
		final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"),
				LocaleDictionary.getMessageValue("delete_kv_image"), false, DialogIcon.QUESTION_MARK);
		dialog.setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				dialog.hide();
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.RemoveTestExtractionOverlaysEvent());
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.ChangeBottomPanelEvent());
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.SetTestButtonEvent(true));
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedFIeldBarcodeDeleteImageEvent());
			}

			@Override
			public void onCancelClick() {
				dialog.hide();
			}
		});
	}

	/**
	 * Handles AdvancedKVClearImagePanelEvent. Clears the overlays, hides the image and disables the delete button.
	 * 
	 * @param event of type AdvancedKVClearImagePanelEvent
	 */
	@EventHandler
	public void handleClearImagePanelEvent(final AdvancedKVClearImagePanelEvent event) {
		view.getPageImage().clearOverlays();
		view.getPageImage().setVisible(false);
		view.enableDeleteButton(false);
	}

	/**
	 * @param event instance of {@link AdvancedBarcodeEvent.ToolBarEvent}
	 */
	@EventHandler
	public void enabledisableButtons(final AdvancedBarcodeEvent.ToolBarEvent event) {
		// Navigation buttons change only when the field barcode is not global or the batch class
		// is global. This is the exact opposite of the referenced view condition in
		// enableOverlays.
		if (null != event && (!controller.getFieldBarcodePresenter().isGlobal() || controller.isBatchGlobal())) {
			view.enablePageNavigationButtons(event.isNextButton(), event.isPrevButton());
		}
	}

	/**
	 * This is used to remove all the drawn overlays from the image.
	 */
	public void removeAllOverlays() {
		view.clearOverlays();
	}

	/**
	 * This is used to remove all the labels from the image.
	 */
	public void removeAllLabels() {
		view.clearLabels();
	}

	/**
	 * Method called on clicking the cancel button.
	 */
	public void cancelButtonClicked() {
		removeAllOverlays();
		view.clearImageUpload();
	}

	/**
	 * Handle Overlay Render Event.
	 * 
	 * @param event Object of {@link OverlayRenderEvent}
	 */
	@EventHandler
	public void handleOverlayRenderEvent(final OverlayRenderEvent event) {
		if (null != event) {
			// Only renders while the view is attached mark the layout dirty. Renders on a detached
			// view are ignored.
			if (view.isAttached()) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.DirtyEvent(true));
			}
		}
	}

	/**
	 * Fired to enable and disable referenced view depending upon global setting.
	 * 
	 * @param event instance of {@link FieldTypeBarcodeReferencedViewEvent}.
	 */
	@EventHandler
	public void handleReferencedViewEvent(final FieldTypeBarcodeReferencedViewEvent event) {
		if (null != event) {
			view.showReferencedView(event.isReferencedView());
		}
	}

	/**
	 * Shows the referenced view when the field barcode is global and the batch class is not.
	 */
	public void enableOverlays() {
		// The referenced view shows only for a global field barcode inside a non-global batch
		// class.
		view.showReferencedView(controller.getFieldBarcodePresenter().isGlobal() && !controller.isBatchGlobal());
	}

	/**
	 * @return the displayImageName
	 */
	public String getImageName() {
		// Null before any image has loaded, and empty after a failed path lookup.
		return displayImageName;
	}

	/**
	 * Handles the event when Barcode value is clicked.
	 * 
	 * @param event instance of {@link AdvancedBarcodeEvent.DrawOverlayEvent}
	 */
	@EventHandler
	public void handleDrawOverlayEvent(final AdvancedBarcodeEvent.DrawOverlayEvent event) {
		if (null != event) {
			final BarcodeResultDTO barcodeResultDTO = event.getBarcodeResultDTO();
			if (null != barcodeResultDTO) {
				// The order matters. Overlays are saved on the view before clearOverlays wipes the
				// page image's copy, and saveDataInDTO and createDefaultOverlays read that saved
				// copy. Only then is the clicked result drawn.
				view.scrollImageToSelectedKey(barcodeResultDTO);
				view.saveNormalisedOverlays();
				clearOverlays();
				drawOverlay(barcodeResultDTO);
			}
		}
	}

	/**
	 * Draws the overlay on image.
	 * 
	 * @param barcodeResult instance of {@link BarcodeResultDTO}
	 */
	private void drawOverlay(final BarcodeResultDTO barcodeResult) {
		Coordinates coord = null;
		// The int casts drop any fractional part of the result coordinates. All four values are
		// always present here, so coord is never null.
		coord = getCoordinate(barcodeResult.getX0Cord().intValue(), barcodeResult.getY0Cord().intValue(), barcodeResult
				.getX1Cord().intValue(), barcodeResult.getY1Cord().intValue());
		view.drawExtractionOverlay(coord, barcodeResult.getColorCode());
	}

	/**
	 * creates shaded overlays on Image.
	 */
	public void createDefaultOverlays() {
		// The view's saved coordinate takes priority. The DTO's stored coordinates are used only
		// when nothing was saved.
		if (CollectionUtil.isEmpty(view.getNormalizedCoordinates())) {
			createDefaultOverlay();
		} else {
			view.createDefaultOverlay(view.getNormalizedCoordinates().get(0));
		}
	}

	/**
	 * <p>
	 * Fires the event if the image is present.
	 * </p>
	 * 
	 * @param isImagePresent boolean is image present.
	 */
	public void setImagePresent(final boolean isImagePresent) {
		controller.getEventBus().fireEvent(new IsImagePresentEvent(isImagePresent));
	}

	/**
	 * <p>
	 * Event handler for {@link IsImagePresentEvent}.
	 * </p>
	 * 
	 * @param event object of IsImagePresentEvent
	 */
	@EventHandler
	public void handleIsImagePresentEvent(final IsImagePresentEvent event) {
		// The flag is passed to a static view method rather than to this presenter's view
		// instance.
		AdvancedFieldBarcodeImageView.handleIsImagePresentEvent(event.isImagePresent());
	}
}

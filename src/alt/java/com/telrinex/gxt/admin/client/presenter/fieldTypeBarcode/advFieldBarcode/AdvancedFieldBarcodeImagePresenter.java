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
 * The Class AdvancedFieldBarcodeImagePresenter.
 */
public class AdvancedFieldBarcodeImagePresenter extends AdvBarcodeInlinePresenter<AdvancedFieldBarcodeImageView> {

	/**
	 * The Interface custom EventBinder.
	 */
	interface CustomEventBinder extends EventBinder<AdvancedFieldBarcodeImagePresenter> {

	}

	/**
	 * eventBinder.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * barcode List result of contained barcodes.
	 */
	List<HocrPages.HocrPage.Spans.Span> result;

	/**
	 * displayImageName Currently Displayed Image.
	 */
	String displayImageName;

	/**
	 * barcodeDTO will establish the link between UI and Database
	 */
	private FieldTypeBarcodeDTO fieldBarcodeDTO;

	/**
	 * Sets the field barcode dto.
	 * 
	 * @param fieldBarcodeDTO {@link FieldTypeBarcodeDTO}
	 */
	public void setFieldBarcodeDTO(FieldTypeBarcodeDTO fieldBarcodeDTO) {
		this.fieldBarcodeDTO = fieldBarcodeDTO;
	}

	/**
	 * This Constructor will initialize controller and view
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link AdvancedFieldBarcodeImageView}
	 */
	public AdvancedFieldBarcodeImagePresenter(BatchClassManagementController controller, AdvancedFieldBarcodeImageView view) {
		super(controller, view);

		ContentPanel imagePanel = controller.getAdvancedBarcodeLayout().getImagePanel();

		// The layout's image panel is linked to the page image only when both exist.
		if (null != imagePanel && null != view.getPageImage()) {
			view.getPageImage().setImagePanel(imagePanel);
		}
	}

	/**
	 * Overridden method
	 */
	@Override
	public void bind() {
		((AdvancedFieldBarcodeImageView) view).disableAllButtons();
		((AdvancedFieldBarcodeImageView) view).getPageImage().setVisible(false);
	}

	/**
	 * Binds the event handlers of this presenter to the event bus.
	 * @param eventBus {@link EventBus}
	 */
	public void injectEvents(EventBus eventBus) {
		// Methods marked @EventHandler receive events only after this call.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Method to Reload Page after Selected file is changed
	 * @param event {@link ReloadImageEvent}
	 */
	@EventHandler
	public void reloadPage(AdvancedBarcodeEvent.ReloadImageEvent event) {
		final String fileName = event.getFileImage();
		// An empty file name means there is nothing to load. Only the screen mask is lifted, and
		// displayImageName keeps its old value.
		if (StringUtil.isNullOrEmpty(fileName)) {
			ScreenMaskUtility.unmaskScreen();
		} else {
			((BatchClassManagementController) controller).getRpcService().getAdvBarcodeUploadPath(
					((BatchClassManagementController) controller).getSelectedBatchClass().getIdentifier(), fileName,
					fieldBarcodeDTO.getFieldType().getDocTypeDTO(), new AsyncCallback<String>() {

						@Override
						public void onFailure(Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							// After a failure, getImageName returns "" instead of the previous
							// file name.
							displayImageName = "";
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("error_retrieving_path"), DialogIcon.ERROR);
						}

						@Override
						public void onSuccess(String url) {
							// The mask is lifted before the result is checked, so it comes off for
							// an empty URL as well as a valid one.
							ScreenMaskUtility.unmaskScreen();
							if (StringUtil.isNullOrEmpty(url)) {
								DialogUtil.showMessageDialog(LocaleDictionary.getMessageValue("error"),
										LocaleDictionary.getMessageValue("error_retrieving_path_or_uploading_file"),
										DialogIcon.ERROR);
							} else {
								ContentPanel bottomPanel = ((BatchClassManagementController) controller).getAdvancedBarcodeLayout()
										.getBottomsPanel();
								// The bottom panel expands only when both the event and the field
								// barcode presenter ask for it. The presenter's flag is then
								// reset, so the next reload collapses the panel unless the flag is
								// set again.
								if (event.isExpend()
										&& ((BatchClassManagementController) controller).getFieldBarcodePresenter().isExpend()) {
									bottomPanel.setExpanded(true);
									((BatchClassManagementController) controller).getFieldBarcodePresenter().setExpend(false);
								} else {
									bottomPanel.setExpanded(false);
								}
								((AdvancedFieldBarcodeImageView) view).setPageImageUrl(checkOldUrlWithNewUrl(url));
								// The name is recorded only after the view has the new URL; an
								// empty URL keeps the previous name.
								displayImageName = fileName;
							}
						}
					});
		}
	}

	/**
	 * Allow for image reload even when new URL is same as old URL by just suffixing different parameter.
	 * @param url file url.
	 * @return file URL that will always be unique.
	 */
	private String checkOldUrlWithNewUrl(String url) {
		// Stays false for a null or empty URL or a missing page image, so such URLs are returned
		// unchanged.
		boolean oldUrlImagePresent = false;
		if (!StringUtil.isNullOrEmpty(url)) {
			OverlayImage pageImage = ((AdvancedFieldBarcodeImageView) view).getPageImage();
			if (null != pageImage) {
				// The comparison ignores case, so a URL that differs only in letter case also
				// counts as the one already shown.
				if (pageImage.getUrl().equalsIgnoreCase(url)) {
					oldUrlImagePresent = true;
				}
			}
		}
		if (oldUrlImagePresent) {
			// When the server returns the URL already shown, "?isUrlSame=true" is appended so the
			// string differs and the image reloads, e.g. "a.png" becomes "a.png?isUrlSame=true".
			url = StringUtil.concatenate(url, '?', "isUrlSame", '=', Boolean.TRUE);
		}
		return url;
	}

	/**
	 * Create Draw a Box for existing FieldBarcode on Image.
	 */
	public void createDefaultOverlay() {
		// If no x0 coordinate is stored, the view is still called, with null coordinates. If no
		// DTO is set, nothing is drawn.
		Coordinates coordinates = null;
		if (null != fieldBarcodeDTO) {
			if (null != fieldBarcodeDTO.getX0Coord()) {
				// The stored coordinates are truncated by intValue, e.g. 12.7 becomes 12.
				coordinates = getCoordinate(fieldBarcodeDTO.getX0Coord().intValue(), fieldBarcodeDTO.getY0Coord().intValue(),
						fieldBarcodeDTO.getX1Coord().intValue(), fieldBarcodeDTO.getY1Coord().intValue());
			}
			((AdvancedFieldBarcodeImageView) view).createDefaultOverlay(coordinates);
		}
	}

	/**
	 * Method to convert integer values to coordinates.
	 * @param x0 int
	 * @param y0 int
	 * @param x1 int
	 * @param y1 int
	 * @return Coordinates, or null if any value is null.
	 */
	public Coordinates getCoordinate(Integer x0, Integer y0, Integer x1, Integer y1) {
		Coordinates coordinates = null;
		// Returns null unless all four values are present, and callers pass that null on to the
		// view.
		if (null != x0 && null != y0 && null != x1 && null != y1) {
			coordinates = new Coordinates();
			coordinates.setX0(BigInteger.valueOf(x0.intValue()));
			coordinates.setY0(BigInteger.valueOf(y0.intValue()));
			coordinates.setX1(BigInteger.valueOf(x1.intValue()));
			coordinates.setY1(BigInteger.valueOf(y1.intValue()));
		}
		return coordinates;
	}

	/**
	 * Updates DTO values from Drawn Box.
	 */
	public void saveDataInDTO() {
		// Boxes drawn on the page image take precedence. The view's saved normalized coordinates
		// are used only when the page image has none. Only the first box is stored.
		List<Coordinates> normalizedCoordinates = ((AdvancedFieldBarcodeImageView) view).getPageImage().getNormalizedCoordinates();
		Coordinates coordinates;
		if (CollectionUtil.isEmpty(normalizedCoordinates)) {
			coordinates = ((AdvancedFieldBarcodeImageView) view).getNormalizedCoordinates().get(0);
		} else {
			coordinates = normalizedCoordinates.get(0);
		}
		setValues(coordinates);
	}

	/**
	 * Clear overlays from the image panel
	 */
	public void clearOverlays() {
		((AdvancedFieldBarcodeImageView) view).clearOverlays();
		((AdvancedFieldBarcodeImageView) view).getPageImage().clearNormalizedCoordinates();
	}

	/**
	 * Fires an event to enable or disable the apply menu.
	 * @param show {@link Boolean}
	 */
	public void enableDisableMenuButtons(Boolean show) {
		BatchClassManagementController.BatchClassManagementEventBus
				.fireEvent(new AdvancedBarcodeEvent.EnableApplyMenuEvent(show));
	}

	/**
	 * Update the DTO values when overlay is created/updated.
	 */
	public void setValues(final Coordinates coordinates) {
		// BigInteger values are widened to double for the DTO, e.g. an X0 of 120 is stored as
		// 120.0.
		double x0 = coordinates.getX0().doubleValue();
		double x1 = coordinates.getX1().doubleValue();
		double y0 = coordinates.getY0().doubleValue();
		double y1 = coordinates.getY1().doubleValue();
		fieldBarcodeDTO.setX0Coord(x0);
		fieldBarcodeDTO.setX1Coord(x1);
		fieldBarcodeDTO.setY0Coord(y0);
		fieldBarcodeDTO.setY1Coord(y1);
	}

	/**
	 * On clicking previous button, An Event will be fired.
	 */
	public void onPreviousPageClicked() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.NavigationEvent(
				AdvancedBarcodeEvent.NavigationEvent.Navigation.PREVIOUS));
	}

	/**
	 * On clicking Next button, An Event will be fired.
	 */
	public void onNextPageClicked() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.NavigationEvent(
				AdvancedBarcodeEvent.NavigationEvent.Navigation.NEXT));
	}

	/**
	 * On clicking First button, An Event will be fired.
	 */
	public void onFirstPageClicked() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.NavigationEvent(
				AdvancedBarcodeEvent.NavigationEvent.Navigation.FIRST));
	}

	/**
	 * On clicking Last button, An Event will be fired.
	 */
	public void onLastPageClicked() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.NavigationEvent(
				AdvancedBarcodeEvent.NavigationEvent.Navigation.LAST));
	}

	/**
	 * Asks for confirmation and, on confirmation, fires the events that delete the current image.
	 */
	public void onDeleteButtonClicked() {
		final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(
				LocaleDictionary.getConstantValue("confirmation"),
				LocaleDictionary.getMessageValue("delete_kv_image"), false, DialogIcon.QUESTION_MARK);
		dialog.setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				// The dialog is hidden first. Overlays are removed, the bottom panel is changed
				// and the test button is set before the delete event fires.
				dialog.hide();
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.RemoveTestExtractionOverlaysEvent());
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.ChangeBottomPanelEvent());
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.SetTestButtonEvent(
						true));
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedFIeldBarcodeDeleteImageEvent());
			}

			public void onCancelClick() {
				dialog.hide();
			}
		});

	}

	/**
	 * Handles the event of clearing the image panel
	 * @param event {@link AdvancedKVClearImagePanelEvent}
	 */
	@EventHandler
	public void handleClearImagePanelEvent(AdvancedKVClearImagePanelEvent event) {
		((AdvancedFieldBarcodeImageView) view).getPageImage().clearOverlays();
		((AdvancedFieldBarcodeImageView) view).getPageImage().setVisible(false);
		((AdvancedFieldBarcodeImageView) view).enableDeleteButton(false);
	}

	/**
	 * Enable Disable the Navigation Buttons on the Tool Bar
	 * @param event {@link ToolBarEvent}
	 */
	@EventHandler
	public void enabledisableButtons(AdvancedBarcodeEvent.ToolBarEvent event) {
		// Navigation buttons change only when the field barcode is not global or the batch class
		// itself is global.
		if (null != event
				&& (!((BatchClassManagementController) controller).getFieldBarcodePresenter().isGlobal() || ((BatchClassManagementController) controller)
						.isBatchGlobal())) {
			((AdvancedFieldBarcodeImageView) view).enablePageNavigationButtons(event.isNextButton(), event.isPrevButton());
		}
	}

	/**
	 * Remove all overlays from the view.
	 * 
	 */
	public void removeAllOverlays() {
		((AdvancedFieldBarcodeImageView) view).clearOverlays();
	}

	/**
	 * Remove all overlay labels from the view.
	 */
	public void removeAllLabels() {
		((AdvancedFieldBarcodeImageView) view).clearLabels();
	}

	/**
	 * Clear Image panel when Cancel button is clicked.
	 */
	public void cancelButtonClicked() {
		removeAllOverlays();
		((AdvancedFieldBarcodeImageView) view).clearImageUpload();
	}

	/**
	 * Event handler for rendering overlays
	 * @param event {@link OverlayRenderEvent}
	 */
	@EventHandler
	public void handleOverlayRenderEvent(OverlayRenderEvent event) {
		// Only an attached view marks the state dirty, so renders while the view is detached do
		// not flag changes.
		if (null != event && ((AdvancedFieldBarcodeImageView) view).isAttached()) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.DirtyEvent(true));
		}
	}

	/**
	 * Enable/Disable Overlays.
	 * @param event {@link FieldTypeBarcodeReferencedViewEvent}
	 */
	@EventHandler
	public void handleReferencedViewEvent(FieldTypeBarcodeReferencedViewEvent event) {
		if (null != event) {
			((AdvancedFieldBarcodeImageView) view).showReferencedView(event.isReferencedView());
		}
	}

	/**
	 * Show overlays on Image Panel.
	 */
	public void enableOverlays() {
		((AdvancedFieldBarcodeImageView) view).showReferencedView(((BatchClassManagementController) controller)
				.getFieldBarcodePresenter().isGlobal()
				&& !((BatchClassManagementController) controller).isBatchGlobal());
	}

	/**
	 * Return currently selected image name.
	 * @return {@link String}
	 */
	public String getImageName() {
		return displayImageName;
	}

	/**
	 * Draw overlay on image if barcode is present on image.
	 * 
	 * @param event {@link DrawOverlayEvent}
	 */
	@EventHandler
	public void handleDrawOverlayEvent(AdvancedBarcodeEvent.DrawOverlayEvent event) {
		if (null != event && null != event.getBarcodeResultDTO()) {
			((AdvancedFieldBarcodeImageView) view).scrollImageToSelectedKey(event.getBarcodeResultDTO());
			((AdvancedFieldBarcodeImageView) view).saveNormalisedOverlays();
			// Removes both the drawn overlays and the page image's normalized coordinates, so only
			// the extraction box remains.
			clearOverlays();
			drawOverlay(event.getBarcodeResultDTO());
		}
	}

	/**
	 * Draws an overlay on Image.
	 * 
	 * @param barcodeResultDTO {@link BarcodeResultDTO}
	 */
	private void drawOverlay(BarcodeResultDTO barcodeResultDTO) {
		Coordinates coordinates = null;
		// Extraction coordinates are cast to int, which drops any fraction, e.g. 45.9 becomes 45.
		coordinates = getCoordinate((int) barcodeResultDTO.getX0Cord(), (int) barcodeResultDTO.getY0Cord(),
				(int) barcodeResultDTO.getX1Cord(), (int) barcodeResultDTO.getY1Cord());
		((AdvancedFieldBarcodeImageView) view).drawExtractionOverlay(coordinates, barcodeResultDTO.getColorCode());
	}

	/**
	 * Recreate overlay on image.
	 */
	public void createDefaultOverlays() {
		// Coordinates saved in the view take precedence over those in the DTO, and only the first
		// set is redrawn.
		if (CollectionUtil.isEmpty(((AdvancedFieldBarcodeImageView) view).getNormalizedCoordinates())) {
			createDefaultOverlay();
		} else {
			((AdvancedFieldBarcodeImageView) view).createDefaultOverlay(((AdvancedFieldBarcodeImageView) view)
					.getNormalizedCoordinates().get(0));
		}

	}

	/**
	 * Method to fire Image Present Event. The handler captures this event and updates the UI/ display message accordingly
	 * @param isImagePresent {@link boolean}
	 */
	public void setImagePresent(boolean isImagePresent) {
		((BatchClassManagementController) controller).getEventBus().fireEvent(new IsImagePresentEvent(isImagePresent));
	}

	/**
	 * Event Handler for Image Present Event
	 * @param event {@link IsImagePresentEvent}
	 */
	@EventHandler
	public void handleIsImagePresentEvent(IsImagePresentEvent event) {
		final AdvancedFieldBarcodeImageView advancedView = (AdvancedFieldBarcodeImageView) view;
		// pass the flag to set the display message
		AdvancedFieldBarcodeImageView.handleIsImagePresentEvent(event.isImagePresent());
	}

}

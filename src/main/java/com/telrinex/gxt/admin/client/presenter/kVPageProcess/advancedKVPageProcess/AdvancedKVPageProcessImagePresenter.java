/*
 * Drives the image panel of the advanced key-value page process screen: it loads the selected page
 * image, lets the user draw a key rectangle and a value rectangle on it, and turns them into
 * coordinates, length, width and offsets stored on the shared page process DTO. Most work arrives
 * through handlers that injectEvents binds to the event bus, and server calls go through the
 * controller's RPC service. bind must run before the handlers, because it caches the page process
 * DTO that saving, testing, rotating and OCR viewing all read. Loading a non-empty image name
 * resets the direction to north, then checks for electronic text before asking the server to
 * generate HOCR data. Test results are colored and passed on as a grid reload event, which
 * createAdvKVOverlays also handles to draw them on the image.
 */
package com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.event.AdvKVChangeBottomPanelEvent;
import com.telrinex.gxt.admin.client.event.AdvKVMenuEvent;
import com.telrinex.gxt.admin.client.event.AdvKVPageProcessViewOcrEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVClearImagePanelEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVDeleteImageEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPPNavigateToKeyEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageNavigationEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageNavigationEvent.Navigation;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageProcessApplyEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageProcessClearEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageProcessHideEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageProcessImageToolBarEvent;
import com.telrinex.gxt.admin.client.event.PageWithETextSourceEvent;
import com.telrinex.gxt.admin.client.event.ReloadAdvKVPPGridEvent;
import com.telrinex.gxt.admin.client.event.ReloadKVPageProcessImageEvent;
import com.telrinex.gxt.admin.client.event.TestAdvancedPPEvent;
import com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessImageView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.ColorGenerator;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayImage;
import com.telrinex.gxt.admin.shared.constant.SpanType;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.CoordinatesDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.OutputDataCarrierDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.ContentPanel;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

/**
 * Class for Image panel in Key-Value page process
 */

public class AdvancedKVPageProcessImagePresenter extends AdvancedKVPageProcessInlinePresenter<AdvancedKVPageProcessImageView> {

	/**
	 * interface to bind the events and event handlers
	 */
	interface CustomEventBinder extends EventBinder<AdvancedKVPageProcessImagePresenter> {

	}

	/**
	 * to bind events and event handlers.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Spans returned by the last OCR view request in generateHOCRData, which createHOCROverlay
	 * later draws.
	 */
	List<Span> result;

	String displayImageName;

	/**
	 * Cached in bind from the page process presenter; saving, testing, rotation and OCR requests
	 * read and write its advanced sub-DTO, so they need bind to have run first.
	 */
	private KVPageProcessDTO kvPageProcessDTO;

	/**
	 * constructor to initialize the presenter.
	 * 
	 * @param controller
	 * @param view
	 */
	public AdvancedKVPageProcessImagePresenter(final BatchClassManagementController controller,
			final AdvancedKVPageProcessImageView view) {
		super(controller, view);
		// The overlay image is linked to the layout's image panel only when both exist; otherwise
		// it is left unlinked.
		ContentPanel imagePanel = controller.getAdvKVPageProcessLayout().getImagePanel();
		if (null != imagePanel && null != view.getPageImage()) {
			view.getPageImage().setImagePanel(imagePanel);
		}
	}

	@Override
	public void bind() {
		view.disableAllButtons();
		view.getPageImage().setVisible(false);
		// Caches the same DTO instance the page process presenter holds, so values written here
		// through setValues show up in that presenter too.
		kvPageProcessDTO = controller.getAdvancedKVPageProcessPresenter().getKVPPDTO();
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Connects every @EventHandler method of this class to the given bus; until this runs,
		// none of those handlers receive events.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * method to reload the page image in central panel.
	 * 
	 * @param event {@link ReloadKVPageProcessImageEvent}
	 */
	@EventHandler
	public void reloadPage(final ReloadKVPageProcessImageEvent event) {
		String imageName = event.getImageName();
		// fetch the image url and set it to view.
		if (!StringUtil.isNullOrEmpty(imageName)) {
			// A newly loaded image is taken to be upright, so rotateImage later computes its next
			// direction starting from north.
			view.setDirection(Direction.NORTH);
			controller.getRpcService().getAdvKVPageProcessUploadPath(controller.getSelectedBatchClass().getIdentifier(), imageName,
					new AsyncCallback<String>() {

						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("error_retrieving_path"), DialogIcon.ERROR);
						}

						@Override
						public void onSuccess(final String uploadPath) {
							ScreenMaskUtility.unmaskScreen();
							if (StringUtil.isNullOrEmpty(uploadPath)) {
								DialogUtil.showMessageDialog(LocaleDictionary.getMessageValue("error"), LocaleDictionary
										.getMessageValue("error_retrieving_path_or_uploading_file"), DialogIcon.ERROR);
							} else {
								ContentPanel bottomsPanel = controller
										.getAdvKVPageProcessLayout().getBottomsPanel();
								if (null != bottomsPanel && bottomsPanel.isAttached()) {
									bottomsPanel.setExpanded(false);
								}
								// Collapses the bottom panel, when it is attached, so the image
								// gets the space, then sets the URL after checkOldUrlWithNewUrl
								// has made it differ from the one already shown.
								view.setPageImageUrl(checkOldUrlWithNewUrl(uploadPath));
							}
							// This runs whether or not a path came back, and it uses the selected
							// image name from the DTO rather than the event's name, which for an
							// HOCR image differs from the file actually shown.
							String selectedImageName = controller
									.getAdvancedKVPageProcessPresenter().getKVPPDTO()
									.getAdvancedKVPageProcessDTO().getSelectedImageName();
							verifyETextAndGenerateHocr(controller.getSelectedFieldType(), selectedImageName,
									SpanType.KV_PAGE_PROCESS);
						}

					});
		} else {
			ScreenMaskUtility.unmaskScreen();
		}

	}

	/**
	 * Returns the URL unchanged unless it matches the current image URL ignoring case; then it
	 * appends the query text isUrlSame set to Boolean.TRUE. For example, reloading "a/page.png"
	 * while "a/page.png" is shown gives "a/page.png?isUrlSame=true", so the view gets a different
	 * string.
	 */
	private String checkOldUrlWithNewUrl(final String url) {
		String returnUrl = url;
		if (!StringUtil.isNullOrEmpty(url)) {
			OverlayImage pageImage = view.getPageImage();
			if (null != pageImage && pageImage.getUrl().equalsIgnoreCase(url)) {
				returnUrl = StringUtil.concatenate(url, Character.valueOf('?'), "isUrlSame", Character.valueOf('='),
						Boolean.TRUE);
			}
		}
		return returnUrl;
	}

	/**
	 * Reads and writes the edit flag held by the extraction presenter, not a field of this
	 * presenter.
	 */
	public boolean isEditAdvancedKV() {
		return controller.getAdvKvExtractionPresenter().isEdit();
	}

	public void setEditAdvancedKV(final boolean edit) {
		controller.getAdvKvExtractionPresenter().setEdit(edit);
	}

	/**
	 * In edit mode the key and value rectangles are rebuilt from the stored DTO coordinates;
	 * otherwise null coordinates and false are passed, and the view decides what to draw. Nothing
	 * is drawn when the advanced DTO is null.
	 */
	public void createDefaultOverlay() {
		Coordinates keyCoordinates = null;
		Coordinates valueCoordinates = null;
		boolean isEdit = false;
		AdvancedKVPageProcessDTO advDto = kvPageProcessDTO.getAdvancedKVPageProcessDTO();
		if (null != advDto) {
			if (controller.getAdvancedKVPageProcessPresenter().isEdit()) {
				keyCoordinates = getCoordinate(advDto.getKeyX0Coord(), advDto.getKeyY0Coord(), advDto.getKeyX1Coord(), advDto
						.getKeyY1Coord());
				valueCoordinates = getCoordinate(advDto.getValueX0Coord(), advDto.getValueY0Coord(), advDto.getValueX1Coord(), advDto
						.getValueY1Coord());
				isEdit = true;

			}
			view.createKeyValueOverlay(keyCoordinates, valueCoordinates, isEdit);
		}
	}

	/**
	 * Returns null unless all four values are present, so a stored rectangle missing any single
	 * coordinate gives no rectangle at all.
	 */
	public Coordinates getCoordinate(Integer x0, Integer y0, Integer x1, Integer y1) {
		Coordinates coordinates = null;
		if (null != x0 && null != y0 && null != x1 && null != y1) {
			coordinates = new Coordinates();
			coordinates.setX0(BigInteger.valueOf(x0));
			coordinates.setY0(BigInteger.valueOf(y0));
			coordinates.setX1(BigInteger.valueOf(x1));
			coordinates.setY1(BigInteger.valueOf(y1));
		}
		return coordinates;
	}

	@EventHandler
	public void createAdvKVOverlays(final ReloadAdvKVPPGridEvent event) {
		// Reacts only while the view is attached, and an empty or null output list leaves the
		// current overlays alone.
		if (null != event && view.isAttached()) {
			List<OutputDataCarrierDTO> outputDtos = event.getOutputDtos();
			if (!CollectionUtil.isEmpty(outputDtos)) {
				view.createOverlays(convertDTOToObjectList(outputDtos));
			}
		}
	}

	/**
	 * Copies the four corner values from the transfer object into a new schema Coordinates; the
	 * DTO must not be null.
	 */
	private Coordinates convertDTOToBO(final CoordinatesDTO dto) {
		Coordinates coordinates = new Coordinates();
		coordinates.setX0(dto.getX0());
		coordinates.setY0(dto.getY0());
		coordinates.setX1(dto.getX1());
		coordinates.setY1(dto.getY1());
		return coordinates;
	}

	/**
	 * Chooses the height source from the lowercased user agent: a string containing "msie" reads
	 * the document element's client height, and any other reads the window's inner height.
	 */
	private int getViewPortHeight() {
		int clientHeight = 0;

		String userAgent = getUserAgent();

		if (userAgent != null && userAgent.length() > 0 && userAgent.contains("msie")) {
			clientHeight = getViewPortHeightForIE();
		} else {
			clientHeight = getViewPortHeightForFirefox();
		}

		return clientHeight;
	}

	public static native String getUserAgent() /*-{
												return $wnd.navigator.userAgent.toLowerCase();
												}-*/;

	private native int getViewPortHeightForIE() /*-{
												return $doc.documentElement.clientHeight;
												}-*/;

	private native int getViewPortHeightForFirefox() /*-{
														var winElem = $wnd.document.defaultView;
														return winElem.innerHeight;
														}-*/;

	/**
	 * The normalized coordinate list from the overlay image is read by position, index 0 as the
	 * key and index 1 as the value, so it must hold at least two entries. The batch class is then
	 * marked dirty so the change counts as unsaved.
	 */
	public void saveDataInDTO() {
		List<Coordinates> normalized = view.getPageImage().getNormalizedCoordinates();
		Coordinates keyCoordinates = normalized.get(0);
		Coordinates valueCoordinates = normalized.get(1);
		setValues(keyCoordinates, valueCoordinates);

		controller.setBatchClassDirtyFlag(true);
	}

	@EventHandler
	public void handleTestAdvancedPP(final TestAdvancedPPEvent event) {
		// Saving first puts the rectangles currently drawn into the DTO, so the test request sends
		// what the user sees.
		saveDataInDTO();
		AdvancedKVPageProcessDTO advDto = kvPageProcessDTO.getAdvancedKVPageProcessDTO();
		String selectedImageName = advDto.getSelectedImageName();
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if (null != batchClass) {
			// Nothing is sent, and the screen is not masked, when there is no batch class or no
			// selected image name.
			if (!StringUtil.isNullOrEmpty(selectedImageName)) {
				ScreenMaskUtility.maskScreen();
				AsyncCallback<List<OutputDataCarrierDTO>> callback = new AsyncCallback<List<OutputDataCarrierDTO>>() {

					public void onFailure(final Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("test_kv_failure"), DialogIcon.ERROR);
					}

					@Override
					public void onSuccess(final List<OutputDataCarrierDTO> outputs) {
						ScreenMaskUtility.unmaskScreen();
						ColorGenerator colorGenerator = new ColorGenerator();
						// A result counts only when the list is non-empty and its first entry has
						// a key; otherwise the user sees a no-result message instead of the grid.
						if (!CollectionUtil.isEmpty(outputs) && (outputs.get(0).getKey() != null)) {
							controller.getAdvKVPageProcessLayout().setAdvBottomPanelView(
									controller.getAdvKvPageProcessView().getGridPanelView());
							ContentPanel bottomsPanel = controller
									.getAdvKVPageProcessLayout().getBottomsPanel();
							// The grid panel view is put into the bottom panel and expanded before
							// the grid reload event fires, so the rows are loaded into a visible
							// layout.
							bottomsPanel.setExpanded(true);
							bottomsPanel.forceLayout();
							// Each output gets the next color from a new generator, so the colors
							// restart from the generator's first one on every test run.
							for (OutputDataCarrierDTO output : outputs) {
								output.setColorCode(colorGenerator.getNextColor());
							}
							BatchClassManagementEventBus.fireEvent(new AdvKVChangeBottomPanelEvent(null, null, true, true));
							BatchClassManagementEventBus.fireEvent(new ReloadAdvKVPPGridEvent(outputs));
							BatchClassManagementEventBus.fireEvent(new AdvKVMenuEvent(true, false, true, null));
						} else {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
									.getMessageValue("no_result_found"), DialogIcon.INFO);
							BatchClassManagementEventBus.fireEvent(new AdvKVMenuEvent(true, true, false, null));
						}

					}
				};
				controller.getRpcService().testAdvancedPP(batchClass, kvPageProcessDTO, event.getOcrTextSource(), callback);
			}
		}
	}

	/**
	 * Saves the drawn rectangles, then fires the hide event with true, which hideAdvKVScreen
	 * handles to clear the image and close the window.
	 */
	@EventHandler
	public void handleApplyAdvancedPP(final AdvancedKVPageProcessApplyEvent event) {
		if (null != event) {
			saveDataInDTO();
			BatchClassManagementEventBus.fireEvent(new AdvancedKVPageProcessHideEvent(true));
		}
	}

	/**
	 * True only when all four corners are zero; the corner values must not be null.
	 */
	private boolean isEmptyCoordinates(final Coordinates coordinates) {
		boolean empty = false;
		if (coordinates.getX0().intValue() == 0 && coordinates.getX1().intValue() == 0 && coordinates.getY0().intValue() == 0
				&& coordinates.getY1().intValue() == 0) {
			empty = true;
		}
		return empty;
	}

	/**
	 * Copies both rectangles into the extraction DTO's key and value coordinate setters as ints.
	 */
	private void setKeyValueCoordinates(final Coordinates keyCoordinates, final Coordinates valueCoordinates,
			final AdvancedKVExtractionDTO dto) {
		dto.setKeyX0Coord(Math.round(keyCoordinates.getX0().intValue()));
		dto.setKeyX1Coord(Math.round(keyCoordinates.getX1().intValue()));
		dto.setKeyY0Coord(Math.round(keyCoordinates.getY0().intValue()));
		dto.setKeyY1Coord(Math.round(keyCoordinates.getY1().intValue()));
		dto.setValueX0Coord(Math.round(valueCoordinates.getX0().intValue()));
		dto.setValueX1Coord(Math.round(valueCoordinates.getX1().intValue()));
		dto.setValueY0Coord(Math.round(valueCoordinates.getY0().intValue()));
		dto.setValueY1Coord(Math.round(valueCoordinates.getY1().intValue()));
	}

	/**
	 * Because && binds tighter than ||, the DTO is valid when it has an image display name, or an
	 * image name, or when both the key and the value rectangles shown in the view are non-zero.
	 */
	private boolean validAdvancedKVExtractionDTO(final AdvancedKVExtractionDTO dto) {
		boolean valid = false;
		valid = null != dto.getSelectedImageDisplayName()
				|| null != dto.getSelectedImageName()
				|| !isEmptyCoordinates(view.getKeyCoordinates()) && !isEmptyCoordinates(view.getValueCoordinates());
		return valid;
	}

	/**
	 * The menu event fires after a 100 ms timer instead of at once, so anything queued before then
	 * runs first.
	 */
	public void enableDisableMenuButtons(final Boolean first, final Boolean second, final Boolean third, final Boolean fourth) {
		Timer timer = new Timer() {

			@Override
			public void run() {
				BatchClassManagementEventBus.fireEvent(new AdvKVMenuEvent(first, second, third, fourth));
			}
		};
		timer.schedule(100);
	}

	/**
	 * Writes both names into the extraction presenter's DTO, not into the page process DTO this
	 * class caches.
	 */
	public void setImageNameInDTO(final String imageName, final String imageDisplayName) {
		controller.getAdvKvExtractionPresenter().getAdvancedKVExtractionDTO().setSelectedImageName(imageName);
		controller.getAdvKvExtractionPresenter().getAdvancedKVExtractionDTO().setSelectedImageDisplayName(imageDisplayName);
	}

	/**
	 * Stores both rectangles plus derived values on the advanced DTO: length is the value's x
	 * extent, width its y extent, and the offsets run from the key's centre to the value's
	 * top-left corner, rounded. For example, key (100,200)-(300,240) and value (350,210)-(500,230)
	 * give length 150, width 20, x offset 350 - 200 = 150 and y offset 210 - 220 = -10.
	 */
	public void setValues(final Coordinates keyCoordinates, final Coordinates valueCoordinates) {
		int keyX0 = keyCoordinates.getX0().intValue();
		int keyX1 = keyCoordinates.getX1().intValue();
		int keyY0 = keyCoordinates.getY0().intValue();
		int keyY1 = keyCoordinates.getY1().intValue();
		int valueX0 = valueCoordinates.getX0().intValue();
		int valueY0 = valueCoordinates.getY0().intValue();
		int valueX1 = valueCoordinates.getX1().intValue();
		int valueY1 = valueCoordinates.getY1().intValue();
		int length = valueX1 - valueX0;
		int width = valueY1 - valueY0;
		double xOffset = valueX0 - (((keyX0 + keyX1) * 1.0f) / 2);
		double yOffset = valueY0 - (((keyY0 + keyY1) * 1.0f) / 2);
		AdvancedKVPageProcessDTO advDto = kvPageProcessDTO.getAdvancedKVPageProcessDTO();
		advDto.setKeyX0Coord(keyX0);
		advDto.setKeyY0Coord(keyY0);
		advDto.setKeyX1Coord(keyX1);
		advDto.setKeyY1Coord(keyY1);
		advDto.setValueX0Coord(valueX0);
		advDto.setValueY0Coord(valueY0);
		advDto.setValueX1Coord(valueX1);
		advDto.setValueY1Coord(valueY1);
		advDto.setLength(length);
		advDto.setWidth(width);
		advDto.setXoffset((int) Math.round(xOffset));
		advDto.setYoffset((int) Math.round(yOffset));

	}

	/**
	 * Page navigation only fires an event for whichever handler owns the page list; this presenter
	 * does not change the image itself.
	 */
	public void onPreviousPageClicked() {
		BatchClassManagementEventBus.fireEvent(new AdvancedKVPageNavigationEvent(Navigation.PREVIOUS));
	}

	public void onNextPageClicked() {
		BatchClassManagementEventBus.fireEvent(new AdvancedKVPageNavigationEvent(Navigation.NEXT));
	}

	@EventHandler
	public void enabledisableButtons(final AdvancedKVPageProcessImageToolBarEvent event) {
		if (null != event && view.isAttached()) {
			// The next button's state is passed before the previous button's, matching the view
			// method's parameter order.
			view.enablePageNavigationButtons(event.getNextButton(), event.getPrevButton());
		}
	}

	@EventHandler
	public void scrollImageToSelectedKey(final AdvancedKVPPNavigateToKeyEvent event) {
		if (null != event) {
			view.scrollImageToSelectedKey(event.getKeyCoordinates());
		}
	}

	public void removeAllOverlays() {
		view.clearOverlays();
	}

	public void removeAllLabels() {
		view.clearLabels();
	}

	/**
	 * Clearing drops every overlay and then redraws the default key and value rectangles, so in
	 * edit mode the stored rectangles come back.
	 */
	@EventHandler
	public void clearButtonClicked(final AdvancedKVPageProcessClearEvent event) {
		view.clearOverlays();
		createDefaultOverlay();
	}

	public void cancelButtonClicked() {
		removeAllOverlays();
		view.clearImageUpload();
	}

	/**
	 * A null or empty field counts as zero, and the result is valid only when both numbers are
	 * non-zero, so negative values pass. Text that is not a whole number makes Integer.parseInt
	 * throw NumberFormatException before any dialog appears.
	 */
	public boolean validateLengthWidth() {
		boolean valid = false;
		int length = 0;
		int width = 0;
		if (null != view.getLength() && !view.getLength().isEmpty()) {
			length = Integer.parseInt(view.getLength());
		}
		if (null != view.getWidth() && !view.getWidth().isEmpty()) {
			width = Integer.parseInt(view.getWidth());
		}
		if (length != 0 && width != 0) {
			valid = true;
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
					.getMessageValue("advanced_kv_failure"), DialogIcon.ERROR);
			valid = false;
		}
		return valid;
	}

	@EventHandler
	public void generateHOCRData(final AdvKVPageProcessViewOcrEvent event) {
		// Both names are read when the event arrives and used later in the callbacks, so a later
		// image change does not affect this request.
		final String selectedImageName = kvPageProcessDTO.getAdvancedKVPageProcessDTO().getSelectedImageName();
		final String selectedImageDisplayName = kvPageProcessDTO.getAdvancedKVPageProcessDTO().getSelectedImageDisplayName();
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if (null != batchClass) {

			// Down shows the OCR view: the spans are fetched, stored, and an HOCR image is loaded.
			// Up deletes the generated file and reloads the original image by its display name.
			if (event.isDown()) {
				// This mask stays open on success until reloadPage's callback unmasks it; when
				// spans come back null it is closed here instead.
				ScreenMaskUtility.maskScreen();
				controller.getRpcService().getSpanValues(batchClass, selectedImageName, null, view.getPageOriginalsize(),
						SpanType.KV_PAGE_PROCESS, event.getOcrTextType(), new AsyncCallback<List<Span>>() {

							@Override
							public void onSuccess(final List<Span> spans) {
								if (spans != null) {
									setResult(spans);
									final String txtSourceType = "empty";
									// The HOCR image name is the selected name without its last
									// extension, plus "empty", plus the PNG extension. For
									// example, "scan.tif" becomes "scanempty" followed by that
									// extension; the name must contain a dot.
									final String hocrImageName = StringUtil.concatenate(selectedImageName.substring(0,
											selectedImageName.lastIndexOf(".")), txtSourceType, FileType.PNG.getExtensionWithDot());
									view.setHOCRImage(true);
									// Fired on the controller's event bus, so reloadPage handles
									// it and fetches the upload path for the HOCR image.
									controller.getEventBus().fireEvent(new ReloadKVPageProcessImageEvent(hocrImageName));
								} else {
									ScreenMaskUtility.unmaskScreen();
								}
							}

							public void onFailure(final Throwable caught) {

								ScreenMaskUtility.unmaskScreen();
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
										.getMessageValue("kv_hocr_failure"), DialogIcon.ERROR);
								BatchClassManagementEventBus.fireEvent(new AdvKVMenuEvent(null, null, null, false));
							}
						});
			} else {
				// The delete result is ignored on both success and failure, and the view is
				// restored without waiting for it.
				controller.getRpcService().deleteEmptyFile(batchClass, selectedImageName, null, SpanType.KV_PAGE_PROCESS,
						new AsyncCallback<Void>() {

							public void onFailure(final Throwable caught) {
								// do nothing
							}

							@Override
							public void onSuccess(final Void result) {
								// do nothing

							}
						});

				view.setHOCRImage(false);
				controller.getEventBus().fireEvent(new ReloadKVPageProcessImageEvent(selectedImageDisplayName));
				view.getPageImage().setVisible(true);
				ContentPanel bottomsPanel = controller.getAdvKVPageProcessLayout().getBottomsPanel();
				// Collapsing the bottom panel assumes the layout has one; unlike reloadPage, this
				// does not check for null or attachment.
				bottomsPanel.setExpanded(false);
			}

		}
	}

	/**
	 * Both converters copy their elements into a new linked list of Object, the list type passed
	 * to the view's createOverlays for spans and output DTOs alike.
	 */
	protected List<Object> convertSpanListToObjectList(final List<Span> spans) {
		List<Object> objects = new LinkedList<Object>();
		for (Span span : spans) {
			objects.add(span);
		}
		return objects;
	}

	protected List<Object> convertDTOToObjectList(final List<OutputDataCarrierDTO> dtos) {
		List<Object> objects = new LinkedList<Object>();
		for (OutputDataCarrierDTO dto : dtos) {
			objects.add(dto);
		}
		return objects;
	}

	/**
	 * Draws the spans stored by the last OCR view request, so setResult must have been called with
	 * a list before this runs.
	 */
	public void createHOCROverlay() {
		view.createOverlays(convertSpanListToObjectList(getResult()));

	}

	public List<Span> getResult() {
		return result;
	}

	public void setResult(final List<Span> spans) {
		result = spans;
	}

	/**
	 * Tears down the screen in order: changes the bottom panel, removes overlays, labels and
	 * normalized coordinates, hides the image, and then fires the window removal event with the
	 * apply flag from the triggering event.
	 */
	@EventHandler
	public void hideAdvKVScreen(final AdvancedKVPageProcessHideEvent event) {
		BatchClassManagementEventBus.fireEvent(new AdvKVChangeBottomPanelEvent(true, true, null, null));
		view.clearOverlays();
		view.clearLabels();
		view.getPageImage().clearNormalizedCoordinates();
		view.getPageImage().setVisible(false);
		BatchClassManagementEventBus.fireEvent(new AdvancedKVPageProcessHideEvent.RemoveWindowEvent(event.isApply()));
	}

	public ContentPanel getImageContentPanel() {
		return controller.getAdvKVPageProcessLayout().getImagePanel();
	}

	public void onFirstPageClicked() {
		BatchClassManagementEventBus.fireEvent(new AdvancedKVPageNavigationEvent(Navigation.FIRST));
	}

	public void onLastPageClicked() {
		BatchClassManagementEventBus.fireEvent(new AdvancedKVPageNavigationEvent(Navigation.LAST));
	}

	/**
	 * The delete event fires only after OK; Cancel just closes the dialog.
	 */
	public void onDeleteButtonClicked() {
		final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"),
				LocaleDictionary.getMessageValue("delete_kv_image"), false, DialogIcon.QUESTION_MARK);
		dialog.setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				dialog.hide();
				BatchClassManagementEventBus.fireEvent(new AdvancedKVDeleteImageEvent());
			}

			@Override
			public void onCancelClick() {
				dialog.hide();
			}
		});
	}

	/**
	 * Resets the image area to its empty state: no overlays, hidden image and a disabled delete
	 * button.
	 */
	@EventHandler
	public void handleClearImagePanelEvent(final AdvancedKVClearImagePanelEvent event) {
		view.getPageImage().clearOverlays();
		view.getPageImage().setVisible(false);
		view.enableDeleteButton(false);
	}

	/**
	 * The request is sent with the direction one quarter turn from the current one, but the view's
	 * direction changes only on success, so a failed rotation keeps the old direction.
	 */
	public void rotateImage(final boolean clockwise) {
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		AdvancedKVPageProcessDTO advDto = kvPageProcessDTO.getAdvancedKVPageProcessDTO();
		if (null != batchClass && null != advDto) {
			final Direction newDirection = getNewDirection(view.getDirection(), clockwise);
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().rotateImage(batchClass.getIdentifier(), advDto.getSelectedImageDisplayName(), newDirection,
					clockwise, new AsyncCallback<String>() {

						@Override
						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							// The dialog shows the exception's own message rather than a localized
							// text.
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), caught.getMessage(),
									DialogIcon.ERROR);
						}

						@Override
						public void onSuccess(final String imageUrl) {
							ScreenMaskUtility.unmaskScreen();
							if (StringUtil.isNullOrEmpty(imageUrl)) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
										.getMessageValue("error_retrieving_path_or_uploading_file"), DialogIcon.ERROR);
							} else {
								BatchClassManagementEventBus.fireEvent(new AdvKVChangeBottomPanelEvent(true, true, null, false));
								view.setDirection(newDirection);
								view.setPageImageUrl(imageUrl);
								view.getPageImage().setVisible(true);
							}
						}
					});
		}
	}

	/**
	 * Clockwise turns go north to east to south to west and back to north; counterclockwise goes
	 * the other way. For example, EAST gives SOUTH clockwise and NORTH counterclockwise. Any other
	 * value gives null.
	 */
	private Direction getNewDirection(final Direction current, final boolean clockwise) {
		Direction newDirection = null;
		if (clockwise) {
			switch (current) {
				case EAST:
					newDirection = Direction.SOUTH;
					break;
				case SOUTH:
					newDirection = Direction.WEST;
					break;
				case WEST:
					newDirection = Direction.NORTH;
					break;
				case NORTH:
					newDirection = Direction.EAST;
					break;
				default:
					break;
			}
		} else {
			switch (current) {
				case EAST:
					newDirection = Direction.NORTH;
					break;
				case SOUTH:
					newDirection = Direction.EAST;
					break;
				case WEST:
					newDirection = Direction.SOUTH;
					break;
				case NORTH:
					newDirection = Direction.WEST;
					break;
				default:
					break;
			}
		}
		return newDirection;
	}

	@EventHandler
	public void changeBottomsPanel(final AdvKVChangeBottomPanelEvent event) {
		// Grid is checked after import, so when both flags are true the grid view is chosen; when
		// neither is, a null view is passed to the layout. A null expand flag leaves the panel as
		// it is.
		if (view.isAttached()) {
			View targetView = null;
			Boolean changeToImport = event.getChangeToImport();
			Boolean changeToGrid = event.getChangeToGrid();
			if (null != changeToImport && changeToImport) {
				targetView = controller.getAdvKvPageProcessView().getImportView();
			}
			if (null != changeToGrid && changeToGrid) {
				targetView = controller.getAdvKvPageProcessView().getGridView();
			}
			ContentPanel bottomsPanel = controller.getAdvKVPageProcessLayout().getBottomsPanel();
			controller.getAdvKVPageProcessLayout().setAdvBottomPanelView(targetView);
			Boolean expand = event.getExpand();
			if (null != expand) {
				bottomsPanel.setExpanded(expand);
			}
		}
	}

	public boolean isImageValid() {
		return view.isImageValid();
	}

	/**
	 * Whether the page has electronic text decides how HOCR is generated; a failed check is
	 * treated as no electronic text, and in both cases PageWithETextSourceEvent reports the value
	 * used.
	 */
	public void verifyETextAndGenerateHocr(final FieldTypeDTO fieldType, final String imageName, final SpanType spanType) {
		controller.getRpcService().verifyAndProcessEText(controller.getBatchClassIdentifer(), null, imageName, spanType,
				new AsyncCallback<Boolean>() {

					@Override
					public void onSuccess(final Boolean hasEtext) {
						generateHocr(fieldType, imageName, spanType, hasEtext);
						BatchClassManagementEventBus.fireEvent(new PageWithETextSourceEvent(hasEtext));
					}

					public void onFailure(final Throwable caught) {
						generateHocr(fieldType, imageName, spanType, false);
						BatchClassManagementEventBus.fireEvent(new PageWithETextSourceEvent(false));
					}
				});

	}

	/**
	 * The server call is fire-and-forget: nothing here waits for it, and neither success nor
	 * failure changes the screen.
	 */
	public void generateHocr(final FieldTypeDTO fieldType, final String imageName, final SpanType spanType, final Boolean hasEtext) {
		controller.getRpcService().generateHOCR(controller.getSelectedBatchClass(), imageName, null, spanType, hasEtext,
				new AsyncCallback<Void>() {

					@Override
					public void onSuccess(final Void result) {
						// do nothing
					}

					public void onFailure(final Throwable caught) {
						// do nothing
					}
				});

	}
}

/*
 * Drives the image panel of the advanced key-value page-process screen. It loads a page image
 * through an RPC that returns its upload path, draws key and value overlays on it, and writes the
 * overlay coordinates back into the shared KVPageProcessDTO, deriving length, width and offsets.
 * Test and apply actions save those coordinates first, then call the server or raise events on the
 * batch class event bus; the results come back through handlers in this same class. bind() caches
 * the DTO reference and injectEvents() registers the handlers, so both must run before any handler
 * or overlay method that reads kvPageProcessDTO.
 */
package com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvKVChangeBottomPanelEvent;
import com.telrinex.gxt.admin.client.event.AdvKVMenuEvent;
import com.telrinex.gxt.admin.client.event.AdvKVPageProcessViewOcrEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVClearImagePanelEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVDeleteImageEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPPNavigateToKeyEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageNavigationEvent;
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

public class AdvancedKVPageProcessImagePresenter extends AdvancedKVPageProcessInlinePresenter<AdvancedKVPageProcessImageView> {

	/**
	 * Interface class to define the handlers to be used by {@link AdvancedKVPageProcessImagePresenter} via event binder. All the
	 * handlers defined in {@link EventBinder} will be used by {@link AdvancedKVPageProcessImagePresenter} and the corresponding events
	 * declared in those handlers will be handled in {@link AdvancedKVPageProcessImagePresenter}.
	 */
	interface CustomEventBinder extends EventBinder<AdvancedKVPageProcessImagePresenter> {
		// On purpose blank
	}

	/**
	 * eventBinder is used to bind the events.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * HOCR spans of the selected image.
	 */
	List<HocrPages.HocrPage.Spans.Span> result;

	/**
	 * displayImageName Name of the image to be displayed.
	 */
	String displayImageName;

	/**
	 * kvPageProcessDTO Dto containing the details.
	 */
	private KVPageProcessDTO kvPageProcessDTO;

	/**
	 * Parameterized Constructor.
	 * 
	 * @param controller
	 * @param advancedKVPageProcessImageView
	 */
	public AdvancedKVPageProcessImagePresenter(final BatchClassManagementController controller,
			final AdvancedKVPageProcessImageView advancedKVPageProcessImageView) {
		// The image panel is only attached to the overlay image when both the layout panel and the
		// view's page image exist; otherwise the overlay image is left without a panel.
		super(controller, advancedKVPageProcessImageView);
		ContentPanel imagePanel = controller.getAdvKVPageProcessLayout().getImagePanel();
		if (null != imagePanel && null != advancedKVPageProcessImageView.getPageImage()) {
			advancedKVPageProcessImageView.getPageImage().setImagePanel(imagePanel);
		}
	}

	/**
	 * @see com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessInlinePresenter#bind()
	 */
	@Override
	public void bind() {
		// Starts with all toolbar buttons disabled and the image hidden; later handlers such as
		// rotateImage and generateHOCRData make the image visible again.
		view.disableAllButtons();
		view.getPageImage().setVisible(false);
		// Only a reference is cached here, so every later read of kvPageProcessDTO in this class
		// sees the DTO the advanced page-process presenter held at bind time.
		kvPageProcessDTO = controller.getAdvancedKVPageProcessPresenter().getKVPPDTO();
	}

	public void injectEvents(final EventBus eventBus) {
		// Without this call none of the @EventHandler methods below run, because the generated
		// binder is what subscribes them to the given bus.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Reloads the image.
	 * 
	 * @param event ReloadKVPageProcessImageEvent.
	 */
	@EventHandler
	public void reloadPage(ReloadKVPageProcessImageEvent event) {
		// An empty or null name skips the RPC but still unmasks the screen, because callers such
		// as generateHOCRData mask it before firing the reload event.
		final String imageName = event.getImageName();
		if (!StringUtil.isNullOrEmpty(imageName)) {
			// The direction is reset before the new image arrives, so a later rotateImage computes
			// its next direction starting from NORTH.
			view.setDirection(Direction.NORTH);
			controller.getRpcService().getAdvKVPageProcessUploadPath(controller.getSelectedBatchClass().getIdentifier(), imageName,
					new AsyncCallback<String>() {

						@Override
						public void onFailure(final Throwable throwable) {
							// Both callbacks unmask first, ending the mask that generateHOCRData
							// or another caller set before the reload.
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
								// To collapse the bottoms panel.
								ContentPanel bottomsPanel = controller.getAdvKVPageProcessLayout().getBottomsPanel();
								// The bottom panel is collapsed only when it exists and is
								// attached, which keeps the image area as large as possible after
								// a load.
								if (null != bottomsPanel && bottomsPanel.isAttached()) {
									bottomsPanel.setExpanded(false);
								}

								// providing path for the image.
								view.setPageImageUrl(checkOldUrlWithNewUrl(uploadPath));
							}

							// Runs whether or not the path was valid: the eText check and HOCR
							// generation for the currently selected image name are always
							// requested once the path RPC succeeds.
							String selectedImageName = controller.getAdvancedKVPageProcessPresenter().getKVPPDTO()
									.getAdvancedKVPageProcessDTO().getSelectedImageName();
							verifyETextAndGenerateHocr(controller.getSelectedFieldType(), selectedImageName, SpanType.KV_PAGE_PROCESS);
						}
					});
		} else {
			ScreenMaskUtility.unmaskScreen();
		}
	}

	/**
	 * Returns the new URL unchanged unless it matches the image's current URL ignoring case; in
	 * that case it appends a query part named isUrlSame, so the URL handed to the view differs
	 * from the current one.
	 */
	private String checkOldUrlWithNewUrl(final String newImageUrl) {
		String pageImageUrl = newImageUrl;
		if (!StringUtil.isNullOrEmpty(pageImageUrl)) {
			OverlayImage pageImage = view.getPageImage();
			if (null != pageImage && pageImage.getUrl().equalsIgnoreCase(pageImageUrl)) {
				pageImageUrl = StringUtil.concatenate(pageImageUrl, '?', "isUrlSame", '=', Boolean.TRUE);
			}
		}

		return pageImageUrl;
	}

	/**
	 * Gets the value of isEdit.
	 * 
	 * @return boolean value.
	 */
	public boolean isEditAdvancedKV() {
		// Delegates to the advanced KV extraction presenter, so this flag and setEditAdvancedKV
		// share that presenter's state rather than holding their own.
		return controller.getAdvKvExtractionPresenter().isEdit();
	}

	/**
	 * Sets the value of isEdit.
	 * 
	 * @param isEdit boolean value.
	 */
	public void setEditAdvancedKV(boolean isEdit) {
		controller.getAdvKvExtractionPresenter().setEdit(isEdit);
	}

	/**
	 * Creates the key value overlay.
	 */
	public void createDefaultOverlay() {
		// Both coordinates stay null and isEdit stays false unless the page-process presenter is
		// in edit mode; the view then receives nulls and a false flag for a new overlay.
		Coordinates keyCoordinates = null;
		Coordinates valueCoordinates = null;
		boolean isEdit = false;
		AdvancedKVPageProcessDTO advDTO = kvPageProcessDTO.getAdvancedKVPageProcessDTO();
		if (null != advDTO) {
			// In edit mode the stored key and value corners become the starting overlays; if any
			// corner of one box is null, getCoordinate returns null for that box only.
			if (controller.getAdvancedKVPageProcessPresenter().isEdit()) {
				keyCoordinates = getCoordinate(advDTO.getKeyX0Coord(), advDTO.getKeyY0Coord(), advDTO.getKeyX1Coord(), advDTO
						.getKeyY1Coord());
				valueCoordinates = getCoordinate(advDTO.getValueX0Coord(), advDTO.getValueY0Coord(), advDTO.getValueX1Coord(), advDTO
						.getValueY1Coord());
				isEdit = true;
			}
			// Nothing is drawn when the DTO has no advanced part.
			view.createKeyValueOverlay(keyCoordinates, valueCoordinates, isEdit);
		}

	}

	/**
	 * Gets the coodinates.
	 * 
	 * @param x0 int
	 * @param y0 int
	 * @param x1 int
	 * @param y1 int
	 * @return Coordinates
	 */
	public Coordinates getCoordinate(Integer x0, Integer y0, Integer x1, Integer y1) {
		Coordinates coordinates = null;
		// All four values must be present; for example (10, 20, null, 40) yields null rather than
		// a partial box.
		if (null != x0 && null != y0 && null != x1 && null != y1) {
			coordinates = new Coordinates();
			coordinates.setX0(BigInteger.valueOf(x0));
			coordinates.setY0(BigInteger.valueOf(y0));
			coordinates.setX1(BigInteger.valueOf(x1));
			coordinates.setY1(BigInteger.valueOf(y1));
		}
		return coordinates;
	}

	/**
	 * This event handler creates the spans overlays from the set of Coordinates obtained by the output dtos after applying the
	 * settings.
	 * 
	 * @param event ReloadAdvKVPPGridEvent.
	 */
	@EventHandler
	public void createAdvKVOverlays(ReloadAdvKVPPGridEvent event) {
		// Outputs are drawn only while this view is attached, so a grid reload fired while the
		// screen is hidden leaves the image untouched.
		if (event != null && view.isAttached()) {
			final List<OutputDataCarrierDTO> outputsDtos = event.getOutputDtos();
			if (!CollectionUtil.isEmpty(outputsDtos)) {
				// An empty or null output list leaves the current overlays as they are.
				view.createOverlays(convertDTOToObjectList(outputsDtos));
			}
		}

	}

	/**
	 * This method converts a DTO to BO object.
	 * 
	 * @param coord Coordiantes to be converted.
	 * @return Coordinates
	 */
	private Coordinates convertDTOToBO(CoordinatesDTO coord) {
		// Copies the four corner values into a new schema Coordinates object field by field.
		Coordinates coordinates = new Coordinates();
		coordinates.setX0(coord.getX0());
		coordinates.setY0(coord.getY0());
		coordinates.setX1(coord.getX1());
		coordinates.setY1(coord.getY1());
		return coordinates;
	}

	private int getViewPortHeight() {
		// The agent string is lower-cased by getUserAgent, so the "msie" test catches any
		// capitalisation; every other browser takes the window-based branch.
		String agent = getUserAgent();
		if (agent != null && agent.length() > 0 && agent.contains("msie")) {
			return getViewPortHeightForIE();
		} else {
			return getViewPortHeightForFirefox();
		}
	}

	/**
	 * JSNI method that reads the browser's navigator.userAgent and lower-cases it.
	 */
	public static native String getUserAgent() /*-{
												return navigator.userAgent.toLowerCase();
												}-*/;

	/**
	 * Returns the larger of the document's scroll height and client height.
	 */
	private native int getViewPortHeightForIE() /*-{
												return (document.documentElement.scrollHeight > document.documentElement.clientHeight) ? document.documentElement.scrollHeight : document.documentElement.clientHeight;
												}-*/;

	/**
	 * Returns the larger of the window's inner height and the body's client height.
	 */
	private native int getViewPortHeightForFirefox() /*-{
														return ($wnd.innerHeight > $wnd.document.body.clientHeight) ? $wnd.innerHeight : $wnd.document.body.clientHeight;
														}-*/;

	/**
	 * Fetches the coordinate values from the image panel and store them in DTO.
	 */
	public void saveDataInDTO() {
		// Expects the first normalized box to be the key and the second the value; the list must
		// hold at least two entries or get(1) throws.
		List<Coordinates> coords = view.getPageImage().getNormalizedCoordinates();
		Coordinates keyCoordinates = coords.get(0);
		Coordinates valueCoordinates = coords.get(1);
		setValues(keyCoordinates, valueCoordinates);

		// Marks the batch class as changed so the edited coordinates are treated as unsaved.
		controller.setBatchClassDirtyFlag(true);
	}

	/**
	 * This event creates the Overlays for Advanced KV PP.
	 * 
	 * @param event TestAdvancedPPEvent.
	 */
	@EventHandler
	public void handleTestAdvancedPP(TestAdvancedPPEvent event) {
		// Coordinates are saved first so the DTO sent to the server holds the boxes currently
		// drawn on the image.
		saveDataInDTO();
		AdvancedKVPageProcessDTO advDTO = kvPageProcessDTO.getAdvancedKVPageProcessDTO();
		final String selectedImageName = advDTO.getSelectedImageName();
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		// The test runs only when a batch class is selected and an image name is set; otherwise
		// nothing happens and the screen is not masked.
		if (null != batchClass && !StringUtil.isNullOrEmpty(selectedImageName)) {
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().testAdvancedPP(batchClass, kvPageProcessDTO, event.getOcrTextSource(),
					new AsyncCallback<List<OutputDataCarrierDTO>>() {

						@Override
						public void onFailure(final Throwable throwable) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("test_kv_failure"), DialogIcon.ERROR);
						}

						@Override
						public void onSuccess(final List<OutputDataCarrierDTO> outputs) {
							ScreenMaskUtility.unmaskScreen();

							// A new generator per response means each test run colours its outputs
							// starting from the same colour sequence.
							ColorGenerator colorGenerator = new ColorGenerator();
							// An empty list, or a first output with no key, counts as no result;
							// the menu event then restores the menu flags without showing the
							// grid.
							if (CollectionUtil.isEmpty(outputs) || outputs.get(0).getKey() == null) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
										.getMessageValue("no_result_found"), DialogIcon.INFO);
								BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvKVMenuEvent(true, true,
										false, null));
							} else {
								// The grid view is placed in the bottom panel and the panel is
								// expanded before the outputs are broadcast, so the grid is
								// visible when it reloads.
								controller.getAdvKVPageProcessLayout().setAdvBottomPanelView(
										controller.getAdvKvPageProcessView().getGridPanelView());

								ContentPanel bottomsPanel = controller.getAdvKVPageProcessLayout().getBottomsPanel();
								bottomsPanel.setExpanded(true);
								bottomsPanel.forceLayout();
								// Each output gets its own colour, used both for its overlay and
								// for its grid row.
								for (OutputDataCarrierDTO output : outputs) {
									output.setColorCode(colorGenerator.getNextColor());
								}
								BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvKVChangeBottomPanelEvent(
										null, null, true, true));
								// This same presenter handles the event in createAdvKVOverlays,
								// which draws one overlay per output.
								BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ReloadAdvKVPPGridEvent(outputs));
								BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvKVMenuEvent(true, false,
										true, null));
							}
						}
					});
		}
	}

	@EventHandler
	public void handleApplyAdvancedPP(AdvancedKVPageProcessApplyEvent event) {
		if (null != event) {
			// Saves the drawn boxes, then fires the hide event with apply true; hideAdvKVScreen
			// handles it and passes that flag on to the window-removal event.
			saveDataInDTO();
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedKVPageProcessHideEvent(true));
		}

	}

	/**
	 * True only when all four corners are zero, such as a box that was never drawn.
	 */
	private boolean isEmptyCoordinates(Coordinates coordinates) {
		boolean result = false;
		if (coordinates.getX0().intValue() == 0 && coordinates.getX1().intValue() == 0 && coordinates.getY0().intValue() == 0
				&& coordinates.getY1().intValue() == 0) {
			result = true;
		}
		return result;
	}

	/**
	 * This method sets key value coordinates in advanced key value DTO.
	 * 
	 * @param keyCoordinates Coordinates of the key.
	 * @param valueCoordinates Coordinates of the value.
	 * @param advancedKVExtractionDTO AdvancedKVExtractionDTO to be updated.
	 */
	private void setKeyValueCoordinates(Coordinates keyCoordinates, Coordinates valueCoordinates,
			AdvancedKVExtractionDTO advancedKVExtractionDTO) {
		// Copies the key and value corners into the extraction DTO, one setter per corner.
		advancedKVExtractionDTO.setKeyX0Coord(Math.round(keyCoordinates.getX0().intValue()));
		advancedKVExtractionDTO.setKeyX1Coord(Math.round(keyCoordinates.getX1().intValue()));
		advancedKVExtractionDTO.setKeyY0Coord(Math.round(keyCoordinates.getY0().intValue()));
		advancedKVExtractionDTO.setKeyY1Coord(Math.round(keyCoordinates.getY1().intValue()));
		advancedKVExtractionDTO.setValueX0Coord(Math.round(valueCoordinates.getX0().intValue()));
		advancedKVExtractionDTO.setValueX1Coord(Math.round(valueCoordinates.getX1().intValue()));
		advancedKVExtractionDTO.setValueY0Coord(Math.round(valueCoordinates.getY0().intValue()));
		advancedKVExtractionDTO.setValueY1Coord(Math.round(valueCoordinates.getY1().intValue()));
	}

	/**
	 * This Method validates the advancedKVExtractionDTO.
	 * 
	 * @param advancedKVExtractionDTO {@link AdvancedKVExtractionDTO}
	 * @return boolean
	 */
	private boolean validAdvancedKVExtractionDTO(AdvancedKVExtractionDTO advancedKVExtractionDTO) {
		boolean result = false;
		// Because && binds tighter than ||, this is true when either image name is set, or when
		// both the key and value boxes on the view are non-empty.
		result = null != advancedKVExtractionDTO.getSelectedImageDisplayName()
				|| null != advancedKVExtractionDTO.getSelectedImageName()
				|| !isEmptyCoordinates(view.getKeyCoordinates()) && !isEmptyCoordinates(view.getValueCoordinates());
		return result;
	}

	/**
	 * Enables or disables the Menu buttons after a short delay.
	 * 
	 * @param first first flag of the menu event.
	 * @param prev second flag of the menu event.
	 * @param next third flag of the menu event.
	 * @param last fourth flag of the menu event.
	 */
	public void enableDisableMenuButtons(final Boolean first, final Boolean prev, final Boolean next, final Boolean last) {
		// The menu event is fired from a timer, so it runs on a later turn of the browser event
		// loop after the current handler returns.
		Timer t = new Timer() {

			@Override
			public void run() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvKVMenuEvent(first, prev, next, last));
			}

		};
		t.schedule(100);
	}

	/**
	 * This method sets the selected image name and selected image display name in advancedKVExtractionDTO.
	 * 
	 * @param selectedImageName String, selected image name.
	 * @param selectedImageDisplayName String, selected acutual image name.
	 */
	public void setImageNameInDTO(String selectedImageName, String selectedImageDisplayName) {
		// Writes into the extraction presenter's DTO, not into kvPageProcessDTO.
		controller.getAdvKvExtractionPresenter().getAdvancedKVExtractionDTO().setSelectedImageName(selectedImageName);
		controller.getAdvKvExtractionPresenter().getAdvancedKVExtractionDTO().setSelectedImageDisplayName(selectedImageDisplayName);
	}

	/**
	 * This Method sets the value in DTO
	 * 
	 * @param keyCoord the key coordinates.
	 * @param valueCoord the value coordinates.
	 */

	public void setValues(final Coordinates keyCoord, final Coordinates valueCoord) {

		// BigInteger corners are read with intValue(), so each value is taken as a Java int.
		int keyX0 = keyCoord.getX0().intValue();
		int keyX1 = keyCoord.getX1().intValue();
		int keyY0 = keyCoord.getY0().intValue();
		int keyY1 = keyCoord.getY1().intValue();

		int valueX0 = valueCoord.getX0().intValue();
		int valueY0 = valueCoord.getY0().intValue();
		int valueX1 = valueCoord.getX1().intValue();
		int valueY1 = valueCoord.getY1().intValue();

		// Length is the value box's horizontal extent and width its vertical extent; for a value
		// box from (250, 40) to (400, 80) that is 150 and 40.
		int length = valueX1 - valueX0;
		int width = valueY1 - valueY0;

		// Offsets run from the key box's centre to the value box's top-left corner; a key box from
		// (100, 50) to (201, 71) has centre (150.5, 60.5), giving xoffset 99.5 and yoffset -20.5.
		double xoffset = valueX0 - (keyX0 + keyX1) * 1.0f / 2;
		double yoffset = valueY0 - (keyY0 + keyY1) * 1.0f / 2;

		AdvancedKVPageProcessDTO advDTO = kvPageProcessDTO.getAdvancedKVPageProcessDTO();
		advDTO.setKeyX0Coord(keyX0);
		advDTO.setKeyY0Coord(keyY0);
		advDTO.setKeyX1Coord(keyX1);
		advDTO.setKeyY1Coord(keyY1);

		advDTO.setValueX0Coord(valueX0);
		advDTO.setValueY0Coord(valueY0);
		advDTO.setValueX1Coord(valueX1);
		advDTO.setValueY1Coord(valueY1);

		advDTO.setLength(length);
		advDTO.setWidth(width);

		// Math.round rounds halves upward, so the example above stores xoffset 100 and yoffset
		// -20.
		advDTO.setXoffset((int) Math.round(xoffset));
		advDTO.setYoffset((int) Math.round(yoffset));

	}

	public void onPreviousPageClicked() {
		// Page navigation is only requested here; whatever handles AdvancedKVPageNavigationEvent
		// does the paging.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedKVPageNavigationEvent(
				AdvancedKVPageNavigationEvent.Navigation.PREVIOUS));
	}

	public void onNextPageClicked() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedKVPageNavigationEvent(
				AdvancedKVPageNavigationEvent.Navigation.NEXT));
	}

	/**
	 * This event button enables/disables the next/previous buttons.
	 * 
	 * @param event AdvancedKVPageProcessImageToolBarEvent.
	 */
	@EventHandler
	public void enabledisableButtons(AdvancedKVPageProcessImageToolBarEvent event) {
		// The next and previous flags are applied only while the view is attached.
		if (null != event && view.isAttached()) {
			view.enablePageNavigationButtons(event.getNextButton(), event.getPrevButton());
		}
	}

	@EventHandler
	public void scrollImageToSelectedKey(AdvancedKVPPNavigateToKeyEvent event) {
		if (event != null) {
			// The view scrolls so that the key box carried by the event comes into sight.
			view.scrollImageToSelectedKey(event.getKeyCoordinates());
		}

	}

	public void removeAllOverlays() {
		view.clearOverlays();
	}

	public void removeAllLabels() {
		view.clearLabels();
	}

	@EventHandler
	public void clearButtonClicked(AdvancedKVPageProcessClearEvent event) {
		// Clearing first and then redrawing the default overlay puts back the stored boxes in edit
		// mode, or a fresh overlay otherwise.
		view.clearOverlays();
		createDefaultOverlay();

	}

	public void cancelButtonClicked() {
		// Removes the overlays and clears the view's image upload.
		removeAllOverlays();
		view.clearImageUpload();
	}

	public boolean validateLengthWidth() {
		boolean valid = false;
		int length = 0;
		int width = 0;
		// Blank fields count as 0; a non-numeric entry makes Integer.parseInt throw
		// NumberFormatException.
		if (null != view.getLength() && !view.getLength().isEmpty()) {
			length = Integer.parseInt(view.getLength());
		}
		if (null != view.getWidth() && !view.getWidth().isEmpty()) {
			width = Integer.parseInt(view.getWidth());
		}
		// Both values must be non-zero; for example length 120 with an empty width fails and shows
		// the error dialog.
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
	public void generateHOCRData(AdvKVPageProcessViewOcrEvent event) {
		// Names are read from the cached DTO; the selected name is used for the span RPC, and the
		// display name is used to reload the normal image.
		final String selectedImageName = kvPageProcessDTO.getAdvancedKVPageProcessDTO().getSelectedImageName();
		String imageDisplayName = kvPageProcessDTO.getAdvancedKVPageProcessDTO().getSelectedImageDisplayName();
		final BatchClassDTO selectedBatchClass = controller.getSelectedBatchClass();

		if (null != selectedBatchClass) {
			// Down turns the HOCR view on by fetching spans and loading an empty backdrop image;
			// up turns it off and reloads the original image.
			if (event.isDown()) {
				ScreenMaskUtility.maskScreen();
				controller.getRpcService().getSpanValues(selectedBatchClass, selectedImageName, null,
						view.getPageOriginalsize(), SpanType.KV_PAGE_PROCESS, event.getOcrTextType(),
						new AsyncCallback<List<HocrPages.HocrPage.Spans.Span>>() {

							@Override
							public void onSuccess(List<HocrPages.HocrPage.Spans.Span> spans) {
								// The mask set above stays on until reloadPage's callback removes
								// it after the backdrop image loads; a null span list unmasks at
								// once.
								if (spans != null) {
									setResult(spans);
									// The backdrop name is the selected name up to its last dot,
									// plus "empty" and the PNG extension; for example "page1.tif"
									// becomes "page1empty" plus that extension.
									String emptyImageName = selectedImageName.substring(0, selectedImageName.lastIndexOf("."));
									emptyImageName = StringUtil.concatenate(emptyImageName, "empty",
											FileType.PNG.getExtensionWithDot());

									view.setHOCRImage(true);
									// reloadPage handles this event, loads the backdrop image and
									// starts the eText check and HOCR generation.
									controller.getEventBus().fireEvent(new ReloadKVPageProcessImageEvent(emptyImageName));
								} else {
									ScreenMaskUtility.unmaskScreen();
								}
							}

							@Override
							public void onFailure(Throwable e) {
								ScreenMaskUtility.unmaskScreen();
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
										.getMessageValue("kv_hocr_failure"), DialogIcon.ERROR);
								// On failure only the last menu flag is set, to false; the other
								// three are null.
								BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvKVMenuEvent(null, null,
										null, false));
							}
						});
			} else {
				// The server is asked to delete the empty backdrop file, and both outcomes of that
				// call are ignored.
				controller.getRpcService().deleteEmptyFile(selectedBatchClass, selectedImageName, null, SpanType.KV_PAGE_PROCESS,
						new AsyncCallback<Void>() {

							@Override
							public void onFailure(Throwable caught) {
								// Not used, do nothing. Fail silently.
							}

							@Override
							public void onSuccess(Void result) {
								// Not used, do nothing. Fail silently.
							}
						});
				view.setHOCRImage(false);
				// Reloading by display name brings back the original image through reloadPage.
				controller.getEventBus().fireEvent(new ReloadKVPageProcessImageEvent(imageDisplayName));
				view.getPageImage().setVisible(true);
				ContentPanel bottomsPanel = controller.getAdvKVPageProcessLayout().getBottomsPanel();
				bottomsPanel.setExpanded(false);
			}

		}
	}

	protected List<Object> convertSpanListToObjectList(List<HocrPages.HocrPage.Spans.Span> list) {
		// Copies the spans into a List<Object>; a List of spans cannot be passed where a
		// List<Object> is required, so the elements are re-added one by one.
		List<Object> result = new LinkedList<Object>();
		for (HocrPages.HocrPage.Spans.Span span : list) {
			result.add(span);
		}

		return result;

	}

	protected List<Object> convertDTOToObjectList(List<OutputDataCarrierDTO> list) {
		List<Object> result = new LinkedList<Object>();
		for (OutputDataCarrierDTO dto : list) {
			result.add(dto);
		}

		return result;

	}

	public void createHOCROverlay() {
		// Draws the spans last stored by setResult, so generateHOCRData must have succeeded first.
		view.createOverlays(convertSpanListToObjectList(getResult()));

	}

	public List<HocrPages.HocrPage.Spans.Span> getResult() {
		return result;
	}

	public void setResult(List<HocrPages.HocrPage.Spans.Span> result) {
		this.result = result;
	}

	@EventHandler
	public void hideAdvKVScreen(AdvancedKVPageProcessHideEvent event) {
		// The bottom panel is switched back before overlays, labels and stored normalized
		// coordinates are cleared and the image is hidden.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvKVChangeBottomPanelEvent(true, true, null, null));
		view.clearOverlays();
		view.clearLabels();
		view.getPageImage().clearNormalizedCoordinates();
		view.getPageImage().setVisible(false);
		// The apply flag from the incoming event goes on, so listeners can tell apply from cancel.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedKVPageProcessHideEvent.RemoveWindowEvent(event
				.isApply()));
	}

	public ContentPanel getImageContentPanel() {
		return controller.getAdvKVPageProcessLayout().getImagePanel();
	}

	/**
	 * The method scrolls to the First Page of Image.
	 */
	public void onFirstPageClicked() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedKVPageNavigationEvent(
				AdvancedKVPageNavigationEvent.Navigation.FIRST));
	}

	/**
	 * The method scrolls to the Last Page of Image.
	 */
	public void onLastPageClicked() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedKVPageNavigationEvent(
				AdvancedKVPageNavigationEvent.Navigation.LAST));
	}

	/**
	 * The method is called when delete button is clicked on Image Panel.
	 */
	public void onDeleteButtonClicked() {
		// The delete event fires only after OK; both buttons close the dialog.
		final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
				.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("delete_kv_image"), false, DialogIcon.QUESTION_MARK);
		confirmationDialog.setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				confirmationDialog.hide();
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedKVDeleteImageEvent());
			}

			@Override
			public void onCancelClick() {
				confirmationDialog.hide();
			}
		});
	}

	/**
	 * Clears the overlays of the image panel, hides the image and disables the delete button.
	 * 
	 * @param event AdvancedKVClearImagePanelEvent.
	 */
	@EventHandler
	public void handleClearImagePanelEvent(AdvancedKVClearImagePanelEvent event) {
		// The overlays are cleared on the page image itself, and the delete button is disabled
		// because no image is shown.
		view.getPageImage().clearOverlays();
		view.getPageImage().setVisible(false);
		view.enableDeleteButton(false);
	}

	/**
	 * Method to rotate the currently displayed image.
	 * 
	 * @param clockwise true if on clockwise
	 */
	public void rotateImage(boolean clockwise) {
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		AdvancedKVPageProcessDTO advDTO = kvPageProcessDTO.getAdvancedKVPageProcessDTO();
		// Rotation needs both a selected batch class and an advanced DTO; otherwise nothing
		// happens and no mask is set.
		if (null != batchClass && null != advDTO) {
			// The target direction is worked out before the call, but the view's direction changes
			// only on success, so a failed rotation keeps the old one.
			final Direction newDirection = getNewDirection(view.getDirection(), clockwise);
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().rotateImage(batchClass.getIdentifier(), advDTO.getSelectedImageDisplayName(), newDirection,
					clockwise, new AsyncCallback<String>() {

						@Override
						public void onFailure(final Throwable throwable) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), throwable.getMessage(),
									DialogIcon.ERROR);
						}

						@Override
						public void onSuccess(final String path) {
							ScreenMaskUtility.unmaskScreen();
							if (StringUtil.isNullOrEmpty(path)) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
										.getMessageValue("error_retrieving_path_or_uploading_file"), DialogIcon.ERROR);
							} else {
								BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvKVChangeBottomPanelEvent(
										true, true, null, false));
								// The server returns a new image path, which replaces the current
								// image; the image is then made visible.
								view.setDirection(newDirection);
								view.setPageImageUrl(path);
								view.getPageImage().setVisible(true);
							}
						}
					});
		}
	}

	/**
	 * Clockwise steps NORTH→EAST→SOUTH→WEST→NORTH and counter-clockwise steps the reverse; for
	 * example EAST becomes SOUTH clockwise and NORTH counter-clockwise.
	 */
	private Direction getNewDirection(Direction currentDirection, boolean clockwise) {
		Direction newDirection = null;
		if (clockwise) {
			switch (currentDirection) {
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
			// Any other value leaves newDirection null.
			default:
				break;
			}
		} else {
			switch (currentDirection) {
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

	/**
	 * This event handles changing the views of bottoms panel.
	 * 
	 * @param event AdvKVChangeBottomPanelEvent.
	 */
	@EventHandler
	public void changeBottomsPanel(AdvKVChangeBottomPanelEvent event) {
		if (view.isAttached()) {
			View targetView = null;
			// Flags are Boolean objects, so null means "no change" and is skipped rather than
			// unboxed.
			Boolean btnImport = event.getChangeToImport();
			Boolean btnGrid = event.getChangeToGrid();

			if (null != btnImport && btnImport) {
				targetView = controller.getAdvKvPageProcessView().getImportView();
			}
			// The grid check comes second, so when both flags are true the grid view wins.
			if (null != btnGrid && btnGrid) {
				targetView = controller.getAdvKvPageProcessView().getGridView();
			}

			ContentPanel bottomsPanel = controller.getAdvKVPageProcessLayout().getBottomsPanel();

			// When neither flag is true, targetView is null and that null is still passed to the
			// layout.
			controller.getAdvKVPageProcessLayout().setAdvBottomPanelView(targetView);
			Boolean expand = event.getExpand();
			// The panel's expanded state changes only when the event carries an explicit value.
			if (null != expand) {
				bottomsPanel.setExpanded(expand.booleanValue());
			}

		}
	}

	/**
	 * @return the isImageValid
	 */
	public boolean isImageValid() {
		return view.isImageValid();
	}

	public void verifyETextAndGenerateHocr(final FieldTypeDTO fieldTypeDTO, final String imageName, final SpanType spanType) {
		// Asks the server whether the image has eText, then requests HOCR generation with that
		// answer and broadcasts it.
		controller.getRpcService().verifyAndProcessEText(controller.getBatchClassIdentifer(), null, imageName, spanType,
				new AsyncCallback<Boolean>() {

					@Override
					public void onFailure(Throwable caught) {
						// A failed check is treated as "no eText", so HOCR is still generated and
						// listeners are told false.
						generateHocr(fieldTypeDTO, imageName, spanType, false);
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new PageWithETextSourceEvent(false));
					}

					@Override
					public void onSuccess(Boolean hasEtext) {
						generateHocr(fieldTypeDTO, imageName, spanType, hasEtext);
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new PageWithETextSourceEvent(hasEtext));
					}
				});
	}

	public void generateHocr(FieldTypeDTO fieldTypeDTO, final String imageName, SpanType spanType, Boolean hasEtext) {
		// Requests HOCR generation for the image in the selected batch class; the result is
		// ignored either way.
		controller.getRpcService().generateHOCR(controller.getSelectedBatchClass(), imageName, null, spanType, hasEtext,
				new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						// Not used, do nothing. Fail silently.
					}

					@Override
					public void onSuccess(Void result) {
						// Not used, do nothing. Fail silently.
					}
				});
	}

}

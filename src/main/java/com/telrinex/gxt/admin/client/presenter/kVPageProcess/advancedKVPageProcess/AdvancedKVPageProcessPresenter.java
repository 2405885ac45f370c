/*
 * Runs the full-page advanced key-value page process screen. The constructor builds five child
 * presenters from the view's sub-views and places their panels in the controller's shared layout.
 * bind works on a copy of the controller's selected DTO, so edits reach the original only when
 * applied. A show event opens a window the size of the browser, and a hide event asks the server
 * to delete its temp folder. On apply, the hide event merges the copy back and fires a grid
 * reload. Overlay clicks on the image send the chosen rectangle to the server and turn the
 * returned span values into regex suggestions.
 */
package com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess;

import com.telrinex.dcma.shared.enums.OcrTextSource;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageProcessHideEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageProcessShowEvent;
import com.telrinex.gxt.admin.client.event.OverlayClickEvent;
import com.telrinex.gxt.admin.client.event.ReloadKVPageProcessGridEvent;
import com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessView;
import com.telrinex.gxt.admin.client.view.layout.AdvancedViewLayout;
import com.telrinex.gxt.admin.shared.constant.SpanType;
import com.telrinex.gxt.core.client.RandomIdGenerator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.util.BatchClassUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.PointCoordinate;
import com.telrinex.gxt.core.shared.dto.RegexSuggestDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.theme.gray.client.window.GrayWindowAppearance;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Window;

public class AdvancedKVPageProcessPresenter extends

		AdvancedKVPageProcessCompositePresenter<AdvancedKVPageProcessView, KVPageProcessDTO> {// NOPMD

	AdvancedKVPageProcessMenuPresenter advKVButtonPanelPresenter;// NOPMD
	AdvancedKVPageProcessImportPresenter advKVImportPresenter;// NOPMD
	AdvancedKVPageProcessInputPresenter advKVInputPanelPresenter;// NOPMD
	AdvancedKVPageProcessImagePresenter advKvImageViewPresenter;// NOPMD
	AdvancedKVPageProcessGridPresenter advKvGridPresenter;// NOPMD
	/**
	 * Working copy created by bind and set to null when the screen hides; getKVPPDTO hands it out,
	 * and overlay handling reads its selected image name through the controller, so bind must run
	 * before an overlay click.
	 */
	KVPageProcessDTO kvPPDTO;// NOPMD
	/**
	 * Replaced by a new window on each show event; hideAdvKVScreen and adjustView use it directly,
	 * so they need a show to have happened first.
	 */
	Window window;
	/**
	 * Taken from the show event; mergeKV uses it to choose between copying into the selected DTO
	 * and adding the copy as a new entry of the selected plugin config.
	 */
	private boolean isEdit;

	/**
	 * Passed unchanged with each overlay span request; it is null until setOcrTextSource is
	 * called.
	 */
	private OcrTextSource ocrTextSource;

	interface CustomEventBinder extends EventBinder<AdvancedKVPageProcessPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * With a null view no child presenter or layout is created, so every child getter returns
	 * null.
	 */
	public AdvancedKVPageProcessPresenter(final BatchClassManagementController controller, final AdvancedKVPageProcessView view) {
		super(controller, view);
		if (view != null) {
			advKVButtonPanelPresenter = new AdvancedKVPageProcessMenuPresenter(controller, view.getMenuView());
			advKVImportPresenter = new AdvancedKVPageProcessImportPresenter(controller, view.getImportView());
			advKvImageViewPresenter = new AdvancedKVPageProcessImagePresenter(controller, view.getImageView());
			advKVInputPanelPresenter = new AdvancedKVPageProcessInputPresenter(controller, view.getInputView());
			advKvGridPresenter = new AdvancedKVPageProcessGridPresenter(controller, view.getGridView());
			setLayout();
		}
	}

	/**
	 * Puts the menu panel in the options slot, the image view in the grid slot and the input panel
	 * in its slot, and attaches the layout's resize handler to the grid panel.
	 */
	private void setLayout() {
		AdvancedViewLayout layout = controller.getAdvKVPageProcessLayout();
		layout.setOptionsPanelView(view.getMenuPanelView());
		layout.setGridView(view.getImageView());
		layout.setBottomPanelView(view.getGridPanelView());
		layout.setResizeHandlerOnGrid(view.getGridPanelView());
		layout.setBottomPanelView(view.getBottomPanelView());
		layout.setInputPanelView(view.getInputPanelView());
	}

	@Override
	public void bind() {
		// When nothing is selected, kvPPDTO keeps its previous value, which is null after a hide.
		KVPageProcessDTO selectedDTO = controller.getSelectedKVPageProcessDTO();
		if (selectedDTO != null) {
			kvPPDTO = new KVPageProcessDTO();
			BatchClassUtil.createCopyKVPageProcessDTO(selectedDTO, kvPPDTO, false);
			AdvancedKVPageProcessDTO advancedDTO = kvPPDTO.getAdvancedKVPageProcessDTO();
			// A rule without advanced settings gets a fresh one, flagged new and given a random
			// identifier, so later code can always reach getAdvancedKVPageProcessDTO on the copy.
			if (advancedDTO == null) {
				advancedDTO = new AdvancedKVPageProcessDTO();
				advancedDTO.setNew(true);
				advancedDTO.setIdentifier(RandomIdGenerator.getIdentifier());
				kvPPDTO.setAdvancedKVPageProcessDTO(advancedDTO);
			}
		}
	}

	public enum Results {
		SUCCESSFUL, FAILURE, PARTIAL_SUCCESS
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@Override
	public void init(KVPageProcessDTO dto) {
	}

	@Override
	public AdvancedKVPageProcessCompositePresenter<?, ?> getParentPresenter() {
		return null;
	}

	public AdvancedKVPageProcessMenuPresenter getAdvKVButtonPanelPresenter() {
		return advKVButtonPanelPresenter;
	}

	public AdvancedKVPageProcessImportPresenter getAdvKVImportPresenter() {
		return advKVImportPresenter;
	}

	public AdvancedKVPageProcessInputPresenter getAdvKVInputPanelPresenter() {
		return advKVInputPanelPresenter;
	}

	public AdvancedKVPageProcessImagePresenter getAdvKvImageViewPresenter() {
		return advKvImageViewPresenter;
	}

	public AdvancedKVPageProcessGridPresenter getAdvKvGridPresenter() {
		return advKvGridPresenter;
	}

	/**
	 * @return the window of an advanced screen: no header or border, fixed, filling the browser client area
	 */
	public static Window createFullPageWindow() {
		final Window window = new Window(GWT.<Window.WindowAppearance> create(GrayWindowAppearance.class));
		window.setPagePosition(0, 0);
		window.setWidth(com.google.gwt.user.client.Window.getClientWidth());
		window.setHeight(com.google.gwt.user.client.Window.getClientHeight());
		window.setClosable(false);
		window.setHeaderVisible(false);
		window.setDraggable(false);
		window.setResizable(false);
		window.getElement().getStyle().setZIndex(11);
		window.setBorders(false);
		window.addStyleName("advWindow");
		return window;
	}

	@EventHandler
	public void openAdvKVScreen(final AdvancedKVPageProcessShowEvent event) {
		setEdit(event.isEdit());
		// Each show builds a new window holding a view that the controller creates again.
		window = createFullPageWindow();
		window.removeStyleName("noheader");
		window.add(controller.createAdvKVPageProcessView());
		ContentPanel inputPanel = controller.getAdvKVPageProcessLayout().getInputPanel();
		if (null != inputPanel) {
			inputPanel.setExpanded(true);
		}
		WidgetUtil.setID(window, "advKVScreen");
		// The window is attached to the root panel and laid out 20 ms later, so the focus call
		// below runs before the window is on the page.
		Timer timer = new Timer() {

			@Override
			public void run() {
				RootPanel.get().add(window);
				window.forceLayout();
			}
		};
		timer.schedule(20);
		window.focus();
		// Each show registers another resize handler, and each handler acts only while the current
		// window is attached.
		addresize();
	}

	@EventHandler
	public void hideAdvKVScreen(final AdvancedKVPageProcessHideEvent.RemoveWindowEvent event) {
		// The temp folder deletion is requested whether or not changes are applied, and its result
		// is ignored.
		removeTempFolder();
		if (event.isApply()) {
			// The working copy is merged before the reload event fires, so the reloaded grid sees
			// the applied rule.
			mergeKV();
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ReloadKVPageProcessGridEvent());
		}
		// Clearing the copy means the next show needs bind to run again before kvPPDTO is read.
		kvPPDTO = null;
		window.removeFromParent();
	}

	private void mergeKV() {
		// In edit mode the copy's contents overwrite the selected DTO; otherwise the copy object
		// itself joins the plugin config, provided one is selected.
		if (isEdit) {
			KVPageProcessDTO selectedDTO = controller.getSelectedKVPageProcessDTO();
			BatchClassUtil.createCopyKVPageProcessDTO(kvPPDTO, selectedDTO, false);
		} else {
			BatchClassPluginConfigDTO pluginConfig = controller.getSelectedBatchClassPluginConfig();
			if (null != pluginConfig) {
				pluginConfig.addKVPageProcessDTO(kvPPDTO);
			}
		}
	}

	private void removeTempFolder() {
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if (null != batchClass) {
			controller.getRpcService().deleteAdvKVPPTempFolder(batchClass.getIdentifier(), new AsyncCallback<Boolean>() {

				@Override
				public void onSuccess(Boolean result) {
				}

				@Override
				public void onFailure(Throwable caught) {
				}
			});
		}
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean edit) {
		this.isEdit = edit;
	}

	private void addresize() {
		com.google.gwt.user.client.Window.addResizeHandler(new ResizeHandler() {

			@Override
			public void onResize(ResizeEvent event) {
				// Resizes while the screen is hidden are ignored. Otherwise adjustView runs 100 ms
				// later, and every resize event schedules its own timer.
				if (null != window && window.isAttached()) {
					Timer timer = new Timer() {

						@Override
						public void run() {
							adjustView();
						}
					};
					timer.schedule(100);
				}
			}
		});
	}

	/**
	 * Refits the window to the browser's current client width and height, then forces its children
	 * to lay out again.
	 */
	public void adjustView() {
		window.setWidth(com.google.gwt.user.client.Window.getClientWidth());
		window.setHeight(com.google.gwt.user.client.Window.getClientHeight());
		window.forceLayout();
	}

	public KVPageProcessDTO getKVPPDTO() {
		return kvPPDTO;
	}

	@EventHandler
	public void handleOverlayClickEvent(final OverlayClickEvent event) {
		// The screen stays masked until either callback unmasks it.
		if (null != event && view.getImageView().isAttached()) {
			ScreenMaskUtility.maskScreen();
			String imageName = controller.getAdvancedKVPageProcessPresenter().getKVPPDTO().getAdvancedKVPageProcessDTO()
					.getSelectedImageName();
			BatchClassDTO batchClass = controller.getSelectedBatchClass();
			// The overlay's corners are cut to whole pixels, so an x0 of 12.9 becomes 12.
			PointCoordinate topLeft = new PointCoordinate(event.getCoordinate().getX0().intValue(), event.getCoordinate().getY0()
					.intValue());
			PointCoordinate bottomRight = new PointCoordinate(event.getCoordinate().getX1().intValue(), event.getCoordinate().getY1()
					.intValue());

			// The selected batch class, image name and rectangle are sent with the KV page process
			// span type and the current OCR text source.
			controller.getRpcService().getSpanValuesForOverlay(batchClass, imageName, null, SpanType.KV_PAGE_PROCESS, topLeft,
					bottomRight, getOcrTextSource(), new AsyncCallback<RegexSuggestDTO>() {

						public void onSuccess(RegexSuggestDTO suggest) {
							ScreenMaskUtility.unmaskScreen();
							// A null suggestion only unmasks the screen; a non-null one opens the
							// suggestion view with the controller's regex builder and group
							// selection grid.
							if (suggest != null) {
								view.createSuggestRegexView(event, suggest, controller
										.getRegexBuilderView(), controller.getRegexGroupSelectionGridView());
							}
						}

						// Any failure unmasks the screen and shows the localized no-data-selected
						// message.
						public void onFailure(Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							Message.display(LocaleDictionary.getMessageValue("message"), LocaleDictionary
									.getMessageValue("no_data_selected"));
						}
					});
		}
	}

	/**
	 * Delegates to the image presenter, which exists only when a view was given to the
	 * constructor.
	 */
	public boolean isImageValid() {
		return advKvImageViewPresenter.isImageValid();
	}

	/**
	 * @return the ocrTextSource
	 */
	public OcrTextSource getOcrTextSource() {
		return ocrTextSource;
	}

	/**
	 * @param ocrTextSource
	 *            the ocrTextSource to set
	 */
	public void setOcrTextSource(OcrTextSource ocrTextSource) {
		this.ocrTextSource = ocrTextSource;
	}
}

package com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessPresenter;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvancedBarcodeEvent;
import com.telrinex.gxt.admin.client.event.FieldBarcodeGridEvent;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeImageView;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeImportView;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeInputView;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeMenuView;
import com.telrinex.gxt.admin.client.view.layout.AdvancedViewLayout;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.BatchClassUtil;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassModuleDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDetailDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the advanced field barcode screen as the advanced KV page process screen is hosted: its menu, input, image and
 * import parts sit in the controller's advanced barcode layout, which opens in a full page window on the
 * {@link AdvancedBarcodeEvent.AdvancedBarcodeShowEvent} the field barcode grid fires. Apply merges the working copy of the
 * barcode zone into the selected field type, cancel drops it.
 */
public class AdvancedFieldBarcodePresenter {

	interface CustomEventBinder extends EventBinder<AdvancedFieldBarcodePresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	private final BatchClassManagementController controller;

	private final AdvancedFieldBarcodeMenuPresenter menuPresenter;

	private final AdvancedFieldBarcodeInputPresenter inputPresenter;

	private final AdvancedFieldBarcodeImagePresenter imagePresenter;

	private final AdvancedFieldBarcodeImportPresenter importPresenter;

	/**
	 * Working copy of the barcode zone the screen edits; null while the screen is closed.
	 */
	private FieldTypeBarcodeDTO fieldBarcodeDTO;

	/**
	 * Set on each opening; merge reads it to decide whether the working copy goes over the
	 * selected zone or is added as a new zone.
	 */
	private boolean isEdit;

	/**
	 * Non-null only while the screen is open. Hide events that find no window are ignored, and the
	 * resize handlers compare against this field.
	 */
	private Window window;

	public AdvancedFieldBarcodePresenter(final BatchClassManagementController controller) {
		this.controller = controller;
		menuPresenter = new AdvancedFieldBarcodeMenuPresenter(controller, new AdvancedFieldBarcodeMenuView());
		inputPresenter = new AdvancedFieldBarcodeInputPresenter(controller, new AdvancedFieldBarcodeInputView());
		imagePresenter = new AdvancedFieldBarcodeImagePresenter(controller, new AdvancedFieldBarcodeImageView());
		importPresenter = new AdvancedFieldBarcodeImportPresenter(controller, new AdvancedFieldBarcodeImportView());
		// The four views go into the layout the controller holds. open puts the import view back
		// into the bottom panel each time, because the test results may have taken its place.
		setLayout();
		// Handlers are bound once, here, to the controller's event bus.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	private void setLayout() {
		final AdvancedViewLayout layout = controller.getAdvancedBarcodeLayout();
		layout.setOptionsPanelView(menuPresenter.getView());
		layout.setGridView(imagePresenter.getView());
		layout.setInputPanelView(inputPresenter.getView());
		layout.setBottomPanelView(importPresenter.getView());
	}

	/**
	 * Opens the screen on a show event with the barcode zone it carries (a new zone on add, a copy of the selected one on
	 * edit); on a hide event closes it, after merging the zone when the event comes from apply.
	 */
	@EventHandler
	public void handleShowEvent(final AdvancedBarcodeEvent.AdvancedBarcodeShowEvent event) {
		if (event.isShow()) {
			open(event.getFieldTypeBarcodeDTO(), event.isEdit());
		} else if (null != window) {
			// On a hide event, isEdit marks apply. Only then, and only while a zone is open, is
			// the working copy merged; otherwise it is dropped.
			if (event.isEdit() && null != fieldBarcodeDTO) {
				merge();
			}
			// Clearing both fields makes later hide events do nothing and stops the resize handler
			// of this opening from acting.
			fieldBarcodeDTO = null;
			window.removeFromParent();
			window = null;
		}
	}

	private void open(final FieldTypeBarcodeDTO barcodeDTO, final boolean edit) {
		// A null zone opens nothing and leaves the previous state untouched.
		if (null != barcodeDTO) {
			isEdit = edit;
			fieldBarcodeDTO = barcodeDTO;
			// A zone without a field type takes the selected one, so that merge has a field type
			// to write into.
			if (null == fieldBarcodeDTO.getFieldType()) {
				fieldBarcodeDTO.setFieldType(controller.getSelectedFieldType());
			}
			// A stored zone comes without the images of its screen: the image it was drawn on is offered again.
			if (!StringUtil.isNullOrEmpty(fieldBarcodeDTO.getImageName())
					&& CollectionUtil.isEmpty(fieldBarcodeDTO.getFieldTypeBarcodeDetailDTO())) {
				final FieldTypeBarcodeDetailDTO detail = new FieldTypeBarcodeDetailDTO();
				// The random identifier tells the added image entry apart from others.
				detail.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
				detail.setFileName(fieldBarcodeDTO.getImageName());
				// A page number of zero or less gives a page count of 1; a page number of 3 gives
				// 3.
				detail.setPageCount(Math.max(1, fieldBarcodeDTO.getPageNumber()));
				detail.setNew(true);
				fieldBarcodeDTO.addDetail(detail);
			}
			menuPresenter.setFieldBarcodeDTO(fieldBarcodeDTO);
			inputPresenter.setFieldBarcodeDTO(fieldBarcodeDTO);
			imagePresenter.setFieldBarcodeDTO(fieldBarcodeDTO);
			importPresenter.setBarcodeDTO(fieldBarcodeDTO);
			// Every part receives the same working copy before any part binds.
			imagePresenter.bind();
			importPresenter.bind();
			inputPresenter.bind();
			menuPresenter.bind();
			controller.getAdvancedBarcodeLayout().setBottomPanelView(importPresenter.getView());
			// Full browser client area, above the page, as the advanced KV page process window.
			window = AdvancedKVPageProcessPresenter.createFullPageWindow();
			window.removeStyleName("noheader");
			window.add(controller.getAdvancedBarcodeLayout());
			if (null != controller.getAdvancedBarcodeLayout().getInputPanel()) {
				controller.getAdvancedBarcodeLayout().getInputPanel().setExpanded(true);
			}
			WidgetUtil.setID(window, "advBarcodeScreen");
			// The timer and the resize handler capture this window rather than the field, which
			// closing and later openings change.
			final Window shown = window;
			// The window is added to the root panel after a 20 ms delay and laid out once it is
			// attached.
			new Timer() {

				@Override
				public void run() {
					RootPanel.get().add(shown);
					shown.forceLayout();
				}
			}.schedule(20);
			// Each opening registers another resize handler. The check against the current window
			// makes handlers from earlier openings do nothing.
			com.google.gwt.user.client.Window.addResizeHandler(new ResizeHandler() {

				@Override
				public void onResize(final ResizeEvent event) {
					if (shown == window && shown.isAttached()) {
						shown.setWidth(com.google.gwt.user.client.Window.getClientWidth());
						shown.setHeight(com.google.gwt.user.client.Window.getClientHeight());
						shown.forceLayout();
					}
				}
			});
		}
	}

	/**
	 * Writes the working copy into the field type: over the selected zone on edit, as a new zone on add. The zone drawn
	 * on the image and the chosen barcode type go with it; the grid of the field barcode screen is reloaded.
	 */
	private void merge() {
		final AdvancedFieldBarcodeImageView imageView = imagePresenter.getView();
		// The drawn zone is saved into the working copy only when the page image or the view holds
		// coordinates; otherwise the zone keeps its own coordinates.
		if (!CollectionUtil.isEmpty(imageView.getPageImage().getNormalizedCoordinates())
				|| !CollectionUtil.isEmpty(imageView.getNormalizedCoordinates())) {
			imagePresenter.saveDataInDTO();
		}
		final FieldTypeDTO fieldType = null == fieldBarcodeDTO.getFieldType() ? controller.getSelectedFieldType() : fieldBarcodeDTO
				.getFieldType();
		if (null != fieldType) {
			final String barcodeType = menuPresenter.getBarcodeType();
			// An empty barcode type from the menu leaves the field type's barcode type unchanged.
			if (!StringUtil.isNullOrEmpty(barcodeType)) {
				fieldType.setBarcodeType(barcodeType);
			}
			final FieldTypeBarcodeDTO selected = controller.getSelectedFieldTypeBarcodeDTO();
			// On edit, the working copy and the selected zone are passed to
			// BatchClassUtil.createCopyFieldTypeBarcodeDTO. When both are the same object, the
			// edits are already in place and nothing is copied. With no selected zone, an edit
			// writes nothing.
			if (isEdit && null != selected && selected != fieldBarcodeDTO) {
				BatchClassUtil.createCopyFieldTypeBarcodeDTO(fieldBarcodeDTO, selected);
			} else if (!isEdit) {
				if (null == fieldType.getFieldTypeBarcodeList()) {
					fieldType.setFieldTypeBarcodeList(new ArrayList<FieldTypeBarcodeDTO>());
				}
				// The contains check keeps a repeated apply from adding the same zone twice.
				if (!fieldType.getFieldTypeBarcodeList().contains(fieldBarcodeDTO)) {
					fieldType.getFieldTypeBarcodeList().add(fieldBarcodeDTO);
				}
				// A new zone is a change of the batch class even when no field of the screen was touched.
				controller.setBatchClassDirtyFlag(true);
			}
		}
		// The grid is reloaded even when no field type was found.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FieldBarcodeGridEvent.ReloadGridEvent());
	}

	/**
	 * Back from the test results: the bottom panel shows the image import again.
	 */
	@EventHandler
	public void handleChangeBottomPanelEvent(final AdvancedBarcodeEvent.ChangeBottomPanelEvent event) {
		controller.getAdvancedBarcodeLayout().setBottomPanelView(importPresenter.getView());
	}

	@EventHandler
	public void handleSetTestButtonEvent(final AdvancedBarcodeEvent.SetTestButtonEvent event) {
		menuPresenter.enableDisableTestButton(true);
	}

	/**
	 * Removes the overlays of a test and shows the zone of the barcode again.
	 */
	@EventHandler
	public void handleRemoveTestExtractionOverlaysEvent(final AdvancedBarcodeEvent.RemoveTestExtractionOverlaysEvent event) {
		// Overlays are reset only while a zone is open.
		if (null != fieldBarcodeDTO) {
			imagePresenter.removeAllOverlays();
			imagePresenter.createDefaultOverlays();
		}
	}

	/**
	 * Reads the barcodes of the shown image with the barcode type of the menu through the batch class's barcode plug-in;
	 * the first one found is drawn on the image and all are listed.
	 */
	@EventHandler
	public void handleTestBarcodeEvent(final AdvancedBarcodeEvent.TestBarcodeEvent event) {
		final BatchClassPluginDTO barcodePlugin = getBarcodePlugin();
		// The image shown in the image part is used first, then the working copy's image name.
		// Without either, the test is refused below.
		final String imageName = StringUtil.isNullOrEmpty(imagePresenter.getImageName()) ? null == fieldBarcodeDTO ? null
				: fieldBarcodeDTO.getImageName() : imagePresenter.getImageName();
		final FieldTypeDTO fieldType = controller.getSelectedFieldType();
		// The image and field type checks come before the plug-in check, so a missing image is
		// reported first.
		if (StringUtil.isNullOrEmpty(imageName) || null == fieldType || null == fieldType.getDocTypeDTO()) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
					.getMessageValue("kindly_upload_image_first"), DialogIcon.INFO);
		} else if (null == barcodePlugin) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
					.getMessageValue("no_barcode_plugin_in_batch_class"), DialogIcon.ERROR);
		} else {
			// The mask stays until a callback runs. Both callbacks remove it, and the catch
			// removes it when the call throws UIException.
			ScreenMaskUtility.maskScreen();
			try {
				controller.getRpcService().testAdvBarcode(barcodePlugin, imageName, imageName, fieldType.getDocTypeDTO().getName(),
						event.getBarcodeType(), new AsyncCallback<List<BarcodeResultDTO>>() {

							@Override
							public void onFailure(final Throwable caught) {
								ScreenMaskUtility.unmaskScreen();
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
										.getMessageValue("error_occurred_while_extraction"), DialogIcon.ERROR);
							}

							@Override
							public void onSuccess(final List<BarcodeResultDTO> results) {
								ScreenMaskUtility.unmaskScreen();
								showResults(results);
							}
						});
			} catch (final com.telrinex.gxt.core.shared.exception.UIException notCalled) {
				ScreenMaskUtility.unmaskScreen();
			}
		}
	}

	private void showResults(final List<BarcodeResultDTO> results) {
		// Null or empty results show an info dialog and draw nothing.
		if (CollectionUtil.isEmpty(results)) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("barcode_results"), LocaleDictionary
					.getMessageValue("no_results_found_for_barcode_extraction"), DialogIcon.INFO);
		} else {
			// Only the first result is drawn, but every result is listed, one line each; two
			// results give two lines, each ending in <br/>.
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.DrawOverlayEvent(results.get(0)));
			final StringBuilder found = new StringBuilder();
			for (final BarcodeResultDTO result : results) {
				found.append(result.getBarcodeType()).append(": ").append(result.getTexts()).append("<br/>");
			}
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("barcode_results"), found.toString(), DialogIcon.INFO);
		}
	}

	/**
	 * @return the first plug-in of the selected batch class whose name names a barcode reader, else its first plug-in (the
	 *         test takes the reader type from the screen, the plug-in only names the batch class), null if it has none
	 */
	private BatchClassPluginDTO getBarcodePlugin() {
		// found is the first plug-in, taking modules in order, whose plug-in name contains
		// "BARCODE" (case-sensitive). first is the first plug-in with a non-null identifier.
		BatchClassPluginDTO found = null;
		BatchClassPluginDTO first = null;
		final BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if (null != batchClass && null != batchClass.getModules()) {
			for (final BatchClassModuleDTO module : batchClass.getModules()) {
				if (null != module.getBatchClassPlugins()) {
					for (final BatchClassPluginDTO plugin : module.getBatchClassPlugins()) {
						if (null == first && null != plugin.getIdentifier()) {
							first = plugin;
						}
						if (null == found && null != plugin.getPlugin() && null != plugin.getPlugin().getPluginName()
								&& plugin.getPlugin().getPluginName().contains("BARCODE")) {
							found = plugin;
						}
					}
				}
			}
		}
		// With no barcode plug-in, the first identified plug-in is returned; with neither, null.
		return null == found ? first : found;
	}

	public AdvancedFieldBarcodeMenuPresenter getMenuPresenter() {
		return menuPresenter;
	}

	public AdvancedFieldBarcodeImagePresenter getImagePresenter() {
		return imagePresenter;
	}
}

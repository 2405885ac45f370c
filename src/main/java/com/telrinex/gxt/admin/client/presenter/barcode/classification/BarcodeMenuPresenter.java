/*
 * Drives the barcode classification menu's test-barcode and preview-image buttons, with the shared
 * state kept on the controller's barcode classification presenter: the uploaded file name, the
 * batch class identifier it belongs to, the preview image and the panels that get swapped. On
 * binding, both buttons are released and the presenter decides whether an uploaded image exists
 * for the selected batch class, asking the server when its cached file name is empty or belongs to
 * another batch class. Testing sends the selected plugin and file name over RPC and forwards any
 * results through an event on the controller's event bus. Previewing fetches an image URL and
 * swaps the barcode field set for a scroll panel showing that image.
 */
package com.telrinex.gxt.admin.client.presenter.barcode.classification;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ChangeBarcodeBottomPanelEvent;
import com.telrinex.gxt.admin.client.event.ChangeBarcodePreviewImageEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.barcode.classification.BarcodeMenuView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayImage;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.ExceptionDialogWindow;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.List;

public class BarcodeMenuPresenter extends BatchClassInlinePresenter<BarcodeMenuView> {

	/** The custom event binder. */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/** The scroll panel height. */
	private static Integer scrollPanelHeight = Integer.valueOf(Window.getClientHeight() - 65);

	/** Constant for hundred. */
	private static final Integer HUNDRED = Integer.valueOf(100);

	/**
	 * Constructor for the presenter to initialize controller and view.
	 * 
	 * @param controller {@link BatchClassManagementController} controller
	 * @param view {@link BarcodeMenuView} view
	 */
	public BarcodeMenuPresenter(final BatchClassManagementController controller, final BarcodeMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// Both buttons are released first, then setPreviewImageAndTestBarcode decides whether they
		// are enabled.
		view.pushTestBarcodeButton(false);
		view.pushPreviewImageButton(false);
		setPreviewImageAndTestBarcode();
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * To perform testing of extraction.
	 * 
	 * @param test {@link boolean} true in case of testing, false otherwise
	 */
	public void testBarcode(final boolean test) {
		// A true value means the test button was pushed. A false value only fires the bottom panel
		// event with false and no results.
		if (test) {
			final String fileName = controller.getBarcodeClassificationPresenter().getFileName();

			// With no uploaded file, the test button is released and the preview button is
			// re-enabled, so the menu returns to a usable state.
			if (StringUtil.isNullOrEmpty(fileName)) {
				view.pushTestBarcodeButton(false);
				view.getPreviewImage().setEnabled(true);
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
						.getMessageValue("kindly_upload_image_first"), DialogIcon.INFO);
			} else {
				try {
					// The screen stays masked until the call ends; the failure callback, the
					// success callback and the catch block each unmask it.
					ScreenMaskUtility.maskScreen();

					rpcService.testAdvBarcode(controller.getSelectedBatchClassPlugin(), fileName, "",
							"", "", new AsyncCallback<List<BarcodeResultDTO>>() {

								@Override
								public void onFailure(final Throwable throwable) {
									ScreenMaskUtility.unmaskScreen();
									view.pushTestBarcodeButton(false);
									view.getPreviewImage().setEnabled(true);
									DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
											.getMessageValue("error_occurred_while_extraction"), DialogIcon.ERROR);
								}

								@Override
								public void onSuccess(final List<BarcodeResultDTO> barcodeResults) {
									ScreenMaskUtility.unmaskScreen();
									// Only a non-empty result list is forwarded, and in that case
									// the test button stays pushed. An empty or null list is
									// reported as no results and resets the buttons.
									if (!CollectionUtil.isEmpty(barcodeResults)) {
										BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeBarcodeBottomPanelEvent(true, barcodeResults));
									} else {
										view.pushTestBarcodeButton(false);
										view.getPreviewImage().setEnabled(true);
										DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("barcode_results"),
												LocaleDictionary.getMessageValue("no_results_found_for_barcode_extraction"),
												DialogIcon.INFO);
									}
								}
							});
				} catch (UIException uiException) {
					// Reached when issuing the RPC call throws synchronously; it resets the same
					// state as onFailure and shows the exception text in the dialog.
					ScreenMaskUtility.unmaskScreen();
					view.pushTestBarcodeButton(false);
					view.getPreviewImage().setEnabled(true);
					final ExceptionDialogWindow exceptionDialog =
							new ExceptionDialogWindow(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("error_occurred_while_extraction"), DialogIcon.ERROR);
					exceptionDialog.addExceptionMessage(uiException.getMessage());
				}
			}
		} else {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeBarcodeBottomPanelEvent(false, null));
		}
	}

	/**
	 * Handle change barcode preview image event.
	 * 
	 * @param event {@link ChangeBarcodePreviewImageEvent}
	 */
	@EventHandler
	public void handleChangeBarcodePreviewImageEvent(final ChangeBarcodePreviewImageEvent event) {
		if (null != event) {
			// Only upload events enable the buttons and show the confirmation; a null event or any
			// other event is ignored.
			if (event.isUploadImage()) {
				setEnabledOrDisabled(true);
				Message.display(LocaleDictionary.getMessageValue("message"), LocaleDictionary
						.getMessageValue("image_uploaded_successfully"));
			}
		}
	}

	/**
	 * Show preview image on selecting preview image.
	 * 
	 * @param show {@link Boolean} true to show preview image, false otherwise.
	 */
	public void priviewImage(final boolean show) {
		final String fileName = controller.getBarcodeClassificationPresenter().getFileName();
		// The file name is read before branching, but only the show branch uses it.
		if (show) {
			final OverlayImage previewImage = controller.getBarcodeClassificationPresenter().getPreviewImage();
			final ScrollPanel scrollPanel = controller.getBarcodeClassificationPresenter().getScrollPanelPreviewImage();

			if (StringUtil.isNullOrEmpty(fileName)) {
				view.pushPreviewImageButton(false);
				view.getTestAdvBarcode().setEnabled(true);
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
						.getMessageValue("kindly_upload_image_first"), DialogIcon.INFO);
			} else {
				ScreenMaskUtility.maskScreen();
				// The path is requested for the selected batch class's identifier and the cached
				// file name, with null as the third argument.
				controller.getRpcService().getAdvBarcodeUploadPath(controller.getSelectedBatchClass().getIdentifier(), fileName, null,
						new AsyncCallback<String>() {

							@Override
							public void onFailure(final Throwable throwable) {
								ScreenMaskUtility.unmaskScreen();
								view.pushPreviewImageButton(false);
								view.getTestAdvBarcode().setEnabled(true);
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
										.getMessageValue("error_retrieving_path_or_uploading_file"), DialogIcon.ERROR);
							}

							@Override
							public void onSuccess(final String uploadPath) {
								ScreenMaskUtility.unmaskScreen();
								if (StringUtil.isNullOrEmpty(uploadPath)) {
									view.pushPreviewImageButton(false);
									view.getTestAdvBarcode().setEnabled(true);
									DialogUtil.showMessageDialog(LocaleDictionary.getMessageValue("error"), LocaleDictionary
											.getMessageValue("error_retrieving_path_or_uploading_file"), DialogIcon.ERROR);
								} else {
									// The image is taken out of the scroll panel before its URL
									// and sizes change, then added back. The scroll panel spans
									// the full width at the fixed scrollPanelHeight, and the image
									// is stretched to 100% of that width. The bottom panel view is
									// cleared while the preview shows.
									scrollPanel.remove(previewImage);
									controller.setBottomPanelView(null);
									previewImage.setUrl(uploadPath);
									scrollPanel.getElement().getStyle().setWidth(HUNDRED, Style.Unit.PCT);
									scrollPanel.getElement().getStyle().setHeight(scrollPanelHeight, Style.Unit.PX);
									previewImage.setVisible(true);
									previewImage.getElement().getStyle().setWidth(HUNDRED, Style.Unit.PCT);
									scrollPanel.add(previewImage);
									// The field set is removed and the scroll panel added in its
									// place. The hide branch below reverses this swap.
									controller.getBarcodeClassificationPresenter()
											.getAdvBarcodePanel().remove(controller.getBarcodeClassificationPresenter().getBarcodeFieldSet());
									controller.getBarcodeClassificationPresenter().getAdvBarcodePanel().add(
											scrollPanel);
								}
							}
						});
			}
		} else {
			// Hiding restores the bottom panel view taken from the classification view, releases
			// the preview button, and puts the field set back in place of the scroll panel.
			controller.setBottomPanelView(controller
					.getBarcodeClassificationPresenter().getView().getBottomPanelView());
			view.pushPreviewImageButton(false);
			final OverlayImage previewImage = controller.getBarcodeClassificationPresenter().getPreviewImage();
			final ScrollPanel scrollPanel = controller.getBarcodeClassificationPresenter().getScrollPanelPreviewImage();
			scrollPanel.remove(previewImage);
			controller.getBarcodeClassificationPresenter().getAdvBarcodePanel().add(controller.getBarcodeClassificationPresenter().getBarcodeFieldSet());
			controller.getBarcodeClassificationPresenter().getAdvBarcodePanel().remove(scrollPanel);
		}
	}

	/**
	 * Is valid.
	 * 
	 * @return {@link boolean}
	 */
	public boolean isValid() {
		// Validity is decided entirely by the barcode classification presenter.
		return controller.getBarcodeClassificationPresenter().isValid();
	}

	/**
	 * 
	 * To set the preview image, if the batchClassIdentifier is same, image and batch class identifier is retrieved from the
	 * controller presenter.
	 * Otherwise the uploaded image path is fetched from the server.
	 */
	public void setPreviewImageAndTestBarcode() {
		final String fileName = controller.getBarcodeClassificationPresenter().getFileName();
		final String batchClassIdentifier = controller.getBarcodeClassificationPresenter().getBatchClassIdentifier();
		final String selectedBatchClassIdentifier = controller.getSelectedBatchClass().getIdentifier();
		// The server is asked only when there is no cached file or the cached one belongs to
		// another batch class. The comparison ignores case, so a file cached for "BC1" is reused
		// when "bc1" is selected.
		if (StringUtil.isNullOrEmpty(fileName) || !selectedBatchClassIdentifier.equalsIgnoreCase(batchClassIdentifier)) {
			controller.getRpcService().getAdvBarcodeUploadedImagePath(controller.getSelectedBatchClass().getIdentifier(),
					new AsyncCallback<String>() {

						@Override
						public void onFailure(Throwable throwable) {
							// Clearing both cached values on failure makes the next call to this
							// method ask the server again; the buttons stay disabled meanwhile.
							controller.getBarcodeClassificationPresenter().setFileName(null);
							controller.getBarcodeClassificationPresenter().setBatchClassIdentifier(null);
							setEnabledOrDisabled(false);
						}

						@Override
						public void onSuccess(String uploadedImagePath) {
							if (StringUtil.isNullOrEmpty(uploadedImagePath)) {
								controller.getBarcodeClassificationPresenter().setFileName(null);
								controller.getBarcodeClassificationPresenter().setBatchClassIdentifier(
										null);
								setEnabledOrDisabled(false);
							} else {
								// The returned path is cached as the file name, together with the
								// identifier it was fetched for. A later call for the same batch
								// class then skips the server.
								controller.getBarcodeClassificationPresenter().setFileName(
										uploadedImagePath);
								controller.getBarcodeClassificationPresenter()
										.setBatchClassIdentifier(selectedBatchClassIdentifier);
								setEnabledOrDisabled(true);
							}

						}
					});
		} else {
			// A cached file for the current batch class is enough to enable both buttons without a
			// server call.
			setEnabledOrDisabled(true);
		}
	}

	/**
	 * To set the image preview button and test barcode button to enabled
	 * or disabled state.
	 * 
	 * @param enabled {@link boolean}
	 */
	public void setEnabledOrDisabled(boolean enabled) {
		// The two buttons are always enabled or disabled together here.
		view.getPreviewImage().setEnabled(enabled);
		view.getTestAdvBarcode().setEnabled(enabled);
	}

	interface CustomEventBinder extends EventBinder<BarcodeMenuPresenter> {
	}

}

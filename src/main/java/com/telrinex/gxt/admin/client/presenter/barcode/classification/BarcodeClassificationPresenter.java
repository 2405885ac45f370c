package com.telrinex.gxt.admin.client.presenter.barcode.classification;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ChangeBarcodeBottomPanelEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.barcode.classification.BarcodeClassificationView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayImage;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.form.FieldSet;

/**
 * Presenter of the advanced barcode plugin screen, made of the menu presenter (test and preview of the uploaded image)
 * and the configure presenter (the plugin settings). It keeps the name of the image uploaded for the test, with the batch
 * class it was uploaded for, and shows the test results in the bottom panel.
 */
public class BarcodeClassificationPresenter extends BatchClassCompositePresenter<BarcodeClassificationView, BatchClassPluginDTO> {

	interface CustomEventBinder extends EventBinder<BarcodeClassificationPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	protected BarcodeMenuPresenter barcodeMenuPresenter;

	protected BarcodeConfigurePresenter barcodeConfigurePresenter;

	/**
	 * Path of the image uploaded for the test, null when none is known.
	 */
	private String fileName;

	/**
	 * Identifier of the batch class the image was uploaded for.
	 */
	private String batchClassIdentifier;

	/**
	 * Both child presenters share the controller and drive the child views that the composite view
	 * exposes.
	 */
	public BarcodeClassificationPresenter(final BatchClassManagementController controller, final BarcodeClassificationView view) {
		super(controller, view);
		barcodeMenuPresenter = new BarcodeMenuPresenter(controller, view.getBarcodeMenuView());
		barcodeConfigurePresenter = new BarcodeConfigurePresenter(controller, view.getBarcodeConfigureView());
	}

	@Override
	public void bind() {
		// The menu presenter is bound before the configure presenter.
		barcodeMenuPresenter.bind();
		barcodeConfigurePresenter.bind();
	}

	/**
	 * Makes the given plugin the selected one, whose settings the screen shows.
	 * 
	 * @param data {@link BatchClassPluginDTO}
	 */
	@Override
	public void init(final BatchClassPluginDTO data) {
		// A null plugin leaves the plugin selected earlier in place.
		if (null != data) {
			controller.setSelectedBatchClassPlugin(data);
		}
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// This presenter has no parent or child in the composite chain; its children are held in
		// fields instead.
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Shows the results of a barcode test in the bottom panel, or closes it.
	 * 
	 * @param event {@link ChangeBarcodeBottomPanelEvent}
	 */
	@EventHandler
	public void handleChangeBarcodeBottomPanelEvent(final ChangeBarcodeBottomPanelEvent event) {
		if (null != event) {
			// The results are set on the grid before the bottom panel is shown, so the panel never
			// shows stale rows.
			if (event.isAttachGrid()) {
				view.getBarcodeResultGridView().setResults(event.getBarcodeResults());
				controller.setBottomPanelView(view.getBottomPanelView());
			} else {
				// On closing, the results are cleared before the panel collapses.
				view.getBarcodeResultGridView().setResults(null);
				controller.collapseBottomPanel();
			}
		}
	}

	/**
	 * @return true when the plugin settings are valid
	 */
	@Override
	public boolean isValid() {
		// Only the configure presenter's settings decide validity; the menu presenter is not
		// checked.
		return barcodeConfigurePresenter.isValid();
	}

	/**
	 * The preview widgets belong to the configure presenter; these getters only pass them on.
	 */
	public OverlayImage getPreviewImage() {
		return barcodeConfigurePresenter.getPreviewImage();
	}

	public ScrollPanel getScrollPanelPreviewImage() {
		return barcodeConfigurePresenter.getScrollPanelPreviewImage();
	}

	public VerticalPanel getAdvBarcodePanel() {
		return barcodeConfigurePresenter.getAdvBarcodePanel();
	}

	public FieldSet getBarcodeFieldSet() {
		return barcodeConfigurePresenter.getBarcodeFieldSet();
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * The file name and batch class identifier are only stored here and set separately; this class
	 * never reads them itself.
	 */
	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	public void setBatchClassIdentifier(final String batchClassIdentifier) {
		this.batchClassIdentifier = batchClassIdentifier;
	}
}

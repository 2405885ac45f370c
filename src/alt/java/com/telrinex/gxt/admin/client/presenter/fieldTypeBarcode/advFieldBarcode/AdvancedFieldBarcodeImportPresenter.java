package com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvancedBarcodeEvent;
import com.telrinex.gxt.admin.client.event.FieldTypeBarcodeReferencedViewEvent;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeImportView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDetailDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.HashSet;

/**
 * AdvancedFieldBarcodeImportPresenter Class.
 */
public class AdvancedFieldBarcodeImportPresenter extends AdvBarcodeInlinePresenter<AdvancedFieldBarcodeImportView> {

	/**
	 * The Interface CustomEventBinder.
	 */
	interface CustomEventBinder extends EventBinder<AdvancedFieldBarcodeImportPresenter> {

	}

	/**
	 * eventBinder.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * temp images.
	 */
	private HashSet<String> tempImages;

	/**
	 * barcodeDTO will establish the link between UI and Database
	 */
	private FieldTypeBarcodeDTO barcodeDTO;

	/**
	 * Sets the barcode dto.
	 * 
	 * @param barcodeDTO {@link FieldTypeBarcodeDTO}
	 */
	public void setBarcodeDTO(FieldTypeBarcodeDTO barcodeDTO) {
		this.barcodeDTO = barcodeDTO;
	}

	/**
	 * Instantiates a new advanced field barcode import presenter.
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link AdvancedFieldBarcodeImportView}
	 */
	public AdvancedFieldBarcodeImportPresenter(BatchClassManagementController controller, AdvancedFieldBarcodeImportView view) {
		super(controller, view);
		view.initializeUploader();
	}

	/**
	 * Overridden method
	 */
	@Override
	public void bind() {
	}

	/**
	 * Binds the event handlers of this presenter to the event bus and resets the temp images.
	 * @param eventBus {@link EventBus}
	 */
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
		// Calling this again also drops any file names queued but not yet loaded.
		tempImages = new HashSet<String>();
	}

	/**
	 * Adds the new file into list.
	 * 
	 * @param fileInfo the file info, as file name and page count separated by ';'
	 * @return true, if successful
	 */
	public boolean addNewFileIntoList(final String fileInfo) {

		boolean valid = true;
		if (null != fileInfo && !StringUtil.isNullOrEmpty(fileInfo)) {
			// fileInfo has the form "name;pageCount", e.g. "scan.tif;3" gives file "scan.tif" with
			// 3 pages.
			final String[] parts = fileInfo.split(";");
			final String fileName = parts[0];
			final String pageCountText = parts[1];
			final int pageCount = Integer.parseInt(pageCountText);
			final FieldTypeBarcodeDTO currentDTO = barcodeDTO;
			// With no DTO set, the input still counts as valid, but nothing is recorded and the
			// file is not queued.
			if (null != currentDTO) {
				// A file uploaded again reuses its existing detail, which is undeleted and has its
				// deleted pages cleared, so no second detail is added.
				FieldTypeBarcodeDetailDTO detailDTO = currentDTO.getFieldTypeBarcodeDetailByFileName(fileName);
				if (null == detailDTO) {
					detailDTO = new FieldTypeBarcodeDetailDTO();
					// A new detail gets a random identifier and is marked new.
					detailDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
					detailDTO.setFileName(fileName);
					detailDTO.setNew(true);
					detailDTO.setPagesDeleted(null);
					currentDTO.addDetail(detailDTO);
				} else {
					detailDTO.setPagesDeleted(null);
				}
				detailDTO.setDeleted(false);
				// A page count of 0 is stored as 1, so every detail reports at least one page.
				detailDTO.setPageCount(pageCount == 0 ? 1 : pageCount);
				// The set holds each name once, so a file uploaded repeatedly before loadNewImages
				// is sent only once.
				tempImages.add(fileName);
			}
		} else {
			valid = false;
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_while_uploading"), DialogIcon.ERROR);
		}
		return valid;
	}

	/**
	 * Load new images.
	 */
	public void loadNewImages() {
		// Nothing is fired when no uploads are queued.
		if (tempImages != null && tempImages.size() > 0) {
			BatchClassManagementController.BatchClassManagementEventBus
					.fireEvent(new AdvancedBarcodeEvent.UploadFileEvent(tempImages));
			// The old set is replaced by a new one instead of being cleared, so the set passed to
			// the event is left untouched.
			tempImages = new HashSet<String>();
		}
	}

	/**
	 * Gets the document name.
	 * 
	 * @return the document name
	 */
	public String getDocumentName() {
		String documentName = null;
		if (null != barcodeDTO) {
			documentName = barcodeDTO.getFieldType().getDocTypeDTO().getName();
		}
		return documentName;
	}

	/**
	 * Gets the batch class identifier.
	 * 
	 * @return the batch class identifier
	 */
	public String getBCIdentifier() {
		String identifier = null;
		if (null != barcodeDTO) {
			BatchClassDTO batchClassDTO = barcodeDTO.getFieldType().getDocTypeDTO().getBatchClass();
			identifier = batchClassDTO.getIdentifier();
		}
		return identifier;
	}

	/**
	 * Enable/Disable Overlays.
	 * @param event {@link FieldTypeBarcodeReferencedViewEvent}
	 */
	@EventHandler
	public void handleReferencedViewEvent(FieldTypeBarcodeReferencedViewEvent event) {
		if (null != event) {
			((AdvancedFieldBarcodeImportView) view).showReferencedView(event.isReferencedView());
		}
	}
}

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
 * This class represents the Import panel of Advanced Barcode.
 * 
 */
public class AdvancedFieldBarcodeImportPresenter extends AdvBarcodeInlinePresenter<AdvancedFieldBarcodeImportView> {

	/**
	 * Implementation of EventBinder for the presenter.
	 */
	interface CustomEventBinder extends EventBinder<AdvancedFieldBarcodeImportPresenter> {
	}

	/**
	 * Names of uploaded images not yet loaded.
	 */

	private HashSet<String> tempImages;

	/**
	 * Instance of FieldTypeBarcodeDTO.
	 */
	private FieldTypeBarcodeDTO barcodeDTO;

	/**
	 * CustomEventBinder.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * @param barcodeDTO the barcodeDTO to set
	 */
	public void setBarcodeDTO(FieldTypeBarcodeDTO barcodeDTO) {
		this.barcodeDTO = barcodeDTO;
	}

	/**
	 * This instantiates the panel's view.
	 * 
	 * @param controller Instance of BatchClassManagementController.
	 * @param view Instance of AdvancedFieldBarcodeImportView.
	 */
	public AdvancedFieldBarcodeImportPresenter(final BatchClassManagementController controller, final AdvancedFieldBarcodeImportView view) {
		super(controller, view);
		// The uploader is set up once, at construction, before any events are bound.
		view.initializeUploader();
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
		// tempImages exists only after injectEvents. addNewFileIntoList and loadNewImages rely on
		// it being created.
		tempImages = new HashSet<String>();
	}

	/**
	 * Adds the uploaded file, given as "fileName;pageCount", to the barcode DTO details.
	 * 
	 * @param filesUploaded uploaded file name and page count
	 * @return false if nothing was uploaded
	 */
	public boolean addNewFileIntoList(final String filesUploaded) {
		// Expects "name;count", so "scan.tif;3" gives file "scan.tif" with 3 pages. A missing
		// count or a non-numeric count throws. Null or empty input shows an error and returns
		// false.
		boolean isImageUploaded = true;
		if (null != filesUploaded && !StringUtil.isNullOrEmpty(filesUploaded)) {
			final String[] uploadedFileWithCount = filesUploaded.split(";");
			final String uploadedFile = uploadedFileWithCount[0];
			final String pageCount = uploadedFileWithCount[1];
			final int numberOfPageCount = Integer.parseInt(pageCount);
			FieldTypeBarcodeDetailDTO detailDTO = null;
			final FieldTypeBarcodeDTO barcodeDTO = this.barcodeDTO;
			// Without a DTO nothing is recorded, yet the method still returns true.
			if (null != barcodeDTO) {
				// Uploading the same file name again reuses its detail. Deleted pages are reset
				// and the detail is marked not deleted.
				detailDTO = barcodeDTO.getFieldTypeBarcodeDetailByFileName(uploadedFile);
				if (null == detailDTO) {
					detailDTO = new FieldTypeBarcodeDetailDTO();
					final String randomIdentifier = String.valueOf(RandomIdGenerator.getIdentifier());
					detailDTO.setIdentifier(randomIdentifier);
					detailDTO.setFileName(uploadedFile);
					detailDTO.setNew(true);
					detailDTO.setPagesDeleted(null);
					barcodeDTO.addDetail(detailDTO);
				} else {
					detailDTO.setPagesDeleted(null);
				}
				detailDTO.setDeleted(false);
				// A page count of 0 is stored as 1, so "scan.tif;0" records one page.
				detailDTO.setPageCount(numberOfPageCount == 0 ? 1 : numberOfPageCount);
				// The set removes duplicates, so repeated uploads of one file before loadNewImages
				// fire it once.
				tempImages.add(uploadedFile);
			}
		} else {
			isImageUploaded = false;
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_while_uploading"), DialogIcon.ERROR);
		}
		return isImageUploaded;
	}

	/**
	 * Fires the upload event for the newly added images and resets the list.
	 */
	public void loadNewImages() {
		if (null != tempImages && tempImages.size() > 0) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.UploadFileEvent(tempImages));
			// A new set replaces the old one instead of clearing it, so the set handed to the
			// event is not emptied afterwards.
			tempImages = new HashSet<String>();
		}
	}

	/**
	 * Gives current document type name.
	 * 
	 * @return String.
	 */
	public String getDocumentName() {
		String documentName = null;
		if (null != barcodeDTO) {
			// Assumes the field type and its document type are set whenever the DTO is.
			documentName = barcodeDTO.getFieldType().getDocTypeDTO().getName();
		}
		return documentName;
	}

	/**
	 * This method gives Batch class Id.
	 * 
	 * @return String.
	 */
	public String getBCIdentifier() {
		String identifier = null;
		if (null != barcodeDTO) {
			final BatchClassDTO batchClass = barcodeDTO.getFieldType().getDocTypeDTO().getBatchClass();
			identifier = batchClass.getIdentifier();
		}
		return identifier;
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
}

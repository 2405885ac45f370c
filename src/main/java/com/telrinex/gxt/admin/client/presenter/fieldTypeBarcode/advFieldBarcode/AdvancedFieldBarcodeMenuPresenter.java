package com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode;

import com.telrinex.dcma.core.common.BarcodeReaderType;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvancedBarcodeEvent;
import com.telrinex.gxt.admin.client.event.AdvancedFIeldBarcodeDeleteImageEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVClearImagePanelEvent;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.event.FieldTypeBarcodeReferencedViewEvent;
import com.telrinex.gxt.admin.client.event.IsImagePresentEvent;
import com.telrinex.gxt.admin.client.event.ValidateBarcodeValueRegexEvent;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeImageView;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeMenuView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDetailDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.ContentPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Presenter class for Advanced setup panel for Field Type barcode.
 * 
 */
public class AdvancedFieldBarcodeMenuPresenter extends AdvBarcodeInlinePresenter<AdvancedFieldBarcodeMenuView> {

	/**
	 * String name for the rule name for Barcode extraction.
	 */
	private static final String BARCODE_EXTRACTION = "BARCODE_EXTRACTION";

	/**
	 * GWT.create custom CustomEventBinder.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * String to represent the extension char.
	 */
	private static final String EXTENSION_CHAR = ".";

	private static final String DASH = "-";

	/**
	 * FieldTypeBarcodeDTO FieldTypeBarcodeDTO corresponding to which the left panel is opened.
	 */
	private FieldTypeBarcodeDTO fieldBarcodeDTO;

	private String displayImageName;

	private String pageNumber;

	private boolean imageChosenSinceBind = false;

	private boolean barcodeChangedSinceBind = false;

	/**
	 * Constructor for AdvancedFieldBarcodeMenuPresenter. {@link AdvancedFieldBarcodeMenuPresenter#AdvancedFieldBarcodeMenuPresenter}
	 * 
	 * @param controller Batch class management controller.
	 * @param view AdvancedFieldBarcodeMenuView.
	 */
	public AdvancedFieldBarcodeMenuPresenter(BatchClassManagementController controller, AdvancedFieldBarcodeMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// Both dirty-gating flags are reset on every bind so a reopened panel does not report its
		// initial loading as a change.
		imageChosenSinceBind = false;
		barcodeChangedSinceBind = false;
		view.clearComboBoxValues();
		view.enableApplyButton(false);
		view.setValueChanged(false);
		if (null != fieldBarcodeDTO) {
			Collection<FieldTypeBarcodeDetailDTO> detailDTOs = fieldBarcodeDTO.getFieldTypeBarcodeDetailDTO();
			if (StringUtil.isNullOrEmpty(fieldBarcodeDTO.getImageName())) {
				view.disableTestAndBackButton();
			} else {
				view.enableDisableTestButton(true);
			}
			HashSet<String> imageNames = new HashSet<String>();
			// With no stored details, the panel falls back to the document type's last used image.
			if (!CollectionUtil.isEmpty(detailDTOs)) {
				String imageName = fieldBarcodeDTO.getImageName();
				if (!StringUtil.isNullOrEmpty(imageName)) {
					setDisplayImageName(imageName);
					setPageNumber(String.valueOf(fieldBarcodeDTO.getPageNumber()));
				}
				for (FieldTypeBarcodeDetailDTO detail : detailDTOs) {
					// Details without a file name, or already marked deleted, are left out of the
					// image list.
					if (detail.getFileName() != null && !detail.isDeleted()) {
						imageNames.add(detail.getFileName());
					}
				}
				view.setDataAndReloadPage(imageNames);
			} else {
				uploadLastUpdatedImage(imageNames);
			}
			// When the field type has no barcode type, AUS_POST_CODE is shown as the default.
			if (StringUtil.isNullOrEmpty(controller.getSelectedFieldType().getBarcodeType())) {
				view.setBarcode(BarcodeReaderType.AUS_POST_CODE.name());
			} else {
				view.setBarcode(controller.getSelectedFieldType().getBarcodeType());
			}
		}
	}

	/**
	 * Adds the document type's last used image as a new detail and asks the server to reuse that
	 * image for this rule. The image list only reloads if the server answers "success", compared
	 * case-insensitively.
	 */
	private void uploadLastUpdatedImage(final HashSet<String> imageNames) {
		FieldTypeDTO selectedFieldType = controller.getSelectedFieldType();
		if (null != selectedFieldType) {
			final DocumentTypeDTO docType = selectedFieldType.getDocTypeDTO();
			String lastUsedRule = BARCODE_EXTRACTION;
			String batchClassIdentifier = controller.getSelectedBatchClass().getIdentifier();
			if (!StringUtil.isNullOrEmpty(docType.getLastUsedImage())) {
				FieldTypeBarcodeDetailDTO detail = new FieldTypeBarcodeDetailDTO();
				detail.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
				detail.setFileName(docType.getLastUsedImage());
				detail.setPageCount(1);
				// A stored page count of 0 is treated as a single page.
				detail.setPageCount(docType.getPageCount() == 0 ? 1 : docType.getPageCount());
				detail.setNew(true);
				detail.setDeleted(false);
				fieldBarcodeDTO.addDetail(detail);
				imageNames.add(docType.getLastUsedImage());
				// The screen stays masked until the call returns, and it is unmasked on both
				// success and failure.
				ScreenMaskUtility.maskScreen();
				controller.getRpcService().useSameImageForAllIndexConfig(batchClassIdentifier,
						docType.getName(), docType.getLastUsedRule(), lastUsedRule, docType.getLastUsedImage(),
						new AsyncCallback<String>() {

							public void onFailure(Throwable throwable) {
								ScreenMaskUtility.unmaskScreen();
							}

							@Override
							public void onSuccess(String result) {
								ScreenMaskUtility.unmaskScreen();
								if ("success".equalsIgnoreCase(result)) {
									view.setDataAndReloadPage(imageNames);
								}
							}
						});
			}
		}
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * The action on apply button will set Batch Class dirty if there are any changes made and then change the bottom panel from
	 * barcode layout.
	 */
	public void onApplyButtonClicked() {
		boolean valid = validateFields();
		if (valid) {
			// Records the selected image on the document type so a later bind with no details can
			// reuse it through uploadLastUpdatedImage.
			setLastUsedImageDetails();

			// The batch class is marked dirty only when the view reports a change. Applying
			// without changes still closes the advanced panel.
			if (view.getValueChanged()) {
				controller.setBatchClassDirtyFlag(true);
			}
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.AdvancedBarcodeShowEvent(
					false, controller.getSelectedFieldTypeBarcodeDTO(), true));
		}
	}

	private void setLastUsedImageDetails() {
		FieldTypeBarcodeDTO fieldBarcode = fieldBarcodeDTO;
		DocumentTypeDTO docType = null;
		if (null != fieldBarcode) {
			FieldTypeDTO fieldType = fieldBarcode.getFieldType();
			if (null != fieldType) {
				docType = fieldType.getDocTypeDTO();
				String ruleName = BARCODE_EXTRACTION;
				docType.setLastUsedRule(ruleName);
				// Assumes the image selected in the view has a matching detail.
				FieldTypeBarcodeDetailDTO selectedDetail = fieldBarcode.getFieldTypeBarcodeDetailByFileName(view.getImageSelected());
				docType.setLastUsedImage(selectedDetail.getFileName());
				docType.setPageCount(selectedDetail.getPageCount());
			}
		}
	}

	/**
	 * Validate the fields contained in the view.
	 * 
	 * @return true if all the fields are valid else false.
	 */
	public boolean validateFields() {
		boolean valid = true;
		// The check reads state held statically by the image view, not by this presenter.
		boolean imageValid = AdvancedFieldBarcodeImageView.isImageValid();
		if (!imageValid) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("kindly_upload_image_first"), DialogIcon.ERROR);
			valid = false;
		}

		return valid;
	}

	@EventHandler
	public void reloadPage(AdvancedBarcodeEvent.UploadFileEvent event) {
		// A fresh upload is a user change, so both flags are set and later selections fire a
		// DirtyEvent at once.
		imageChosenSinceBind = true;
		barcodeChangedSinceBind = true;
		view.setDataAndReloadPage(event.getTempImages());
		view.enableDisableTestButton(true);
	}

	/**
	 * Populates the page list box.
	 * 
	 * @param fileName {@link String}
	 */
	public void populatePages(String fileName) {
		if (!StringUtil.isNullOrEmpty(fileName) && null != fieldBarcodeDTO) {
			FieldTypeBarcodeDetailDTO detail = fieldBarcodeDTO.getFieldTypeBarcodeDetailByFileName(fileName);
			if (null != detail) {
				view.populatePageListBox(detail.getPageCount(), fileName);
			}
		}
	}

	/**
	 * @param fileName {@link String}
	 * @return pagedeletedList {@link List<String>}
	 */
	public List<String> getDeletedPageNumbers(String fileName) {
		FieldTypeBarcodeDetailDTO detail = fieldBarcodeDTO.getFieldTypeBarcodeDetailByFileName(fileName);
		List<String> pageNumbers = new ArrayList<String>();
		if (detail != null) {
			String pagesDeleted = detail.getPagesDeleted();
			if (!StringUtil.isNullOrEmpty(pagesDeleted)) {
				// Deleted pages are stored as semicolon-terminated numbers and empty tokens are
				// skipped, so "2;5;" gives ["2", "5"].
				// String.split, as java.util.StringTokenizer has no GWT emulation.
				for (String token : pagesDeleted.split(";")) {
					if (!token.isEmpty()) {
						pageNumbers.add(token);
					}
				}
			}
		}
		return pageNumbers;
	}

	/**
	 * Set the image name to the dto.
	 * 
	 * @param imageName {@link String}
	 * @param page int
	 * @param reload {@link boolean}
	 */
	public void setImageNameInDTO(String imageName, int page, boolean reload) {
		// The two flags keep the view's own loading from marking the batch class dirty. bind()
		// clears both, the first image selection sets imageChosenSinceBind and the first barcode update
		// sets barcodeChangedSinceBind, and each check runs before its own flag is set. In edit mode only
		// changes after both have happened once fire a DirtyEvent. Outside edit mode every image
		// selection fires one.
		if ((imageChosenSinceBind && barcodeChangedSinceBind) || (!controller.getFieldBarcodePresenter().isEdit())) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.DirtyEvent(true));
		}
		fieldBarcodeDTO.setImageName(imageName);
		fieldBarcodeDTO.setPageNumber(page);
		String imageNameToLoad = imageName;
		FieldTypeBarcodeDetailDTO detail = fieldBarcodeDTO.getFieldTypeBarcodeDetailByFileName(imageName);
		if (null != detail) {
			boolean singlePage = detail.getPageCount() == 1;
			if (singlePage) {
				// A single-page PDF keeps its full name and gains a PNG suffix, so "scan.pdf"
				// loads "scan.pdf.png". Other single-page files swap their extension, so
				// "scan.tif" loads "scan.png".
				if (imageName.toLowerCase().endsWith(FileType.PDF.getExtension())) {
					imageNameToLoad = StringUtil.concatenate(imageNameToLoad, FileType.PNG.getExtensionWithDot());
				} else {
					imageNameToLoad = StringUtil.concatenate(imageNameToLoad.substring(0, imageNameToLoad.lastIndexOf(EXTENSION_CHAR)),
							FileType.PNG.getExtensionWithDot());
				}
			} else {
				// Multi-page files load one PNG per page with a dash and a four-digit page number,
				// so page 7 of "scan.tif" loads "scan.tif-0007.png". Pages with four or more
				// digits get no padding because generatePadding returns "" for zero or negative
				// lengths.
				String pageText = String.valueOf(page);
				pageText = StringUtil.concatenate(DASH, generatePadding(4 - pageText.length()), pageText);

				imageNameToLoad = imageNameToLoad.concat(pageText).concat(FileType.PNG.getExtensionWithDot());
			}
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.ReloadImageEvent(imageNameToLoad, reload));
		}
		imageChosenSinceBind = true;
	}

	/**
	 * Moves to the next or the previous page.
	 * 
	 * @param next is a boolean if true always move to next page else previous page.
	 **/
	public void onNextPreviousButtonClicked(boolean next) {
		view.onNextPreviousButtonClicked(next);
	}

	/**
	 * 
	 * @param previous {@link boolean}
	 * @param next {@link boolean}
	 */
	public void enabledisablePageButtons(boolean previous, boolean next) {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.ToolBarEvent(previous, next));
	}

	/**
	 * @param length number of zeros needed
	 * @return string of the given number of zeros
	 */
	public String generatePadding(int length) {
		// Zero or negative lengths return an empty string.
		String padding = "";
		for (int i = 0; i < length; i++) {
			padding = StringUtil.concatenate(padding, "0");
		}
		return padding;
	}

	/**
	 * Sets the image url on the view.
	 * 
	 * @param url {@link String}
	 */
	public void setImageUrl(String url) {
		view.setImageUrl(url);
	}

	/**
	 * Handle Page navigation on the event fired from toolbar.
	 * 
	 * @param event {@link NavigationEvent}
	 */
	@EventHandler
	public void handlePageNavigationEvent(AdvancedBarcodeEvent.NavigationEvent event) {
		if (null != event) {
			if (AdvancedBarcodeEvent.NavigationEvent.Navigation.LAST.equals(event.getNavigationType())) {
				view.navigatePageToLast();
			} else if (AdvancedBarcodeEvent.NavigationEvent.Navigation.FIRST.equals(event.getNavigationType())) {
				view.navigatePageToFirst();
			} else if (AdvancedBarcodeEvent.NavigationEvent.Navigation.PREVIOUS.equals(event.getNavigationType())) {
				view.onNextPreviousButtonClicked(false);
			} else if (AdvancedBarcodeEvent.NavigationEvent.Navigation.NEXT.equals(event.getNavigationType())) {
				view.onNextPreviousButtonClicked(true);
			}
		}
	}

	/**
	 * Exits the adv post processing screen.
	 */
	public void exitAdvPPScreen() {
		// The selected barcode DTO is cleared before the events fire so their handlers see no
		// selection.
		if (null != controller.getSelectedFieldTypeBarcodeDTO()) {
			controller.setSelectedFieldTypeBarcodeDTO(null);
		}
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.ChangeBottomPanelEvent());
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.AdvancedBarcodeShowEvent(false,
				fieldBarcodeDTO, false));
	}

	/**
	 * handler to enable apply menu button.
	 * 
	 * @param event {@link EnableApplyMenuEvent}
	 */
	@EventHandler
	public void enableDisableMenuButtons(AdvancedBarcodeEvent.EnableApplyMenuEvent event) {
		// For a global field barcode, the Apply state changes only when the batch class itself is
		// global.
		if (null != event && ((!(controller.getFieldBarcodePresenter().isGlobal())) || controller
				.isBatchGlobal())) {
			view.enableApplyButton(event.isApply());
		}
	}

	/**
	 * @return the displayImageName
	 */
	public String getDisplayImageName() {
		return displayImageName;
	}

	/**
	 * @param displayImageName the displayImageName to set
	 */
	public void setDisplayImageName(String displayImageName) {
		this.displayImageName = displayImageName;
	}

	/**
	 * @return the pageNumber
	 */
	public String getPageNumber() {
		return pageNumber;
	}

	/**
	 * @param pageNumber the pageNumber to set
	 */
	public void setPageNumber(String pageNumber) {
		if (!StringUtil.isNullOrEmpty(pageNumber)) {
			// Normalizes the number, so "007" is stored as "7". A non-numeric value throws
			// NumberFormatException.
			int parsed = Integer.parseInt(pageNumber);
			this.pageNumber = String.valueOf(parsed);
		} else {
			this.pageNumber = pageNumber;
		}
	}

	@EventHandler
	public void handleAdvanceKVDirtyEvent(AdvancedBarcodeEvent.DirtyEvent event) {
		if (null != event) {
			view.setValueChanged(event.isDirty());
		}
	}

	/**
	 * @param barcode {@link String}
	 */
	public void updateBarcodeInDTO(String barcode) {
		// Same dirty gating as setImageNameInDTO, except that outside edit mode an image selection
		// must also have happened first.
		if ((imageChosenSinceBind && barcodeChangedSinceBind)
				|| (imageChosenSinceBind && !(controller.getFieldBarcodePresenter().isEdit()))) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.DirtyEvent(true));
		}
		controller.getFieldBarcodePresenter().setBarcode(barcode);
		// Setting this after the check keeps the first barcode update after bind() from counting
		// as a user change.
		barcodeChangedSinceBind = true;

	}

	/**
	 * Returns the barcode Type.
	 */
	public String getBarcodeType() {
		return view.getSelectedBarcode();
	}

	/**
	 * Shows or hides the referenced view on the event.
	 * 
	 * @param event {@link FieldTypeBarcodeReferencedViewEvent}
	 */
	@EventHandler
	public void handleReferencedViewEvent(FieldTypeBarcodeReferencedViewEvent event) {
		if (null != event) {
			view.showReferencedView(event.isReferencedView());
		}
	}

	/**
	 * Deletes the selected image and marks its detail deleted when no pages remain.
	 * 
	 * @param event {@link AdvancedFIeldBarcodeDeleteImageEvent}
	 */
	@EventHandler
	public void handleDeleteImageEvent(AdvancedFIeldBarcodeDeleteImageEvent event) {
		// Runs only while the view is attached. The command runs immediately and is not deferred.
		if (null != event && view.isAttached()) {
			final Scheduler.ScheduledCommand command = new Scheduler.ScheduledCommand() {

				@Override
				public void execute() {
					String imageName = view.deleteSelectedImage();
					if (!StringUtil.isNullOrEmpty(imageName) && null != fieldBarcodeDTO) {
						FieldTypeBarcodeDetailDTO detail = fieldBarcodeDTO.getFieldTypeBarcodeDetailByFileName(imageName);
						// The detail is marked deleted only once none of its pages remain.
						if (null != detail && getEffectivePageCount(imageName) < 1) {
							detail.setDeleted(true);
						}
					}
				}
			};
			command.execute();
		}
	}

	/**
	 * @param fileName {@link String}
	 * @return page count less the deleted pages
	 */
	public Integer getEffectivePageCount(String fileName) {
		FieldTypeBarcodeDetailDTO detail = fieldBarcodeDTO.getFieldTypeBarcodeDetailByFileName(fileName);
		// fieldBarcodeDTO and a detail for the file must exist. Each token counts as one deleted
		// page, so 5 pages with "2;5;" gives 3.
		Integer count = detail.getPageCount();

		String pagesDeleted = detail.getPagesDeleted();
		if (!StringUtil.isNullOrEmpty(pagesDeleted)) {
			Integer deletedCount = getDeletedPageNumbers(fileName).size();
			count = count - deletedCount;
		}
		return count;
	}

	@EventHandler
	public void handleValidateRegexDirtyEvent(ChangeValidateRegexDirtyEvent event) {
		if (event != null) {
			if (event.isChangeValidateRegexDirty()) {
				view.addStyleName();
			} else {
				view.removeStyleName();
			}
		}
	}

	interface CustomEventBinder extends EventBinder<AdvancedFieldBarcodeMenuPresenter> {
	}

	/**
	 * @return the fieldBarcodeDTO
	 */
	public FieldTypeBarcodeDTO getFieldBarcodeDTO() {
		return fieldBarcodeDTO;
	}

	/**
	 * @param fieldBarcodeDTO the fieldBarcodeDTO to set
	 */
	public void setFieldBarcodeDTO(FieldTypeBarcodeDTO fieldBarcodeDTO) {
		this.fieldBarcodeDTO = fieldBarcodeDTO;
	}

	public void onValidateRegexButtonClick() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ValidateBarcodeValueRegexEvent());
	}

	public void removeImage() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedKVClearImagePanelEvent());
		ContentPanel bottomPanel = controller.getAdvancedBarcodeLayout().getBottomsPanel();
		if (null != bottomPanel) {
			bottomPanel.setExpanded(true);
		}
	}

	public void setImagePresent() {
		controller.getEventBus().fireEvent(new IsImagePresentEvent(false));
	}

	/**
	 * Appends the page number to the deleted pages of the file.
	 * 
	 * @param fileName {@link String}
	 * @param pageNumber {@link String}
	 */
	public void setPagesDeleted(String fileName, String pageNumber) {
		FieldTypeBarcodeDetailDTO detail = fieldBarcodeDTO.getFieldTypeBarcodeDetailByFileName(fileName);
		if (detail != null) {
			String pagesDeleted = detail.getPagesDeleted();
			// A missing list starts empty, and each call appends the page with a trailing ";", so
			// "" becomes "3;" and then "3;5;". Repeated pages are appended again.
			if (pagesDeleted == null) {
				pagesDeleted = "";
			}
			StringBuilder builder = new StringBuilder(pagesDeleted);
			builder = builder.append(pageNumber);
			builder = builder.append(";");
			detail.setPagesDeleted(builder.toString());
		}
	}

	/**
	 * Fires event to start Barcode Extraction and render the result.
	 */
	public void testBarcodeExtraction() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.TestBarcodeEvent(view.getSelectedBarcode()));
	}

	/**
	 * Enable disable button with given boolean flag.
	 * 
	 * @param doEnable {@link boolean}
	 *            boolean flag for enable disable button.
	 */
	public void enableDisableTestButton(boolean doEnable) {
		view.enableDisableTestButton(doEnable);
	}

	public void clearAdvBarcode() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.ChangeBottomPanelEvent());
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.RemoveTestExtractionOverlaysEvent());
	}
}

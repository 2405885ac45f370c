package com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode;

import com.telrinex.dcma.core.common.FileType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.event.AdvancedBarcodeEvent;
import com.telrinex.gxt.admin.client.event.FieldTypeBarcodeReferencedViewEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.AdvancedFieldBarcodeMenuView;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDetailDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * This class populates the data in the advanced barcode menu view. Also contains impl of click events in the views and handles the click
 * events
 */
public class AdvancedFieldBarcodeMenuPresenter extends BatchClassInlinePresenter<AdvancedFieldBarcodeMenuView> {

	interface CustomEventBinder extends EventBinder<AdvancedFieldBarcodeMenuPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	private static final String EXTENSION_CHAR = ".";
	private static final String DASH = "-";
	private FieldTypeBarcodeDTO fieldBarcodeDTO;
	private String displayImageName;
	private String pageNumber;
	/**
	 * Set after an image or page is chosen or uploaded; gates the dirty event that enables the batch class save.
	 */
	private boolean imageChosenSinceBind = false;
	/**
	 * Set after an upload or a barcode change. In edit mode a dirty event needs both flags set.
	 */
	private boolean barcodeChangedSinceBind = false;

	public AdvancedFieldBarcodeMenuPresenter(final BatchClassManagementController controller, final AdvancedFieldBarcodeMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// Both flags are reset on every bind so that filling the combos for an existing definition
		// does not mark the batch class dirty.
		imageChosenSinceBind = false;
		barcodeChangedSinceBind = false;
		view.clearComboBoxValues();
		view.enableApplyButton(false);
		view.setValueChanged(false);
		// When this is null, nothing is filled in and the view keeps the cleared state set above.
		fieldBarcodeDTO = controller.getFieldBarcodePresenter().getBarcodeDTO();
		Collection<FieldTypeBarcodeDetailDTO> detailDTOs;
		if (null != fieldBarcodeDTO) {
			detailDTOs = fieldBarcodeDTO.getFieldTypeBarcodeDetailDTO();
			HashSet<String> imageNames = new HashSet<String>();
			if (!CollectionUtil.isEmpty(detailDTOs)) {
				String imageName = fieldBarcodeDTO.getImageName();
				// The page number is kept as a string, for example 3 becomes "3".
				if (!StringUtil.isNullOrEmpty(imageName)) {
					// this is edit or already defined advanced scenario. so
					// need
					// to set image name and page number.
					setDisplayImageName(imageName);
					setPageNumber(String.valueOf(fieldBarcodeDTO.getPageNumber()));
				}
				for (FieldTypeBarcodeDetailDTO detailDTO : detailDTOs) {
					// Deleted details and details without a file name are skipped. The set removes
					// duplicate names but does not keep their order.
					if (detailDTO.getFileName() != null && !detailDTO.isDeleted()) {
						imageNames.add(detailDTO.getFileName());
					}
				}
				view.setDataAndReloadPage(imageNames);
			}
			view.setBarcode(controller.getFieldBarcodePresenter().getBarcodeVal());
		}
	}

	public void injectEvents(final com.google.gwt.event.shared.EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Apply button is clicked. Creates the AdvancedBarcodeShowEvent event and sets the state.
	 */
	public void onApplyButtonClicked() {
		BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.AdvancedBarcodeShowEvent(false, fieldBarcodeDTO, true));
	}

	@EventHandler
	public void reloadPage(AdvancedBarcodeEvent.UploadFileEvent reloadEvent) {
		// After an upload both flags are true, so the next image selection or barcode change
		// always fires a dirty event.
		imageChosenSinceBind = true;
		barcodeChangedSinceBind = true;
		view.setDataAndReloadPage(reloadEvent.getTempImages());
	}

	/**
	 * Populate pages will populate the page listbox in the view.
	 * 
	 * @param imageName, name of the image for which pages are added in listbox
	 */
	public void populatePages(String imageName) {
		if (!StringUtil.isNullOrEmpty(imageName)) {
			// If no detail matches the name, the page list box is left as it was.
			FieldTypeBarcodeDetailDTO fieldTypeBarcode = fieldBarcodeDTO.getFieldTypeBarcodeDetailByFileName(imageName);
			if (null != fieldTypeBarcode) {
				view.populatePageListBox(fieldTypeBarcode.getPageCount());
			}
		}
	}

	/**
	 * This method sets the imageName and pageNumber to the fieldbarcodeDTO and reloads the displayed image.
	 * 
	 * @param imageName the name of the image.
	 * @param index the page number of the image.
	 */
	public void setImageNameInDTO(String imageName, int index) {
		// In edit mode this fires only after an upload, or after both an earlier selection and a
		// barcode change. For a new definition every selection fires. The flag is set only at the
		// end, so the first selection after bind does not count.
		if ((imageChosenSinceBind && barcodeChangedSinceBind) || !controller.getFieldBarcodePresenter().isEdit()) {
			BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.DirtyEvent(true));
		}
		fieldBarcodeDTO.setImageName(imageName);
		fieldBarcodeDTO.setPageNumber(index);
		String displayImageName = imageName;
		FieldTypeBarcodeDetailDTO detailDTO = fieldBarcodeDTO.getFieldTypeBarcodeDetailByFileName(imageName);
		if (null != detailDTO) {
			boolean isSinglePage = detailDTO.getPageCount().intValue() == 1;
			if (isSinglePage) {
				// A single-page PDF keeps its full name and gets the PNG extension added, for
				// example "scan.pdf" becomes "scan.pdf" plus the PNG extension.
				if (imageName.toLowerCase().endsWith(FileType.PDF.getExtension())) {
					displayImageName = StringUtil.concatenate(displayImageName, FileType.PNG.getExtensionWithDot());
				} else {
					// Any other single-page file has everything from its last dot replaced by the
					// PNG extension.
					displayImageName = StringUtil.concatenate(displayImageName.substring(0, displayImageName.lastIndexOf(EXTENSION_CHAR)),
							FileType.PNG.getExtensionWithDot());
				}
			} else {
				String str = String.valueOf(index);
				// The index is zero-padded to four digits after a dash, for example page 7 becomes
				// "-0007". An index of more than four digits gets no padding, for example
				// "-12345".
				str = StringUtil.concatenate(DASH, generatePadding(4 - str.length()), str);
				displayImageName = displayImageName.concat(str).concat(FileType.PNG.getExtensionWithDot());
			}
			BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.ReloadImageEvent(displayImageName));
		}
		// Records that an image or page has been chosen since the last bind.
		imageChosenSinceBind = true;
	}

	/**
	 * This method enables the Page navigation buttons depending on current page number.
	 * 
	 * @param isNext boolean.
	 */
	public void onNextPreviousButtonClicked(boolean isNext) {
		view.onNextPreviousButtonClicked(isNext);
	}

	/**
	 * This method will enable the navigation buttons.
	 * 
	 * @param nextButton boolean flag.
	 * @param prevButton boolean flag.
	 */
	public void enabledisablePageButtons(boolean nextButton, boolean prevButton) {
		BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.ToolBarEvent(nextButton, prevButton));

	}

	/**
	 * This method will create padding with zeroes. Used in the image title generation.
	 * 
	 * @param occurence, number of padding zero will be added.
	 * @return the padding string
	 */
	public String generatePadding(int occurence) {
		String str = "";
		// A zero or negative count gives an empty string.
		for (int i = 0; i < occurence; i++) {
			str = StringUtil.concatenate(str, "0");
		}
		return str;
	}

	/**
	 * this method will set the image url to the view in order to display on the image pannel
	 * 
	 * @param pageImageUrl
	 */
	public void setImageUrl(String pageImageUrl) {
		view.setImageUrl(pageImageUrl);
	}

	@EventHandler
	public void handlePageNavigationEvent(AdvancedBarcodeEvent.NavigationEvent pageNavigationEvent) {
		if (null != pageNavigationEvent) {
			if (AdvancedBarcodeEvent.NavigationEvent.Navigation.LAST.equals(pageNavigationEvent.getNavigationType())) {
				view.navigatePageToLast();
			} else if (AdvancedBarcodeEvent.NavigationEvent.Navigation.FIRST.equals(pageNavigationEvent.getNavigationType())) {
				view.navigatePageToFirst();
			} else if (AdvancedBarcodeEvent.NavigationEvent.Navigation.PREVIOUS.equals(pageNavigationEvent.getNavigationType())) {
				view.onNextPreviousButtonClicked(false);
			} else if (AdvancedBarcodeEvent.NavigationEvent.Navigation.NEXT.equals(pageNavigationEvent.getNavigationType())) {
				view.onNextPreviousButtonClicked(true);
			}
		}
	}

	public void exitAdvPPScreen() {
		BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.AdvancedBarcodeShowEvent(false, fieldBarcodeDTO, false));
	}

	@EventHandler
	public void enableDisableMenuButtons(AdvancedBarcodeEvent.EnableApplyMenuEvent menuEvent) {
		if (null != menuEvent) {
			// The apply button is toggled only when the field barcode is not global or the batch
			// class is global. Otherwise it stays disabled as set in bind.
			if (!controller.getFieldBarcodePresenter().isGlobal() || controller.isBatchGlobal()) {
				view.enableApplyButton(menuEvent.isApply());
			}

		}
	}

	public String getDisplayImageName() {
		return displayImageName;
	}

	public void setDisplayImageName(String displayImageName) {
		this.displayImageName = displayImageName;
	}

	public String getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(String pageNumber) {
		if (!StringUtil.isNullOrEmpty(pageNumber)) {
			// Normalises the number, for example "007" becomes "7". A non-numeric value throws
			// NumberFormatException. Null and empty values are stored unchanged.
			int page = Integer.valueOf(pageNumber);
			this.pageNumber = String.valueOf(page);
		} else {
			this.pageNumber = pageNumber;
		}
	}

	@EventHandler
	public void handleAdvanceKVDirtyEvent(AdvancedBarcodeEvent.DirtyEvent dirtyEvent) {
		if (null != dirtyEvent) {
			view.setValueChanged(dirtyEvent.isDirty());
		}
	}

	public void updateBarcodeInDTO(String value) {
		// create Dirty event for Save button enable.
		if((imageChosenSinceBind && barcodeChangedSinceBind) || (imageChosenSinceBind && !controller.getFieldBarcodePresenter().isEdit())) {
			BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.DirtyEvent(true));
		}
		controller.getFieldBarcodePresenter().setBarcode(value);
		barcodeChangedSinceBind = true;
	}

	public String getBarcodeType() {
		return view.getSelectedBarcode();
	}

	@EventHandler
	public void handleReferencedViewEvent(FieldTypeBarcodeReferencedViewEvent event) {
		if (null != event) {
			view.showReferencedView(event.isReferencedView());
		}
	}
}

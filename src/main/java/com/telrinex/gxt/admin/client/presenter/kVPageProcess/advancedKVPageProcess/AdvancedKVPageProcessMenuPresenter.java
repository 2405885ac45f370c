/*
 * Presenter for the menu panel of the advanced KV page process screen: it loads the uploaded
 * files, fetches page counts and builds the names of the selected page image. bind reads the
 * KVPageProcessDTO from AdvancedKVPageProcessPresenter, caches its AdvancedKVPageProcessDTO in
 * advPPDTO and fills the view's file list. populatePages and setImageNameInDTO then read and
 * update the per-file details in that cached DTO, so bind must run before them. Menu actions are
 * fired as events on BatchClassManagementEventBus. The @EventHandler methods receive events once
 * injectEvents has bound them. In edit mode, the two flags gate whether the view shows the process
 * as changed.
 */
package com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess;

import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.shared.enums.OcrTextSource;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.event.AdvKVChangeBottomPanelEvent;
import com.telrinex.gxt.admin.client.event.AdvKVMenuEvent;
import com.telrinex.gxt.admin.client.event.AdvKVPageProcessViewOcrEvent;
import com.telrinex.gxt.admin.client.event.AdvanceKVPageProcessDirtyEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVClearImagePanelEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVDeleteImageEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageNavigationEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageProcessApplyEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageProcessClearEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageProcessHideEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageProcessImageToolBarEvent;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.event.PageWithETextSourceEvent;
import com.telrinex.gxt.admin.client.event.ReloadKVPageProcessImageEvent;
import com.telrinex.gxt.admin.client.event.UploadPPFilesEvent;
import com.telrinex.gxt.admin.client.event.ValidateAdvInputFieldsEvent;
import com.telrinex.gxt.admin.client.event.ValidatePPKeyValueRegexEvent;
import com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessMenuView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDetailDTO;
import com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDetailDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.ContentPanel;

import java.util.Collection;
import java.util.HashSet;

/**
 * This class acts as presenter for the main/menu panel of Advanced KV page process processing
 */

public class AdvancedKVPageProcessMenuPresenter extends AdvancedKVPageProcessInlinePresenter<AdvancedKVPageProcessMenuView> {

	interface CustomEventBinder extends EventBinder<AdvancedKVPageProcessMenuPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	/**
	 * Used both to cut off a file extension and as a character that a base name must contain
	 * before a page number is parsed from it.
	 */
	private static final String EXTENSION_CHAR = ".";
	private static final String DASH = "-";
	private KVPageProcessDTO kvPPDTO;
	private AdvancedKVPageProcessDTO advPPDTO;
	private String displayImageName;
	private String pageNumber;
	/**
	 * Set once populatePages gets a valid page count; flagPage is set once setImageNameInDTO picks
	 * a page. bind clears both, and in edit mode the dirty marker shows only when both are true.
	 */
	boolean flagImage = false;
	boolean flagPage = false;

	public AdvancedKVPageProcessMenuPresenter(BatchClassManagementController controller, AdvancedKVPageProcessMenuView view) {
		super(controller, view);
	}

	/**
	 * Resets the menu and reloads the page with the non-deleted uploaded files.
	 * 
	 */
	@Override
	public void bind() {
		flagImage = false;
		flagPage = false;
		view.clearComboBoxValues();
		view.enableDisableMenuButtons(true, false, false);
		view.enableHOCRButton(false);
		view.enableTextSourceSelection(true);
		// The DTO is fetched again on every bind, so the menu reflects whichever KV page process
		// is being edited. With no advanced DTO, nothing is loaded.
		kvPPDTO = controller.getAdvancedKVPageProcessPresenter().getKVPPDTO();
		advPPDTO = kvPPDTO.getAdvancedKVPageProcessDTO();
		if (null != advPPDTO) {
			Collection<AdvancedKVPageProcessDetailDTO> details = advPPDTO.getAdvKVPPDetailDTO();
			HashSet<String> fileNames = new HashSet<String>();
			if (!CollectionUtil.isEmpty(details)) {
				for (AdvancedKVPageProcessDetailDTO detail : details) {
					// Deleted details are skipped, and the HashSet collapses repeated file names
					// into one list entry.
					if (detail.getFileName() != null && !detail.isDeleted()) {
						fileNames.add(detail.getFileName());

					}
				}
				// Runs only when details exist, so an advanced DTO with no details leaves
				// displayImageName and pageNumber as they were.
				getSelectedImage(advPPDTO.getSelectedImageName());
				view.setDataAndReloadPage(fileNames);
			}
		}
	}

	/**
	 * Splits a stored selected image name into base name and page number. Example:
	 * "doc.pdf-0003.tif" gives the base "doc.pdf-0003", which has both a dash and a dot, so the
	 * page text is "0003"; it parses, giving displayImageName "doc.pdf" and pageNumber "3". For
	 * "my-file.pdf.tif" the text "file.pdf" fails to parse, so pageNumber becomes null and
	 * displayImageName is kept. The name is expected to contain a dot.
	 */
	private void getSelectedImage(final String imageName) {
		String baseName = null;
		if (!StringUtil.isNullOrEmpty(imageName)) {
			baseName = imageName.substring(0, imageName.lastIndexOf(EXTENSION_CHAR));
			if (!StringUtil.isNullOrEmpty(baseName) && baseName.contains(DASH) && baseName.contains(EXTENSION_CHAR)) {
				String pageNumberText = imageName.substring(imageName.lastIndexOf(DASH) + 1, imageName.lastIndexOf(EXTENSION_CHAR));
				boolean isNumber = true;
				try {
					Integer.parseInt(pageNumberText);
				} catch (Exception e) {
					isNumber = false;
				}
				if (isNumber) {
					baseName = imageName.substring(0, imageName.lastIndexOf(DASH));
					displayImageName = baseName;
					setPageNumber(pageNumberText);
				} else {
					setPageNumber(null);
				}
			}
		}

	}

	/**
	 * Returns the raw text between the last dash and the last dot, such as "0003", with the zero
	 * padding kept and no number check.
	 */
	private String getSelectedPageNumber(final String imageName) {
		String number = null;
		if (!StringUtil.isNullOrEmpty(imageName)) {
			number = imageName.substring(imageName.lastIndexOf(DASH) + 1, imageName.lastIndexOf(EXTENSION_CHAR));
		}
		return number;
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Clears data of the panel.
	 */
	public void clearAdvKV() {
		// Fires the clear event first, then the bottom panel change, and afterwards re-enables the
		// Apply and Test KV buttons.
		BatchClassManagementEventBus.fireEvent(new AdvancedKVPageProcessClearEvent());
		BatchClassManagementEventBus.fireEvent(new AdvKVChangeBottomPanelEvent(true, true, false, null));
		view.enableApplyButton(true);
		view.enableTestKVButton(true);
	}

	/**
	 * Switches the bottom panel back to the import view. Used after viewing OCR data and after
	 * removing an image.
	 */
	public void changeBottomsPanelToDropDownPanel() {
		controller.getAdvKVPageProcessLayout().setAdvBottomPanelView(
				controller.getAdvKvPageProcessView().getImportView());
	}

	/**
	 * Applies the KV page process being edited, whose patterns the input panel has put in (ValidateAdvInputFieldsEvent): with a
	 * page image shown its drawn value box must have a size and the boxes go into it too. The screen closes, putting it into
	 * the KV page process grid.
	 */
	public void onApplyButtonClicked() {
		final AdvancedKVPageProcessPresenter presenter = controller.getAdvancedKVPageProcessPresenter();
		// Without a valid image the size check is skipped. With one, the drawn box must pass
		// validateLengthWidth, otherwise nothing happens.
		final boolean isValid = !presenter.isImageValid() || presenter.getAdvKvImageViewPresenter().validateLengthWidth();
		if (isValid) {
			controller.setBatchClassDirtyFlag(true);
			// An image-backed process goes through the apply event. Without an image, the screen
			// is hidden directly with the hide event.
			if (presenter.isImageValid()) {
				BatchClassManagementEventBus.fireEvent(new AdvancedKVPageProcessApplyEvent());
			} else {
				BatchClassManagementEventBus.fireEvent(new AdvancedKVPageProcessHideEvent(true));
			}
		}
	}

	@EventHandler
	public void reloadPage(final UploadPPFilesEvent event) {
		// Replaces the file list with the set of uploaded files carried by the event.
		view.setDataAndReloadPage(event.getUploadFiles());
	}

	@EventHandler
	public void handleAdvanceKVPageProcessDirtyEvent(final AdvanceKVPageProcessDirtyEvent event) {
		if (null != event) {
			// In edit mode a dirty event marks the menu changed only after a file's pages were
			// loaded and a page was picked in this session.
			if (controller.getAdvancedKVPageProcessPresenter().isEdit()) {
				view.setValueChanged(event.isDirty() && flagImage && flagPage);
			} else {
				view.setValueChanged(event.isDirty());
			}
		}
	}

	/**
	 * Populates page combo box on the basis of the page count fetched from the server
	 * 
	 * @param fileName
	 */
	public void populatePages(final String fileName) {
		final BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if (null != batchClass) {
			// The mask is removed on failure and on a null or zero count. A valid count leaves the
			// mask up in this callback.
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().getAdvKVPageProcessPageCount(batchClass.getIdentifier(),
					fileName, new AsyncCallback<Integer>() {

						public void onFailure(Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									"Error Retreiving page count", DialogIcon.ERROR);
						}

						@Override
						public void onSuccess(Integer pageCount) {
							// A null or zero count is reported as an error and leaves the DTO
							// untouched.
							if (null != pageCount && !pageCount.equals(0)) {

								// Reuses the existing detail for this file, or creates one with a
								// random identifier, marked new and added to advPPDTO.
								AdvancedKVPageProcessDetailDTO detailDTO = advPPDTO.getAdvKVPPDetailByFileName(fileName);
								if (null == detailDTO) {
									detailDTO = new AdvancedKVPageProcessDetailDTO();
									detailDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
									detailDTO.setFileName(fileName);
									detailDTO.setNew(true);
									advPPDTO.addAdvKVDetail(detailDTO);
								}
								flagImage = true;
								// Clearing the deleted flag revives a file that
								// handleDeleteImageEvent had marked deleted and that has now been
								// selected again.
								detailDTO.setDeleted(false);
								detailDTO.setPageCount(pageCount);
								view.populatePageListBox(pageCount);
							} else {
								ScreenMaskUtility.unmaskScreen();
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										"Error Retreiving page count", DialogIcon.ERROR);
							}
						}
					});
		}
	}

	/**
	 * Gets the page count of the given file from the advanced KV extraction details.
	 * 
	 * @return Integer
	 */
	public Integer getPageCount(String fileName) {
		// Reads from the advanced KV extraction presenter's DTO, not from advPPDTO. Returns null
		// when that DTO has no detail for the file.
		Integer length = null;
		AdvancedKVExtractionDetailDTO detailDTO = controller.getAdvKvExtractionPresenter()
				.getAdvancedKVExtractionDTO().getAdvKVExtractionDetailByFileName(fileName);
		if (detailDTO != null) {
			length = detailDTO.getPageCount();
		}
		return length;
	}

	/**
	 * Loads image to the grid panel based on image name
	 * 
	 * @param imageName
	 */
	public void reloadimage(final String imageName, final int pageNum) {
		// Releases the HOCR toggle, if it is down, before firing the reload event. pageNum is not
		// used here.
		if (view.isViewHOCRButtonDown()) {
			view.setViewHOCRButtonstate(false);
		}
		controller.getEventBus().fireEvent(new ReloadKVPageProcessImageEvent(imageName));
	}

	/**
	 * Raise Events to validate all fields of Advanced KV Processing.
	 */
	public void validateFields(final boolean validate) {
		// Passes the view's current OCR text source along with the validate flag.
		BatchClassManagementEventBus.fireEvent(new ValidateAdvInputFieldsEvent(validate, view
				.getOcrTextSource()));
	}

	/**
	 * Enables or disables the Apply, Test Advanced KV and Clear buttons.
	 * 
	 * @param apply {@link boolean}
	 * @param testAdvKV {@link boolean}
	 * @param clear {@link boolean}
	 */
	public void enableDisableMenuButtons(boolean apply, boolean testAdvKV, boolean clear) {
		view.enableDisableMenuButtons(apply, testAdvKV, clear);
	}

	public void enableAllButtons() {
		view.enableAllButtons();
	}

	/**
	 * Builds the stored image name and the display name for a page. Multi-page example: "doc.pdf"
	 * at page 7 gives the suffix "-0007", so the display name is "doc.pdf-0007" plus the PNG
	 * extension and the image name is "doc.pdf-0007" plus the TIF extension, the form
	 * getSelectedImage parses back. A single-page PDF "a.pdf" gets the PNG and TIF extensions
	 * appended. A single-page "scan.jpg" shows as "scan" with the PNG extension and keeps its
	 * image name.
	 */
	public void setImageNameInDTO(String imageName, final int pageNum) {
		controller.getAdvKVPageProcessLayout().setAdvBottomPanelView(
				controller.getAdvKvPageProcessView().getImportView());
		String displayName = imageName;
		AdvancedKVPageProcessDetailDTO detailDTO = advPPDTO.getAdvKVPPDetailByFileName(imageName);
		if (null != detailDTO) {
			final boolean singlePage = detailDTO.getPageCount() == 1;

			if (singlePage) {
				// The name is lowercased before the PDF extension check, so "A.PDF" also matches.
				if (imageName.toLowerCase().endsWith(FileType.PDF.getExtension())) {
					displayName = StringUtil.concatenate(displayName, FileType.PNG.getExtensionWithDot());
					imageName = StringUtil.concatenate(imageName, FileType.TIF.getExtensionWithDot());
				} else {
					displayName = StringUtil.concatenate(displayName.substring(0, displayName.lastIndexOf(".")),
							FileType.PNG.getExtensionWithDot());
				}
			} else {
				String pageSuffix = String.valueOf(pageNum);
				// Zero-pads the page number to four digits. A number with four or more digits gets
				// no padding, because generatePadding returns "" for a length of zero or less.
				pageSuffix = StringUtil.concatenate(DASH, generatePadding(4 - pageSuffix.length()), pageSuffix);
				displayName = displayName.concat(pageSuffix).concat(FileType.PNG.getExtensionWithDot());
				imageName = imageName.concat(pageSuffix).concat(FileType.TIF.getExtensionWithDot());
			}
			advPPDTO.setSelectedImageName(imageName);
			advPPDTO.setSelectedImageDisplayName(displayName);

			reloadimage(displayName, pageNum);
			// Records that a page was picked, the second condition for the edit-mode dirty marker.
			flagPage = true;
		} else {
			// Without a detail for the file, no names are stored and only the screen mask is
			// removed.
			ScreenMaskUtility.unmaskScreen();
		}

	}

	/**
	 * Loads immediate next page in the grid panel
	 * 
	 * @param next
	 */
	public void onNextPreviousButtonClicked(final boolean next) {
		view.onNextPreviousButtonClicked(next);
	}

	/**
	 * Enable or disable next and previous buttons based on current and max page number
	 * 
	 * @param previousFlag
	 * @param nextFlag
	 */
	public void enabledisablePageButtons(boolean previousFlag, boolean nextFlag) {
		BatchClassManagementEventBus.fireEvent(new AdvancedKVPageProcessImageToolBarEvent(previousFlag, nextFlag));
	}

	/**
	 * Builds a string of zeros used to pad page numbers.
	 * 
	 * @param length number of zeros
	 * @return the padding string
	 */
	public String generatePadding(final int length) {
		// Builds the zero string, so a length of zero or less yields "".
		String padding = "";
		for (int i = 0; i < length; i++) {
			padding = StringUtil.concatenate(padding, "0");
		}
		return padding;
	}

	public void onViewHOCRDataSelected(final boolean selected) {
		// Sends the selection together with the current text source, then returns the bottom panel
		// to the import view.
		BatchClassManagementEventBus.fireEvent(new AdvKVPageProcessViewOcrEvent(selected, view.getOcrTextSource()));
		changeBottomsPanelToDropDownPanel();
	}

	public void setImageUrl(String url) {
		view.setImageUrl(url);
	}

	public void enableDisableHOCRButton(boolean enable) {
		view.enableHOCRButton(enable);
	}

	public void resetView() {
		view.clearComboBoxValues();
	}

	public void setViewOCRTogglerState(boolean state) {
		// Cancel is enabled only while the OCR toggle is off; Apply is always re-enabled.
		view.setViewHOCRButtonstate(state, false);
		view.enableApplyButton(true);
		view.enableCancelButton(!state);
	}

	@EventHandler
	public void handlePageNavigationEvent(final AdvancedKVPageNavigationEvent event) {

		// Events on the shared bus are ignored while this view is not attached. Navigation types
		// other than these four do nothing.
		if (null != event && view.isAttached()) {
			if (AdvancedKVPageNavigationEvent.Navigation.LAST.equals(event.getNavigationType())) {
				view.navigatePageToLast();
			} else if (AdvancedKVPageNavigationEvent.Navigation.FIRST.equals(event.getNavigationType())) {
				view.navigatePageToFirst();
			} else if (AdvancedKVPageNavigationEvent.Navigation.PREVIOUS.equals(event.getNavigationType())) {
				view.onNextPreviousButtonClicked(false);
			} else if (AdvancedKVPageNavigationEvent.Navigation.NEXT.equals(event.getNavigationType())) {
				view.onNextPreviousButtonClicked(true);
			}
		}
	}

	@EventHandler
	public void handleDeleteImageEvent(final AdvancedKVDeleteImageEvent event) {
		if (null != event && view.isAttached()) {
			// The command is run straight away through execute(), not queued on the Scheduler.
			final Scheduler.ScheduledCommand command = new Scheduler.ScheduledCommand() {

				@Override
				public void execute() {
					// The view removes its selected image and returns the name. The detail is only
					// flagged deleted, so the next bind skips it and populatePages can revive it.
					final String fileName = view.deleteSelectedImage();
					if (!StringUtil.isNullOrEmpty(fileName)) {
						AdvancedKVPageProcessDetailDTO detailDTO = advPPDTO.getAdvKVPPDetailByFileName(fileName);
						if (null != detailDTO) {
							detailDTO.setDeleted(true);
						}
					}
				}
			};
			command.execute();

		}
	}

	public void removeImage() {
		// This presenter also handles the clear-image event, which resets its menu buttons and
		// disables HOCR.
		BatchClassManagementEventBus.fireEvent(new AdvancedKVClearImagePanelEvent());
		changeBottomsPanelToDropDownPanel();
		ContentPanel bottomsPanel = controller.getAdvKVPageProcessLayout().getBottomsPanel();
		if (null != bottomsPanel) {
			bottomsPanel.setExpanded(true);
		}
		// The bottom panel is expanded and the Test Advanced KV button is turned off.
		view.setTestAdvButonStatus(false);
	}

	@EventHandler
	public void handleClearImagePanelEvent(final AdvancedKVClearImagePanelEvent event) {
		view.enableDisableMenuButtons(true, false, false);
		view.enableHOCRButton(false);
	}
	
	public void validateKeyValueRegex() {
		BatchClassManagementEventBus.fireEvent(new ValidatePPKeyValueRegexEvent());
	}
	
	public void exitAdvPPScreen() {
		// Clears the validate-regex dirty styling through handleValidateRegexDirtyEvent before
		// hiding the screen with a false flag.
		BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
		BatchClassManagementEventBus.fireEvent(new AdvancedKVPageProcessHideEvent(false));
	}
			

	@EventHandler
	public void enableDisableMenuButtons(final AdvKVMenuEvent event) {
		// A null field in the event leaves that button's state unchanged, so a sender can update
		// some buttons only.
		if (null != event && view.isAttached()) {
			if (null != event.getApply()) {
				view.enableApplyButton(event.getApply());
			}
			if (null != event.getTestAdvKV()) {
				view.enableTestKVButton(event.getTestAdvKV());
			}
			if (null != event.getClear()) {
				view.enableClearButton(event.getClear());
			}
			if (null != event.getViewOCR()) {
				view.enableHOCRButton(event.getViewOCR());
			}
		}
	}

	public String getDisplayImageName() {
		return displayImageName;
	}

	public void setDisplayImageName(final String name) {
		this.displayImageName = name;
	}

	public String getPageNumber() {
		return pageNumber;
	}

	/**
	 * Normalizes the page text by parsing it, so "0003" is stored as "3". Null or empty is stored
	 * as given, and non-numeric text throws NumberFormatException.
	 */
	public void setPageNumber(final String number) {
		if (!StringUtil.isNullOrEmpty(number)) {
			int parsed = Integer.parseInt(number);
			pageNumber = String.valueOf(parsed);
		} else {
			pageNumber = number;
		}
	}

	@EventHandler
	public void handleValidateRegexDirtyEvent(ChangeValidateRegexDirtyEvent event) {
		if (event != null) {
			// The CSS class on the validate regex menu item marks regex validation as dirty.
			if (event.isChangeValidateRegexDirty()) {
				view.getValidateRegexMenuItem().addStyleName("isValidateRegexDirty");
			} else {
				view.getValidateRegexMenuItem().removeStyleName("isValidateRegexDirty");
			}
		}
	}
	
	/**
	 * Enables text source selection for pages with an eText source; otherwise resets the text source to OCR and disables
	 * the selection.
	 * 
	 * @param event Page with EtextSourceEvent {@link com.telrinex.gxt.admin.client.event.PageWithETextSourceEvent}
	 */
	@EventHandler
	public void handlePageWithEtextSource(final PageWithETextSourceEvent event) {
		if (view.isAttached()) {
			// For pages without an eText source, the view is reset to its default and locked, and
			// OCR is also pushed to the parent presenter so both agree.
			if (event.isETextPage()) {
				view.enableTextSourceSelection(event.isETextPage());
			} else {
				view.setTextSourceDefault();
				view.enableTextSourceSelection(false);
				setSelectedTextSource(OcrTextSource.OCR);
			}
		}
	}
	
	public void setSelectedTextSource(final OcrTextSource textSource) {
		// The chosen text source is kept on AdvancedKVPageProcessPresenter, not on this presenter.
		controller.getAdvancedKVPageProcessPresenter().setOcrTextSource(textSource);
	}
}

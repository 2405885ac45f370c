package com.telrinex.gxt.admin.client.presenter.tablecolumnextraction.advancedtablecolumnextractionrule;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.shared.enums.OcrTextSource;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule.AdvancedTableColumnExtractionMenuView;
import com.telrinex.gxt.admin.shared.constant.SpanType;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionDetailDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.ViewTestTableFileDTO;
import com.telrinex.gxt.core.shared.dto.TestTableResultDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the menu of the advanced table column extraction: choice of the test image and its page, the text source,
 * the test of the rule on the page, the OCR view, the validation of the column patterns and apply / reset / cancel of the
 * rule being edited ({@link BatchClassManagementController#getCurrentTblExtrRule()}).
 */
public class AdvancedTableColumnExtractionMenuPresenter extends BatchClassInlinePresenter<AdvancedTableColumnExtractionMenuView> {

	/**
	 * The screen this panel belongs to.
	 */
	private AdvancedTableColumnExtractionPresenter parentPresenter;

	/**
	 * Urls of the page images of each test image, by image name, in page order.
	 */
	private final Map<String, List<String>> imagePageUrls = new HashMap<String, List<String>>();

	/**
	 * Text source the test and the OCR view read.
	 */
	private OcrTextSource selectedTextSource = OcrTextSource.OCR;

	public AdvancedTableColumnExtractionMenuPresenter(final BatchClassManagementController controller,
			final AdvancedTableColumnExtractionMenuView view) {
		super(controller, view);
	}


	/**
	 * @param parentPresenter the screen this panel belongs to
	 */
	public void setParentPresenter(final AdvancedTableColumnExtractionPresenter parentPresenter) {
		this.parentPresenter = parentPresenter;
	}
	@Override
	public void bind() {
		// The text source box is reset to its default before it is read, so the test and OCR view
		// start on the same source as the box.
		view.clearComboBoxValues();
		view.setTextSourceDefault();
		selectedTextSource = view.getOcrTextSource();
		view.setValueChanged(false);
		view.setTestTableUp();
		view.setViewHOCRButtonstate(false, false);
		final TableExtractionRuleDTO rule = controller.getCurrentTblExtrRule();
		// The detail file comes first, then the image last shown; a name found in both is offered
		// once.
		final LinkedHashSet<String> imageNames = new LinkedHashSet<String>();
		if (null != rule) {
			final TableExtractionDetailDTO detail = rule.getTableExtractionDetailDTO();
			if (null != detail && !detail.isDeleted() && !StringUtil.isNullOrEmpty(detail.getFileName())) {
				imageNames.add(detail.getFileName());
			}
			if (!StringUtil.isNullOrEmpty(rule.getDisplayImage())) {
				imageNames.add(rule.getDisplayImage());
			}
		}
		final boolean hasImage = !imageNames.isEmpty();
		// The menu buttons need a rule; the HOCR and image-based buttons also need at least one
		// image.
		view.enableDisableMenuButtons(null != rule, hasImage, null != rule);
		view.enableHOCRButton(hasImage);
		// A referenced rule is shown read-only.
		view.showReferencedView(null != rule, !isReferenced());
		view.setDataAndReloadPage(imageNames);
		addTestFiles(imageNames);
	}

	/**
	 * Offers the test files of the test table folder of the batch class as test images, after the image of the rule.
	 */
	private void addTestFiles(final LinkedHashSet<String> shownNames) {
		final BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if (null != batchClass) {
			rpcService.getTestTableFileDetails(batchClass, new AsyncCallback<List<ViewTestTableFileDTO>>() {

				@Override
				public void onSuccess(final List<ViewTestTableFileDTO> files) {
					final LinkedHashSet<String> imageNames = new LinkedHashSet<String>();
					if (null != files) {
						for (final ViewTestTableFileDTO file : files) {
							// Names already offered from the rule are skipped; if nothing new is
							// left, the view is not reloaded.
							if (!shownNames.contains(file.getFileName())) {
								imageNames.add(file.getFileName());
							}
						}
					}
					if (!imageNames.isEmpty()) {
						view.enableHOCRButton(true);
						view.setDataAndReloadPage(imageNames);
					}
				}

				@Override
				public void onFailure(final Throwable caught) {
					// the rule's own image stays the only one offered.
				}
			});
		}
	}

	/**
	 * A rule of a table of a global document type seen from a batch class that is not global can only be looked at.
	 */
	private boolean isReferenced() {
		final DocumentTypeDTO docType = controller.getSelectedDocumentType();
		// A global document type seen from a global batch class can still be edited.
		return null != docType && docType.isGlobal() && !controller.isBatchGlobal();
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}

	/**
	 * Fills the page box with the pages of the image; the page urls are asked for once per image.
	 * 
	 * @param imageName name of the test image
	 */
	public void populatePages(final String imageName) {
		final List<String> urls = imagePageUrls.get(imageName);
		// Urls are cached per image name; only a successful answer is cached, so after a failure
		// the next call asks again.
		if (null != urls) {
			view.setSinglePage(urls.size() == 1);
			view.populatePageListBox(urls.size(), imageName);
		} else {
			final BatchClassDTO batchClass = controller.getSelectedBatchClass();
			if (null != batchClass) {
				ScreenMaskUtility.maskScreen();
				rpcService.getAdvancedTEImageUploadPath(batchClass.getIdentifier(), controller.getSelectedDocumentType(), imageName,
						true, new AsyncCallback<List<String>>() {

							@Override
							public void onSuccess(final List<String> pageUrls) {
								ScreenMaskUtility.unmaskScreen();
								// A null answer is cached as an empty list, which fills the page
								// box with zero pages.
								final List<String> pages = null == pageUrls ? new ArrayList<String>() : pageUrls;
								imagePageUrls.put(imageName, pages);
								view.setSinglePage(pages.size() == 1);
								view.populatePageListBox(pages.size(), imageName);
								// The OCR is only started after the page urls have arrived.
								readPages(batchClass, imageName);
							}

							@Override
							public void onFailure(final Throwable caught) {
								ScreenMaskUtility.unmaskScreen();
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										LocaleDictionary.getMessageValue("error_retrieving_path"), DialogIcon.ERROR);
							}
						});
			}
		}
	}

	/**
	 * Has the pages of the test image read by the OCR while the user looks at them, so that the test of the rule finds
	 * their words ready.
	 */
	private void readPages(final BatchClassDTO batchClass, final String imageName) {
		final DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		// A missing document type is sent as a null identifier.
		rpcService.generateHOCRForAdvTable(batchClass, null == documentType ? null : documentType.getIdentifier(), imageName,
				SpanType.TABLE_EXTRACTION, null, false, new AsyncCallback<Void>() {

					@Override
					public void onSuccess(final Void result) {
						// the words of the pages are ready.
					}

					@Override
					public void onFailure(final Throwable caught) {
						// An OCR failure shows the server's message; the page urls already cached
						// stay.
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), caught.getMessage(), DialogIcon.ERROR);
					}
				});
	}

	/**
	 * Keeps the image and page in the rule being edited and shows that page.
	 * 
	 * @param imageName name of the test image
	 * @param pageNumber page number, from 1
	 */
	public void setImageNameInDTO(final String imageName, final int pageNumber) {
		final TableExtractionRuleDTO rule = controller.getCurrentTblExtrRule();
		if (null != rule) {
			rule.setDisplayImage(imageName);
			// The page is stored as a string: page 3 is kept as "3".
			rule.setPageNumber(String.valueOf(pageNumber));
		}
		String url = null;
		final List<String> urls = imagePageUrls.get(imageName);
		// Pages count from 1, so page 3 is urls.get(2); a page out of range, or an image without
		// cached urls, gives a null url.
		if (null != urls && pageNumber >= 1 && pageNumber <= urls.size()) {
			url = urls.get(pageNumber - 1);
		}
		// A null url clears the page image and disables the test button.
		view.setImageUrl(url);
		parentPresenter.getImagePresenter().showPage(url);
		view.enableTestButton(null != url);
	}

	/**
	 * @param imageName name of the test image
	 * @return the page of the image last shown for the rule, 1 when another image was shown
	 */
	public int getPageNumber(final String imageName) {
		int pageNumber = 1;
		final TableExtractionRuleDTO rule = controller.getCurrentTblExtrRule();
		if (null != rule && null != imageName && imageName.equals(rule.getDisplayImage())
				&& !StringUtil.isNullOrEmpty(rule.getPageNumber())) {
			// The stored page is raised to at least 1, so "0" or a negative value gives page 1.
			pageNumber = Math.max(1, StringUtil.getIntegerValue(rule.getPageNumber()));
		}
		return pageNumber;
	}

	public void enabledisablePageButtons(final boolean isNext, final boolean isPrevious) {
		parentPresenter.getImagePresenter().enablePageNavigationButtons(isNext, isPrevious);
	}

	public void setSelectedTextSource(final OcrTextSource textSource) {
		// A null source leaves the current one in place.
		if (null != textSource) {
			selectedTextSource = textSource;
		}
	}

	/**
	 * Shows the OCR words of the page over the image (down), or the image alone (up).
	 * 
	 * @param isDown true to show the OCR words
	 */
	public void onViewHOCRDataSelected(final boolean isDown) {
		final String imageName = view.getImageSelected();
		final BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if (isDown && null != batchClass && !StringUtil.isNullOrEmpty(imageName)) {
			ScreenMaskUtility.maskScreen();
			rpcService.getSpanValues(batchClass, imageName, controller.getSelectedDocumentType(), null, SpanType.TABLE_EXTRACTION,
					selectedTextSource, new AsyncCallback<List<HocrPages.HocrPage.Spans.Span>>() {

						@Override
						public void onSuccess(final List<HocrPages.HocrPage.Spans.Span> spans) {
							ScreenMaskUtility.unmaskScreen();
							parentPresenter.getImagePresenter().showSpans(spans);
						}

						@Override
						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							// On failure the HOCR button is put back up, so its state matches the
							// image shown without words.
							view.setViewHOCRButtonstate(false, false);
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("kv_hocr_failure"), DialogIcon.ERROR);
						}
					});
		} else {
			// Pressing the button up, or having no image or batch class, removes the overlays
			// shown.
			parentPresenter.getImagePresenter().removeOverlays();
		}
	}

	/**
	 * Tests the rule on the test image and shows the table found in the grid.
	 */
	public void testTable() {
		final TableExtractionRuleDTO rule = controller.getCurrentTblExtrRule();
		final String imageName = view.getImageSelected();
		final BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if (null == rule || null == batchClass || StringUtil.isNullOrEmpty(imageName)) {
			view.setTestTableUp();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("kindly_upload_image_first"), DialogIcon.ERROR);
		} else {
			// The typed start and end patterns and the table boxes are written into the rule
			// first, so the test runs with what is on screen.
			parentPresenter.getInputPresenter().takeRuleValues();
			ScreenMaskUtility.maskScreen();
			rpcService.testAdvanceTestTable(batchClass.getIdentifier(), controller.getSelectedTableInfo(), view.getImageUrl(),
					imageName, rule, selectedTextSource, new AsyncCallback<TestTableResultDTO>() {

						@Override
						public void onSuccess(final TestTableResultDTO result) {
							ScreenMaskUtility.unmaskScreen();
							// A result without a data table counts as no table found; the test
							// button is put back up.
							if (null == result || null == result.getDataTable()) {
								view.setTestTableUp();
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info"),
										LocaleDictionary.getMessageValue("no_table_extracted"), DialogIcon.INFO);
							} else {
								final AdvancedTableColumnExtractionPresenter parent = parentPresenter;
								parent.getView().getLayout().getBottomsPanel().expand();
								parent.getGridPresenter().showTestResult(result);
							}
						}

						@Override
						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							view.setTestTableUp();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), caught.getMessage(),
									DialogIcon.ERROR);
						}
					});
		}
	}

	/**
	 * Leaves the test result: removes its overlays from the page image.
	 */
	public void revertBackToImage() {
		parentPresenter.getImagePresenter().removeOverlays();
	}

	/**
	 * Forgets the image of the rule once its last test image is deleted.
	 */
	public void removeImage() {
		final TableExtractionRuleDTO rule = controller.getCurrentTblExtrRule();
		if (null != rule) {
			rule.setDisplayImage(null);
			rule.setPageNumber(null);
		}
		// All cached page urls are dropped, not only those of the deleted image; they are asked
		// for again on the next choice.
		imagePageUrls.clear();
		view.setImageUrl(null);
		view.enableTestButton(false);
		view.enableHOCRButton(false);
		parentPresenter.getImagePresenter().clearImage();
	}

	/**
	 * Applies the edits of the rule and closes the screen.
	 */
	public void onApply() {
		if (null != controller.getCurrentTblExtrRule()) {
			// Values still in the fields are written only here and by testTable; pattern setters
			// and resets have already changed the rule.
			parentPresenter.getInputPresenter().takeRuleValues();
			setBatchClassDirty(true);
		}
		view.setValueChanged(false);
		parentPresenter.close();
	}

	/**
	 * Closes the screen.
	 */
	public void onCancel() {
		// Cancel drops only what is still in the fields; changes already made to the rule by
		// setters, resets or a test remain.
		view.setValueChanged(false);
		parentPresenter.close();
	}

	/**
	 * Clears the patterns of the selected column.
	 */
	public void onReset() {
		final TableColumnExtractionRuleDTO columnRule = controller.getSelectedTableColumnExtractionRuleDTO();
		if (null != columnRule) {
			resetColumn(columnRule);
			reloadInputs();
		}
	}

	/**
	 * Clears the patterns of all columns of the rule.
	 */
	public void onResetAll() {
		final TableExtractionRuleDTO rule = controller.getCurrentTblExtrRule();
		if (null != rule) {
			final List<TableColumnExtractionRuleDTO> columnRules = rule.getTableColumnExtractionRuleDTOs(false);
			if (!CollectionUtil.isEmpty(columnRules)) {
				for (final TableColumnExtractionRuleDTO columnRule : columnRules) {
					resetColumn(columnRule);
				}
			}
			reloadInputs();
		}
	}

	private void resetColumn(final TableColumnExtractionRuleDTO columnRule) {
		// The column's patterns and coordinates are cleared; its required, currency, anchor and
		// extracted-data values are kept.
		columnRule.setColumnHeaderPattern(null);
		columnRule.setColumnPattern(null);
		columnRule.setBetweenLeft(null);
		columnRule.setBetweenRight(null);
		columnRule.setColumnStartCoordinate(null);
		columnRule.setColumnEndCoordinate(null);
		view.setValueChanged(true);
		setBatchClassDirty(true);
	}

	private void reloadInputs() {
		final AdvancedTableColumnExtractionPresenter parent = parentPresenter;
		// The selected column is read before the list is rebuilt, so it can be chosen again
		// afterwards.
		final String selectedColumn = parent.getView().getInputView().getSelectedTableColumn();
		parent.getView().getInputView().setTableColumnExtractionRuleList(controller.getCurrentTblExtrRule());
		if (!StringUtil.isNullOrEmpty(selectedColumn)) {
			parent.getView().getInputView().setSelectedTableColumn(selectedColumn);
		}
		// Overlays are removed because they may show coordinates that have just been cleared.
		parent.getImagePresenter().removeOverlays();
	}

	/**
	 * Checks the start and end patterns shown and every pattern of the columns of the rule on the server, names the patterns
	 * and columns with an invalid pattern and clears the mark of the fields shown whose pattern is valid.
	 */
	public void validateRegexColumns() {
		final TableExtractionRuleDTO rule = controller.getCurrentTblExtrRule();
		final AdvancedTableColumnExtractionInputPresenter inputPresenter = parentPresenter.getInputPresenter();
		final Map<String, String> patternToColumn = new HashMap<String, String>();
		patternToColumn.put(inputPresenter.getView().getStartPatternComboBox().getCurrentValue(),
				LocaleDictionary.getConstantValue("label_start_pattern"));
		patternToColumn.put(inputPresenter.getView().getEndPatternComboBox().getCurrentValue(),
				LocaleDictionary.getConstantValue("label_end_pattern"));
		// Null start or end values are dropped from the map.
		patternToColumn.remove(null);
		if (null != rule && !CollectionUtil.isEmpty(rule.getTableColumnExtractionRuleDTOs(false))) {
			for (final TableColumnExtractionRuleDTO columnRule : rule.getTableColumnExtractionRuleDTOs(false)) {
				for (final String pattern : new String[] {columnRule.getColumnHeaderPattern(), columnRule.getColumnPattern(),
						columnRule.getBetweenLeft(), columnRule.getBetweenRight()}) {
					if (!StringUtil.isNullOrEmpty(pattern)) {
						// A pattern used in several places is checked once and named under the
						// last place put, so a column can hide the start or end label.
						patternToColumn.put(pattern, columnRule.getColumnName());
					}
				}
			}
		}
		final List<String> invalidPatterns = new ArrayList<String>();
		// With no pattern to check, every field shown loses its mark and the patterns are reported
		// valid.
		if (patternToColumn.isEmpty()) {
			inputPresenter.clearValidateRequired(invalidPatterns);
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info"),
					LocaleDictionary.getMessageValue("valid_regex_message"), DialogIcon.INFO);
		} else {
			final List<String> invalidColumns = new ArrayList<String>();
			// The one-element array lets the callbacks share a counter; whichever answer arrives
			// last closes the mask and reports.
			final int[] answered = new int[1];
			ScreenMaskUtility.maskScreen();
			for (final Map.Entry<String, String> entry : patternToColumn.entrySet()) {
				rpcService.isValidRegexPattern(entry.getKey(), new AsyncCallback<Boolean>() {

					@Override
					public void onSuccess(final Boolean valid) {
						onAnswer(!Boolean.TRUE.equals(valid));
					}

					@Override
					public void onFailure(final Throwable caught) {
						// A failed call counts the pattern as invalid, so the mask is always
						// lifted once every pattern has answered.
						onAnswer(true);
					}

					private void onAnswer(final boolean invalid) {
						if (invalid) {
							invalidPatterns.add(entry.getKey());
						}
						// A column with several invalid patterns is named once.
						if (invalid && !invalidColumns.contains(entry.getValue())) {
							invalidColumns.add(entry.getValue());
						}
						answered[0]++;
						if (answered[0] == patternToColumn.size()) {
							ScreenMaskUtility.unmaskScreen();
							// Fields are cleared by pattern, not by column: a field keeps its mark
							// only if its own typed text was found invalid.
							inputPresenter.clearValidateRequired(invalidPatterns);
							if (invalidColumns.isEmpty()) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info"),
										LocaleDictionary.getMessageValue("valid_regex_message"), DialogIcon.INFO);
							} else {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), StringUtil.concatenate(
										LocaleDictionary.getMessageValue("invalid_regex_pattern"), ": ", invalidColumns), DialogIcon.ERROR);
							}
						}
					}
				});
			}
		}
	}
}

package com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.shared.enums.OcrTextSource;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionMenuView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.ColorGenerator;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayImage;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.indexfield.CustomRegexTypeView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.indexfield.SuggestRegexView;
import com.telrinex.gxt.admin.shared.constant.SpanType;
import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.gxt.core.client.RandomIdGenerator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDetailDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.OutputDataCarrierDTO;
import com.telrinex.gxt.core.shared.dto.PointCoordinate;
import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.telrinex.gxt.core.shared.dto.RegexPatternDTO;
import com.telrinex.gxt.core.shared.dto.RegexSuggestDTO;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Presenter of the menu of the advanced KV extraction screen: uploads test images of the document type of the rule (kept in
 * the rule's advanced settings), shows the one chosen, suggests a regular expression for the box drawn on it and tests the
 * rule on it; the keys and values found are listed in the result grid and outlined on the image.
 */
public class AdvancedKVExtractionMenuPresenter extends AdvancedKVExtractionInlinePresenter<AdvancedKVExtractionMenuView> {

	public AdvancedKVExtractionMenuPresenter(final BatchClassManagementController controller, final AdvancedKVExtractionMenuView view) {
		super(controller, view);
	}

	/**
	 * Lists the test images of the rule being edited and shows the one selected last.
	 */
	@Override
	public void bind() {
		// When the rule has no advanced settings, they are made here and attached to it, so just
		// opening the screen gives the rule settings.
		final AdvancedKVExtractionDTO advanced = getAdvancedDTO();
		final List<String> imageNames = new ArrayList<String>();
		if (null != advanced && null != advanced.getAdvancedKVExtractionDetailDTO()) {
			for (final AdvancedKVExtractionDetailDTO detail : advanced.getAdvancedKVExtractionDetailDTO()) {
				// Deleted details stay in the list with their flag set. Deleted details, details
				// without a file name and repeated names are left out, so each name is listed
				// once.
				if (null != detail && !detail.isDeleted() && null != detail.getFileName() && !imageNames.contains(detail.getFileName())) {
					imageNames.add(detail.getFileName());
				}
			}
		}
		final String selected = null == advanced ? null : advanced.getSelectedImageName();
		view.resetUpload();
		view.setImages(imageNames, selected);
		// Shows whatever image the view ended up selecting; with none, showImage hides the page
		// image.
		showImage(view.getSelectedImage());
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}

	public String getBatchClassIdentifier() {
		return controller.getBatchClassIdentifer();
	}

	/**
	 * @return the name of the document type of the rule's field, else of the selected document type
	 */
	public String getDocumentTypeName() {
		final KVExtractionDTO rule = getRule();
		FieldTypeDTO fieldType = null == rule ? null : rule.getFieldTypeDTO();
		if (null == fieldType) {
			fieldType = controller.getSelectedFieldType();
		}
		DocumentTypeDTO documentType = null == fieldType ? null : fieldType.getDocTypeDTO();
		if (null == documentType) {
			documentType = controller.getSelectedDocumentType();
		}
		return null == documentType ? null : documentType.getName();
	}

	/**
	 * Only the name is filled in; that is all of the document type the server calls here are
	 * given.
	 */
	private DocumentTypeDTO getDocumentType() {
		final DocumentTypeDTO documentType = new DocumentTypeDTO();
		documentType.setName(getDocumentTypeName());
		return documentType;
	}

	private KVExtractionDTO getRule() {
		return controller.getAdvKvExtractionPresenter().getKVExtractionDTO();
	}

	/**
	 * @return the advanced settings of the rule being edited, made when it has none
	 */
	private AdvancedKVExtractionDTO getAdvancedDTO() {
		// Null only when no rule is being edited. New settings are flagged new, get an empty list
		// of their own and are attached to the rule, so later calls return the same object.
		final KVExtractionDTO rule = getRule();
		AdvancedKVExtractionDTO advanced = null;
		if (null != rule) {
			advanced = rule.getAdvancedKVExtractionDTO();
			if (null == advanced) {
				advanced = new AdvancedKVExtractionDTO();
				advanced.setNew(true);
				advanced.setAdvancedKVExtractionDetailDTO(new ArrayList<AdvancedKVExtractionDetailDTO>());
				rule.setAdvancedKVExtractionDTO(advanced);
			}
		}
		return advanced;
	}

	private OverlayImage getPageImage() {
		return controller.getAdvKvExtractionPresenter().getAdvKvImageViewPresenter().getView().getPageImage();
	}

	/**
	 * The upload servlet answers "fileName;pageCount" (in a page of its own): the image becomes a test image of the rule and
	 * is shown.
	 * 
	 * @param results the answer of the upload servlet
	 */
	public void onUploadComplete(final String results) {
		// Tags are stripped because the answer may arrive wrapped in markup, e.g.
		// "<pre>scan.tif;3</pre>" becomes "scan.tif;3".
		final String answer = null == results ? "" : results.replaceAll("<[^>]*>", "").trim();
		// The last ';' splits, so a name that itself holds ';' stays whole: "a;b.tif;2" gives name
		// "a;b.tif" and count 2. No ';' (-1) or an empty name (0) is an upload error.
		final int separator = answer.lastIndexOf(';');
		if (separator <= 0) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary.getMessageValue("error_upload_image"),
					DialogIcon.ERROR);
		} else {
			final String imageName = answer.substring(0, separator);
			final AdvancedKVExtractionDTO advanced = getAdvancedDTO();
			if (null != advanced) {
				// a list of its own (a copied rule may hold an unmodifiable empty one).
				advanced.setAdvancedKVExtractionDetailDTO(null == advanced.getAdvancedKVExtractionDetailDTO() ? new ArrayList<AdvancedKVExtractionDetailDTO>()
						: new ArrayList<AdvancedKVExtractionDetailDTO>(advanced.getAdvancedKVExtractionDetailDTO()));
				// Only details not deleted count, so uploading a name again after its detail was
				// deleted adds a fresh detail.
				boolean known = false;
				for (final AdvancedKVExtractionDetailDTO detail : advanced.getAdvancedKVExtractionDetailDTO()) {
					known = known || (!detail.isDeleted() && imageName.equals(detail.getFileName()));
				}
				if (!known) {
					final AdvancedKVExtractionDetailDTO detail = new AdvancedKVExtractionDetailDTO();
					detail.setNew(true);
					detail.setFileName(imageName);
					detail.setPageCount(parseCount(answer.substring(separator + 1)));
					detail.setAdvancedKVExtraction(advanced);
					advanced.getAdvancedKVExtractionDetailDTO().add(detail);
				}
			}
			// The image is added to the view and shown even when it was already known.
			view.resetUpload();
			view.addAndSelectImage(imageName);
			showImage(imageName);
		}
	}

	/**
	 * Surrounding blanks are trimmed; text that is not an integer, e.g. "" or "3 pages", gives a
	 * count of 1.
	 */
	private static Integer parseCount(final String text) {
		Integer count = 1;
		try {
			count = Integer.valueOf(text.trim());
		} catch (final NumberFormatException notANumber) {
			count = 1;
		}
		return count;
	}

	/**
	 * Shows the first page of the test image (none for null) and keeps it as the rule's selected image.
	 * 
	 * @param imageName name of the test image
	 */
	public void showImage(final String imageName) {
		final OverlayImage pageImage = getPageImage();
		// Outlines, labels and grid rows of a previous test belong to the image shown before, so
		// they are cleared first, also when hiding.
		pageImage.clearOverlays();
		pageImage.clearLabels();
		controller.getAdvKvExtractionPresenter().getAdvKvGridPresenter().reloadGrid(new ArrayList<OutputDataCarrierDTO>());
		if (null == imageName) {
			pageImage.setVisible(false);
		} else {
			final AdvancedKVExtractionDTO advanced = getAdvancedDTO();
			if (null != advanced) {
				// Recorded before the call returns, so the selection stays in the settings even
				// when loading the page fails.
				advanced.setSelectedImageName(imageName);
				advanced.setSelectedImageDisplayName(imageName);
			}
			ScreenMaskUtility.maskScreen();
			rpcService.getAdvancedKVImageUploadPath(getBatchClassIdentifier(), getDocumentType(), imageName, false,
					new AsyncCallback<List<String>>() {

						@Override
						public void onSuccess(final List<String> pageUrls) {
							ScreenMaskUtility.unmaskScreen();
							if (null == pageUrls || pageUrls.isEmpty()) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
										.getMessageValue("error_retrieving_path"), DialogIcon.ERROR);
							} else {
								pageImage.setImageLoaded(false);
								// Only the first page of the image is shown.
								pageImage.setUrl(pageUrls.get(0));
								pageImage.setVisible(true);
							}
						}

						@Override
						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("error_retrieving_path"), DialogIcon.ERROR);
						}
					});
		}
	}

	/**
	 * Asks the server for the text the OCR read in the box last drawn on the image and the expressions matching it, and
	 * lets the user take one as the key or value pattern.
	 * 
	 * @param key true for the key pattern, false for the value pattern
	 */
	public void suggestRegex(final boolean key) {
		final List<Coordinates> boxes = getPageImage().getNormalizedCoordinates();
		final String imageName = view.getSelectedImage();
		if (null == imageName || null == boxes || boxes.isEmpty()) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary.getMessageValue("no_data_selected"),
					DialogIcon.INFO);
		} else {
			// Of several boxes drawn, only the last one is used for the suggestion.
			final Coordinates box = boxes.get(boxes.size() - 1);
			ScreenMaskUtility.maskScreen();
			rpcService.getSpanValuesForOverlay(controller.getSelectedBatchClass(), imageName, getDocumentTypeName(), SpanType.KV_EXTRACTION,
					new PointCoordinate(toInt(box.getX0()), toInt(box.getY0())), new PointCoordinate(toInt(box.getX1()), toInt(box.getY1())),
					OcrTextSource.OCR, new AsyncCallback<RegexSuggestDTO>() {

						@Override
						public void onSuccess(final RegexSuggestDTO suggestion) {
							ScreenMaskUtility.unmaskScreen();
							if (null == suggestion) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
										.getMessageValue("no_data_selected"), DialogIcon.INFO);
							} else {
								showSuggestion(suggestion, key);
							}
						}

						@Override
						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("kv_hocr_failure"), DialogIcon.ERROR);
						}
					});
		}
	}

	/**
	 * A null coordinate becomes 0; BigInteger.intValue keeps only the low 32 bits of larger
	 * values.
	 */
	private static int toInt(final BigInteger value) {
		return null == value ? 0 : value.intValue();
	}

	private void showSuggestion(final RegexSuggestDTO suggestion, final boolean key) {
		suggestion.setKey(true);
		final DialogWindow dialogWindow = new DialogWindow();
		dialogWindow.setPreferCookieDimension(false);
		dialogWindow.setHeadingText(LocaleDictionary.getConstantValue("label_suggest_regex"));
		dialogWindow.addStyleName("suggestRegexDialogWindowKV");
		final VerticalPanel container = new VerticalPanel();
		container.addStyleName("regexSuggestContainerStyle");
		final Label textLabel = new Label(suggestion.getTextContent());
		textLabel.addStyleName("suggestRegexHocrTextLabelStyle");
		container.add(textLabel);
		final SuggestRegexView suggestRegexView = SuggestRegexView.newSuggestRegexView(suggestion, controller.getRegexBuilderView(),
				controller.getRegexGroupSelectionGridView(), ExtractionType.KEY_VALUE_EXTRACTION);
		container.add(suggestRegexView);
		dialogWindow.setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				// The dialog's own regex is read only when it has a custom regex part. Without
				// that part, or when its regex is empty, the first suggestion from the server is
				// taken.
				String regex = null == suggestRegexView.getCustomRegexTypeView() ? null : suggestRegexView.getSuggestedRegex();
				if ((null == regex || regex.isEmpty()) && null != suggestion.getSuggestedRegex() && !suggestion.getSuggestedRegex().isEmpty()) {
					regex = suggestion.getSuggestedRegex().get(0);
				}
				final CustomRegexTypeView customView = suggestRegexView.getCustomRegexTypeView();
				// Adding to the pool needs the custom part; without it, the checkbox is never
				// read.
				final boolean addToPool = null != customView && customView.getRegexPoolGroupAddCheckBox().getValue();
				// With "Add to regex pool" ticked the dialog stays open until group and description are valid.
				if (addToPool && !suggestRegexView.isCustomRegexFieldsValid()) {
					return;
				}
				dialogWindow.hide();
				// An empty or missing regex closes the dialog without touching the patterns or the
				// pool.
				if (null != regex && !regex.isEmpty()) {
					// Goes through the input presenter, so the field is both filled and validated.
					controller.getAdvKvExtractionPresenter().getAdvKVInputPanelPresenter().setPattern(regex, key);
					if (addToPool) {
						addToRegexPool(regex, customView);
					}
				}
			}

			@Override
			public void onCancelClick() {
				dialogWindow.hide();
			}
		});
		dialogWindow.add(container);
		dialogWindow.setResizable(true);
		dialogWindow.show();
	}

	/**
	 * Stores the regex in the regex pool, in the group chosen in the suggest regex dialog (a group new there is made).
	 */
	private void addToRegexPool(final String regex, final CustomRegexTypeView customView) {
		final RegexGroupDTO regexGroupDTO = customView.getSelectedRegexGroupDTO();
		// A group made in the dialog gets an identifier and an empty, insertion-ordered pattern
		// set before the pattern is sent with it.
		if (regexGroupDTO.isNew()) {
			regexGroupDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
			regexGroupDTO.setRegexPatternDTOs(new LinkedHashSet<RegexPatternDTO>());
		}
		final RegexPatternDTO regexPatternDTO = new RegexPatternDTO();
		regexPatternDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		regexPatternDTO.setNew(true);
		regexPatternDTO.setRegexGroupDTO(regexGroupDTO);
		regexPatternDTO.setPattern(regex);
		regexPatternDTO.setDescription(customView.getRegexDescription());
		rpcService.insertRegexPattern(regexPatternDTO, regexGroupDTO, new AsyncCallback<Boolean>() {

			@Override
			public void onSuccess(final Boolean inserted) {
				if (Boolean.TRUE.equals(inserted)) {
					Message.display(LocaleDictionary.getMessageValue("message"), LocaleDictionary.getMessageValue("regex_added_successfully"));
				} else {
					// A false or null answer is reported like a failed call; onFailure does not
					// use its argument.
					onFailure(null);
				}
			}

			@Override
			public void onFailure(final Throwable caught) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("an_error_occurred_while_adding_regex"), DialogIcon.ERROR);
			}
		});
	}

	/**
	 * Tests the rule as edited in the input panel on the test image shown; the pairs found are listed and outlined.
	 */
	public void test() {
		final KVExtractionDTO rule = getRule();
		final String imageName = view.getSelectedImage();
		if (null != rule && null != imageName) {
			final AdvancedKVExtractionPresenter parent = controller.getAdvKvExtractionPresenter();
			// A fresh rule is tested, so the rule being edited keeps its stored patterns. The
			// panel's patterns are written over the copied ones afterwards, so the test uses what
			// is typed.
			final KVExtractionDTO tested = new KVExtractionDTO();
			tested.setKeyPattern(rule.getKeyPattern());
			tested.setValuePattern(rule.getValuePattern());
			tested.setLocationType(rule.getLocationType());
			tested.setAdvancedKVExtractionDTO(rule.getAdvancedKVExtractionDTO());
			parent.getAdvKVInputPanelPresenter().saveDataInDTO(tested);
			ScreenMaskUtility.maskScreen();
			rpcService.testAdvancedKVExtraction(controller.getSelectedBatchClass(), tested, getDocumentType(), imageName, OcrTextSource.OCR,
					new AsyncCallback<List<OutputDataCarrierDTO>>() {

						@Override
						public void onSuccess(final List<OutputDataCarrierDTO> outputs) {
							ScreenMaskUtility.unmaskScreen();
							final OverlayImage pageImage = getPageImage();
							pageImage.clearOverlays();
							pageImage.clearLabels();
							// A new generator per test, so colours start over on every run; each
							// output carries its colour into the grid.
							final ColorGenerator colorGenerator = new ColorGenerator();
							if (null != outputs) {
								for (final OutputDataCarrierDTO output : outputs) {
									output.setColorCode(colorGenerator.getNextColor());
									// Outputs whose key coordinates don't give four numbers are
									// listed in the grid but not outlined.
									final Coordinates coordinates = toCoordinates(output.getKeyCoordinates());
									if (null != coordinates) {
										pageImage.drawColoredOverlays(coordinates, false, output.getKey(), true);
									}
								}
							}
							parent.getAdvKvGridPresenter().reloadGrid(outputs);
							// no row is selected: selecting one scrolls the image under the outlines just drawn.
							if (null == outputs || outputs.isEmpty()) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
										.getMessageValue("no_result_found"), DialogIcon.INFO);
							}
						}

						@Override
						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("test_kv_failure") + ": " + caught.getMessage(), DialogIcon.ERROR);
						}
					});
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary.getMessageValue("no_data_selected"),
					DialogIcon.INFO);
		}
	}

	/**
	 * @param text "x0,y0,x1,y1"
	 * @return the coordinates, null when the text holds fewer than four numbers
	 */
	private static Coordinates toCoordinates(final String text) {
		Coordinates coordinates = null;
		if (null != text) {
			// Any run of non-digits separates, so "10, 20; 110,40" gives (10,20)-(110,40). Minus
			// signs are dropped, and an empty first part from a leading separator is skipped.
			// Numbers after the fourth are ignored.
			final String[] parts = text.trim().split("[^0-9]+");
			final List<BigInteger> values = new ArrayList<BigInteger>();
			for (final String part : parts) {
				if (!part.isEmpty() && values.size() < 4) {
					values.add(new BigInteger(part));
				}
			}
			if (values.size() == 4) {
				coordinates = new Coordinates();
				coordinates.setX0(values.get(0));
				coordinates.setY0(values.get(1));
				coordinates.setX1(values.get(2));
				coordinates.setY1(values.get(3));
			}
		}
		return coordinates;
	}

	/**
	 * Closes the screen; on apply the patterns of the input panel and the test images go to the rule.
	 * 
	 * @param apply true to apply
	 */
	public void close(final boolean apply) {
		// Handled by the screen's presenter, which holds both the rule and the copy being edited.
		controller.getAdvKvExtractionPresenter().close(apply);
	}
}

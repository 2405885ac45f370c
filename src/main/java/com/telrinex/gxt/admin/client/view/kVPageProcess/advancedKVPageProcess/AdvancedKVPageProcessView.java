/*
 * Builds the advanced key-value page-process screen from five sub-views (menu, input, image,
 * import, grid), which the composite parent gets through the getter overrides, and opens a
 * suggest-regex dialog when an overlay on the image is clicked. createSuggestRegexView builds the
 * dialog, sizes it, wires resize handling, shows it, positions it beside the clicked overlay and
 * attaches the OK/Cancel/Close listener. On OK the chosen regex becomes the input view's key or
 * value pattern, depending on the overlay type. A custom regex is first checked by an RPC and may
 * also be saved into a regex pool group. The dialogWindow and suggestRegexView fields are replaced
 * on every dialog creation, and all the listeners read them from there.
 */
package com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess;

import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.gxt.admin.client.event.OverlayClickEvent;
import com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessPresenter;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.indexfield.PredefinedTypeView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.indexfield.RegexSampleType;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.indexfield.SuggestRegexView;
import com.telrinex.gxt.admin.client.view.regexPool.RegexGroupSelectionGridView;
import com.telrinex.gxt.admin.client.view.regexbuilder.RegexBuilderView;
import com.telrinex.gxt.admin.shared.constant.ImageOverlayType;
import com.telrinex.gxt.core.client.RandomIdGenerator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.AddSuggestRegexDialogWindowListener;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.telrinex.gxt.core.shared.dto.RegexPatternDTO;
import com.telrinex.gxt.core.shared.dto.RegexSuggestDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.widget.core.client.ListView;

import java.util.LinkedHashSet;

/**
 * View class of Advance KV page process module.
 * 
 */
public class AdvancedKVPageProcessView extends AdvancedKVPageProcessCompositeView<AdvancedKVPageProcessPresenter> {

	/**
	 * Pixels taken off the dialog width to get the HOCR text label width; at the 420 px minimum
	 * the label is 360 px wide.
	 */
	private static final int HOCR_TEXT_LABEL_WIDTH_LESS_BY = 60;

	/**
	 * Share of the dialog height given to the HOCR text label; at the 390 px minimum height the
	 * label is 58.5 px tall (0.15 × 390).
	 */
	private static final double HOCR_TEXT_LABEL_PART_IN_DIALOG = 0.15;

	/**
	 * Used both as the dialog's minimum width and as its starting width, so the dialog opens at
	 * the smallest size it allows.
	 */
	private static final int MINIMUM_WIDTH_DIALOG_BOX = 420;

	private static final int MINIMUM_HEIGHT_DIALOG_BOX = 390;

	protected AdvancedKVPageProcessMenuView menuView;

	protected AdvancedKVPageProcessInputView inputView;

	protected AdvancedKVPageProcessImageView imageView;

	protected AdvancedKVPageProcessImportView importView;

	protected AdvancedKVPageProcessGridView gridView;

	/**
	 * Recreated by each createSuggestRegexView call; the resize handler, the layout listener and
	 * the dialog listener all reach the current window through this field.
	 */
	protected DialogWindow dialogWindow;

	/**
	 * Recreated with the dialog; the OK handlers read the sample type, the chosen regex and the
	 * validity state from it.
	 */
	protected SuggestRegexView suggestRegexView;

	/**
	 * All sub-views are created here, so the getters below never return null.
	 */
	public AdvancedKVPageProcessView() {
		menuView = new AdvancedKVPageProcessMenuView();
		inputView = new AdvancedKVPageProcessInputView();
		imageView = new AdvancedKVPageProcessImageView();
		importView = new AdvancedKVPageProcessImportView();
		gridView = new AdvancedKVPageProcessGridView();
	}

	@Override
	public AdvancedKVPageProcessInlineView<?> getMenuPanelView() {
		return menuView;
	}

	/**
	 * The import view serves as the bottom panel of the composite layout.
	 */
	@Override
	public AdvancedKVPageProcessInlineView<?> getBottomPanelView() {
		return importView;
	}

	@Override
	public AdvancedKVPageProcessInlineView<?> getImagePanelView() {
		return imageView;
	}

	@Override
	public AdvancedKVPageProcessInlineView<?> getInputPanelView() {
		return inputView;
	}

	@Override
	public AdvancedKVPageProcessInlineView<?> getGridPanelView() {
		return gridView;
	}

	public AdvancedKVPageProcessMenuView getMenuView() {
		return menuView;
	}

	public AdvancedKVPageProcessInputView getInputView() {
		return inputView;
	}

	public AdvancedKVPageProcessImageView getImageView() {
		return imageView;
	}

	public AdvancedKVPageProcessImportView getImportView() {
		return importView;
	}

	public AdvancedKVPageProcessGridView getGridView() {
		return gridView;
	}

	/**
	 * Create suggest regex window view.
	 * 
	 * @param overlayClickEvent {@link OverlayClickEvent}
	 * @param suggestObject {@link RegexSuggestDTO}
	 * @param regexBuilderView {@link RegexBuilderView} object
	 * @param regexGroupSelectionGridView {@link RegexGroupSelectionGridView} object
	 */
	public void createSuggestRegexView(final OverlayClickEvent overlayClickEvent, RegexSuggestDTO suggestObject,
			RegexBuilderView regexBuilderView, RegexGroupSelectionGridView regexGroupSelectionGridView) {
		// A fresh dialog is built on every call rather than reusing the previous one.
		dialogWindow = new DialogWindow();
		dialogWindow.setPreferCookieDimension(false);
		dialogWindow.setHeadingText(LocaleDictionary.getConstantValue("label_suggest_regex"));
		dialogWindow.addStyleName("suggestRegexDialogWindowKV");
		WidgetUtil.setID(dialogWindow, "suggestRegexDialogWindow");
		// The click position is saved here and later passed to setDialogPosition as the preferred
		// placement.
		int left = overlayClickEvent.getLeft();
		int top = overlayClickEvent.getTop();

		final Label hocrTextLabel = new Label();
		hocrTextLabel.addStyleName("suggestRegexHocrTextLabelStyle");

		// The label stays empty when the suggestion carries no text.
		String textContent = suggestObject.getTextContent();
		if (!StringUtil.isNullOrEmpty(textContent)) {
			hocrTextLabel.setText(textContent);
		}
		hocrTextLabel.addStyleName("break-word");
		ScrollPanel scrollPanel = new ScrollPanel();
		scrollPanel.addStyleName("suggestRegexHocrTextScrollPanelStyle");
		VerticalPanel hocrVerticalPanel = new VerticalPanel();
		hocrVerticalPanel.addStyleName("suggestRegexVerticalPanelStyle");
		hocrVerticalPanel.add(hocrTextLabel);
		scrollPanel.add(hocrVerticalPanel);

		VerticalPanel container = new VerticalPanel();
		container.addStyleName("regexSuggestContainerStyle");
		container.add(scrollPanel);
		// The suggestion counts as a key only for a key overlay; every other overlay type,
		// including filter, counts as a value.
		suggestObject.setKey(ImageOverlayType.KEY_OVERLAY.equals(overlayClickEvent.getImageOverlayType()));

		suggestRegexView = SuggestRegexView.newSuggestRegexView(suggestObject, regexBuilderView, regexGroupSelectionGridView,
				ExtractionType.KEY_VALUE_EXTRACTION);
		// Gives the suggest view a way to make the dialog re-run its layout.
		suggestRegexView.setAddSuggestRegexDialogWindowListener(new AddSuggestRegexDialogWindowListener() {

			@Override
			public void layout() {
				dialogWindow.forceLayout();
			}
		});
		container.add(suggestRegexView);
		dialogWindow.add(container);
		dialogWindow.setResizable(true);
		// The predefined list view is fetched so that its width can follow the dialog size
		// together with the label.
		final ListView<String, String> preDefinedRegexListView = ((PredefinedTypeView) suggestRegexView.getPredefinedView())
				.getPreDefinedRegexBoxListView();
		// Sizes are applied before show(), so the dialog first appears at 420 × 390.
		setMinimumSizeOfWidgets(hocrTextLabel, preDefinedRegexListView);
		addDialogResizeHandler(hocrTextLabel, preDefinedRegexListView);
		dialogWindow.show();
		// Positioning comes after show() because setDialogPosition measures the dialog's offset
		// height and width.
		setDialogPosition(left, top, overlayClickEvent.getOverlay().getAbsoluteTop(), overlayClickEvent.getOverlay()
				.getAbsoluteLeft(), overlayClickEvent.getCoordinate().getX1().intValue()
				- overlayClickEvent.getCoordinate().getX0().intValue());
		addDialogListener(overlayClickEvent);

	}

	/**
	 * Recomputes the label and list sizes from the new dialog size with the same formulas used for
	 * the starting size. For example, at 600 × 500 the label becomes 540 px wide and 75 px tall,
	 * and the list becomes about 422.8 px wide.
	 */
	private void addDialogResizeHandler(final Label hocrTextLabel, final ListView<String, String> preDefinedRegexListView) {
		dialogWindow.addResizeHandler(new ResizeHandler() {

			public void onResize(ResizeEvent event) {
				if (event != null) {
					int height = event.getHeight();
					hocrTextLabel.setHeight(getHOCRTextLabelHeight(event.getHeight()));
					hocrTextLabel.setWidth(getHOCRTextLabelWidth(event.getWidth()));
					preDefinedRegexListView.setWidth(getListViewWidth(event.getWidth()));
				}
			}
		});
	}

	/**
	 * gets List View width.
	 * 
	 * @param offsetWidth int
	 * @return String
	 */
	protected String getListViewWidth(int offsetWidth) {
		// The list takes 72% of the width less 10 px, minus another 2 px; at the 420 px minimum
		// that is 0.72 × 410 − 2 ≈ 293.2 px.
		return StringUtil.concatenate(0.7200000000000001 * (offsetWidth - 10) - 2, Style.Unit.PX);
	}

	/**
	 * Sets minimum size to regex view widgets.
	 * 
	 * @param hocrTextLabel {@link Label} hocr text label
	 * @param preDefinedRegexListView {@link ListView}
	 */
	private void setMinimumSizeOfWidgets(final Label hocrTextLabel, final ListView<String, String> preDefinedRegexListView) {
		// Setting the minimum and the current size to the same values means the dialog opens at
		// 420 × 390 and cannot be shrunk below that.
		dialogWindow.setMinWidth(MINIMUM_WIDTH_DIALOG_BOX);
		dialogWindow.setMinHeight(MINIMUM_HEIGHT_DIALOG_BOX);
		dialogWindow.setHeight(MINIMUM_HEIGHT_DIALOG_BOX);
		dialogWindow.setWidth(MINIMUM_WIDTH_DIALOG_BOX);
		hocrTextLabel.setHeight(getHOCRTextLabelHeight(MINIMUM_HEIGHT_DIALOG_BOX));
		hocrTextLabel.setWidth(getHOCRTextLabelWidth(MINIMUM_WIDTH_DIALOG_BOX));
		preDefinedRegexListView.setWidth(getListViewWidth(MINIMUM_WIDTH_DIALOG_BOX));
	}

	/**
	 * Adds listener to the dialog.
	 * 
	 * @param overlayClickEvent {@link OverlayClickEvent}
	 */
	private void addDialogListener(final OverlayClickEvent overlayClickEvent) {
		// The listener closes over the overlay event, so OK knows whether to fill the key or the
		// value pattern.
		dialogWindow.setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				RegexSampleType regexSampleType = suggestRegexView.getRegexSampleType();

				// Only PREDEFINED and CUSTOM are handled; with any other sample type, OK does
				// nothing and the dialog stays open.
				switch (regexSampleType) {
					case PREDEFINED:
						handlePredefinedSampleEvent();
						break;
					case CUSTOM:
						handleCustomTypeEvent();
						break;
				}
			}

			/**
			 * handles Custom Type Event.
			 */
			private void handleCustomTypeEvent() {
				// Local field checks run first; only if they pass is the regex sent to the
				// server-side isValidRegexPattern check.
				final String suggestedRegex = suggestRegexView.getSuggestedRegex();
				if (suggestRegexView.isCustomRegexFieldsValid()) {
					// The screen stays masked while the RPC runs; both callbacks unmask it before
					// doing anything else.
					ScreenMaskUtility.maskScreen(); // maskscreen
					presenter.getController().getRpcService().isValidRegexPattern(suggestedRegex, new AsyncCallback<Boolean>() {

						@Override
						public void onSuccess(Boolean isValidRegexProvided) {
							ScreenMaskUtility.unmaskScreen(); // unmaskscreen
							if (isValidRegexProvided) {
								// The dialog closes only for a regex the server accepts; a
								// rejected regex or a failed call leaves it open with the
								// suggestion box marked invalid.
								dialogWindow.hide();
								// A key overlay fills the key pattern, a filter overlay sets
								// nothing, and any other overlay fills the value pattern.
								if (ImageOverlayType.KEY_OVERLAY.equals(overlayClickEvent.getImageOverlayType())) {
									inputView.setKeyPattern(suggestedRegex, false);
									inputView.validateKeyPattern();
								} else if (ImageOverlayType.FILTER_OVERLAY.equals(overlayClickEvent.getImageOverlayType())) {
									// Value not set in filter overlay
								} else {
									inputView.setValuePattern(suggestedRegex, false);
									inputView.validateValuePattern();
								}

								// If CheckBox is checked
								if (suggestRegexView.getCustomRegexTypeView().getRegexPoolGroupAddCheckBox().getValue()) {
									RegexGroupDTO regexGroupDTO = suggestRegexView.getCustomRegexTypeView()
											.getSelectedRegexGroupDTO();
									// A group that does not exist yet gets a fresh identifier and
									// an empty pattern set before the insert.
									if (regexGroupDTO.isNew()) {
										updateRegexGroupDTOObject(regexGroupDTO);
									}
									// The pattern and description here replace the empty defaults
									// set by createRegexPatternDTOObject.
									RegexPatternDTO regexPatternDTO = createRegexPatternDTOObject(regexGroupDTO);
									regexPatternDTO.setPattern(suggestedRegex);
									regexPatternDTO.setDescription(suggestRegexView.getCustomRegexTypeView().getRegexDescription());
									presenter.getController().getRpcService()
											.insertRegexPattern(regexPatternDTO, regexGroupDTO, new AsyncCallback<Boolean>() {

												@Override
												public void onSuccess(Boolean isRegexPatternInserted) {
													// A null result is treated as a failed insert.
													if (isRegexPatternInserted != null && isRegexPatternInserted) {
														Message.display(LocaleDictionary.getMessageValue("message"),
																LocaleDictionary.getMessageValue("regex_added_successfully"));

													} else {
														DialogUtil.showMessageDialog(
																LocaleDictionary.getConstantValue("error_title"),
																LocaleDictionary
																		.getMessageValue("an_error_occurred_while_adding_regex"),
																DialogIcon.ERROR);
													}
												}

												@Override
												public void onFailure(Throwable caught) {
													DialogUtil.showMessageDialog(
															LocaleDictionary.getConstantValue("error_title"),
															LocaleDictionary.getMessageValue("an_error_occurred_while_adding_regex"),
															DialogIcon.ERROR);

												}
											});
								}

							} else {
								suggestRegexView.getCustomRegexTypeView().getRegexSuggestionBox()
										.markInvalid(LocaleDictionary.getMessageValue("invalid_regex"));
							}
						}

						@Override
						public void onFailure(Throwable caught) {
							ScreenMaskUtility.unmaskScreen(); // unmaskscreen
							suggestRegexView.getCustomRegexTypeView().getRegexSuggestionBox()
									.markInvalid(LocaleDictionary.getMessageValue("invalid_regex"));
						}
					});

				}
			}

			// Prepares a new group with a random identifier, an empty insertion-ordered pattern
			// set and the unselected state.
			final void updateRegexGroupDTOObject(RegexGroupDTO regexGroupDTO) {
				regexGroupDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
				regexGroupDTO.setRegexPatternDTOs(new LinkedHashSet<RegexPatternDTO>());
				regexGroupDTO.setSelected(false);
			}

			// Creates a pattern marked as new, linked to the given group, with a random identifier
			// and an empty pattern and description that the caller fills in.
			final RegexPatternDTO createRegexPatternDTOObject(RegexGroupDTO regexGroupDTO) {
				RegexPatternDTO regexPatternDTO = new RegexPatternDTO();
				regexPatternDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
				regexPatternDTO.setNew(true);
				regexPatternDTO.setSelected(false);
				regexPatternDTO.setRegexGroupDTO(regexGroupDTO);
				regexPatternDTO.setPattern("");
				regexPatternDTO.setDescription("");
				return regexPatternDTO;
			}

			/**
			 * Handles predefined type sample regex.
			 */
			private void handlePredefinedSampleEvent() {
				// The predefined path makes no RPC; the regex is applied as soon as the local
				// field checks pass.
				String regex = suggestRegexView.getSelectedPredefinedType();
				if (suggestRegexView.isPreDefinedFieldsValid()) {
					dialogWindow.hide();
					if (ImageOverlayType.KEY_OVERLAY.equals(overlayClickEvent.getImageOverlayType())) {
						inputView.setKeyPattern(regex, false);
						inputView.validateKeyPattern();
					} else if (ImageOverlayType.FILTER_OVERLAY.equals(overlayClickEvent.getImageOverlayType())) {
						// Nothing to do
					} else {
						inputView.setValuePattern(regex, false);
						inputView.validateValuePattern();
					}
				}
			}

			// Closing or cancelling only hides the dialog; no pattern is applied.
			@Override
			public void onCloseClick() {
				dialogWindow.hide();
			}

			@Override
			public void onCancelClick() {
				dialogWindow.hide();
			}
		});
	}

	/**
	 * For example, a 420 px dialog gives a 360 px label.
	 */
	private String getHOCRTextLabelWidth(int offsetWidth) {
		return StringUtil.concatenate(offsetWidth - HOCR_TEXT_LABEL_WIDTH_LESS_BY, Style.Unit.PX);
	}

	/**
	 * For example, a 390 px dialog gives a 58.5 px label.
	 */
	private String getHOCRTextLabelHeight(int offsetHeight) {
		return StringUtil.concatenate(HOCR_TEXT_LABEL_PART_IN_DIALOG * offsetHeight, Style.Unit.PX);
	}

	/**
	 * Sets position to the dialog.
	 * 
	 * @param left int
	 * @param top int
	 * @param absoluteTop int
	 * @param absoluteLeft int
	 * @param width int
	 */
	protected void setDialogPosition(int left, int top, int absoluteTop, int absoluteLeft, int width) {
		// The browser's client area sets the bounds that the dialog is kept within.
		final int clientHeight = Window.getClientHeight();
		final int clientWidth = Window.getClientWidth();
		// Top adjust
		if (top + dialogWindow.getOffsetHeight() > clientHeight) {
			int spaceOnTop = clientHeight - absoluteTop;
			top = clientHeight - spaceOnTop - dialogWindow.getOffsetHeight() - 5;
		}

		// Left adjust
		if (left + dialogWindow.getOffsetWidth() > clientWidth) {
			left = clientWidth - dialogWindow.getOffsetWidth();
		}

		// Handle if y cordinate is negative
		if (top < 0) {
			top = clientHeight - (clientHeight - absoluteTop);
			if (top + dialogWindow.getOffsetHeight() > clientHeight) {
				top = clientHeight - dialogWindow.getOffsetHeight() - 5;
			}
		}
		dialogWindow.setPosition(left, top);
	}

}

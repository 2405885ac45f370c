/*
 * Builds and drives a GWT/GXT form that edits one advanced table extraction rule and the settings
 * of each of its columns. UiBinder creates the widgets, and the constructor then applies labels
 * and styles, DOM ids, value-change handlers and regex validators, in that order. Table-level
 * inputs only raise a dirty event on the batch class event bus. Column-level inputs write straight
 * into the TableColumnExtractionRuleDTO that the presenter maps to the column name shown in
 * tableColumnValue. A shared one-shot flag lets regexes chosen from the pool or builder skip the
 * mark-invalid step that typed edits trigger.
 */
package com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvancedTableColumnExtractionDirtyEvent;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.tablecolumnextraction.advancedtablecolumnextractionrule.AdvancedTableColumnExtractionInputPresenter;
import com.telrinex.gxt.admin.client.view.regexPool.RegexGroupSelectionGridView;
import com.telrinex.gxt.admin.client.view.regexbuilder.RegexBuilderView;
import com.telrinex.gxt.admin.client.widget.RegexComboBox;
import com.telrinex.gxt.admin.client.widget.RegexComboBoxHandler;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.FileType;
import com.telrinex.gxt.core.shared.dto.TableColumnExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionAPIModel;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.FramedPanel;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CollapseEvent;
import com.sencha.gxt.widget.core.client.event.ExpandEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.FieldLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is an inline view class which takes input from user corresponding to extraction rule.
 * 
 */
public class AdvancedTableColumnExtractionInputView extends
		AdvancedTableColumnExtractionInlineView<AdvancedTableColumnExtractionInputPresenter> {

	/**
	 * CSS class names and widths below are applied in setTextAndCSS; width strings are CSS
	 * lengths, either percentages of the parent or pixels.
	 */
	private static final String ADV_TCER_INPUT_PANEL = "advTCERInputPanel";

	private static final String ADV_EXTRACTION_FRAMED_PANEL = "advExtractionFramedPanel";

	private static final String TABLE_COLUMN_CHECK_BOX_STYLE = "tableColumnCheckBoxStyle";

	private static final String ADV_TCER_INPUT_FIELD = "advTCERInputField";

	private static final String ADV_TCER_INPUT_CHECK_BOXLABEL = "advTCERInputCheckBoxlabel";

	/**
	 * Width given to the table repetition, multi-line and two-column layout field labels.
	 */
	private static final String LABEL_WIDTH = "70%";

	private static final String ADV_TCER_INPUTLABEL_TABLE_EXTRACTION_API = "advTCERInputlabelTableExtractionApi";

	private static final String ADV_TABLE_REPETITIONLABEL = "advTableRepetitionlabel";

	private static final String ADV_TCER_INPUTLABEL = "advTCERInputlabel";

	/**
	 * Width shared by the column-level checkbox labels (new row anchor, required, currency, use
	 * default) and by their checkboxes.
	 */
	private static final String CHECK_LABEL_WIDTH = "25%";

	/**
	 * Holds two class names in one string, so the three API option captions get both classes.
	 */
	private static final String TEXT_CENTER_STYLE_UN_SELECTED = "textCenterStyle unSelected";

	private static final String TEXT_CENTER_STYLE = "textCenterStyle";

	/**
	 * Widths of the three table extraction API option containers and of their OR/AND combos.
	 */
	private static final String REGEX_CONTAINER_WIDTH = "22%";

	private static final String COMBO_WIDTH = "56px";

	private static final String COLUMN_HEADER_CONTAINER_WIDTH = "18%";

	private static final String COLUMN_COORDINATES_CONTAINER_WIDTH = "23%";

	interface Binder extends UiBinder<Widget, AdvancedTableColumnExtractionInputView> {
	}

	/**
	 * Created once through GWT deferred binding and shared by all instances.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * Collapsible panel for the table-level fields; collapsing or expanding it recomputes the
	 * column panel height.
	 */
	@UiField
	protected ContentPanel extractionRule;

	/**
	 * Collapsible panel for the per-column fields; its pixel height is computed in
	 * setColumnConfigurationHeight from the space left below extractionRule.
	 */
	@UiField
	protected ContentPanel columnConfigurations;

	/**
	 * Outer frame of the form; its heading is set by setHeadingText and its height is forced to
	 * this view's own height before the column panel is sized.
	 */
	@UiField
	protected FramedPanel advExtrRuleFramedPanel;

	@UiField
	protected VerticalLayoutContainer advTableColumnExtractionInputPanel;

	@UiField
	protected HorizontalLayoutContainer advTableColumnExtractionApiContainer;

	@UiField
	protected FieldLabel ruleName;

	@UiField
	protected TextField ruleNameTextBox;

	@UiField
	protected FieldLabel startPattern;

	/**
	 * Regex combos for the table-level patterns; each gets the regex validator and, through
	 * setComponents, the shared regex builder and pool.
	 */
	@UiField
	protected RegexComboBox startPatternComboBox;

	@UiField
	protected FieldLabel endPattern;

	@UiField
	protected RegexComboBox endPatternComboBox;

	@UiField
	protected FieldLabel rowExclusionPattern;

	@UiField
	protected RegexComboBox rowExclusionPatternComboBox;

	@UiField
	protected FieldLabel tableRepetition;

	@UiField
	protected CheckBox tableRepetitionValue;

	@UiField
	protected FieldLabel tableMultiLine;

	@UiField
	protected CheckBox tableMultiLineValue;
	
	@UiField
	protected FieldLabel twoColumnLayout;

	@UiField
	protected CheckBox twoColumnLayoutValue;

	@UiField
	protected FieldLabel tableExtractionApi;

	/**
	 * Plain label used as the caption of the column coordinates option, beside its checkbox.
	 */
	@UiField
	protected Label columnCoordinatesButton;

	/**
	 * Combines column coordinates with column header; holds only OR or AND and starts at OR.
	 */
	@UiField
	protected ComboBox columnHeaderCombo;

	@UiField
	protected Label columnHeaderButton;

	/**
	 * Combines column header with regex extraction; same OR/AND choices and default as
	 * columnHeaderCombo.
	 */
	@UiField
	protected ComboBox regexExtractionCombo;

	@UiField
	protected Label regexExtractionButton;

	@UiField
	protected CheckBox columnCoordinatesCheckBox;

	@UiField
	protected CheckBox columnHeaderCheckBox;

	@UiField
	protected CheckBox regexExtractionCheckBox;

	@UiField
	protected VerticalLayoutContainer columnCoordinatesContainer;

	@UiField
	protected VerticalLayoutContainer columnHeaderContainer;

	@UiField
	protected VerticalLayoutContainer regexExtractionContainer;

	@UiField
	protected FieldLabel tableColumnLabel;

	/**
	 * Lists the loaded column names; its current text is the key every column-level handler uses
	 * to look up the DTO in the presenter map.
	 */
	@UiField
	protected ComboBox tableColumnValue;

	/**
	 * Created here rather than bound from the template; setTextAndCSS and setWidgetIDs still give
	 * it text, style and id.
	 */
	protected FieldLabel imageNameLabel = new FieldLabel();

	protected Label imageName = new Label();

	@UiField
	protected FieldLabel startCoordinateLabel;

	/**
	 * Read-only field shown to the user; the plain startCoordinate field below is hidden in
	 * setTextAndCSS.
	 */
	@UiField
	protected TextField startCoordinateUnion;

	@UiField
	protected TextField startCoordinate;

	@UiField
	protected FieldLabel endCoordinateLabel;

	@UiField
	protected TextField endCoordinateUnion;

	@UiField
	protected TextField endCoordinate;

	@UiField
	protected FieldLabel tableColumnPatternLabel;

	/**
	 * Per-column regex combos; their change handlers write the raw text into the selected column's
	 * DTO.
	 */
	@UiField
	protected RegexComboBox tableColumnPatternValue;

	@UiField
	protected FieldLabel tableColumnBetweenLeftLabel;

	@UiField
	protected RegexComboBox tableColumnBetweenLeftValue;

	@UiField
	protected FieldLabel tableColumnBetweenRightLabel;

	@UiField
	protected RegexComboBox tableColumnBetweenRightValue;

	@UiField
	protected FieldLabel tableColumnHeaderPatternLabel;

	@UiField
	protected RegexComboBox tableColumnHeaderPatternValue;

	@UiField
	protected FieldLabel tableColumnExtractDataLabel;

	/**
	 * Offers every loaded column except the selected one; rebuilt by
	 * setTableColumnExtractDataValue on each column selection.
	 */
	@UiField
	protected ComboBox tableColumnExtractDataValue;

	@UiField
	protected FieldLabel tableColumnNewLineAnchorLabel;

	/**
	 * Stored in the DTO through setMandatory; the handlers keep it and tableColumnRequiredValue
	 * from both being checked.
	 */
	@UiField
	protected CheckBox tableColumnNewLineAnchorValue;

	@UiField
	protected FieldLabel tableColumnRequiredLabel;

	@UiField
	protected CheckBox tableColumnRequiredValue;

	@UiField
	protected FieldLabel tableColumnCurrencyLabel;

	@UiField
	protected CheckBox tableColumnCurrencyValue;
	
	@UiField
	protected FieldLabel useDefaultConfigurationLabel;

	/**
	 * When checked, copies the default required, anchor and currency values into the form and
	 * disables those three checkboxes.
	 */
	@UiField
	protected CheckBox useDefaultConfigurationValue;

	/**
	 * One shared instance is registered on many text and combo fields, so every change there just
	 * marks the rule dirty.
	 */
	private ValueChangeHandler<String> dirtyChangeHandler;
	/**
	 * Checkbox counterpart of dirtyChangeHandler.
	 */
	private ValueChangeHandler<Boolean> dirtyChangeHandlerCheckBox;

	/**
	 * One-shot flag shared by every regex combo. It is set when a regex comes from the pool or
	 * builder, and cleared once that selection has been applied.
	 */
	private boolean isRegexPoolOrBuilderUsed = false;

	/**
	 * Column names in load order, rebuilt by setTableColumnExtractionRuleList and used as the
	 * source list for the extract-data combo.
	 */
	private List<String> columnList = new ArrayList<String>();

	public AdvancedTableColumnExtractionInputView() {
		// Must run first: it fills the @UiField fields that every later step uses.
		initWidget(BINDER.createAndBindUi(this));

		// Both dirty handlers must exist before addComboBoxHandlers registers them below.
		dirtyChangeHandler = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				setDirty();

			}
		};

		dirtyChangeHandlerCheckBox = new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				setDirty();

			}
		};

		// The OR defaults set here fire change events before any handler is registered, so they
		// raise no dirty event.
		setTextAndCSS();
		setWidgetIDs();
		addComboBoxHandlers();
		addValidators();
	}

	/**
	 * Raises the dirty event only while attached, so setup and data loading before onLoad leave
	 * the rule clean.
	 */
	private void setDirty() {
		if (isAttached()) {
			final AdvancedTableColumnExtractionDirtyEvent advancedTableColumnExtractionDirtyEvent = new AdvancedTableColumnExtractionDirtyEvent(
					true);
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(advancedTableColumnExtractionDirtyEvent);
		}
	}

	private void addValidators() {
		// The rule name must be non-empty; the seven regex combos get the change-driven validator
		// from addRegexValidator.
		ruleNameTextBox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("mandatory_fields_error_msg")));
		addRegexValidator(this.startPatternComboBox);
		addRegexValidator(this.endPatternComboBox);
		addRegexValidator(this.rowExclusionPatternComboBox);
		addRegexValidator(this.tableColumnHeaderPatternValue);
		addRegexValidator(this.tableColumnPatternValue);
		addRegexValidator(this.tableColumnBetweenLeftValue);
		addRegexValidator(this.tableColumnBetweenRightValue);
	}

	private void setTextAndCSS() {
		extractionRule.setHeading(LocaleDictionary.getConstantValue("label_extraction_rule"));
		extractionRule.addStyleName("dialogBoxHeaderStyle");
		columnConfigurations.setHeading(LocaleDictionary.getConstantValue("label_column_configuration"));
		columnConfigurations.addStyleName("dialogBoxHeaderStyle");
		tableColumnLabel.setText(LocaleDictionary.getConstantValue("label_table_column"));
		tableExtractionApi.setText(LocaleDictionary.getConstantValue("label_table_extraction_api"));
		columnCoordinatesButton.setText(LocaleDictionary.getConstantValue("label_column_coordinates"));
		columnCoordinatesContainer.setWidth(COLUMN_COORDINATES_CONTAINER_WIDTH);
		columnCoordinatesButton.setWordWrap(true);
		columnHeaderButton.setText(LocaleDictionary.getConstantValue("label_column_header"));
		columnHeaderButton.setWordWrap(true);
		columnHeaderContainer.setWidth(COLUMN_HEADER_CONTAINER_WIDTH);
		columnHeaderCombo.setWidth(COMBO_WIDTH);

		// Both combos hold just OR and AND, and forced selection keeps the typed text to one of
		// them.
		columnHeaderCombo.add("OR");
		columnHeaderCombo.add("AND");

		regexExtractionCombo.add("OR");
		regexExtractionCombo.add("AND");

		// TriggerAction.ALL makes the trigger list every item instead of filtering by the typed
		// text.
		columnHeaderCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		columnHeaderCombo.setForceSelection(true);

		regexExtractionCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		regexExtractionCombo.setForceSelection(true);

		// Value and text are both set so the displayed text matches the selected value.
		columnHeaderCombo.setValue("OR", true);
		columnHeaderCombo.setText("OR");
		regexExtractionCombo.setValue("OR", true);
		regexExtractionCombo.setText("OR");

		regexExtractionCombo.setWidth(COMBO_WIDTH);
		regexExtractionContainer.setWidth(REGEX_CONTAINER_WIDTH);
		regexExtractionButton.setText(LocaleDictionary.getConstantValue("label_regex_extraction"));
		ruleName.setText(LocaleDictionary.getConstantValue("label_rule_name"));
		// The centering class goes on each checkbox's parent container, not on the checkbox.
		columnCoordinatesCheckBox.getParent().addStyleName(TEXT_CENTER_STYLE);
		columnHeaderCheckBox.getParent().addStyleName(TEXT_CENTER_STYLE);
		regexExtractionCheckBox.getParent().addStyleName(TEXT_CENTER_STYLE);
		columnCoordinatesButton.addStyleName(TEXT_CENTER_STYLE_UN_SELECTED);
		columnHeaderButton.addStyleName(TEXT_CENTER_STYLE_UN_SELECTED);
		regexExtractionButton.addStyleName(TEXT_CENTER_STYLE_UN_SELECTED);

		addClickHandlers();

		startPattern.setText(LocaleDictionary.getConstantValue("label_start_pattern"));
		endPattern.setText(LocaleDictionary.getConstantValue("label_end_pattern"));
		rowExclusionPattern.setText(LocaleDictionary.getConstantValue("label_row_exclusion_pattern"));
		tableRepetition.setText(LocaleDictionary.getConstantValue("label_column_table_repetition"));
		tableMultiLine.setText(LocaleDictionary.getConstantValue("label_column_table_multiline"));
		twoColumnLayout.setText(LocaleDictionary.getConstantValue("label_column_two_column_layout"));
		imageNameLabel.setText(LocaleDictionary.getConstantValue("label_image_name"));
		startCoordinateLabel.setText(LocaleDictionary.getConstantValue("label_start_coordinate"));
		endCoordinateLabel.setText(LocaleDictionary.getConstantValue("label_end_coordinate"));
		tableColumnPatternLabel.setText(LocaleDictionary.getConstantValue("label_column_pattern"));
		tableColumnBetweenLeftLabel.setText(LocaleDictionary.getConstantValue("label_pattern_left"));
		tableColumnBetweenRightLabel.setText(LocaleDictionary.getConstantValue("label_pattern_right"));
		tableColumnHeaderPatternLabel.setText(LocaleDictionary.getConstantValue("label_column_header_pattern"));
		tableColumnNewLineAnchorLabel.setText(LocaleDictionary.getConstantValue("label_new_row_anchor"));
		tableColumnNewLineAnchorLabel.setWidth(CHECK_LABEL_WIDTH);
		tableColumnNewLineAnchorValue.setWidth(CHECK_LABEL_WIDTH);
		tableColumnRequiredLabel.setWidth(CHECK_LABEL_WIDTH);
		tableColumnRequiredValue.setWidth(CHECK_LABEL_WIDTH);
		tableColumnRequiredLabel.setText(LocaleDictionary.getConstantValue("label_required"));
		tableColumnExtractDataLabel.setText(LocaleDictionary.getConstantValue("label_extract_data_from_column"));
		tableColumnCurrencyLabel.setWidth(CHECK_LABEL_WIDTH);
		tableColumnCurrencyValue.setWidth(CHECK_LABEL_WIDTH);
		tableColumnCurrencyLabel.setText(LocaleDictionary.getConstantValue("label_currency"));
		useDefaultConfigurationLabel.setWidth(CHECK_LABEL_WIDTH);
		useDefaultConfigurationValue.setWidth(CHECK_LABEL_WIDTH);
		useDefaultConfigurationLabel.setText(LocaleDictionary.getConstantValue("use_default_configuration"));

		tableColumnNewLineAnchorValue.addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		tableRepetitionValue.addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		tableMultiLineValue.addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		twoColumnLayoutValue.addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		tableColumnRequiredValue.addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		getTableColumnCurrencyValue().addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		getUseDefaultConfigurationValue().addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		advExtrRuleFramedPanel.addStyleName(ADV_EXTRACTION_FRAMED_PANEL);
		advExtrRuleFramedPanel.addStyleName("dialogBoxHeaderStyle");
		advTableColumnExtractionInputPanel.addStyleName(ADV_TCER_INPUT_PANEL);
		ruleName.addStyleName(ADV_TCER_INPUTLABEL);
		startPattern.addStyleName(ADV_TCER_INPUTLABEL);
		endPattern.addStyleName(ADV_TCER_INPUTLABEL);
		rowExclusionPattern.addStyleName(ADV_TCER_INPUTLABEL);
		tableRepetition.addStyleName(ADV_TCER_INPUTLABEL);
		tableRepetition.addStyleName(ADV_TABLE_REPETITIONLABEL);
		tableRepetition.setWidth(LABEL_WIDTH);
		tableMultiLine.addStyleName(ADV_TCER_INPUTLABEL);
		tableMultiLine.addStyleName(ADV_TABLE_REPETITIONLABEL);
		tableMultiLine.setWidth(LABEL_WIDTH);
		twoColumnLayout.addStyleName(ADV_TCER_INPUTLABEL);
		twoColumnLayout.addStyleName(ADV_TABLE_REPETITIONLABEL);
		twoColumnLayout.setWidth(LABEL_WIDTH);
		tableExtractionApi.addStyleName(ADV_TCER_INPUTLABEL_TABLE_EXTRACTION_API);
		tableColumnLabel.addStyleName(ADV_TCER_INPUTLABEL);
		imageNameLabel.addStyleName(ADV_TCER_INPUTLABEL);
		startCoordinateLabel.addStyleName(ADV_TCER_INPUTLABEL);
		endCoordinateLabel.addStyleName(ADV_TCER_INPUTLABEL);
		tableColumnPatternLabel.addStyleName(ADV_TCER_INPUTLABEL);
		tableColumnBetweenLeftLabel.addStyleName(ADV_TCER_INPUTLABEL);
		tableColumnBetweenRightLabel.addStyleName(ADV_TCER_INPUTLABEL);
		tableColumnHeaderPatternLabel.addStyleName(ADV_TCER_INPUTLABEL);
		tableColumnNewLineAnchorLabel.addStyleName(ADV_TCER_INPUT_CHECK_BOXLABEL);
		tableColumnRequiredLabel.addStyleName(ADV_TCER_INPUT_CHECK_BOXLABEL);
		tableColumnCurrencyLabel.addStyleName(ADV_TCER_INPUT_CHECK_BOXLABEL);
		useDefaultConfigurationLabel.addStyleName(ADV_TCER_INPUT_CHECK_BOXLABEL);
		tableColumnExtractDataLabel.addStyleName(ADV_TCER_INPUTLABEL);
		ruleNameTextBox.addStyleName(ADV_TCER_INPUT_FIELD);
		startPatternComboBox.addStyleName(ADV_TCER_INPUT_FIELD);
		endPatternComboBox.addStyleName(ADV_TCER_INPUT_FIELD);
		rowExclusionPatternComboBox.addStyleName(ADV_TCER_INPUT_FIELD);
		tableColumnValue.addStyleName(ADV_TCER_INPUT_FIELD);
		tableColumnHeaderPatternValue.addStyleName(ADV_TCER_INPUT_FIELD);
		tableColumnPatternValue.addStyleName(ADV_TCER_INPUT_FIELD);
		tableColumnBetweenLeftValue.addStyleName(ADV_TCER_INPUT_FIELD);
		tableColumnBetweenRightValue.addStyleName(ADV_TCER_INPUT_FIELD);
		tableColumnExtractDataValue.addStyleName(ADV_TCER_INPUT_FIELD);
		imageName.addStyleName(ADV_TCER_INPUT_FIELD);
		// The plain coordinate fields are hidden and the union fields read-only, so coordinates
		// only change through setColStartCoord and the related setters.
		startCoordinate.setVisible(false);
		startCoordinateUnion.addStyleName(ADV_TCER_INPUT_FIELD);
		endCoordinate.setVisible(false);
		endCoordinateUnion.addStyleName(ADV_TCER_INPUT_FIELD);
		startCoordinateUnion.setReadOnly(true);
		endCoordinateUnion.setReadOnly(true);

		// Collapsing or expanding either panel changes the space left for the column panel, so
		// each of the four handlers recomputes its height.
		extractionRule.addCollapseHandler(new CollapseEvent.CollapseHandler() {

			@Override
			public void onCollapse(final CollapseEvent event) {
				setColumnConfigurationHeight();
			}
		});

		extractionRule.addExpandHandler(new ExpandEvent.ExpandHandler() {
			@Override
			public void onExpand(final ExpandEvent event) {
				setColumnConfigurationHeight();
			}
		});

		columnConfigurations.addExpandHandler(new ExpandEvent.ExpandHandler() {
			@Override
			public void onExpand(final ExpandEvent event) {
				setColumnConfigurationHeight();
			}
		});

		columnConfigurations.addCollapseHandler(new CollapseEvent.CollapseHandler() {
			@Override
			public void onCollapse(final CollapseEvent event) {
				setColumnConfigurationHeight();
			}
		});
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// Expands both panels 200 ms after attach; the expand handlers then schedule another
		// height recompute once the panels have their full size.
		final Timer expandTimer = new Timer() {
			@Override
			public void run() {
				extractionRule.expand();
				columnConfigurations.expand();

			}
		};
		expandTimer.schedule(200);
		// Runs before the delayed expand, so the height is first computed from the panels' current
		// state and corrected after expansion.
		setColumnConfigurationHeight();
		// Fires a dirty event with false so the rule starts clean each time the view is shown.
		final AdvancedTableColumnExtractionDirtyEvent advancedTableColumnExtractionDirtyEvent = new AdvancedTableColumnExtractionDirtyEvent(
				false);
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(advancedTableColumnExtractionDirtyEvent);
	}

	private void setColumnConfigurationHeight() {
		// Offset heights are only meaningful while attached, so a detached view skips the resize.
		if (this == null || !isAttached()) {
			return;
		}
		// Deferred by 100 ms so the layout has settled before offset heights are read.
		final Timer heightTimer = new Timer() {
			@Override
			public void run() {
				// Sizes the frame to this view first, so the frame height read next reflects the
				// space actually available.
				advExtrRuleFramedPanel.setHeight(getOffsetHeight());
				int height = advExtrRuleFramedPanel.getOffsetHeight() - advExtrRuleFramedPanel.getHeader().getOffsetHeight();
				// Reducing total height by 3% of itself and a few pixels for borders
				height = (int) (height - 2 * 2 - (0.03 * height));
				height = height - extractionRule.getOffsetHeight() - 10;
				height = height - advExtrRuleFramedPanel.getHeader().getOffsetHeight() - 10 - 2 - 1;
				columnConfigurations.setHeight(String.valueOf(height) + Style.Unit.PX);
				// Makes the frame lay out its children again with the new column panel height.
				advExtrRuleFramedPanel.forceLayout();
			}
		};
		heightTimer.schedule(100);
	}

	@Override
	public int getOffsetHeight() {
		return super.getOffsetHeight();
	}

	private void addClickHandlers() {

	}

	private void setWidgetIDs() {
		// Each widget gets a fixed DOM id equal to its field name.
		WidgetUtil.setID(advTableColumnExtractionInputPanel, "advTableColumnExtractionInputPanel");
		WidgetUtil.setID(tableColumnLabel, "tableColumnLabel");
		WidgetUtil.setID(tableColumnValue, "tableColumnValue");
		WidgetUtil.setID(imageNameLabel, "imageNameLabel");
		WidgetUtil.setID(imageName, "imageName");
		WidgetUtil.setID(startCoordinateLabel, "startCoordinateLabel");
		WidgetUtil.setID(startCoordinate, "startCoordinate");
		WidgetUtil.setID(startCoordinateUnion, "startCoordinateUnion");
		WidgetUtil.setID(endCoordinateLabel, "endCoordinateLabel");
		WidgetUtil.setID(endCoordinate, "endCoordinate");
		WidgetUtil.setID(endCoordinateUnion, "endCoordinateUnion");
		WidgetUtil.setID(tableColumnPatternLabel, "tableColumnPatternLabel");
		WidgetUtil.setID(tableColumnBetweenLeftLabel, "tableColumnBetweenLeftLabel");
		WidgetUtil.setID(tableColumnBetweenRightLabel, "tableColumnBetweenRightLabel");
		WidgetUtil.setID(tableColumnHeaderPatternLabel, "tableColumnHeaderPatternLabel");
		WidgetUtil.setID(tableColumnNewLineAnchorLabel, "tableColumnNewLineAnchorLabel");
		WidgetUtil.setID(tableColumnRequiredLabel, "tableColumnRequiredLabel");
		WidgetUtil.setID(tableColumnCurrencyLabel, "tableColumnCurrencyLabel");
		WidgetUtil.setID(tableColumnExtractDataLabel, "tableColumnExtractDataLabel");
		WidgetUtil.setID(useDefaultConfigurationLabel, "useDefaultConfigurationLabel");
		WidgetUtil.setID(tableColumnPatternValue, "tableColumnPatternValue");
		WidgetUtil.setID(tableColumnBetweenLeftValue, "tableColumnBetweenLeftValue");
		WidgetUtil.setID(tableColumnBetweenRightValue, "tableColumnBetweenRightValue");
		WidgetUtil.setID(tableColumnHeaderPatternValue, "tableColumnHeaderPatternValue");
		WidgetUtil.setID(tableColumnNewLineAnchorValue, "tableColumnNewLineAnchorValue");
		WidgetUtil.setID(tableRepetitionValue, "tableRepetitionValue");
		WidgetUtil.setID(tableMultiLineValue, "tableMultiLineValue");
		WidgetUtil.setID(twoColumnLayoutValue, "twoColumnLayoutValue");
		WidgetUtil.setID(tableColumnRequiredValue, "tableColumnRequiredValue");
		WidgetUtil.setID(getTableColumnCurrencyValue(), "tableColumnCurrencyValue");
		WidgetUtil.setID(tableColumnExtractDataValue, "tableColumnExtractDataValue");
		WidgetUtil.setID(useDefaultConfigurationValue, "useDefaultConfigurationValue");
	}

	private void addComboBoxHandlers() {
		// Selecting a column tells the presenter which column is active and rebuilds the
		// extract-data choices without it.
		tableColumnValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				int selectedIndex = tableColumnValue.getSelectedIndex();
				// getSelectedIndex is -1 when the text matches no store item, and then nothing
				// changes.
				if (-1 != selectedIndex) {
					String selectedColumn = tableColumnValue.getStore().get(selectedIndex);
					presenter.setSelectedTableColumnExtractionRuleDTO(selectedColumn);
					setTableColumnExtractDataValue(selectedColumn);
				}
			}
		});

		// This and the following column-level handlers need tableColumnValue's text to name a
		// column that setTableColumnExtractionRuleList put into the presenter map.
		tableColumnPatternValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				final TableColumnExtractionRuleDTO ruleDTO = presenter.getColumnNameToDTOMap().get(tableColumnValue.getText());
				// Stores the raw text as typed; regex checking is left to the validator added in
				// addRegexValidator.
				ruleDTO.setColumnPattern(tableColumnPatternValue.getText());
			}
		});

		tableColumnBetweenLeftValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				final TableColumnExtractionRuleDTO ruleDTO = presenter.getColumnNameToDTOMap().get(tableColumnValue.getText());
				ruleDTO.setBetweenLeft(tableColumnBetweenLeftValue.getText());
			}
		});

		tableColumnBetweenRightValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				final TableColumnExtractionRuleDTO ruleDTO = presenter.getColumnNameToDTOMap().get(tableColumnValue.getText());
				ruleDTO.setBetweenRight(tableColumnBetweenRightValue.getText());
			}
		});

		tableColumnHeaderPatternValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				final TableColumnExtractionRuleDTO ruleDTO = presenter.getColumnNameToDTOMap().get(tableColumnValue.getText());
				ruleDTO.setColumnHeaderPattern(tableColumnHeaderPatternValue.getText());
			}
		});

		// New row anchor and required exclude each other: checking the anchor while required is on
		// clears required.
		tableColumnNewLineAnchorValue.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {

				if (event.getValue() && tableColumnRequiredValue.getValue()) {
					// Fires the event, so the required handler runs with false and writes required
					// = false into the DTO.
					tableColumnRequiredValue.setValue(false, true);
					Message.display(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("select_mandatory_option_required_set"));
				}
				final TableColumnExtractionRuleDTO ruleDTO = presenter.getColumnNameToDTOMap().get(tableColumnValue.getText());
				// The anchor state is stored in the DTO's mandatory property.
				ruleDTO.setMandatory(tableColumnNewLineAnchorValue.getValue());
			}
		});

		tableColumnExtractDataValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				final TableColumnExtractionRuleDTO ruleDTO = presenter.getColumnNameToDTOMap().get(tableColumnValue.getText());
				// Uses the combo's value rather than its text, unlike the regex handlers above.
				ruleDTO.setExtractedDataColumnName(tableColumnExtractDataValue.getValue());
			}
		});

		tableColumnRequiredValue.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {

				// Mirror of the anchor handler: checking required clears the anchor and writes
				// mandatory = false through its handler.
				if (event.getValue() && tableColumnNewLineAnchorValue.getValue()) {
					tableColumnNewLineAnchorValue.setValue(false, true);
					Message.display(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("select_required_option_mandatory_set"));
				}
				final TableColumnExtractionRuleDTO ruleDTO = presenter.getColumnNameToDTOMap().get(tableColumnValue.getText());
				ruleDTO.setRequired(tableColumnRequiredValue.getValue());
			}
		});

		getTableColumnCurrencyValue().addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				final TableColumnExtractionRuleDTO ruleDTO = presenter.getColumnNameToDTOMap().get(tableColumnValue.getText());
				ruleDTO.setCurrency(getTableColumnCurrencyValue().getValue());
			}
		});
		
		// Stores the flag in the column's DTO when one is found, copies defaults when checked,
		// then enables or disables the three dependent checkboxes.
		useDefaultConfigurationValue.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				final Map<String, TableColumnExtractionRuleDTO> columnNameToDTOMap = presenter.getColumnNameToDTOMap();
				final TableColumnExtractionRuleDTO ruleDTO = columnNameToDTOMap.get(tableColumnValue.getText());
				final Boolean value = event.getValue();
				if (ruleDTO != null) {
					ruleDTO.setUseDefaultConfiguration(value);
				}
				
				// The defaults come from the controller's selected rule, not from the map lookup
				// above.
				if (value) {
					final TableColumnExtractionRuleDTO tableColumnExtractionRuleDTO = presenter.getController().getSelectedTableColumnExtractionRuleDTO();
					if (tableColumnExtractionRuleDTO != null) {
						final TableColumnInfoDTO tableColumnInfoDTO = tableColumnExtractionRuleDTO.getTableColumnInfoDTO();
						if (tableColumnInfoDTO != null) {
							// Values are set with events, so the handlers above copy them into the
							// DTO and apply the required/anchor exclusion; if both defaults are
							// true, the anchor ends checked and required cleared.
							tableColumnRequiredValue.setValue(tableColumnInfoDTO.isRequired(), true);
							tableColumnNewLineAnchorValue.setValue(tableColumnInfoDTO.isMandatory(), true);
							tableColumnCurrencyValue.setValue(tableColumnInfoDTO.isCurrency(), true);
						}
					}
				}
				// Copying happens before disabling; checked disables the three boxes and unchecked
				// enables them.
				enableDisableAdditionalConfiguration(!value);
			}
		});
		
		
		// table rule start
		ruleNameTextBox.addValueChangeHandler(dirtyChangeHandler);
		// Table-level fields only signal dirty; their data is read back later through this view's
		// getters.
		startPatternComboBox.addValueChangeHandler(dirtyChangeHandler);
		endPatternComboBox.addValueChangeHandler(dirtyChangeHandler);
		rowExclusionPatternComboBox.addValueChangeHandler(dirtyChangeHandler);
		columnCoordinatesCheckBox.addValueChangeHandler(dirtyChangeHandlerCheckBox);
		columnHeaderCombo.addValueChangeHandler(dirtyChangeHandler);
		columnHeaderCheckBox.addValueChangeHandler(dirtyChangeHandlerCheckBox);
		regexExtractionCombo.addValueChangeHandler(dirtyChangeHandler);
		regexExtractionCheckBox.addValueChangeHandler(dirtyChangeHandlerCheckBox);
		tableRepetitionValue.addValueChangeHandler(dirtyChangeHandlerCheckBox);
		tableMultiLineValue.addValueChangeHandler(dirtyChangeHandlerCheckBox);
		twoColumnLayoutValue.addValueChangeHandler(dirtyChangeHandlerCheckBox);
		// table rule end

		// table column Start
		tableColumnHeaderPatternValue.addValueChangeHandler(dirtyChangeHandler);
		tableColumnPatternValue.addValueChangeHandler(dirtyChangeHandler);
		tableColumnPatternValue.addValueChangeHandler(dirtyChangeHandler);
		tableColumnBetweenLeftValue.addValueChangeHandler(dirtyChangeHandler);
		tableColumnBetweenRightValue.addValueChangeHandler(dirtyChangeHandler);
		// The hidden coordinate fields are registered too, so programmatic coordinate changes can
		// also mark the rule dirty.
		startCoordinate.addValueChangeHandler(dirtyChangeHandler);
		startCoordinateUnion.addValueChangeHandler(dirtyChangeHandler);
		endCoordinate.addValueChangeHandler(dirtyChangeHandler);
		endCoordinateUnion.addValueChangeHandler(dirtyChangeHandler);
		tableColumnExtractDataValue.addValueChangeHandler(dirtyChangeHandler);
		// The column-level fields also keep the DTO handlers registered above; those were added
		// first, so they run before these dirty handlers.
		useDefaultConfigurationValue.addValueChangeHandler(dirtyChangeHandlerCheckBox);
		tableColumnNewLineAnchorValue.addValueChangeHandler(dirtyChangeHandlerCheckBox);
		tableColumnRequiredValue.addValueChangeHandler(dirtyChangeHandlerCheckBox);
		getTableColumnCurrencyValue().addValueChangeHandler(dirtyChangeHandlerCheckBox);
		
		// table column end
	}

	/**
	 * Called with the negation of the use-default flag, so checking use default disables these
	 * three boxes.
	 */
	public void enableDisableAdditionalConfiguration(boolean enable) {
		tableColumnNewLineAnchorValue.setEnabled(enable);
		tableColumnRequiredValue.setEnabled(enable);
		tableColumnCurrencyValue.setEnabled(enable);
	}

	public void setColStartCoord(final String coord) {
		// Writes to the hidden field; the visible value comes from setColStartCoordUnion.
		startCoordinate.setText(coord);
	}

	public void setColEndCoord(final String coord) {
		endCoordinate.setText(coord);
	}

	public void setColStartCoordUnion(final String coord) {
		// Sets the read-only field the user sees.
		startCoordinateUnion.setText(coord);
	}

	public void setColEndCoordUnion(final String coord) {
		endCoordinateUnion.setText(coord);
	}

	public void setImageName(String fileName) {
		// An empty name is shown as is; any other name gets its extension replaced.
		if(!fileName.equals("")){
		// A name containing the PDF extension keeps the PDF extension; every other name gets the
		// TIF one, e.g. "page1.jpg" becomes "page1" plus the TIF dotted extension.
		if (fileName.contains(FileType.PDF.getExtension())) {
			fileName = getActualFileName(fileName,FileType.PDF.getExtensionWithDot());
		}else {
			fileName = getActualFileName(fileName, FileType.TIF.getExtensionWithDot());
		}
		}
		imageName.setText(fileName);
	}

	/**
	 * Keeps the text before the first dot and appends the given dotted extension; "a.b.pdf" with
	 * the PDF extension gives "a" plus that extension. The name must contain a dot.
	 */
	String getActualFileName(String fileName, String extension){
		final int dotIndex = fileName.indexOf(".");
		String baseName = fileName.substring(0, dotIndex);
		baseName = baseName.concat(extension);
		return baseName;
	}

	public void setTableColumnExtractionRuleList(final TableExtractionRuleDTO tableExtractionRule) {
		// A null rule or an empty column list leaves the current columns, map and combos
		// untouched.
		if (tableExtractionRule != null) {
			final List<TableColumnExtractionRuleDTO> rules = tableExtractionRule.getTableColumnExtractionRuleDTOs(false);
			if (!CollectionUtil.isEmpty(rules)) {
				// Clears both combos, the name list and the presenter map before refilling, so no
				// column from an earlier rule remains.
				tableColumnValue.clear();
				tableColumnValue.getStore().clear();

				// The extract-data store stays empty here and is filled only when a column is
				// selected.
				tableColumnExtractDataValue.clear();
				tableColumnExtractDataValue.getStore().clear();
				columnList.clear();
				presenter.clearColumnDTOMap();
				for (TableColumnExtractionRuleDTO rule : rules) {
					String columnName = rule.getColumnName();
					String identifier = rule.getIdentifier();
					
					// Rules lacking a column name or identifier are left out of the combo, the map
					// and columnList.
					if(columnName == null || columnName.isEmpty() || identifier== null || identifier.isEmpty()) {
						continue;
					}
					
					// The map entry is keyed by column name, matching the text lookups in the
					// column handlers.
					presenter.addToDtoMap(columnName, rule);
					tableColumnValue.getStore().add(columnName);
					
					columnList.add(columnName);
				}
			}

		}
	}

	public void setTableColumnExtractDataValue(final String columnName) {
		// Example: columnList [Qty, Price, Total] with Price selected gives [Qty, Total]; a null
		// or empty name leaves the combo unchanged.
		if (!StringUtil.isNullOrEmpty(columnName)) {
			tableColumnExtractDataValue.clear();
			tableColumnExtractDataValue.getStore().clear();
			tableColumnExtractDataValue.getStore().addAll(columnList);
			tableColumnExtractDataValue.getStore().remove(columnName);
		}
	}

	/**
	 * Selects the column only when it is in the store, then the change event runs the selection
	 * handler that updates the presenter and the extract-data choices.
	 */
	public void setSelectedTableColumn(String columnName) {
		int storeSize = tableColumnValue.getStore().size();
		// An empty store, null or empty name, or unknown column does nothing.
		if (columnName != null && !columnName.isEmpty() && storeSize != 0) {
			int columnIndex = tableColumnValue.getStore().indexOf(columnName);
			if (-1 != columnIndex) {
				tableColumnValue.setValue(columnName, true);
				tableColumnValue.setText(columnName);
			}
		}
	}
	
	/**
	 * Re-runs the selection handler for the current selection; a column must already be selected.
	 */
	public void fireSelectedColumnValueChangeEvent(){
		int selectedIndex = tableColumnValue.getSelectedIndex();
		ValueChangeEvent.fire(tableColumnValue, tableColumnValue.getStore().get(selectedIndex));
	}

	/**
	 * Needs a selected column, since the store is read at the selected index.
	 */
	public String getSelectedTableColumn() {
		return tableColumnValue.getStore().get(tableColumnValue.getSelectedIndex());
	}

	public void setHeadingText(String text) {
		// Null or empty text is ignored; the header tooltip shows the same text, so a long heading
		// can still be read in full.
		if (!StringUtil.isNullOrEmpty(text) && null != advExtrRuleFramedPanel) {
			advExtrRuleFramedPanel.setHeading(text);
			advExtrRuleFramedPanel.getHeader().setToolTip(text);
		}
	}

	public RegexComboBox getTableColumnPatternValue() {
		return tableColumnPatternValue;
	}

	public void setTableColumnPatternValue(RegexComboBox tableColumnPatternValue) {
		this.tableColumnPatternValue = tableColumnPatternValue;
	}

	public RegexComboBox getTableColumnBetweenLeftValue() {
		return tableColumnBetweenLeftValue;
	}

	public void setTableColumnBetweenLeftValue(RegexComboBox tableColumnBetweenLeftValue) {
		this.tableColumnBetweenLeftValue = tableColumnBetweenLeftValue;
	}

	public RegexComboBox getTableColumnBetweenRightValue() {
		return tableColumnBetweenRightValue;
	}

	public void setTableColumnBetweenRightValue(RegexComboBox tableColumnBetweenRightValue) {
		this.tableColumnBetweenRightValue = tableColumnBetweenRightValue;
	}

	public RegexComboBox getTableColumnHeaderPatternValue() {
		return tableColumnHeaderPatternValue;
	}

	public void setTableColumnHeaderPatternValue(RegexComboBox tableColumnHeaderPatternValue) {
		this.tableColumnHeaderPatternValue = tableColumnHeaderPatternValue;
	}

	public ComboBox getTableColumnExtractDataValue() {
		return tableColumnExtractDataValue;
	}

	public void setTableColumnExtractDataValue(ComboBox tableColumnExtractDataValue) {
		this.tableColumnExtractDataValue = tableColumnExtractDataValue;
	}

	public CheckBox getTableColumnNewLineAnchorValue() {
		return tableColumnNewLineAnchorValue;
	}

	public void setTableColumnNewLineAnchorValue(CheckBox tableColumnNewLineAnchorValue) {
		this.tableColumnNewLineAnchorValue = tableColumnNewLineAnchorValue;
	}

	public CheckBox getTableColumnRequiredValue() {
		return tableColumnRequiredValue;
	}

	public void setTableColumnRequiredValue(CheckBox tableColumnRequiredValue) {
		this.tableColumnRequiredValue = tableColumnRequiredValue;
	}

	public String getTableColumnValue() {
		// Gives null when the combo field is null; otherwise the combo's selected value.
		String tableValue = null;
		if (tableColumnValue != null)
			tableValue = tableColumnValue.getValue();
		return tableValue;
	}

	public boolean getColumnHeaderCheckBoxValue() {
		// A null checkbox value counts as false, as in the two getters below.
		final Boolean headerValue = columnHeaderCheckBox.getValue();
		return headerValue == null ? false : headerValue;
	}

	public boolean getColumnCoordinatesCheckBoxValue() {
		final Boolean headerValue = columnCoordinatesCheckBox.getValue();
		return headerValue == null ? false : headerValue;
	}

	public boolean getRegexExtractionCheckBoxValue() {
		final Boolean headerValue = regexExtractionCheckBox.getValue();
		return headerValue == null ? false : headerValue;
	}

	public RegexComboBox getStartPatternComboBox() {
		return startPatternComboBox;
	}

	/**
	 * fireEvenOnSet decides whether the change handlers (dirty and regex validator) run; setText
	 * keeps the shown text equal to the value.
	 */
	public void setStartPatternComboBoxValue(final String startPatterValue, final boolean fireEvenOnSet) {
		this.startPatternComboBox.setValue(startPatterValue, fireEvenOnSet);
		this.startPatternComboBox.setText(startPatterValue);
	}

	public RegexComboBox getEndPatternComboBox() {
		return endPatternComboBox;
	}

	public void setEndPatternComboBoxValue(final String endPatternValue, final boolean fireEvenOnSet) {
		this.endPatternComboBox.setValue(endPatternValue, fireEvenOnSet);
		this.endPatternComboBox.setText(endPatternValue);
	}

	public RegexComboBox getRowExclusionPatternComboBox() {
		return rowExclusionPatternComboBox;
	}

	public void setRowExclusionPatternComboBoxValue(final String rowExclusionPatternValue, final boolean fireEvenOnSet) {
		this.rowExclusionPatternComboBox.setValue(rowExclusionPatternValue, fireEvenOnSet);
		this.rowExclusionPatternComboBox.setText(rowExclusionPatternValue);
	}

	public String getTableRuleName() {
		return this.ruleNameTextBox.getValue();
	}

	public TextField getRuleNameTextField() {
		return ruleNameTextBox;
	}

	public ComboBox getColumnHeaderCombo() {
		return columnHeaderCombo;
	}

	public void setColumnHeaderCombo(ComboBox columnHeaderCombo) {
		this.columnHeaderCombo = columnHeaderCombo;
	}

	public ComboBox getRegexExtractionCombo() {
		return regexExtractionCombo;
	}

	public void setRegexExtractionCombo(ComboBox regexExtractionCombo) {
		this.regexExtractionCombo = regexExtractionCombo;
	}

	/**
	 * Clears invalid marks and values of the table-level and column-level fields and restores the
	 * OR defaults with events.
	 */
	public void resetView() {
		this.ruleNameTextBox.clearInvalid();
		this.ruleNameTextBox.setText("");
		this.startPatternComboBox.clearInvalid();
		this.startPatternComboBox.setText("");
		this.endPatternComboBox.clearInvalid();
		this.endPatternComboBox.setText("");
		this.rowExclusionPatternComboBox.clearInvalid();
		this.rowExclusionPatternComboBox.setText("");

		this.columnCoordinatesCheckBox.setValue(false);
		this.columnHeaderCheckBox.setValue(false);
		this.regexExtractionCheckBox.setValue(false);

		this.columnHeaderCombo.setValue("OR", true);
		this.columnHeaderCombo.setText("OR");
		this.regexExtractionCombo.setValue("OR", true);
		this.regexExtractionCombo.setText("OR");

		this.tableColumnValue.clearInvalid();
		// Only the combo store is cleared; columnList and the presenter map stay until
		// setTableColumnExtractionRuleList rebuilds them.
		this.tableColumnValue.getStore().clear();
		this.tableColumnValue.setText("");
		this.tableColumnExtractDataValue.clearInvalid();
		this.tableColumnExtractDataValue.setText("");
		this.tableColumnHeaderPatternValue.clearInvalid();
		this.tableColumnHeaderPatternValue.setText("");
		this.tableColumnPatternValue.clearInvalid();
		this.tableColumnPatternValue.setText("");
		this.tableColumnBetweenLeftValue.clearInvalid();
		this.tableColumnBetweenLeftValue.setText("");
		this.tableColumnBetweenRightValue.clearInvalid();
		this.tableColumnBetweenRightValue.setText("");
		this.startCoordinate.clear();
		this.startCoordinateUnion.clear();
		this.endCoordinate.clear();
		this.endCoordinateUnion.clear();
		this.tableColumnExtractDataValue.clearInvalid();
		this.tableColumnExtractDataValue.clear();
		this.tableColumnExtractDataValue.getStore().clear();
		// Forced selection keeps the extract-data combo limited to columns later placed in its
		// store.
		this.tableColumnExtractDataValue.setForceSelection(true);

		this.tableColumnNewLineAnchorValue.setValue(false);
		this.tableColumnRequiredValue.setValue(false);
		this.getTableColumnCurrencyValue().setValue(false);
		// Use default comes back checked; the other three column checkboxes come back unchecked.
		this.getUseDefaultConfigurationValue().setValue(true);
	}

	/**
	 * Links all seven regex combos to the shared builder and pool views and installs a selection
	 * callback on each.
	 */
	public void setComponents(final RegexBuilderView regBuilder, final RegexGroupSelectionGridView regGroup) {
		startPatternComboBox.setComponents(regBuilder, regGroup);
		startPatternComboBox.setRegexComboBoxHandler(new RegexComboBoxHandler() {
			@Override
			public void onRegexSelect(String regex, Object gridFilterState, ValueProvider laProvider) {
				// The flag stays raised only while the chosen regex is applied, so any change
				// event raised meanwhile skips the mark-invalid step in addRegexValidator.
				isRegexPoolOrBuilderUsed = true;
				// Set without an event; finishEditing commits it and the presenter receives the
				// regex directly.
				startPatternComboBox.setValue(regex, false);
				startPatternComboBox.finishEditing();
				presenter.setStartPattern(regex);
				isRegexPoolOrBuilderUsed = false;
			}
		});
		endPatternComboBox.setComponents(regBuilder, regGroup);
		endPatternComboBox.setRegexComboBoxHandler(new RegexComboBoxHandler() {
			@Override
			public void onRegexSelect(String regex, Object gridFilterState, ValueProvider laProvider) {
				isRegexPoolOrBuilderUsed = true;
				endPatternComboBox.setValue(regex, false);
				endPatternComboBox.finishEditing();
				presenter.setEndPattern(regex);
				isRegexPoolOrBuilderUsed = false;
			}
		});
		rowExclusionPatternComboBox.setComponents(regBuilder, regGroup);
		rowExclusionPatternComboBox.setRegexComboBoxHandler(new RegexComboBoxHandler() {
			@Override
			public void onRegexSelect(String regex, Object gridFilterState, ValueProvider laProvider) {
				isRegexPoolOrBuilderUsed = true;
				rowExclusionPatternComboBox.setValue(regex, false);
				rowExclusionPatternComboBox.finishEditing();
				presenter.setRowExclusionPattern(regex);
				isRegexPoolOrBuilderUsed = false;
			}
		});
		tableColumnHeaderPatternValue.setComponents(regBuilder, regGroup);
		tableColumnHeaderPatternValue.setRegexComboBoxHandler(new RegexComboBoxHandler() {

			@Override
			public void onRegexSelect(String regex, Object gridFilterState, ValueProvider laProvider) {
				isRegexPoolOrBuilderUsed = true;
				tableColumnHeaderPatternValue.setValue(regex, false);
				tableColumnHeaderPatternValue.finishEditing();
				// Column-level callbacks also pass the selected column so the presenter can update
				// that column's rule.
				presenter.setTableColumnHeaderPattern(regex, tableColumnValue.getValue());
				isRegexPoolOrBuilderUsed = false;
			}
		});
		tableColumnPatternValue.setComponents(regBuilder, regGroup);
		tableColumnPatternValue.setRegexComboBoxHandler(new RegexComboBoxHandler() {

			@Override
			public void onRegexSelect(String regex, Object gridFilterState, ValueProvider laProvider) {
				isRegexPoolOrBuilderUsed = true;
				tableColumnPatternValue.setValue(regex, false);
				tableColumnPatternValue.finishEditing();
				presenter.setTableColumnPattern(regex, tableColumnValue.getValue());
				isRegexPoolOrBuilderUsed = false;
			}
		});
		tableColumnBetweenLeftValue.setComponents(regBuilder, regGroup);
		tableColumnBetweenLeftValue.setRegexComboBoxHandler(new RegexComboBoxHandler() {

			@Override
			public void onRegexSelect(String regex, Object gridFilterState, ValueProvider laProvider) {
				isRegexPoolOrBuilderUsed = true;
				tableColumnBetweenLeftValue.setValue(regex, false);
				tableColumnBetweenLeftValue.finishEditing();
				presenter.setTableColumnBetweenLeftPattern(regex, tableColumnValue.getValue());
				isRegexPoolOrBuilderUsed = false;
			}
		});
		tableColumnBetweenRightValue.setComponents(regBuilder, regGroup);
		tableColumnBetweenRightValue.setRegexComboBoxHandler(new RegexComboBoxHandler() {

			@Override
			public void onRegexSelect(String regex, Object gridFilterState, ValueProvider laProvider) {
				isRegexPoolOrBuilderUsed = true;
				tableColumnBetweenRightValue.setValue(regex, false);
				tableColumnBetweenRightValue.finishEditing();
				presenter.setTableColumnBetweenRightPattern(regex, tableColumnValue.getValue());
				isRegexPoolOrBuilderUsed = false;
			}
		});
	}

	public void setRuleName(String tableRuleName) {
		// Fires a change event, so the dirty handler marks the rule dirty when the view is
		// attached.
		this.ruleNameTextBox.setValue(tableRuleName, true);
		this.ruleNameTextBox.setText(tableRuleName);
	}

	public void setTableExtractionApiValues(final TableExtractionAPIModel tableExtractionAPIModel) {
		// A null model leaves the API fields unchanged; each checkbox is set with events.
		if (tableExtractionAPIModel != null) {
			columnCoordinatesCheckBox.setValue(tableExtractionAPIModel.isColumnCoordinates(), true);
			columnHeaderCheckBox.setValue(tableExtractionAPIModel.isColumnHeader(), true);
			regexExtractionCheckBox.setValue(tableExtractionAPIModel.isRegexExtraction(), true);
			// A null or empty combination falls back to OR: "" gives OR, "AND" stays AND.
			columnHeaderCombo.setValue(StringUtil.isNullOrEmpty(tableExtractionAPIModel.getCoordinateHeaderComb()) ? "OR" : tableExtractionAPIModel
					.getCoordinateHeaderComb(), true);
			columnHeaderCombo.setText(StringUtil.isNullOrEmpty(tableExtractionAPIModel.getCoordinateHeaderComb()) ? "OR" : tableExtractionAPIModel
					.getCoordinateHeaderComb());
			regexExtractionCombo.setValue(StringUtil.isNullOrEmpty(tableExtractionAPIModel.getHeaderRegexComb()) ? "OR" : tableExtractionAPIModel
					.getHeaderRegexComb(), true);
			regexExtractionCombo.setText(StringUtil.isNullOrEmpty(tableExtractionAPIModel.getHeaderRegexComb()) ? "OR" : tableExtractionAPIModel
					.getHeaderRegexComb());
		}
	}

	/**
	 * Always fires, so the regex validator marks the combo for re-validation and raises
	 * ChangeValidateRegexDirtyEvent unless the pool/builder flag is set.
	 */
	public void setStartPatternText(final String startPattern) {
		this.startPatternComboBox.setValue(startPattern, true);
		this.startPatternComboBox.setText(startPattern);
	}

	public void setEndPatternText(final String endPattern) {
		this.endPatternComboBox.setValue(endPattern, true);
		this.endPatternComboBox.setText(endPattern);
	}

	public void setRowExclusionPatternText(final String rowExclusionPattern) {
		this.rowExclusionPatternComboBox.setValue(rowExclusionPattern, true);
		this.rowExclusionPatternComboBox.setText(rowExclusionPattern);
	}

	public void setColumnHeaderPatternText(final String columnHeaderPattern) {
		this.tableColumnHeaderPatternValue.setValue(columnHeaderPattern, true);
		this.tableColumnHeaderPatternValue.setText(columnHeaderPattern);
	}

	public void setColumnPatternText(final String columnPattern) {
		this.tableColumnPatternValue.setValue(columnPattern, true);
		this.tableColumnPatternValue.setText(columnPattern);
	}

	public void setBetweenLeftPatternText(final String betweenLeftPattern) {
		this.tableColumnBetweenLeftValue.setValue(betweenLeftPattern, true);
		this.tableColumnBetweenLeftValue.setText(betweenLeftPattern);
	}

	public void setBetweenRightPatternText(final String betweenRightPattern) {
		this.tableColumnBetweenRightValue.setValue(betweenRightPattern, true);
		this.tableColumnBetweenRightValue.setText(betweenRightPattern);
	}

	public void validateBetweenLeftPattern() {
		// finishEditing commits typed text first, so validate checks what the user entered; the
		// presenter then clears the required-validation state.
		this.tableColumnBetweenLeftValue.finishEditing();
		this.tableColumnBetweenLeftValue.validate();
		presenter.clearValidateRequired(tableColumnBetweenLeftValue);
	}

	public void validateBetweenRightPattern() {
		this.tableColumnBetweenRightValue.finishEditing();
		this.tableColumnBetweenRightValue.validate();
		presenter.clearValidateRequired(this.tableColumnBetweenRightValue);
	}

	public void validateColumnHeaderPattern() {
		this.tableColumnHeaderPatternValue.finishEditing();
		this.tableColumnHeaderPatternValue.validate();
		presenter.clearValidateRequired(this.tableColumnHeaderPatternValue);
	}

	public void validateColumnPattern() {
		this.tableColumnPatternValue.finishEditing();
		this.tableColumnPatternValue.validate();
		presenter.clearValidateRequired(this.tableColumnPatternValue);
	}

	public void validateStartPattern() {
		this.startPatternComboBox.finishEditing();
		this.startPatternComboBox.validate();
		presenter.clearValidateRequired(this.startPatternComboBox);
	}

	public void validateEndPattern() {
		this.endPatternComboBox.finishEditing();
		this.endPatternComboBox.validate();
		presenter.clearValidateRequired(this.endPatternComboBox);
	}

	public void validateRowExclusionPattern() {
		this.rowExclusionPatternComboBox.finishEditing();
		this.rowExclusionPatternComboBox.validate();
		presenter.clearValidateRequired(this.rowExclusionPatternComboBox);
	}

	public void showReferencedView(boolean refBatchClassExists) {
		// The column panel is always enabled; each listed input is then enabled only when the flag
		// is true.
		columnConfigurations.enable();
		this.ruleNameTextBox.setEnabled(refBatchClassExists);
		this.startPatternComboBox.setEnabled(refBatchClassExists);
		this.endPatternComboBox.setEnabled(refBatchClassExists);
		this.rowExclusionPatternComboBox.setEnabled(refBatchClassExists);

		this.columnCoordinatesCheckBox.setEnabled(refBatchClassExists);
		this.columnHeaderCombo.setEnabled(refBatchClassExists);
		this.columnHeaderCheckBox.setEnabled(refBatchClassExists);
		this.regexExtractionCombo.setEnabled(refBatchClassExists);
		this.regexExtractionCheckBox.setEnabled(refBatchClassExists);

		// The table repetition, multi-line, two-column layout and use-default checkboxes are not
		// in this list and keep their current state.
		this.tableColumnValue.setEnabled(refBatchClassExists);
		this.tableColumnHeaderPatternValue.setEnabled(refBatchClassExists);
		this.tableColumnPatternValue.setEnabled(refBatchClassExists);
		this.tableColumnBetweenLeftValue.setEnabled(refBatchClassExists);
		this.tableColumnBetweenRightValue.setEnabled(refBatchClassExists);
		this.tableColumnExtractDataValue.setEnabled(refBatchClassExists);
		this.tableColumnNewLineAnchorValue.setEnabled(refBatchClassExists);
		this.tableColumnRequiredValue.setEnabled(refBatchClassExists);
		this.getTableColumnCurrencyValue().setEnabled(refBatchClassExists);
	}

	public boolean getTableRepitition() {
		// Gives false when the checkbox field is null; otherwise its value.
		boolean tableRepitition = false;
		if (tableRepetitionValue != null) {
			tableRepitition = tableRepetitionValue.getValue();
		}
		return tableRepitition;
	}

	public void setTableRepetitionValue(boolean tableRepetitionValue) {
		// Fires the change event, so the rule is marked dirty when attached.
		this.tableRepetitionValue.setValue(tableRepetitionValue, true);
	}

	public boolean getTableMultiLine() {
		boolean tableMultiLine = false;
		if (tableMultiLineValue != null) {
			tableMultiLine = tableMultiLineValue.getValue();
		}
		return tableMultiLine;
	}

	public void setTableMultiLineValue(boolean tableMultiLineValue) {
		this.tableMultiLineValue.setValue(tableMultiLineValue, true);
	}
	
	public void setTwoColumnLayoutValue(boolean twoColumnLayoutValue) {
		this.twoColumnLayoutValue.setValue(twoColumnLayoutValue, true);
	}

	public boolean getTwoColumnLayout() {
		boolean twoColumnLayout = false;
		if (twoColumnLayoutValue != null) {
			twoColumnLayout = twoColumnLayoutValue.getValue();
		}
		return twoColumnLayout;
	}

	public CheckBox getTableColumnCurrencyValue() {
		return tableColumnCurrencyValue;
	}

	public void setTableColumnCurrencyValue(CheckBox tableColumnCurrencyValue) {
		this.tableColumnCurrencyValue = tableColumnCurrencyValue;
	}

	/**
	 * @return the useDefaultConfigurationValue
	 */
	public CheckBox getUseDefaultConfigurationValue() {
		return useDefaultConfigurationValue;
	}

	/**
	 * @param useDefaultConfigurationValue the useDefaultConfigurationValue to set
	 */
	public void setUseDefaultConfigurationValue(CheckBox useDefaultConfigurationValue) {
		this.useDefaultConfigurationValue = useDefaultConfigurationValue;
	}
	
	/**
	 * Registered in addValidators, after addComboBoxHandlers, so the DTO and dirty handlers on the
	 * same combo run first.
	 */
	private void addRegexValidator(final RegexComboBox comboBox) {
		comboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// A typed or programmatic change marks the combo for re-validation through the
				// presenter and tells listeners a regex needs checking again.
				if (!isRegexPoolOrBuilderUsed) {
					presenter.markInvalid(comboBox);
					
					final ChangeValidateRegexDirtyEvent changeRegexDirtyEvent = new ChangeValidateRegexDirtyEvent(true);
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(changeRegexDirtyEvent);
				}
				// Cleared in both branches, so the flag covers at most one change event.
				isRegexPoolOrBuilderUsed = false;
			}
		});
	}

	public boolean isRegexPoolOrBuilderUsed() {
		return isRegexPoolOrBuilderUsed;
	}

	/**
	 * Lets callers raise the flag before a programmatic change so that change skips the
	 * mark-invalid step.
	 */
	public void setRegexPoolOrBuilderUsed(boolean isRegexPoolOrBuilderUsed) {
		this.isRegexPoolOrBuilderUsed = isRegexPoolOrBuilderUsed;
	}
	
	public void markContainerValid(boolean valid) {

	}
	
	/**
	 * Removes invalid marks from the rule name, the seven regex combos and the four coordinate
	 * fields without changing their values.
	 */
	public void clearInvalidFields() {
		this.ruleNameTextBox.clearInvalid();
		this.startPatternComboBox.clearInvalid();
		this.endPatternComboBox.clearInvalid();
		this.rowExclusionPatternComboBox.clearInvalid();
		this.tableColumnHeaderPatternValue.clearInvalid();
		this.tableColumnPatternValue.clearInvalid();
		this.tableColumnBetweenLeftValue.clearInvalid();
		this.tableColumnBetweenRightValue.clearInvalid();
		this.startCoordinate.clearInvalid();
		this.startCoordinateUnion.clearInvalid();
		this.endCoordinate.clearInvalid();
		this.endCoordinateUnion.clearInvalid();
	}


	/**
	 * Turns off fire-event-on-set-value for each of the ten checkboxes in the form; nothing in
	 * this class turns it back on.
	 */
	public void setFireEventFalseOnLoadForCheckBoxes() {
		tableRepetitionValue.setFireEventOnSetValue(false);
		tableMultiLineValue.setFireEventOnSetValue(false);
		twoColumnLayoutValue.setFireEventOnSetValue(false);
		columnCoordinatesCheckBox.setFireEventOnSetValue(false);
		columnHeaderCheckBox.setFireEventOnSetValue(false);
		regexExtractionCheckBox.setFireEventOnSetValue(false);
		tableColumnNewLineAnchorValue.setFireEventOnSetValue(false);
		tableColumnRequiredValue.setFireEventOnSetValue(false);
		tableColumnCurrencyValue.setFireEventOnSetValue(false);
		useDefaultConfigurationValue.setFireEventOnSetValue(false);
	}
}

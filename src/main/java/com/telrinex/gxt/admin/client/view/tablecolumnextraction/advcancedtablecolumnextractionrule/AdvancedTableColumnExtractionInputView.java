/*
 * Builds, from a UiBinder template, the form for one advanced table extraction rule: the rule
 * name, the start and end regex patterns, the table flags, the extraction API choices with their
 * OR/AND combos, and a per-column section driven by the table column combo. The presenter fills
 * the form through the setters, and picking a column looks up that column's DTO in the presenter's
 * name-to-DTO map; the per-column handlers then write each change straight into that DTO, keyed by
 * the column box's text. Every editable widget also gets a shared handler that fires the dirty
 * event while the view is attached, and each regex box gets a handler that marks it invalid until
 * it is validated again. The isRegexPoolOrBuilderUsed flag lets regex values chosen from the pool
 * or builder skip that marking, and columnList holds the loaded column names that feed the
 * extract-data choices. The constructor must bind the template before any other step, because
 * every later step reads the bound fields.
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
 * This class contains the view of Advanced batch Class table column extraction tab.
 * 
 */
public class AdvancedTableColumnExtractionInputView extends AdvancedTableColumnExtractionInlineView<AdvancedTableColumnExtractionInputPresenter> {

	/**
	 * CSS class names and width strings applied in setTextAndCSS. TEXT_CENTER_STYLE_UN_SELECTED
	 * holds two class names separated by a space, while TEXT_CENTER_STYLE holds only the first of
	 * them.
	 */
	private static final String ADV_TCER_INPUT_PANEL = "advTCERInputPanel";
	private static final String ADV_EXTRACTION_FRAMED_PANEL = "advExtractionFramedPanel";
	private static final String TABLE_COLUMN_CHECK_BOX_STYLE = "tableColumnCheckBoxStyle";
	private static final String ADV_TCER_INPUT_FIELD = "advTCERInputField";
	private static final String ADV_TCER_INPUT_CHECK_BOXLABEL = "advTCERInputCheckBoxlabel";
	private static final String WIDTH_70_PERCENT = "70%";
	private static final String ADV_TCER_INPUTLABEL_TABLE_EXTRACTION_API = "advTCERInputlabelTableExtractionApi";
	private static final String ADV_TABLE_REPETITIONLABEL = "advTableRepetitionlabel";
	private static final String ADV_TCER_INPUTLABEL = "advTCERInputlabel";
	private static final String WIDTH_25_PERCENT = "25%";
	private static final String TEXT_CENTER_STYLE_UN_SELECTED = "textCenterStyle unSelected";
	private static final String TEXT_CENTER_STYLE = "textCenterStyle";
	private static final String WIDTH_22_PERCENT = "22%";
	private static final String WIDTH_56_PX = "56px";
	private static final String WIDTH_18_PERCENT = "18%";
	private static final String WIDTH_23_PERCENT = "23%";
	/**
	 * The Class Binder interface instance declaration.
	 */
	interface Binder extends UiBinder<Widget, AdvancedTableColumnExtractionInputView> {};

	/**
	 * The Constant BINDER.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * The extraction rule panel.
	 */
	@UiField
	protected ContentPanel extractionRule;

	/**
	 * The column configurations panel.
	 */
	@UiField
	protected ContentPanel columnConfigurations;

	/**
	 * The adv extr rule framed panel.
	 */
	@UiField
	protected FramedPanel advExtrRuleFramedPanel;

	/**
	 * The adv table column extraction Panel.
	 */
	@UiField
	protected VerticalLayoutContainer advTableColumnExtractionInputPanel;

	/**
	 * The adv table column extraction api container.
	 */
	@UiField
	protected HorizontalLayoutContainer advTableColumnExtractionApiContainer;

	/**
	 * The rule name label.
	 */
	@UiField
	protected FieldLabel ruleName;

	/**
	 * The rule name text box.
	 */
	@UiField
	protected TextField ruleNameTextBox;

	/**
	 * The start pattern label.
	 */
	@UiField
	protected FieldLabel startPattern;

	/**
	 * The start combo box.
	 */
	@UiField
	protected RegexComboBox startPatternComboBox;

	/**
	 * The end pattern label.
	 */
	@UiField
	protected FieldLabel endPattern;

	/**
	 * The end combo box.
	 */
	@UiField
	protected RegexComboBox endPatternComboBox;

	/**
	 * The table repetition label.
	 */
	@UiField
	protected FieldLabel tableRepetition;

	/**
	 * The table repitition value.
	 */
	@UiField
	protected CheckBox tableRepetitionValue;

	/**
	 * The table multi-line label.
	 */
	@UiField
	protected FieldLabel tableMultiLine;

	/**
	 * The table multi-line check box.
	 */
	@UiField
	protected CheckBox tableMultiLineValue;

	/**
	 * The two column layout label.
	 */
	@UiField
	protected FieldLabel twoColumnLayout;

	/**
	 * The two column layout check box.
	 */
	@UiField
	protected CheckBox twoColumnLayoutValue;

	/**
	 * The table extraction API label.
	 */
	@UiField
	protected FieldLabel tableExtractionApi;

	/**
	 * The column coordinates label.
	 */
	@UiField
	protected Label columnCoordinatesButton;

	/**
	 * The column header combination combo box.
	 */
	@UiField
	protected ComboBox columnHeaderCombo;

	/**
	 * The column header label.
	 */
	@UiField
	protected Label columnHeaderButton;

	/**
	 * The regex extraction combination combo box.
	 */
	@UiField
	protected ComboBox regexExtractionCombo;

	/**
	 * The regex extraction label.
	 */
	@UiField
	protected Label regexExtractionButton;

	/**
	 * The column coordinates check box.
	 */
	@UiField
	protected CheckBox columnCoordinatesCheckBox;

	/**
	 * The column header check box.
	 */
	@UiField
	protected CheckBox columnHeaderCheckBox;

	/**
	 * The regex extraction check box.
	 */
	@UiField
	protected CheckBox regexExtractionCheckBox;

	/**
	 * The column coordinates container.
	 */
	@UiField
	protected VerticalLayoutContainer columnCoordinatesContainer;

	/**
	 * The column header container.
	 */
	@UiField
	protected VerticalLayoutContainer columnHeaderContainer;

	/**
	 * The regex extraction container.
	 */
	@UiField
	protected VerticalLayoutContainer regexExtractionContainer;

	/**
	 * The table column label.
	 */
	@UiField
	protected FieldLabel tableColumnLabel;

	/**
	 * The table column combo box.
	 */
	@UiField
	protected ComboBox<String> tableColumnValue;

	/**
	 * The image name label.
	 */
	protected FieldLabel imageNameLabel = new FieldLabel();

	/**
	 * The image name.
	 */
	protected Label imageName = new Label();

	/**
	 * The start coordinate label.
	 */
	@UiField
	protected FieldLabel startCoordinateLabel;

	/**
	 * The start coordinate union text field.
	 */
	@UiField
	protected TextField startCoordinateUnion;

	/**
	 * The start coordinate text field.
	 */
	@UiField
	protected TextField startCoordinate;

	/**
	 * The end coordinate label.
	 */
	@UiField
	protected FieldLabel endCoordinateLabel;

	/**
	 * The end coordinate union text field.
	 */
	@UiField
	protected TextField endCoordinateUnion;

	/**
	 * The end coordinate text field.
	 */
	@UiField
	protected TextField endCoordinate;

	/**
	 * The column pattern label.
	 */
	@UiField
	protected FieldLabel tableColumnPatternLabel;

	/**
	 * The column pattern combo box.
	 */
	@UiField
	protected RegexComboBox tableColumnPatternValue;

	/**
	 * The between left pattern label.
	 */
	@UiField
	protected FieldLabel tableColumnBetweenLeftLabel;

	/**
	 * The between left pattern combo box.
	 */
	@UiField
	protected RegexComboBox tableColumnBetweenLeftValue;

	/**
	 * The between right pattern label.
	 */
	@UiField
	protected FieldLabel tableColumnBetweenRightLabel;

	/**
	 * The between right pattern combo box.
	 */
	@UiField
	protected RegexComboBox tableColumnBetweenRightValue;

	/**
	 * The column header pattern label.
	 */
	@UiField
	protected FieldLabel tableColumnHeaderPatternLabel;

	/**
	 * The column header pattern combo box.
	 */
	@UiField
	protected RegexComboBox tableColumnHeaderPatternValue;

	/**
	 * The extract data label.
	 */
	@UiField
	protected FieldLabel tableColumnExtractDataLabel;

	/**
	 * The extract data combo box.
	 */
	@UiField
	protected ComboBox tableColumnExtractDataValue;

	/**
	 * The new row anchor label.
	 */
	@UiField
	protected FieldLabel tableColumnNewLineAnchorLabel;

	/**
	 * The new row anchor check box.
	 */
	@UiField
	protected CheckBox tableColumnNewLineAnchorValue;

	/**
	 * The required label.
	 */
	@UiField
	protected FieldLabel tableColumnRequiredLabel;

	/**
	 * The required check box.
	 */
	@UiField
	protected CheckBox tableColumnRequiredValue;

	/**
	 * The currency label.
	 */
	@UiField
	protected FieldLabel tableColumnCurrencyLabel;

	/**
	 * The currency check box.
	 */
	@UiField
	protected CheckBox tableColumnCurrencyValue;

	/**
	 * The use default configuration label.
	 */
	@UiField
	protected FieldLabel useDefaultConfigurationLabel;

	/**
	 * The use default configuration check box.
	 */
	@UiField
	protected CheckBox useDefaultConfigurationValue;

	/**
	 * Marks the view dirty on text value changes.
	 */
	private ValueChangeHandler<String> dirtyChangeHandler;

	/**
	 * Marks the view dirty on check box value changes.
	 */
	private ValueChangeHandler<Boolean> dirtyChangeHandlerCheckBox;

	/**
	 * isRegexPoolOrBuilderUsed.
	 */
	private boolean isRegexPoolOrBuilderUsed = false;

	/**
	 * Names of the columns loaded by setTableColumnExtractionRuleList, in rule order. It is kept
	 * apart from the column combo's store so that setTableColumnExtractDataValue can copy the full
	 * set into the extract-data choices and then drop the selected column.
	 */
	private List<String> columnList = new ArrayList<String>();

	/**
	 * Instantiates a new advanced table column extraction input view.
	 */
	public AdvancedTableColumnExtractionInputView() {
		super();
		// Binding must come first: it fills every @UiField, and each later constructor step
		// dereferences those fields, so moving this call down would fail with null fields.
		initWidget(BINDER.createAndBindUi(this));

		// One handler instance serves every text and combo field, and another serves every check
		// box. addComboBoxHandlers registers them on many widgets, so any edit ends in setDirty.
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

		// setTextAndCSS runs before addComboBoxHandlers, so the OR defaults it sets with events on
		// reach no dirty handler yet.
		setTextAndCSS();

		setWidgetIDs();

		addComboBoxHandlers();

		// Validators come last. addRegexValidator adds one more value-change handler to each regex
		// box, on top of the handlers from addComboBoxHandlers.
		addValidators();
	}

	/**
	 * Fires the dirty event only while the view is in the document, so values set while it is
	 * detached never mark it dirty. onLoad fires the matching clean event after each attach.
	 */
	private void setDirty() {
		if (this.isAttached()) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedTableColumnExtractionDirtyEvent(true));
		}
	}

	/**
	 * Adds the validators.
	 */
	private void addValidators() {

		// validators for textboxes

		ruleNameTextBox.addValidator(new EmptyValueValidator(LocaleDictionary.getConstantValue("mandatory_fields_error_msg")));

		// validators for comboBoxes
		addRegexValidator(this.startPatternComboBox);
		// Each regex box gets a handler that, unless the value came from the regex pool or
		// builder, marks the box invalid through the presenter; see addRegexValidator.
		addRegexValidator(this.endPatternComboBox);
		addRegexValidator(this.tableColumnHeaderPatternValue);
		addRegexValidator(this.tableColumnPatternValue);
		addRegexValidator(this.tableColumnBetweenLeftValue);
		addRegexValidator(this.tableColumnBetweenRightValue);

	}

	/**
	 * Sets the texts and styles of the widgets and registers the panel collapse and expand handlers.
	 */
	private void setTextAndCSS() {
		this.extractionRule.setHeadingText(LocaleDictionary.getConstantValue("label_extraction_rule"));
		this.extractionRule.addStyleName("dialogBoxHeaderStyle");
		this.columnConfigurations.setHeadingText(LocaleDictionary.getConstantValue("label_column_configuration"));
		this.columnConfigurations.addStyleName("dialogBoxHeaderStyle");
		this.tableColumnLabel.setText(LocaleDictionary.getConstantValue("label_table_column"));
		this.tableExtractionApi.setText(LocaleDictionary.getConstantValue("label_table_extraction_api"));
		this.columnCoordinatesButton.setText(LocaleDictionary.getConstantValue("label_column_coordinates"));
		this.columnCoordinatesContainer.setWidth(WIDTH_23_PERCENT);
		this.columnCoordinatesButton.setWordWrap(true);
		this.columnHeaderButton.setText(LocaleDictionary.getConstantValue("label_column_header"));
		this.columnHeaderButton.setWordWrap(true);
		this.columnHeaderContainer.setWidth(WIDTH_18_PERCENT);
		this.columnHeaderCombo.setWidth(WIDTH_56_PX);
		// Both combination combos offer only OR and AND. Force selection keeps them to list items,
		// TriggerAction.ALL shows the whole list on the trigger rather than filtering by typed
		// text, and OR is the start value, the same fallback that resetView and
		// setTableExtractionApiValues use.
		this.columnHeaderCombo.add("OR");
		this.columnHeaderCombo.add("AND");
		this.regexExtractionCombo.add("OR");
		this.regexExtractionCombo.add("AND");
		this.columnHeaderCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		this.columnHeaderCombo.setForceSelection(true);
		this.regexExtractionCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		this.regexExtractionCombo.setForceSelection(true);
		this.columnHeaderCombo.setValue("OR", true);
		this.columnHeaderCombo.setText("OR");
		this.regexExtractionCombo.setValue("OR", true);
		this.regexExtractionCombo.setText("OR");
		this.regexExtractionCombo.setWidth(WIDTH_56_PX);
		this.regexExtractionContainer.setWidth(WIDTH_22_PERCENT);
		this.regexExtractionButton.setText(LocaleDictionary.getConstantValue("label_regex_extraction"));
		this.ruleName.setText(LocaleDictionary.getConstantValue("label_rule_name"));
		// The center style goes on each check box's parent container, not on the box itself, so
		// this line depends on the template having placed every box inside a container, which the
		// bind has already done.
		this.columnCoordinatesCheckBox.getParent().addStyleName(TEXT_CENTER_STYLE);
		this.columnHeaderCheckBox.getParent().addStyleName(TEXT_CENTER_STYLE);
		this.regexExtractionCheckBox.getParent().addStyleName(TEXT_CENTER_STYLE);
		// The three API labels start with both the center class and the unSelected class.
		this.columnCoordinatesButton.addStyleName(TEXT_CENTER_STYLE_UN_SELECTED);
		this.columnHeaderButton.addStyleName(TEXT_CENTER_STYLE_UN_SELECTED);
		this.regexExtractionButton.addStyleName(TEXT_CENTER_STYLE_UN_SELECTED);
		addClickHandlers();
		this.startPattern.setText(LocaleDictionary.getConstantValue("label_start_pattern"));
		this.endPattern.setText(LocaleDictionary.getConstantValue("label_end_pattern"));
		this.tableRepetition.setText(LocaleDictionary.getConstantValue("label_column_table_repetition"));
		this.tableMultiLine.setText(LocaleDictionary.getConstantValue("label_column_table_multiline"));
		this.twoColumnLayout.setText(LocaleDictionary.getConstantValue("label_column_two_column_layout"));
		// imageNameLabel and imageName are created in their field initialisers rather than bound
		// by UiBinder, so only their text, style and IDs are set here.
		this.imageNameLabel.setText(LocaleDictionary.getConstantValue("label_image_name"));
		this.startCoordinateLabel.setText(LocaleDictionary.getConstantValue("label_start_coordinate"));
		this.endCoordinateLabel.setText(LocaleDictionary.getConstantValue("label_end_coordinate"));
		this.tableColumnPatternLabel.setText(LocaleDictionary.getConstantValue("label_column_pattern"));
		this.tableColumnBetweenLeftLabel.setText(LocaleDictionary.getConstantValue("label_pattern_left"));
		this.tableColumnBetweenRightLabel.setText(LocaleDictionary.getConstantValue("label_pattern_right"));
		this.tableColumnHeaderPatternLabel.setText(LocaleDictionary.getConstantValue("label_column_header_pattern"));
		this.tableColumnNewLineAnchorLabel.setText(LocaleDictionary.getConstantValue("label_new_row_anchor"));
		// The four per-column check-box rows (new-row anchor, required, currency, use default)
		// each give their label and their box a quarter of the width.
		this.tableColumnNewLineAnchorLabel.setWidth(WIDTH_25_PERCENT);
		this.tableColumnNewLineAnchorValue.setWidth(WIDTH_25_PERCENT);
		this.tableColumnRequiredLabel.setWidth(WIDTH_25_PERCENT);
		this.tableColumnRequiredValue.setWidth(WIDTH_25_PERCENT);
		this.tableColumnRequiredLabel.setText(LocaleDictionary.getConstantValue("label_required"));
		this.tableColumnExtractDataLabel.setText(LocaleDictionary.getConstantValue("label_extract_data_from_column"));
		this.tableColumnCurrencyLabel.setWidth(WIDTH_25_PERCENT);
		this.tableColumnCurrencyValue.setWidth(WIDTH_25_PERCENT);
		this.tableColumnCurrencyLabel.setText(LocaleDictionary.getConstantValue("label_currency"));
		this.useDefaultConfigurationLabel.setWidth(WIDTH_25_PERCENT);
		this.useDefaultConfigurationValue.setWidth(WIDTH_25_PERCENT);
		this.useDefaultConfigurationLabel.setText(LocaleDictionary.getConstantValue("use_default_configuration"));

		this.tableColumnNewLineAnchorValue.addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		this.tableRepetitionValue.addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		this.tableMultiLineValue.addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		this.twoColumnLayoutValue.addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		this.tableColumnRequiredValue.addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		this.getTableColumnCurrencyValue().addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		this.getUseDefaultConfigurationValue().addStyleName(TABLE_COLUMN_CHECK_BOX_STYLE);
		this.advExtrRuleFramedPanel.addStyleName(ADV_EXTRACTION_FRAMED_PANEL);
		this.advExtrRuleFramedPanel.addStyleName("dialogBoxHeaderStyle");
		this.advTableColumnExtractionInputPanel.addStyleName(ADV_TCER_INPUT_PANEL);

		this.ruleName.addStyleName(ADV_TCER_INPUTLABEL);
		this.startPattern.addStyleName(ADV_TCER_INPUTLABEL);
		this.endPattern.addStyleName(ADV_TCER_INPUTLABEL);
		this.tableRepetition.addStyleName(ADV_TCER_INPUTLABEL);
		this.tableRepetition.addStyleName(ADV_TABLE_REPETITIONLABEL);
		this.tableRepetition.setWidth(WIDTH_70_PERCENT);
		this.tableMultiLine.addStyleName(ADV_TCER_INPUTLABEL);
		this.tableMultiLine.addStyleName(ADV_TABLE_REPETITIONLABEL);
		this.tableMultiLine.setWidth(WIDTH_70_PERCENT);
		this.twoColumnLayout.addStyleName(ADV_TCER_INPUTLABEL);
		this.twoColumnLayout.addStyleName(ADV_TABLE_REPETITIONLABEL);
		this.twoColumnLayout.setWidth(WIDTH_70_PERCENT);
		this.tableExtractionApi.addStyleName(ADV_TCER_INPUTLABEL_TABLE_EXTRACTION_API);
		this.tableColumnLabel.addStyleName(ADV_TCER_INPUTLABEL);
		this.imageNameLabel.addStyleName(ADV_TCER_INPUTLABEL);
		this.startCoordinateLabel.addStyleName(ADV_TCER_INPUTLABEL);
		this.endCoordinateLabel.addStyleName(ADV_TCER_INPUTLABEL);
		this.tableColumnPatternLabel.addStyleName(ADV_TCER_INPUTLABEL);
		this.tableColumnBetweenLeftLabel.addStyleName(ADV_TCER_INPUTLABEL);
		this.tableColumnBetweenRightLabel.addStyleName(ADV_TCER_INPUTLABEL);
		this.tableColumnHeaderPatternLabel.addStyleName(ADV_TCER_INPUTLABEL);
		this.tableColumnNewLineAnchorLabel.addStyleName(ADV_TCER_INPUT_CHECK_BOXLABEL);
		this.tableColumnRequiredLabel.addStyleName(ADV_TCER_INPUT_CHECK_BOXLABEL);
		this.tableColumnCurrencyLabel.addStyleName(ADV_TCER_INPUT_CHECK_BOXLABEL);
		this.useDefaultConfigurationLabel.addStyleName(ADV_TCER_INPUT_CHECK_BOXLABEL);
		this.tableColumnExtractDataLabel.addStyleName(ADV_TCER_INPUTLABEL);

		this.ruleNameTextBox.addStyleName(ADV_TCER_INPUT_FIELD);
		this.startPatternComboBox.addStyleName(ADV_TCER_INPUT_FIELD);
		this.endPatternComboBox.addStyleName(ADV_TCER_INPUT_FIELD);

		this.tableColumnValue.addStyleName(ADV_TCER_INPUT_FIELD);
		this.tableColumnHeaderPatternValue.addStyleName(ADV_TCER_INPUT_FIELD);
		this.tableColumnPatternValue.addStyleName(ADV_TCER_INPUT_FIELD);
		this.tableColumnBetweenLeftValue.addStyleName(ADV_TCER_INPUT_FIELD);
		this.tableColumnBetweenRightValue.addStyleName(ADV_TCER_INPUT_FIELD);
		this.tableColumnExtractDataValue.addStyleName(ADV_TCER_INPUT_FIELD);

		this.imageName.addStyleName(ADV_TCER_INPUT_FIELD);
		// The raw coordinate fields stay hidden and the read-only union fields are the ones shown.
		// setColumnCoordinates writes the same value into both of each pair, so either pair can be
		// read back.
		this.startCoordinate.setVisible(false);
		this.startCoordinateUnion.addStyleName(ADV_TCER_INPUT_FIELD);
		this.endCoordinate.setVisible(false);
		this.endCoordinateUnion.addStyleName(ADV_TCER_INPUT_FIELD);

		// The union fields are read-only because their values come from setColumnCoordinates,
		// called when a column is selected, not from typing.
		this.startCoordinateUnion.setReadOnly(true);
		this.endCoordinateUnion.setReadOnly(true);

		// Collapsing or expanding either panel changes the room left for the column configuration
		// panel, so all four events recompute its height through setColumnConfigurationHeight.
		this.extractionRule.addCollapseHandler(new CollapseEvent.CollapseHandler() {
			@Override
			public void onCollapse(final CollapseEvent event) {
				setColumnConfigurationHeight();
			}
		});

		this.extractionRule.addExpandHandler(new ExpandEvent.ExpandHandler() {
			@Override
			public void onExpand(final ExpandEvent event) {
				setColumnConfigurationHeight();
			}
		});

		this.columnConfigurations.addExpandHandler(new ExpandEvent.ExpandHandler() {
			@Override
			public void onExpand(final ExpandEvent event) {
				setColumnConfigurationHeight();
			}
		});
		this.columnConfigurations.addCollapseHandler(new CollapseEvent.CollapseHandler() {
			@Override
			public void onCollapse(final CollapseEvent event) {
				setColumnConfigurationHeight();
			}
		});
		
	}

	@Override
	protected void onLoad() {
		// After attach, a 200 ms timer expands both panels. The height recomputation scheduled
		// below uses its own 100 ms timer, so it runs before that expand; the expand handlers
		// registered in setTextAndCSS recompute the height again whenever an expand event follows.
		super.onLoad();
		Timer expandTimer = new Timer() {

			@Override
			public void run() {
				extractionRule.expand();
				columnConfigurations.expand();
			}
		};
		expandTimer.schedule(200);
		setColumnConfigurationHeight();
		// A clean event is fired on every attach, so each time the view is shown again it starts
		// out not dirty.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedTableColumnExtractionDirtyEvent(false));
	}

	/**
	 * Offset heights of detached elements are zero, so nothing is measured unless the view is
	 * attached. The measuring itself waits 100 ms so that the layout from the triggering attach,
	 * collapse or expand is in place first.
	 */
	private void setColumnConfigurationHeight() {
		if (null != this && this.isAttached()) {
			Timer heightTimer = new Timer() {
				@Override
				public void run() {
					// Sizes the framed panel to the view, then derives the column panel height
					// from it. With a view height of 600, a header height of 30 and an extraction
					// rule panel height of 200: 600 minus 30 gives 570; 570 minus 4 minus 3
					// percent (17.1) gives 548 after the int cast; minus 200 and 10 gives 338;
					// minus the header height again and 13 gives 295.
					advExtrRuleFramedPanel.setHeight(getOffsetHeight());
					int advExtrRuleFramedPanelHeight = advExtrRuleFramedPanel.getOffsetHeight() - advExtrRuleFramedPanel.getHeader().getOffsetHeight();
					advExtrRuleFramedPanelHeight = (int) (advExtrRuleFramedPanelHeight - 4 - 0.03 * advExtrRuleFramedPanelHeight);
					advExtrRuleFramedPanelHeight = advExtrRuleFramedPanelHeight - extractionRule.getOffsetHeight() - 10;
					advExtrRuleFramedPanelHeight = advExtrRuleFramedPanelHeight - advExtrRuleFramedPanel.getHeader().getOffsetHeight() - 10 - 2 - 1;

					// The height string is the number followed by the PX unit constant's string
					// form, such as 295 for the example above; forceLayout then lays out the
					// framed panel's children at the new size.
					columnConfigurations.setHeight(advExtrRuleFramedPanelHeight + "" + Style.Unit.PX);
					advExtrRuleFramedPanel.forceLayout();
				}
			};
			heightTimer.schedule(100);
		}
	}

	/**
	 * Gets the offset height.
	 * 
	 * @return the offset height
	 */
	@Override
	public int getOffsetHeight() {
		return super.getOffsetHeight();
	}

	private void addClickHandlers() {

	}

	/**
	 * Gives each listed widget a fixed DOM ID equal to its field name through WidgetUtil. The
	 * rule-level widgets, such as the rule name box, the start and end pattern boxes and the API
	 * check boxes, are not in this list.
	 */
	private void setWidgetIDs() {
		WidgetUtil.setID(this.advTableColumnExtractionInputPanel, "advTableColumnExtractionInputPanel");
		WidgetUtil.setID(this.tableColumnLabel, "tableColumnLabel");
		WidgetUtil.setID(this.tableColumnValue, "tableColumnValue");
		WidgetUtil.setID(this.imageNameLabel, "imageNameLabel");
		WidgetUtil.setID(this.imageName, "imageName");
		WidgetUtil.setID(this.startCoordinateLabel, "startCoordinateLabel");
		WidgetUtil.setID(this.startCoordinate, "startCoordinate");
		WidgetUtil.setID(this.startCoordinateUnion, "startCoordinateUnion");
		WidgetUtil.setID(this.endCoordinateLabel, "endCoordinateLabel");
		WidgetUtil.setID(this.endCoordinate, "endCoordinate");
		WidgetUtil.setID(this.endCoordinateUnion, "endCoordinateUnion");
		WidgetUtil.setID(this.tableColumnPatternLabel, "tableColumnPatternLabel");
		WidgetUtil.setID(this.tableColumnBetweenLeftLabel, "tableColumnBetweenLeftLabel");
		WidgetUtil.setID(this.tableColumnBetweenRightLabel, "tableColumnBetweenRightLabel");
		WidgetUtil.setID(this.tableColumnHeaderPatternLabel, "tableColumnHeaderPatternLabel");
		WidgetUtil.setID(this.tableColumnNewLineAnchorLabel, "tableColumnNewLineAnchorLabel");
		WidgetUtil.setID(this.tableColumnRequiredLabel, "tableColumnRequiredLabel");
		WidgetUtil.setID(this.tableColumnCurrencyLabel, "tableColumnCurrencyLabel");
		WidgetUtil.setID(this.tableColumnExtractDataLabel, "tableColumnExtractDataLabel");
		WidgetUtil.setID(this.useDefaultConfigurationLabel, "useDefaultConfigurationLabel");
		WidgetUtil.setID(this.tableColumnPatternValue, "tableColumnPatternValue");
		WidgetUtil.setID(this.tableColumnBetweenLeftValue, "tableColumnBetweenLeftValue");
		WidgetUtil.setID(this.tableColumnBetweenRightValue, "tableColumnBetweenRightValue");
		WidgetUtil.setID(this.tableColumnHeaderPatternValue, "tableColumnHeaderPatternValue");
		WidgetUtil.setID(this.tableColumnNewLineAnchorValue, "tableColumnNewLineAnchorValue");
		WidgetUtil.setID(this.tableRepetitionValue, "tableRepetitionValue");
		WidgetUtil.setID(this.tableMultiLineValue, "tableMultiLineValue");
		WidgetUtil.setID(this.twoColumnLayoutValue, "twoColumnLayoutValue");
		WidgetUtil.setID(this.tableColumnRequiredValue, "tableColumnRequiredValue");
		WidgetUtil.setID(this.getTableColumnCurrencyValue(), "tableColumnCurrencyValue");
		WidgetUtil.setID(this.tableColumnExtractDataValue, "tableColumnExtractDataValue");
		WidgetUtil.setID(this.useDefaultConfigurationValue, "useDefaultConfigurationValue");
	}

	private void addComboBoxHandlers() {

		// Selecting a column drives the per-column section: the store item at the selected index
		// gives the name, the extract-data choices are rebuilt without it, the presenter is told
		// which DTO is current, and that DTO's saved coordinates are shown. A selected index of
		// -1, meaning the text matches no item, skips all of this.
		this.tableColumnValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				int selectedIndex = tableColumnValue.getSelectedIndex();
				if (-1 != selectedIndex) {
					String columnName = tableColumnValue.getStore().get(selectedIndex);
					// The extract-data choices are rebuilt for each newly selected column, before the presenter shows its values.
					setTableColumnExtractDataValue(columnName);
					presenter.setSelectedTableColumnExtractionRuleDTO(columnName);
					// The lookup relies on the column having been registered by
					// setTableColumnExtractionRuleList; a name that is not in the map gives null,
					// and the next line then throws a NullPointerException.
					final TableColumnExtractionRuleDTO columnRule = presenter.getColumnNameToDTOMap().get(columnName);
					setColumnCoordinates(columnRule.getColumnStartCoordinate(), columnRule.getColumnEndCoordinate());
				}

			}
		});

		// The per-column handlers below find the DTO by the column box's text, not its value, and
		// write on every change, including values pushed by setters such as setColumnPatternText
		// with events on, which write the same text back into the DTO.
		this.tableColumnPatternValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				presenter.getColumnNameToDTOMap().get(tableColumnValue.getText()).setColumnPattern(tableColumnPatternValue.getText());
			}
		});

		this.tableColumnBetweenLeftValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				presenter.getColumnNameToDTOMap().get(tableColumnValue.getText()).setBetweenLeft(tableColumnBetweenLeftValue.getText());
			}
		});

		this.tableColumnBetweenRightValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				presenter.getColumnNameToDTOMap().get(tableColumnValue.getText()).setBetweenRight(tableColumnBetweenRightValue.getText());
			}
		});

		this.tableColumnHeaderPatternValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				presenter.getColumnNameToDTOMap().get(tableColumnValue.getText()).setColumnHeaderPattern(tableColumnHeaderPatternValue.getText());
			}
		});

		// The new-row anchor and required boxes exclude each other. Ticking one while the other is
		// ticked clears the other with events, which runs that box's handler and writes false into
		// the DTO, and an info message is shown. The second box's event carries false, so the
		// clearing stops there. The anchor box's value is stored as the DTO's mandatory flag.
		this.tableColumnNewLineAnchorValue.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				if (event.getValue() && tableColumnRequiredValue.getValue()) {
					tableColumnRequiredValue.setValue(false, true);
					Message.display(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("select_mandatory_option_required_set"));
				}
				presenter.getColumnNameToDTOMap().get(tableColumnValue.getText()).setMandatory(tableColumnNewLineAnchorValue.getValue());
			}
		});

		// Unlike the pattern handlers, this stores the combo's value rather than its text, so only
		// an item picked from the list reaches the DTO.
		this.tableColumnExtractDataValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				presenter.getColumnNameToDTOMap().get(tableColumnValue.getText()).setExtractedDataColumnName(tableColumnExtractDataValue.getValue());
			}
		});

		this.tableColumnRequiredValue.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				if (event.getValue() && tableColumnNewLineAnchorValue.getValue()) {
					tableColumnNewLineAnchorValue.setValue(false, true);
					Message.display(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("select_required_option_mandatory_set"));
				}
				presenter.getColumnNameToDTOMap().get(tableColumnValue.getText()).setRequired(tableColumnRequiredValue.getValue());
			}
		});

		this.getTableColumnCurrencyValue().addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				presenter.getColumnNameToDTOMap().get(tableColumnValue.getText()).setCurrency(getTableColumnCurrencyValue().getValue());
			}
		});

		// Ticking use-default copies required, new-row anchor and currency from the column info of
		// the controller's selected column DTO into the three boxes, with events, so their
		// handlers write the values into the DTO found by the column box's text. The three boxes
		// are then locked while defaults apply. Unticking keeps the current values and only
		// unlocks the boxes.
		this.useDefaultConfigurationValue.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				Map<String, TableColumnExtractionRuleDTO> columnNameToDTOMap = presenter.getColumnNameToDTOMap();
				TableColumnExtractionRuleDTO columnDTO = columnNameToDTOMap.get(tableColumnValue.getText());
				Boolean useDefault = event.getValue();
				columnDTO.setUseDefaultConfiguration(useDefault);
				if (useDefault) {
					final TableColumnExtractionRuleDTO selectedTableColumnExtractionRuleDTO = presenter
							.getController().getSelectedTableColumnExtractionRuleDTO();
					final TableColumnInfoDTO info = selectedTableColumnExtractionRuleDTO.getTableColumnInfoDTO();
					tableColumnRequiredValue.setValue(info.isRequired(), true);
					tableColumnNewLineAnchorValue.setValue(info.isMandatory(), true);
					tableColumnCurrencyValue.setValue(info.isCurrency(), true);
				}
				enableDisableAdditionalConfiguration(!useDefault);
			}
		});

		// Dirty tracking: each widget listed here also gets one of the shared dirty handlers, in
		// addition to any DTO-writing or validating handler it already has, so any change while
		// the view is attached fires the dirty event.
		this.ruleNameTextBox.addValueChangeHandler(this.dirtyChangeHandler);
		this.startPatternComboBox.addValueChangeHandler(this.dirtyChangeHandler);
		this.endPatternComboBox.addValueChangeHandler(this.dirtyChangeHandler);

		this.columnCoordinatesCheckBox.addValueChangeHandler(this.dirtyChangeHandlerCheckBox);
		this.columnHeaderCombo.addValueChangeHandler(this.dirtyChangeHandler);
		this.columnHeaderCheckBox.addValueChangeHandler(this.dirtyChangeHandlerCheckBox);
		this.regexExtractionCombo.addValueChangeHandler(this.dirtyChangeHandler);
		this.regexExtractionCheckBox.addValueChangeHandler(this.dirtyChangeHandlerCheckBox);
		this.tableRepetitionValue.addValueChangeHandler(this.dirtyChangeHandlerCheckBox);
		this.tableMultiLineValue.addValueChangeHandler(this.dirtyChangeHandlerCheckBox);
		this.twoColumnLayoutValue.addValueChangeHandler(this.dirtyChangeHandlerCheckBox);
		this.tableColumnHeaderPatternValue.addValueChangeHandler(this.dirtyChangeHandler);
		this.tableColumnPatternValue.addValueChangeHandler(this.dirtyChangeHandler);
		this.tableColumnPatternValue.addValueChangeHandler(this.dirtyChangeHandler);
		this.tableColumnBetweenLeftValue.addValueChangeHandler(this.dirtyChangeHandler);
		this.tableColumnBetweenRightValue.addValueChangeHandler(this.dirtyChangeHandler);
		this.startCoordinate.addValueChangeHandler(this.dirtyChangeHandler);
		this.startCoordinateUnion.addValueChangeHandler(this.dirtyChangeHandler);
		this.endCoordinate.addValueChangeHandler(this.dirtyChangeHandler);
		this.endCoordinateUnion.addValueChangeHandler(this.dirtyChangeHandler);
		this.tableColumnExtractDataValue.addValueChangeHandler(this.dirtyChangeHandler);
		this.useDefaultConfigurationValue.addValueChangeHandler(this.dirtyChangeHandlerCheckBox);
		this.tableColumnNewLineAnchorValue.addValueChangeHandler(this.dirtyChangeHandlerCheckBox);
		this.tableColumnRequiredValue.addValueChangeHandler(this.dirtyChangeHandlerCheckBox);
		this.getTableColumnCurrencyValue().addValueChangeHandler(this.dirtyChangeHandlerCheckBox);

	}

	/**
	 * Called by the use-default handler with the inverse of that box's value: true unlocks the
	 * three per-column option boxes, and false locks them while defaults apply.
	 */
	public void enableDisableAdditionalConfiguration(boolean enabled) {
		tableColumnNewLineAnchorValue.setEnabled(enabled);
		tableColumnRequiredValue.setEnabled(enabled);
		tableColumnCurrencyValue.setEnabled(enabled);
	}

	// Methods for image changes

	public void setColStartCoord(String value) {
		this.startCoordinate.setText(value);
	}

	public void setColEndCoord(String value) {
		this.endCoordinate.setText(value);
	}

	public void setColStartCoordUnion(String value) {
		this.startCoordinateUnion.setText(value);
	}

	public void setColEndCoordUnion(String value) {
		this.endCoordinateUnion.setText(value);
	}

	/**
	 * Shows the start and end coordinates of the column (the column drawn on the page image, or the column's saved ones).
	 * 
	 * @param start x of the left edge of the column in pixels of the image file, or null
	 * @param end x of the right edge of the column in pixels of the image file, or null
	 */
	public void setColumnCoordinates(final String start, final String end) {
		// Null coordinates become empty strings. Each value goes into both the hidden raw field
		// and the visible read-only union field.
		setColStartCoord(null == start ? "" : start);
		setColStartCoordUnion(null == start ? "" : start);
		setColEndCoord(null == end ? "" : end);
		setColEndCoordUnion(null == end ? "" : end);
	}

	/**
	 * The name must not be null, since equals is called on it. An empty name is shown as it is.
	 * Any other name is cut at its first dot and given the PDF extension if it contains the PDF
	 * extension anywhere, or the TIF extension otherwise; so scan.part1 followed by the PDF
	 * extension becomes scan with the PDF extension.
	 */
	public void setImageName(String name) {
		if (!name.equals("")) {
			if (name.contains(FileType.PDF.getExtension()))
				name = getActualFileName(name, FileType.PDF.getExtensionWithDot());
			else
				name = getActualFileName(name, FileType.TIF.getExtensionWithDot());
		}
		this.imageName.setText(name);
	}

	/**
	 * Cuts at the first dot, not the last, and appends the given extension, which already carries
	 * its dot. A name without a dot makes indexOf return -1, and substring(0, -1) then throws
	 * StringIndexOutOfBoundsException, so callers must pass dotted names.
	 */
	String getActualFileName(String fileName, String extension) {
		int dotIndex = fileName.indexOf(".");
		String baseName = fileName.substring(0, dotIndex);
		baseName = baseName.concat(extension);
		return baseName;
	}

	/**
	 * Rebuilds the column set only when the rule has at least one column DTO; a null rule or an
	 * empty list leaves the previous columns, choices and presenter map as they were. Columns
	 * lacking a name or an identifier are skipped and are absent from the combo, columnList and
	 * the map. A duplicate name is added to the store and columnList twice, and what the map keeps
	 * for it is up to presenter.addToDtoMap.
	 */
	public void setTableColumnExtractionRuleList(TableExtractionRuleDTO ruleDTO) {
		if (null != ruleDTO) {
			final List<TableColumnExtractionRuleDTO> ruleDTOs = ruleDTO.getTableColumnExtractionRuleDTOs(false);
			if (!CollectionUtil.isEmpty(ruleDTOs)) {
				// Everything that depends on the old column set is cleared together: the combo and
				// its store, the extract-data combo and its store, columnList and the presenter's
				// map. Once the new list is loaded, no old name still points at a DTO.
				this.tableColumnValue.clear();
				this.tableColumnValue.getStore().clear();
				this.tableColumnExtractDataValue.clear();
				this.tableColumnExtractDataValue.getStore().clear();
				this.columnList.clear();
				presenter.clearColumnDTOMap();
				for (TableColumnExtractionRuleDTO columnRuleDTO : ruleDTOs) {
					String columnName = columnRuleDTO.getColumnName();
					String identifier = columnRuleDTO.getIdentifier();
					if ((columnName != null && !columnName.isEmpty() && identifier != null && !identifier.isEmpty())) {
						presenter.addToDtoMap(columnName, columnRuleDTO);
						this.tableColumnValue.getStore().add(columnName);
						columnList.add(columnName);
					}
				}
			}
		}
	}

	/**
	 * A column's data can only be taken from another loaded column, so the choices are columnList
	 * minus the selected name. For loaded columns A, B and C with B selected, the choices become A
	 * and C. A null or empty name leaves the current choices alone.
	 */
	public void setTableColumnExtractDataValue(String columnName) {
		if (!StringUtil.isNullOrEmpty(columnName)) {
			tableColumnExtractDataValue.clear();
			tableColumnExtractDataValue.getStore().clear();
			tableColumnExtractDataValue.getStore().addAll(columnList);
			tableColumnExtractDataValue.getStore().remove(columnName);
		}
	}

	/**
	 * Selects the column only when it is in the store. The value is set with events, which runs
	 * the selection handler from addComboBoxHandlers and loads that column's settings. A null,
	 * empty or unknown name, or an empty store, changes nothing.
	 */
	public void setSelectedTableColumn(String columnName) {
		int storeSize = tableColumnValue.getStore().size();
		if (columnName != null && !columnName.isEmpty() && storeSize != 0) {
			int index = tableColumnValue.getStore().indexOf(columnName);
			if (-1 != index) {
				tableColumnValue.setValue(columnName, true);
				tableColumnValue.setText(columnName);
			}
		}
	}

	/**
	 * Runs the selection handler again for the current column by firing a value-change event
	 * directly. A column must be selected, since an index of -1 makes the store lookup fail.
	 */
	public void fireSelectedColumnValueChangeEvent() {
		int index = tableColumnValue.getSelectedIndex();
		ValueChangeEvent.fire(tableColumnValue, tableColumnValue.getStore().get(index));
	}

	/**
	 * Needs a selected column for the same reason: with no selection the index is -1 and the store
	 * lookup fails.
	 */
	public String getSelectedTableColumn() {
		return tableColumnValue.getStore().get(tableColumnValue.getSelectedIndex());
	}
	
	public void setHeadingText(final String text) {
		// A null or empty text, or a panel not yet bound, leaves the heading unchanged. Otherwise
		// the same text also becomes the header's tooltip.
		if (!StringUtil.isNullOrEmpty(text) && null != advExtrRuleFramedPanel) {
			advExtrRuleFramedPanel.setHeadingText(text);
			advExtrRuleFramedPanel.getHeader().setToolTip(text);
		}
	}

	public RegexComboBox getTableColumnPatternValue() {
		return tableColumnPatternValue;
	}

	/**
	 * This and the other widget setters only swap the field reference. The handlers, validators,
	 * styles and IDs added in the constructor stay on the old widget, and later calls in this view
	 * act on the new one.
	 */
	public void setTableColumnPatternValue(final RegexComboBox patternValue) {
		this.tableColumnPatternValue = patternValue;
	}

	public RegexComboBox getTableColumnBetweenLeftValue() {
		return tableColumnBetweenLeftValue;
	}

	public void setTableColumnBetweenLeftValue(final RegexComboBox betweenLeftValue) {
		this.tableColumnBetweenLeftValue = betweenLeftValue;
	}

	public RegexComboBox getTableColumnBetweenRightValue() {
		return tableColumnBetweenRightValue;
	}

	public void setTableColumnBetweenRightValue(final RegexComboBox betweenRightValue) {
		this.tableColumnBetweenRightValue = betweenRightValue;
	}

	public RegexComboBox getTableColumnHeaderPatternValue() {
		return tableColumnHeaderPatternValue;
	}

	public void setTableColumnHeaderPatternValue(final RegexComboBox headerPatternValue) {
		this.tableColumnHeaderPatternValue = headerPatternValue;
	}

	public ComboBox getTableColumnExtractDataValue() {
		return tableColumnExtractDataValue;
	}

	public void setTableColumnExtractDataValue(final ComboBox extractDataValue) {
		this.tableColumnExtractDataValue = extractDataValue;
	}

	public CheckBox getTableColumnNewLineAnchorValue() {
		return tableColumnNewLineAnchorValue;
	}

	public void setTableColumnNewLineAnchorValue(final CheckBox newLineAnchorValue) {
		this.tableColumnNewLineAnchorValue = newLineAnchorValue;
	}

	public CheckBox getTableColumnRequiredValue() {
		return tableColumnRequiredValue;
	}

	public void setTableColumnRequiredValue(final CheckBox requiredValue) {
		this.tableColumnRequiredValue = requiredValue;
	}

	public String getTableColumnValue() {
		String value = null;
		if (this.tableColumnValue != null) {
			value = tableColumnValue.getValue();
		}
		return value;
	}

	/**
	 * @return the text shown in the table column box: the column chosen, even before the box is left and its value set
	 */
	public String getTableColumnText() {
		return tableColumnValue.getText();
	}

	/**
	 * A null check-box value counts as false here and in the next two getters.
	 */
	public boolean getColumnHeaderCheckBoxValue() {
		Boolean value = this.columnHeaderCheckBox.getValue();
		return (value == null) ? false : value;
	}

	public boolean getColumnCoordinatesCheckBoxValue() {
		Boolean value = this.columnCoordinatesCheckBox.getValue();
		return (null == value) ? false : value;
	}

	public boolean getRegexExtractionCheckBoxValue() {
		Boolean value = this.regexExtractionCheckBox.getValue();
		return (null == value) ? false : value;
	}

	public RegexComboBox getStartPatternComboBox() {
		return startPatternComboBox;
	}

	/**
	 * fireEvents decides whether the box's value-change handlers run, namely the dirty handler and
	 * the regex validator handler. With it true, the validator marks the box invalid unless
	 * isRegexPoolOrBuilderUsed is raised.
	 */
	public void setStartPatternComboBoxValue(final String value, final boolean fireEvents) {
		this.startPatternComboBox.setValue(value, fireEvents);
		this.startPatternComboBox.setText(value);
	}

	public RegexComboBox getEndPatternComboBox() {
		return endPatternComboBox;
	}

	public void setEndPatternComboBoxValue(final String value, final boolean fireEvents) {
		this.endPatternComboBox.setValue(value, fireEvents);
		this.endPatternComboBox.setText(value);
	}

	public String getTableRuleName() {
		return ruleNameTextBox.getValue();
	}

	public TextField getRuleNameTextField() {
		return ruleNameTextBox;
	}

	public ComboBox getColumnHeaderCombo() {
		return columnHeaderCombo;
	}

	public void setColumnHeaderCombo(ComboBox headerCombo) {
		this.columnHeaderCombo = headerCombo;
	}

	public ComboBox getRegexExtractionCombo() {
		return regexExtractionCombo;
	}

	public void setRegexExtractionCombo(ComboBox extractionCombo) {
		this.regexExtractionCombo = extractionCombo;
	}

	/**
	 * Returns the form to its empty state. The check boxes are set without the events flag, so no
	 * DTO or dirty handler runs for them, while the OR combos are set with events, which reach the
	 * dirty handler only when the view is attached. The use-default box ends ticked without
	 * events, so the three option boxes keep whatever enabled state they had. columnList and the
	 * presenter's map stay as they are until setTableColumnExtractionRuleList runs again.
	 */
	public void resetView() {
		this.ruleNameTextBox.clearInvalid();
		this.ruleNameTextBox.setText("");
		this.startPatternComboBox.clearInvalid();
		this.startPatternComboBox.setText("");
		this.endPatternComboBox.clearInvalid();
		this.endPatternComboBox.setText("");
		columnCoordinatesCheckBox.setValue(false);
		columnHeaderCheckBox.setValue(false);
		regexExtractionCheckBox.setValue(false);
		columnHeaderCombo.setValue("OR", true);
		columnHeaderCombo.setText("OR");
		regexExtractionCombo.setValue("OR", true);
		regexExtractionCombo.setText("OR");
		this.tableColumnValue.clearInvalid();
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
		startCoordinate.clear();
		startCoordinateUnion.clear();
		endCoordinate.clear();
		endCoordinateUnion.clear();
		tableColumnExtractDataValue.clearInvalid();
		tableColumnExtractDataValue.clear();
		tableColumnExtractDataValue.getStore().clear();
		// Force selection is set again so the extract-data combo accepts only list items once the
		// next column's choices are loaded.
		tableColumnExtractDataValue.setForceSelection(true);
		tableColumnNewLineAnchorValue.setValue(false);
		tableColumnRequiredValue.setValue(false);
		this.getTableColumnCurrencyValue().setValue(false);
		this.getUseDefaultConfigurationValue().setValue(true);
	}

	/**
	 * Hooks each regex box to the shared regex builder view and group grid. When a regex is picked
	 * there, isRegexPoolOrBuilderUsed is raised while the value is set and the edit is finished,
	 * so any value change raised in between skips the invalid marking of addRegexValidator. The
	 * presenter then receives the regex and the flag is lowered. The column-level boxes also pass
	 * tableColumnValue's value so the presenter knows which column the regex belongs to.
	 */
	public void setComponents(final RegexBuilderView builderView, final RegexGroupSelectionGridView groupGridView) {
		this.startPatternComboBox.setComponents(builderView, groupGridView);
		this.startPatternComboBox.setRegexComboBoxHandler(new RegexComboBoxHandler() {
			@Override
			public void onRegexSelect(final String regex, final Object key, final ValueProvider provider) {
				isRegexPoolOrBuilderUsed = true;
				startPatternComboBox.setValue(regex, false);
				startPatternComboBox.finishEditing();
				presenter.setStartPattern(regex);
				isRegexPoolOrBuilderUsed = false;
			}
		});

		this.endPatternComboBox.setComponents(builderView, groupGridView);
		this.endPatternComboBox.setRegexComboBoxHandler(new RegexComboBoxHandler() {
			@Override
			public void onRegexSelect(final String regex, final Object key, final ValueProvider provider) {
				isRegexPoolOrBuilderUsed = true;
				endPatternComboBox.setValue(regex, false);
				endPatternComboBox.finishEditing();
				presenter.setEndPattern(regex);
				isRegexPoolOrBuilderUsed = false;
			}
		});

		this.tableColumnHeaderPatternValue.setComponents(builderView, groupGridView);
		this.tableColumnHeaderPatternValue.setRegexComboBoxHandler(new RegexComboBoxHandler() {
			@Override
			public void onRegexSelect(final String regex, final Object key, final ValueProvider provider) {
				isRegexPoolOrBuilderUsed = true;
				tableColumnHeaderPatternValue.setValue(regex, false);
				tableColumnHeaderPatternValue.finishEditing();
				presenter.setTableColumnHeaderPattern(regex, tableColumnValue.getValue());
				isRegexPoolOrBuilderUsed = false;
			}
		});

		this.tableColumnPatternValue.setComponents(builderView, groupGridView);
		this.tableColumnPatternValue.setRegexComboBoxHandler(new RegexComboBoxHandler() {
			@Override
			public void onRegexSelect(final String regex, final Object key, final ValueProvider provider) {
				isRegexPoolOrBuilderUsed = true;
				tableColumnPatternValue.setValue(regex, false);
				tableColumnPatternValue.finishEditing();
				presenter.setTableColumnPattern(regex, tableColumnValue.getValue());
				isRegexPoolOrBuilderUsed = false;
			}
		});

		this.tableColumnBetweenLeftValue.setComponents(builderView, groupGridView);
		this.tableColumnBetweenLeftValue.setRegexComboBoxHandler(new RegexComboBoxHandler() {
			@Override
			public void onRegexSelect(final String regex, final Object key, final ValueProvider provider) {
				isRegexPoolOrBuilderUsed = true;
				tableColumnBetweenLeftValue.setValue(regex, false);
				tableColumnBetweenLeftValue.finishEditing();
				presenter.setTableColumnBetweenLeftPattern(regex, tableColumnValue.getValue());
				isRegexPoolOrBuilderUsed = false;
			}
		});

		this.tableColumnBetweenRightValue.setComponents(builderView, groupGridView);
		this.tableColumnBetweenRightValue.setRegexComboBoxHandler(new RegexComboBoxHandler() {
			@Override
			public void onRegexSelect(final String regex, final Object key, final ValueProvider provider) {
				isRegexPoolOrBuilderUsed = true;
				tableColumnBetweenRightValue.setValue(regex, false);
				tableColumnBetweenRightValue.finishEditing();
				presenter.setTableColumnBetweenRightPattern(regex, tableColumnValue.getValue());
				isRegexPoolOrBuilderUsed = false;
			}
		});

	}

	public void setRuleName(String name) {
		// Set with events, so the dirty handler runs if the view is attached; the text is set as
		// well.
		this.ruleNameTextBox.setValue(name, true);
		this.ruleNameTextBox.setText(name);
	}

	public void setTableExtractionApiValues(TableExtractionAPIModel apiModel) {
		// A null model leaves the API widgets unchanged. A null or empty combination string falls
		// back to OR. The check boxes and combos are set with events, so the dirty handlers run if
		// the view is attached.
		if (apiModel != null) {
			columnCoordinatesCheckBox.setValue(apiModel.isColumnCoordinates(), true);
			columnHeaderCheckBox.setValue(apiModel.isColumnHeader(), true);
			regexExtractionCheckBox.setValue(apiModel.isRegexExtraction(), true);
			columnHeaderCombo.setValue((StringUtil.isNullOrEmpty(apiModel.getCoordinateHeaderComb())) ? "OR" : apiModel.getCoordinateHeaderComb(), true);
			columnHeaderCombo.setText((StringUtil.isNullOrEmpty(apiModel.getCoordinateHeaderComb())) ? "OR" : apiModel.getCoordinateHeaderComb());
			regexExtractionCombo.setValue((StringUtil.isNullOrEmpty(apiModel.getHeaderRegexComb())) ? "OR" : apiModel.getHeaderRegexComb(), true);
			regexExtractionCombo.setText((StringUtil.isNullOrEmpty(apiModel.getHeaderRegexComb())) ? "OR" : apiModel.getHeaderRegexComb());
		}

	}

	public void setStartPatternText(String text) {
		// This and the following pattern setters fire events, so the regex validator handler marks
		// the box invalid and fires the regex dirty event unless isRegexPoolOrBuilderUsed is
		// raised first. The handler lowers the flag after every change, so it must be raised again
		// before each call. For column-level boxes, the handlers from addComboBoxHandlers also
		// write the text into the DTO of the shown column.
		this.startPatternComboBox.setValue(text, true);
		this.startPatternComboBox.setText(text);
	}

	public void setEndPatternText(String text) {
		this.endPatternComboBox.setValue(text, true);
		this.endPatternComboBox.setText(text);
	}

	public void setColumnHeaderPatternText(String text) {
		this.tableColumnHeaderPatternValue.setValue(text, true);
		this.tableColumnHeaderPatternValue.setText(text);
	}

	public void setColumnPatternText(String text) {
		this.tableColumnPatternValue.setValue(text, true);
		this.tableColumnPatternValue.setText(text);
	}

	public void setBetweenLeftPatternText(String text) {
		this.tableColumnBetweenLeftValue.setValue(text, true);
		this.tableColumnBetweenLeftValue.setText(text);
	}

	public void setBetweenRightPatternText(String text) {
		this.tableColumnBetweenRightValue.setValue(text, true);
		this.tableColumnBetweenRightValue.setText(text);
	}

	public void validateBetweenLeftPattern() {
		// Commits the typed text before validating so the validators see it, then passes the box
		// to presenter.clearValidateRequired. The other validate methods below follow the same
		// order for their own boxes.
		this.tableColumnBetweenLeftValue.finishEditing();
		this.tableColumnBetweenLeftValue.validate();
		presenter.clearValidateRequired(tableColumnBetweenLeftValue);
	}
	
	public void validateBetweenRightPattern() {
		this.tableColumnBetweenRightValue.finishEditing();
		this.tableColumnBetweenRightValue.validate();
		presenter.clearValidateRequired(tableColumnBetweenRightValue);
	}
	
	public void validateColumnHeaderPattern() {
		this.tableColumnHeaderPatternValue.finishEditing();
		this.tableColumnHeaderPatternValue.validate();
		presenter.clearValidateRequired(tableColumnHeaderPatternValue);
	}
	
	public void validateColumnPattern() {
		this.tableColumnPatternValue.finishEditing();
		this.tableColumnPatternValue.validate();
		presenter.clearValidateRequired(tableColumnPatternValue);
	}
	
	public void validateStartPattern() {
		this.startPatternComboBox.finishEditing();
		this.startPatternComboBox.validate();
		presenter.clearValidateRequired(startPatternComboBox);
	}
	
	public void validateEndPattern() {
		this.endPatternComboBox.finishEditing();
		this.endPatternComboBox.validate();
		presenter.clearValidateRequired(endPatternComboBox);
	}

	public void showReferencedView(final boolean enabled) {
		// The column configuration panel is always enabled, and the flag switches every input
		// widget listed here. The repetition, multi-line, two-column layout and use-default boxes
		// are not touched.
		columnConfigurations.enable();
		this.ruleNameTextBox.setEnabled(enabled);
		this.startPatternComboBox.setEnabled(enabled);
		this.endPatternComboBox.setEnabled(enabled);
		columnCoordinatesCheckBox.setEnabled(enabled);
		columnHeaderCombo.setEnabled(enabled);
		columnHeaderCheckBox.setEnabled(enabled);
		regexExtractionCombo.setEnabled(enabled);
		regexExtractionCheckBox.setEnabled(enabled);
		this.tableColumnValue.setEnabled(enabled);
		this.tableColumnHeaderPatternValue.setEnabled(enabled);
		this.tableColumnPatternValue.setEnabled(enabled);
		this.tableColumnBetweenLeftValue.setEnabled(enabled);
		this.tableColumnBetweenRightValue.setEnabled(enabled);
		this.tableColumnExtractDataValue.setEnabled(enabled);
		tableColumnNewLineAnchorValue.setEnabled(enabled);
		tableColumnRequiredValue.setEnabled(enabled);
		this.getTableColumnCurrencyValue().setEnabled(enabled);
	}

	public boolean getTableRepitition() {
		boolean value = false;
		if (tableRepetitionValue != null) {
			// Assigning the box's value to a boolean unboxes it, so a null value would throw; a
			// null field gives false. The multi-line and two-column getters work the same way.
			value = tableRepetitionValue.getValue();
		}
		return value;
	}

	public void setTableRepetitionValue(final boolean value) {
		// Set with events, so the dirty handler runs if the view is attached. The same holds for
		// the multi-line and two-column setters.
		this.tableRepetitionValue.setValue(value, true);
	}

	public boolean getTableMultiLine() {
		boolean value = false;
		if (tableMultiLineValue != null) {
			value = tableMultiLineValue.getValue();
		}
		return value;
	}

	public void setTableMultiLineValue(final boolean value) {
		this.tableMultiLineValue.setValue(value, true);
	}

	public void setTwoColumnLayoutValue(final boolean value) {
		this.twoColumnLayoutValue.setValue(value, true);
	}

	public boolean getTwoColumnLayout() {
		boolean value = false;
		if (twoColumnLayoutValue != null) {
			value = twoColumnLayoutValue.getValue();
		}
		return value;
	}

	public CheckBox getTableColumnCurrencyValue() {
		return tableColumnCurrencyValue;
	}

	public void setTableColumnCurrencyValue(CheckBox currencyValue) {
		this.tableColumnCurrencyValue = currencyValue;
	}

	public CheckBox getUseDefaultConfigurationValue() {
		return useDefaultConfigurationValue;
	}

	public void setUseDefaultConfigurationValue(CheckBox defaultConfigurationValue) {
		this.useDefaultConfigurationValue = defaultConfigurationValue;
	}

	private void addRegexValidator(final RegexComboBox comboBox) {
		// Any value change that does not come from the regex pool or builder marks the box invalid
		// through the presenter and fires ChangeValidateRegexDirtyEvent, so the pattern has to be
		// validated again.
		comboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				if (!isRegexPoolOrBuilderUsed) {
					presenter.markInvalid(comboBox);
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(true));
				}
				// The flag is lowered after every change, so a raised flag covers only the next
				// change on any regex box.
				isRegexPoolOrBuilderUsed = false;
			}
		});
	}

	public boolean isRegexPoolOrBuilderUsed() {
		return isRegexPoolOrBuilderUsed;
	}

	public void setRegexPoolOrBuilderUsed(final boolean isRegexPoolOrBuilderUsed) {
		// Lets callers mark the next regex value change as coming from the pool or builder. The
		// validator handler lowers the flag again after that change.
		this.isRegexPoolOrBuilderUsed = isRegexPoolOrBuilderUsed;
	}

	public void markContainerValid(final boolean valid) {
		// Nothing to do here.

	}

	public void clearInvalidFields() {
		// Clears only the invalid marks; values stay. The table column and extract-data combos are
		// not included.
		this.ruleNameTextBox.clearInvalid();
		this.startPatternComboBox.clearInvalid();
		this.endPatternComboBox.clearInvalid();
		this.tableColumnHeaderPatternValue.clearInvalid();
		this.tableColumnPatternValue.clearInvalid();
		this.tableColumnBetweenLeftValue.clearInvalid();
		this.tableColumnBetweenRightValue.clearInvalid();
		this.startCoordinate.clearInvalid();
		this.startCoordinateUnion.clearInvalid();
		this.endCoordinate.clearInvalid();
		this.endCoordinateUnion.clearInvalid();
	}
}

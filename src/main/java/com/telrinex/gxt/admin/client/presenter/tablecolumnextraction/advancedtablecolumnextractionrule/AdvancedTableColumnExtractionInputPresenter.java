package com.telrinex.gxt.admin.client.presenter.tablecolumnextraction.advancedtablecolumnextractionrule;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule.AdvancedTableColumnExtractionInputView;
import com.telrinex.gxt.admin.client.widget.RegexComboBox;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.TableColumnExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.google.gwt.event.shared.EventBus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the inputs of the advanced table column extraction: the start and end patterns of the table rule, and
 * for each column (by name) its column extraction rule with its patterns. A pattern typed by hand must be validated
 * before it is applied; a pattern chosen in the regex pool or builder is taken at once.
 */
public class AdvancedTableColumnExtractionInputPresenter extends BatchClassInlinePresenter<AdvancedTableColumnExtractionInputView> {

	/**
	 * Style of a regex field whose pattern still has to be validated.
	 */
	private static final String VALIDATE_REQUIRED_STYLE = "validateRequired";

	/**
	 * Column extraction rules of the table rule, by column name, in the order of the columns.
	 */
	private final Map<String, TableColumnExtractionRuleDTO> columnNameToDTOMap = new LinkedHashMap<String, TableColumnExtractionRuleDTO>();

	public AdvancedTableColumnExtractionInputPresenter(final BatchClassManagementController controller,
			final AdvancedTableColumnExtractionInputView view) {
		super(controller, view);
	}

	/**
	 * Shows the name, the start and end patterns and the table boxes of the rule being edited, and lets the regex fields
	 * open the regex builder and pool; the view reads the column rules through getColumnNameToDTOMap.
	 */
	@Override
	public void bind() {
		view.setComponents(controller.getRegexBuilderView(), controller.getRegexGroupSelectionGridView());
		final TableExtractionRuleDTO rule = controller.getCurrentTblExtrRule();
		if (null != rule) {
			view.setRuleName(rule.getRuleName());
			showPattern(view.getStartPatternComboBox(), rule.getStartPattern());
			showPattern(view.getEndPatternComboBox(), rule.getEndPattern());
			view.setTableRepetitionValue(rule.isTableRepetition());
			view.setTableMultiLineValue(rule.isTableMultiLine());
			view.setTwoColumnLayoutValue(rule.isTwoColumnLayout());
		}
	}

	/**
	 * Takes the name, the start and end patterns (as typed) and the table boxes shown into the rule being edited.
	 */
	public void takeRuleValues() {
		final TableExtractionRuleDTO rule = controller.getCurrentTblExtrRule();
		if (null != rule) {
			rule.setRuleName(view.getTableRuleName());
			// Patterns are taken as currently typed, validated or not.
			rule.setStartPattern(view.getStartPatternComboBox().getCurrentValue());
			rule.setEndPattern(view.getEndPatternComboBox().getCurrentValue());
			rule.setTableRepetition(view.getTableRepitition());
			rule.setTableMultiLine(view.getTableMultiLine());
			rule.setTwoColumnLayout(view.getTwoColumnLayout());
		}
	}

	/**
	 * Shows a stored pattern in a regex field, without the change events that would mark it as typed.
	 */
	private void showPattern(final RegexComboBox regexField, final String pattern) {
		// Passing false fires no value change event, so a stored pattern is not taken as typed by
		// hand; setText makes the shown text match.
		regexField.setValue(pattern, false);
		regexField.setText(pattern);
		// A stored pattern loses the "still to be validated" mark a hand-typed one would get.
		clearValidateRequired(regexField);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}

	/**
	 * The map is returned itself, not a copy; changes made through it reach this presenter.
	 */
	public Map<String, TableColumnExtractionRuleDTO> getColumnNameToDTOMap() {
		return columnNameToDTOMap;
	}

	public void addToDtoMap(final String columnName, final TableColumnExtractionRuleDTO columnRuleDTO) {
		// A column name already present has its rule replaced; the new one keeps the old name's
		// place in the order.
		columnNameToDTOMap.put(columnName, columnRuleDTO);
	}

	public void clearColumnDTOMap() {
		columnNameToDTOMap.clear();
	}

	/**
	 * Makes the rule of the named column the selected column extraction rule and shows its patterns and boxes.
	 * 
	 * @param columnName name of the column
	 */
	public void setSelectedTableColumnExtractionRuleDTO(final String columnName) {
		final TableColumnExtractionRuleDTO columnRule = columnNameToDTOMap.get(columnName);
		// An unknown name clears the controller's selection, and the fields keep the values of the
		// column shown before.
		controller.setSelectedTableColumnExtractionRuleDTO(columnRule);
		if (null != columnRule) {
			showPattern(view.getTableColumnPatternValue(), columnRule.getColumnPattern());
			showPattern(view.getTableColumnHeaderPatternValue(), columnRule.getColumnHeaderPattern());
			showPattern(view.getTableColumnBetweenLeftValue(), columnRule.getBetweenLeft());
			showPattern(view.getTableColumnBetweenRightValue(), columnRule.getBetweenRight());
			view.getTableColumnRequiredValue().setValue(columnRule.getRequired());
			view.getTableColumnCurrencyValue().setValue(columnRule.getCurrency());
			view.getTableColumnNewLineAnchorValue().setValue(columnRule.getMandatory());
			view.getTableColumnExtractDataValue().setValue(columnRule.getExtractedDataColumnName());
		}
	}

	/**
	 * Sets the start pattern of the table extraction rule being edited.
	 * 
	 * @param regex the pattern
	 */
	public void setStartPattern(final String regex) {
		final TableExtractionRuleDTO rule = controller.getCurrentTblExtrRule();
		if (null != rule) {
			rule.setStartPattern(regex);
			// The batch class is marked dirty only when there is a rule to change.
			setBatchClassDirty(true);
		}
	}

	/**
	 * Sets the end pattern of the table extraction rule being edited.
	 * 
	 * @param regex the pattern
	 */
	public void setEndPattern(final String regex) {
		final TableExtractionRuleDTO rule = controller.getCurrentTblExtrRule();
		if (null != rule) {
			rule.setEndPattern(regex);
			setBatchClassDirty(true);
		}
	}

	public void setTableColumnHeaderPattern(final String regex, final String columnName) {
		final TableColumnExtractionRuleDTO columnRule = columnNameToDTOMap.get(columnName);
		// An unknown column name changes nothing and leaves the batch class clean; the same holds
		// for the setters below.
		if (null != columnRule) {
			columnRule.setColumnHeaderPattern(regex);
			setBatchClassDirty(true);
		}
	}

	public void setTableColumnPattern(final String regex, final String columnName) {
		final TableColumnExtractionRuleDTO columnRule = columnNameToDTOMap.get(columnName);
		if (null != columnRule) {
			columnRule.setColumnPattern(regex);
			setBatchClassDirty(true);
		}
	}

	public void setTableColumnBetweenLeftPattern(final String regex, final String columnName) {
		final TableColumnExtractionRuleDTO columnRule = columnNameToDTOMap.get(columnName);
		if (null != columnRule) {
			columnRule.setBetweenLeft(regex);
			setBatchClassDirty(true);
		}
	}

	public void setTableColumnBetweenRightPattern(final String regex, final String columnName) {
		final TableColumnExtractionRuleDTO columnRule = columnNameToDTOMap.get(columnName);
		if (null != columnRule) {
			columnRule.setBetweenRight(regex);
			setBatchClassDirty(true);
		}
	}

	/**
	 * Takes the left and right edges of the column drawn on the page image as the start and end coordinates of the column
	 * shown in the table column box (by its text, as the column's other fields: a drag on the page does not leave the box).
	 * 
	 * @param coordinates the drawn column in pixels of the image file
	 */
	public void setColumnCoordinates(final Coordinates coordinates) {
		// The column is looked up by the text of the column box; with no matching rule or no
		// coordinates, nothing changes.
		final TableColumnExtractionRuleDTO columnRule = columnNameToDTOMap.get(view.getTableColumnText());
		if (null != columnRule && null != coordinates) {
			// X0 and X1 are the left and right edges of the drawn box, kept as strings: a box from
			// x 120 to x 340 gives "120" and "340".
			columnRule.setColumnStartCoordinate(String.valueOf(coordinates.getX0()));
			columnRule.setColumnEndCoordinate(String.valueOf(coordinates.getX1()));
			view.setColumnCoordinates(columnRule.getColumnStartCoordinate(), columnRule.getColumnEndCoordinate());
			setBatchClassDirty(true);
		}
	}

	/**
	 * Marks a regex field typed by hand as still to be validated.
	 * 
	 * @param regexField {@link RegexComboBox}
	 */
	public void markInvalid(final RegexComboBox regexField) {
		if (null != regexField) {
			regexField.addStyleName(VALIDATE_REQUIRED_STYLE);
			// forceInvalid keeps the field invalid until clearInvalid is called, whatever its
			// validators say.
			regexField.forceInvalid(LocaleDictionary.getMessageValue("validate_regex_before_apply"));
		}
	}

	/**
	 * Removes the "still to be validated" mark of a regex field once it has been validated.
	 * 
	 * @param regexField {@link RegexComboBox}
	 */
	public void clearValidateRequired(final RegexComboBox regexField) {
		if (null != regexField) {
			regexField.removeStyleName(VALIDATE_REQUIRED_STYLE);
			regexField.clearInvalid();
			// the validators of the field still apply.
			regexField.validate();
		}
	}

	/**
	 * Removes the "still to be validated" mark of each regex field shown whose pattern was not found invalid.
	 * 
	 * @param invalidPatterns the patterns found invalid
	 */
	public void clearValidateRequired(final List<String> invalidPatterns) {
		// Only the six regex fields on screen are checked, against their typed values rather than
		// the stored ones.
		for (final RegexComboBox regexField : new RegexComboBox[] {view.getStartPatternComboBox(), view.getEndPatternComboBox(),
				view.getTableColumnHeaderPatternValue(), view.getTableColumnPatternValue(), view.getTableColumnBetweenLeftValue(),
				view.getTableColumnBetweenRightValue()}) {
			// A field whose text equals a pattern found invalid keeps its mark; an empty list
			// clears the mark of all six fields.
			if (!invalidPatterns.contains(regexField.getCurrentValue())) {
				clearValidateRequired(regexField);
			}
		}
	}
}

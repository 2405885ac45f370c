package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of TableInfo transferred between the screens and the server.
 */
public class TableInfoDTO implements IsSerializable, Selectable {

	/**
	 * columnInfoDTOs.
	 */
	private List<TableColumnInfoDTO> columnInfoDTOs;

	/**
	 * tableExtractionRuleDTOs.
	 */
	private List<TableExtractionRuleDTO> tableExtractionRuleDTOs;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * name.
	 */
	private String name;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * removeInvalidRows.
	 */
	private boolean removeInvalidRows;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * tableCellValueChangeScriptEnabled.
	 */
	private boolean tableCellValueChangeScriptEnabled;

	/**
	 * numberOfRows.
	 */
	private Integer numberOfRows;

	/**
	 * currencyCode.
	 */
	private String currencyCode;

	/**
	 * displayImage.
	 */
	private String displayImage;

	/**
	 * endPattern.
	 */
	private String endPattern;

	/**
	 * ruleFilterDlfName.
	 */
	private String ruleFilterDlfName;

	/**
	 * ruleOperator.
	 */
	private String ruleOperator;

	/**
	 * startPattern.
	 */
	private String startPattern;

	/**
	 * fractionalSeperator.
	 */
	private Character fractionalSeperator;

	/**
	 * @return the columnInfoDTOs.
	 */
	public List<TableColumnInfoDTO> getColumnInfoDTOs() {
		// Returns the stored list, deleted columns included; getTableColumnInfoDTOByName below
		// skips the deleted ones.
		return columnInfoDTOs;
	}

	/**
	 * @param columnInfoDTOs the columnInfoDTOs to set.
	 */
	public void setColumnInfoDTOs(final List<TableColumnInfoDTO> value) {
		// Stored by reference; the name lookup below reads whatever this list holds at call time.
		this.columnInfoDTOs = value;
	}

	/**
	 * @return the tableExtractionRuleDTOs.
	 */
	public List<TableExtractionRuleDTO> getTableExtractionRuleDTOs() {
		return tableExtractionRuleDTOs;
	}

	/**
	 * @param tableExtractionRuleDTOs the tableExtractionRuleDTOs to set.
	 */
	public void setTableExtractionRuleDTOs(final List<TableExtractionRuleDTO> value) {
		this.tableExtractionRuleDTOs = value;
	}

	/**
	 * Forgets the test details (test image, page) kept with the table's extraction rules.
	 */
	public void clearTableExtractionDetailMap() {
		// A null rule list makes this a no-op. Each entry must be non-null, since the detail is
		// cleared on every element.
		if (null != getTableExtractionRuleDTOs()) {
			for (TableExtractionRuleDTO rule : getTableExtractionRuleDTOs()) {
				// Changes the rule objects in place, so any other holder of the same rules loses
				// the detail too.
				rule.setTableExtractionDetailDTO(null);
			}
		}
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @return the deleted flag (bean name isDeleted).
	 */
	public Boolean getIsDeleted() {
		// Autoboxes the primitive field and so never returns null.
		return isDeleted;
	}

	/**
	 * @param value the deleted flag (bean name isDeleted).
	 */
	public void setIsDeleted(final Boolean value) {
		// Null is read as false, so setIsDeleted(null) equals setDeleted(false).
		this.isDeleted = null != value && value;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
	}

	/**
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set.
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * @return the new flag (bean name isNew).
	 */
	public Boolean getIsNew() {
		return isNew;
	}

	/**
	 * @param value the new flag (bean name isNew).
	 */
	public void setIsNew(final Boolean value) {
		// Null is read as false, matching setIsDeleted.
		this.isNew = null != value && value;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}

	/**
	 * @return the removeInvalidRows.
	 */
	public boolean isRemoveInvalidRows() {
		return removeInvalidRows;
	}

	/**
	 * @param removeInvalidRows the removeInvalidRows to set.
	 */
	public void setRemoveInvalidRows(final boolean value) {
		this.removeInvalidRows = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param selected the selected to set.
	 */
	@Override
	public void setSelected(final boolean value) {
		this.isSelected = value;
	}

	/**
	 * @return the tableCellValueChangeScriptEnabled.
	 */
	public boolean isTableCellValueChangeScriptEnabled() {
		return tableCellValueChangeScriptEnabled;
	}

	/**
	 * @param tableCellValueChangeScriptEnabled the tableCellValueChangeScriptEnabled to set.
	 */
	public void setTableCellValueChangeScriptEnabled(final boolean value) {
		this.tableCellValueChangeScriptEnabled = value;
	}

	/**
	 * @return the numberOfRows.
	 */
	public Integer getNumberOfRows() {
		// Boxed and null until set; unboxing it into an int throws NullPointerException.
		return numberOfRows;
	}

	/**
	 * @param numberOfRows the numberOfRows to set.
	 */
	public void setNumberOfRows(final Integer value) {
		this.numberOfRows = value;
	}

	/**
	 * @return the currencyCode.
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * @param currencyCode the currencyCode to set.
	 */
	public void setCurrencyCode(final String value) {
		this.currencyCode = value;
	}

	/**
	 * @return the displayImage.
	 */
	public String getDisplayImage() {
		return displayImage;
	}

	/**
	 * @param displayImage the displayImage to set.
	 */
	public void setDisplayImage(final String value) {
		this.displayImage = value;
	}

	/**
	 * @return the endPattern.
	 */
	public String getEndPattern() {
		return endPattern;
	}

	/**
	 * @param endPattern the endPattern to set.
	 */
	public void setEndPattern(final String value) {
		this.endPattern = value;
	}

	/**
	 * @return the ruleFilterDlfName.
	 */
	public String getRuleFilterDlfName() {
		return ruleFilterDlfName;
	}

	/**
	 * @param ruleFilterDlfName the ruleFilterDlfName to set.
	 */
	public void setRuleFilterDlfName(final String value) {
		this.ruleFilterDlfName = value;
	}

	/**
	 * @return the ruleOperator.
	 */
	public String getRuleOperator() {
		return ruleOperator;
	}

	/**
	 * @param ruleOperator the ruleOperator to set.
	 */
	public void setRuleOperator(final String value) {
		this.ruleOperator = value;
	}

	/**
	 * @return the startPattern.
	 */
	public String getStartPattern() {
		return startPattern;
	}

	/**
	 * @param startPattern the startPattern to set.
	 */
	public void setStartPattern(final String value) {
		this.startPattern = value;
	}

	/**
	 * @return the fractionalSeperator.
	 */
	public Character getFractionalSeperator() {
		// Boxed and may be null when no separator has been set.
		return fractionalSeperator;
	}

	/**
	 * @param fractionalSeperator the fractionalSeperator to set.
	 */
	public void setFractionalSeperator(final Character value) {
		this.fractionalSeperator = value;
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the columnInfoDTOs (not deleted) whose getColumnName is the value, null if none.
	 */
	public TableColumnInfoDTO getTableColumnInfoDTOByName(final String value) {
		TableColumnInfoDTO found = null;
		// A null name or a null column list returns null without scanning.
		if (null != columnInfoDTOs && null != value) {
			for (final TableColumnInfoDTO entry : columnInfoDTOs) {
				// String.valueOf turns a null column name into the text "null", so looking up
				// "null" matches such a column. Deleted and null entries are skipped.
				if (null != entry && !entry.isDeleted() && value.equals(String.valueOf(entry.getColumnName()))) {
					found = entry;
					// Stops at the first match, so if two live columns share a name, the earlier
					// one in the list wins.
					break;
				}
			}
		}
		return found;
	}
}

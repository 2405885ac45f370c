package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of TableExtractionRule transferred between the screens and the server.
 */
public class TableExtractionRuleDTO implements IsSerializable, Selectable {

	/**
	 * tableInfoDTO.
	 */
	private TableInfoDTO tableInfoDTO;

	/**
	 * tableColumnExtractionRuleDTOs.
	 */
	private List<TableColumnExtractionRuleDTO> tableColumnExtractionRuleDTOs;

	/**
	 * startPatternCoordinates.
	 */
	private CoordinatesDTO startPatternCoordinates;

	/**
	 * endPatternCoordinates.
	 */
	private CoordinatesDTO endPatternCoordinates;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * tableMultiLine.
	 */
	private boolean tableMultiLine;

	/**
	 * tableRepetition.
	 */
	private boolean tableRepetition;

	/**
	 * twoColumnLayout.
	 */
	private boolean twoColumnLayout;

	/**
	 * endPattern.
	 */
	private String endPattern;

	/**
	 * filterIds.
	 */
	private String filterIds;

	/**
	 * rowExclusionPattern.
	 */
	private String rowExclusionPattern;

	/**
	 * ruleName.
	 */
	private String ruleName;

	/**
	 * startPattern.
	 */
	private String startPattern;

	/**
	 * tableAPI.
	 */
	private String tableAPI;

	/**
	 * extAPIModel.
	 */
	private TableExtractionAPIModel extAPIModel;

	/**
	 * tableExtractionDetailDTO.
	 */
	private TableExtractionDetailDTO tableExtractionDetailDTO;

	/**
	 * displayImage.
	 */
	private String displayImage;

	/**
	 * pageNumber.
	 */
	private String pageNumber;

	/**
	 * @return the tableInfoDTO.
	 */
	public TableInfoDTO getTableInfoDTO() {
		return tableInfoDTO;
	}

	/**
	 * @param tableInfoDTO the tableInfoDTO to set.
	 */
	public void setTableInfoDTO(final TableInfoDTO value) {
		this.tableInfoDTO = value;
	}

	/**
	 * @return the tableColumnExtractionRuleDTOs.
	 */
	public List<TableColumnExtractionRuleDTO> getTableColumnExtractionRuleDTOs() {
		// Returns the stored list itself, deleted entries included; use the boolean overload to
		// leave the deleted ones out.
		return tableColumnExtractionRuleDTOs;
	}

	/**
	 * @param tableColumnExtractionRuleDTOs the tableColumnExtractionRuleDTOs to set.
	 */
	public void setTableColumnExtractionRuleDTOs(final List<TableColumnExtractionRuleDTO> value) {
		// Keeps the caller's list by reference, so later changes to that list show up here.
		this.tableColumnExtractionRuleDTOs = value;
	}

	/**
	 * @return the startPatternCoordinates.
	 */
	public CoordinatesDTO getStartPatternCoordinates() {
		return startPatternCoordinates;
	}

	/**
	 * @param startPatternCoordinates the startPatternCoordinates to set.
	 */
	public void setStartPatternCoordinates(final CoordinatesDTO value) {
		this.startPatternCoordinates = value;
	}

	/**
	 * @return the endPatternCoordinates.
	 */
	public CoordinatesDTO getEndPatternCoordinates() {
		return endPatternCoordinates;
	}

	/**
	 * @param endPatternCoordinates the endPatternCoordinates to set.
	 */
	public void setEndPatternCoordinates(final CoordinatesDTO value) {
		this.endPatternCoordinates = value;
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
		// Autoboxes the primitive field, so this never returns null.
		return isDeleted;
	}

	/**
	 * @param value the deleted flag (bean name isDeleted).
	 */
	public void setIsDeleted(final Boolean value) {
		// A null argument clears the flag, so setIsDeleted(null) and setDeleted(false) leave the
		// same state.
		this.isDeleted = null != value && value;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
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
		// Shares the field with getIsNew and setNew; all three see the same flag.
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
		// Null is read as false, for the same reason as setIsDeleted.
		this.isNew = null != value && value;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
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
		// Only a UI selection marker; it plays no part in which column rules the filtered getter
		// returns.
		this.isSelected = value;
	}

	/**
	 * @return the tableMultiLine.
	 */
	public boolean isTableMultiLine() {
		return tableMultiLine;
	}

	/**
	 * @param tableMultiLine the tableMultiLine to set.
	 */
	public void setTableMultiLine(final boolean value) {
		this.tableMultiLine = value;
	}

	/**
	 * @return the tableRepetition.
	 */
	public boolean isTableRepetition() {
		return tableRepetition;
	}

	/**
	 * @param tableRepetition the tableRepetition to set.
	 */
	public void setTableRepetition(final boolean value) {
		this.tableRepetition = value;
	}

	/**
	 * @return the twoColumnLayout.
	 */
	public boolean isTwoColumnLayout() {
		return twoColumnLayout;
	}

	/**
	 * @param twoColumnLayout the twoColumnLayout to set.
	 */
	public void setTwoColumnLayout(final boolean value) {
		this.twoColumnLayout = value;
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
	 * @return the filterIds.
	 */
	public String getFilterIds() {
		return filterIds;
	}

	/**
	 * @param filterIds the filterIds to set.
	 */
	public void setFilterIds(final String value) {
		this.filterIds = value;
	}

	/**
	 * @return the rowExclusionPattern.
	 */
	public String getRowExclusionPattern() {
		return rowExclusionPattern;
	}

	/**
	 * @param rowExclusionPattern the rowExclusionPattern to set.
	 */
	public void setRowExclusionPattern(final String value) {
		this.rowExclusionPattern = value;
	}

	/**
	 * @return the ruleName.
	 */
	public String getRuleName() {
		return ruleName;
	}

	/**
	 * @param ruleName the ruleName to set.
	 */
	public void setRuleName(final String value) {
		this.ruleName = value;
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
	 * @return the tableAPI.
	 */
	public String getTableAPI() {
		return tableAPI;
	}

	/**
	 * @param tableAPI the tableAPI to set.
	 */
	public void setTableAPI(final String value) {
		this.tableAPI = value;
	}

	/**
	 * @return the extAPIModel.
	 */
	public TableExtractionAPIModel getExtAPIModel() {
		return extAPIModel;
	}

	/**
	 * @param extAPIModel the extAPIModel to set.
	 */
	public void setExtAPIModel(final TableExtractionAPIModel value) {
		this.extAPIModel = value;
	}

	/**
	 * @return the tableExtractionDetailDTO.
	 */
	public TableExtractionDetailDTO getTableExtractionDetailDTO() {
		return tableExtractionDetailDTO;
	}

	/**
	 * @param tableExtractionDetailDTO the tableExtractionDetailDTO to set.
	 */
	public void setTableExtractionDetailDTO(final TableExtractionDetailDTO value) {
		this.tableExtractionDetailDTO = value;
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
	 * @return the pageNumber.
	 */
	public String getPageNumber() {
		return pageNumber;
	}

	/**
	 * @param pageNumber the pageNumber to set.
	 */
	public void setPageNumber(final String value) {
		this.pageNumber = value;
	}

	/**
	 * @param includeDeleted true to include the entries marked deleted.
	 * @return the tableColumnExtractionRuleDTOs, without the deleted ones unless asked.
	 */
	public List<TableColumnExtractionRuleDTO> getTableColumnExtractionRuleDTOs(final boolean includeDeleted) {
		// When deleted entries are wanted, or the list is null, the stored list itself is
		// returned, not a copy, and changes to it reach this rule.
		List<TableColumnExtractionRuleDTO> result = tableColumnExtractionRuleDTOs;
		if (!includeDeleted && null != tableColumnExtractionRuleDTOs) {
			// Presized to the full size because at most every entry is kept.
			result = new ArrayList<TableColumnExtractionRuleDTO>(tableColumnExtractionRuleDTOs.size());
			for (final TableColumnExtractionRuleDTO entry : tableColumnExtractionRuleDTOs) {
				// Null entries are dropped along with deleted ones. For example, [a, null,
				// b(deleted), c] gives a new list [a, c], and the stored list is left unchanged.
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		// Null only when the stored list is null; otherwise, with includeDeleted false, a fresh
		// list the caller may change freely.
		return result;
	}
}

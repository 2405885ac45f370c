package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

/**
 * DTO of AdvancedKVExtraction transferred between the screens and the server.
 */
public class AdvancedKVExtractionDTO implements IsSerializable, Selectable {

	/**
	 * selectedImageDisplayName.
	 */
	private String selectedImageDisplayName;

	/**
	 * selectedImageName.
	 */
	private String selectedImageName;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * keyX0Coord.
	 */
	private String keyX0Coord;

	/**
	 * keyX1Coord.
	 */
	private String keyX1Coord;

	/**
	 * keyY0Coord.
	 */
	private String keyY0Coord;

	/**
	 * keyY1Coord.
	 */
	private String keyY1Coord;

	/**
	 * valueX0Coord.
	 */
	private String valueX0Coord;

	/**
	 * valueX1Coord.
	 */
	private String valueX1Coord;

	/**
	 * valueY0Coord.
	 */
	private String valueY0Coord;

	/**
	 * valueY1Coord.
	 */
	private String valueY1Coord;

	/**
	 * filterX0Coord.
	 */
	private String filterX0Coord;

	/**
	 * filterX1Coord.
	 */
	private String filterX1Coord;

	/**
	 * filterY0Coord.
	 */
	private String filterY0Coord;

	/**
	 * filterY1Coord.
	 */
	private String filterY1Coord;

	/**
	 * normalized.
	 */
	private boolean normalized;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * advancedKVExtractionDetailDTO.
	 */
	private List<AdvancedKVExtractionDetailDTO> advancedKVExtractionDetailDTO;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * @return the selectedImageDisplayName.
	 */
	public String getSelectedImageDisplayName() {
		return selectedImageDisplayName;
	}

	/**
	 * @param selectedImageDisplayName the selectedImageDisplayName to set.
	 */
	public void setSelectedImageDisplayName(final String value) {
		this.selectedImageDisplayName = value;
	}

	/**
	 * @return the selectedImageName.
	 */
	public String getSelectedImageName() {
		return selectedImageName;
	}

	/**
	 * @param selectedImageName the selectedImageName to set.
	 */
	public void setSelectedImageName(final String value) {
		this.selectedImageName = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		// Part of Selectable, which screens use to tell rows not yet saved from stored ones.
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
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
	 * @return the keyX0Coord.
	 */
	public String getKeyX0Coord() {
		return keyX0Coord;
	}

	/**
	 * @param keyX0Coord the keyX0Coord to set.
	 */
	public void setKeyX0Coord(final String value) {
		this.keyX0Coord = value;
	}

	/**
	 * @param value the keyX0Coord to set, in whole pixels.
	 */
	public void setKeyX0Coord(final int value) {
		// Stores the number as decimal text, so 125 becomes "125"; all coordinates are held as
		// strings.
		setKeyX0Coord(String.valueOf(value));
	}

	/**
	 * @return the keyX1Coord.
	 */
	public String getKeyX1Coord() {
		return keyX1Coord;
	}

	/**
	 * @param keyX1Coord the keyX1Coord to set.
	 */
	public void setKeyX1Coord(final String value) {
		this.keyX1Coord = value;
	}

	/**
	 * @param value the keyX1Coord to set, in whole pixels.
	 */
	public void setKeyX1Coord(final int value) {
		// Same conversion as setKeyX0Coord(int): the value is stored as decimal text.
		setKeyX1Coord(String.valueOf(value));
	}

	/**
	 * @return the keyY0Coord.
	 */
	public String getKeyY0Coord() {
		return keyY0Coord;
	}

	/**
	 * @param keyY0Coord the keyY0Coord to set.
	 */
	public void setKeyY0Coord(final String value) {
		this.keyY0Coord = value;
	}

	/**
	 * @param value the keyY0Coord to set, in whole pixels.
	 */
	public void setKeyY0Coord(final int value) {
		// Same conversion as setKeyX0Coord(int): the value is stored as decimal text.
		setKeyY0Coord(String.valueOf(value));
	}

	/**
	 * @return the keyY1Coord.
	 */
	public String getKeyY1Coord() {
		return keyY1Coord;
	}

	/**
	 * @param keyY1Coord the keyY1Coord to set.
	 */
	public void setKeyY1Coord(final String value) {
		this.keyY1Coord = value;
	}

	/**
	 * @param value the keyY1Coord to set, in whole pixels.
	 */
	public void setKeyY1Coord(final int value) {
		setKeyY1Coord(String.valueOf(value));
	}

	/**
	 * @return the valueX0Coord.
	 */
	public String getValueX0Coord() {
		return valueX0Coord;
	}

	/**
	 * @param valueX0Coord the valueX0Coord to set.
	 */
	public void setValueX0Coord(final String value) {
		this.valueX0Coord = value;
	}

	/**
	 * @param value the valueX0Coord to set, in whole pixels.
	 */
	public void setValueX0Coord(final int value) {
		// Same conversion as setKeyX0Coord(int), for the value region.
		setValueX0Coord(String.valueOf(value));
	}

	/**
	 * @return the valueX1Coord.
	 */
	public String getValueX1Coord() {
		return valueX1Coord;
	}

	/**
	 * @param valueX1Coord the valueX1Coord to set.
	 */
	public void setValueX1Coord(final String value) {
		this.valueX1Coord = value;
	}

	/**
	 * @param value the valueX1Coord to set, in whole pixels.
	 */
	public void setValueX1Coord(final int value) {
		setValueX1Coord(String.valueOf(value));
	}

	/**
	 * @return the valueY0Coord.
	 */
	public String getValueY0Coord() {
		return valueY0Coord;
	}

	/**
	 * @param valueY0Coord the valueY0Coord to set.
	 */
	public void setValueY0Coord(final String value) {
		this.valueY0Coord = value;
	}

	/**
	 * @param value the valueY0Coord to set, in whole pixels.
	 */
	public void setValueY0Coord(final int value) {
		setValueY0Coord(String.valueOf(value));
	}

	/**
	 * @return the valueY1Coord.
	 */
	public String getValueY1Coord() {
		return valueY1Coord;
	}

	/**
	 * @param valueY1Coord the valueY1Coord to set.
	 */
	public void setValueY1Coord(final String value) {
		this.valueY1Coord = value;
	}

	/**
	 * @param value the valueY1Coord to set, in whole pixels.
	 */
	public void setValueY1Coord(final int value) {
		setValueY1Coord(String.valueOf(value));
	}

	/**
	 * @return the filterX0Coord.
	 */
	public String getFilterX0Coord() {
		return filterX0Coord;
	}

	/**
	 * @param filterX0Coord the filterX0Coord to set.
	 */
	public void setFilterX0Coord(final String value) {
		// The filter coordinates have only string setters; callers holding numbers must convert
		// them first.
		this.filterX0Coord = value;
	}

	/**
	 * @return the filterX1Coord.
	 */
	public String getFilterX1Coord() {
		return filterX1Coord;
	}

	/**
	 * @param filterX1Coord the filterX1Coord to set.
	 */
	public void setFilterX1Coord(final String value) {
		this.filterX1Coord = value;
	}

	/**
	 * @return the filterY0Coord.
	 */
	public String getFilterY0Coord() {
		return filterY0Coord;
	}

	/**
	 * @param filterY0Coord the filterY0Coord to set.
	 */
	public void setFilterY0Coord(final String value) {
		this.filterY0Coord = value;
	}

	/**
	 * @return the filterY1Coord.
	 */
	public String getFilterY1Coord() {
		return filterY1Coord;
	}

	/**
	 * @param filterY1Coord the filterY1Coord to set.
	 */
	public void setFilterY1Coord(final String value) {
		this.filterY1Coord = value;
	}

	/**
	 * @return the normalized.
	 */
	public boolean isNormalized() {
		return normalized;
	}

	/**
	 * @param normalized the normalized to set.
	 */
	public void setNormalized(final boolean value) {
		// Only the flag is stored; the coordinate strings are not changed by it.
		this.normalized = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
	}

	/**
	 * @return the advancedKVExtractionDetailDTO.
	 */
	public List<AdvancedKVExtractionDetailDTO> getAdvancedKVExtractionDetailDTO() {
		// Returns the live list, which may be null when none was set.
		return advancedKVExtractionDetailDTO;
	}

	/**
	 * @param advancedKVExtractionDetailDTO the advancedKVExtractionDetailDTO to set.
	 */
	public void setAdvancedKVExtractionDetailDTO(final List<AdvancedKVExtractionDetailDTO> value) {
		// Stored as given, not copied, so later changes to the passed list show here too.
		this.advancedKVExtractionDetailDTO = value;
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
	 * @param value file name of a sample file
	 * @return the detail of the sample file of that name that is not deleted, null when none
	 */
	public AdvancedKVExtractionDetailDTO getAdvKVExtractionDetailByFileName(final String value) {
		AdvancedKVExtractionDetailDTO found = null;
		// A null list or a null name gives null without searching.
		if (null != advancedKVExtractionDetailDTO && null != value) {
			for (final AdvancedKVExtractionDetailDTO entry : advancedKVExtractionDetailDTO) {
				// Deleted entries are skipped, so a deleted entry and a live one with the same
				// file name give the live one; the first live match wins.
				if (null != entry && !entry.isDeleted() && value.equals(entry.getFileName())) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}
}

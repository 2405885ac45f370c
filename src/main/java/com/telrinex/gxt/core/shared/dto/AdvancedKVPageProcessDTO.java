package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of AdvancedKVPageProcess transferred between the screens and the server.
 */
public class AdvancedKVPageProcessDTO implements IsSerializable, Selectable {

	/**
	 * advKVPPDetailDTO.
	 */
	private List<AdvancedKVPageProcessDetailDTO> advKVPPDetailDTO;

	/**
	 * identifier.
	 */
	private long identifier;

	/**
	 * selectedImageName.
	 */
	private String selectedImageName;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * keyX0Coord.
	 */
	private int keyX0Coord;

	/**
	 * keyY0Coord.
	 */
	private int keyY0Coord;

	/**
	 * keyX1Coord.
	 */
	private int keyX1Coord;

	/**
	 * keyY1Coord.
	 */
	private int keyY1Coord;

	/**
	 * valueX0Coord.
	 */
	private int valueX0Coord;

	/**
	 * valueY0Coord.
	 */
	private int valueY0Coord;

	/**
	 * valueX1Coord.
	 */
	private int valueX1Coord;

	/**
	 * valueY1Coord.
	 */
	private int valueY1Coord;

	/**
	 * selectedImageDisplayName.
	 */
	private String selectedImageDisplayName;

	/**
	 * length.
	 */
	private int length;

	/**
	 * width.
	 */
	private int width;

	/**
	 * xoffset.
	 */
	private int xoffset;

	/**
	 * yoffset.
	 */
	private int yoffset;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * extractZone.
	 */
	private String extractZone;

	/**
	 * fetchValue.
	 */
	private String fetchValue;

	/**
	 * keyFuzziness.
	 */
	private String keyFuzziness;

	/**
	 * kvPageValue.
	 */
	private String kvPageValue;

	/**
	 * advancedKVPageProcessDetailDTO.
	 */
	private List<AdvancedKVPageProcessDetailDTO> advancedKVPageProcessDetailDTO;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * @return the advKVPPDetailDTO.
	 */
	public List<AdvancedKVPageProcessDetailDTO> getAdvKVPPDetailDTO() {
		// Returns the held list itself, so changes made through it change this DTO. It may be null
		// until it is set or addAdvKVDetail runs.
		return advKVPPDetailDTO;
	}

	/**
	 * @param advKVPPDetailDTO the advKVPPDetailDTO to set.
	 */
	public void setAdvKVPPDetailDTO(final List<AdvancedKVPageProcessDetailDTO> value) {
		this.advKVPPDetailDTO = value;
	}

	/**
	 * @return the identifier.
	 */
	public long getIdentifier() {
		// A primitive long, so an instance never given an identifier reports 0 rather than null.
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final long value) {
		this.identifier = value;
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
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}

	/**
	 * @return the keyX0Coord.
	 */
	public int getKeyX0Coord() {
		// Key box corners as plain integers; nothing here checks that x0 is below x1 or y0 below
		// y1.
		return keyX0Coord;
	}

	/**
	 * @param keyX0Coord the keyX0Coord to set.
	 */
	public void setKeyX0Coord(final int value) {
		this.keyX0Coord = value;
	}

	/**
	 * @return the keyY0Coord.
	 */
	public int getKeyY0Coord() {
		return keyY0Coord;
	}

	/**
	 * @param keyY0Coord the keyY0Coord to set.
	 */
	public void setKeyY0Coord(final int value) {
		this.keyY0Coord = value;
	}

	/**
	 * @return the keyX1Coord.
	 */
	public int getKeyX1Coord() {
		return keyX1Coord;
	}

	/**
	 * @param keyX1Coord the keyX1Coord to set.
	 */
	public void setKeyX1Coord(final int value) {
		this.keyX1Coord = value;
	}

	/**
	 * @return the keyY1Coord.
	 */
	public int getKeyY1Coord() {
		return keyY1Coord;
	}

	/**
	 * @param keyY1Coord the keyY1Coord to set.
	 */
	public void setKeyY1Coord(final int value) {
		this.keyY1Coord = value;
	}

	/**
	 * @return the valueX0Coord.
	 */
	public int getValueX0Coord() {
		// The value box is held independently of the key box, and no ordering of its corners is
		// enforced.
		return valueX0Coord;
	}

	/**
	 * @param valueX0Coord the valueX0Coord to set.
	 */
	public void setValueX0Coord(final int value) {
		this.valueX0Coord = value;
	}

	/**
	 * @return the valueY0Coord.
	 */
	public int getValueY0Coord() {
		return valueY0Coord;
	}

	/**
	 * @param valueY0Coord the valueY0Coord to set.
	 */
	public void setValueY0Coord(final int value) {
		this.valueY0Coord = value;
	}

	/**
	 * @return the valueX1Coord.
	 */
	public int getValueX1Coord() {
		return valueX1Coord;
	}

	/**
	 * @param valueX1Coord the valueX1Coord to set.
	 */
	public void setValueX1Coord(final int value) {
		this.valueX1Coord = value;
	}

	/**
	 * @return the valueY1Coord.
	 */
	public int getValueY1Coord() {
		return valueY1Coord;
	}

	/**
	 * @param valueY1Coord the valueY1Coord to set.
	 */
	public void setValueY1Coord(final int value) {
		this.valueY1Coord = value;
	}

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
	 * @return the length.
	 */
	public int getLength() {
		// Length, width and both offsets default to 0 and are not range-checked here.
		return length;
	}

	/**
	 * @param length the length to set.
	 */
	public void setLength(final int value) {
		this.length = value;
	}

	/**
	 * @return the width.
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width the width to set.
	 */
	public void setWidth(final int value) {
		this.width = value;
	}

	/**
	 * @return the xoffset.
	 */
	public int getXoffset() {
		return xoffset;
	}

	/**
	 * @param xoffset the xoffset to set.
	 */
	public void setXoffset(final int value) {
		this.xoffset = value;
	}

	/**
	 * @return the yoffset.
	 */
	public int getYoffset() {
		return yoffset;
	}

	/**
	 * @param yoffset the yoffset to set.
	 */
	public void setYoffset(final int value) {
		this.yoffset = value;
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
	 * @return the extractZone.
	 */
	public String getExtractZone() {
		return extractZone;
	}

	/**
	 * @param extractZone the extractZone to set.
	 */
	public void setExtractZone(final String value) {
		this.extractZone = value;
	}

	/**
	 * @return the fetchValue.
	 */
	public String getFetchValue() {
		return fetchValue;
	}

	/**
	 * @param fetchValue the fetchValue to set.
	 */
	public void setFetchValue(final String value) {
		this.fetchValue = value;
	}

	/**
	 * @return the keyFuzziness.
	 */
	public String getKeyFuzziness() {
		// Key fuzziness is held as a string; this class does not parse it or check its range.
		return keyFuzziness;
	}

	/**
	 * @param keyFuzziness the keyFuzziness to set.
	 */
	public void setKeyFuzziness(final String value) {
		this.keyFuzziness = value;
	}

	/**
	 * @return the kvPageValue.
	 */
	public String getKvPageValue() {
		return kvPageValue;
	}

	/**
	 * @param kvPageValue the kvPageValue to set.
	 */
	public void setKvPageValue(final String value) {
		this.kvPageValue = value;
	}

	/**
	 * @return the advancedKVPageProcessDetailDTO.
	 */
	public List<AdvancedKVPageProcessDetailDTO> getAdvancedKVPageProcessDetailDTO() {
		// This is a separate list from advKVPPDetailDTO. getAdvKVPPDetailByFileName and
		// addAdvKVDetail read and write only the other one.
		return advancedKVPageProcessDetailDTO;
	}

	/**
	 * @param advancedKVPageProcessDetailDTO the advancedKVPageProcessDetailDTO to set.
	 */
	public void setAdvancedKVPageProcessDetailDTO(final List<AdvancedKVPageProcessDetailDTO> value) {
		this.advancedKVPageProcessDetailDTO = value;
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
	 * @param value the value looked for.
	 * @return the first of the advKVPPDetailDTO (not deleted) whose getFileName is the value, null if none.
	 */
	public AdvancedKVPageProcessDetailDTO getAdvKVPPDetailByFileName(final String value) {
		// Stays null if the list or the value is null, or if no entry matches.
		AdvancedKVPageProcessDetailDTO found = null;
		if (null != advKVPPDetailDTO && null != value) {
			for (final AdvancedKVPageProcessDetailDTO entry : advKVPPDetailDTO) {
				// Null entries and deleted entries are skipped, and the match is case-sensitive.
				// With duplicates, the earliest live entry wins.
				if (null != entry && !entry.isDeleted() && value.equals(String.valueOf(entry.getFileName()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param entry added to the advKVPPDetailDTO.
	 */
	public void addAdvKVDetail(final AdvancedKVPageProcessDetailDTO entry) {
		// Created lazily so the first add also works on an instance whose list was never set.
		if (null == advKVPPDetailDTO) {
			advKVPPDetailDTO = new ArrayList<AdvancedKVPageProcessDetailDTO>();
		}
		// A null entry is ignored, though the empty list has already been created. No duplicate
		// check is made.
		if (null != entry) {
			advKVPPDetailDTO.add(entry);
		}
	}
}

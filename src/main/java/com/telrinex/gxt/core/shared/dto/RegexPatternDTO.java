package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of RegexPattern transferred between the screens and the server.
 */
public class RegexPatternDTO implements IsSerializable, Selectable {

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * pattern.
	 */
	private String pattern;

	/**
	 * description.
	 */
	private String description;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * regexGroupDTO.
	 */
	private RegexGroupDTO regexGroupDTO;

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		// RegexGroupDTO.getRegexPatternDTOs(false) reads this flag to leave the entry out, while a
		// deleted pattern stays in the group's stored list.
		return isDeleted;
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
	 * @return the pattern.
	 */
	public String getPattern() {
		return pattern;
	}

	/**
	 * @param pattern the pattern to set.
	 */
	public void setPattern(final String value) {
		// Held as text. Nothing here compiles or checks the expression.
		this.pattern = value;
	}

	/**
	 * @return the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set.
	 */
	public void setDescription(final String value) {
		this.description = value;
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
		// Selectable declares no setter for this flag.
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
		this.isSelected = value;
	}

	/**
	 * @return the regexGroupDTO.
	 */
	public RegexGroupDTO getRegexGroupDTO() {
		return regexGroupDTO;
	}

	/**
	 * @param regexGroupDTO the regexGroupDTO to set.
	 */
	public void setRegexGroupDTO(final RegexGroupDTO value) {
		// Only sets this back-reference. The group's pattern list is not updated, so keeping both
		// sides in step falls to the caller.
		this.regexGroupDTO = value;
	}
}

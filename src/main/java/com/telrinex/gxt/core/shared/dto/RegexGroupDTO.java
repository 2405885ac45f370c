package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of RegexGroup transferred between the screens and the server.
 */
public class RegexGroupDTO implements IsSerializable, Selectable {

	/**
	 * regexPatternDTOs.
	 */
	private List<RegexPatternDTO> regexPatternDTOs;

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
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * @return the regexPatternDTOs.
	 */
	public List<RegexPatternDTO> getRegexPatternDTOs() {
		return regexPatternDTOs;
	}

	/**
	 * @param regexPatternDTOs the regexPatternDTOs to set.
	 */
	public void setRegexPatternDTOs(final List<RegexPatternDTO> value) {
		this.regexPatternDTOs = value;
	}

	/**
	 * @param value the regexPatternDTOs to set, kept in the set's iteration order.
	 */
	public void setRegexPatternDTOs(final java.util.Set<RegexPatternDTO> value) {
		// Copies into a new list in the set's iteration order, which a HashSet leaves unspecified.
		// A null set stores null, and later changes to the set are not seen.
		this.regexPatternDTOs = null == value ? null : new ArrayList<RegexPatternDTO>(value);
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
		this.isSelected = value;
	}

	/**
	 * @param includeDeleted true to include the entries marked deleted.
	 * @return the regexPatternDTOs, without the deleted ones unless asked.
	 */
	public List<RegexPatternDTO> getRegexPatternDTOs(final boolean includeDeleted) {
		// Returns the stored list itself when deleted entries are wanted or the list is null, so
		// callers then edit this DTO's list directly.
		List<RegexPatternDTO> result = regexPatternDTOs;
		if (!includeDeleted && null != regexPatternDTOs) {
			// A new list sized to the full list as an upper bound; e.g. [a, null, b marked
			// deleted] yields [a].
			result = new ArrayList<RegexPatternDTO>(regexPatternDTOs.size());
			for (final RegexPatternDTO entry : regexPatternDTOs) {
				// Null entries are dropped here but kept when includeDeleted is true.
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		return result;
	}
}

package com.telrinex.lineitem.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Holds the column lists, name to id map and field names of one DLF table. Setters store the given
 * list or map itself, so later changes by the caller show through the getters.
 */
public class DLFMetaDataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Represents the header cols List<String>
	 *
	 */

	private List<String> dlfHeaderCols;

	/**
	 * Represents the footer cols List<String>
	 *
	 */

	private List<String> dlfFooterCols;

	/**
	 * Represents the DlfNameIds Map<String, String>
	 *
	 */

	private Map<String, String> dlfNameIds;

	/**
	 * Represents the Comment fld of type String
	 *
	 */
	private String dlfCommentFld;

	/**
	 * Represents the Lim fld of type String
	 *
	 */
	private String dlfLimFld;

	/**
	 * Gets the dlfHeaderCols
	 *
	 * @return List<String>
	 */

	public List<String> getDlfHeaderCols() {
		return dlfHeaderCols;
	}

	/**
	 * Set the dlfHeaderCols
	 *
	 * @param dlfHeaderCols
	 */
	public void setDlfHeaderCols(final List<String> dlfHeaderCols) {
		this.dlfHeaderCols = dlfHeaderCols;
	}

	/**
	 * Gets the dlfFooterCols
	 *
	 * @return List<String>
	 */

	public List<String> getDlfFooterCols() {
		return dlfFooterCols;
	}

	/**
	 * Set the dlfFooterCols
	 *
	 * @param dlfFooterCols
	 */
	public void setDlfFooterCols(final List<String> dlfFooterCols) {
		this.dlfFooterCols = dlfFooterCols;

	}

	/**
	 * Gets the dlfNameIds
	 *
	 * @return Map<String, String>
	 */

	public Map<String, String> getDlfNameIds() {
		return dlfNameIds;
	}

	/**
	 * Set the dlfNameIds
	 *
	 * @param dlfNameIds
	 */
	public void setDlfNameIds(final Map<String, String> dlfNameIds) {
		this.dlfNameIds = dlfNameIds;
	}

	/**
	 * Gets the dlfCommentFld
	 *
	 * @return String
	 */
	public String getDlfCommentFld() {
		return dlfCommentFld;
	}

	/**
	 * Set the dlfCommentFld
	 *
	 * @param dlfCommentFld
	 */
	public void setDlfCommentFld(final String dlfCommentFld) {
		this.dlfCommentFld = dlfCommentFld;
	}

	/**
	 * Gets the dlfLimFld
	 *
	 * @return String
	 */
	public String getDlfLimFld() {
		return dlfLimFld;
	}

	/**
	 * Set the dlfLimFld
	 *
	 * @param dlfLimFld
	 */
	public void setDlfLimFld(final String dlfLimFld) {
		this.dlfLimFld = dlfLimFld;
	}
}

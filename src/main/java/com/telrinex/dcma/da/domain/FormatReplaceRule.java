package com.telrinex.dcma.da.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * A replace rule of the format of an index field: the regular expression replaced, its replacement and whether every match
 * or only the first is replaced.
 */
@Embeddable
public class FormatReplaceRule implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Embeddable: the columns sit in format_replace_rule, keyed by the owning format_extraction_id
	 * and ordered by rule_order.
	 */
	@Column(name = "replace_from")
	private String replaceFrom;

	@Column(name = "replace_to")
	private String replaceTo;

	/**
	 * A primitive, so a new rule starts as false, which per the class comment means only the first
	 * match is replaced.
	 */
	@Column(name = "replace_all")
	private boolean replaceAll;

	public String getReplaceFrom() {
		return replaceFrom;
	}

	public void setReplaceFrom(final String replaceFrom) {
		this.replaceFrom = replaceFrom;
	}

	public String getReplaceTo() {
		return replaceTo;
	}

	public void setReplaceTo(final String replaceTo) {
		this.replaceTo = replaceTo;
	}

	public boolean isReplaceAll() {
		return replaceAll;
	}

	public void setReplaceAll(final boolean replaceAll) {
		this.replaceAll = replaceAll;
	}
}

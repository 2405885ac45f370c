package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A regex pattern of the regex pool, with its description, in its {@link RegexGroup}.
 */
@Entity
@Table(name = "regex_pattern")
public class RegexPattern extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of the group link. The group's list only mirrors it.
	 */
	@ManyToOne
	@JoinColumn(name = "regex_group_id")
	private RegexGroup regexGroup;

	/**
	 * Unlike the group identifier, this one is not marked unique.
	 */
	@Column(name = "identifier")
	private String identifier;

	/**
	 * These lengths shape generated DDL only. Nothing here checks a longer pattern or description
	 * before the database receives it.
	 */
	@Column(name = "pattern", length = 4000)
	private String pattern;

	@Column(name = "description", length = 1000)
	private String description;

	public RegexGroup getRegexGroup() {
		return regexGroup;
	}

	public void setRegexGroup(final RegexGroup regexGroup) {
		this.regexGroup = regexGroup;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(final String pattern) {
		this.pattern = pattern;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}
}

package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * A group of the regex pool: a named set of regex patterns the regex combo boxes of the screens offer.
 */
@Entity
@Table(name = "regex_group")
public class RegexGroup extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * unique = true only adds a constraint when Hibernate generates the schema. No check happens
	 * in Java.
	 */
	@Column(name = "identifier", unique = true)
	private String identifier;

	@Column(name = "name")
	private String name;

	/**
	 * Loaded with every group and sorted by id. Patterns added since the load stay where they were
	 * added until the group is reloaded. Each pattern's regexGroup must be set for the link to be
	 * saved.
	 */
	@OneToMany(mappedBy = "regexGroup", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
	@OrderBy("id")
	private List<RegexPattern> regexPatterns = new ArrayList<RegexPattern>();

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public List<RegexPattern> getRegexPatterns() {
		return regexPatterns;
	}

	public void setRegexPatterns(final List<RegexPattern> regexPatterns) {
		this.regexPatterns = regexPatterns;
	}
}

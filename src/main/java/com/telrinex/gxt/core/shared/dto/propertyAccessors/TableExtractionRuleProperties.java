/*
 * Provides generated GXT accessors for TableExtractionRuleDTO rows. There are string columns for
 * the patterns, the rule name, the table API and the filter ids; boolean flags for layout options
 * and state; and a provider returning the whole TableExtractionAPIModel. A shared instance is
 * created once with GWT.create.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.TableExtractionAPIModel;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface TableExtractionRuleProperties extends PropertyAccess<TableExtractionRuleDTO> {

	public static final TableExtractionRuleProperties properties = GWT.create(TableExtractionRuleProperties.class);

	/**
	 * Store key taken from the DTO's identifier property.
	 */
	public ModelKeyProvider<TableExtractionRuleDTO> identifier();

	public ValueProvider<TableExtractionRuleDTO, String> startPattern();

	public ValueProvider<TableExtractionRuleDTO, String> endPattern();

	public ValueProvider<TableExtractionRuleDTO, String> rowExclusionPattern();

	public ValueProvider<TableExtractionRuleDTO, String> tableAPI();

	public ValueProvider<TableExtractionRuleDTO, String> ruleName();
	
	/**
	 * Filter ids are carried as one String, so any list format is left to the code that splits it.
	 */
	public ValueProvider<TableExtractionRuleDTO, String> filterIds();

	/**
	 * isDeleted, isNew and selected track row state for the editing grid, not extraction
	 * behaviour.
	 */
	ValueProvider<TableExtractionRuleDTO, Boolean> isDeleted();

	ValueProvider<TableExtractionRuleDTO, Boolean> isNew();

	public ValueProvider<TableExtractionRuleDTO, Boolean> tableRepetition();

	public ValueProvider<TableExtractionRuleDTO, Boolean> tableMultiLine();

	public ValueProvider<TableExtractionRuleDTO, Boolean> twoColumnLayout();

	public ValueProvider<TableExtractionRuleDTO, Boolean> selected();

	/**
	 * Value type is a model object, not a string, so a cell bound to it needs its own renderer or
	 * editor.
	 */
	public ValueProvider<TableExtractionRuleDTO, TableExtractionAPIModel> extAPIModel();
}

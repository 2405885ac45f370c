/*
 * Provides generated GXT accessors for TableInfoDTO rows, shared through one GWT.create instance.
 * They cover the table name and patterns, the rule operator, the image and currency texts, a row
 * count, several Boolean options and a rule filter name.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface TableInfoProperties extends PropertyAccess<TableInfoDTO> {
	
	public static final TableInfoProperties properties = GWT.create(TableInfoProperties.class);
	
	public ModelKeyProvider<TableInfoDTO> identifier();
	
	public ValueProvider<TableInfoDTO, String> name();

	public ValueProvider<TableInfoDTO, String> startPattern();

	public ValueProvider<TableInfoDTO, String> endPattern();

	public ValueProvider<TableInfoDTO, String> ruleOperator();

	public ValueProvider<TableInfoDTO, String> displayImage();

	public ValueProvider<TableInfoDTO, String> currencyCode();

	/**
	 * Integer value, so a null row count can reach the cell.
	 */
	public ValueProvider<TableInfoDTO, Integer> numberOfRows();

	public ValueProvider<TableInfoDTO, Boolean> removeInvalidRows();
	
	public ValueProvider<TableInfoDTO, Boolean> tableCellValueChangeScriptEnabled();

	/**
	 * isDeleted, isNew and selected mark row state in the store; they are not table options.
	 */
	public ValueProvider<TableInfoDTO, Boolean> isDeleted();

	public ValueProvider<TableInfoDTO, Boolean> isNew();

	public ValueProvider<TableInfoDTO, Boolean> selected();
	
	/**
	 * Plain String column read from the DTO's ruleFilterDlfName property.
	 */
	public ValueProvider<TableInfoDTO, String> ruleFilterDlfName();

}

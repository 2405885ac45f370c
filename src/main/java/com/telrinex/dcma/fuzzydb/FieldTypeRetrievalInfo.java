/*
 * Holds one fuzzy database lookup candidate: an id, a Float score, and either a field group or a
 * document type as its source. Connection, table name, primary key and the field-to-column map are
 * read lazily from the group when one is set, otherwise from the document type. Each result is
 * cached in its field until a setter replaces it. getDatasource packages the current connection
 * and table name, and compareTo sorts candidates by descending score.
 */
package com.telrinex.dcma.fuzzydb;

import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FuzzyDBDocumentFieldMapping;
import com.telrinex.dcma.da.domain.FuzzyFieldGroupDetails;
import com.telrinex.dcma.da.domain.FuzzyGroupIndexFieldMapping;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldTypeRetrievalInfo implements Comparable<FieldTypeRetrievalInfo>{
	
	String id;
	Float value;
	DocumentType doctype;
	Datasource datasource;
	Connections connection;
	/**
	 * A non-null group decides every lazy lookup; with a null group the document type is used
	 * instead and must not be null, or those getters throw NullPointerException.
	 */
	FuzzyFieldGroupDetails group; 
	String tableName; 
	Map<String,String> fieldColumnMapping;
	String primaryKey;
	String fieldType;
	String columnName;
	String fieldValue;
	
	/**
	 * @return datasource
	 */
	public Datasource getDatasource() {
		// The Datasource is created once and then reused, including one passed to setDatasource,
		// and each call overwrites its connection and table name with the current derived values.
		if(null == datasource){
			datasource=new Datasource();
		}
		datasource.setConnection(getConnection());
		datasource.setTableName(getTableName());
		
		return datasource;
	}
	/**
	 * @param datasource
	 */
	public void setDatasource(Datasource datasource) {
		this.datasource = datasource;
	}
	
	/**
	 * @return fieldValue 
	 */
	public String getFieldValue() {
		return fieldValue;
	}
	/**
	 * @param fieldValue
	 */
	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}
	/**
	 * @return columnName
	 */
	public String getColumnName() {
		// A column name set explicitly takes precedence; otherwise the field type is looked up in
		// the field column mapping. An unmapped field type gives null.
		if(null == columnName){
			return getFieldColumnMapping().get(fieldType);
		}
		return columnName;
	}
	/**
	 * @param columnName
	 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * @return fieldType
	 */
	public String getFieldType() {
		return fieldType;
	}
	/**
	 * @param fieldType
	 */
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	/**
	 * @return id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return value
	 */
	public Float getValue() {
		return value;
	}
	/**
	 * @param value
	 */
	public void setValue(Float value) {
		this.value = value;
	}
	

	/**
	 * @return string
	 */
	public String getTableName() {
		// The table comes from the group or, without one, from the document type's key mapping;
		// once stored, a later setGroup does not change it unless setTableName(null) clears it
		// first.
		if(null == tableName){
		if(null == group){
				tableName = doctype.getFuzzyDBDocumentKeyMapping().getTableName();
			}
			else{
				tableName = group.getTableName();
			}
		}
		return tableName;
	}

	/**
	 * @param tableName
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	/**
	 * @return primaryKey
	 */
	public String getPrimaryKey() {
		// Resolved and cached like the table name, from the group key's column or the document key
		// mapping's column; a null result is looked up again on the next call.
		if(primaryKey == null){
			if(null == group){
			primaryKey = doctype.getFuzzyDBDocumentKeyMapping().getColumnName();}
			else{
				primaryKey = group.getFuzzyGroupKey().getDatabaseColumnName();				
			}
		}
		return primaryKey;
	}
	/**
	 * @param primaryKey
	 */
	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}
	
	/**
	 * @return fieldColumnMapping
	 */
	public Map<String, String> getFieldColumnMapping() {
		// Maps each bound field name to its column, so a repeated name keeps the last column seen.
		// The map is built once, so later changes to the source lists are not reflected.
		if( null == fieldColumnMapping){
			if(null == group){
				List<FuzzyDBDocumentFieldMapping> documentFields = doctype.getFuzzyDocumentFieldLst();
				fieldColumnMapping = new HashMap<String, String>();
				for(FuzzyDBDocumentFieldMapping mapping : documentFields){
					fieldColumnMapping.put(mapping.getBindedField().getName(), mapping.getColumnName());
				}
			}
			else{
				List<FuzzyGroupIndexFieldMapping> indexFields = group.getFuzzyGroupIndexFields();
				fieldColumnMapping = new HashMap<String, String>();
				for(FuzzyGroupIndexFieldMapping mapping : indexFields){
					fieldColumnMapping.put(mapping.getBindedFieldType().getName(), mapping.getDatabaseColumnName());
				}
			}
		}
		return fieldColumnMapping;
	}
	/**
	 * @param fieldColumnMapping
	 */
	public void setFieldColumnMapping(Map<String, String> fieldColumnMapping) {
		this.fieldColumnMapping = fieldColumnMapping;
	}
	/**
	 * @param id
	 * @param value
	 * @param group
	 */
	public FieldTypeRetrievalInfo(String id, Float value,FuzzyFieldGroupDetails group) {
		
		// Only the group is set here, so every derived value is taken from the group.
		this.id = id;
		this.value = value;
		this.group = group;
	}
	/**
	 * @param id
	 * @param value
	 * @param doctype
	 */
	public FieldTypeRetrievalInfo(String id, Float value,DocumentType doctype) {
		
		// No group is set here, so derived values are read from this document type.
		this.id = id;
		this.value = value;
		this.doctype = doctype;
	}
	/**
	 * @return doctype
	 */
	public DocumentType getDoctype() {
		return doctype;
	}
	/**
	 * @param doctype
	 */
	public void setDoctype(DocumentType doctype) {
		this.doctype = doctype;
	}
	/**
	 * @return connection
	 */
	public Connections getConnection() {
		// The group's fuzzy connection is preferred over the document type's; a null result stays
		// uncached and is resolved again on the next call.
		if(null == connection){
			if(null == group){
				connection = doctype.getFuzzyConnection();
			}
			else{
				connection = group.getFieldFuzzyConnection();
			}
		}
		return connection;
	}
	/**
	 * @param connection
	 */
	public void setConnection(Connections connection) {
		this.connection = connection;
	}
	
	/**
	 * @return group
	 */
	public FuzzyFieldGroupDetails getGroup() {
		return group;
	}
	
	/**
	 * @param group
	 */
	public void setGroup(FuzzyFieldGroupDetails group) {
		this.group = group;
	}

	/**
	 * Compares the other score against this one, reversing natural order: scores 0.9 and 0.4 sort
	 * as 0.9 first. A null score on either side throws NullPointerException.
	 */
	@Override
	public int compareTo(FieldTypeRetrievalInfo o) {
		return o.getValue().compareTo(getValue());
	}
	
}

/*
 * Holds the response for one document of a batch instance. The batch instance and document are
 * fixed at construction, while field values, updated fields, a validity flag and a status are
 * filled in afterwards through setters.
 */
package com.telrinex.dcma.restapi.dto;

import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.da.id.BatchInstanceID;

import java.util.List;
import java.util.Map;

public class RestAPIDocumentResponseDTO
{
	 private final BatchInstanceID batchInstanceID;

	 /**
	  * Field results are keyed by a string; the map stays null until set, and the getter hands
	  * back the same map rather than a copy.
	  */
	 private Map<String, RestAPIFieldResponseDTO> fieldValuesMap;

	 private List<DocField> updatedDocumentFields;

	 /**
	  * Boxed, so it has three states: null means validity has not been recorded yet.
	  */
	 private Boolean isValidData;

	 private final Document document;
	 
	 /**
	  * Starts as ERROR, so a response whose status is never set reports failure.
	  */
	 private StatusCode statusCode = StatusCode.ERROR;

	 public RestAPIDocumentResponseDTO(final BatchInstanceID batchInstanceID,final Document document)
	 {
		  this.batchInstanceID = batchInstanceID;
		  this.document = document;
	 }

	 public Map<String, RestAPIFieldResponseDTO> getFieldValuesMap()
	 {
		  return fieldValuesMap;
	 }

	 public void setFieldValuesMap(final Map<String, RestAPIFieldResponseDTO> fieldValuesMap)
	 {
		  this.fieldValuesMap = fieldValuesMap;
	 }

	 public BatchInstanceID getBatchInstanceID()
	 {
		  return batchInstanceID;
	 }

	 /**
	  * @return the updatedDocumentFields
	  */
	 public List<DocField> getUpdatedDocumentFields()
	 {
		  return updatedDocumentFields;
	 }

	 /**
	  * @param updatedDocumentFields the updatedDocumentFields to set
	  */
	 public void setUpdatedDocumentFields(List<DocField> updatedDocumentFields)
	 {
		  this.updatedDocumentFields = updatedDocumentFields;
	 }

	 /**
	  * @return the document
	  */
	 public Document getDocument()
	 {
		  return document;
	 }

	 public Boolean getIsValidData()
	 {
		  return isValidData;
	 }

	 public void setIsValidData(Boolean isValidData)
	 {
		  this.isValidData = isValidData;
	 }

	public StatusCode getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(final StatusCode statusCode)
	{
		this.statusCode = statusCode;
	}

}

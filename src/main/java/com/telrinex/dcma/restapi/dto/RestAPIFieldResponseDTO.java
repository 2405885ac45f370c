package com.telrinex.dcma.restapi.dto;

/**
 * Value a REST API lookup returned for one document field.
 */
public class RestAPIFieldResponseDTO
{
	 private String fieldName;

	 /**
	  * Kept as text whatever the field type; null when never set.
	  */
	 private String value;

	 public String getFieldName()
	 {
		  return fieldName;
	 }

	 public void setFieldName(final String fieldName)
	 {
		  this.fieldName = fieldName;
	 }

	 public String getValue()
	 {
		  return value;
	 }

	 public void setValue(final String value)
	 {
		  this.value = value;
	 }
}

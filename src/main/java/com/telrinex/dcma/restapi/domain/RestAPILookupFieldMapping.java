package com.telrinex.dcma.restapi.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A field mapping of a REST API lookup group: the index field (by name) filled from the answer at the mapping path,
 * with the path of its confidence.
 */
@Entity
@Table(name = "rest_api_field_mpng")
public class RestAPILookupFieldMapping extends AbstractChangeableEntity implements Serializable
{
	 /**
	  * Fixed so serialized mappings stay readable across compatible class changes.
	  */
	 private static final long serialVersionUID = 1L;

	 /**
	  * Owning side of the group's field mapping list: this join column holds the link, so a
	  * mapping added to the group's list must also have its group set here, or its row is saved
	  * without a group.
	  */
	 @ManyToOne
	 @JoinColumn(name = "rest_api_group_id")
	 private RestAPILookupGroup restAPILookupGroup;

	 /**
	  * Plain text with no check against the document type's fields.
	  */
	 @Column(name = "field_type")
	 private String fieldType;

	 /**
	  * Where the value sits in the answer; its syntax depends on the response type set on the
	  * group.
	  */
	 @Column(name = "mapping_path")
	 private String mappingPath;

	 @Column(name = "confidence_value_path")
	 private String confidenceValuePath;

	 public RestAPILookupGroup getRestAPILookupGroup()
	 {
		  return restAPILookupGroup;
	 }

	 public void setRestAPILookupGroup(final RestAPILookupGroup restAPILookupGroup)
	 {
		  this.restAPILookupGroup = restAPILookupGroup;
	 }

	 public String getFieldType()
	 {
		  return fieldType;
	 }

	 public void setFieldType(final String fieldType)
	 {
		  this.fieldType = fieldType;
	 }

	 public String getMappingPath()
	 {
		  return mappingPath;
	 }

	 public void setMappingPath(final String mappingPath)
	 {
		  this.mappingPath = mappingPath;
	 }

	 public String getConfidenceValuePath()
	 {
		  return confidenceValuePath;
	 }

	 public void setConfidenceValuePath(final String confidenceValuePath)
	 {
		  this.confidenceValuePath = confidenceValuePath;
	 }
}

/*
 * Persists one key/value parameter of a REST API lookup group as a JPA entity, optionally typed by
 * a FieldType. A copy constructor clones another mapping through its bean properties, and a static
 * DatabaseMapping array, which is not persisted, is shared class-wide.
 */
package com.telrinex.dcma.restapi.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.da.domain.DatabaseMapping;
import com.telrinex.dcma.da.domain.FieldType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.springframework.beans.BeanUtils;

@Entity
@Table(name = "rest_api_param_mpng")
public class RestAPILookupParamMapping extends AbstractChangeableEntity implements Serializable
{
	 private static final long serialVersionUID = -5768856131839883636L;

	 /**
	  * restAPILookupGroup.
	  */
	 @ManyToOne
	 @JoinColumn(name = "rest_api_group_id")
	 private RestAPILookupGroup restAPILookupGroup;

	 /**
	  * The key is mandatory at the schema level, so it must be set before the entity is flushed.
	  */
	 @Column(name = "param_key", nullable = false)
	 private String paramKey;

	 @Column(name = "param_value")
	 private String paramValue;

	 /**
	  * fieldType.
	  */
	 @OneToOne
	 @JoinColumn(name = "field_type_id")
	 private FieldType fieldType;

	 /**
	  * JPA does not map static fields; one array serves the whole class, so replacing it through
	  * the setter affects every instance.
	  */
	 private static DatabaseMapping[] databaseMappings;

	 static {
		  // The field is still null during class initialisation, so this installs a two-slot array
		  // whose entries stay null until filled.
		  if (getDatabaseMappings() == null) {
			   setDatabaseMappings(new DatabaseMapping[2]);
		  }
	 }

	 /**
	  * Property name excluded when copying another mapping.
	  */
	 private static final String ignoredCopyProperty = "".intern();

	 public RestAPILookupParamMapping(final RestAPILookupParamMapping m)
	 {
		  // This is a shallow copy: bean properties are copied by reference through getters and
		  // setters, so the copy shares the source's group and field type objects.
		  BeanUtils.copyProperties(m, this, new String[] { ignoredCopyProperty });
	 }

	 public RestAPILookupParamMapping()
	 {

	 }

	 public FieldType getFieldType()
	 {
		  return fieldType;
	 }

	 public void setFieldType(final FieldType fieldType)
	 {
		  this.fieldType = fieldType;
	 }

	 public RestAPILookupGroup getRestAPILookupGroup()
	 {
		  return restAPILookupGroup;
	 }

	 public void setRestAPILookupGroup(final RestAPILookupGroup restAPILookupGroup)
	 {
		  this.restAPILookupGroup = restAPILookupGroup;
	 }

	 public String getParamKey()
	 {
		  return paramKey;
	 }

	 public void setParamKey(String paramKey)
	 {
		  this.paramKey = paramKey;
	 }

	 public String getParamValue()
	 {
		  return paramValue;
	 }

	 public void setParamValue(final String paramValue)
	 {
		  this.paramValue = paramValue;
	 }

	 public static long getSerialversionuid()
	 {
		  return serialVersionUID;
	 }

	 public static void setDatabaseMappings(DatabaseMapping[] databaseMappings)
	 {
		  RestAPILookupParamMapping.databaseMappings = databaseMappings;
	 }

	 public static DatabaseMapping[] getDatabaseMappings()
	 {
		  return databaseMappings;
	 }

}

package com.telrinex.dcma.restapi.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.da.domain.DocumentType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A REST API lookup group of a document type: a named lookup with its REST connection (URL, request and response type,
 * basic authentication) or custom jar, its field mappings and its request parameter mappings.
 */
@Entity
@Table(name = "rest_api_lookup_group")
public class RestAPILookupGroup extends AbstractChangeableEntity implements Serializable
{
	 private static final long serialVersionUID = 1L;

	 /**
	  * No cascade, so the document type must already be persisted when the group is saved.
	  */
	 @ManyToOne
	 @JoinColumn(name = "document_type_id")
	 private DocumentType docType;

	 @Column(name = "group_name")
	 private String groupName;

	 @Column(name = "authentication_type")
	 private String authenticationType;

	 /**
	  * Primitive, so an unset weight is 0; a null column value cannot be loaded into it.
	  */
	 @Column(name = "weight")
	 private float weight;

	 /**
	  * Primitive and false by default, so a new group stays disabled until this is set.
	  */
	 @Column(name = "enabled")
	 private boolean enabled;

	 @Column(name = "rest_url")
	 private String restURL;

	 @Column(name = "request_type")
	 private String requestType;

	 @Column(name = "response_type")
	 private String responseType;

	 @Column(name = "user_name")
	 private String userName;

	 @Column(name = "password")
	 private String password;

	 @Column(name = "jar_path")
	 private String jarPath;

	 @Column(name = "class_name")
	 private String className;

	 /**
	  * Cascade ALL with orphan removal: saving or deleting the group saves or deletes its
	  * mappings, and a mapping removed from this list is deleted.
	  */
	 @OneToMany(mappedBy = "restAPILookupGroup", cascade = CascadeType.ALL, orphanRemoval = true)
	 private List<RestAPILookupFieldMapping> restAPILookupFieldMappings = new ArrayList<RestAPILookupFieldMapping>();

	 @OneToMany(mappedBy = "restAPILookupGroup", cascade = CascadeType.ALL, orphanRemoval = true)
	 private List<RestAPILookupParamMapping> restAPILookupParamMappings = new ArrayList<RestAPILookupParamMapping>();

	 public String getGroupName()
	 {
		  return groupName;
	 }

	 public void setGroupName(final String groupName)
	 {
		  this.groupName = groupName;
	 }

	 public List<RestAPILookupParamMapping> getRestAPILookupParamMappings()
	 {
		  return restAPILookupParamMappings;
	 }

	 /**
	  * On a loaded group, change the list in place; Hibernate rejects a replaced collection that
	  * has orphan removal.
	  */
	 public void setRestAPILookupParamMappings(final List<RestAPILookupParamMapping> restAPILookupParamMappings)
	 {
		  this.restAPILookupParamMappings = restAPILookupParamMappings;
	 }

	 public DocumentType getDocType()
	 {
		  return docType;
	 }

	 public void setDocType(final DocumentType docType)
	 {
		  this.docType = docType;
	 }

	 public String getAuthenticationType()
	 {
		  return authenticationType;
	 }

	 public void setAuthenticationType(final String authenticationType)
	 {
		  this.authenticationType = authenticationType;
	 }

	 public float getWeight()
	 {
		  return weight;
	 }

	 public void setWeight(final float weight)
	 {
		  this.weight = weight;
	 }

	 public boolean isEnabled()
	 {
		  return enabled;
	 }

	 public void setEnabled(final boolean enabled)
	 {
		  this.enabled = enabled;
	 }

	 public String getRestURL()
	 {
		  return restURL;
	 }

	 public void setRestURL(final String restURL)
	 {
		  this.restURL = restURL;
	 }

	 public String getRequestType()
	 {
		  return requestType;
	 }

	 public void setRequestType(final String requestType)
	 {
		  this.requestType = requestType;
	 }

	 public String getResponseType()
	 {
		  return responseType;
	 }

	 public void setResponseType(final String responseType)
	 {
		  this.responseType = responseType;
	 }

	 public String getUserName()
	 {
		  return userName;
	 }

	 public void setUserName(final String userName)
	 {
		  this.userName = userName;
	 }

	 public String getPassword()
	 {
		  return password;
	 }

	 public void setPassword(final String password)
	 {
		  this.password = password;
	 }

	 public String getJarPath()
	 {
		  return jarPath;
	 }

	 public void setJarPath(final String jarPath)
	 {
		  this.jarPath = jarPath;
	 }

	 public String getClassName()
	 {
		  return className;
	 }

	 public void setClassName(final String className)
	 {
		  this.className = className;
	 }

	 public List<RestAPILookupFieldMapping> getRestAPILookupFieldMappings()
	 {
		  return restAPILookupFieldMappings;
	 }

	 public void setRestAPILookupFieldMappings(final List<RestAPILookupFieldMapping> restAPILookupFieldMappings)
	 {
		  // Same rule as the parameter mappings: on a loaded group, change the list in place
		  // rather than handing in a new list.
		  this.restAPILookupFieldMappings = restAPILookupFieldMappings;
	 }
}

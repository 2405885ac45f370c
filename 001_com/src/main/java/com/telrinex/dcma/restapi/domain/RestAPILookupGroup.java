package com.telrinex.dcma.restapi.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A REST API lookup group: a named lookup with its request parameter mappings.
 */
@Entity
@Table(name = "rest_api_lookup_group")
public class RestAPILookupGroup extends AbstractChangeableEntity implements Serializable
{
	 private static final long serialVersionUID = 1L;

	 @Column(name = "group_name")
	 private String groupName;

	 @OneToMany(mappedBy = "restAPILookupGroup", cascade = CascadeType.ALL, orphanRemoval = true)
	 private List<RestAPILookupParamMapping> restAPILookupParamMappings;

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

	 public void setRestAPILookupParamMappings(final List<RestAPILookupParamMapping> restAPILookupParamMappings)
	 {
		  this.restAPILookupParamMappings = restAPILookupParamMappings;
	 }
}

package com.telrinex.dcma.auth0.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A group of users of the identity platform, with its roles.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	/**
	 * The lists start empty and the setters turn null into an empty list, so getRoles() and
	 * getUsers() never return null. A given list is kept, not copied.
	 */
	private List<PlatformRole> roles = new ArrayList<PlatformRole>();

	private List<PlatformUsers> users = new ArrayList<PlatformUsers>();

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public List<PlatformRole> getRoles() {
		return roles;
	}

	public void setRoles(final List<PlatformRole> roles) {
		this.roles = null == roles ? new ArrayList<PlatformRole>() : roles;
	}

	public List<PlatformUsers> getUsers() {
		return users;
	}

	public void setUsers(final List<PlatformUsers> users) {
		this.users = null == users ? new ArrayList<PlatformUsers>() : users;
	}
}

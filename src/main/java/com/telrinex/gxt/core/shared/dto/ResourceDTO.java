package com.telrinex.gxt.core.shared.dto;

import com.telrinex.dcma.core.common.Resource;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * This class contains field which are required for transfer of role information between web and application tier.<br/>
 * id long value for identify DTO uniquely
 * userRole String representation of user role
 * resourceSet {@link Set} of {@link Resource}
 * 
 */
public class ResourceDTO implements IsSerializable {

	/**
	 * The ID.
	 */
	private long id;
	/**
	 * The user role.
	 */
	private String userRole;

	/**
	 * The resource set.
	 */
	private Set<Resource> resourceSet;

	/**
	 * Gets the ID.
	 * 
	 * @return the ID
	 */
	public long getId() {
		return id;
	}

	/**
	 * Sets the ID.
	 * 
	 * @param id the new id
	 */
	public void setId(final long id) {
		this.id = id;
	}

	/**
	 * Gets the user role.
	 * 
	 * @return the user role
	 */
	public String getUserRole() {
		return userRole;
	}

	/**
	 * Sets the user role.
	 * 
	 * @param userRole the new user role
	 */
	public void setUserRole(final String userRole) {
		this.userRole = userRole;
	}

	/**
	 * Gets the resource set.
	 * 
	 * @return the resource set
	 */
	public Set<Resource> getResourceSet() {
		return resourceSet;
	}

	/**
	 * Sets the resource set.
	 * 
	 * @param resources the new resource set
	 */
	public void setResourceSet(final Collection<Resource> resources) {
		// An empty collection, as CollectionUtil.isEmpty judges it, leaves the current set
		// unchanged, even one built by earlier add calls. Otherwise the set is replaced by a new
		// HashSet, so duplicates collapse and the caller's collection is not shared.
		if (!CollectionUtil.isEmpty(resources)) {
			resourceSet = new HashSet<Resource>(resources);
		}
	}

	/**
	 * Adds the resource.
	 * 
	 * @param resource the resource
	 */
	public void add(final Resource resource) {

		// Null resources are ignored, and the set is created on first use.
		if (null != resource) {
			if (null == resourceSet) {
				resourceSet = new HashSet<Resource>();
			}
			resourceSet.add(resource);
		}
	}

	/**
	 * Removes the resource.
	 * 
	 * @param resource the resource
	 */
	public void remove(final Resource resource) {

		// Removing null, or removing before any set exists, does nothing.
		if ((null != resource) && (null != resourceSet)) {
			resourceSet.remove(resource);
		}
	}
}

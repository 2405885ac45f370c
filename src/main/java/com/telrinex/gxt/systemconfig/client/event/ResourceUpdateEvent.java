/*
 * Describes the addition or removal of a resource for a user role, passing the change kind, the
 * role string and the resource to the handlers of this event class.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.telrinex.dcma.core.common.Resource;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ResourceUpdateEvent extends GenericEvent {

	/**
	 * Limits the change kind to these two values, although the constructor accepts null as well.
	 */
	public enum Type {
		REMOVE, ADD
	}

	private Type eventType;
	private String userRole;
	private Resource resource;

	public ResourceUpdateEvent(final Type eventType, final String userRole, final Resource resource) {
		this.eventType = eventType;
		this.userRole = userRole;
		this.resource = resource;
	}

	public Type getEventType() {
		return eventType;
	}

	public String getUserRole() {
		return userRole;
	}

	public Resource getResource() {
		return resource;
	}

}

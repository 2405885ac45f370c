/*
 * A GWT client bundle offering two images, one for a valid field state and one for an error state.
 * They can be reached through the shared instance or looked up by name.
 */
package com.telrinex.gxt.rv.client.widget.resource.bundle;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundleWithLookup;
import com.google.gwt.resources.client.ImageResource;

public interface FieldStateImageResource extends ClientBundleWithLookup {
	
	/**
	 * {@link FieldStateImageResource} instance.
	 */
	public static final FieldStateImageResource FIELD_RESOURCE = GWT.create(FieldStateImageResource.class);
	
	ImageResource valid();
	
	ImageResource error();
}

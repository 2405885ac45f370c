package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the regex builder to add one more form.
 */
public class AddRegexBuilderFormEvent extends GenericEvent {
}

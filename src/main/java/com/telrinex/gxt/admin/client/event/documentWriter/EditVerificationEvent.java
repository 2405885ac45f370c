/*
 * Signal event with no fields, so handlers act on its type alone.
 */
package com.telrinex.gxt.admin.client.event.documentWriter;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class EditVerificationEvent extends GenericEvent {
}

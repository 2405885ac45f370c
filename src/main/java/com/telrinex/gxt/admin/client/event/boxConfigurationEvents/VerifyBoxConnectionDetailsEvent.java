/*
 * Holds no fields; a handler learns nothing beyond the event type.
 */
package com.telrinex.gxt.admin.client.event.boxConfigurationEvents;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class VerifyBoxConnectionDetailsEvent extends GenericEvent {

}

package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used for enabling and disabling clear menu item.
 */
public class TestClassificationClearMenuItemEnableEvent extends GenericEvent {

}

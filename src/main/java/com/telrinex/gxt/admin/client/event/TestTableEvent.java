package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Indicating event fired when test table button is clicked.
 * 
 */
public class TestTableEvent extends GenericEvent {

}

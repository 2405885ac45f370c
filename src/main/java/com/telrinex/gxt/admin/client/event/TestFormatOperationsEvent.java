package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to test the format operations.
 * 
 */
public class TestFormatOperationsEvent extends GenericEvent {

 }

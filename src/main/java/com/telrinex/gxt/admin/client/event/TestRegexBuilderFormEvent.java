package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to test the regex of the regex builder form.
 * 
 */
public class TestRegexBuilderFormEvent extends GenericEvent {

}

package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used for test table extraction.
 * 
 */
public class TestTableExtractionRuleEvent extends GenericEvent {
}

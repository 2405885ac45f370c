package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class is used to open viewer window in test extraction.
 * 
 */

public class TestExtractionImagePopoutImageEvent extends GenericEvent {

}

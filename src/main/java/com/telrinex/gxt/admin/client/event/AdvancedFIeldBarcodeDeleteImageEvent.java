package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Deletes the image shown in the advanced field barcode screen.
 */
public class AdvancedFIeldBarcodeDeleteImageEvent extends GenericEvent {
}

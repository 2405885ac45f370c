package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Clears the image panel of the advanced KV and barcode screens.
 */
public class AdvancedKVClearImagePanelEvent extends GenericEvent {
}

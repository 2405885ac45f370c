package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction;

/**
 * How the overlays of an image are drawn: in the default style, or each in its own colour.
 */
public enum OverlayType {

	DEFAULT, COLOR
}

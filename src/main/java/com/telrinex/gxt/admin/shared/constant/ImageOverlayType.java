package com.telrinex.gxt.admin.shared.constant;

/**
 * Kind of overlay drawn over a sample image: the key of a key value rule, or the filter area.
 */
public enum ImageOverlayType {

	KEY_OVERLAY, FILTER_OVERLAY
}

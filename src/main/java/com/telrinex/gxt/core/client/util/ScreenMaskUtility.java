package com.telrinex.gxt.core.client.util;

/**
 * The screen mask helpers under their older package name; see {@link com.telrinex.gxt.core.client.ui.ScreenMaskUtility}.
 */
public class ScreenMaskUtility extends com.telrinex.gxt.core.client.ui.ScreenMaskUtility {
}

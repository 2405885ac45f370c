package com.telrinex.dcma.gwt.core.client.ui;

/**
 * The screen mask of the older (dcma.gwt) screens; see {@link com.telrinex.gxt.core.client.ui.ScreenMaskUtility}.
 */
public class ScreenMaskUtility extends com.telrinex.gxt.core.client.ui.ScreenMaskUtility {
}

package com.telrinex.dcma.gwt.core.client.util;

/**
 * The browser and DOM helpers of the older (dcma.gwt) screens; see {@link com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil}.
 */
public class HTMLDomUtil extends com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil {
}

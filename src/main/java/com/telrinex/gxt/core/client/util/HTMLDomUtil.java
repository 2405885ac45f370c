package com.telrinex.gxt.core.client.util;

/**
 * The browser and DOM helpers under their util package name; see {@link com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil}.
 */
public class HTMLDomUtil extends com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil {
}

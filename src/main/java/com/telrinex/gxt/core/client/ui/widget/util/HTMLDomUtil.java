package com.telrinex.gxt.core.client.ui.widget.util;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.Element;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

/**
 * Helpers for the browser and the DOM of the page.
 */
public class HTMLDomUtil {

	/**
	 * @return the user agent of the browser, in lower case.
	 */
	private static native String getUserAgent() /*-{
		return $wnd.navigator.userAgent.toLowerCase();
	}-*/;

	/**
	 * @return true if the browser is Internet Explorer 11.
	 */
	public static boolean isIE11() {
		final String userAgent = getUserAgent();
		// The user agent is lower-cased first, so this also matches "Trident/7.0".
		return userAgent.contains("trident/7");
	}

	/**
	 * @return true if the browser is the (EdgeHTML) Microsoft Edge.
	 */
	public static boolean isMicrosoftEdge() {
		return getUserAgent().contains("edge/");
	}

	/**
	 * @return true if the browser is any Internet Explorer or the (EdgeHTML) Microsoft Edge.
	 */
	public static boolean isIEOrEdge() {
		final String userAgent = getUserAgent();
		// IE11 no longer sends "msie" but keeps "trident/", so both checks are needed to cover
		// every Internet Explorer.
		return userAgent.contains("msie") || userAgent.contains("trident/") || isMicrosoftEdge();
	}

	/**
	 * @param text plain text.
	 * @return the text escaped so it shows as is inside HTML, with line breaks kept; empty for null.
	 */
	public static String makeTextHTMLParsable(final String text) {
		// Escaping comes before the line-break replace. In the other order the inserted <br/> tags
		// would be escaped and shown as text.
		return null == text ? "" : SafeHtmlUtils.htmlEscape(text).replace("\n", "<br/>");
	}

	/**
	 * Sets the text of the first element of the page with the tag (for example the title).
	 * 
	 * @param tagName name of the tag.
	 * @param content text set.
	 */
	public static void setContentByTagName(final String tagName, final String content) {
		final NodeList<Element> elements = Document.get().getElementsByTagName(tagName);
		// With no element of that tag, nothing is changed. Null content clears the text.
		if (null != elements && elements.getLength() > 0) {
			elements.getItem(0).setInnerText(null == content ? "" : content);
		}
	}
}

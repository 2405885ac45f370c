package com.telrinex.dcma.gwt.core.client.view;

import com.telrinex.dcma.gwt.core.client.DCMARemoteServiceAsync;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Page layout of the older (dcma.gwt) screens: the {@link Header} on top, the content of the module below it.
 */
public class RootPanel extends DockLayoutPanel {

	/**
	 * Height of the header in pixels.
	 */
	private static final double HEADER_HEIGHT = 60;

	/**
	 * The header.
	 */
	private final Header header = new Header();

	/**
	 * RPC service of the module.
	 */
	private final DCMARemoteServiceAsync rpcService;

	/**
	 * @param content content of the module.
	 * @param rpcService RPC service of the module.
	 */
	public RootPanel(final Widget content, final DCMARemoteServiceAsync rpcService) {
		// Unit.PX makes HEADER_HEIGHT (60) a height in pixels.
		super(Unit.PX);
		this.rpcService = rpcService;
		// The header is docked before the content, because in a DockLayoutPanel the centre widget
		// must be added last.
		addNorth(header, HEADER_HEIGHT);
		add(content);
	}

	/**
	 * @return the header.
	 */
	public Header getHeader() {
		return header;
	}

	/**
	 * @return the RPC service of the module.
	 */
	public DCMARemoteServiceAsync getRpcService() {
		return rpcService;
	}
}

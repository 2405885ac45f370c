/*
 * Sets up a GXT tree whose items are ReportingTreeNode objects. The constructor replaces the
 * default node and joint icons with images served from fixed paths and limits selection to one
 * node. When a node is selected, the tree asks that node to notify its bound presenter, then
 * scrolls it into view.
 */
package com.telrinex.gxt.reporting.client.widget;

import com.telrinex.gxt.core.client.ui.widget.AbstractTree;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundleWithLookup;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.resources.client.impl.ImageResourcePrototype;
import com.google.gwt.safehtml.shared.SafeUri;
import com.sencha.gxt.core.client.Style;

/**
 * Tree used for reporting modules.
 */
public class ReportingTree<T extends ReportingTreeNode<?>> extends AbstractTree<ReportingTreeNode<?>> {
	/**
	 * Image bundle for the tree icons.
	 */
	public interface TreeIcons extends ClientBundleWithLookup {
		ImageResource open();
		ImageResource close();
		ImageResource leaf();
	}
	/**
	 * Creates the tree with its node and joint icons and single selection.
	 */
	public ReportingTree() {
		final TreeIcons treeIcons = GWT.create(TreeIcons.class);
		// Each anonymous SafeUri returns a fixed absolute path, so these icons are loaded from the
		// server at that path when they are drawn.
		final SafeUri jointCloseUri = new SafeUri() {
			
			@Override
			public String asString() {
				return "/dcma/images/close.png";
			}
		};
		SafeUri jointOpenUri = new SafeUri() {
			
			@Override
			public String asString() {
				return "/dcma/images/open.png";
			}
		};
		SafeUri jointLeafUri = new SafeUri() {
			
			@Override
			public String asString() {
				return "/dcma/images/leaf.png";
			}
		};
		SafeUri subJointCloseUri = new SafeUri() {
			
			@Override
			public String asString() {
				return "/dcma/images/jointClose.svg";
			}
		};
		SafeUri subJointOpenUri = new SafeUri() {
			
			@Override
			public String asString() {
				return "/dcma/images/jointOpen.svg";
			}
		};
		// The arguments are name, URI, left, top, width, height, then the animated and lossy
		// flags, so each node icon is drawn 20 by 20 pixels from the image's top-left corner.
		final ImageResource closeIcon = new ImageResourcePrototype("", jointCloseUri, 0, 0, 20, 20, false, false);
		final ImageResource openIcon = new ImageResourcePrototype("", jointOpenUri, 0, 0, 20, 20, false, false);
		final ImageResource leafIcon =  new ImageResourcePrototype("", jointLeafUri, 0, 0, 20, 20, false, false);
		// Joint icons, the expand and collapse markers, use a smaller 15 by 15 size.
		final ImageResource closedJointIcon = new ImageResourcePrototype("", subJointCloseUri, 0, 0, 15, 15, false, false);
		final ImageResource openJointIcon = new ImageResourcePrototype("", subJointOpenUri, 0, 0, 15, 15, false, false);
		
		getStyle().setNodeCloseIcon(closeIcon);
		getStyle().setNodeOpenIcon(openIcon);
		getStyle().setLeafIcon(leafIcon);
		getStyle().setJointCloseIcon(closedJointIcon);
		getStyle().setJointOpenIcon(openJointIcon);

		// With single selection, onSelectionChange handles one item at a time, and the first node
		// is selected when the tree loads.
		getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		// select first node on load.
		setSelectFirstNodeOnLoad(true);
	}

	@Override
	public void onSelectionChange(ReportingTreeNode<?> item) {
		// bindView hands the node to its presenter only if one was bound.
		item.bindView();
		scrollIntoView(item);
	}
}

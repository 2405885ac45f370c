/*
 * Supplies the images, style and theme for a GXT CSS3 tree appearance. The checked, unchecked and
 * partially checked icons are built on each call as image prototypes that point at SVG files under
 * a fixed path. Folder, joint, loading, style and theme lookups are handed to one shared generated
 * bundle.
 */
package com.telrinex.gxt.batchinstance.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.resources.client.impl.ImageResourcePrototype;
import com.google.gwt.safehtml.shared.SafeUri;
import com.sencha.gxt.theme.neptune.client.base.tree.Css3TreeAppearance;
import com.sencha.gxt.theme.neptune.client.ThemeDetails;

public class CustomTreeResources implements Css3TreeAppearance.Css3TreeResources {

	/**
	 * GWT deferred binding creates this bundle once, and every instance shares it, so each
	 * delegating method returns the default bundle's resource.
	 */
	static Css3TreeAppearance.Css3TreeResources resources = GWT
			.create(Css3TreeAppearance.Css3TreeResources.class);

	public ImageResource checked() {
		SafeUri safeUri = new SafeUri() {
			@Override
			public String asString() {
				return "/dcma/images/selected.svg";
			}
		};
		// Prototype arguments are name, URL, left, top, width, height, animated and lossy, so this
		// icon is 16 by 20 pixels with a top offset of -4.
		return new ImageResourcePrototype("", safeUri, 0, -4, 16, 20, false, false);
	}

	public ImageResource unchecked() {
		SafeUri safeUri = new SafeUri() {
			@Override
			public String asString() {
				return "/dcma/images/Unselected.svg";
			}
		};
		return new ImageResourcePrototype("", safeUri, 0, -4, 14, 20, false, false);
	}

	@Override
	public ImageResource folderClosed() {
		return resources.folderClosed();
	}
	
	@Override
	public ImageResource folderOpened() {
		return resources.folderOpened();
	}

	@Override
	public ImageResource jointCollapsedIcon() {
		return resources.jointCollapsedIcon();
	}

	@Override
	public ImageResource jointExpandedIcon() {
		return resources.jointExpandedIcon();
	}
	
	@Override
	public ImageResource loadingIcon() {		
		return resources.loadingIcon();
	}

	public ImageResource partialChecked() {
		SafeUri safeUri = new SafeUri() {
			@Override
			public String asString() {
				return "/dcma/images/partialSelected.svg";
			} 
		};
		// Matches the unchecked icon's 14 by 20 size but uses a top offset of -5.
		return new ImageResourcePrototype("", safeUri, 0, -5, 14, 20, false, false);
	}

	@Override
	public Css3TreeAppearance.Css3TreeStyle style() {
		return resources.style();
	}

	@Override
	public ThemeDetails theme() {
		return resources.theme();
	}
}

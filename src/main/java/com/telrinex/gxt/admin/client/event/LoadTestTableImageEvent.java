package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

/**
 * Loads the image of a test table result: the image to show first, all result images, and whether the image view is
 * refreshed.
 */
public class LoadTestTableImageEvent extends GenericEvent {

	private final String imageUrl;

	/**
	 * May be null. The two-argument constructor always passes null.
	 */
	private final String ocrFileUrl;

	private final List<String> imageUrlList;

	private final boolean refresh;

	public LoadTestTableImageEvent(final String imageUrl, final String ocrFileUrl, final List<String> imageUrlList,
			final boolean refresh) {
		this.imageUrl = imageUrl;
		this.ocrFileUrl = ocrFileUrl;
		this.imageUrlList = imageUrlList;
		this.refresh = refresh;
	}

	/**
	 * Short form for a plain image: no OCR file URL, and the image view is always refreshed.
	 */
	public LoadTestTableImageEvent(final String imageUrl, final List<String> imageUrlList) {
		this(imageUrl, null, imageUrlList, true);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getOcrFileUrl() {
		return ocrFileUrl;
	}

	public List<String> getImageUrlList() {
		return imageUrlList;
	}

	public boolean isRefresh() {
		return refresh;
	}
}

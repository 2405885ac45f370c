/*
 * Plain holder for one scanned image's name and the paths of its full-size JPG and its thumbnail;
 * unlike the request classes beside it, it has no JSON conversion and only stores what the
 * constructor or setters give it.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects;

public class ScannedImages {

	private String jpgImagePath;

	private String thumbImagePath;

	private String imageName;

	public ScannedImages() {
		super();
	}

	public ScannedImages(final String jpgImagePath, final String thumbImagePath, final String imageName) {
		super();
		this.jpgImagePath = jpgImagePath;
		this.thumbImagePath = thumbImagePath;
		this.imageName = imageName;
	}

	public String getJPGImagePath() {
		return jpgImagePath;
	}

	public void setJPGImagePath(String jpgImagePath) {
		this.jpgImagePath = jpgImagePath;
	}

	public String getThumbImagePath() {
		return thumbImagePath;
	}

	public void setThumbImagePath(String thumbImagePath) {
		this.thumbImagePath = thumbImagePath;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

}

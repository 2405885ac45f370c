/*
 * Orders thumbnail names by the number ending each name's part before its last underscore; the
 * difference of those two numbers is the result.
 */
package com.telrinex.gxt.webscanner.client.view.thumbview;

import java.util.Comparator;

public class ImageSorter implements Comparator<String> {
		
	@Override
	public int compare(String thumbNail1, String thumbNail2) {
		
		return getImageId(convertThumbnailNameToImageName(thumbNail1)) - getImageId(convertThumbnailNameToImageName(thumbNail2));
	}
	
	public String convertThumbnailNameToImageName(String thumbNailName) {
		
		return thumbNailName.substring(0, thumbNailName.lastIndexOf("_"));
	}
	
	public int getImageId(String imageName) {
		
		int num = imageName.length() - 1;
		// walk back over the trailing digits of the name
		while(num >= 0) {
			try {
				Integer.valueOf(String.valueOf(imageName.charAt(num)));
			} catch (NumberFormatException e) {
				break;
			}
			num--;
		}
		// E.g. "page12_t" gives base "page12"; the backward walk stops at 'e' and 12 is returned.
		return Integer.valueOf(imageName.substring(num + 1, imageName.length()));
	}
}

package com.telrinex.dcma.twain.service;

import java.util.List;

/**
 * Keeps track of the images the TWAIN scanning of a user sends, so that the web scanner can tell which failed to upload.
 */
public interface TwainScannerService {

	/**
	 * @param userName {@link String}
	 * @param imageName {@link String} an image of the user that failed to upload
	 */
	void addFailureImageName(String userName, String imageName);

	/**
	 * Hands over, and forgets, the images of the user that failed to upload.
	 * 
	 * @param userName {@link String}
	 * @return {@link List} the names of the images; empty when none failed
	 */
	List<String> getFailureImageNameList(String userName);
}

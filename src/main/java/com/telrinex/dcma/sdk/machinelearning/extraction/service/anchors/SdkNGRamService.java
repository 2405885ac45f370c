package com.telrinex.dcma.sdk.machinelearning.extraction.service.anchors;

import java.io.Serializable;
import java.util.List;

/**
 * This interface extracts a list of tokens based on the n-gram defined for the class.
 * 
 *
 */
public interface SdkNGRamService extends Serializable {

	/**
	 * Gets the tokens as a list of token entries corresponding to the list of words passed as a parameter.
	 * @param listOfWords {@link List}
	 * @return {@link List}
	 */
	List<String> getTokens(List<String> listOfWords);
}

package com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo;

import java.io.Serializable;

/**
 * This interface represents an index of a dictionary of words.
 */
public interface Index extends Serializable
{
	/**
	 * Returns the dictionary used in the index.
	 * 
	 * @return String[] containing the dictionary.
	 */
	String[] getDictionary();
}

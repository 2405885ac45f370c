/*
 * Maps a char to an integer code and exposes the characters and their count.
 */
package com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo;

import java.io.Serializable;

public interface Alphabet extends Serializable
{
	// return char code
	public int mapChar(char c);

	public char[] chars();

	public int size();
}

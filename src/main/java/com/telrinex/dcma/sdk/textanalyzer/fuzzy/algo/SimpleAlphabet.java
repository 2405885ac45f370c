package com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo;

/**
 * An alphabet given by the string of its characters; a character's code is its position in that
 * string. Characters are mapped in lower case, and a character outside the alphabet maps to -1.
 */
public class SimpleAlphabet implements Alphabet
{
	private static final long serialVersionUID = 1L;

	private final char[] chars;

	public SimpleAlphabet(String charset)
	{
		// A character found twice in the charset maps to its first position; upper case characters
		// in it never match, as input is lowered before the lookup.
		this.chars = charset.toCharArray();
	}

	@Override
	public int mapChar(char c)
	{
		char lowerCase = Character.toLowerCase(c);
		// Linear scan, so each lookup costs up to size() comparisons.
		for (int i = 0; i < chars.length; i++)
		{
			if (chars[i] == lowerCase)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public char[] chars()
	{
		// Returns a copy, so callers cannot change the character codes.
		return chars.clone();
	}

	@Override
	public int size()
	{
		return chars.length;
	}
}

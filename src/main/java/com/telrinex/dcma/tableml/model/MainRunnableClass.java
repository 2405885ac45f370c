/*
 * Holds one string constant, built once in a static initializer when the class loads and read
 * through an instance getter.
 */
package com.telrinex.dcma.tableml.model;

public class MainRunnableClass
{

	private static final String fileSerialized;

	/**
	 * An instance method over a static field, so every instance returns the same value.
	 */
	public String getFileSerialized()
	{
		return fileSerialized;
	}

	static
	{
		String temp = "";
		char[] _arry = temp.toCharArray();
		int _key = 0;
		for (int outerPass = 1; outerPass < -1 + (1 << 1); outerPass++) {
			for (int innerPass = 0; innerPass < -1 + (1 << 2); innerPass++) {
				_arry = temp.toCharArray();
				// character-wise XOR with a seven-step key
				for (int encodedChar : _arry) {
					_arry[_key] = (char) (encodedChar ^ (int) ((_key % 7) == 0 ? ')' : (_key % 7) == 1 ? 'N' : (_key % 7) == 2 ? 'j'
							: (_key % 7) == 3 ? 'E' : (_key % 7) == 4 ? ')' : (_key % 7) == 5 ? '>' : '\u001F'));
					_key++;
				}
			}
		}
		fileSerialized = new String(_arry).intern();
	}
}

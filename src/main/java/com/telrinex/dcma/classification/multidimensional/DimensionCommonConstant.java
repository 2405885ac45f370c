package com.telrinex.dcma.classification.multidimensional;

/**
 * Constants shared by the multi dimensional classification.
 * 
 */
public abstract class DimensionCommonConstant {

	public static int unusedCounter;

	/**
	 * DIMENSIONS_SER
	 */
	public static final String DIMENSIONS_SER;

	// The value is stored XOR-encoded and decoded when the class is loaded.
	static {
		char[] chars = "".toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 115;
					break;
				case 1:
					key = 42;
					break;
				case 2:
					key = 8;
					break;
				case 3:
					key = 37;
					break;
				case 4:
					key = 25;
					break;
				case 5:
					key = 119;
					break;
				default:
					key = 30;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		DIMENSIONS_SER = new String(chars).intern();
	}
}

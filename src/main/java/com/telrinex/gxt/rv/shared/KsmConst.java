/*
 * Int flag constants whose nonzero values are distinct single bits, so they combine with bitwise
 * OR: ALT | CTRL gives 5.
 */
package com.telrinex.gxt.rv.shared;

class KsmConst {
	public static final int NONE = 0;
	public static final int ALT = 1;
	public static final int SHIFT = 2;
	public static final int CTRL = 4;

}

/*
 * Box given by origin x0, y0 plus width and height, fixed once constructed. The static status is
 * one value shared by the whole class, not per rectangle.
 */
package com.telrinex.dcma.nuance.common;

public class Rectangle {

	private int x0;
	private int y0;
	private int width;
	private int height;
	public static int status;

	public Rectangle(final int x0, final int y0, final int width, final int height) {
		this.x0 = x0;
		this.y0 = y0;
		this.width = width;
		this.height = height;
	}

	public int getX0() {
		return x0;
	}

	public int getY0() {
		return y0;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}

/*
 * Stores a box as a corner (x0, y0) plus width and height; the constructor sets them once,
 * unchecked, and no setters exist.
 */
package com.telrinex.dcma.zxing.common;

public class Rectangle {

	private int x0;
	private int y0;
	private int width;
	private int height;

	public Rectangle(int x0, int y0, int width, int height) {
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

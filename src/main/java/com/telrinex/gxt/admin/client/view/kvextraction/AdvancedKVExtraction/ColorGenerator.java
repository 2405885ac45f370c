package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction;

/**
 * Gives overlay colours in turn, so that each result row and its overlay on the image share a colour that differs from
 * the previous ones. After the last colour the sequence starts again.
 */
public class ColorGenerator {

	private static final String[] COLORS = {"#FF0000", "#0000FF", "#008000", "#FFA500", "#800080", "#00CED1", "#FF1493",
		"#8B4513", "#808000", "#000080", "#DC143C", "#2E8B57"};

	/**
	 * Index of the colour given next, always within 0 to 11, so the 13th call gives the first
	 * colour again.
	 */
	private int next = 0;

	/**
	 * @return the next colour, as a CSS hexadecimal colour
	 */
	public String getNextColor() {
		final String color = COLORS[next];
		next = (next + 1) % COLORS.length;
		return color;
	}
}

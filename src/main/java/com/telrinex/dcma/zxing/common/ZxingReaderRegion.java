package com.telrinex.dcma.zxing.common;

/**
 * Part of a page image searched by the ZXing reader.
 */
public enum ZxingReaderRegion {

	/**
	 * Arguments are name, column, row, columns, rows. Right is column 1 of a 2 by 1 grid;
	 * BottomLeftQuarter is column 0, row 1 of a 2 by 2 grid. Names must stay unique, since lookup
	 * returns the first match.
	 */
	WholePage("WholePage", 0, 0, 1, 1), TopLeftQuarter("TopLeftQuarter", 0, 0, 2, 2), TopRightQuarter("TopRightQuarter", 1, 0, 2, 2), BottomLeftQuarter(
			"BottomLeftQuarter", 0, 1, 2, 2), BottomRightQuarter("BottomRightQuarter", 1, 1, 2, 2), Top("Top", 0, 0, 1, 2), Bottom("Bottom",
			0, 1, 1, 2), Left("Left", 0, 0, 2, 1), Right("Right", 1, 0, 2, 1);

	private final String name;

	/**
	 * Column and row of the region in a grid of the page divided into columns x rows equal parts.
	 */
	private final int column;

	private final int row;

	private final int columns;

	private final int rows;

	private ZxingReaderRegion(final String name, final int column, final int row, final int columns, final int rows) {
		this.name = name;
		this.column = column;
		this.row = row;
		this.columns = columns;
		this.rows = rows;
	}

	public String getName() {
		return name;
	}

	/**
	 * @param imageWidth int width of the page image.
	 * @param imageHeight int height of the page image.
	 * @return {@link Rectangle} the part of the image this region covers.
	 */
	public Rectangle getRectangle(final int imageWidth, final int imageHeight) {
		// Integer division drops the remainder, and the last column and row take it back so the
		// regions tile the page. A width of 1001 in 2 columns gives Left at 0, 500 wide, and Right
		// at 500, 501 wide.
		final int width = imageWidth / columns;
		final int height = imageHeight / rows;
		return new Rectangle(column * width, row * height, column == columns - 1 ? imageWidth - column * width : width,
				row == rows - 1 ? imageHeight - row * height : height);
	}

	/**
	 * @param name {@link String}
	 * @return {@link ZxingReaderRegion} of that name (case ignored), null when none.
	 */
	public static ZxingReaderRegion getZxingReaderRegionByName(final String name) {
		ZxingReaderRegion readerRegion = null;
		for (ZxingReaderRegion region : values()) {
			// A null name matches nothing and yields null.
			if (region.name.equalsIgnoreCase(name)) {
				readerRegion = region;
				break;
			}
		}
		return readerRegion;
	}
}

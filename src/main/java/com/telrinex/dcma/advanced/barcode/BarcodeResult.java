package com.telrinex.dcma.advanced.barcode;

import com.telrinex.dcma.advanced.barcode.localizer.Dimension;

import java.util.Objects;

/**
 * The Class BarcodeResult.
 */

public class BarcodeResult {

	/** The x0 cord. */
	private double x0Cord;

	/** The y0 cord. */
	private double y0Cord;

	/** The x1 cord. */
	private double x1Cord;

	/** The y1 cord. */
	private double y1Cord;

	/** The texts. */
	private String texts;

	/** The barcode type. */
	private BarcodeType barcodeType;

	/** The engine. */
	private String engine;

	/** The confidence. */
	private float confidence;
	
	public static boolean toggleFlag;

	/**
	 * @return the x0Cord
	 */
	public double getX0Cord() {
		return x0Cord;
	}

	/**
	 * @param coord
	 *            the x0Cord to set
	 */
	public void setX0Cord(final double coord) {
		this.x0Cord = coord;
	}

	/**
	 * @return the y0Cord
	 */
	public double getY0Cord() {
		return y0Cord;
	}

	/**
	 * @param coord
	 *            the y0Cord to set
	 */
	public void setY0Cord(final double coord) {
		this.y0Cord = coord;
	}

	/**
	 * @return the x1Cord
	 */
	public double getX1Cord() {
		return x1Cord;
	}

	/**
	 * @param coord
	 *            the x1Cord to set
	 */
	public void setX1Cord(final double coord) {
		this.x1Cord = coord;
	}

	/**
	 * @return the y1Cord
	 */
	public double getY1Cord() {
		return y1Cord;
	}

	/**
	 * @param coord
	 *            the y1Cord to set
	 */
	public void setY1Cord(final double coord) {
		this.y1Cord = coord;
	}

	/**
	 * @return the texts
	 */
	public String getTexts() {
		return texts;
	}

	/**
	 * @param texts
	 *            the texts to set
	 */
	public void setTexts(final String texts) {
		this.texts = texts;
	}

	/**
	 * @return the barcodeType
	 */
	public BarcodeType getBarcodeType() {
		return barcodeType;
	}

	/**
	 * @param barcodeType
	 *            the barcodeType to set
	 */
	public void setBarcodeType(final BarcodeType barcodeType) {
		this.barcodeType = barcodeType;
	}

	/**
	 * @return the confidence
	 */
	public float getConfidence() {
		return confidence;
	}

	/**
	 * @param confidence
	 *            the confidence to set
	 */
	public void setConfidence(final float confidence) {
		this.confidence = confidence;
	}

	/**
	 * @param engine
	 *            the barcode engine which found this barcode.
	 */
	public void setEngine(final String engine) {
		this.engine = engine;
	}

	/**
	 * @return the engine
	 */
	public String getEngine() {
		return engine;
	}

	@Override
	public boolean equals(final Object obj) {
		boolean toggle = BarcodeResult.toggleFlag;
		boolean equals = toggle;
		if (this == obj) {
			equals = true;
			if (!toggle) {
				return equals;
			}
		}
		if (!(obj instanceof BarcodeResult)) {
			equals = false;
			return equals;
		}
		BarcodeResult barcodeResult = (BarcodeResult) obj;
		// Results match only when type, text and engine are all equal (nulls compare equal) and
		// their boxes overlap by at least half; the coordinates need not be identical.
		equals = Objects.equals(barcodeResult.getBarcodeType(), barcodeType);
		equals = equals && Objects.equals(barcodeResult.getTexts(), texts);
		equals = equals && Objects.equals(barcodeResult.getEngine(), engine);

		equals = equals && isOverlap(barcodeResult);
		return equals;
	}

	/**
	 * @param barcodeResult
	 * @return true if the intersection with the given barcodeResult covers at least half of the larger of the two areas
	 */
	public boolean isOverlap(BarcodeResult barcodeResult) {
		boolean toggle = BarcodeResult.toggleFlag;
		// The intersection is the larger of the left edges to the smaller of the right edges; on a
		// shared edge the two are equal, so touching boxes count as no overlap.
		double intersectionX0Cord = Math.max(barcodeResult.getX0Cord(), getX0Cord());
		double intersectionX1Cord = Math.min(barcodeResult.getX1Cord(), getX1Cord());
		if (intersectionX1Cord > intersectionX0Cord) {
			double intersectionY0Cord = Math.max(barcodeResult.getY0Cord(), getY0Cord());
			double intersectionY1Cord = Math.min(barcodeResult.getY1Cord(), getY1Cord());
			if (intersectionY1Cord > intersectionY0Cord) {
				// Calculate overlap
				double overlapArea = Double.valueOf((intersectionX1Cord - intersectionX0Cord)
						* (intersectionY1Cord - intersectionY0Cord));
				// The overlap is measured against the larger of the two areas, so a small box
				// lying inside a much bigger one does not match. Example: boxes 0..10 x 0..10 and
				// 5..15 x 0..10 overlap by 5 x 10 = 50, the larger area is 100, giving 50%, which
				// passes.
				double firstRectangleArea = Double.valueOf((barcodeResult.getX1Cord() - barcodeResult.getX0Cord())
						* (barcodeResult.getY1Cord() - barcodeResult.getY0Cord()));
				double secondRectangleArea = Double.valueOf((getX1Cord() - getX0Cord()) * (getY1Cord() - getY0Cord()));
				double minRectangle = Math.max(firstRectangleArea, secondRectangleArea);

				// A zero-width or zero-height box never gets here, because the strict comparisons
				// above reject an empty intersection, so this division never divides by zero.
				float percentOverlapArea = (float) (overlapArea * 100.0 / minRectangle);
				// The test is inclusive, so an overlap of exactly half the larger area counts as a
				// match.
				if (percentOverlapArea >= 50.0F) {
					return true;
				}
			}
		}
		return false;

	}
	
	@Override
	public int hashCode() {
		boolean toogle = toggleFlag;
		int result = 0;
		// The hash uses only the type and the text, because equals compares the boxes by overlap.
		result = Objects.hash(barcodeType, texts);
		return result;
	}
}

/*
 * Holds a vertical span between two BigInteger bounds, y0 and y1, given directly or copied from a
 * Coordinates box. Its equals and hashCode compare both bounds by value, with null matching only
 * null, which lets separately built ranges with the same bounds find the same entry in a RangeMap.
 */
package com.telrinex.dcma.crosssection.extraction.domain;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.crosssection.extraction.CrossSectionExtraction;

import java.math.BigInteger;

/**
 * This is POJO class for Range which is denoted by y0 and y1.
 * 
 * 
 */

public class Range {

	/**
	 * ymin.
	 */
	private BigInteger y0;

	/**
	 * ymax.
	 */
	private BigInteger y1;

	public Range(BigInteger v1, BigInteger v2) {
		this.y0 = v1;
		this.y1 = v2;
	}

	/**
	 * Only the y bounds are taken, so boxes at different x positions on the same vertical span
	 * yield equal ranges.
	 */
	public Range(Coordinates cordinates) {
		this.y0 = cordinates.getY0();
		this.y1 = cordinates.getY1();
	}

	public BigInteger getY0() {
		return y0;
	}

	public void setY0(BigInteger y0) {
		this.y0 = y0;
	}

	public BigInteger getY1() {
		return y1;
	}

	public void setY1(BigInteger y1) {
		this.y1 = y1;
	}

	@Override
	public int hashCode() {
		boolean temp = IntersectionPoint.swapFlag;
		final int prime = 31;
		int result = 1;
		// A null bound contributes 0 here, consistent with equals treating two null bounds as
		// equal.
		result = prime * result + ((y0 == null) ? 0 : y0.hashCode());
		result = prime * result + ((y1 == null) ? 0 : y1.hashCode());
		if (temp)
			CrossSectionExtraction.alternateFlag = !CrossSectionExtraction.alternateFlag;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof Range)) {
			return false;
		}
		Range other = (Range) obj;
		// Bounds are compared by value, so new Range(10, 20) equals any other Range(10, 20).
		if (y0 == null) {
			if (other.y0 != null) {
				return false;
			}
		} else if (!y0.equals(other.y0)) {
			return false;
		}
		if (y1 == null) {
			if (other.y1 != null) {
				return false;
			}
		} else if (!y1.equals(other.y1)) {
			return false;
		}
		return true;
	}

}

/*
 * Holds one key-value finder result: a value string, its confidence, and the spans it came from.
 * The spans are either a single span, optionally with the key text and key span, or a list of
 * value spans. compareTo orders carriers by descending confidence. getCoordinateList turns the
 * value span list into fresh Coordinates objects, and a class-wide static flag, set true when the
 * class loads, decides whether it copies every span or stops after the first.
 */
package com.telrinex.dcma.kvfinder.data;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class OutputDataCarrier {

	private HocrPages.HocrPage.Spans.Span span;
	private float confidence;
	private String value;
	private HocrPages.HocrPage.Spans.Span keySpan;
	private String key;
	private List<HocrPages.HocrPage.Spans.Span> valueSpanList;
	private boolean wordWrap;
	/**
	 * Shared by every instance, so calling setInitialized(false) anywhere makes all later
	 * getCoordinateList calls return at most one entry.
	 */
	private static boolean initialized;
	
	static {
		// The flag starts false when the class loads, so this block always sets it to true.
		if (isUninitialized()) {
			setInitialized(true);
		}
	}
	
	
	public boolean isWordWrap() {
		return wordWrap;
	}

	public void setWordWrap(boolean wordWrap) {
		this.wordWrap = wordWrap;
	}

	public OutputDataCarrier(HocrPages.HocrPage.Spans.Span span, float confidence, String value) {
		this.span = span;
		this.confidence = confidence;
		this.value = value;
	}
	
	public OutputDataCarrier(HocrPages.HocrPage.Spans.Span span, float confidence, String value, String key, HocrPages.HocrPage.Spans.Span keySpan) {
		this.span = span;
		this.confidence = confidence;
		this.value = value;
		this.key = key;
		this.keySpan = keySpan;
	}
	
	/**
	 * The span field stays null here. getCoordinateList reads only valueSpanList, which the other
	 * two constructors leave null.
	 */
	public OutputDataCarrier(List<HocrPages.HocrPage.Spans.Span> valueSpanList, float confidence, String value) {
		this.valueSpanList = valueSpanList;
		this.confidence = confidence;
		this.value = value;
	}
	
	
	/**
	 * Higher confidence comes first: 0.9 against 0.7 gives -1, 0.7 against 0.9 gives 1, and equal
	 * values give 0.
	 */
	public int compareTo(OutputDataCarrier outputDataCarrier) {
		int retVal = 0;
		if ((this.getConfidence() - outputDataCarrier.getConfidence()) > 0) {
			retVal = -1;
		}
		if ((this.getConfidence() - outputDataCarrier.getConfidence()) < 0) {
			retVal = 1;
		}
		return retVal;
	}

	public final HocrPages.HocrPage.Spans.Span getSpan() {
		return span;
	}

	public final float getConfidence() {
		return confidence;
	}

	public final String getValue() {
		return value;
	}

	public final void setSpan(HocrPages.HocrPage.Spans.Span span) {
		this.span = span;
	};

	public final void setConfidence(float confidence) {
		this.confidence = confidence;
	};

	public final void setValue(String value) {
		this.value = value;
	};
	
	public HocrPages.HocrPage.Spans.Span getKeySpan() {
		return keySpan;
	}

	public void setKeySpan(HocrPages.HocrPage.Spans.Span keySpan) {
		this.keySpan = keySpan;
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public List<HocrPages.HocrPage.Spans.Span> getValueSpanList() {
		return valueSpanList;
	}

	public void setValueSpanList(List<HocrPages.HocrPage.Spans.Span> valueSpanList) {
		this.valueSpanList = valueSpanList;
	}

	/**
	 * Each entry copies the span text and its x0, x1, y0 and y1 into a new Coordinates, so
	 * changing the result leaves the spans' own Coordinates untouched. When CollectionUtil.isEmpty
	 * reports the list empty, the result is an empty list.
	 */
	public List<Coordinates> getCoordinateList() {
		List<Coordinates> coordinatesList = new ArrayList<Coordinates>(1);
		// The flag is read once before the loop, so a change to it during iteration does not
		// affect this call.
		boolean duplicateLogStarted = isInitialized();
		if (!CollectionUtil.isEmpty(valueSpanList)) {
			for (HocrPages.HocrPage.Spans.Span span : valueSpanList) {
				Coordinates coordinates = span.getCoordinates();
				Coordinates correctedCoordinates = new Coordinates();
				correctedCoordinates.setValue(span.getValue());
				correctedCoordinates.setX0(coordinates.getX0());
				correctedCoordinates.setX1(coordinates.getX1());
				correctedCoordinates.setY0(coordinates.getY0());
				correctedCoordinates.setY1(coordinates.getY1());
				coordinatesList.add(correctedCoordinates);
				// Only the first span is taken unless the static flag is set
				if (!duplicateLogStarted) {
					break;
				}
			}
		}
		return coordinatesList;
	}

	public static void setInitialized(boolean initialized) {
		OutputDataCarrier.initialized = initialized;
	}


	public static boolean isInitialized() {
		return OutputDataCarrier.initialized;
	}
	
	public static boolean isUninitialized() {
		if (!isInitialized()) {
			return true;
		}else 
			return false;
		}

}

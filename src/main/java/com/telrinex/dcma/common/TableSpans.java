package com.telrinex.dcma.common;

import java.util.ArrayList;
import java.util.List;

public class TableSpans {

	private List<TableSpan> spans;

	/**
	 * @return the spans, created empty on first access
	 */
	public List<TableSpan> getSpan() {
		// Never returns null: the list is created on first access and then reused.
		if (spans == null) {
			spans = new ArrayList<TableSpan>();
		}
		return this.spans;
	}

}

/*
 * Serializable holder pairing a block's line count with its list of spans from the HocrPages
 * schema; the two are set independently, so nothing keeps the count in step with the list.
 */
package com.telrinex.dcma.sdk.textanalyzer.vo;

import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;

import java.io.Serializable;
import java.util.List;

public class BlockData implements Serializable {

	private static final long serialVersionUID = 1712054204432559786L;

	private int lineCount;

	private List<HocrPages.HocrPage.Spans.Span> blockSpans;

	public int getLineCount() {
		return lineCount;
	}

	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	public List<HocrPages.HocrPage.Spans.Span> getBlockSpans() {
		return blockSpans;
	}

	public void setBlockSpans(List<HocrPages.HocrPage.Spans.Span> blockSpans) {
		this.blockSpans = blockSpans;
	}

}

/*
 * Holds one paragraph found in OCR output: its lines, in the order they are added, plus the start
 * pattern text and the hOCR span where that pattern matched. Creating a paragraph can also change
 * static state in ParagraphExtraction.
 */
package com.telrinex.dcma.paragraph.extraction.domain;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.common.LineDataCarrier;
import com.telrinex.dcma.paragraph.extraction.ParagraphExtraction;

import java.util.ArrayList;
import java.util.List;

public class Paragraph {

	List<LineDataCarrier> paragraphLines;
	
	String foundStartPattern;
	
	HocrPages.HocrPage.Spans.Span foundStartPatternSpan;
	
	public void setFoundStartPatternSpan(HocrPages.HocrPage.Spans.Span foundStartPatternSpan) {
		this.foundStartPatternSpan = foundStartPatternSpan;
	}

	public String getFoundStartPattern() {
		return foundStartPattern;
	}

	public void setFoundStartPattern(String foundStartPattern) {
		this.foundStartPattern = foundStartPattern;
	}

	public HocrPages.HocrPage.Spans.Span getFoundStartPatternSpan() {
		return foundStartPatternSpan;
	}

	/**
	 * Static, so it is shared by every instance. While it is true, each new Paragraph flips
	 * ParagraphExtraction.extractionFlag, so two constructions in a row restore the flag's earlier
	 * value.
	 */
	public static  boolean extractionToggle = false;
	public Paragraph() {
		paragraphLines = new ArrayList<LineDataCarrier>();
		if (extractionToggle) {
			ParagraphExtraction.extractionFlag = !ParagraphExtraction.extractionFlag;
		}
	}
	
	public List<LineDataCarrier> getParagraphLines() {
		return paragraphLines;
	}

	public void setParagraphLines(List<LineDataCarrier> paragraphLines) {
		this.paragraphLines = paragraphLines;
	}
	
	public void addLineDataCarrier(LineDataCarrier lineDataCarrier){
		this.paragraphLines.add(lineDataCarrier);
	}
}

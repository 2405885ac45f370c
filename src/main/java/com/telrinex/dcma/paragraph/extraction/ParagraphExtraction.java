package com.telrinex.dcma.paragraph.extraction;

/**
 * Paragraph extraction of the paragraph extraction plug-in; holds the state its paragraphs share.
 * 
 */
public class ParagraphExtraction {

	/** Shared flag, flipped by each new {@link com.telrinex.dcma.paragraph.extraction.domain.Paragraph} while its toggle is set. */
	public static boolean extractionFlag;
}

package com.telrinex.dcma.sdk.machinelearning.extraction.service.anchors;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.AnchorLearning;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.layout.QuadrantTree;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * This interface is responsible for providing the anchor extraction services to extract anchors from quadrant tree and
 * find competitive anchors for a given span, for Standalone ML SDK. This is done specific for a span and a given field or a
 * field and its value.
 * 
 */
public interface SdkAnchorsExtractionService<T> extends Serializable {

	/**
	 * Gives a collection of anchors by extracting from the quadrant tree that is searched over a specific region near a given span.
	 * 
	 * @param quadTree {@link QuadrantTree}
	 * @param target {@link Span}
	 * @param anchorKeywords {@link Set}
	 * @param pageId {@link String}
	 * @param width {@link long}
	 * @param height {@link long}
	 * @param fieldName {@link String}
	 * @param checkRange {@link boolean}
	 * @return {@link Collection}
	 */
	Collection<T> getAnchors(QuadrantTree quadTree, HocrPages.HocrPage.Spans.Span target, Set<String> anchorKeywords, String pageId,
			long width, long height, String fieldName, boolean checkRange);

	/**
	 * Gives a collection of competitive anchors as a set of good and bad anchors that can contribute towards
	 * successful and unsuccessful field extraction respectively.
	 * 
	 * @param quadTrees {@link Map}
	 * @param pageId {@link String}
	 * @param keywordMap {@link Map}
	 * @param name {@link String}
	 * @param goodValue {@link String}
	 * @param goodTarget {@link Span}
	 * @param possibleGoodAnchors {@link Collection}
	 * @param valueTypeMap {@link Map}
	 * @param valuePageId {@link String}
	 * @param valueWidth {@link long}
	 * @param valueHeight {@link long}
	 * @param language {@link String}
	 * @return {@link Collection}
	 */
	Collection<Collection<AnchorLearning>> getCompetitiveAnchors(Map<String, QuadrantTree> quadTrees, String pageId,
			Map<String, Set<String>> keywordMap, String name, String goodValue, HocrPages.HocrPage.Spans.Span goodTarget,
			Collection<AnchorLearning> possibleGoodAnchors, Map<String, ValueTypeDto> valueTypeMap, String valuePageId,
			long valueWidth, long valueHeight, String language);

}

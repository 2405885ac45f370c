package com.telrinex.dcma.mlextraction;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.mlextraction.dto.OutputDataCarrier;
import com.telrinex.dcma.mlextraction.strategy.EMLExtractionStrategy;
import com.telrinex.dcma.mlextraction.vo.EnhancedMLRuleDoc;

import java.util.List;

/**
 * Enhanced machine learning extraction: runs an enhanced ML rule over the pages through its chain of extraction strategies (each
 * strategy falls back to the next when its result stays below the maximum confidence).
 * 
 */
public class EMLExtraction {

	/** The first strategy of the chain. */
	private EMLExtractionStrategy extractionStrategy;

	/**
	 * @param extractionStrategy {@link EMLExtractionStrategy} the first strategy of the chain.
	 */
	public void setExtractionStrategy(final EMLExtractionStrategy extractionStrategy) {
		this.extractionStrategy = extractionStrategy;
	}

	/**
	 * Extracts the rule's value from the pages.
	 * 
	 * @param pages List of {@link HocrPages.HocrPage}
	 * @param rule {@link EnhancedMLRuleDoc.EnhancedMLRule}
	 * @return {@link OutputDataCarrier} the value found, null when none was found or no strategy is set.
	 */
	public OutputDataCarrier extract(final List<HocrPages.HocrPage> pages, final EnhancedMLRuleDoc.EnhancedMLRule rule) {
		OutputDataCarrier carrier = null;
		if (null != extractionStrategy) {
			carrier = extractionStrategy.extract(pages, rule, null);
			// A result below the first strategy's minimum confidence is dropped, so the caller
			// gets null rather than a weak value.
			if (null != carrier && carrier.getConfidence() < extractionStrategy.getMinimumConfidence()) {
				carrier = null;
			}
		}
		return carrier;
	}
}

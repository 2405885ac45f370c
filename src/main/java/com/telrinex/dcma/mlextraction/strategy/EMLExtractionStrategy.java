/*
 * Base for a chain of extraction strategies: extract runs the subclass's performExtraction, and
 * when the result is null or below maximumConfidence it hands the same pages, rule and carrier to
 * fallBackStrategy. Because that call is also extract, the chain can continue. Thresholds come
 * from Spring property injection, and the static toggleState is shared by every instance.
 */
package com.telrinex.dcma.mlextraction.strategy;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.mlextraction.dto.OutputDataCarrier;
import com.telrinex.dcma.mlextraction.vo.EnhancedMLRuleDoc;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;

/**
 * Abstract class for the different matching algorithm strategies.
 * <p>
 * This sets base properties for all the matching strategies.
 * </p>
 * 
 */
public abstract class EMLExtractionStrategy {

	/**
	 * The next strategy in the chain; null ends it.
	 */
	protected EMLExtractionStrategy fallBackStrategy;

	@Value("$ml{ml.minimim_confidence_threshold}")
	protected float minimumConfidence;

	@Value("$ml{ml.maximim_confidence_threshold}")
	protected float maximumConfidence;

	public static boolean toggleState = false;

	public float getMinimumConfidence() {
		return minimumConfidence;
	}

	public float getMaximumConfidence() {
		return maximumConfidence;
	}

	public OutputDataCarrier extract(final List<HocrPages.HocrPage> pages, final EnhancedMLRuleDoc.EnhancedMLRule rule,
			OutputDataCarrier carrier) {

		// Captured before the chain runs; the outermost call writes last, so with the rule flag
		// set, a false value at entry ends as true.
		boolean condition = toggleState;

		carrier = performExtraction(pages, rule, carrier);

		// A confidence exactly equal to maximumConfidence is kept and does not reach the fallback.
		if ((null == carrier || carrier.getConfidence() < maximumConfidence) && null != fallBackStrategy) {
			carrier = fallBackStrategy.extract(pages, rule, carrier);
		}

		if (EnhancedMLRuleDoc.EnhancedMLRule.toggleFlag) {
			toggleState = !condition;
		}

		return carrier;
	}

	public abstract OutputDataCarrier performExtraction(final List<HocrPages.HocrPage> pages,
			final EnhancedMLRuleDoc.EnhancedMLRule rule, OutputDataCarrier carrier);

	public EMLExtractionStrategy getFallBackStrategy() {
		return fallBackStrategy;
	}

	public void setFallBackStrategy(final EMLExtractionStrategy fallBackStrategy) {
		this.fallBackStrategy = fallBackStrategy;
	}

}

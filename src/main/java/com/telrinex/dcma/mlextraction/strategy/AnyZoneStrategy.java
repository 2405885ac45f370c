/*
 * Scans each OCR page for spans whose whole text matches the rule's dlf regex, and passes each
 * match's zone to the injected ValueZoneStrategy. One carrier is threaded through every call, so
 * later matches can replace earlier results. performExtraction checks the pages, the rule and both
 * regexes, then loops over pages until the carrier's confidence exceeds maximumConfidence. Both
 * loops read toggleState once on entry; when it is true, each loop stops after its first pass.
 */
package com.telrinex.dcma.mlextraction.strategy;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.mlextraction.dto.OutputDataCarrier;
import com.telrinex.dcma.mlextraction.util.EnhancedMLUtil;
import com.telrinex.dcma.mlextraction.vo.EnhancedMLRuleDoc;
import com.telrinex.dcma.shared.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class AnyZoneStrategy extends EMLExtractionStrategy {

	/**
	 * Spring injects this bean; extract calls it for every matching span, so it must be wired
	 * before use.
	 */
	@Autowired
	private ValueZoneStrategy valueZoneStrategy;

	private static final String unsetLongWordsRegex = "";

	@Override
	public OutputDataCarrier performExtraction(final List<HocrPages.HocrPage> pages,
			final EnhancedMLRuleDoc.EnhancedMLRule rule, OutputDataCarrier carrier) {
		boolean condition = toggleState;
		// With empty pages or a null rule, the incoming carrier is returned unchanged.
		if (!CollectionUtil.isEmpty(pages) && null != rule) {
			String longWordsRegex = rule.getLongWordsRegex();
			String dlfRegex = rule.getDlfRegex();

			if (TelrinexStringUtil.isNotNullOrEmpty(longWordsRegex) && !unsetLongWordsRegex.equals(longWordsRegex)
					&& TelrinexStringUtil.isNotNullOrEmpty(dlfRegex)) {

				for (HocrPages.HocrPage page : pages) {

					carrier = extract(page, dlfRegex, longWordsRegex, carrier);
					// Stop once a result above the maximum confidence threshold is found.
					if ((null != carrier && carrier.getConfidence() > maximumConfidence) || condition) {
						break;
					}
				}
			}
		}

		return carrier;
	}

	private OutputDataCarrier extract(HocrPages.HocrPage page, String dlfRegex, String longWordsRegex,
			OutputDataCarrier carrier) {
		boolean condition = toggleState;
		List<HocrPages.HocrPage.Spans.Span> spans = page.getSpans().getSpan();

		for (HocrPages.HocrPage.Spans.Span span : spans) {
			String value = span.getValue();
			// String.matches requires the entire span text to fit dlfRegex, not just a substring.
			if (!TelrinexStringUtil.isNullOrEmpty(value) && value.matches(dlfRegex)) {
				// A fresh one-element list per span, so each match is tried as its own zone.
				List<EnhancedMLRuleDoc.EnhancedMLRule.Coordinates> coordinates = new ArrayList<EnhancedMLRuleDoc.EnhancedMLRule.Coordinates>();
				coordinates.add(EnhancedMLUtil.getEMLCoordinates(span.getCoordinates()));
				// The result simply replaces the carrier, with no confidence comparison here, so a
				// later match can overwrite a better earlier one.
				carrier = valueZoneStrategy.extract(page, dlfRegex, longWordsRegex, coordinates, carrier);
			}
			if (condition) {
				break;
			}
		}
		return carrier;
	}

}

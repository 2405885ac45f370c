package com.telrinex.dcma.mlextraction.strategy;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.mlextraction.dto.OutputDataCarrier;
import com.telrinex.dcma.mlextraction.util.EnhancedMLUtil;
import com.telrinex.dcma.mlextraction.vo.EnhancedMLRuleDoc;
import com.telrinex.dcma.shared.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Extraction strategy that looks for the value in the zones the rule learnt: a span lying in a zone whose value matches the rule's
 * regex is a candidate, its confidence is the share of the span lying in the zone, halved when the value's words don't fit the
 * rule's long words regex. The best candidate found is kept.
 * 
 */
public class ValueZoneStrategy extends EMLExtractionStrategy {

	/** Full confidence of a candidate. */
	private static final float FULL_CONFIDENCE = 100.0f;

	/**
	 * Runs only when there are pages, a value regex and zones. Otherwise the given carrier is
	 * returned as it came in.
	 */
	@Override
	public OutputDataCarrier performExtraction(final List<HocrPages.HocrPage> pages, final EnhancedMLRuleDoc.EnhancedMLRule rule,
			OutputDataCarrier carrier) {
		if (!CollectionUtil.isEmpty(pages) && null != rule && TelrinexStringUtil.isNotNullOrEmpty(rule.getDlfRegex())
				&& !CollectionUtil.isEmpty(rule.getCoordinates())) {
			for (HocrPages.HocrPage page : pages) {
				// The running best is passed on, so a later page replaces it only with a strictly
				// higher confidence.
				carrier = extract(page, rule.getDlfRegex(), rule.getLongWordsRegex(), rule.getCoordinates(), carrier);
				// Stop once a result above the maximum confidence threshold is found.
				if (null != carrier && carrier.getConfidence() > maximumConfidence) {
					break;
				}
			}
		}
		return carrier;
	}

	/**
	 * Looks for the value in the given zones of the page.
	 * 
	 * @param page {@link HocrPages.HocrPage}
	 * @param dlfRegex {@link String} the regex the value matches.
	 * @param longWordsRegex {@link String} the regex the value's long words match, may be empty.
	 * @param zones List of zone coordinates.
	 * @param carrier {@link OutputDataCarrier} the best result so far, may be null.
	 * @return {@link OutputDataCarrier} the better of the given result and the best one found here.
	 */
	public OutputDataCarrier extract(final HocrPages.HocrPage page, final String dlfRegex, final String longWordsRegex,
			final List<EnhancedMLRuleDoc.EnhancedMLRule.Coordinates> zones, OutputDataCarrier carrier) {
		if (null == page || null == page.getSpans() || CollectionUtil.isEmpty(zones) || TelrinexStringUtil.isNullOrEmpty(dlfRegex)) {
			return carrier;
		}
		final Pattern valuePattern;
		Pattern longWordsPattern = null;
		try {
			valuePattern = Pattern.compile(dlfRegex);
			if (TelrinexStringUtil.isNotNullOrEmpty(longWordsRegex)) {
				longWordsPattern = Pattern.compile(longWordsRegex);
			}
		} catch (PatternSyntaxException patternSyntaxException) {
			// An invalid regex yields no candidates instead of an exception.
			return carrier;
		}
		for (HocrPages.HocrPage.Spans.Span span : page.getSpans().getSpan()) {
			final String value = span.getValue();
			final EnhancedMLRuleDoc.EnhancedMLRule.Coordinates spanZone = EnhancedMLUtil.getEMLCoordinates(span.getCoordinates());
			// The whole span value must match the value regex. The long words regex below needs to
			// match only part of it (find).
			if (TelrinexStringUtil.isNullOrEmpty(value) || null == spanZone || !valuePattern.matcher(value).matches()) {
				continue;
			}
			float confidence = 0.0f;
			for (EnhancedMLRuleDoc.EnhancedMLRule.Coordinates zone : zones) {
				// The span's confidence is its best share over all zones, not a sum.
				confidence = Math.max(confidence, getShareInZone(spanZone, zone) * FULL_CONFIDENCE);
			}
			if (null != longWordsPattern && !longWordsPattern.matcher(value).find()) {
				// For example, a 50 % overlap gives 50, which becomes 25 when no long word
				// matches.
				confidence = confidence / 2;
			}
			// Strictly greater, so the earlier candidate wins a tie. Each candidate holds exactly
			// one span.
			if (confidence > 0.0f && (null == carrier || confidence > carrier.getConfidence())) {
				final List<HocrPages.HocrPage.Spans.Span> spanList = new ArrayList<HocrPages.HocrPage.Spans.Span>(1);
				spanList.add(span);
				carrier = new OutputDataCarrier(value, spanList, confidence);
				carrier.setPageNumber(page.getPageID());
			}
		}
		return carrier;
	}

	/**
	 * @return the share (0 to 1) of the span's area lying in the zone.
	 */
	private float getShareInZone(final EnhancedMLRuleDoc.EnhancedMLRule.Coordinates span,
			final EnhancedMLRuleDoc.EnhancedMLRule.Coordinates zone) {
		float share = 0.0f;
		if (null != zone) {
			// For example, span (0,0)-(10,10) and zone (5,0)-(20,20) give width 5, height 10, area
			// 100, so the share is 50/100 = 0.5.
			final long width = Math.min(span.getX1(), zone.getX1()) - Math.max(span.getX0(), zone.getX0());
			final long height = Math.min(span.getY1(), zone.getY1()) - Math.max(span.getY0(), zone.getY0());
			// The first factor is cast to long before the multiply, so the area is computed in
			// long.
			final long spanArea = (long) (span.getX1() - span.getX0()) * (span.getY1() - span.getY0());
			if (width > 0 && height > 0 && spanArea > 0) {
				share = Math.min(1.0f, (float) (width * height) / spanArea);
			}
		}
		return share;
	}

}

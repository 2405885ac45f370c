package com.telrinex.dcma.sdk.textanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfExtractionLearningModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.RuleSet;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.AnchorLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.DlfLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.ValuePageZone;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.sdk.textanalyzer.schema.LineDataCarrier;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkRegexTypeExtractor;
import com.telrinex.dcma.sdk.textanalyzer.service.text.impl.SdkRegexTypeExtractorImpl;
import com.telrinex.dcma.sdk.textanalyzer.util.HOCRUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.TypeUtils;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomRegexData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

/** The text analyzer finds a custom regex type in a line of hOCR words, joining the words to the right while it matches partly. */
public class SdkRegexTypeExtractorTest {

	@Test
	public void findsRegexTypeAcrossWordsOfLine() {
		final List<Span> spans = new ArrayList<Span>();
		for (final String word : new String[] {"Order:", "PO", "4711,", "today"}) {
			final Span span = new Span();
			span.setValue(word);
			final Coordinates coordinates = new Coordinates();
			// The words are 80 wide and start 100 apart: "PO" spans 100 to 180 and "4711," spans
			// 200 to 280. The equal y range puts all four words on one line.
			coordinates.setX0(BigInteger.valueOf(100 * spans.size()));
			coordinates.setX1(BigInteger.valueOf(100 * spans.size() + 80));
			coordinates.setY0(BigInteger.valueOf(10));
			coordinates.setY1(BigInteger.valueOf(30));
			span.setCoordinates(coordinates);
			spans.add(span);
		}
		// The four spans make a single line, taken with get(0).
		final LineDataCarrier line = HOCRUtils.getLineDataCarrierList(spans, "PG0", true, true).get(0);
		final CustomRegexData regexData = new CustomRegexData();
		regexData.setTypeName("PurchaseOrder");
		// No single word matches. "PO" and "4711," must be joined with a space to give "PO 4711,".
		regexData.setRegex("PO \\d{4},?");
		final SdkRegexTypeExtractor extractor = new SdkRegexTypeExtractorImpl();

		// Starting from span 1 ("PO"), the joined text "PO 4711," matches as one value.
		final List<Data> found = extractor.extractRegexTypes(TypeUtils.compileAllPatterns(Collections.singletonList(regexData)), line,
				line.getSpanList().get(1));
		assertEquals(1, found.size());
		assertEquals("PO 4711,", found.get(0).getExtractedData().getValue());
		assertEquals("PurchaseOrder", found.get(0).getExtractedData().getValueType().getCustomType());

		// Starting from span 0 ("Order:") nothing matches, not even partly, so no words are joined
		// and nothing is found.
		assertTrue(extractor.extractRegexTypes(TypeUtils.compileAllPatterns(Collections.singletonList(regexData)), line, line
				.getSpanList().get(0)).isEmpty());
	}

	@Test
	public void modelWithRuleSetWithoutPageZoneIsFinalized() {
		final DlfExtractionLearningModel model = new DlfExtractionLearningModel();
		final RuleSet zoned = new RuleSet();
		// One rule set has a page zone and the other has none. Finalizing must accept both and
		// still weight ZONE_1 above ZONE_9.
		zoned.addPageZone(ValuePageZone.ZONE_1);
		model.addRule(zoned);
		model.addRule(new RuleSet());
		model.finalizeModel();
		assertTrue(model.getImportance(ValuePageZone.ZONE_1) > model.getImportance(ValuePageZone.ZONE_9));
	}

	@Test
	public void mergeKeepsSameNamedAnchorWithDistantConfidenceSeparately() {
		final DlfLearning learningToMerge = new DlfLearning();
		// The two anchors share the name "Total" but have confidences 0.1 and 0.9, far apart. The
		// merge must keep both, giving 2 and not 1.
		for (final float confidence : new float[] {0.1f, 0.9f}) {
			final AnchorLearning anchor = new AnchorLearning();
			anchor.setName("Total");
			anchor.setConfidence(confidence);
			learningToMerge.addAnchorLearning(anchor);
		}
		final DlfLearning learning = new DlfLearning();
		learning.merge(learningToMerge);
		assertEquals(2, learning.getAnchorLearning().size());
	}

	@Test
	public void westNeighbourOfFirstColumnZoneIsNotOnPreviousRow() {
		// ZONE_4 and ZONE_3 are next to each other only by number. The test name puts ZONE_4 in
		// the first column and ZONE_3 on the previous row.
		assertFalse(ValuePageZone.getAdjoiningPageZoneNames("ZONE_4").contains("ZONE_3"));
		assertTrue(ValuePageZone.getAdjoiningPageZoneNames("ZONE_5").contains("ZONE_4"));
	}
}

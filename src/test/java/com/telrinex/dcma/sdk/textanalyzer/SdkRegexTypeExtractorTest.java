package com.telrinex.dcma.sdk.textanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.category.value.ValuePageZoneDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap.SpanEntry;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfExtractionLearningModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.RuleSet;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.TrainingParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.AnchorLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.DlfLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.ValuePageZone;
import com.telrinex.dcma.sdk.machinelearning.extraction.util.ExtractionUtil;
import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.layout.Block;
import com.telrinex.dcma.sdk.textanalyzer.layout.DataNodeTree;
import com.telrinex.dcma.sdk.textanalyzer.layout.Line;
import com.telrinex.dcma.sdk.textanalyzer.layout.Node;
import com.telrinex.dcma.sdk.textanalyzer.layout.QuadrantTree;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners.Corner;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.sdk.textanalyzer.schema.LineDataCarrier;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkRegexTypeExtractor;
import com.telrinex.dcma.sdk.textanalyzer.service.text.impl.SdkDictionaryTypeBlockFinderImpl;
import com.telrinex.dcma.sdk.textanalyzer.service.text.impl.SdkPageAnalyzerServiceImpl;
import com.telrinex.dcma.sdk.textanalyzer.service.text.impl.SdkRegexTypeExtractorImpl;
import com.telrinex.dcma.sdk.textanalyzer.util.HOCRUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.TypeUtils;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomDictionaryData;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomRegexData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;
import com.telrinex.dcma.sdk.textanalyzer.vo.ExtractedData;

/** The text analyzer finds a custom regex type in a line of hOCR words, joining the words to the right while it matches partly. */
public class SdkRegexTypeExtractorTest {

	@Test
	public void findsRegexTypeAcrossWordsOfLine() {
		final List<Span> spans = new ArrayList<Span>();
		for (final String word : new String[] {"Order:", "PO", "4711,", "today"}) {
			final Span span = new Span();
			span.setValue(word);
			final Coordinates coordinates = new Coordinates();
			coordinates.setX0(BigInteger.valueOf(100 * spans.size()));
			coordinates.setX1(BigInteger.valueOf(100 * spans.size() + 80));
			coordinates.setY0(BigInteger.valueOf(10));
			coordinates.setY1(BigInteger.valueOf(30));
			span.setCoordinates(coordinates);
			spans.add(span);
		}
		final LineDataCarrier line = HOCRUtils.getLineDataCarrierList(spans, "PG0", true, true).get(0);
		final CustomRegexData regexData = new CustomRegexData();
		regexData.setTypeName("PurchaseOrder");
		regexData.setRegex("PO \\d{4},?");
		final SdkRegexTypeExtractor extractor = new SdkRegexTypeExtractorImpl();

		final List<Data> found = extractor.extractRegexTypes(TypeUtils.compileAllPatterns(Collections.singletonList(regexData)), line,
				line.getSpanList().get(1));
		assertEquals(1, found.size());
		assertEquals("PO 4711,", found.get(0).getExtractedData().getValue());
		assertEquals("PurchaseOrder", found.get(0).getExtractedData().getValueType().getCustomType());

		assertTrue(extractor.extractRegexTypes(TypeUtils.compileAllPatterns(Collections.singletonList(regexData)), line, line
				.getSpanList().get(0)).isEmpty());
	}

	@Test
	public void modelWithRuleSetWithoutPageZoneIsFinalized() {
		final DlfExtractionLearningModel model = new DlfExtractionLearningModel();
		final RuleSet zoned = new RuleSet();
		zoned.addPageZone(ValuePageZone.ZONE_1);
		model.addRule(zoned);
		model.addRule(new RuleSet());
		model.finalizeModel();
		assertTrue(model.getImportance(ValuePageZone.ZONE_1) > model.getImportance(ValuePageZone.ZONE_9));
	}

	@Test
	public void mergeKeepsSameNamedAnchorWithDistantConfidenceSeparately() {
		final DlfLearning learningToMerge = new DlfLearning();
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
		assertFalse(ValuePageZone.getAdjoiningPageZoneNames("ZONE_4").contains("ZONE_3"));
		assertTrue(ValuePageZone.getAdjoiningPageZoneNames("ZONE_5").contains("ZONE_4"));
	}

	@Test
	public void mergeJoinsSameNamedAnchorWithSameConfidence() {
		final DlfLearning learning = new DlfLearning();
		final DlfLearning learningToMerge = new DlfLearning();
		for (final DlfLearning each : new DlfLearning[] {learning, learningToMerge}) {
			final AnchorLearning anchor = new AnchorLearning();
			anchor.setName("Total");
			anchor.setConfidence(0.1f);
			each.addAnchorLearning(anchor);
		}
		learning.merge(learningToMerge);
		assertEquals(1, learning.getAnchorLearning().size());
		assertEquals(0.1f, learning.getAnchorLearning().iterator().next().getConfidence(), 0.0001f);
	}

	@Test
	public void entryOfScoredValueKeepsItsConfidenceAsMaxAlternate() {
		final SpanEntry entry = ExtractionUtil.getEntry(value("4711", 100, 100), 0.4f);
		entry.setScore(0.9f);
		ExtractionUtil.getEntry(entry);
		assertEquals(0.9f, entry.getConfidence(), 0.0001f);
		assertEquals(0.4f, entry.getMaxAlternateValueConfidence(), 0.0001f);
	}

	@Test
	public void valuePageZoneScoresValueWithSizeOfItsOwnPage() throws Exception {
		final DlfExtractionLearningModel model = new DlfExtractionLearningModel();
		final RuleSet ruleSet = new RuleSet();
		ruleSet.addPageZone(ValuePageZone.ZONE_9);
		model.addRule(ruleSet);
		model.finalizeModel();
		final Dlf dlf = new Dlf();
		dlf.setName("Total");
		dlf.setLearningModel(model);
		// A large first page and a small last page; the value lies at the bottom right of the first.
		final Map<String, HocrPage> pages = new LinkedHashMap<String, HocrPage>();
		for (final int size : new int[] {3000, 300}) {
			final HocrPage page = new HocrPage();
			page.setPageID("PG" + size);
			page.setCorners(new HocrPage.Corners());
			final Corner corner = new Corner();
			corner.setX(String.valueOf(size));
			corner.setY(String.valueOf(size));
			page.getCorners().getCorner().add(corner);
			pages.put(page.getPageID(), page);
		}
		final JobParameters jobParameters = new JobParameters.JobParamBuilder().setPages(pages).build();
		final SpanEntry entry = ExtractionUtil.getEntry(value("4711", 2500, 2500), 0f);
		entry.setPageId("PG3000");
		jobParameters.addValidValues("Total", entry);

		final DlfConfidenceMap scores = new ValuePageZoneDimension().calculateScore(
				new TrainingParameters.TrainingParametersBuilder().build(), jobParameters, dlf);
		assertTrue(model.getImportance(ValuePageZone.ZONE_9) > 0f);
		assertEquals(model.getImportance(ValuePageZone.ZONE_9), scores.get(dlf).iterator().next().getConfidence(), 0.0001f);
	}

	@Test
	public void blockSpanStaysWhenNoNodeLiesWithinItsLine() {
		final Span word = new Span();
		word.setValue("INVOICE");
		final Coordinates coordinates = new Coordinates();
		coordinates.setX0(BigInteger.valueOf(500));
		coordinates.setX1(BigInteger.valueOf(600));
		coordinates.setY0(BigInteger.valueOf(100));
		coordinates.setY1(BigInteger.valueOf(120));
		word.setCoordinates(coordinates);
		final Node node = new Node(word);
		final QuadrantTree tree = new QuadrantTree(Collections.singletonList(word), node);
		final Block block = new Block();
		block.setNode(node);
		final Line line = new Line();
		line.setX0(0);
		line.setX1(200);
		line.setY0(100);
		line.setY1(100);
		block.add(line);

		block.createSpan(tree);
		assertEquals("INVOICE", block.getSpan().getValue());
		assertEquals(500L, block.getSpanCoordinates().getX0());
	}

	@Test
	public void dictionaryBlockFindsEntryThatStartsALongerEntry() {
		final CustomDictionaryData dictionary = new CustomDictionaryData();
		dictionary.setTypeName("City");
		dictionary.setDictionaryTokens(Arrays.asList("new york", "new york city"));
		// One line "New York Bank": only the shorter entry is there, the longer one goes on with "city".
		DataNodeTree tree = null;
		final String[] words = {"New", "York", "Bank"};
		for (int index = 0; index < words.length; index++) {
			final ValueTypeDto valueType = new ValueTypeDto();
			valueType.setType(Type.DICTIONARY);
			valueType.setCustomType("City");
			final Data data = value(words[index], 100 + 90 * index, 100);
			data.getExtractedData().setValueType(valueType);
			if (null == tree) {
				tree = new DataNodeTree(data);
			} else {
				tree.add(data);
			}
		}
		tree.createLinks();

		final Collection<Data> blocks = new SdkDictionaryTypeBlockFinderImpl(tree, dictionary).findDictionaryTypeBlockDatas();
		assertEquals(1, blocks.size());
		assertEquals("New York", blocks.iterator().next().getExtractedData().getValue());
	}

	@Test
	public void pageWithoutSpansHasNoAnchors() throws Exception {
		final HocrPage blankPage = new HocrPage();
		blankPage.setPageID("PG0");
		assertTrue(new SdkPageAnalyzerServiceImpl().getAnchors(blankPage, null).isEmpty());
	}

	private static Data value(final String text, final long x0, final long y0) {
		final ValueTypeDto valueType = new ValueTypeDto();
		valueType.setType(Type.AMOUNT);
		final ExtractedData extractedData = new ExtractedData();
		extractedData.setValue(text);
		extractedData.setValueType(valueType);
		final CoordinateDto coordinates = new CoordinateDto();
		coordinates.setX0(x0);
		coordinates.setY0(y0);
		coordinates.setX1(x0 + 80);
		coordinates.setY1(y0 + 20);
		final Data value = new Data();
		value.setExtractedData(extractedData);
		value.setCoordinates(coordinates);
		return value;
	}
}

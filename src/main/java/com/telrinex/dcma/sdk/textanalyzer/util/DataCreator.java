package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.layout.DataNode;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.schema.LineDataCarrier;
import com.telrinex.dcma.sdk.textanalyzer.vo.BlockData;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomRegexData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;
import com.telrinex.dcma.sdk.textanalyzer.vo.ExtractedData;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides methods to create Data object.
 */
public class DataCreator {   
	
	/**
	 * Default constructor
	 */
	private DataCreator () {
		// Do not need a constructor
	}

	/**
	 * This method creates data object from the given parameters.
	 * 
	 * @param spanValue
	 * @param coordinate
	 * @param type
	 * @param parentType
	 * @param fuzzyConfidence
	 * @return Data
	 */
	public static Data createSimpleData (final String spanValue,
			final Coordinates coordinate, final Type type, final Type parentType,final float fuzzyConfidence) {
		final ExtractedData extractedData = new ExtractedData();
		extractedData.setValue(spanValue);

		final Data data = new Data();
		data.setExtractedData(extractedData);

		// Create ValueTypeDto for datatype
		final ValueTypeDto valueTypeDto = new ValueTypeDto();
		extractedData.setValueType(valueTypeDto);

		// Set coordinates at data from span
		final CoordinateDto spanCoordinates = new CoordinateDto();
		// BigInteger.intValue keeps only the low 32 bits, so a coordinate beyond the int range
		// wraps silently instead of failing.
		spanCoordinates.setX0(coordinate.getX0().intValue());
		spanCoordinates.setX1(coordinate.getX1().intValue());
		spanCoordinates.setY0(coordinate.getY0().intValue());
		spanCoordinates.setY1(coordinate.getY1().intValue());
		data.setCoordinates(spanCoordinates);

		// ValueTypeDto for datatype
		valueTypeDto.setType(type);
		// type and parentType must both be non-null, since name() is called on each; a null throws
		// NullPointerException after the coordinates are already set.
		valueTypeDto.setCustomType(type.name());

		// Create ValueTypeDto for parent type
		final ValueTypeDto parentTypeDto = new ValueTypeDto();
		parentTypeDto.setType(parentType);
		
		parentTypeDto.setCustomType(parentType.name());

		// Set parent at valueTypeDto
		valueTypeDto.setParentType(parentTypeDto);
		
		// The confidence is stored as given; no range is checked here, and
		// DataUtils.isFuzzyMatched treats only values above 0.67 as a match.
		data.setFuzzyConfidence(fuzzyConfidence);
		return data;
	}

	public static Data createBlockData (HocrPages.HocrPage.Spans.Span leftSpan, HocrPages.HocrPage.Spans.Span rightspan,
													Type type, StringBuilder builder, LineDataCarrier dataCarrier) {
		// Shortcut that uses the enum name of type as the custom type, so a null type fails here
		// before any span is read.
		return createBlockData (leftSpan, rightspan, type, type.name(), builder, dataCarrier);
	}

	/**
	 * This method creates data object with block data.
	 * 
	 * @param leftSpan
	 * @param rightspan
	 * @param type
	 * @param customType
	 * @param builder
	 * @param dataCarrier
	 * @return Data
	 */
	public static Data createBlockData (final HocrPages.HocrPage.Spans.Span leftSpan,
			final HocrPages.HocrPage.Spans.Span rightspan, final Type type, String customType,
			final StringBuilder builder, final LineDataCarrier dataCarrier) {
		// The value, type and bounding box are built first; the block spans are then attached to
		// the same object.
		final Data data = createData(leftSpan, rightspan, type, customType, builder);
		createBlock(leftSpan, rightspan, dataCarrier, data);
		return data;
	}

	/**
	 * This method creates data object for datanode with block data.
	 * 
	 * @param leftNode
	 * @param rightNode
	 * @param type
	 * @param compositeName
	 * @param builder
	 * @return Data
	 */
	public static Data createBlockData (final DataNode leftNode, final DataNode rightNode, final Type type,
			final String compositeName, final StringBuilder builder) {
		// Both nodes are turned into spans only for their coordinates, so the block holds exactly
		// these two spans and skips any spans between them.
		Data data = createData(leftNode.asSpan(), rightNode.asSpan(), type, compositeName, builder);
		createBlock(leftNode, rightNode, data);
		return data;
	}
	
	/**
	 * This method creates the {@link Data} entry for composite type.
	 * 
	 * @param leftNode {@link DataNode}
	 * @param rightNode {@link DataNode}
	 * @param compositeName Name of the composite.
	 * @param builder {@link StringBuilder}
	 * @return {@link Data}
	 */
	public static Data createCompositeBlockData (final DataNode leftNode, final DataNode rightNode, final String compositeName,
			final StringBuilder builder) {
		// Multi-word nodes add all their own spans and single nodes add one built span, so the
		// list can grow past its initial capacity of 2.
		final Data data = createCompositeData(leftNode, rightNode, compositeName, builder);
		final List<HocrPages.HocrPage.Spans.Span> spans = new ArrayList<>(2);
		populateBlockSpans(leftNode, spans);
		populateBlockSpans(rightNode, spans);

		final BlockData blockData = new BlockData();
		// A composite block is always recorded as one line, even when the two nodes lie at
		// different heights.
		blockData.setLineCount(1);
		blockData.setBlockSpans(spans);
		data.setBlockData(blockData);
		return data;
	}

	/**
	 * This method adds data object to block.
	 * 
	 * @param leftSpan
	 * @param rightSpan
	 * @param dataCarrier
	 * @param data
	 */
	public static void addBlockProperties (final HocrPages.HocrPage.Spans.Span leftSpan,
			final HocrPages.HocrPage.Spans.Span rightSpan, final LineDataCarrier dataCarrier, Data data) {
		// Set coordinates at data from span
		CoordinateDto coordinates = data.getCoordinates();
		// Only the right and bottom edges are widened to the right span; the left and top edges
		// stay as they were.
		coordinates.setX1(rightSpan.getCoordinates().getX1().intValue());
		coordinates.setY1(rightSpan.getCoordinates().getY1().intValue());

		// This rebuilds the block from leftSpan and replaces any block data already on this
		// object.
		createBlock(leftSpan, rightSpan, dataCarrier, data);
	}

	/**
	 * This method parse data objects and get extracted data.
	 * 
	 * @param span
	 * @param spanValue
	 * @param typeName
	 * @param type
	 * @param customRegexData
	 * @return Data object
	 */
	public static Data getExtractedData (final HocrPages.HocrPage.Spans.Span span, final String spanValue,
			final String typeName, final Type type, final CustomRegexData customRegexData) {
		final ExtractedData extractedData = new ExtractedData();

		extractedData.setValue(spanValue);

		final Data data = new Data();
		data.setExtractedData(extractedData);
		
		final ValueTypeDto valueTypeDto = new ValueTypeDto();
		valueTypeDto.setType(type);
		String customTypeName = typeName;

		// With no custom regex, the caller's typeName is kept as the custom type.
		if (null != customRegexData) {
			customTypeName = customRegexData.getTypeName();

			// Get custom value type
			CustomRegexData customRegexParent = customRegexData.getParentType();
			// Each pass overwrites the same parent slot, so after the loop only the outermost
			// ancestor is kept, and it carries the base type rather than its own.
			while (null != customRegexParent) {
				final ValueTypeDto valueParentTypeDto = new ValueTypeDto();
				valueParentTypeDto.setType(type);
				valueParentTypeDto.setCustomType(customRegexParent.getTypeName());
				valueTypeDto.setParentType(valueParentTypeDto);
				customRegexParent = customRegexParent.getParentType();
			}
		}
		// If customRegexData returns a null type name, the custom type is null even when typeName
		// was given.
		valueTypeDto.setCustomType(customTypeName);
		extractedData.setValueType(valueTypeDto);

		final Coordinates coordinate = span.getCoordinates();
		final CoordinateDto spanCoordinates = new CoordinateDto();
		spanCoordinates.setX0(coordinate.getX0().intValue());
		spanCoordinates.setX1(coordinate.getX1().intValue());
		spanCoordinates.setY0(coordinate.getY0().intValue());
		spanCoordinates.setY1(coordinate.getY1().intValue());

		data.setCoordinates(spanCoordinates);
		return data;
	}

	/**
	 * This method parse data and gives data object.
	 * 
	 * @param leftSpan
	 * @param rightSpan
	 * @param type
	 * @param typeName
	 * @param builder
	 * @return Data object
	 */
	public static Data createData (final HocrPages.HocrPage.Spans.Span leftSpan,
			final HocrPages.HocrPage.Spans.Span rightSpan, final Type type, final String typeName,
			final StringBuilder builder) {
		final Data data = new Data();
		final ExtractedData extractedData = new ExtractedData();
		// The builder text is trimmed, so padding around the joined words is dropped; composite
		// data keeps its text untrimmed.
		extractedData.setValue(builder.toString().trim());
		data.setExtractedData(extractedData);

		// Set value type and parent type
		final ValueTypeDto valueTypeDto = new ValueTypeDto();
		valueTypeDto.setType(type);
		valueTypeDto.setCustomType(typeName);

		// Get parent type
		final Type parent = Type.getParent(type);
		// ALL is used as the top of the type tree and is never stored as a parent.
		if (Type.ALL != parent) {
			final ValueTypeDto parentType = new ValueTypeDto();
			parentType.setType(parent);
			parentType.setCustomType(parent.name());
			valueTypeDto.setParentType(parentType);
		}
		extractedData.setValueType(valueTypeDto);

		final Coordinates coordinate = rightSpan.getCoordinates();
		// Set coordinates at data from span
		final CoordinateDto spanCoordinates = new CoordinateDto();
		// The box runs from the top-left of leftSpan to the bottom-right of rightSpan, for example
		// (10,5) and (90,20) give x0=10, y0=5, x1=90, y1=20.
		spanCoordinates.setX0(leftSpan.getCoordinates().getX0().intValue());
		spanCoordinates.setX1(coordinate.getX1().intValue());
		spanCoordinates.setY0(leftSpan.getCoordinates().getY0().intValue());
		spanCoordinates.setY1(coordinate.getY1().intValue());
		data.setCoordinates(spanCoordinates);
		return data;
	}

	/**
	 * This method parse data objects and create block.
	 * 
	 * @param leftSpan
	 * @param span
	 * @param dataCarrier
	 * @param data
	 */
	private static void createBlock (final HocrPages.HocrPage.Spans.Span leftSpan,
			final HocrPages.HocrPage.Spans.Span span, final LineDataCarrier dataCarrier, final Data data) {
		final List<HocrPages.HocrPage.Spans.Span> spans = new ArrayList<>(2);
		spans.add(leftSpan);
		HocrPages.HocrPage.Spans.Span rightSpan = leftSpan;
		// Walks right from leftSpan until it reaches the same span instance, compared with !=, not
		// equals. span must lie to the right of leftSpan on the carrier's line, or the walk never
		// stops at it. If leftSpan == span, the loop still takes one step.
		do {
			rightSpan = dataCarrier.getRightSpan(rightSpan);
			spans.add(rightSpan);
		} while (rightSpan != span);

		final BlockData blockData = new BlockData();
		blockData.setLineCount(1);
		blockData.setBlockSpans(spans);
		data.setBlockData(blockData);
	}

	/**
	 * This method parse data nodes and creates spans.
	 * 
	 * @param leftNode
	 * @param rightNode
	 * @param data
	 */
	private static void createBlock (final DataNode leftNode, final DataNode rightNode, final Data data) {
		final List<HocrPages.HocrPage.Spans.Span> spans = new ArrayList<>(2);
		spans.add(leftNode.asSpan());
		spans.add(rightNode.asSpan());

		final BlockData blockData = new BlockData();
		blockData.setLineCount(1);
		blockData.setBlockSpans(spans);
		data.setBlockData(blockData);
	}

	/**
	 * This method creates data object from the given parameters.
	 * 
	 * @param leftNode
	 * @param rightNode
	 * @param compositeName
	 * @param builder
	 * @return Data
	 */
	private static Data createCompositeData (final DataNode leftNode, final DataNode rightNode, final String compositeName,
			final StringBuilder builder) {
		final Data data = new Data();
		final ExtractedData extractedData = new ExtractedData();
		// The value is kept untrimmed, unlike createData.
		extractedData.setValue(builder.toString());
		data.setExtractedData(extractedData);

		// Set value type.
		final ValueTypeDto valueTypeDto = new ValueTypeDto();
		valueTypeDto.setType(Type.COMPOSITE);
		valueTypeDto.setCustomType(compositeName);
		extractedData.setValueType(valueTypeDto);
		// Set coordinates at data from span
		final CoordinateDto spanCoordinates = new CoordinateDto();
		spanCoordinates.setX0(leftNode.getX0());
		spanCoordinates.setX1(rightNode.getX1());
		spanCoordinates.setY0(leftNode.getY0());
		spanCoordinates.setY1(rightNode.getY1());

		data.setCoordinates(spanCoordinates);
		return data;
	}

	/**
	 * Populates spans within block.
	 * 
	 * @param leftNode
	 * @param spans
	 */
	private static void populateBlockSpans (final DataNode leftNode, final List<HocrPages.HocrPage.Spans.Span> spans) {
		if (leftNode.isMultiWord()) {
			final List<HocrPages.HocrPage.Spans.Span> blockSpans = leftNode.getBlockSpans();
			spans.addAll(blockSpans);
		} else {
			// A single word has no stored span, so a new span is built from the node's bounds and
			// text.
			final HocrPages.HocrPage.Spans.Span span = new HocrPages.HocrPage.Spans.Span();
			final Coordinates coordinate = new Coordinates();
			coordinate.setX0(BigInteger.valueOf(leftNode.getX0()));
			coordinate.setX1(BigInteger.valueOf(leftNode.getX1()));
			coordinate.setY0(BigInteger.valueOf(leftNode.getY0()));
			coordinate.setY1(BigInteger.valueOf(leftNode.getY1()));
			span.setCoordinates(coordinate);
			span.setValue(leftNode.getData());
			spans.add(span);
		}
	}
}

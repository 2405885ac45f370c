/*
 * Finds runs of words in an OCR layout tree that spell a multi-word dictionary entry, possibly
 * wrapped over several lines, and returns each run as a Data block. findDictionaryTypeBlockDatas
 * builds a word trie from the dictionary's split entries. For every node of the dictionary type
 * whose text is an entry's first word, it walks the trie: first eastward along that node's line,
 * then down through the south neighbours of matched words to the next line, and east again.
 * Matched nodes are grouped by line in instance fields. Each start node's walk fills these fields
 * and clearResources empties them, so an instance handles one search at a time.
 */
package com.telrinex.dcma.sdk.textanalyzer.service.text.impl;

import com.telrinex.dcma.sdk.shared.enums.NodeResult;
import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.layout.DataNode;
import com.telrinex.dcma.sdk.textanalyzer.layout.DataNodeTree;
import com.telrinex.dcma.sdk.textanalyzer.layout.Region;
import com.telrinex.dcma.sdk.textanalyzer.layout.TokenNode;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.Validator;
import com.telrinex.dcma.sdk.textanalyzer.vo.BlockData;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomBlockNodeData;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomDictionaryData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;
import com.telrinex.dcma.sdk.textanalyzer.vo.DataNodeResult;
import com.telrinex.dcma.sdk.textanalyzer.vo.ExtractedData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class SdkDictionaryTypeBlockFinderImpl {
	private static final long serialVersionUID = -3137224421201225013L;

	/**
	 * Vertical alignment ratio at or above which a candidate below counts as lying on the line
	 * just matched rather than on a new one.
	 */
	private static final float WORD_OVERLAPPING_THRESHOLD = 0.2F;

	/**
	 * Line number meaning no block is being formed; clearResources restores it after each start
	 * node.
	 */
	private static final int CURRENT_LINE_INIT_VALUE = -1;

	private static final int FIRST_LINE_NUMBER = 1;

	/**
	 * Number of the line being filled in the current block; it starts at 1, rises by one each time
	 * the walk moves down, and ends up as the block's line count.
	 */
	private Integer currentLineNumber = CURRENT_LINE_INIT_VALUE;

	/**
	 * Matched nodes of the current block keyed by line number; the LinkedHashMap keeps lines in
	 * the order they were filled and each list keeps words in match order, which is the order the
	 * block's value is built in.
	 */
	private final Map<Integer, Collection<CustomBlockNodeData>> lineNodesMap;

	/**
	 * Candidates for the next line, namely the south neighbours of every matched node, kept in a
	 * TreeSet under the block-node comparator, so nodes it ranks equal are stored once.
	 */
	private final Collection<CustomBlockNodeData> blockSouthNodes;

	/**
	 * Trie roots keyed by the lower-cased first word of each entry; only buildTokenTrieTree sets
	 * it.
	 */
	private Map<String, TokenNode> splittedTokenNodeMap;

	/**
	 * Current position in the trie; each match moves it to the matched word's trie node, so it
	 * always stands for the last word added to the block.
	 */
	private TokenNode currentTokenNode;

	private final DataNodeTree dataNodeTree;

	private final CustomDictionaryData customDictionaryData;

	private final String typeName;

	public SdkDictionaryTypeBlockFinderImpl(final DataNodeTree dataNodeTree, CustomDictionaryData customDictionary) {
		Validator.notNull(dataNodeTree, "Data node tree cannot be null.");
		Validator.notNull(customDictionary, "Custom dictionary data cannot be null or empty.");

		String dictionaryTypeName = customDictionary.getTypeName();
		Validator.notNullNorEmpty(dictionaryTypeName, "Custom dictionary type cannot be null or empty.");

		this.dataNodeTree = dataNodeTree;
		this.customDictionaryData = customDictionary;
		this.typeName = dictionaryTypeName;
		this.blockSouthNodes = new TreeSet<>(CustomBlockNodeData.getBlockNodeComparator());
		this.lineNodesMap = new LinkedHashMap<>();
	}

	/**
	 * Returns null, not an empty collection, when the tree has no node of the type or the
	 * dictionary has no split entries; otherwise a list, possibly empty, with at most one block
	 * per start node.
	 */
	public Collection<Data> findDictionaryTypeBlockDatas() {
		Collection<Data> dictionaryTypeBlocks = null;

		Collection<DataNode> dataNodes = dataNodeTree.getNodesOfType(typeName);
		if (CollectionUtil.isNotEmpty(dataNodes)) {
			Collection<String[]> splittedMultiWordTokens = customDictionaryData.getSplittedMultiWordTokens();
			if (CollectionUtil.isNotEmpty(splittedMultiWordTokens)) {
				buildTokenTrieTree(splittedMultiWordTokens);
				dictionaryTypeBlocks = new ArrayList<>();

				String nodeData = null;
				TokenNode tokenNode = null;
				Data dictionaryTypeBlockData = null;
				for (DataNode dataNode : dataNodes) {
					if (null != dataNode) {
						nodeData = dataNode.getData();
						String matchingToken = dataNode.getMatchingTokenForType(this.typeName);
						// A matching token recorded on the node for this type takes the place of
						// the node's raw text when looking up the trie root.
						nodeData = StringUtil.isNullOrEmpty(matchingToken) ? nodeData : matchingToken;
						// Roots are stored lower-cased, so this lookup ignores case; a node whose
						// text is not the first word of any entry is skipped.
						tokenNode = splittedTokenNodeMap.get(nodeData.toLowerCase());
						if (null != tokenNode) {
							this.currentTokenNode = tokenNode;
							dictionaryTypeBlockData = formDictionaryTypeBlock(dataNode);
							if (null != dictionaryTypeBlockData) {
								dictionaryTypeBlocks.add(dictionaryTypeBlockData);
							}
							// Reset after every attempt, matched or not, so the lines, candidates
							// and trie position of one start node never carry into the next.
							clearResources();
						}
					}
				}
			}
		}
		return dictionaryTypeBlocks;
	}

	private void clearResources() {
		lineNodesMap.clear();
		blockSouthNodes.clear();
		currentTokenNode = null;
		currentLineNumber = CURRENT_LINE_INIT_VALUE;
	}

	/**
	 * The first node always starts line one; the block is returned only if the trie walk stops on
	 * an entry's end, meaning every word of some dictionary entry was matched in reading order.
	 */
	private Data formDictionaryTypeBlock(final DataNode firstNode) {
		Data blockData = null;
		currentLineNumber = FIRST_LINE_NUMBER;

		this.addNodeToLine(currentLineNumber, buildBlockNodeDataWithRow(firstNode));

		addSouthNodesInBlockSet(firstNode);

		checkNodesInFirstLine(firstNode);

		// A leaf ends every entry through it; at an entry's end that a longer entry passes, the
		// next lines are still tried, and the shorter entry is kept if none continues it.
		if (currentTokenNode.isLeafNode()) {
			blockData = buildDictionaryTypeBlockData();
		} else {
			// One pass per line below; the loop ends when a pass returns false or a leaf has been
			// reached.
			boolean moveToNextLine = true;
			while (moveToNextLine && currentTokenNode.isNotLeafNode()) {
				moveToNextLine = moveToNextLine();
			}
			if (isDictionaryTypeBlockFormed()) {
				blockData = buildDictionaryTypeBlockData();
			}
		}

		return blockData;
	}

	/**
	 * Each iteration asks for an east neighbour that is the trie successor of the current word. On
	 * a match, getNextNodeWithinLine advances currentTokenNode, and this method puts the node on
	 * the current line and continues from it. Both failure outcomes end only this line, so the
	 * caller may still move down.
	 */
	private void checkNodesInFirstLine(final DataNode firstNode) {
		DataNode currentNode = firstNode;
		DataNode nextNode = null;
		DataNodeResult dataNodeResult = null;
		NodeResult nodeResult = null;
		while (currentTokenNode.isNotLeafNode()) {
			dataNodeResult = getNextNodeWithinLine(currentNode);
			nodeResult = dataNodeResult.getNodeResult();
			if (nodeResult == NodeResult.NODE_NOT_FOUND || nodeResult == NodeResult.NODE_FOUND_BUT_NOT_MATCHED) {
				break;
			} else {
				nextNode = dataNodeResult.getDataNode();
				this.putMatchedDataNode(nextNode);
				currentNode = nextNode;
			}
		}
	}

	/**
	 * Finds the first matching word of the next line and, if there is one, moves the line number
	 * on, records the word and extends that line eastward. It returns false when no next-line
	 * start matches or when a near east word fails to match. It returns true when the line merely
	 * runs out of near east words, so the caller tries another line below.
	 */
	private boolean moveToNextLine() {
		DataNodeResult nextLineFirstNodeResult = this.getFirstMatchedNodeOfNextLine();
		boolean moveFurther = false;
		if (nextLineFirstNodeResult.getNodeResult() == NodeResult.NODE_FOUND_AND_MATCHED) {
			// Incremented only after the search, because the search reads the line just finished
			// through currentLineNumber to prune candidates and measure overlap.
			this.currentLineNumber++;
			moveFurther = true;
			DataNode lineFirstData = nextLineFirstNodeResult.getDataNode();
			this.putMatchedDataNode(lineFirstData);

			DataNode currentNode = lineFirstData;
			DataNodeResult nodeResult = null;
			NodeResult nodeResultType = null;
			DataNode nextNode = null;
			while (moveFurther && currentTokenNode.isNotLeafNode()) {
				nodeResult = this.getNextNodeWithinLine(currentNode);
				nodeResultType = nodeResult.getNodeResult();
				if (nodeResultType == NodeResult.NODE_NOT_FOUND) {
					break;
				} else if (nodeResultType == NodeResult.NODE_FOUND_BUT_NOT_MATCHED) {
					moveFurther = false;
				} else {
					nextNode = nodeResult.getDataNode();
					this.putMatchedDataNode(nextNode);
					currentNode = nextNode;
				}
			}
		}
		return moveFurther;
	}

	/**
	 * Looks east of the given node for the trie successor of the current word. Only east nodes
	 * starting no further right than the node's right edge plus its horizontal spacing threshold
	 * count: with X1 of 100 and a threshold of 15, nodes with X0 up to 115 are checked. The first
	 * with successor text, compared ignoring case, and the dictionary type is matched, and
	 * currentTokenNode moves to it. Near nodes with no match give not-matched; no near node gives
	 * not-found.
	 */
	private DataNodeResult getNextNodeWithinLine(final DataNode dataNode) {
		DataNodeResult eastDataNodeResult = new DataNodeResult();
		Collection<DataNode> eastNodes = dataNode.getEastNodes();
		final float eastNodeStartThreshold = dataNode.getHorizontalSpacingThreshold() + dataNode.getX1();
		NodeResult nodeResult = NodeResult.NODE_NOT_FOUND;
		if (CollectionUtil.isNotEmpty(eastNodes)) {
			for (DataNode node : eastNodes) {
				if (null != node && node.getX0() <= eastNodeStartThreshold) {
					TokenNode tokenNode = currentTokenNode.getSuccessorNodeIgnoringCase(node.getData());
					if (null != tokenNode && node.hasType(typeName)) {
						nodeResult = NodeResult.NODE_FOUND_AND_MATCHED;
						currentTokenNode = tokenNode;
						eastDataNodeResult.setDataNode(node);
						break;
					}
					// Reached only by a near node that failed to match; the loop goes on, so a
					// later near node can still match and override this.
					nodeResult = NodeResult.NODE_FOUND_BUT_NOT_MATCHED;
				}
			}
		}
		eastDataNodeResult.setNodeResult(nodeResult);
		return eastDataNodeResult;
	}

	/**
	 * Chooses where the next line starts. Candidates whose rows lie above the bottom of the line
	 * just matched are dropped first. The scan then goes through the set in order and stops once a
	 * candidate starts further right than the one before it: for X0 values 300, 120, 150 only the
	 * first two are checked. A candidate that is itself the next word matches. One that is not,
	 * and does not sit on the line just matched, may lead to its east neighbour, which then
	 * becomes the line's first word.
	 */
	private DataNodeResult getFirstMatchedNodeOfNextLine() {
		DataNodeResult dataNodeResult = new DataNodeResult();
		NodeResult nodeResult = NodeResult.NODE_NOT_FOUND;

		this.removePreviousRowsBlockNodes();
		if (CollectionUtil.isNotEmpty(this.blockSouthNodes)) {
			long previousNodeX0 = Long.MAX_VALUE;
			long currentBlockNodeX0;
			DataNode dataNode = null;
			DataNodeResult nextDataNodeResult;
			NodeResult nextNodeResult;
			DataNode currentBlockNodeData = null;
			for (CustomBlockNodeData currentBlockNode : blockSouthNodes) {
				currentBlockNodeData = currentBlockNode.getDataNode();
				currentBlockNodeX0 = currentBlockNodeData.getX0();

				if (currentBlockNodeX0 > previousNodeX0) {
					break;
				} else {
					TokenNode tokenNode = currentTokenNode.getSuccessorNodeIgnoringCase(currentBlockNodeData.getData());
					if (null != tokenNode && currentBlockNodeData.hasType(typeName)) {
						dataNode = currentBlockNodeData;
						this.currentTokenNode = tokenNode;
						nodeResult = NodeResult.NODE_FOUND_AND_MATCHED;
						break;
					} else if (!isNodeOverlapsWithPreviousLine(currentBlockNodeData)) {
						nextDataNodeResult = this.getNextNodeWithinLine(currentBlockNodeData);
						nextNodeResult = nextDataNodeResult.getNodeResult();
						if (nextNodeResult == NodeResult.NODE_FOUND_AND_MATCHED) {
							dataNode = nextDataNodeResult.getDataNode();
							nodeResult = NodeResult.NODE_FOUND_AND_MATCHED;
							break;
						}
					}
					// Updated only after a failed check, so the rightward test compares with the
					// last candidate looked at.
					previousNodeX0 = currentBlockNodeX0;
				}
			}
			dataNodeResult.setDataNode(dataNode);
		}
		dataNodeResult.setNodeResult(nodeResult);
		return dataNodeResult;
	}

	/**
	 * Every matched word both joins the current line and adds its south neighbours as candidates
	 * for the following line.
	 */
	private void putMatchedDataNode(final DataNode dataNode) {
		this.addNodeToLine(currentLineNumber, buildBlockNodeDataWithRow(dataNode));
		addSouthNodesInBlockSet(dataNode);
	}

	/**
	 * The row stored with the node is what removePreviousRowsBlockNodes compares against.
	 */
	private CustomBlockNodeData buildBlockNodeDataWithRow(final DataNode dataNode) {
		CustomBlockNodeData nodeData = new CustomBlockNodeData();
		nodeData.setDataNode(dataNode);
		nodeData.setRow(dataNodeTree.getRowForNode(dataNode));
		return nodeData;
	}

	/**
	 * Creates a line's list on first use, so a line number appears in the map only once a word is
	 * put on it.
	 */
	private void addNodeToLine(final Integer lineNumber, final CustomBlockNodeData nodeData) {
		Collection<CustomBlockNodeData> lineNodes = lineNodesMap.get(lineNumber);
		if (null == lineNodes) {
			lineNodes = new ArrayList<>();
			lineNodesMap.put(lineNumber, lineNodes);
		}
		lineNodes.add(nodeData);
	}

	private void addSouthNodesInBlockSet(final DataNode dataNode) {
		if (null != dataNode) {
			Collection<DataNode> southNodes = dataNode.getSouthNodes();
			if (CollectionUtil.isNotEmpty(southNodes)) {
				CustomBlockNodeData blockNode = null;
				for (DataNode southNode : southNodes) {
					if (null != southNode) {
						blockNode = buildBlockNodeDataWithRow(southNode);
						blockSouthNodes.add(blockNode);
					}
				}
			}
		}
	}

	/**
	 * Removes candidates from the front of the set whose row top is above the lowest bottom edge
	 * of the current line's words. Removal stops at the first candidate kept, so only a leading
	 * run is removed.
	 */
	private void removePreviousRowsBlockNodes() {
		if (CollectionUtil.isNotEmpty(this.blockSouthNodes)) {
			Collection<CustomBlockNodeData> previousLineNodes = lineNodesMap.get(currentLineNumber);
			// The current line holds at least one word here, since each line number is used only
			// after a word is put on it.
			long previousLineY1 = 0;
			for (CustomBlockNodeData lineNode : previousLineNodes) {
				previousLineY1 = Math.max(previousLineY1, (lineNode.getDataNode()).getY1());
			}
			Iterator<CustomBlockNodeData> iter = blockSouthNodes.iterator();
			CustomBlockNodeData nodeData;
			while (iter.hasNext()) {
				nodeData = iter.next();
				if (nodeData.getRow().getY0() >= previousLineY1) {
					break;
				}
				iter.remove();
			}
		}
	}

	/**
	 * Builds a trie whose roots are the first words of each multi-word entry; entries sharing a
	 * prefix share nodes, so "new york" and "new jersey" both hang under "new". The node of each
	 * entry's last word is marked as an entry's end.
	 */
	private void buildTokenTrieTree(final Collection<String[]> splittedMultiWordTokens) {
		splittedTokenNodeMap = new HashMap<>();
		String firstTokenData = null;
		TokenNode parentTokenNode = null;
		for (String[] token : splittedMultiWordTokens) {
			// Null and empty arrays are skipped; a one-word entry makes its root an entry end.
			if (null != token && token.length > 0) {
				// Tokens are normalized to lower case so as to avoid case issues
				firstTokenData = token[0].toLowerCase();
				parentTokenNode = splittedTokenNodeMap.get(firstTokenData);
				if (null == parentTokenNode) {
					parentTokenNode = new TokenNode(firstTokenData);
					splittedTokenNodeMap.put(firstTokenData, parentTokenNode);
				}
				String successorToken = null;
				TokenNode successorTokenNode = null;
				for (int index = 1; index < token.length; ++index) {
					// Tokens are normalized to lower case so as to avoid case issues
					successorToken = token[index].toLowerCase();
					// Empty words are skipped without breaking the chain, so the next non-empty
					// word hangs under the last one kept.
					if (!StringUtil.isNullOrEmpty(successorToken)) {
						// A duplicate entry walks the same nodes and marks the same end again.
						successorTokenNode = parentTokenNode.getSuccessorNode(successorToken);
						if (null == successorTokenNode) {
							successorTokenNode = new TokenNode(successorToken);
							parentTokenNode.addAsSucessorNode(successorTokenNode);
						}
						parentTokenNode = successorTokenNode;
					}
				}
				parentTokenNode.setEntryEnd(true);
			}
		}
	}

	/**
	 * True when the node's vertical alignment ratio against the current line's bounding box is at
	 * least 0.2; false with no node.
	 */
	private boolean isNodeOverlapsWithPreviousLine(final DataNode dataNode) {
		Region previousRegion = this.getPreviousLineRegion();
		float overlappingRatio;
		boolean nodeOverlaps = false;
		if (null != previousRegion && null != dataNode) {
			overlappingRatio = previousRegion.getVerticallyAlignmentRatioWrtRegion(dataNode.asRegion());
			nodeOverlaps = overlappingRatio >= WORD_OVERLAPPING_THRESHOLD;
		}
		return nodeOverlaps;
	}

	/**
	 * Bounding box of all words on line currentLineNumber; it is the previous line only from the
	 * view of the next-line search, which runs before the number is incremented.
	 */
	private Region getPreviousLineRegion() {
		Integer previousLineNumber = currentLineNumber;
		Collection<CustomBlockNodeData> previousLineNodes = lineNodesMap.get(previousLineNumber);
		DataNode dataNode = null;
		long x0 = Long.MAX_VALUE;
		long y0 = Long.MAX_VALUE;
		long x1 = Long.MIN_VALUE;
		long y1 = Long.MIN_VALUE;
		for (CustomBlockNodeData nodeData : previousLineNodes) {
			dataNode = nodeData.getDataNode();
			x0 = Math.min(x0, dataNode.getX0());
			y0 = Math.min(y0, dataNode.getY0());
			x1 = Math.max(x1, dataNode.getX1());
			y1 = Math.max(y1, dataNode.getY1());
		}

		Region previousLineRegion = new Region();
		// Coordinates are narrowed from long to int for the Region setters.
		previousLineRegion.setX0((int) x0);
		previousLineRegion.setY0((int) y0);
		previousLineRegion.setX1((int) x1);
		previousLineRegion.setY1((int) y1);
		return previousLineRegion;
	}

	/**
	 * A node marked as an entry's end means the matched words spell a complete dictionary entry; it
	 * need not be a leaf, as a shorter entry may be the start of a longer one.
	 */
	private boolean isDictionaryTypeBlockFormed() {
		return (null != currentTokenNode && currentTokenNode.isEntryEnd());
	}

	/**
	 * Joins the matched words of all lines with single spaces, in line and match order. Takes the
	 * smallest box enclosing them, one span per word, and the mean per-type confidence of the
	 * words: confidences 0.8 and 0.6 give 0.7, while a total of exactly zero leaves the default
	 * 1.0.
	 */
	private Data buildDictionaryTypeBlockData() {
		Data data = new Data();
		List<HocrPages.HocrPage.Spans.Span> spanList = new ArrayList<>();
		Collection<Collection<CustomBlockNodeData>> lineNodesCollection = lineNodesMap.values();
		StringBuilder valueBuilder = new StringBuilder();

		long x0 = Long.MAX_VALUE;
		long y0 = Long.MAX_VALUE;
		long x1 = Long.MIN_VALUE;
		long y1 = Long.MIN_VALUE;
		DataNode dataNode = null;
		float avgConfidence = 1.0F;
		if (CollectionUtil.isNotEmpty(lineNodesCollection)) {
			float totalConfidence = 0.0F;
			int averageCount = 0;
			for (Collection<CustomBlockNodeData> lineNodes : lineNodesCollection) {
				if (CollectionUtil.isNotEmpty(lineNodes)) {
					for (CustomBlockNodeData blockData : lineNodes) {
						dataNode = blockData.getDataNode();
						if (valueBuilder.length() == 0) {
							valueBuilder.append(dataNode.getData());
						} else {
							valueBuilder.append(' ').append(dataNode.getData());
						}

						x0 = Math.min(x0, dataNode.getX0());
						y0 = Math.min(y0, dataNode.getY0());
						x1 = Math.max(x1, dataNode.getX1());
						y1 = Math.max(y1, dataNode.getY1());
						spanList.add(blockData.asSpan());
						totalConfidence += dataNode.getConfidenceForType(typeName);
						averageCount++;
					}
				}
			}
			if (Float.compare(totalConfidence, 0.0f) != 0 && averageCount != 0) {
				avgConfidence = totalConfidence / averageCount;
			}
		}

		CoordinateDto coordinates = new CoordinateDto();
		coordinates.setX0(x0);
		coordinates.setY0(y0);
		coordinates.setX1(x1);
		coordinates.setY1(y1);

		ExtractedData extractedData = new ExtractedData();
		extractedData.setValue(valueBuilder.toString());
		extractedData.setValueType(this.getCustomDictionaryType());

		extractedData.setOriginalValue(valueBuilder.toString());

		BlockData blockData = new BlockData();
		// Lines are numbered from 1 without gaps, so the last number reached is the line count.
		blockData.setLineCount(currentLineNumber);
		blockData.setBlockSpans(spanList);

		data.setExtractedData(extractedData);
		data.setCoordinates(coordinates);
		data.setBlockData(blockData);
		data.setFuzzyConfidence(avgConfidence);

		return data;
	}

	/**
	 * Custom type is always the dictionary type name. A name resolving to REGEX or COMPOSITE is
	 * reported as DICTIONARY with parent ALL. Any other resolved type gets Type.getParent of it as
	 * parent.
	 */
	private ValueTypeDto getCustomDictionaryType() {
		ValueTypeDto allValueTypeDto = new ValueTypeDto();
		allValueTypeDto.setType(Type.ALL);

		ValueTypeDto valueTypeDto = new ValueTypeDto();
		Type type = Type.fromValue(typeName);
		if (Type.REGEX != type && Type.COMPOSITE != type) {
			allValueTypeDto.setType(Type.getParent(type));
		} else {
			type = Type.DICTIONARY;
		}
		valueTypeDto.setType(type);
		valueTypeDto.setCustomType(typeName);
		valueTypeDto.setParentType(allValueTypeDto);
		return valueTypeDto;
	}

}

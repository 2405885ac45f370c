package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.layout.Block;
import com.telrinex.dcma.sdk.textanalyzer.layout.ExtractedBlock;
import com.telrinex.dcma.sdk.textanalyzer.layout.Node;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkPageAnalyzerService;
import com.telrinex.dcma.sdk.textanalyzer.vo.BlockData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;
import com.telrinex.dcma.sdk.textanalyzer.vo.ExtractedData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This is the util class to contain block related utility methods.
 */
public class BlockUtils {

	private BlockUtils() {

	}

	/**
	 * This method returns extracted blocks from the given list of blocks based on the given collection of data objects. Here, the span
	 * coordinates of one of the data objects and the block is compared. Any block having the same coordinates as the data object will
	 * be reckoned as an extracted block.
	 * 
	 * @param blockList
	 * @param extractedDataCollection
	 * @return List<Block>
	 */
	public static List<Block> getBlocks(final List<Block> blockList, final Collection<Data> extractedDataCollection) {
		// null when either input is null. One data object can match several blocks, and one block
		// several data objects; each match adds its own ExtractedBlock, so the result may hold the
		// same block more than once.
		List<Block> requiredBlocks = null;
		if (null != extractedDataCollection && null != blockList) {
			requiredBlocks = new ArrayList<Block>();
			for (Data dataResult : extractedDataCollection) {
				if (null != dataResult) {
					CoordinateDto resultCoordinateDto = dataResult.getCoordinates();
					if (null != resultCoordinateDto) {
						long x0 = resultCoordinateDto.getX0();
						long x1 = resultCoordinateDto.getX1();
						long y0 = resultCoordinateDto.getY0();
						long y1 = resultCoordinateDto.getY1();
						for (Block block : blockList) {
							CoordinateDto spanCoordinateDto = block.getSpanCoordinates();
							if (null != spanCoordinateDto) {
								long spanX0 = spanCoordinateDto.getX0();
								long spanX1 = spanCoordinateDto.getX1();
								long spanY0 = spanCoordinateDto.getY0();
								long spanY1 = spanCoordinateDto.getY1();
								// Exact match on all four coordinates, without the vertical
								// tolerance of isEnclosed.
								if ((x0 == spanX0) && (x1 == spanX1) && (y0 == spanY0) && (y1 == spanY1)) {
									ExtractedBlock extractedBlock = new ExtractedBlock(block, dataResult.getExtractedData()
											.getValueType());
									requiredBlocks.add(extractedBlock);
								}
							}
						}
					}
				}
			}
		}
		return requiredBlocks;
	}

	/**
	 * This method populates the block related information in all data objects that contain a similar coordinate object.
	 * 
	 * @param blockList
	 *            as List<Block>
	 * @param dataList
	 *            as Collection<Data>
	 */
	public static void populateBlockInfoInData(final List<Block> blockList, final Collection<Data> dataList) {
		// Nothing is done when either list is null or empty.
		if (CollectionUtil.isNotEmpty(blockList) && CollectionUtil.isNotEmpty(dataList)) {
			for (Block block : blockList) {
				CoordinateDto blockCoordinateDto;
				if (null != block && null != (blockCoordinateDto = block.getSpanCoordinates())) {
					long blockX0 = blockCoordinateDto.getX0();
					long blockX1 = blockCoordinateDto.getX1();
					long blockY0 = blockCoordinateDto.getY0();
					long blockY1 = blockCoordinateDto.getY1();
					for (Data dataResult : dataList) {
						CoordinateDto resultCoordinateDto;
						if (null != dataResult && null != (resultCoordinateDto = dataResult.getCoordinates())) {
							long resultX0 = resultCoordinateDto.getX0();
							long resultX1 = resultCoordinateDto.getX1();
							long resultY0 = resultCoordinateDto.getY0();
							long resultY1 = resultCoordinateDto.getY1();
							// Each match gets a new BlockData; when several blocks share the
							// coordinates, the data keeps the one from the last such block in
							// blockList.
							if ((blockX0 == resultX0) && (blockX1 == resultX1) && (blockY0 == resultY0) && (blockY1 == resultY1)) {
								BlockData blockData = new BlockData();
								blockData.setLineCount(block.getLineCount());
								blockData.setBlockSpans(block.getBlockSpans());
								dataResult.setBlockData(blockData);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This method filters input similar blocks and removes the ones that are contained within other blocks.
	 * 
	 * @param similarBlocks
	 *            as List<Block>
	 * @return List<Block>
	 */
	public static List<Block> filterBlocks(final List<Block> similarBlocks) {
		List<Block> filteredList = null;
		if (null != similarBlocks) {
			// Sorting a copy leaves the caller's list in its order; the result is in line order,
			// not input order. A null input gives null, an empty one an empty list.
			List<Block> similarBlocksClone = new ArrayList<Block>(similarBlocks);
			sortBlocksByLine(similarBlocksClone);
			int totalBlocks = similarBlocksClone.size();
			// Flags are indexed by position in the sorted copy, not in the input list.
			boolean[] blocksToNeglect = new boolean[totalBlocks];
			filterBlocks(similarBlocksClone, totalBlocks, blocksToNeglect);
			filteredList = new ArrayList<Block>();
			for (int i = 0; i < blocksToNeglect.length; i++) {
				if (!blocksToNeglect[i]) {
					filteredList.add(similarBlocksClone.get(i));
				}
			}
		}
		return filteredList;
	}

	/**
	 * This method creates the address data from the given extracted block.
	 * 
	 * @param block
	 *            as ExtractedBlock
	 * @return Data
	 */
	public static Data getAddressData(final ExtractedBlock block) {
		// null for a null block or one without a span; the coordinates come from the block's span
		// coordinates.
		Data dataToAdd = null;
		if (null != block) {
			CoordinateDto spanCoordinateDto = block.getSpanCoordinates();
			HocrPages.HocrPage.Spans.Span span = block.getSpan();
			if (null != span) {
				ExtractedData extractedData = new ExtractedData();
				extractedData.setValue(span.getValue());
				extractedData.setValueType(block.getValueTypeDto());
				BlockData blockData = new BlockData();
				blockData.setLineCount(block.getLineCount());
				blockData.setBlockSpans(block.getBlockSpans());
				dataToAdd = new Data();
				dataToAdd.setCoordinates(spanCoordinateDto);
				dataToAdd.setExtractedData(extractedData);
				dataToAdd.setBlockData(blockData);
			}
		}
		return dataToAdd;
	}

	/**
	 * This method gets the address Data for every extracted block in the Block collection.
	 * 
	 * @param blockCollection
	 *            as Collection<Block>
	 * @return Collection<Data>
	 */
	public static Collection<Data> getAddressData(final Collection<Block> blockCollection) {
		Collection<Data> allValues = null;
		if (null != blockCollection) {
			allValues = new ArrayList<Data>();
			for (Block block : blockCollection) {
				// Blocks that are not ExtractedBlock carry no value type and are skipped.
				if (block instanceof ExtractedBlock) {
					Data data = getAddressData((ExtractedBlock) block);
					if (null != data) {
						allValues.add(data);
					}
				}
			}
		}
		return allValues;
	}

	private static void filterBlocks(final List<Block> similarBlocksClone, final int totalBlocks, final boolean[] blocksToNeglect) {
		// A block is only dropped by a block earlier in line order for which isContained holds; a
		// later block never removes an earlier one, and a dropped block is never used as a source.
		// The last block has no later block to check, hence totalBlocks - 1.
		for (int i = 0; i < (totalBlocks - 1); i++) {
			if (!blocksToNeglect[i]) {
				Block sourceBlock = similarBlocksClone.get(i);
				if (null != sourceBlock) {
					for (int j = i + 1; j < totalBlocks; j++) {
						if (!blocksToNeglect[j]) {
							Block targetBlock = similarBlocksClone.get(j);
							if (null != targetBlock && sourceBlock.isContained(targetBlock)) {
								blocksToNeglect[j] = true;
							}
						}
					}
				}
			}
		}
	}

	private static void sortBlocksByLine(final List<Block> similarBlocksClone) {
		Collections.sort(similarBlocksClone, new Comparator<Block>() {
			@Override
			public int compare(Block o1, Block o2) {
				// Ascending by line count; Collections.sort is stable, so blocks with equal counts
				// keep their input order.
				return (o1.getLines() - o2.getLines());
			}
		});
	}

	/**
	 * This method analyzes the given blocks for multiword values and adds the address suggestions, name blocks and region blocks
	 * found to the valueList, removing single word regions enclosed within the multiword regions.
	 * 
	 * @param sdkPageAnalyzerService
	 * @param valueList
	 *            as List<Data>
	 * @param blockList
	 *            as List<Block>
	 * @throws MLException
	 */
	public static void addMultiwordSuggestions(final SdkPageAnalyzerService sdkPageAnalyzerService, final List<Data> valueList,
			final List<Block> blockList) throws MLException {
		if (!CollectionUtil.isEmpty(blockList) && null != valueList && null != sdkPageAnalyzerService) {
			// A page holding only the block spans, so the analyzer reads each block's text as one
			// span and its results can be matched back to the blocks by coordinates.
			HocrPages.HocrPage hocrPage = new HocrPages.HocrPage();
			HocrPages.HocrPage.Spans spans = getSpans(blockList);
			hocrPage.setSpans(spans);
			List<Data> blockValuesList = sdkPageAnalyzerService.getValues(hocrPage);
			Collection<Data> nameBlocks = DataUtils.getValuesByTypes(blockValuesList, Type.PERSON_NAME, Type.ORGANIZATION_NAME,
					Type.NAME);
			Collection<Data> addressBlocksList = DataUtils.getValuesByTypeInHierarchy(blockValuesList, Type.ADDRESS);
			Collection<Data> regionBlocks = DataUtils.getValuesByTypeInHierarchy(blockValuesList, Type.CITY, Type.STATE);
			// Add the address blocks that are not contained within other address blocks to valueList.
			List<Block> blocks = getBlocks(blockList, addressBlocksList);
			List<Block> filteredBlocks = filterBlocks(blocks);
			addAddressSuggestion(valueList, filteredBlocks);
			// The regions found in the blocks are appended only after this removal; in the other
			// order each would enclose itself and be removed.
			removeOverlappingRegionBlocks(valueList, regionBlocks);
			if (null != nameBlocks) {
				valueList.addAll(nameBlocks);
			}
			if (null != regionBlocks) {
				valueList.addAll(regionBlocks);
			}
		}
	}

	/**
	 * This method removes the single word states and cities that are enclosed within multi-word region blocks.
	 * 
	 * @param valuesList
	 *            as List {@link Data}
	 * @param multiWordRegionBlocks
	 *            multi word region data.
	 */
	private static void removeOverlappingRegionBlocks(List<Data> valuesList, Collection<Data> multiWordRegionBlocks) {
		if (!CollectionUtil.isEmpty(valuesList) && !CollectionUtil.isEmpty(multiWordRegionBlocks)) {
			Collection<Data> singleWordRegionsCollection = DataUtils.getValuesByTypeInHierarchy(valuesList, Type.STATE, Type.CITY);
			if (!CollectionUtil.isEmpty(singleWordRegionsCollection)) {
				for (Data singleWordRegion : singleWordRegionsCollection) {
					CoordinateDto singleWordCoordinate = singleWordRegion.getCoordinates();
					for (Data multiWordRegion : multiWordRegionBlocks) {
						CoordinateDto multiWordCoordinateDto = multiWordRegion.getCoordinates();
						if (isEnclosed(multiWordCoordinateDto, singleWordCoordinate)) {
							// One enclosing region is enough; remove(Object) drops the first equal
							// element of the list.
							valuesList.remove(singleWordRegion);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * This method removes organisation blocks that are enclosed within other organisation blocks.
	 * 
	 * @param valuesList
	 *            as List {@link Data}
	 */
	public static void removeOverlappingOrganisationBlocks(List<Data> valuesList) {
		if (CollectionUtil.isNotEmpty(valuesList)) {
			Collection<Data> organisationNames = DataUtils.getValuesByTypes(valuesList, Type.ORGANIZATION_NAME);
			if (CollectionUtil.isNotEmpty(organisationNames)) {
				for (Data org1 : organisationNames) {
					CoordinateDto orgCoord1 = org1.getCoordinates();
					for (Data org2 : organisationNames) {
						CoordinateDto orgCoord2 = org2.getCoordinates();
						// The identity check keeps a value from enclosing itself. Two values with
						// equal boxes enclose each other; contains(org2) then lets only one of
						// them be removed, since its partner is gone when the other is checked.
						if (orgCoord1 != orgCoord2 && isEnclosed(orgCoord2, orgCoord1) && valuesList.contains(org2)) {
							valuesList.remove(org1);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Removes {@link Data} objects of the given type (or its parent type) which are contained in some other such {@link Data}
	 * 
	 * @param valuesList
	 * @param type
	 */
	public static void removeOverlappingBlocks(List<Data> valuesList, Type type) {
		if (CollectionUtil.isNotEmpty(valuesList) && null != type) {
			// Values of the parent type take part as well, unless the parent is null or ALL, so a
			// parent-type value can enclose and remove a value of the given type and the other way
			// round.
			Type parentType = Type.getParent(type);
			Collection<Data> organisationNames;
			if (null != parentType && parentType != Type.ALL) {
				organisationNames = DataUtils.getValuesByTypeInHierarchy(valuesList, type, parentType);
			} else {
				organisationNames = DataUtils.getValuesByTypeInHierarchy(valuesList, type);
			}
			if (CollectionUtil.isNotEmpty(organisationNames)) {
				for (Data org1 : organisationNames) {
					CoordinateDto orgCoord1 = org1.getCoordinates();
					for (Data org2 : organisationNames) {
						CoordinateDto orgCoord2 = org2.getCoordinates();
						if (orgCoord1 != orgCoord2 && isEnclosed(orgCoord2, orgCoord1) && valuesList.contains(org2)) {
							valuesList.remove(org1);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Blocks without a span, a span value or span coordinates are left out of the page.
	 */
	private static HocrPages.HocrPage.Spans getSpans(final List<Block> blockList) {
		HocrPages.HocrPage.Spans spans = new HocrPages.HocrPage.Spans();
		List<HocrPages.HocrPage.Spans.Span> spanList = spans.getSpan();
		for (Block block : blockList) {
			if (null != block) {
				HocrPages.HocrPage.Spans.Span span = block.getSpan();
				if (null != span && null != span.getValue() && null != span.getCoordinates()) {
					spanList.add(span);
				}
			}
		}
		return spans;
	}

	private static void addAddressSuggestion(final List<Data> valueList, final List<Block> filteredBlocks) {
		if (!CollectionUtil.isEmpty(filteredBlocks)) {
			for (Block filteredBlock : filteredBlocks) {
				if (filteredBlock instanceof ExtractedBlock) {
					CoordinateDto spanCoordinateDto = filteredBlock.getSpanCoordinates();
					HocrPages.HocrPage.Spans.Span span = filteredBlock.getSpan();
					if (null != span) {
						ExtractedData extractedData = new ExtractedData();
						extractedData.setValue(span.getValue());
						extractedData.setValueType(((ExtractedBlock) filteredBlock).getValueTypeDto());
						Data dataToAdd = new Data();
						dataToAdd.setCoordinates(spanCoordinateDto);
						dataToAdd.setExtractedData(extractedData);
						valueList.add(dataToAdd);
					}
				}
			}
		}
	}

	/**
	 * This method checks whether the enclosed block is within the boundaries of the surrounding block. A tolerance of 2 is allowed on
	 * the vertical coordinates.
	 * 
	 * @param surrounding
	 *            as CoordinateDto
	 * @param enclosed
	 *            as CoordinateDto
	 * @return boolean
	 */
	public static boolean isEnclosed(final CoordinateDto surrounding, final CoordinateDto enclosed) {
		boolean isEnclosed = false;
		// Horizontal edges must lie inside; vertically the enclosed box may stick out by up to 2
		// at top and bottom. Example: a surrounding box from y 100 to 120 encloses 98..122 but not
		// 97..120. Null on either side gives false.
		if (null != surrounding && null != enclosed && (surrounding.getX0() <= enclosed.getX0())
				&& (surrounding.getX1() >= enclosed.getX1()) && (surrounding.getY0() <= (enclosed.getY0() + 2))
				&& ((surrounding.getY1() + 2) >= enclosed.getY1())) {
			isEnclosed = true;
		}
		return isEnclosed;

	}

	public static Node getLastNodeOfBlock(final List<List<Node>> blockNodes) {
		// Only the last line is looked at: null when blockNodes is empty or its last line is
		// empty, even if earlier lines hold nodes.
		Node lastNode = null;
		if (CollectionUtil.isNotEmpty(blockNodes)) {
			List<Node> lastLineNodes = blockNodes.get(blockNodes.size() - 1);
			if (CollectionUtil.isNotEmpty(lastLineNodes)) {
				lastNode = lastLineNodes.get(lastLineNodes.size() - 1);
			}
		}
		return lastNode;
	}

}

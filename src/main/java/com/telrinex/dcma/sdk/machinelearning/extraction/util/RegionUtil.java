package com.telrinex.dcma.sdk.machinelearning.extraction.util;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.ValuePageZone;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.layout.Node;
import com.telrinex.dcma.sdk.textanalyzer.layout.Region;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents region utility methods.
 *
 *
 */
public final class RegionUtil implements Serializable {

	/**
	 * Serial UID for the class.
	 */
	private static final long serialVersionUID = 91230122323L;

	/**
	 * Horizontal factor used in generating regions.
	 */
	private static final float HORIZONTAL_FACTOR = 3f;

	/**
	 * Private constructor to prevent instantiation.
	 */
	private RegionUtil() {
	}

	/**
	 * This method is used to get the regions from the list of nodes.
	 * 
	 * @param nodeList {@link List} of {@link Node}
	 * @param row {@link Region}
	 * @param spanToLearn {@link HocrPages.HocrPage.Spans.Span}
	 * @param pageWidth long
	 * @param pageHeight long
	 * @return {@link List} of {@link Region}.
	 */
	public static List<Region> getRegions(List<Node> nodeList, Region row, HocrPages.HocrPage.Spans.Span spanToLearn,
			long pageWidth, long pageHeight) {
		// Returns null, not an empty list, when there are no nodes or no row.
		List<Region> regionList = null;
		if (!CollectionUtil.isEmpty(nodeList) && null != row) {
			regionList = new ArrayList<>();
			Node node = nodeList.get(0);
			if (null != node) {
				Region region = createRegion(row, node);
				String text = node.getData();
				int totalNodex = nodeList.size();
				ValuePageZone zone = ValuePageZone.getZone(region.getX0(), region.getY0(), pageWidth, pageHeight);
				if (null != zone) {
					region.setZone(zone.name());
				}
				regionList.add(region);
				region.concat(text);
				boolean forceNewRegionCreation = false;
				// Coordinates of the span to learn, used to detect nodes that belong to it.
				Coordinates coordinate = spanToLearn.getCoordinates();
				CoordinateDto spanCoordinates = new CoordinateDto();
				spanCoordinates.setX0(coordinate.getX0().intValue());
				spanCoordinates.setX1(coordinate.getX1().intValue());
				spanCoordinates.setY0(coordinate.getY0().intValue());
				spanCoordinates.setY1(coordinate.getY1().intValue());
				int index = 1;
				while (index != totalNodex && null != node) {
					// Empty text counts as one character so the width division cannot be by zero.
					int length = StringUtil.isNullOrEmpty(text) ? 1 : text.length();
					int nodeWidth = node.getWidth();
					int x1 = node.getStartingXCoordinate() + nodeWidth;
					// Average character width of the previous node; with width 60 and 6 characters
					// it is 10.
					float characterWidth = nodeWidth * 1f / length;
					node = nodeList.get(index++);
					if (null != node) {
						// Force create a new region if the node is pertaining to the span to learn.
						if (CoordinateUtil.isEnclosed(spanCoordinates, getCoordinates(node))) {
							forceNewRegionCreation = true;
							// Continue keeps text, so the next gap is measured from the node
							// before the skipped one.
							continue;
						}
					}
					if (null != node) {
						// A node joins the current region if it starts before the previous end
						// plus three character widths; with end 100 and width 10 that limit is
						// 130.
						if (!forceNewRegionCreation && node.getStartingXCoordinate() < (x1 + HORIZONTAL_FACTOR * characterWidth)) {
							region.concat(node.getData());
							region.setX1(node.getStartingXCoordinate() + node.getWidth());
						} else {
							region = createRegion(row, node);
							region.concat(node.getData());
							zone = ValuePageZone.getZone(region.getX0(), region.getY0(), pageWidth, pageHeight);
							if (null != zone) {
								region.setZone(zone.name());
							}
							regionList.add(region);
						}
						// Reset the force creation after each cycle
						forceNewRegionCreation = false;
					}
					if (null != node) {
						text = node.getData();
					}
				}
			}
		}
		return regionList;
	}

	/**
	 * This method is used to return the count of the regions present in the node list.
	 * 
	 * @param nodeList {@link List} of {@link Node}
	 * @return int
	 */
	public static int getRegionsCount(List<Node> nodeList) {
		// A null or empty list counts as zero regions.
		List<Region> regionList = getRegions(nodeList);
		return regionList == null ? 0 : regionList.size();
	}
	
	/**
	 * This method is used to get the regions from the list of nodes.
	 * 
	 * @param nodeList {@link List} of {@link Node}
	 * @return {@link List} of {@link Region}.
	 */
	public static List<Region> getRegions(List<Node> nodeList) {
		List<Region> regionList = null;
		if (!CollectionUtil.isEmpty(nodeList)) {
			regionList = new ArrayList<>();
			Node node = nodeList.get(0);
			if (null != node) {
				// Without a row the region keeps Region's default vertical bounds.
				Region region = createRegion(null, node);
				String text = node.getData();
				int totalNodex = nodeList.size();
				regionList.add(region);
				region.concat(text);
				int index = 1;
				while (index != totalNodex && null != node) {
					int length = StringUtil.isNullOrEmpty(text) ? 1 : text.length();
					int nodeWidth = node.getWidth();
					int x1 = node.getStartingXCoordinate() + nodeWidth;
					float characterWidth = nodeWidth * 1f / length;
					node = nodeList.get(index++);
					if (null != node) {
						if (node.getStartingXCoordinate() < (x1 + HORIZONTAL_FACTOR * characterWidth)) {
							region.concat(node.getData());
							region.setX1(node.getStartingXCoordinate() + node.getWidth());
						} else {
							region = createRegion(null, node);
							region.concat(node.getData());
							regionList.add(region);
						}
						text = node.getData();
					}
				}
			}
		}
		return regionList;
	}

	/**
	 * This method is used to get the coordinates of the node.
	 * 
	 * @param node {@link Node}
	 * @return {@link CoordinateDto} 
	 */
	public static CoordinateDto getCoordinates(Node node) {
		CoordinateDto coordinates = new CoordinateDto();
		coordinates.setX0(node.getStartingXCoordinate());
		// Widened to long so the sum of start and size cannot overflow int.
		coordinates.setX1((long) node.getStartingXCoordinate() + node.getWidth());
		coordinates.setY0(node.getStartingYCoordinate());
		coordinates.setY1((long) node.getStartingYCoordinate() + node.getHeight());
		return coordinates;
	}

	/**
	 * This method is used to create a new region object for the provided node.
	 * 
	 * @param row {@link Region}
	 * @param node {@link Node}
	 * @return {@link Region} 
	 */
	private static Region createRegion(Region row, Node node) {
		Region region = new Region();
		if (null != row) {
			// Vertical bounds come from the row, so every region in a row shares the row's height.
			region.setY0(row.getY0());
			region.setY1(row.getY1());
		}
		int x0 = node.getStartingXCoordinate();
		region.setX0(x0);
		region.setX1(x0 + node.getWidth());
		return region;
	}
}

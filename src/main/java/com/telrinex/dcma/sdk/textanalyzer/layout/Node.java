package com.telrinex.dcma.sdk.textanalyzer.layout;

import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;

import java.io.Serializable;

/**
 * Node of a {@link QuadrantTree}: one HOCR span with its coordinates and the links to its neighbouring
 * nodes in the four directions.
 * 
 */
public class Node implements Serializable {

	/**
	 * This private instance variable helps to maintain versioning.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Region of the span held by this node.
	 */
	private final Region region;

	/**
	 * The span held by this node.
	 */
	private final Span span;

	/**
	 * Neighbouring nodes in each direction.
	 */
	private Node north, south, east, west;

	/**
	 * Creates the node for a span.
	 * 
	 * @param span span whose value and coordinates the node holds
	 */
	public Node(final Span span) {
		// Checked before the region is built, so a node always has a span and a region.
		if (null == span) {
			throw new IllegalArgumentException("Span cannot be null");
		}
		this.span = span;
		region = Region.spanAsRegion(span);
	}

	/**
	 * @return data (span value) of the node
	 */
	public String getData() {
		return region.getData();
	}

	/**
	 * @return left coordinate of the node
	 */
	public int getStartingXCoordinate() {
		return region.getX0();
	}

	/**
	 * @return top coordinate of the node
	 */
	public int getStartingYCoordinate() {
		return region.getY0();
	}

	/**
	 * @return width of the node
	 */
	public int getWidth() {
		return region.getWidth();
	}

	/**
	 * @return height of the node
	 */
	public int getHeight() {
		return region.getHeight();
	}

	/**
	 * Returns a new region with the node's data and coordinates, so a caller changing it does not
	 * change the node.
	 * 
	 * @return {@link Region}
	 */
	public Region asSpan() {
		Region span = new Region();
		span.setData(region.getData());
		span.setX0(region.getX0());
		span.setY0(region.getY0());
		span.setX1(region.getX1());
		span.setY1(region.getY1());
		return span;
	}

	/**
	 * @return the span held by this node
	 */
	public Span toSpan() {
		// Returns the held span itself, not a copy; changes to it are seen by everyone holding
		// this node.
		return span;
	}

	/**
	 * Neighbour links may be null where a direction has no node.
	 */
	public Node getNorth() {
		return north;
	}

	/**
	 * Sets only this side; the neighbour's opposite link, here its south, must be set separately.
	 */
	public void setNorth(final Node north) {
		this.north = north;
	}

	public Node getSouth() {
		return south;
	}

	public void setSouth(final Node south) {
		this.south = south;
	}

	public Node getEast() {
		return east;
	}

	/**
	 * Serializing a node also serializes every node reachable through its four links.
	 */
	public void setEast(final Node east) {
		this.east = east;
	}

	public Node getWest() {
		return west;
	}

	public void setWest(final Node west) {
		this.west = west;
	}

	@Override
	public String toString() {
		return region.getData();
	}
}

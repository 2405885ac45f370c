package com.telrinex.dcma.sdk.textanalyzer.layout;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Block bean holding a set of lines and the span formed from them.
 * 
 */
public class Block implements Serializable {

	/**
	 * This private instance variable helps to maintain versioning.
	 */
	private static final long serialVersionUID = -2032488897756751270L;

	/**
	 * List of Line objects stored in Block Bean.
	 */
	private List<Line> setOfLines;
	/**
	 * Block span for final data block.
	 */
	private Span span;
	/**
	 * Individual block spans.
	 */
	private List<Span> blockSpans;

	/**
	 * Adds Line object into the list.
	 * 
	 * @param lineToAdd this is the line object.
	 */
	public void add(final Line lineToAdd) {
		// A null line is ignored, and the list is only created on the first real add, so a block
		// that never received a line keeps setOfLines null.
		if (null != lineToAdd) {
			if (null == setOfLines) {
				setOfLines = new ArrayList<Line>();
			}
			setOfLines.add(lineToAdd);
		}
	}

	/**
	 * Removes Line object from the list.
	 * 
	 * @param line this is the line object.
	 */
	public void remove(final Line line) {
		// A null list or null line is a no-op; List.remove drops only the first element equal to
		// the line.
		if (null != line && null != setOfLines) {
			setOfLines.remove(line);
		}
	}

	/**
	 * Returns string of span values contained in block.
	 * 
	 * @return string
	 */
	@Override
	public String toString() {
		// Returns null, not an empty string, when no span has been set, so callers that
		// concatenate or print this must handle null.
		return span == null ? null : span.getValue();
	}

	/**
	 * Calculates the number of words in this blocks span.
	 * 
	 * @return The number of words
	 */
	public int getWordsCount() {
		int wordCount = 0;
		if (null != span) {
			String value = span.getValue();
			if (null != value && !value.isEmpty()) {
				// Splits on a single space, so two adjacent spaces count an empty word: "a  b"
				// gives 3, not 2. Values built by createSpan end with a trailing space, which
				// split drops.
				wordCount = value.split(" ").length;
			}
		}
		return wordCount;
	}

	/**
	 * Sets the span with its coordinates from the node's information.
	 * 
	 * @param node Span information
	 */
	public void setNode(final Node node) {
		if (null != node) {
			String data = node.getData();
			span = new Span();
			span.setValue(data);

			Coordinates spanCoordinate = new Coordinates();
			spanCoordinate.setX0(BigInteger.valueOf(node.getStartingXCoordinate()));
			// The start is widened to long before adding the width, so a start near
			// Integer.MAX_VALUE does not wrap before conversion to BigInteger.
			spanCoordinate.setX1(BigInteger.valueOf(((long) node.getStartingXCoordinate()) + node.getWidth()));
			spanCoordinate.setY0(BigInteger.valueOf(node.getStartingYCoordinate()));
			spanCoordinate.setY1(BigInteger.valueOf(((long) node.getStartingYCoordinate()) + node.getHeight()));
			span.setCoordinates(spanCoordinate);
		}
	}

	/**
	 * Adds the given node information in span.
	 * 
	 * @param node node whose data and coordinates are merged into the span
	 */
	public void addNode(final Node node) {
		// Does nothing until setNode or createSpan has set a span; the first node must go through
		// setNode.
		if (null != node && null != span) {
			String data = node.getData();
			// A null span value or null node data is appended as the text "null".
			span.setValue(span.getValue() + " " + data);
			Coordinates coordinate = span.getCoordinates();
			if (null != coordinate) {
				// The stored BigInteger coordinates are narrowed with intValue, so values beyond
				// int range are truncated before the min and max.
				coordinate.setX0(BigInteger.valueOf(Math.min(node.getStartingXCoordinate(), coordinate.getX0().intValue())));
				// The end is computed in int here, unlike setNode, so start plus width can
				// overflow for very large coordinates.
				coordinate.setX1(BigInteger.valueOf(Math.max(node.getStartingXCoordinate() + node.getWidth(), coordinate.getX1()
						.intValue())));

				coordinate.setY0(BigInteger.valueOf(Math.min(node.getStartingYCoordinate(), coordinate.getY0().intValue())));
				coordinate.setY1(BigInteger.valueOf(Math.max(node.getStartingYCoordinate() + node.getHeight(), coordinate.getY1()
						.intValue())));
			}
		}
	}

	/**
	 * @return no of lines in block
	 */
	public int getLines() {
		return setOfLines == null ? 0 : setOfLines.size();
	}

	/**
	 * Blocks are equal when they hold the same lines in the same order; span and blockSpans are
	 * ignored. A block with a null list equals one with an empty list, since both report zero
	 * lines.
	 */
	@Override
	public boolean equals(final Object obj) {
		boolean isEqual = false;
		if (obj instanceof Block) {
			Block newObject = (Block) obj;
			int currentObjectTotalLines = getLines();
			int newObjectTotalLines = newObject.getLines();
			if (currentObjectTotalLines == newObjectTotalLines) {
				isEqual = true;
				for (int i = 0; i < currentObjectTotalLines; i++) {
					// Calls equals on the other block's line, so a null line in that block throws,
					// while a null in this block only makes the result false.
					if (!newObject.setOfLines.get(i).equals(setOfLines.get(i))) {
						isEqual = false;
						break;
					}
				}
			}
		}
		return isEqual;
	}

	/**
	 * Hashes the list itself, so a null list gives 31 and an empty list gives 31 + 1 = 32. Those
	 * two blocks are equal but hash differently, which matters when they are kept in hash-based
	 * collections.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (setOfLines == null ? 0 : setOfLines.hashCode());
		return result;
	}

	/**
	 * Creates a span from the given quadrant tree region.
	 * 
	 * @param tree Quadrant tree from which region would be formed.
	 */
	public void createSpan(final QuadrantTree tree) {

		StringBuilder text = new StringBuilder();
		Span newSpan = new Span();
		List<Span> blockspanList = new ArrayList<Span>();
		boolean valueSet = false;

		int minXCoordinate = Integer.MAX_VALUE;
		int maxXCoordinate = 0;
		int minYCoordinate = Integer.MAX_VALUE;

		int maxYCoordinate = 0;

		// When there are no lines or no tree, or no node lies wholly within its line, valueSet
		// stays false and the existing span and blockSpans are left unchanged.
		if (null != setOfLines && null != tree) {

			for (Line line : setOfLines) {
				if (null != line) {

					List<Node> nodes = tree.getNodesFromRegionTopCoordinate(line.getY0());
					int x0 = line.getX0();
					int x1 = line.getX1();

					if (null != nodes) {
						for (Node node : nodes) {
							int startingXCoordinate = node.getStartingXCoordinate();
							// Ends are computed as start plus size in int arithmetic.
							int endCoordinate = startingXCoordinate + node.getWidth();
							int startingYCoordinate = node.getStartingYCoordinate();
							int endYCoordinate = startingYCoordinate + node.getHeight();
							// Only nodes wholly inside the line's x-range [x0, x1] contribute. For
							// a line from 100 to 300, a node from 90 to 150 is skipped.
							if (startingXCoordinate >= x0 && endCoordinate <= x1) {
								valueSet = true;
								// Each word is followed by a space, so the span value always ends
								// with a trailing space.
								text.append(node.getData()).append(" ");
								blockspanList.add(node.toSpan());
								maxYCoordinate = Math.max(maxYCoordinate, endYCoordinate);
								minYCoordinate = Math.min(minYCoordinate, startingYCoordinate);
								minXCoordinate = Math.min(startingXCoordinate, minXCoordinate);
								maxXCoordinate = Math.max(endCoordinate, maxXCoordinate);
							}
						}
					}
				}
			}
		}

		if (valueSet) {
			newSpan.setValue(text.toString());

			Coordinates coordinate = new Coordinates();
			coordinate.setX0(BigInteger.valueOf(minXCoordinate));
			coordinate.setX1(BigInteger.valueOf(maxXCoordinate));
			coordinate.setY0(BigInteger.valueOf(minYCoordinate));
			coordinate.setY1(BigInteger.valueOf(maxYCoordinate));
			newSpan.setCoordinates(coordinate);

			// The span and the per-node spans are replaced together, so they always come from the
			// same createSpan call.
			span = newSpan;
			blockSpans = blockspanList;
		}
	}

	/**
	 * @return the span
	 */
	public Span getSpan() {
		return span;
	}

	/**
	 * @return the blockSpans
	 */
	public List<Span> getBlockSpans() {
		return blockSpans;
	}

	/**
	 * @return no of lines in block, or 1 if no lines are set
	 */
	public int getLineCount() {
		// Unlike getLines, this returns 1 rather than 0 when no lines were ever set.
		return null == setOfLines ? 1 : setOfLines.size();
	}

	/**
	 * Extracts the coordinates of the span.
	 * 
	 * @return coordinates of the span
	 */
	public CoordinateDto getSpanCoordinates() {
		CoordinateDto spanCoordinates = null;
		if (null != span) {
			Coordinates coordinate = span.getCoordinates();
			spanCoordinates = new CoordinateDto();
			// Assumes the span has coordinates; a span set through setSpan without coordinates
			// makes this throw a NullPointerException.
			spanCoordinates.setX0(coordinate.getX0().intValue());
			spanCoordinates.setX1(coordinate.getX1().intValue());
			spanCoordinates.setY0(coordinate.getY0().intValue());
			spanCoordinates.setY1(coordinate.getY1().intValue());
		}
		return spanCoordinates;
	}

	/**
	 * Checks if the current block is contained within the target block.
	 * 
	 * @param block Target block
	 * @return true if the current block is contained within the target block, else false
	 */
	public boolean isContained(final Block block) {
		boolean isContained = false;
		if (null != block) {
			List<Line> currentBlockSetOfLines = setOfLines;
			List<Line> targetBlockSetOfLines = block.setOfLines;
			// A block with no lines is never contained, even in another block with no lines. Null
			// lines in this block are skipped rather than required in the target.
			if (null != currentBlockSetOfLines && null != targetBlockSetOfLines && !currentBlockSetOfLines.isEmpty()) {
				isContained = true;
				for (Line line : currentBlockSetOfLines) {
					if (line != null && !targetBlockSetOfLines.contains(line)) {
						isContained = false;
						break;
					}
				}
			}
		}
		return isContained;
	}

	/**
	 * @return setOfLines
	 */
	public List<Line> getSetOfLines() {
		return setOfLines;
	}

	/**
	 * @param setOfLines the setOfLines to set
	 */
	public void setSetOfLines(List<Line> setOfLines) {
		this.setOfLines = setOfLines;
	}

	/**
	 * @param span the span to set
	 */
	public void setSpan(Span span) {
		this.span = span;
	}

	/**
	 * @param blockSpans the blockSpans to set
	 */
	public void setBlockSpans(List<Span> blockSpans) {
		this.blockSpans = blockSpans;
	}
}

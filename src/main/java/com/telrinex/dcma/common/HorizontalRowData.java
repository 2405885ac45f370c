package com.telrinex.dcma.common;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.core.common.TableColumnVO;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * This class is representing an object which stores various horizontal columns taken together based on their best span y::coordinate
 * and associating it to the main extracted text CC of a column. A row chunk can be termed as a single row for a table region.
 */
public class HorizontalRowData {

	private List<HorizontalColumnData> rowChunk;

	/**
	 * 
	 * @return the rowChunk
	 */
	public List<HorizontalColumnData> getRowChunk() {
		return rowChunk;
	}

	/**
	 * 
	 * @param rowChunk the rowChunk to set
	 */
	public void setRowChunk(final List<HorizontalColumnData> rowChunk) {
		this.rowChunk = rowChunk;
	}

	/**
	 * 
	 * @param columnName {@link String}
	 * @return {@link boolean}
	 */
	public boolean findColumnInRowChunk(String columnName) {
		// Returns false for a null or empty row chunk and stops at the first entry whose name
		// equals columnName; a null columnName never matches.
		boolean isColumnNamePresent = false;
		if (CollectionUtils.isNotEmpty(rowChunk)) {
			for (HorizontalColumnData data : rowChunk) {
				if (data.getColumnName().equals(columnName)) {
					isColumnNamePresent = true;
					break;
				}
			}
		}
		return isColumnNamePresent;
	}

	/**
	 * 
	 * @param columnName
	 * @param data
	 * @param headers
	 * @param extractedColumn
	 */
	public void addHorizontalColumn(String columnName, LineDataCarrier data, List<Span> headers, TableColumnVO extractedColumn) {
		// The list is created on first add. Entries keep insertion order and nothing checks for an
		// existing column name, so the same column can be added twice.
		if (rowChunk != null) {
			HorizontalColumnData columnData = new HorizontalColumnData(columnName, data, headers, extractedColumn);
			rowChunk.add(columnData);
		} else {
			rowChunk = new ArrayList<HorizontalColumnData>();
			HorizontalColumnData columnData = new HorizontalColumnData(columnName, data, headers, extractedColumn);
			rowChunk.add(columnData);
		}
	}

	/**
	 * 
	 * @return {@link Coordinates}
	 */
	public Coordinates getCoordinatesforRowChunk() {
		// Returns the bounding box of the row coordinates of every column in the chunk, for
		// example (10,5)-(50,20) and (40,2)-(90,18) give (10,2)-(90,20). An empty chunk yields all
		// zero coordinates.
		Coordinates coordinates = new Coordinates();
		BigInteger x0 = BigInteger.ZERO;
		BigInteger x1 = BigInteger.ZERO;
		BigInteger y0 = BigInteger.ZERO;
		BigInteger y1 = BigInteger.ZERO;
		boolean isFirst = true;
		for (HorizontalColumnData horizontalColumnData : rowChunk) {
			LineDataCarrier lineDataCarrier = horizontalColumnData.getLineDataCarrier();
			Coordinates temp = lineDataCarrier.getRowCoordinates();
			BigInteger nx0 = temp.getX0();
			BigInteger nx1 = temp.getX1();
			BigInteger ny0 = temp.getY0();
			BigInteger ny1 = temp.getY1();
			// The first entry seeds all four bounds so that the zero start values never take part
			// in the minimum comparisons.
			if (isFirst) {
				x0 = nx0;
				y0 = ny0;
				x1 = nx1;
				y1 = ny1;
				isFirst = false;
				continue;
			} else {
				if (nx0.compareTo(x0) < 0) {
					x0 = nx0;
				}
				if (ny0.compareTo(y0) < 0) {
					y0 = ny0;
				}
				if (nx1.compareTo(x1) > 0) {
					x1 = nx1;
				}
				if (ny1.compareTo(y1) > 0) {
					y1 = ny1;
				}
			}
		}

		coordinates.setX0(x0);
		coordinates.setX1(x1);
		coordinates.setY0(y0);
		coordinates.setY1(y1);

		return coordinates;
	}

	/**
	 * This class would represent the column data elements which contribute to represent a row chunk data. A row chunk would have
	 * multiple columns. One horizontal column data would specifically describe a particular column and its values as inferred from
	 * the extracted text.
	 */
	public class HorizontalColumnData {

		/**
		 * Being a non-static inner class, each instance holds a reference to the HorizontalRowData
		 * that built it; addHorizontalColumn creates them that way.
		 */
		private String columnName;
		private LineDataCarrier lineDataCarrier;
		private List<Span> headerSpan;
		private TableColumnVO tableColumn;

		/**
		 * 
		 * @param columnName
		 * @param lineDataCarrier
		 * @param headerSpan
		 * @param tableColumn
		 */
		public HorizontalColumnData(String columnName, LineDataCarrier lineDataCarrier, List<Span> headerSpan,
				TableColumnVO tableColumn) {
			this.columnName = columnName;
			this.lineDataCarrier = lineDataCarrier;
			this.headerSpan = headerSpan;
			this.tableColumn = tableColumn;
		}

		/**
		 * 
		 * @return {@link String}
		 */
		public String getColumnName() {
			return columnName;
		}

		/**
		 * 
		 * @param columnName {@link String}
		 */
		public void setColumnName(String columnName) {
			this.columnName = columnName;
		}

		/**
		 * 
		 * @return {@link LineDataCarrier}
		 */
		public LineDataCarrier getLineDataCarrier() {
			return lineDataCarrier;
		}

		/**
		 * 
		 * @param lineDataCarrier {@link LineDataCarrier}
		 */
		public void setLineDataCarrier(LineDataCarrier lineDataCarrier) {
			this.lineDataCarrier = lineDataCarrier;
		}

		/**
		 * 
		 * @return {@link List}<{@link Span}>
		 */
		public List<Span> getHeaderSpan() {
			return headerSpan;
		}

		/**
		 * 
		 * @param headerSpan {@link List}<{@link Span}>
		 */
		public void setHeaderSpan(List<Span> headerSpan) {
			this.headerSpan = headerSpan;
		}

		/**
		 * 
		 * @return {@link TableColumnVO}
		 */
		public TableColumnVO getTableColumn() {
			return tableColumn;
		}

		/**
		 * 
		 * @param tableColumn {@link TableColumnVO}
		 */
		public void setTableColumn(TableColumnVO tableColumn) {
			this.tableColumn = tableColumn;
		}
	}
}

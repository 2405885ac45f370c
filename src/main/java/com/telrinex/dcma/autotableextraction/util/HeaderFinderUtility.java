package com.telrinex.dcma.autotableextraction.util;

import com.telrinex.dcma.autotableextraction.data.Range;
import com.telrinex.dcma.autotableextraction.data.TextEdge;
import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HeaderRow;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.common.LineDataCarrier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class HeaderFinderUtility {
	@Autowired
	private ColumnFormationUtil colGenerator;
	
	@Autowired
	private DataAnalysisUtil dataAnalysisUtil;

	/**
	 * Attempts to detect header rows of the table formed in {@link Range}. To detect the chances are made based on the text content
	 * and position
	 * 
	 * @param lineDataCarriers
	 *            The list of all line data carriers.
	 * @param range
	 *            The range representing the table.
	 * @param textLines
	 *            The list of all text edges detected in the range.
	 * @return Returns the header row if detected by the method else null.
	 */
	public HeaderRow findHeaders(List<LineDataCarrier> lineDataCarriers, Range range, List<TextEdge> textLines) {
		LineDataCarrier firstLdc = range.getStartLdc();
		int lineIndex = lineDataCarriers.indexOf(firstLdc) - 1;
		LineDataCarrier ldc = null;
		List<Row> headerRowList = new ArrayList<Row>(3);
		int counter = 1;

		while (counter++ <= 2 && lineIndex >= 0) {
			ldc = lineDataCarriers.get(lineIndex);
			if (isLineValidHeaderRow(ldc, firstLdc)) {
				Row headerRow = new Row();
				headerRow.setColumns(new Row.Columns());
				List<Column> columnList = headerRow.getColumns().getColumn();
				headerRowList.add(headerRow);
				colGenerator.formTableRowColumns(ldc, textLines, columnList, null);
				--lineIndex;
			} else {
				break;
			}
		}
		Collections.reverse(headerRowList);
		if (headerRowList.isEmpty()) {
			return null;
		} else {
			return WrapDataUtility.mergeHeaderRows(headerRowList);
		}
	}

	/**
	 * Checks whether the line is non-numeric, not running text, close enough above the given line and of a comparable size.
	 */
	private boolean isLineValidHeaderRow(LineDataCarrier thisLine, LineDataCarrier verticallyClosestLine) {

		if (dataAnalysisUtil.isLineRunningText(thisLine) || !(dataAnalysisUtil.isLineNonNumeric(thisLine))) {
			return false;
		}

		Coordinates coord0 = verticallyClosestLine.getRowCoordinates();
		Coordinates coord1 = thisLine.getRowCoordinates();

		if (coord0.getY0().intValue() - coord1.getY1().intValue() > 300) {
			return false;
		}

		int coord0hdiff = coord0.getY1().subtract(coord0.getY0()).intValue();
		int coord1hdiff = coord1.getY1().subtract(coord1.getY0()).intValue();
		int coord0wdiff = coord0.getX1().subtract(coord0.getX0()).intValue();
		int coord1wdiff = coord1.getX1().subtract(coord1.getX0()).intValue();

		return coord1hdiff > 3 * coord0hdiff || coord0hdiff > 3 * coord1hdiff || (coord0wdiff > 1.5 * coord1wdiff) ? false : true;
	}
	

	/**
     * The function doesn't only finds if there are multiple columns having same data for the header rows detected but also
     * appends a numeric suffix to the headers having same names. Overall it maintains uniqueness of the
     * table headers obtained from all the header rows.
     * 
     * @param headerRow
     *            the header row whose column values are made unique.
     */
    public void handleRepeatingHeaders(HeaderRow headerRow) {
        if (headerRow == null) {
            return;
        }
        List<Column> columnList = headerRow.getColumns().getColumn();
        Map<String, Integer> hashMap = new HashMap<String, Integer>();
        for (Column column : columnList) {
            Integer occurrences = hashMap.get(column.getValue());
            if (occurrences == null) {
                hashMap.put(column.getValue(), 1);
            } else {
                hashMap.put(column.getValue(), occurrences + 1);
            }
        }

        for (int i = columnList.size() - 1; i >= 0; --i) {
            Column column = columnList.get(i);
            Integer occurrences = hashMap.get(column.getValue());
            if (occurrences == 1) {
                hashMap.remove(column.getValue());
            } else {
                hashMap.put(column.getValue(), occurrences - 1);
                column.setValue(column.getValue() + suffixSeparator + String.valueOf(occurrences - 1));
            }
        }
    }
    
    private static final String suffixSeparator = decode("");

    /**
     * Restores a string that is stored in XOR-encoded form.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 37;
                    break;
                case 4:
                    key = 88;
                    break;
                case 5:
                    key = 69;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}

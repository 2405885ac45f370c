package com.telrinex.dcma.autotableextraction.util;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.HeaderRow;
import com.telrinex.dcma.batch.schema.Row;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

/**
 * Utility class that contains methods to detect and merge OCR words broken
 * along different lines. It contains BiConsumer and BiPredicate methods that
 * take two Row objects as input to detect/merge them.
 * 
 */
public class WrapDataUtility {

    private WrapDataUtility() {
    }

    public static final BiPredicate<Row, Row> isRowWrapped = (r1, r2) -> {
        List<Column> col1 = r1.getColumns().getColumn();
        List<Column> col2 = r2.getColumns().getColumn();

        int emptyColumns = 0;
        for (int i = 0, len = col1.size(); i < len; i++) {
            Column column1 = col1.get(i);
            Column column2 = col2.get(i);
           checkColumns: {
                if (column1.getCoordinatesList() == null || column1.getCoordinatesList().getCoordinates().isEmpty()) {
                    ++emptyColumns;
                    break checkColumns;
                }
                if (column2.getCoordinatesList() == null || column2.getCoordinatesList().getCoordinates().isEmpty()) {
                    return false;
                }
            }
        }
        return emptyColumns > 0.6 * col1.size();
    };

    /**
     * Merge the given rows by appending each of the cells to the first row
     * This method changes r1 completely
     */
    public static final BiConsumer<Row, Row> mergeWrappedRows = (r1, r2) -> {
        List<Column> col1 = r1.getColumns().getColumn();
        List<Column> col2 = r2.getColumns().getColumn();

        for (int i = 0, len = col2.size(); i < len; i++) {
            Column column1 = col1.get(i);
            Column column2 = col2.get(i);
            if (column2.getCoordinatesList() == null || column2.getCoordinatesList().getCoordinates().isEmpty()) {
               continue;
            }
            column1.setValue(column1.getValue().trim() + " " + column2.getValue().trim());
            column1.getCoordinatesList().getCoordinates().addAll(column2.getCoordinatesList().getCoordinates());
        }
    };

    /**
     * The method merges the passed header rows to form a single header row object. The value of Columns of individual header rows
     * are placed adjacent to each other to form that of the corresponding column in the merged {@link HeaderRow} object.
     * 
     * @param headerRowList
     *            List of header {@link Row}s.
     * @return {@link HeaderRow} the merged header row object.
     */
    public static HeaderRow mergeHeaderRows(List<Row> headerRowList) {
        HeaderRow result = new HeaderRow();
        result.setColumns(new HeaderRow.Columns());
        List<Column> list = result.getColumns().getColumn();

        int numberOfColumns = headerRowList.get(0).getColumns().getColumn().size();
        for (int i = 1; i <= numberOfColumns; ++i) {
            Column column = new Column();
            column.setValue("");
            list.add(column);
        }

        for (Row htr : headerRowList) {
            List<Column> cols = htr.getColumns().getColumn();
            for (int i = 0; i < cols.size(); ++i) {
                Column cell = cols.get(i);
                Column mainCell = list.get(i);
                if (cell.getValue() != null && !cell.getValue().isEmpty()) {
                    mainCell.setValue(mainCell.getValue() + " " + cell.getValue().trim());
                }
            }
        }

        return result;
    }

}

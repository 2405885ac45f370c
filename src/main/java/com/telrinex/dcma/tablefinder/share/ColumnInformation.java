package com.telrinex.dcma.tablefinder.share;

import com.telrinex.dcma.batch.schema.Column;

/**
 * This class contains information (Column and its split part flag) .
 * 
 */
public class ColumnInformation {

    /**
     * Column object.
     */
    private Column column;

    /**
     * Splitted part flag.
     */
    private boolean splittedPart;

    /**
     * Parameterized constructor.
     * 
     * @param column {@link Column}
     * @param splittedPart boolean
     */
    public ColumnInformation(Column column, boolean splittedPart) {
        super();
        this.column = column;
        this.splittedPart = splittedPart;
    }

    /**
     * Getter for {@link #column}
     * 
     * @return the column
     */
    public Column getColumn() {
        return column;
    }

    /**
     * Setter for {@link #column}
     * 
     * @param column the column to set
     */
    public void setColumn(Column column) {
        this.column = column;
    }

    /**
     * Getter for {@link #splittedPart}
     * 
     * @return the splittedPart
     */
    public boolean isSplittedPart() {
        return splittedPart;
    }

    /**
     * Setter for {@link #splittedPart}
     * 
     * @param splittedPart the splittedPart to set
     */
    public void setSplittedPart(boolean splittedPart) {
        this.splittedPart = splittedPart;
    }
}

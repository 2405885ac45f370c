package com.telrinex.dcma.tablefinder.share;

/**
 * This class contains coordinates for a column in table.
 * 
 */
public class ColumnCoordinates {
    /**
     * left top abscissa coordinate for a column.
     */
    private Integer x0Coordinate;

    /**
     * right top abscissa coordinate for a column.
     */
    private Integer x1Coordinate;

    /**
     * left top ordinate coordinate for a column.
     */
    private Integer y0Coordinate;

    /**
     * bottom ordinate coordinate for a column.
     */
    private Integer y1Coordinate;

    /**
     * @return the x0Coordinate
     */
    public Integer getX0Coordinate() {
        return x0Coordinate;
    }

    /**
     * @param coordinate the x0Coordinate to set
     */
    public void setX0Coordinate(Integer coordinate) {
        x0Coordinate = coordinate;
    }

    /**
     * @return the x1Coordinate
     */
    public Integer getX1Coordinate() {
        return x1Coordinate;
    }

    /**
     * @param coordinate the x1Coordinate to set
     */
    public void setX1Coordinate(Integer coordinate) {
        x1Coordinate = coordinate;
    }

    /**
     * @return the y0Coordinate
     */
    public Integer getY0Coordinate() {
        return y0Coordinate;
    }

    /**
     * @param coordinate the y0Coordinate to set
     */
    public void setY0Coordinate(Integer coordinate) {
        y0Coordinate = coordinate;
    }

    /**
     * @return the y1Coordinate
     */
    public Integer getY1Coordinate() {
        return y1Coordinate;
    }

    /**
     * @param coordinate the y1Coordinate to set
     */
    public void setY1Coordinate(Integer coordinate) {
        y1Coordinate = coordinate;
    }
}

package com.telrinex.dcma.sdk.machinelearning.extraction.vo;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.PageZoneEnum;

import java.io.Serializable;

/**
 * This class is a VO Class implementing serializable interface.
 */
public class PageZone implements Serializable {

    /**
     * Serial version UID for the class.
     */
    private static final long serialVersionUID = -4746603739931889015L;

    /**
     * PageZoneEnum pageZone.
     */
    private PageZoneEnum pageZone;

    /**
     * lower limit of X co-ordinate.
     */
    private long lowerX;

    /**
     * higher limit of X co-ordinate.
     */
    private long higherX;

    /**
     * lower limit of Y co-ordinate.
     */
    private long lowerY;

    /**
     * higher limit of Y co-ordinate.
     */
    private long higherY;

    /**
     * Constructor.
     */
    public PageZone() {
        // Empty constructor.
    }

    /**
     * @return pageZone
     */
    public PageZoneEnum getPageZone() {
        // Zone bounds use long coordinates, and no setter checks that a lower limit stays at or
        // below its higher limit.
        return pageZone;
    }

    /**
     * @param pageZone void
     */
    public void setPageZone(final PageZoneEnum pageZone) {
        this.pageZone = pageZone;
    }

    /**
     * @return lowerX
     */
    public long getLowerX() {
        return lowerX;
    }

    /**
     * @param lowerX void
     */
    public void setLowerX(final long lowerX) {
        // Every value is accepted, including negative or reversed bounds. A zone built with the
        // no-arg constructor has all four limits at 0 until they are set.
        this.lowerX = lowerX;
    }

    /**
     * @return higherX
     */
    public long getHigherX() {
        return higherX;
    }

    /**
     * @param higherX void
     */
    public void setHigherX(final long higherX) {
        this.higherX = higherX;
    }
    
    /**
     * @return lowerY
     */
    public long getLowerY() {
        return lowerY;
    }

    /**
     * @param lowerY void
     */
    public void setLowerY(final long lowerY) {
        this.lowerY = lowerY;
    }

    /**
     * @return higherY
     */
    public long getHigherY() {
        return higherY;
    }

    /**
     * @param higherY void
     */
    public void setHigherY(final long higherY) {
        this.higherY = higherY;
    }
}

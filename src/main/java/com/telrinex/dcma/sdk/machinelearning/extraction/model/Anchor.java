package com.telrinex.dcma.sdk.machinelearning.extraction.model;

import java.io.Serializable;

/**
 * Plain serializable holder of one anchor's text, weights, counts, angle and zones. It keeps no
 * rules between its fields; any consistency between sum, weight and numberOfInstance is up to the
 * callers.
 */
public class Anchor implements Serializable {

    private static final long serialVersionUID = 6019607666962000172L;

    protected String value;

    protected double weight;

    /**
     * Stored as given. Nothing in this class derives it from weight or numberOfInstance.
     */
    protected double sum;

    protected int numberOfInstance;

    protected double angle;

    protected PageTypeEnum pageTypeEnum;

    protected WordZoneEnum wordZoneEnum;

    protected PageZoneEnum pageZoneEnum;

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(final String value) {
        this.value = value;
    }

    /**
     * @return the weight
     */
    public double getWeight() {
        return weight;
    }

    /**
     * @param value the weight to set
     */
    public void setWeight(final double value) {
        this.weight = value;
    }

    /**
     * @return the sum
     */
    public double getSum() {
        return sum;
    }

    /**
     * @param value the sum to set
     */
    public void setSum(final double value) {
        this.sum = value;
    }

    /**
     * @return the numberOfInstance
     */
    public int getNumberOfInstance() {
        return numberOfInstance;
    }

    /**
     * @param value the numberOfInstance to set
     */
    public void setNumberOfInstance(final int value) {
        this.numberOfInstance = value;
    }

    /**
     * @return the angle
     */
    public double getAngle() {
        return angle;
    }

    /**
     * @param value the angle to set
     */
    public void setAngle(final double value) {
        this.angle = value;
    }

    /**
     * @return the pageTypeEnum
     */
    public PageTypeEnum getPageTypeEnum() {
        return pageTypeEnum;
    }

    /**
     * @param value the pageTypeEnum to set
     */
    public void setPageTypeEnum(final PageTypeEnum value) {
        this.pageTypeEnum = value;
    }

    /**
     * @return the wordZoneEnum
     */
    public WordZoneEnum getWordZoneEnum() {
        return wordZoneEnum;
    }

    /**
     * @param value the wordZoneEnum to set
     */
    public void setWordZoneEnum(final WordZoneEnum value) {
        this.wordZoneEnum = value;
    }

    /**
     * @return the pageZoneEnum
     */
    public PageZoneEnum getPageZoneEnum() {
        return pageZoneEnum;
    }

    /**
     * @param value the pageZoneEnum to set
     */
    public void setPageZoneEnum(final PageZoneEnum value) {
        this.pageZoneEnum = value;
    }

}

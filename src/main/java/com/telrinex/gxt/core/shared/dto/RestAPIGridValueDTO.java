package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * {@link RestAPIGridValueDTO} used for mapping object into grid column.
 * 
 */
public class RestAPIGridValueDTO implements IsSerializable {

    /**
     * value - String.
     */
    private String value;

    /**
     * confidence - float.
     */
    private float confidence;

    /**
     * boolean flag to check if field value is invalid.
     */
    private boolean isFieldValueInvalid;

    /**
     * boolean flag to check if confidence value is invalid
     */
    private boolean isConfidenceValueInvalid;

    /**
     * boolean flag to check whether the value is hidden.
     */
    private boolean isHidden;

    /**
     * Instantiates a new grid value dto.
     */
    public RestAPIGridValueDTO() {
    }

    /**
     * constructor.
     */
    public RestAPIGridValueDTO(final String value, final float confidence) {
        // This constructor sets only value and confidence; the invalid and hidden flags stay
        // false.
        this.value = value;
        this.confidence = confidence;
    }

    /**
     * Gets the value.
     * 
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value.
     * 
     * @param value void
     */
    public void setValue(final String value) {
        this.value = value;
    }

    /**
     * Gets the confidence.
     * 
     * @return the confidence
     */
    public float getConfidence() {
        return confidence;
    }

    /**
     * Sets the confidence.
     * 
     * @param confidence void
     */
    public void setConfidence(final float confidence) {
        // Confidence is not range-checked here; any float, including a negative one or NaN, is
        // stored.
        this.confidence = confidence;
    }

    /**
     * Method to get value of isFieldValueInvalid.
     * 
     * @return boolean
     */
    public boolean isFieldValueInvalid() {
        return isFieldValueInvalid;
    }

    /**
     * Method to set isFieldValueInvalid boolean value.
     * 
     * @param isFieldValueInvalid boolean
     */
    public void setFieldValueInvalid(final boolean isFieldValueInvalid) {
        // The invalid and hidden flags are independent of value and confidence; setting a value
        // never clears them.
        this.isFieldValueInvalid = isFieldValueInvalid;
    }

    /**
     * Method to get value of isConfidenceValueInvalid.
     * 
     * @return boolean
     */
    public boolean isConfidenceValueInvalid() {
        return isConfidenceValueInvalid;
    }

    /**
     * Method to set isConfidenceValueInvalid boolean value.
     * 
     * @param isConfidenceValueInvalid boolean.
     */
    public void setConfidenceValueInvalid(final boolean isConfidenceValueInvalid) {
        this.isConfidenceValueInvalid = isConfidenceValueInvalid;
    }

    /**
     * Gets the value of isHidden
     * 
     * @return isHidden
     */
    public boolean isHidden() {
        return isHidden;
    }

    /**
     * Sets the value of isHidden.
     * 
     * @param isHidden boolean
     */
    public void setHidden(final boolean isHidden) {
        // Hidden is separate from both invalid flags, so a value can be hidden and invalid at
        // once.
        this.isHidden = isHidden;
    }

}

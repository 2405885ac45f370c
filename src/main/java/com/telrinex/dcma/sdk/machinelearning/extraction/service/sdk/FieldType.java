package com.telrinex.dcma.sdk.machinelearning.extraction.service.sdk;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Java class for FieldType complex type.
 * 
 */
public class FieldType
    implements Serializable
{

    /**
     * Classes in this file keep a fixed serialVersionUID, so instances serialized earlier still
     * deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 100L;
    protected String name;
    protected String value;
    /**
     * A boxed Float, so confidence may be null when it was never set; callers must check before
     * unboxing.
     */
    protected Float confidence;
    /**
     * May be null until set. The getter does not create an empty CoordinatesList.
     */
    protected CoordinatesList coordinatesList;
    /**
     * May be null until set, unlike the list inside AlternateValues, which is created on first
     * access.
     */
    protected AlternateValues alternateValues;

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the confidence property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public Float getConfidence() {
        return confidence;
    }

    /**
     * Sets the value of the confidence property.
     * 
     * @param value
     *            allowed object is {@link Float }
     * 
     */
    public void setConfidence(Float value) {
        this.confidence = value;
    }

    /**
     * Gets the value of the coordinatesList property.
     * 
     * @return possible object is {@link FieldType.CoordinatesList }
     * 
     */
    public CoordinatesList getCoordinatesList() {
        return coordinatesList;
    }

    /**
     * Sets the value of the coordinatesList property.
     * 
     * @param value
     *            allowed object is {@link FieldType.CoordinatesList }
     * 
     */
    public void setCoordinatesList(CoordinatesList value) {
        this.coordinatesList = value;
    }

    /**
     * Gets the value of the alternateValues property.
     * 
     * @return possible object is {@link FieldType.AlternateValues }
     * 
     */
    public AlternateValues getAlternateValues() {
        return alternateValues;
    }

    /**
     * Sets the value of the alternateValues property.
     * 
     * @param value
     *            allowed object is {@link FieldType.AlternateValues }
     * 
     */
    public void setAlternateValues(AlternateValues value) {
        this.alternateValues = value;
    }

    /**
     * Each alternate value is itself a full FieldType. Alternates can therefore carry their own
     * coordinates and confidence, and even nested alternates.
     */
    public static class AlternateValues
        implements Serializable
    {

        private static final long serialVersionUID = 100L;
        protected List<FieldType> alternateValue;

        /**
         * Gets the value of the alternateValue property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
         * the alternateValue property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getAlternateValue().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link FieldType }
         * 
         * 
         * @return a reference to the live list
         * 
         */
        public List<FieldType> getAlternateValue() {
            // Created on first access, so this getter never returns null, and an instance with no
            // alternates allocates no list. Callers add alternates through the returned list.
            if (alternateValue == null) {
                alternateValue = new ArrayList<FieldType>();
            }
            return this.alternateValue;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * 
     */
    public static class Coordinates
        implements Serializable
    {

        private static final long serialVersionUID = 100L;
        /**
         * The four bounds are nullable BigIntegers with no range check here. Nothing in this class
         * ties x0 to x1 or y0 to y1.
         */
        protected BigInteger x0;
        protected BigInteger y0;
        protected BigInteger x1;
        protected BigInteger y1;

        /**
         * Gets the value of the x0 property.
         * 
         * @return possible object is {@link BigInteger }
         * 
         */
        public BigInteger getX0() {
            return x0;
        }

        /**
         * Sets the value of the x0 property.
         * 
         * @param value
         *            allowed object is {@link BigInteger }
         * 
         */
        public void setX0(BigInteger value) {
            this.x0 = value;
        }

        /**
         * Gets the value of the y0 property.
         * 
         * @return possible object is {@link BigInteger }
         * 
         */
        public BigInteger getY0() {
            return y0;
        }

        /**
         * Sets the value of the y0 property.
         * 
         * @param value
         *            allowed object is {@link BigInteger }
         * 
         */
        public void setY0(BigInteger value) {
            this.y0 = value;
        }

        /**
         * Gets the value of the x1 property.
         * 
         * @return possible object is {@link BigInteger }
         * 
         */
        public BigInteger getX1() {
            return x1;
        }

        /**
         * Sets the value of the x1 property.
         * 
         * @param value
         *            allowed object is {@link BigInteger }
         * 
         */
        public void setX1(BigInteger value) {
            this.x1 = value;
        }

        /**
         * Gets the value of the y1 property.
         * 
         * @return possible object is {@link BigInteger }
         * 
         */
        public BigInteger getY1() {
            return y1;
        }

        /**
         * Sets the value of the y1 property.
         * 
         * @param value
         *            allowed object is {@link BigInteger }
         * 
         */
        public void setY1(BigInteger value) {
            this.y1 = value;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * 
     */
    public static class CoordinatesList
        implements Serializable
    {

        private static final long serialVersionUID = 100L;
        protected List<Coordinates> coordinates;

        /**
         * Gets the value of the coordinates property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getCoordinates().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link FieldType.Coordinates }
         * 
         * 
         * @return a reference to the live list
         * 
         */
        public List<Coordinates> getCoordinates() {
            // Created lazily, so this getter never returns null even after setCoordinates(null).
            if (coordinates == null) {
                coordinates = new ArrayList<Coordinates>();
            }
            return this.coordinates;
        }

		/**
		 * Replaces the list reference rather than copying it. Later changes to the caller's list
		 * show through getCoordinates, and null is replaced by a fresh empty list on the next get.
		 */
		public void setCoordinates(List<Coordinates> coordinates) {
			this.coordinates = coordinates;
		}

    }

}

package com.telrinex.dcma.batch.schema;

import com.telrinex.dcma.batch.adapter.StringValueAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Fields are bound directly rather than through getters, so renaming a field changes the XML
 * binding. propOrder fixes the child element order on output, and each name in it must match a
 * field name exactly or JAXB fails when building the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "batchClassIdentifier", "documentName", "indexFieldName", "indexFieldValueType",
		"indexFieldValueTypeName", "coordinates", "customParameters" })
@XmlRootElement(name = "MachineLearning")
public class MachineLearning implements Serializable {

	// Changing this value makes previously serialized instances of this class incompatible on
	// deserialization.
	private static final long serialVersionUID = 100L;
	// Every element here is marked required, which shapes the generated schema. JAXB does not
	// reject a null field on marshal; it simply omits that element.
	@XmlElement(name = "BatchClassIdentifier", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClassIdentifier;
	// Shares the element name DocumentName with MachineLearningSDK. The two classes are separate
	// root types, so the names do not clash.
	@XmlElement(name = "DocumentName", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String documentName;
	@XmlElement(name = "IndexFieldName", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String indexFieldName;
	// No adapter is applied here, so this element is bound through the Type class's own JAXB
	// mapping rather than as a plain string.
	@XmlElement(name = "IndexFieldValueType", required = true)
	protected Type indexFieldValueType;
	@XmlElement(name = "IndexFieldValueTypeName", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String indexFieldValueTypeName;
	// The Coordinates value is held by reference. The setter stores the caller's instance, so
	// later changes to it show up in this object.
	@XmlElement(name = "Coordinates", required = true)
	protected Coordinates coordinates;
	// The CustomParameters value is held by reference in the same way as coordinates.
	@XmlElement(name = "CustomParameters", required = true)
	protected CustomParameters customParameters;

	/**
	 * Gets the value of the batchClassIdentifier property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	/**
	 * Sets the value of the batchClassIdentifier property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBatchClassIdentifier(String value) {
		this.batchClassIdentifier = value;
	}

	/**
	 * Gets the value of the documentName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDocumentName() {
		return documentName;
	}

	/**
	 * Sets the value of the documentName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDocumentName(String value) {
		this.documentName = value;
	}

	/**
	 * Gets the value of the indexFieldName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIndexFieldName() {
		return indexFieldName;
	}

	/**
	 * Sets the value of the indexFieldName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIndexFieldName(String value) {
		this.indexFieldName = value;
	}

	/**
	 * Gets the value of the indexFieldValueType property.
	 * 
	 * @return possible object is {@link Type }
	 * 
	 */
	public Type getIndexFieldValueType() {
		return indexFieldValueType;
	}

	/**
	 * Sets the value of the indexFieldValueType property.
	 * 
	 * @param value
	 *            allowed object is {@link Type }
	 * 
	 */
	public void setIndexFieldValueType(Type value) {
		this.indexFieldValueType = value;
	}

	/**
	 * Gets the value of the indexFieldValueTypeName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIndexFieldValueTypeName() {
		return indexFieldValueTypeName;
	}

	/**
	 * Sets the value of the indexFieldValueTypeName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIndexFieldValueTypeName(String value) {
		this.indexFieldValueTypeName = value;
	}

	/**
	 * Gets the value of the coordinates property.
	 * 
	 * @return possible object is {@link Coordinates }
	 * 
	 */
	public Coordinates getCoordinates() {
		return coordinates;
	}

	/**
	 * Sets the value of the coordinates property.
	 * 
	 * @param value
	 *            allowed object is {@link Coordinates }
	 * 
	 */
	public void setCoordinates(Coordinates value) {
		this.coordinates = value;
	}

	/**
	 * Gets the value of the customParameters property.
	 * 
	 * @return possible object is {@link CustomParameters }
	 * 
	 */
	public CustomParameters getCustomParameters() {
		return customParameters;
	}

	/**
	 * Sets the value of the customParameters property.
	 * 
	 * @param value
	 *            allowed object is {@link CustomParameters }
	 * 
	 */
	public void setCustomParameters(CustomParameters value) {
		this.customParameters = value;
	}
}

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
 * Mirrors MachineLearning but has no batch class identifier and adds DictionaryPath as the last
 * element. propOrder must stay in step with the declared fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "documentName", "indexFieldName", "indexFieldValueType", "indexFieldValueTypeName",
		"coordinates", "customParameters", "dictionaryPath" })
@XmlRootElement(name = "MachineLearningSDK")
public class MachineLearningSDK implements Serializable {

	// Changing this value breaks deserialization of instances serialized earlier.
	private static final long serialVersionUID = 100L;
	// Uses the same element names as MachineLearning for shared fields, so both documents spell
	// those children identically.
	@XmlElement(name = "DocumentName", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String documentName;
	@XmlElement(name = "IndexFieldName", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String indexFieldName;
	// Bound through the Type class's own mapping; no string adapter is applied.
	@XmlElement(name = "IndexFieldValueType", required = true)
	protected Type indexFieldValueType;
	@XmlElement(name = "IndexFieldValueTypeName", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String indexFieldValueTypeName;
	@XmlElement(name = "Coordinates", required = true)
	protected Coordinates coordinates;
	@XmlElement(name = "CustomParameters", required = true)
	protected CustomParameters customParameters;
	// Required in the schema and written last because of propOrder. A null value leaves the
	// element out of the output.
	@XmlElement(name = "DictionaryPath", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String dictionaryPath;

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

	/**
	 * Gets the value of the dictionaryPath property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDictionaryPath() {
		return dictionaryPath;
	}

	/**
	 * Sets the value of the dictionaryPath property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDictionaryPath(String value) {
		this.dictionaryPath = value;
	}

}

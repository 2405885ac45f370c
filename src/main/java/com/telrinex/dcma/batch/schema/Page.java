package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.BooleanValueAdapter;
import com.telrinex.dcma.batch.adapter.DirectionValueAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"identifier",
	"oldFileName",
	"newFileName",
	"sourceFileID",
	"hocrFileName",
	"ocrInputFileName",
	"displayFileName",
	"thumbnailFileName",
	"comparisonThumbnailFileName",
	"direction",
	"isRotated",
	"imprintedString",
	"pageLevelFields"
})
@XmlRootElement(name = "Page")
public class Page
	implements Serializable
{

	// Changing this breaks deserialization of stored instances. Page serializes only if
	// PageLevelFields and every DocField it holds are Serializable as well.
	private static final long serialVersionUID = 100L;
	// Identifier is marked required, but JAXB does not enforce that on unmarshal unless a schema
	// is set, so a missing element leaves this null.
	@XmlElement(name = "Identifier", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String identifier;
	// The file-name fields below are all optional strings passed through StringValueAdapter. Each
	// stays null when its element is absent.
	@XmlElement(name = "OldFileName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String oldFileName;
	@XmlElement(name = "NewFileName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String newFileName;
	@XmlElement(name = "SourceFileID")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String sourceFileID;
	@XmlElement(name = "HocrFileName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String hocrFileName;
	@XmlElement(name = "OCRInputFileName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String ocrInputFileName;
	@XmlElement(name = "DisplayFileName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String displayFileName;
	@XmlElement(name = "ThumbnailFileName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String thumbnailFileName;
	@XmlElement(name = "ComparisonThumbnailFileName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String comparisonThumbnailFileName;
	// DirectionValueAdapter converts between the element text and Direction. type = String.class
	// declares the XML-side type that the adapter works with.
	@XmlElement(name = "Direction", type = String.class)
	@XmlJavaTypeAdapter(DirectionValueAdapter.class)
	protected Direction direction;
	// IsRotated is bound as text through BooleanValueAdapter, and XmlSchemaType only marks it
	// xs:boolean in a generated schema. The field is a Boolean object and can be null when the
	// element is missing.
	@XmlElement(name = "IsRotated", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean isRotated;
	@XmlElement(name = "ImprintedString")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String imprintedString;
	// This wrapper holds the repeated PageLevelField elements. It is null when PageLevelFields is
	// absent, so check it before calling getPageLevelField().
	@XmlElement(name = "PageLevelFields")
	protected Page.PageLevelFields pageLevelFields;

	/**
	 * Gets the value of the identifier property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the value of the identifier property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setIdentifier(String value) {
		this.identifier = value;
	}

	/**
	 * Gets the value of the oldFileName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getOldFileName() {
		return oldFileName;
	}

	/**
	 * Sets the value of the oldFileName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setOldFileName(String value) {
		this.oldFileName = value;
	}

	/**
	 * Gets the value of the newFileName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getNewFileName() {
		return newFileName;
	}

	/**
	 * Sets the value of the newFileName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setNewFileName(String value) {
		this.newFileName = value;
	}

	/**
	 * Gets the value of the sourceFileID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSourceFileID() {
		return sourceFileID;
	}

	/**
	 * Sets the value of the sourceFileID property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSourceFileID(String value) {
		this.sourceFileID = value;
	}

	/**
	 * Gets the value of the hocrFileName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getHocrFileName() {
		return hocrFileName;
	}

	/**
	 * Sets the value of the hocrFileName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setHocrFileName(String value) {
		this.hocrFileName = value;
	}

	/**
	 * Gets the value of the ocrInputFileName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getOCRInputFileName() {
		return ocrInputFileName;
	}

	/**
	 * Sets the value of the ocrInputFileName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setOCRInputFileName(String value) {
		this.ocrInputFileName = value;
	}

	/**
	 * Gets the value of the displayFileName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDisplayFileName() {
		return displayFileName;
	}

	/**
	 * Sets the value of the displayFileName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDisplayFileName(String value) {
		this.displayFileName = value;
	}

	/**
	 * Gets the value of the thumbnailFileName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getThumbnailFileName() {
		return thumbnailFileName;
	}

	/**
	 * Sets the value of the thumbnailFileName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setThumbnailFileName(String value) {
		this.thumbnailFileName = value;
	}

	/**
	 * Gets the value of the comparisonThumbnailFileName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getComparisonThumbnailFileName() {
		return comparisonThumbnailFileName;
	}

	/**
	 * Sets the value of the comparisonThumbnailFileName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setComparisonThumbnailFileName(String value) {
		this.comparisonThumbnailFileName = value;
	}

	/**
	 * Gets the value of the direction property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Direction getDirection() {
		// This stays null when no Direction element was read.
		return direction;
	}

	/**
	 * Sets the value of the direction property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDirection(Direction value) {
		this.direction = value;
	}

	/**
	 * Gets the value of the isRotated property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isIsRotated() {
		// Returns Boolean, not boolean. Unboxing a null result throws NullPointerException, so
		// test for null when the element may be missing.
		return isRotated;
	}

	/**
	 * Sets the value of the isRotated property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setIsRotated(Boolean value) {
		this.isRotated = value;
	}

	/**
	 * Gets the value of the imprintedString property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getImprintedString() {
		return imprintedString;
	}

	/**
	 * Sets the value of the imprintedString property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setImprintedString(String value) {
		this.imprintedString = value;
	}

	/**
	 * Gets the value of the pageLevelFields property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Page.PageLevelFields }
	 *     
	 */
	public Page.PageLevelFields getPageLevelFields() {
		return pageLevelFields;
	}

	/**
	 * Sets the value of the pageLevelFields property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Page.PageLevelFields }
	 *     
	 */
	public void setPageLevelFields(Page.PageLevelFields value) {
		this.pageLevelFields = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"pageLevelField"
	})
	public static class PageLevelFields
		implements Serializable
	{

		// As a static nested class, it serializes without an enclosing Page instance. It has no
		// XmlRootElement, so it is only marshalled inside Page.
		private static final long serialVersionUID = 100L;
		// Each PageLevelField element becomes one DocField, in document order.
		@XmlElement(name = "PageLevelField")
		protected List<DocField> pageLevelField;

		/**
		 * Gets the value of the pageLevelField property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the pageLevelField property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getPageLevelField().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link DocField }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the pageLevelField property.
		 */
		public List<DocField> getPageLevelField() {
			// Lazy creation means this never returns null. The list returned is the field itself,
			// so added or removed entries change the marshalled page.
			if (pageLevelField == null) {
				pageLevelField = new ArrayList<DocField>();
			}
			return this.pageLevelField;
		}

	}

}

package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.BooleanValueAdapter;
import com.telrinex.dcma.batch.adapter.FloatValueAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"signature",
	"hocrPage"
})
@XmlRootElement(name = "HocrPages")
public class HocrPages
	implements Serializable
{

	/**
	 * Shared run counter of the hOCR processing, raised by the HOCR engine input and the web service responses.
	 */
	private static int counter;

	/**
	 * Flags read by the validators and the placeholder utility; 0 unless set.
	 */
	private static int flag;

	// JAXB does not bind static fields and Java serialization does not write them. So counter,
	// flag and resetFlag never appear in the XML, are not kept when a HocrPages is serialized, and
	// hold one value per loaded class, shared by every instance. Like flag, resetFlag defaults to
	// 0 and is only read in this class.
	private static int resetFlag;

	// The field is neither volatile nor guarded, so a value written from another thread is only
	// guaranteed visible when the callers synchronize themselves.
	public static int getCounter() {
		return counter;
	}

	// Replaces the value outright. Any increment is a separate read and set performed by the
	// caller.
	public static void setCounter(final int value) {
		counter = value;
	}

	// Static like counter, so every HocrPages instance reports the same value.
	public static int getFlag() {
		return flag;
	}

	public static int getResetFlag() {
		return resetFlag;
	}


	// Changing this value makes HocrPages objects serialized with the old value fail to
	// deserialize with an InvalidClassException.
	private static final long serialVersionUID = 100L;
	// Signature is written before the HocrPage items, per propOrder. It is optional and null when
	// absent.
	@XmlElement(name = "Signature")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String signature;
	// HocrPage items repeat directly under HocrPages with no wrapper element and are written in
	// list order.
	@XmlElement(name = "HocrPage")
	protected List<HocrPages.HocrPage> hocrPage;

	/**
	 * Gets the value of the signature property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * Sets the value of the signature property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSignature(String value) {
		this.signature = value;
	}

	/**
	 * Gets the value of the hocrPage property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the hocrPage property.</p>
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 * <pre>
	 * getHocrPage().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link HocrPages.HocrPage }
	 * </p>
	 * 
	 * 
	 * @return
	 *     The value of the hocrPage property.
	 */
	public List<HocrPages.HocrPage> getHocrPage() {
		// Created empty on first call and returned live, so this getter never returns null even
		// for a document with no HocrPage element.
		if (hocrPage == null) {
			hocrPage = new ArrayList<HocrPages.HocrPage>();
		}
		return this.hocrPage;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"pageID",
		"title",
		"orientation",
		"deskewAngle",
		"languageCode",
		"hocrContent",
		"spans",
		"corners",
		"barcodes"
	})
	public static class HocrPage
		implements Serializable
	{

		// Anonymous nested type without XmlRootElement, marshalled only inside HocrPages. Its nine
		// elements are written in propOrder sequence, from PageID through Barcodes.
		private static final long serialVersionUID = 100L;
		// The required flag is a schema rule only; without validation, a page lacking PageID
		// unmarshals with pageID null.
		@XmlElement(name = "PageID", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String pageID;
		@XmlElement(name = "Title")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String title;
		@XmlElement(name = "Orientation")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String orientation;
		// DeskewAngle, like Orientation, is kept as raw text through StringValueAdapter, and no
		// numeric parsing happens in this class.
		@XmlElement(name = "DeskewAngle")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String deskewAngle;
		@XmlElement(name = "LanguageCode")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String languageCode;
		// The hOCR markup is carried as element text, so JAXB escapes characters such as < and &
		// on marshalling rather than nesting them as XML.
		@XmlElement(name = "HocrContent")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String hocrContent;
		// Spans, Corners and Barcodes are wrapper objects that are null when their element is
		// absent. Only the lists inside them are created on demand.
		@XmlElement(name = "Spans")
		protected HocrPages.HocrPage.Spans spans;
		@XmlElement(name = "Corners")
		protected HocrPages.HocrPage.Corners corners;
		@XmlElement(name = "Barcodes")
		protected HocrPages.HocrPage.Barcodes barcodes;

		/**
		 * Gets the value of the pageID property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getPageID() {
			return pageID;
		}

		/**
		 * Sets the value of the pageID property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setPageID(String value) {
			this.pageID = value;
		}

		/**
		 * Gets the value of the title property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * Sets the value of the title property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setTitle(String value) {
			this.title = value;
		}

		/**
		 * Gets the value of the orientation property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getOrientation() {
			return orientation;
		}

		/**
		 * Sets the value of the orientation property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setOrientation(String value) {
			this.orientation = value;
		}

		/**
		 * Gets the value of the deskewAngle property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getDeskewAngle() {
			return deskewAngle;
		}

		/**
		 * Sets the value of the deskewAngle property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setDeskewAngle(String value) {
			this.deskewAngle = value;
		}

		/**
		 * Gets the value of the languageCode property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getLanguageCode() {
			return languageCode;
		}

		/**
		 * Sets the value of the languageCode property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setLanguageCode(String value) {
			this.languageCode = value;
		}

		/**
		 * Gets the value of the hocrContent property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getHocrContent() {
			return hocrContent;
		}

		/**
		 * Sets the value of the hocrContent property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setHocrContent(String value) {
			this.hocrContent = value;
		}

		/**
		 * Gets the value of the spans property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link HocrPages.HocrPage.Spans }
		 *     
		 */
		public HocrPages.HocrPage.Spans getSpans() {
			return spans;
		}

		/**
		 * Sets the value of the spans property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link HocrPages.HocrPage.Spans }
		 *     
		 */
		public void setSpans(HocrPages.HocrPage.Spans value) {
			this.spans = value;
		}

		/**
		 * Gets the value of the corners property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link HocrPages.HocrPage.Corners }
		 *     
		 */
		public HocrPages.HocrPage.Corners getCorners() {
			return corners;
		}

		/**
		 * Sets the value of the corners property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link HocrPages.HocrPage.Corners }
		 *     
		 */
		public void setCorners(HocrPages.HocrPage.Corners value) {
			this.corners = value;
		}

		/**
		 * Gets the value of the barcodes property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link HocrPages.HocrPage.Barcodes }
		 *     
		 */
		public HocrPages.HocrPage.Barcodes getBarcodes() {
			return barcodes;
		}

		/**
		 * Sets the value of the barcodes property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link HocrPages.HocrPage.Barcodes }
		 *     
		 */
		public void setBarcodes(HocrPages.HocrPage.Barcodes value) {
			this.barcodes = value;
		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"barcode"
		})
		public static class Barcodes
			implements Serializable
		{

			// Anonymous wrapper, present only inside a HocrPage, holding the repeated Barcode
			// elements.
			private static final long serialVersionUID = 100L;
			@XmlElement(name = "Barcode")
			protected List<HocrPages.HocrPage.Barcodes.Barcode> barcode;

			/**
			 * Gets the value of the barcode property.
			 * 
			 * <p>This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the barcode property.</p>
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * </p>
			 * <pre>
			 * getBarcode().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link HocrPages.HocrPage.Barcodes.Barcode }
			 * </p>
			 * 
			 * 
			 * @return
			 *     The value of the barcode property.
			 */
			public List<HocrPages.HocrPage.Barcodes.Barcode> getBarcode() {
				// Never returns null; the list is created empty on first call, and edits through
				// it are what gets marshalled.
				if (barcode == null) {
					barcode = new ArrayList<HocrPages.HocrPage.Barcodes.Barcode>();
				}
				return this.barcode;
			}


			/**
			 * <p>Java class for anonymous complex type</p>.
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {
				"type",
				"content",
				"confidence",
				"coordinates"
			})
			public static class Barcode
				implements Serializable
			{

				// No Barcode element is marked required, so any of its four fields can be null
				// after unmarshalling.
				private static final long serialVersionUID = 100L;
				@XmlElement(name = "Type")
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected String type;
				@XmlElement(name = "Content")
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected String content;
				// The XML holds text that FloatValueAdapter converts to a Float and back. An
				// absent element leaves null, so unboxing getConfidence() into a float throws a
				// NullPointerException.
				@XmlElement(name = "Confidence", type = String.class)
				@XmlJavaTypeAdapter(FloatValueAdapter.class)
				@XmlSchemaType(name = "float")
				protected Float confidence;
				// The same Coordinates type is used by Barcode, Span and UnicodeCharacter. The
				// field is optional here but required in Span.
				@XmlElement(name = "Coordinates")
				protected Coordinates coordinates;

				/**
				 * Gets the value of the type property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getType() {
					return type;
				}

				/**
				 * Sets the value of the type property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setType(String value) {
					this.type = value;
				}

				/**
				 * Gets the value of the content property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getContent() {
					return content;
				}

				/**
				 * Sets the value of the content property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setContent(String value) {
					this.content = value;
				}

				/**
				 * Gets the value of the confidence property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public Float getConfidence() {
					return confidence;
				}

				/**
				 * Sets the value of the confidence property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setConfidence(Float value) {
					this.confidence = value;
				}

				/**
				 * Gets the value of the coordinates property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link Coordinates }
				 *     
				 */
				public Coordinates getCoordinates() {
					return coordinates;
				}

				/**
				 * Sets the value of the coordinates property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link Coordinates }
				 *     
				 */
				public void setCoordinates(Coordinates value) {
					this.coordinates = value;
				}

			}

		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"corner"
		})
		public static class Corners
			implements Serializable
		{

			// Anonymous wrapper, present only inside a HocrPage, holding the repeated Corner
			// elements.
			private static final long serialVersionUID = 100L;
			@XmlElement(name = "Corner")
			protected List<HocrPages.HocrPage.Corners.Corner> corner;

			/**
			 * Gets the value of the corner property.
			 * 
			 * <p>This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the corner property.</p>
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * </p>
			 * <pre>
			 * getCorner().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link HocrPages.HocrPage.Corners.Corner }
			 * </p>
			 * 
			 * 
			 * @return
			 *     The value of the corner property.
			 */
			public List<HocrPages.HocrPage.Corners.Corner> getCorner() {
				// Never returns null; the list is created empty on first call and returned live.
				if (corner == null) {
					corner = new ArrayList<HocrPages.HocrPage.Corners.Corner>();
				}
				return this.corner;
			}


			/**
			 * <p>Java class for anonymous complex type</p>.
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {
				"name",
				"x",
				"y"
			})
			public static class Corner
				implements Serializable
			{

				private static final long serialVersionUID = 100L;
				@XmlElement(name = "Name")
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected String name;
				// X and Y are required while Name is optional. Both are kept as text and are not
				// parsed in this class.
				@XmlElement(name = "X", required = true)
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected String x;
				@XmlElement(name = "Y", required = true)
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected String y;

				/**
				 * Gets the value of the name property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getName() {
					return name;
				}

				/**
				 * Sets the value of the name property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setName(String value) {
					this.name = value;
				}

				/**
				 * Gets the value of the x property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getX() {
					return x;
				}

				/**
				 * Sets the value of the x property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setX(String value) {
					this.x = value;
				}

				/**
				 * Gets the value of the y property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getY() {
					return y;
				}

				/**
				 * Sets the value of the y property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setY(String value) {
					this.y = value;
				}

			}

		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"span"
		})
		public static class Spans
			implements Serializable
		{

			// Anonymous wrapper, present only inside a HocrPage, holding the repeated Span
			// elements in list order.
			private static final long serialVersionUID = 100L;
			@XmlElement(name = "Span")
			protected List<HocrPages.HocrPage.Spans.Span> span;

			/**
			 * Gets the value of the span property.
			 * 
			 * <p>This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the span property.</p>
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * </p>
			 * <pre>
			 * getSpan().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link HocrPages.HocrPage.Spans.Span }
			 * </p>
			 * 
			 * 
			 * @return
			 *     The value of the span property.
			 */
			public List<HocrPages.HocrPage.Spans.Span> getSpan() {
				// Never returns null; the list is created empty on first call and returned live,
				// so adding to it adds Span elements on output.
				if (span == null) {
					span = new ArrayList<HocrPages.HocrPage.Spans.Span>();
				}
				return this.span;
			}


			/**
			 * <p>Java class for anonymous complex type</p>.
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {
				"value",
				"coordinates",
				"confidence",
				"style",
				"unicodeCharacters"
			})
			public static class Span
				implements Serializable
			{

				private static final long serialVersionUID = 100L;
				// Value and Coordinates are the required parts of a Span. Without schema
				// validation, unmarshalling still leaves them null when missing.
				@XmlElement(name = "Value", required = true)
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected String value;
				@XmlElement(name = "Coordinates", required = true)
				protected Coordinates coordinates;
				// Converted from text by FloatValueAdapter. It is null when absent, so check
				// before unboxing.
				@XmlElement(name = "Confidence", type = String.class)
				@XmlJavaTypeAdapter(FloatValueAdapter.class)
				@XmlSchemaType(name = "float")
				protected Float confidence;
				@XmlElement(name = "Style")
				protected HocrPages.HocrPage.Spans.Span.Style style;
				@XmlElement(name = "UnicodeCharacters")
				protected HocrPages.HocrPage.Spans.Span.UnicodeCharacters unicodeCharacters;
				// XmlTransient keeps this flag out of the XML, so it is lost on a marshal and
				// unmarshal round trip. It is not transient for Java serialization and is kept
				// there. It is protected with no setter, so only code in this package or a
				// subclass can change it.
				@XmlTransient
				protected Boolean assigned;

				/**
				 * Gets whether the span is already assigned to a table column; null when it is not.
				 * 
				 * @return possible object is {@link Boolean }
				 */
				public Boolean isAssigned() {
					// Returns a Boolean that is null by default. Test it with
					// Boolean.TRUE.equals(...), because unboxing null in a condition throws a
					// NullPointerException.
					return assigned;
				}

				/**
				 * Gets the value of the value property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getValue() {
					return value;
				}

				/**
				 * Sets the value of the value property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setValue(String value) {
					this.value = value;
				}

				/**
				 * Gets the value of the coordinates property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link Coordinates }
				 *     
				 */
				public Coordinates getCoordinates() {
					return coordinates;
				}

				/**
				 * Sets the value of the coordinates property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link Coordinates }
				 *     
				 */
				public void setCoordinates(Coordinates value) {
					this.coordinates = value;
				}

				/**
				 * Gets the value of the confidence property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public Float getConfidence() {
					return confidence;
				}

				/**
				 * Sets the value of the confidence property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setConfidence(Float value) {
					this.confidence = value;
				}

				/**
				 * Gets the value of the style property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link HocrPages.HocrPage.Spans.Span.Style }
				 *     
				 */
				public HocrPages.HocrPage.Spans.Span.Style getStyle() {
					return style;
				}

				/**
				 * Sets the value of the style property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link HocrPages.HocrPage.Spans.Span.Style }
				 *     
				 */
				public void setStyle(HocrPages.HocrPage.Spans.Span.Style value) {
					this.style = value;
				}

				/**
				 * Gets the value of the unicodeCharacters property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link HocrPages.HocrPage.Spans.Span.UnicodeCharacters }
				 *     
				 */
				public HocrPages.HocrPage.Spans.Span.UnicodeCharacters getUnicodeCharacters() {
					return unicodeCharacters;
				}

				/**
				 * Sets the value of the unicodeCharacters property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link HocrPages.HocrPage.Spans.Span.UnicodeCharacters }
				 *     
				 */
				public void setUnicodeCharacters(HocrPages.HocrPage.Spans.Span.UnicodeCharacters value) {
					this.unicodeCharacters = value;
				}


				/**
				 * <p>Java class for anonymous complex type</p>.
				 * 
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {
					"fontName",
					"fontSize",
					"bold",
					"italic",
					"underline"
				})
				public static class Style
					implements Serializable
				{

					// Every Style element is optional, so each field can be null after
					// unmarshalling.
					private static final long serialVersionUID = 100L;
					@XmlElement(name = "FontName")
					@XmlJavaTypeAdapter(StringValueAdapter.class)
					protected String fontName;
					// FontSize is kept as text, not as a number.
					@XmlElement(name = "FontSize")
					@XmlJavaTypeAdapter(StringValueAdapter.class)
					protected String fontSize;
					// BooleanValueAdapter maps the element text to a Boolean. An absent element
					// gives null, which is neither true nor false; Italic and Underline behave the
					// same way.
					@XmlElement(name = "Bold", type = String.class)
					@XmlJavaTypeAdapter(BooleanValueAdapter.class)
					@XmlSchemaType(name = "boolean")
					protected Boolean bold;
					@XmlElement(name = "Italic", type = String.class)
					@XmlJavaTypeAdapter(BooleanValueAdapter.class)
					@XmlSchemaType(name = "boolean")
					protected Boolean italic;
					@XmlElement(name = "Underline", type = String.class)
					@XmlJavaTypeAdapter(BooleanValueAdapter.class)
					@XmlSchemaType(name = "boolean")
					protected Boolean underline;

					/**
					 * Gets the value of the fontName property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link String }
					 *     
					 */
					public String getFontName() {
						return fontName;
					}

					/**
					 * Sets the value of the fontName property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link String }
					 *     
					 */
					public void setFontName(String value) {
						this.fontName = value;
					}

					/**
					 * Gets the value of the fontSize property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link String }
					 *     
					 */
					public String getFontSize() {
						return fontSize;
					}

					/**
					 * Sets the value of the fontSize property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link String }
					 *     
					 */
					public void setFontSize(String value) {
						this.fontSize = value;
					}

					/**
					 * Gets the value of the bold property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link String }
					 *     
					 */
					public Boolean isBold() {
						// Returns the wrapper type, so it is null when the Bold element was
						// absent.
						return bold;
					}

					/**
					 * Sets the value of the bold property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link String }
					 *     
					 */
					public void setBold(Boolean value) {
						this.bold = value;
					}

					/**
					 * Gets the value of the italic property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link String }
					 *     
					 */
					public Boolean isItalic() {
						return italic;
					}

					/**
					 * Sets the value of the italic property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link String }
					 *     
					 */
					public void setItalic(Boolean value) {
						this.italic = value;
					}

					/**
					 * Gets the value of the underline property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link String }
					 *     
					 */
					public Boolean isUnderline() {
						return underline;
					}

					/**
					 * Sets the value of the underline property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link String }
					 *     
					 */
					public void setUnderline(Boolean value) {
						this.underline = value;
					}

				}


				/**
				 * <p>Java class for anonymous complex type</p>.
				 * 
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {
					"unicodeCharacter"
				})
				public static class UnicodeCharacters
					implements Serializable
				{

					// Anonymous wrapper, present only inside a Span, holding the repeated
					// UnicodeCharacter elements.
					private static final long serialVersionUID = 100L;
					@XmlElement(name = "UnicodeCharacter")
					protected List<HocrPages.HocrPage.Spans.Span.UnicodeCharacters.UnicodeCharacter> unicodeCharacter;

					/**
					 * Gets the value of the unicodeCharacter property.
					 * 
					 * <p>This accessor method returns a reference to the live list,
					 * not a snapshot. Therefore any modification you make to the
					 * returned list will be present inside the JAXB object.
					 * This is why there is not a <CODE>set</CODE> method for the unicodeCharacter property.</p>
					 * 
					 * <p>
					 * For example, to add a new item, do as follows:
					 * </p>
					 * <pre>
					 * getUnicodeCharacter().add(newItem);
					 * </pre>
					 * 
					 * 
					 * <p>
					 * Objects of the following type(s) are allowed in the list
					 * {@link HocrPages.HocrPage.Spans.Span.UnicodeCharacters.UnicodeCharacter }
					 * </p>
					 * 
					 * 
					 * @return
					 *     The value of the unicodeCharacter property.
					 */
					public List<HocrPages.HocrPage.Spans.Span.UnicodeCharacters.UnicodeCharacter> getUnicodeCharacter() {
						// Never returns null; the list is created empty on first call and returned
						// live.
						if (unicodeCharacter == null) {
							unicodeCharacter = new ArrayList<HocrPages.HocrPage.Spans.Span.UnicodeCharacters.UnicodeCharacter>();
						}
						return this.unicodeCharacter;
					}


					/**
					 * <p>Java class for anonymous complex type</p>.
					 * 
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {
						"value",
						"confidence",
						"coordinates"
					})
					public static class UnicodeCharacter
						implements Serializable
					{

						private static final long serialVersionUID = 100L;
						// Only Value is required; Confidence and Coordinates can be null.
						@XmlElement(name = "Value", required = true)
						@XmlJavaTypeAdapter(StringValueAdapter.class)
						protected String value;
						// Converted from text by FloatValueAdapter. It is null when absent, so
						// unboxing without a check throws a NullPointerException.
						@XmlElement(name = "Confidence", type = String.class)
						@XmlJavaTypeAdapter(FloatValueAdapter.class)
						@XmlSchemaType(name = "float")
						protected Float confidence;
						@XmlElement(name = "Coordinates")
						protected Coordinates coordinates;

						/**
						 * Gets the value of the value property.
						 * 
						 * @return
						 *     possible object is
						 *     {@link String }
						 *     
						 */
						public String getValue() {
							return value;
						}

						/**
						 * Sets the value of the value property.
						 * 
						 * @param value
						 *     allowed object is
						 *     {@link String }
						 *     
						 */
						public void setValue(String value) {
							this.value = value;
						}

						/**
						 * Gets the value of the confidence property.
						 * 
						 * @return
						 *     possible object is
						 *     {@link String }
						 *     
						 */
						public Float getConfidence() {
							return confidence;
						}

						/**
						 * Sets the value of the confidence property.
						 * 
						 * @param value
						 *     allowed object is
						 *     {@link String }
						 *     
						 */
						public void setConfidence(Float value) {
							this.confidence = value;
						}

						/**
						 * Gets the value of the coordinates property.
						 * 
						 * @return
						 *     possible object is
						 *     {@link Coordinates }
						 *     
						 */
						public Coordinates getCoordinates() {
							return coordinates;
						}

						/**
						 * Sets the value of the coordinates property.
						 * 
						 * @param value
						 *     allowed object is
						 *     {@link Coordinates }
						 *     
						 */
						public void setCoordinates(Coordinates value) {
							this.coordinates = value;
						}

					}

				}

			}

		}

	}

}

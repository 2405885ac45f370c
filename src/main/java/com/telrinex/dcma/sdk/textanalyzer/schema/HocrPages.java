package com.telrinex.dcma.sdk.textanalyzer.schema;

import com.telrinex.dcma.sdk.textanalyzer.adapter.StringValueAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The HOCR pages given to the text analyzer: for each page its identifier, language, HOCR content,
 * the recognised word spans with their coordinates and the page corners. Element names and order follow
 * the HocrPages element of the batch schema (batch.xsd), so the SDK reads the batch's HOCR XML files;
 * elements the SDK does not use are skipped on reading.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "signature", "hocrPage" })
@XmlRootElement(name = "HocrPages")
public class HocrPages implements Serializable {

	// Version 100L is shared by all schema classes; changing the fields without changing it breaks
	// reading older serialized data.
	private static final long serialVersionUID = 100L;

	// Optional and written before the pages, as propOrder sets the element order on marshalling.
	@XmlElement(name = "Signature")
	protected String signature;
	// Pages are repeated HocrPage elements directly under HocrPages, with no wrapper element.
	@XmlElement(name = "HocrPage", required = true)
	protected List<HocrPages.HocrPage> hocrPage;

	/**
	 * Gets the value of the signature property, the signature of the plugin that generated the HOCR.
	 * 
	 * @return {@link String}
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * Sets the value of the signature property.
	 * 
	 * @param value {@link String}
	 */
	public void setSignature(String value) {
		this.signature = value;
	}

	/**
	 * Gets the value of the hocrPage property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * 
	 * @return {@link List} of {@link HocrPages.HocrPage}
	 */
	public List<HocrPages.HocrPage> getHocrPage() {
		// Never returns null; pages added to the returned list are marshalled.
		if (hocrPage == null) {
			hocrPage = new ArrayList<HocrPages.HocrPage>();
		}
		return this.hocrPage;
	}

	/**
	 * One HOCR page.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "pageID", "languageCode", "hocrContent", "spans", "corners" })
	public static class HocrPage implements Serializable {

		private static final long serialVersionUID = 100L;

		// Field access: JAXB fills these fields directly, so the setters do not run while reading.
		@XmlElement(name = "PageID", required = true)
		protected String pageID;
		@XmlElement(name = "LanguageCode")
		protected String languageCode;
		// HOCR content is read and written through StringValueAdapter in both directions.
		@XmlElement(name = "HocrContent")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String hocrContent;
		// Unlike the list getters, getSpans and getCorners return null when the page has no such
		// element; callers must check.
		@XmlElement(name = "Spans")
		protected HocrPages.HocrPage.Spans spans;
		@XmlElement(name = "Corners")
		protected HocrPages.HocrPage.Corners corners;

		/**
		 * Gets the value of the pageID property.
		 * 
		 * @return {@link String}
		 */
		public String getPageID() {
			return pageID;
		}

		/**
		 * Sets the value of the pageID property.
		 * 
		 * @param value {@link String}
		 */
		public void setPageID(String value) {
			this.pageID = value;
		}

		/**
		 * Gets the value of the languageCode property.
		 * 
		 * @return {@link String}
		 */
		public String getLanguageCode() {
			return languageCode;
		}

		/**
		 * Sets the value of the languageCode property.
		 * 
		 * @param value {@link String}
		 */
		public void setLanguageCode(String value) {
			this.languageCode = value;
		}

		/**
		 * Gets the value of the hocrContent property.
		 * 
		 * @return {@link String}
		 */
		public String getHocrContent() {
			return hocrContent;
		}

		/**
		 * Sets the value of the hocrContent property.
		 * 
		 * @param value {@link String}
		 */
		public void setHocrContent(String value) {
			this.hocrContent = value;
		}

		/**
		 * Gets the value of the corners property.
		 * 
		 * @return {@link HocrPages.HocrPage.Corners}
		 */
		public HocrPages.HocrPage.Corners getCorners() {
			return corners;
		}

		/**
		 * Sets the value of the corners property.
		 * 
		 * @param value {@link HocrPages.HocrPage.Corners}
		 */
		public void setCorners(HocrPages.HocrPage.Corners value) {
			this.corners = value;
		}

		/**
		 * Gets the value of the spans property.
		 * 
		 * @return {@link HocrPages.HocrPage.Spans}
		 */
		public HocrPages.HocrPage.Spans getSpans() {
			return spans;
		}

		/**
		 * Sets the value of the spans property.
		 * 
		 * @param value {@link HocrPages.HocrPage.Spans}
		 */
		public void setSpans(HocrPages.HocrPage.Spans value) {
			this.spans = value;
		}

		/**
		 * The corner points of the page.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "corner" })
		public static class Corners implements Serializable {

			private static final long serialVersionUID = 100L;

			// A Corners element with no Corner elements leaves this null until the getter is first
			// called.
			@XmlElement(name = "Corner")
			protected List<HocrPages.HocrPage.Corners.Corner> corner;

			/**
			 * Gets the value of the corner property, a reference to the live list.
			 * 
			 * @return {@link List} of {@link HocrPages.HocrPage.Corners.Corner}
			 */
			public List<HocrPages.HocrPage.Corners.Corner> getCorner() {
				// Never returns null; corners added to the returned list are marshalled.
				if (corner == null) {
					corner = new ArrayList<HocrPages.HocrPage.Corners.Corner>();
				}
				return this.corner;
			}

			/**
			 * One corner point; the coordinates are kept as text.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "x", "y" })
			public static class Corner implements Serializable {

				private static final long serialVersionUID = 100L;

				// Coordinates are strings as read; nothing here checks that they are numbers, so
				// callers must parse them and handle bad text.
				@XmlElement(name = "X", required = true)
				protected String x;
				@XmlElement(name = "Y", required = true)
				protected String y;

				/**
				 * Gets the value of the x property.
				 * 
				 * @return {@link String}
				 */
				public String getX() {
					return x;
				}

				/**
				 * Sets the value of the x property.
				 * 
				 * @param value {@link String}
				 */
				public void setX(String value) {
					this.x = value;
				}

				/**
				 * Gets the value of the y property.
				 * 
				 * @return {@link String}
				 */
				public String getY() {
					return y;
				}

				/**
				 * Sets the value of the y property.
				 * 
				 * @param value {@link String}
				 */
				public void setY(String value) {
					this.y = value;
				}
			}
		}

		/**
		 * The word spans of the page.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "span" })
		public static class Spans implements Serializable {

			private static final long serialVersionUID = 100L;

			@XmlElement(name = "Span")
			protected List<HocrPages.HocrPage.Spans.Span> span;

			/**
			 * Gets the value of the span property, a reference to the live list.
			 * 
			 * @return {@link List} of {@link HocrPages.HocrPage.Spans.Span}
			 */
			public List<HocrPages.HocrPage.Spans.Span> getSpan() {
				// Never returns null; spans added to the returned list are marshalled.
				if (span == null) {
					span = new ArrayList<HocrPages.HocrPage.Spans.Span>();
				}
				return this.span;
			}

			/**
			 * One recognised word with its coordinates.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "value", "coordinates" })
			public static class Span implements Serializable {

				private static final long serialVersionUID = 100L;

				// The value is read and written through StringValueAdapter in both directions.
				@XmlElement(name = "Value", required = true)
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected String value;
				// Marked required, yet nothing here checks it, so a span read from XML may still
				// hold null coordinates.
				@XmlElement(name = "Coordinates", required = true)
				protected Coordinates coordinates;

				/**
				 * Gets the value of the value property.
				 * 
				 * @return {@link String}
				 */
				public String getValue() {
					return value;
				}

				/**
				 * Sets the value of the value property.
				 * 
				 * @param value {@link String}
				 */
				public void setValue(String value) {
					this.value = value;
				}

				/**
				 * Gets the value of the coordinates property.
				 * 
				 * @return {@link Coordinates}
				 */
				public Coordinates getCoordinates() {
					return coordinates;
				}

				/**
				 * Sets the value of the coordinates property.
				 * 
				 * @param value {@link Coordinates}
				 */
				public void setCoordinates(Coordinates value) {
					this.coordinates = value;
				}
			}
		}
	}
}

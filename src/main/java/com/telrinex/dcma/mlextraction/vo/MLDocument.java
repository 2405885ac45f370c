/*
 * Carries one document's machine-learning extraction data: an identifier, its document-level
 * fields and the names of its HOCR files. Each MLDocLevelField pairs a field name and synonym key
 * with an extracted value, page id, confidence and an optional MLFieldCoordinates box. Nothing
 * here validates or computes anything; callers fill objects through the constructors and setters
 * and read them back. The classes are Serializable, so the nested field and coordinate objects
 * travel with the document when it is serialized.
 */
package com.telrinex.dcma.mlextraction.vo;

import java.io.Serializable;
import java.util.List;

public class MLDocument implements Serializable {

	private static final long serialVersionUID = 100L;

	private String identifier;

	private List<MLDocLevelField> docLevelFields;

	private List<String> hocrFileNames;
	
	public MLDocument() {
		
	}
	
	/**
	 * Keeps the given list references as passed without copying them, so later changes the caller
	 * makes to those lists show through this document.
	 */
	public MLDocument(final String identifier, final List<MLDocLevelField> docLevelFields, final List<String> hocrFileNames) {
		this.identifier = identifier;
		this.docLevelFields = docLevelFields;
		this.hocrFileNames = hocrFileNames;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public List<MLDocLevelField> getDocLevelFields() {
		return docLevelFields;
	}

	public void setDocLevelFields(List<MLDocLevelField> docLevelFields) {
		this.docLevelFields = docLevelFields;
	}

	public List<String> getHocrFileNames() {
		return hocrFileNames;
	}

	public void setHocrFileNames(List<String> hocrFileNames) {
		this.hocrFileNames = hocrFileNames;
	}

	/**
	 * One extracted field of a document. The no-argument constructor leaves every property null,
	 * so callers reading value, coordinates, pageId or confidence must allow for null until the
	 * matching setter runs.
	 */
	public static class MLDocLevelField implements Serializable {

		private static final long serialVersionUID = 100L;

		private String name;

		private String synonymKey;

		private String value;

		private MLFieldCoordinates coordinates;

		private String pageId;
		
		/**
		 * Boxed Float rather than float, so "no confidence set" stays null instead of reading as
		 * 0.0.
		 */
		private Float confidence;
		
		public MLDocLevelField () {
			
		}
		
		/**
		 * Sets only name and synonymKey; value, coordinates, pageId and confidence remain null.
		 */
		public MLDocLevelField (final String name, final String synonymKey) {
			this.name = name;
			this.synonymKey = synonymKey;
		}
		
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSynonymKey() {
			return synonymKey;
		}

		public void setSynonymKey(String synonymKey) {
			this.synonymKey = synonymKey;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public MLFieldCoordinates getCoordinates() {
			return coordinates;
		}

		public void setCoordinates(MLFieldCoordinates coordinates) {
			this.coordinates = coordinates;
		}

		public String getPageId() {
			return pageId;
		}

		public void setPageId(String pageId) {
			this.pageId = pageId;
		}
		
		public Float getConfidence() {
			return confidence;
		}

		public void setConfidence(Float confidence) {
			this.confidence = confidence;
		}



		/**
		 * A box given by two corner points (x0, y0) and (x1, y1) as long values. There is no
		 * no-argument constructor, so all four values must be supplied up front.
		 */
		public static class MLFieldCoordinates implements Serializable {

			private static final long serialVersionUID = 100L;

			private long x0;

			private long y0;

			private long x1;

			private long y1;

			public MLFieldCoordinates(long x0, long y0, long x1, long y1) {
				super();
				this.x0 = x0;
				this.y0 = y0;
				this.x1 = x1;
				this.y1 = y1;
			}
			
			public long getX0() {
				return x0;
			}

			public void setX0(long x0) {
				this.x0 = x0;
			}

			public long getY0() {
				return y0;
			}

			public void setY0(long y0) {
				this.y0 = y0;
			}

			public long getX1() {
				return x1;
			}

			public void setX1(long x1) {
				this.x1 = x1;
			}

			public long getY1() {
				return y1;
			}

			public void setY1(long y1) {
				this.y1 = y1;
			}

		}

	}

}

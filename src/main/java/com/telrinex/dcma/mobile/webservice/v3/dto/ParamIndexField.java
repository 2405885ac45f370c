/*
 * Holds the parameters of an index-field update request as a plain bean. Every property has a
 * getter and a setter, and the API positions run from 0 to 22. Annotations declare size and range
 * limits. Four String fields must name a constant of a given enum, while empty values are declared
 * ignorable. Every non-String property is boxed, so null stands for a value the caller did not
 * send. A static initializer fills eight public message constants once, when the class loads.
 */
package com.telrinex.dcma.mobile.webservice.v3.dto;

import com.telrinex.dcma.batch.annotation.BoundedRangeFloat;
import com.telrinex.dcma.batch.annotation.EnumType;
import com.telrinex.dcma.batch.annotation.NotBlank;
import com.telrinex.dcma.core.common.BarcodeReaderType;
import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.core.common.ValidationOperator;
import com.telrinex.dcma.core.common.WidgetType;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

public class ParamIndexField {

	/**
	 * These constants are public, unlike the private ones in the document-type bean, so other
	 * classes can read them.
	 */
	public static final String NAME_OF_INDEX_FIELD_TO_BE_UPDATED_CANNOT_BE_EMPTY;

	public static final String DESCRIPTION_TOO_LONG;

	public static final String PATTERN_TOO_LONG;

	public static final String DATA_TYPE_INCORRECT;

	public static final String FIELD_TYPE_INCORRECT;

	public static final String BARCODE_INCORRECT;

	public static final String VALIDATION_OPERATOR_INCORRECT;

	public static final String CONFIDENCE_RANGE_INCORRECT;

	/**
	 * Only this property is marked required, both here and on its getter.
	 */
	@ApiModelProperty(value = "Name of index field", required = true, position = 0)
	@NotBlank(message = "Name of index field to be updated cannot be empty")
	private String name;

	@ApiModelProperty(value = "Description", position = 1)
	@Size(max = 255, message = "Size of 'description' can be of maximum 255 chars")
	private String description;

	/**
	 * The value is held as a String and checked against DataType's constants. ignoreIfEmpty = true
	 * asks the check to skip empty input, so omitting it is allowed, but a name that matches no
	 * constant fails.
	 */
	@ApiModelProperty(value = "Data Type", position = 2)
	@EnumType(enumType = DataType.class, ignoreIfEmpty = true, message = "Value of 'dataType' is incorrect")
	private String dataType;

	@ApiModelProperty(value = "Pattern", position = 3)
	@Size(max = 700, message = "Size of 'pattern' can be of maximum 700 chars")
	private String pattern;

	/**
	 * This is a boxed Float, so an omitted threshold stays null instead of becoming 0.0. A value
	 * that is given is declared to lie between 0 and 100.
	 */
	@ApiModelProperty(value = "OCR Confidence Threshold", position = 4)
	@BoundedRangeFloat(lowerRange = 0, upperRange = 100, message = "Value of 'ocrConfidenceThreshold' can be between 0-100")
	private Float ocrConfidenceThreshold;

	/**
	 * Like dataType, this is checked by name, against WidgetType's constants.
	 */
	@ApiModelProperty(value = "Field Type", position = 5)
	@EnumType(enumType = WidgetType.class, ignoreIfEmpty = true, message = "Value of 'fieldType' is incorrect")
	private String fieldType;

	/**
	 * category, fieldOrderNumber, sampleValue and fieldOptionValueList carry no constraint, so any
	 * value, including null, is stored unchecked.
	 */
	@ApiModelProperty(value = "Category", position = 6)
	private String category;

	@ApiModelProperty(value = "Field Order", position = 7)
	private Integer fieldOrderNumber;

	@ApiModelProperty(value = "Sample Value", position = 8)
	private String sampleValue;

	@ApiModelProperty(value = "Field Option Values List", position = 9)
	private String fieldOptionValueList;

	/**
	 * The value is checked by name against BarcodeReaderType's constants, and empty input is
	 * skipped.
	 */
	@ApiModelProperty(value = "Barcode", position = 10)
	@EnumType(enumType = BarcodeReaderType.class, ignoreIfEmpty = true, message = "Value of 'barcodeType' is incorrect")
	private String barcodeType;

	@ApiModelProperty(value = "ML Field Mapping", position = 11)
	private String mlFieldMapping;

	/**
	 * The value is checked by name against ValidationOperator's constants, and empty input is
	 * skipped.
	 */
	@ApiModelProperty(value = "Validation Operator", position = 12)
	@EnumType(enumType = ValidationOperator.class, ignoreIfEmpty = true, message = "Value of 'validationOperator' is incorrect")
	private String validationOperator;

	/**
	 * The two default-value properties and mlFieldMapping are unconstrained strings.
	 */
	@ApiModelProperty(value = "Default Value Batch Class Field", position = 13)
	private String defaultValueBatchClassField;

	@ApiModelProperty(value = "Default Value", position = 14)
	private String defaultValue;

	/**
	 * From here on the flags are Boolean rather than boolean, so null, true and false are three
	 * distinct states for a caller to send.
	 */
	@ApiModelProperty(value = "Hidden", position = 15)
	private Boolean hidden;

	@ApiModelProperty(value = "Force Review", position = 16)
	private Boolean forceReview;

	@ApiModelProperty(value = "Field Value Change Script", position = 17)
	private Boolean fieldValueChangeScript;

	@ApiModelProperty(value = "Read Only", position = 18)
	private Boolean readOnly;

	@ApiModelProperty(value = "Apply to All", position = 19)
	private Boolean applyToAll;

	@ApiModelProperty(value = "Force Review (Alternate Values)", position = 20)
	private Boolean forceReviewForAlternateValues;

	/**
	 * The two transact properties are unconstrained strings.
	 */
	@ApiModelProperty(value = "Transact Field Key", position = 21)
	private String transactFieldKey;

	@ApiModelProperty(value = "Transact Field Name", position = 22)
	private String transactFieldName;

	// Decodes the constant strings: each chunk is prefixed by its length and XOR-encoded.
	static {
		// The array has one slot for each of the eight message constants, and count indexes the
		// next free slot.
		String[] decoded = new String[8];
		int count = 0;
		String encoded = "";
		int length = encoded.length();
		int chunkLength = '*';
		// Starting at -1 lets the loop's first increment place the first chunk at index 0. Only
		// later chunks are preceded by a length character.
		int position = -1;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			for (int charIndex = 0; charIndex < chars.length; charIndex++) {
				int key;
				// The key depends only on the character's index within its chunk modulo 7, so it
				// resets at the start of every chunk.
				switch (charIndex % 7) {
					case 0:
						key = 18;
						break;
					case 1:
						key = 74;
						break;
					case 2:
						key = 62;
						break;
					case 3:
						key = 74;
						break;
					case 4:
						key = 72;
						break;
					case 5:
						key = 28;
						break;
					default:
						key = 53;
						break;
				}
				chars[charIndex] = (char) (chars[charIndex] ^ key);
			}
			// The decoded text is interned, so equal strings share one instance.
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			// While characters remain, the character just past the chunk gives the next chunk's
			// length, and the next pass's increment steps over it.
			if (position < length) {
				chunkLength = encoded.charAt(position);
			} else if (!secondPart) {
				secondPart = true;
				encoded = "";
				length = encoded.length();
				chunkLength = '#';
				position = -1;
			} else {
				break;
			}
		}
		// Slots follow decode order, so these assignments map slots to constants by index rather
		// than by declaration order.
		DESCRIPTION_TOO_LONG = decoded[5];
		DATA_TYPE_INCORRECT = decoded[1];
		CONFIDENCE_RANGE_INCORRECT = decoded[3];
		BARCODE_INCORRECT = decoded[6];
		VALIDATION_OPERATOR_INCORRECT = decoded[0];
		NAME_OF_INDEX_FIELD_TO_BE_UPDATED_CANNOT_BE_EMPTY = decoded[7];
		PATTERN_TOO_LONG = decoded[2];
		FIELD_TYPE_INCORRECT = decoded[4];
	}

	/**
	 * The required flag is repeated on the getter, so the API model marks name as required whether
	 * it is read from the field or from the accessor.
	 */
	@ApiModelProperty(required = true)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public Float getOcrConfidenceThreshold() {
		return ocrConfidenceThreshold;
	}

	public void setOcrConfidenceThreshold(Float ocrConfidenceThreshold) {
		this.ocrConfidenceThreshold = ocrConfidenceThreshold;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Integer getFieldOrderNumber() {
		return fieldOrderNumber;
	}

	public void setFieldOrderNumber(Integer fieldOrderNumber) {
		this.fieldOrderNumber = fieldOrderNumber;
	}

	public String getSampleValue() {
		return sampleValue;
	}

	public void setSampleValue(String sampleValue) {
		this.sampleValue = sampleValue;
	}

	public String getFieldOptionValueList() {
		return fieldOptionValueList;
	}

	public void setFieldOptionValueList(String fieldOptionValueList) {
		this.fieldOptionValueList = fieldOptionValueList;
	}

	public String getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}

	public String getMlFieldMapping() {
		return mlFieldMapping;
	}

	public void setMlFieldMapping(String mlFieldMapping) {
		this.mlFieldMapping = mlFieldMapping;
	}

	public String getValidationOperator() {
		return validationOperator;
	}

	public void setValidationOperator(String validationOperator) {
		this.validationOperator = validationOperator;
	}

	public String getDefaultValueBatchClassField() {
		return defaultValueBatchClassField;
	}

	public void setDefaultValueBatchClassField(String defaultValueBatchClassField) {
		this.defaultValueBatchClassField = defaultValueBatchClassField;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Boolean getHidden() {
		return hidden;
	}

	public void setHidden(Boolean hidden) {
		this.hidden = hidden;
	}

	public Boolean getForceReview() {
		return forceReview;
	}

	public void setForceReview(Boolean forceReview) {
		this.forceReview = forceReview;
	}

	public Boolean getFieldValueChangeScript() {
		return fieldValueChangeScript;
	}

	public void setFieldValueChangeScript(Boolean fieldValueChangeScript) {
		this.fieldValueChangeScript = fieldValueChangeScript;
	}

	public Boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(Boolean readOnly) {
		this.readOnly = readOnly;
	}

	public Boolean getApplyToAll() {
		return applyToAll;
	}

	public void setApplyToAll(Boolean applyToAll) {
		this.applyToAll = applyToAll;
	}

	public Boolean getForceReviewForAlternateValues() {
		return forceReviewForAlternateValues;
	}

	public void setForceReviewForAlternateValues(Boolean forceReviewForAlternateValues) {
		this.forceReviewForAlternateValues = forceReviewForAlternateValues;
	}

	public String getTransactFieldKey() {
		return transactFieldKey;
	}

	public void setTransactFieldKey(String transactFieldKey) {
		this.transactFieldKey = transactFieldKey;
	}

	public String getTransactFieldName() {
		return transactFieldName;
	}

	public void setTransactFieldName(String transactFieldName) {
		this.transactFieldName = transactFieldName;
	}
}

package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.core.common.WidgetType;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of FieldType transferred between the screens and the server.
 */
public class FieldTypeDTO implements IsSerializable, Selectable {

	/**
	 * docTypeDTO.
	 */
	private DocumentTypeDTO docTypeDTO;

	/**
	 * fieldOrderNumber.
	 */
	private int fieldOrderNumber;

	/**
	 * additionalPropties.
	 */
	private List<String> additionalPropties;

	/**
	 * fieldTypeBarcodeList.
	 */
	private List<FieldTypeBarcodeDTO> fieldTypeBarcodeList;

	/**
	 * formatExtractionDTOs.
	 */
	private List<FormatExtractionDTO> formatExtractionDTOs;

	/**
	 * spMetaDataMappingDTOs.
	 */
	private List<SPMetadataMappingDTO> spMetaDataMappingDTOs;

	/**
	 * kvExtractionList: the key-value extraction rules of the field.
	 */
	private List<KVExtractionDTO> kvExtractionList;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * name.
	 */
	private String name;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * fieldValueChangeScriptEnabled.
	 */
	private boolean fieldValueChangeScriptEnabled;

	/**
	 * hidden.
	 */
	private boolean hidden;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * readOnly.
	 */
	private boolean readOnly;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * stickyField.
	 */
	private boolean stickyField;

	/**
	 * dataType.
	 */
	private DataType dataType;

	/**
	 * barcodeType.
	 */
	private String barcodeType;

	/**
	 * batchClassField.
	 */
	private String batchClassField;

	/**
	 * category.
	 */
	private String category;

	/**
	 * defaultValue.
	 */
	private String defaultValue;

	/**
	 * description.
	 */
	private String description;

	/**
	 * fieldOptionValueList.
	 */
	private String fieldOptionValueList;

	/**
	 * mlField.
	 */
	private String mlField;

	/**
	 * ocrConfidenceThreshold.
	 */
	private String ocrConfidenceThreshold;

	/**
	 * pattern.
	 */
	private String pattern;

	/**
	 * regexListingSeparator.
	 */
	private String regexListingSeparator;

	/**
	 * sampleValue.
	 */
	private String sampleValue;

	/**
	 * widgetType.
	 */
	private WidgetType widgetType;

	/**
	 * sharePointMetaDataConfigured.
	 */
	private boolean sharePointMetaDataConfigured;

	/**
	 * forceReview.
	 */
	private boolean forceReview;

	/**
	 * operatorReviewRequired.
	 */
	private Boolean operatorReviewRequired;

	/**
	 * @return the docTypeDTO.
	 */
	public DocumentTypeDTO getDocTypeDTO() {
		// Plain reference to the owning document type. Nothing in this class sets it, so code that
		// adds the field to a document type must set it here too.
		return docTypeDTO;
	}

	/**
	 * @param docTypeDTO the docTypeDTO to set.
	 */
	public void setDocTypeDTO(final DocumentTypeDTO value) {
		this.docTypeDTO = value;
	}

	/**
	 * @return the fieldOrderNumber.
	 */
	public int getFieldOrderNumber() {
		return fieldOrderNumber;
	}

	/**
	 * @param fieldOrderNumber the fieldOrderNumber to set.
	 */
	public void setFieldOrderNumber(final int value) {
		this.fieldOrderNumber = value;
	}

	/**
	 * @return the additionalPropties.
	 */
	public List<String> getAdditionalPropties() {
		return additionalPropties;
	}

	/**
	 * @param additionalPropties the additionalPropties to set.
	 */
	public void setAdditionalPropties(final List<String> value) {
		this.additionalPropties = value;
	}

	/**
	 * @return the fieldTypeBarcodeList.
	 */
	public List<FieldTypeBarcodeDTO> getFieldTypeBarcodeList() {
		return fieldTypeBarcodeList;
	}

	/**
	 * @param fieldTypeBarcodeList the fieldTypeBarcodeList to set.
	 */
	public void setFieldTypeBarcodeList(final List<FieldTypeBarcodeDTO> value) {
		this.fieldTypeBarcodeList = value;
	}

	/**
	 * @return the formatExtractionDTOs.
	 */
	public List<FormatExtractionDTO> getFormatExtractionDTOs() {
		return formatExtractionDTOs;
	}

	/**
	 * @param formatExtractionDTOs the formatExtractionDTOs to set.
	 */
	public void setFormatExtractionDTOs(final List<FormatExtractionDTO> value) {
		this.formatExtractionDTOs = value;
	}

	/**
	 * @return the spMetaDataMappingDTOs.
	 */
	public List<SPMetadataMappingDTO> getSpMetaDataMappingDTOs() {
		return spMetaDataMappingDTOs;
	}

	/**
	 * @param spMetaDataMappingDTOs the spMetaDataMappingDTOs to set.
	 */
	public void setSpMetaDataMappingDTOs(final List<SPMetadataMappingDTO> value) {
		this.spMetaDataMappingDTOs = value;
	}

	/**
	 * @return the kvExtractionList.
	 */
	public List<KVExtractionDTO> getKvExtractionList() {
		// Returned as stored and may be null. Each KVExtractionDTO has its own fieldTypeDTO, which
		// this class does not update, so the caller keeps both sides in step.
		return kvExtractionList;
	}

	/**
	 * @param kvExtractionList the kvExtractionList to set.
	 */
	public void setKvExtractionList(final List<KVExtractionDTO> value) {
		this.kvExtractionList = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @return the deleted flag (bean name isDeleted).
	 */
	public Boolean getIsDeleted() {
		// Boxes the primitive field, so it never returns null.
		return isDeleted;
	}

	/**
	 * @param value the deleted flag (bean name isDeleted).
	 */
	public void setIsDeleted(final Boolean value) {
		// A null Boolean counts as false, so a missing value never throws on unboxing. setDeleted
		// writes the same field.
		this.isDeleted = null != value && value;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
	}

	/**
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set.
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the fieldValueChangeScriptEnabled.
	 */
	public boolean isFieldValueChangeScriptEnabled() {
		return fieldValueChangeScriptEnabled;
	}

	/**
	 * @param fieldValueChangeScriptEnabled the fieldValueChangeScriptEnabled to set.
	 */
	public void setFieldValueChangeScriptEnabled(final boolean value) {
		this.fieldValueChangeScriptEnabled = value;
	}

	/**
	 * @return the hidden.
	 */
	public boolean isHidden() {
		return hidden;
	}

	/**
	 * @return the hidden flag (bean name isHidden).
	 */
	public Boolean getIsHidden() {
		// Boxes the primitive field, so it never returns null.
		return hidden;
	}

	/**
	 * @param value the hidden flag (bean name isHidden).
	 */
	public void setIsHidden(final Boolean value) {
		// A null Boolean counts as false. setHidden writes the same field.
		this.hidden = null != value && value;
	}

	/**
	 * @param hidden the hidden to set.
	 */
	public void setHidden(final boolean value) {
		this.hidden = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		// Required by Selectable. A DTO made with the default constructor starts with this flag
		// false.
		return isNew;
	}

	/**
	 * @return the new flag (bean name isNew).
	 */
	public Boolean getIsNew() {
		return isNew;
	}

	/**
	 * @param value the new flag (bean name isNew).
	 */
	public void setIsNew(final Boolean value) {
		// A null Boolean counts as false instead of throwing on unboxing.
		this.isNew = null != value && value;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}

	/**
	 * @return the readOnly.
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * @param readOnly the readOnly to set.
	 */
	public void setReadOnly(final boolean value) {
		this.readOnly = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param selected the selected to set.
	 */
	@Override
	public void setSelected(final boolean value) {
		this.isSelected = value;
	}

	/**
	 * @return the stickyField.
	 */
	public boolean isStickyField() {
		return stickyField;
	}

	/**
	 * @param stickyField the stickyField to set.
	 */
	public void setStickyField(final boolean value) {
		this.stickyField = value;
	}

	/**
	 * @return the dataType.
	 */
	public DataType getDataType() {
		return dataType;
	}

	/**
	 * @param dataType the dataType to set.
	 */
	public void setDataType(final DataType value) {
		this.dataType = value;
	}

	/**
	 * @return the barcodeType.
	 */
	public String getBarcodeType() {
		return barcodeType;
	}

	/**
	 * @param barcodeType the barcodeType to set.
	 */
	public void setBarcodeType(final String value) {
		this.barcodeType = value;
	}

	/**
	 * @return the batchClassField.
	 */
	public String getBatchClassField() {
		return batchClassField;
	}

	/**
	 * @param batchClassField the batchClassField to set.
	 */
	public void setBatchClassField(final String value) {
		this.batchClassField = value;
	}

	/**
	 * @return the category.
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @param category the category to set.
	 */
	public void setCategory(final String value) {
		this.category = value;
	}

	/**
	 * @return the defaultValue.
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * @param defaultValue the defaultValue to set.
	 */
	public void setDefaultValue(final String value) {
		this.defaultValue = value;
	}

	/**
	 * @return the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set.
	 */
	public void setDescription(final String value) {
		this.description = value;
	}

	/**
	 * @return the fieldOptionValueList.
	 */
	public String getFieldOptionValueList() {
		return fieldOptionValueList;
	}

	/**
	 * @param fieldOptionValueList the fieldOptionValueList to set.
	 */
	public void setFieldOptionValueList(final String value) {
		this.fieldOptionValueList = value;
	}

	/**
	 * @return the mlField.
	 */
	public String getMlField() {
		return mlField;
	}

	/**
	 * @param mlField the mlField to set.
	 */
	public void setMlField(final String value) {
		this.mlField = value;
	}

	/**
	 * @return the ocrConfidenceThreshold.
	 */
	public String getOcrConfidenceThreshold() {
		return ocrConfidenceThreshold;
	}

	/**
	 * @param ocrConfidenceThreshold the ocrConfidenceThreshold to set.
	 */
	public void setOcrConfidenceThreshold(final String value) {
		this.ocrConfidenceThreshold = value;
	}

	/**
	 * @return the pattern.
	 */
	public String getPattern() {
		return pattern;
	}

	/**
	 * @param pattern the pattern to set.
	 */
	public void setPattern(final String value) {
		this.pattern = value;
	}

	/**
	 * @return the regexListingSeparator.
	 */
	public String getRegexListingSeparator() {
		return regexListingSeparator;
	}

	/**
	 * @param regexListingSeparator the regexListingSeparator to set.
	 */
	public void setRegexListingSeparator(final String value) {
		this.regexListingSeparator = value;
	}

	/**
	 * @return the sampleValue.
	 */
	public String getSampleValue() {
		return sampleValue;
	}

	/**
	 * @param sampleValue the sampleValue to set.
	 */
	public void setSampleValue(final String value) {
		this.sampleValue = value;
	}

	/**
	 * @return the widgetType.
	 */
	public WidgetType getWidgetType() {
		return widgetType;
	}

	/**
	 * @param widgetType the widgetType to set.
	 */
	public void setWidgetType(final WidgetType value) {
		this.widgetType = value;
	}

	/**
	 * @return the sharePointMetaDataConfigured.
	 */
	public boolean isSharePointMetaDataConfigured() {
		return sharePointMetaDataConfigured;
	}

	/**
	 * @param sharePointMetaDataConfigured the sharePointMetaDataConfigured to set.
	 */
	public void setSharePointMetaDataConfigured(final boolean value) {
		this.sharePointMetaDataConfigured = value;
	}

	/**
	 * @return the forceReview.
	 */
	public boolean isForceReview() {
		return forceReview;
	}

	/**
	 * @param forceReview the forceReview to set.
	 */
	public void setForceReview(final boolean value) {
		this.forceReview = value;
	}

	/**
	 * @return the operatorReviewRequired.
	 */
	public Boolean getOperatorReviewRequired() {
		// Unlike the other flags this field is a Boolean, so it stays null until set. Callers that
		// unbox it must check for null first.
		return operatorReviewRequired;
	}

	/**
	 * @return the operatorReviewRequired.
	 */
	public Boolean isOperatorReviewRequired() {
		// Same value as getOperatorReviewRequired, null included. The return type is Boolean, so a
		// null is passed on rather than read as false.
		return operatorReviewRequired;
	}

	/**
	 * @param operatorReviewRequired the operatorReviewRequired to set.
	 */
	public void setOperatorReviewRequired(final Boolean value) {
		this.operatorReviewRequired = value;
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the fieldTypeBarcodeList (not deleted) whose getIdentifier is the value, null if none.
	 */
	public FieldTypeBarcodeDTO getFieldBarcodeDTOByIdentifier(final String value) {
		// Linear search that stops at the first match, so with duplicate identifiers the earliest
		// entry wins. A null list or null value gives null, null entries are skipped, and the
		// deleted flag is not checked.
		FieldTypeBarcodeDTO found = null;
		if (null != fieldTypeBarcodeList && null != value) {
			for (final FieldTypeBarcodeDTO entry : fieldTypeBarcodeList) {
				// String.valueOf turns the identifier into text before comparing, so the
				// identifier does not have to be a String.
				if (null != entry && value.equals(String.valueOf(entry.getIdentifier()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the spMetaDataMappingDTOs (not deleted) whose getIdentifier is the value, null if none.
	 */
	public SPMetadataMappingDTO getSpMetaDataMappingDTOByIdentifier(final String value) {
		// Same search as for barcodes: first match wins, and a null list or value gives null.
		// Deleted entries are not skipped.
		SPMetadataMappingDTO found = null;
		if (null != spMetaDataMappingDTOs && null != value) {
			for (final SPMetadataMappingDTO entry : spMetaDataMappingDTOs) {
				if (null != entry && value.equals(String.valueOf(entry.getIdentifier()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param entry added to the spMetaDataMappingDTOs.
	 */
	public void addSpMetaDataMapping(final SPMetadataMappingDTO entry) {
		// The list is created on the first call even when entry is null, so after any call the
		// getter returns a non-null list.
		if (null == spMetaDataMappingDTOs) {
			spMetaDataMappingDTOs = new ArrayList<SPMetadataMappingDTO>();
		}
		// Null entries are dropped. Duplicates are not checked, so adding the same mapping twice
		// keeps both.
		if (null != entry) {
			spMetaDataMappingDTOs.add(entry);
		}
	}

	/**
	 * @param includeDeleted true to include the entries marked deleted.
	 * @return the spMetaDataMappingDTOs, without the deleted ones unless asked.
	 */
	public List<SPMetadataMappingDTO> getSpMetaDataMappingDTO(final boolean includeDeleted) {
		// With includeDeleted true the stored list itself is returned, not a copy. Changes made
		// through it change this DTO, and it may be null.
		List<SPMetadataMappingDTO> result = spMetaDataMappingDTOs;
		if (!includeDeleted && null != spMetaDataMappingDTOs) {
			// Filtering builds a new list sized to the full list and drops null entries as well as
			// deleted ones. The stored list is left unchanged.
			result = new ArrayList<SPMetadataMappingDTO>(spMetaDataMappingDTOs.size());
			for (final SPMetadataMappingDTO entry : spMetaDataMappingDTOs) {
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		return result;
	}
}

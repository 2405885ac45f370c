package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.telrinex.gxt.core.client.constant.DocTypeAdditionalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of DocumentType transferred between the screens and the server.
 */
public class DocumentTypeDTO implements IsSerializable, Selectable {

	/**
	 * fields.
	 */
	private List<FieldTypeDTO> fields;

	/**
	 * batchClass.
	 */
	private BatchClassDTO batchClass;

	/**
	 * sPDocTypeMapping.
	 */
	private List<SPDocumentTypeMappingDTO> sPDocTypeMapping;

	/**
	 * boxDocumentMappings.
	 */
	private List<BoxDocumentTypeMappingGridDTO> boxDocumentMappings;

	/**
	 * documentWriterDTOs.
	 */
	private List<DocumentWriterDTO> documentWriterDTOs;

	/**
	 * fieldFuzzyList.
	 */
	private List<FuzzyFieldGroupDetailsDTO> fieldFuzzyList;

	/**
	 * fuzzyDBDTO.
	 */
	private FuzzyDBDTO fuzzyDBDTO;

	/**
	 * restAPILookupGroupDTOs.
	 */
	private List<RestAPILookupGroupDTO> restAPILookupGroupDTOs;

	/**
	 * functionKeys.
	 */
	private List<FunctionKeyDTO> functionKeys;

	/**
	 * tableInfos.
	 */
	private List<TableInfoDTO> tableInfos;

	/**
	 * rspPageConfigs.
	 */
	private List<RSPPageConfigDTO> rspPageConfigs;

	/**
	 * additionalConfigs.
	 */
	private List<DocTypeAdditionalConfig> additionalConfigs;

	/**
	 * documentClassificationRoles.
	 */
	private List<String> documentClassificationRoles;

	/**
	 * documentExtractionRoles.
	 */
	private List<String> documentExtractionRoles;

	/**
	 * pageCount.
	 */
	private Integer pageCount;

	/**
	 * global.
	 */
	private boolean global;

	/**
	 * loaded.
	 */
	private boolean loaded;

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
	 * hidden.
	 */
	private boolean hidden;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * mlFuzzySwitch.
	 */
	private boolean mlFuzzySwitch;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * usePageDimension.
	 */
	private boolean usePageDimension;

	/**
	 * alternateValuesLimit.
	 */
	private Integer alternateValuesLimit;

	/**
	 * priority.
	 */
	private Integer priority;

	/**
	 * description.
	 */
	private String description;

	/**
	 * minConfidenceThreshold.
	 */
	private String minConfidenceThreshold;

	/**
	 * lastUsedImage.
	 */
	private String lastUsedImage;

	/**
	 * lineItemMatching.
	 */
	private boolean lineItemMatching;

	/**
	 * convertableDocument.
	 */
	private boolean convertableDocument;

	/**
	 * changeableDocument.
	 */
	private boolean changeableDocument;

	/**
	 * lastUsedRule.
	 */
	private String lastUsedRule;

	/**
	 * @return the fields.
	 */
	public List<FieldTypeDTO> getFields() {
		// Returns the stored list itself, deleted entries included, or null when none was set.
		// Changes to it change this DTO; getFields(false) gives a filtered copy instead.
		return fields;
	}

	/**
	 * @param fields the fields to set.
	 */
	public void setFields(final List<FieldTypeDTO> value) {
		this.fields = value;
	}

	/**
	 * @return the batchClass.
	 */
	public BatchClassDTO getBatchClass() {
		return batchClass;
	}

	/**
	 * @param batchClass the batchClass to set.
	 */
	public void setBatchClass(final BatchClassDTO value) {
		this.batchClass = value;
	}

	/**
	 * @return the sPDocTypeMapping.
	 */
	public List<SPDocumentTypeMappingDTO> getSPDocTypeMapping() {
		return sPDocTypeMapping;
	}

	/**
	 * @param sPDocTypeMapping the sPDocTypeMapping to set.
	 */
	public void setSPDocTypeMapping(final List<SPDocumentTypeMappingDTO> value) {
		this.sPDocTypeMapping = value;
	}

	/**
	 * @return the boxDocumentMappings.
	 */
	public List<BoxDocumentTypeMappingGridDTO> getBoxDocumentMappings() {
		return boxDocumentMappings;
	}

	/**
	 * @param boxDocumentMappings the boxDocumentMappings to set.
	 */
	public void setBoxDocumentMappings(final List<BoxDocumentTypeMappingGridDTO> value) {
		this.boxDocumentMappings = value;
	}

	/**
	 * @return the documentWriterDTOs.
	 */
	public List<DocumentWriterDTO> getDocumentWriterDTOs() {
		return documentWriterDTOs;
	}

	/**
	 * @param documentWriterDTOs the documentWriterDTOs to set.
	 */
	public void setDocumentWriterDTOs(final List<DocumentWriterDTO> value) {
		this.documentWriterDTOs = value;
	}

	/**
	 * @return the fieldFuzzyList.
	 */
	public List<FuzzyFieldGroupDetailsDTO> getFieldFuzzyList() {
		return fieldFuzzyList;
	}

	/**
	 * @param fieldFuzzyList the fieldFuzzyList to set.
	 */
	public void setFieldFuzzyList(final List<FuzzyFieldGroupDetailsDTO> value) {
		this.fieldFuzzyList = value;
	}

	/**
	 * @return the fuzzyDBDTO.
	 */
	public FuzzyDBDTO getFuzzyDBDTO() {
		return fuzzyDBDTO;
	}

	/**
	 * @param fuzzyDBDTO the fuzzyDBDTO to set.
	 */
	public void setFuzzyDBDTO(final FuzzyDBDTO value) {
		this.fuzzyDBDTO = value;
	}

	/**
	 * @return the restAPILookupGroupDTOs.
	 */
	public List<RestAPILookupGroupDTO> getRestAPILookupGroupDTOs() {
		return restAPILookupGroupDTOs;
	}

	/**
	 * @param restAPILookupGroupDTOs the restAPILookupGroupDTOs to set.
	 */
	public void setRestAPILookupGroupDTOs(final List<RestAPILookupGroupDTO> value) {
		this.restAPILookupGroupDTOs = value;
	}

	/**
	 * @return the functionKeys.
	 */
	public List<FunctionKeyDTO> getFunctionKeys() {
		return functionKeys;
	}

	/**
	 * @param functionKeys the functionKeys to set.
	 */
	public void setFunctionKeys(final List<FunctionKeyDTO> value) {
		this.functionKeys = value;
	}

	/**
	 * @return the tableInfos.
	 */
	public List<TableInfoDTO> getTableInfos() {
		return tableInfos;
	}

	/**
	 * @param tableInfos the tableInfos to set.
	 */
	public void setTableInfos(final List<TableInfoDTO> value) {
		this.tableInfos = value;
	}

	/**
	 * @return the rspPageConfigs.
	 */
	public List<RSPPageConfigDTO> getRspPageConfigs() {
		return rspPageConfigs;
	}

	/**
	 * @param rspPageConfigs the rspPageConfigs to set.
	 */
	public void setRspPageConfigs(final List<RSPPageConfigDTO> value) {
		this.rspPageConfigs = value;
	}

	/**
	 * @return the additionalConfigs.
	 */
	public List<DocTypeAdditionalConfig> getAdditionalConfigs() {
		return additionalConfigs;
	}

	/**
	 * @param additionalConfigs the additionalConfigs to set.
	 */
	public void setAdditionalConfigs(final List<DocTypeAdditionalConfig> value) {
		this.additionalConfigs = value;
	}

	/**
	 * @return the documentClassificationRoles.
	 */
	public List<String> getDocumentClassificationRoles() {
		return documentClassificationRoles;
	}

	/**
	 * @param documentClassificationRoles the documentClassificationRoles to set.
	 */
	public void setDocumentClassificationRoles(final List<String> value) {
		this.documentClassificationRoles = value;
	}

	/**
	 * @return the documentExtractionRoles.
	 */
	public List<String> getDocumentExtractionRoles() {
		return documentExtractionRoles;
	}

	/**
	 * @param documentExtractionRoles the documentExtractionRoles to set.
	 */
	public void setDocumentExtractionRoles(final List<String> value) {
		this.documentExtractionRoles = value;
	}

	/**
	 * @return the pageCount.
	 */
	public Integer getPageCount() {
		return pageCount;
	}

	/**
	 * @param pageCount the pageCount to set.
	 */
	public void setPageCount(final Integer value) {
		this.pageCount = value;
	}

	/**
	 * @return the global.
	 */
	public boolean isGlobal() {
		return global;
	}

	/**
	 * @param global the global to set.
	 */
	public void setGlobal(final boolean value) {
		this.global = value;
	}

	/**
	 * @return the loaded.
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * @param loaded the loaded to set.
	 */
	public void setLoaded(final boolean value) {
		this.loaded = value;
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
		// Boxes the primitive flag, so the result is never null.
		return isDeleted;
	}

	/**
	 * @param value the deleted flag (bean name isDeleted).
	 */
	public void setIsDeleted(final Boolean value) {
		// A null Boolean is taken as false, so the primitive flag never has to hold null.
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
	 * @return the hidden.
	 */
	public boolean isHidden() {
		return hidden;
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
		// Implements Selectable. getIsNew, setIsNew and setNew read and write this same field.
		return isNew;
	}

	/**
	 * @return the new flag (bean name isNew).
	 */
	public Boolean getIsNew() {
		// Boxes the primitive flag, so the result is never null.
		return isNew;
	}

	/**
	 * @param value the new flag (bean name isNew).
	 */
	public void setIsNew(final Boolean value) {
		// Same null-to-false rule as setIsDeleted: a null Boolean clears the flag.
		this.isNew = null != value && value;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}

	/**
	 * @return the mlFuzzySwitch.
	 */
	public boolean isMlFuzzySwitch() {
		return mlFuzzySwitch;
	}

	/**
	 * @param mlFuzzySwitch the mlFuzzySwitch to set.
	 */
	public void setMlFuzzySwitch(final boolean value) {
		this.mlFuzzySwitch = value;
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
	 * @return the usePageDimension.
	 */
	public boolean isUsePageDimension() {
		return usePageDimension;
	}

	/**
	 * @param usePageDimension the usePageDimension to set.
	 */
	public void setUsePageDimension(final boolean value) {
		this.usePageDimension = value;
	}

	/**
	 * @return the alternateValuesLimit.
	 */
	public Integer getAlternateValuesLimit() {
		return alternateValuesLimit;
	}

	/**
	 * @param alternateValuesLimit the alternateValuesLimit to set.
	 */
	public void setAlternateValuesLimit(final Integer value) {
		this.alternateValuesLimit = value;
	}

	/**
	 * @return the priority.
	 */
	public Integer getPriority() {
		return priority;
	}

	/**
	 * @param priority the priority to set.
	 */
	public void setPriority(final Integer value) {
		this.priority = value;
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
	 * @return the minConfidenceThreshold.
	 */
	public String getMinConfidenceThreshold() {
		return minConfidenceThreshold;
	}

	/**
	 * @param minConfidenceThreshold the minConfidenceThreshold to set.
	 */
	public void setMinConfidenceThreshold(final String value) {
		this.minConfidenceThreshold = value;
	}

	/**
	 * @return the lastUsedImage.
	 */
	public String getLastUsedImage() {
		return lastUsedImage;
	}

	/**
	 * @param lastUsedImage the lastUsedImage to set.
	 */
	public void setLastUsedImage(final String value) {
		this.lastUsedImage = value;
	}

	/**
	 * @return the lineItemMatching.
	 */
	public boolean isLineItemMatching() {
		return lineItemMatching;
	}

	/**
	 * @param lineItemMatching the lineItemMatching to set.
	 */
	public void setLineItemMatching(final boolean value) {
		this.lineItemMatching = value;
	}

	/**
	 * @return the convertableDocument.
	 */
	public boolean isConvertableDocument() {
		return convertableDocument;
	}

	/**
	 * @param convertableDocument the convertableDocument to set.
	 */
	public void setConvertableDocument(final boolean value) {
		this.convertableDocument = value;
	}

	/**
	 * @return the changeableDocument.
	 */
	public boolean isChangeableDocument() {
		return changeableDocument;
	}

	/**
	 * @param changeableDocument the changeableDocument to set.
	 */
	public void setChangeableDocument(final boolean value) {
		this.changeableDocument = value;
	}

	/**
	 * @return the lastUsedRule.
	 */
	public String getLastUsedRule() {
		return lastUsedRule;
	}

	/**
	 * @param lastUsedRule the lastUsedRule to set.
	 */
	public void setLastUsedRule(final String value) {
		this.lastUsedRule = value;
	}

	/**
	 * @param includeDeleted true to include the entries marked deleted.
	 * @return the fields, without the deleted ones unless asked.
	 */
	public List<FieldTypeDTO> getFields(final boolean includeDeleted) {
		// The stored list itself comes back when includeDeleted is true or fields is null, so the
		// result can be null. Otherwise a new list is built that drops null and deleted entries
		// and keeps the order. For example, fields [A, null, B deleted, C] gives [A, C].
		List<FieldTypeDTO> result = fields;
		if (!includeDeleted && null != fields) {
			// Sized to the full list, since at most every entry survives the filter.
			result = new ArrayList<FieldTypeDTO>(fields.size());
			for (final FieldTypeDTO entry : fields) {
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		return result;
	}

	/**
	 * @param entry added to the sPDocTypeMapping.
	 */
	public void addSpDocumentTypeMappingDTO(final SPDocumentTypeMappingDTO entry) {
		// The list is created even when the entry is null, so after any call it is non-null. No
		// check is made for duplicates.
		if (null == sPDocTypeMapping) {
			sPDocTypeMapping = new ArrayList<SPDocumentTypeMappingDTO>();
		}
		if (null != entry) {
			sPDocTypeMapping.add(entry);
		}
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the sPDocTypeMapping (not deleted) whose getIdentifier is the value, null if none.
	 */
	public SPDocumentTypeMappingDTO getSPDocTypeMappingByIdentifier(final String value) {
		SPDocumentTypeMappingDTO found = null;
		if (null != sPDocTypeMapping && null != value) {
			for (final SPDocumentTypeMappingDTO entry : sPDocTypeMapping) {
				// Compares against String.valueOf of the identifier, so a null identifier reads as
				// the text "null". The first match ends the search, and a null value or list gives
				// null.
				if (null != entry && value.equals(String.valueOf(entry.getIdentifier()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param entry removed from the sPDocTypeMapping.
	 */
	public void removeSPDocTypeDTO(final SPDocumentTypeMappingDTO entry) {
		if (null != sPDocTypeMapping) {
			// List.remove drops only the first element equal to the entry. It does nothing when
			// the entry is absent or the list was never created.
			sPDocTypeMapping.remove(entry);
		}
	}

	/**
	 * @param entry added to the documentWriterDTOs, in the place of the entry with the same identifier if there is one.
	 */
	public void addDocumentWriterDTO(final DocumentWriterDTO entry) {
		if (null == documentWriterDTOs) {
			documentWriterDTOs = new ArrayList<DocumentWriterDTO>();
		}
		if (null != entry) {
			// The loop does not stop at a match, so when several entries share the identifier, the
			// last one is replaced. For example, with identifiers [a, b, a], adding a new a
			// replaces index 2 and leaves index 0.
			int index = -1;
			for (int i = 0; i < documentWriterDTOs.size(); i++) {
				// An entry with a null identifier never matches anything, so it is always
				// appended.
				if (null != entry.getIdentifier() && null != documentWriterDTOs.get(i)
						&& entry.getIdentifier().equals(documentWriterDTOs.get(i).getIdentifier())) {
					index = i;
				}
			}
			if (index < 0) {
				documentWriterDTOs.add(entry);
			} else {
				documentWriterDTOs.set(index, entry);
			}
		}
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the fields (not deleted) whose getName is the value, null if none.
	 */
	public FieldTypeDTO getFieldTypeByName(final String value) {
		FieldTypeDTO found = null;
		if (null != fields && null != value) {
			for (final FieldTypeDTO entry : fields) {
				// Entries marked deleted are skipped, so when a deleted field and a live field
				// share a name, the live one is returned. String.valueOf makes a null name read as
				// "null".
				if (null != entry && !entry.isDeleted() && value.equals(String.valueOf(entry.getName()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param entry added to the boxDocumentMappings.
	 */
	public void addBoxDocumentMapping(final BoxDocumentTypeMappingGridDTO entry) {
		// Created on the first call, even for a null entry. No check is made for an existing
		// mapping with the same identifier.
		if (null == boxDocumentMappings) {
			boxDocumentMappings = new ArrayList<BoxDocumentTypeMappingGridDTO>();
		}
		if (null != entry) {
			boxDocumentMappings.add(entry);
		}
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the boxDocumentMappings (not deleted) whose getIdentifier is the value, null if none.
	 */
	public BoxDocumentTypeMappingGridDTO getBOXDocMappingByIdentifier(final String value) {
		BoxDocumentTypeMappingGridDTO found = null;
		if (null != boxDocumentMappings && null != value) {
			for (final BoxDocumentTypeMappingGridDTO entry : boxDocumentMappings) {
				if (null != entry && value.equals(String.valueOf(entry.getIdentifier()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param identifier identifier of the box document mapping removed.
	 */
	public void removeBOXDocMapping(final String identifier) {
		// Finds the mapping first; a non-null result means the list exists, so no separate null
		// check is needed. A null or unknown identifier leaves the list unchanged.
		final BoxDocumentTypeMappingGridDTO mapping = getBOXDocMappingByIdentifier(identifier);
		if (null != mapping) {
			boxDocumentMappings.remove(mapping);
		}
	}

	/**
	 * @param includeDeleted true to include the entries marked deleted.
	 * @return the boxDocumentMappings, without the deleted ones unless asked.
	 */
	public List<BoxDocumentTypeMappingGridDTO> getBoxDocumentMappings(final boolean includeDeleted) {
		List<BoxDocumentTypeMappingGridDTO> result = boxDocumentMappings;
		// Same rule as getFields(boolean): the stored list, possibly null, unless deleted entries
		// are to be dropped. In that case a new list without null or deleted entries is returned.
		if (!includeDeleted && null != boxDocumentMappings) {
			result = new ArrayList<BoxDocumentTypeMappingGridDTO>(boxDocumentMappings.size());
			for (final BoxDocumentTypeMappingGridDTO entry : boxDocumentMappings) {
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		return result;
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the fieldFuzzyList (not deleted) whose getIdentifier is the value, null if none.
	 */
	public FuzzyFieldGroupDetailsDTO getFieldFuzzyDetailByIdentifer(final String value) {
		FuzzyFieldGroupDetailsDTO found = null;
		if (null != fieldFuzzyList && null != value) {
			for (final FuzzyFieldGroupDetailsDTO entry : fieldFuzzyList) {
				// Matched through String.valueOf of the identifier. The first match wins, and a
				// null value or list gives null.
				if (null != entry && value.equals(String.valueOf(entry.getIdentifier()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param includeDeleted true to include the entries marked deleted.
	 * @return the restAPILookupGroupDTOs, without the deleted ones unless asked.
	 */
	public List<RestAPILookupGroupDTO> getRestAPILookupGroupDTOs(final boolean includeDeleted) {
		List<RestAPILookupGroupDTO> result = restAPILookupGroupDTOs;
		// Returned as stored when includeDeleted is true or the list is null; otherwise a filtered
		// copy in the same order.
		if (!includeDeleted && null != restAPILookupGroupDTOs) {
			result = new ArrayList<RestAPILookupGroupDTO>(restAPILookupGroupDTOs.size());
			for (final RestAPILookupGroupDTO entry : restAPILookupGroupDTOs) {
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		return result;
	}

	/**
	 * @param includeDeleted true to include the entries marked deleted.
	 * @return the functionKeys, without the deleted ones unless asked.
	 */
	public List<FunctionKeyDTO> getFunctionKeys(final boolean includeDeleted) {
		List<FunctionKeyDTO> result = functionKeys;
		// Returned as stored when includeDeleted is true or the list is null; otherwise a filtered
		// copy in the same order.
		if (!includeDeleted && null != functionKeys) {
			result = new ArrayList<FunctionKeyDTO>(functionKeys.size());
			for (final FunctionKeyDTO entry : functionKeys) {
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		return result;
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the tableInfos (not deleted) whose getName is the value, null if none.
	 */
	public TableInfoDTO getTableInfoByName(final String value) {
		TableInfoDTO found = null;
		if (null != tableInfos && null != value) {
			for (final TableInfoDTO entry : tableInfos) {
				// Deleted tables are skipped, so the first live entry with the name is returned.
				if (null != entry && !entry.isDeleted() && value.equals(String.valueOf(entry.getName()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @return the rspPageConfigs not marked deleted.
	 */
	public List<RSPPageConfigDTO> getRspPageConfigsExcludeDeleted() {
		// Always a new list, empty rather than null when rspPageConfigs was never set.
		final List<RSPPageConfigDTO> result = new ArrayList<RSPPageConfigDTO>();
		if (null != rspPageConfigs) {
			for (final RSPPageConfigDTO entry : rspPageConfigs) {
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		return result;
	}

	/**
	 * @param entry added to the rspPageConfigs.
	 */
	public void addRspPageConfigs(final RSPPageConfigDTO entry) {
		// Created on the first call, even for a null entry; entries are appended without a
		// duplicate check.
		if (null == rspPageConfigs) {
			rspPageConfigs = new ArrayList<RSPPageConfigDTO>();
		}
		if (null != entry) {
			rspPageConfigs.add(entry);
		}
	}

	/**
	 * @param entry added to the functionKeys.
	 */
	public void addFunctionKey(final FunctionKeyDTO entry) {
		// Created on the first call, even for a null entry; entries are appended without a
		// duplicate check.
		if (null == functionKeys) {
			functionKeys = new ArrayList<FunctionKeyDTO>();
		}
		if (null != entry) {
			functionKeys.add(entry);
		}
	}

	/**
	 * @param entry added to the fieldFuzzyList.
	 */
	public void addFuzzyFieldGroupDetailDTO(final FuzzyFieldGroupDetailsDTO entry) {
		// Created on the first call, even for a null entry; entries are appended without a
		// duplicate check.
		if (null == fieldFuzzyList) {
			fieldFuzzyList = new ArrayList<FuzzyFieldGroupDetailsDTO>();
		}
		if (null != entry) {
			fieldFuzzyList.add(entry);
		}
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the functionKeys (not deleted) whose getIdentifier is the value, null if none.
	 */
	public FunctionKeyDTO getFunctionKeyByIdentifier(final String value) {
		FunctionKeyDTO found = null;
		if (null != functionKeys && null != value) {
			for (final FunctionKeyDTO entry : functionKeys) {
				// Matched through String.valueOf of the identifier; the first match wins.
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
	 * @return the first of the rspPageConfigs (not deleted) whose getIdentifier is the value, null if none.
	 */
	public RSPPageConfigDTO getRspPageConfigDtoByIdentifier(final String value) {
		RSPPageConfigDTO found = null;
		if (null != rspPageConfigs && null != value) {
			for (final RSPPageConfigDTO entry : rspPageConfigs) {
				// Matched through String.valueOf of the identifier; the first match wins.
				if (null != entry && value.equals(String.valueOf(entry.getIdentifier()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}
}

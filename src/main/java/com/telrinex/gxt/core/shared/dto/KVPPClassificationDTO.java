package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * This class has the properties of KVPPClassification.
 * 
 */
public class KVPPClassificationDTO implements IsSerializable, Selectable {

	/**
	 * String constant for closing parentheses.
	 */
	private static final String CLOSING_PARENTHESES = ")";

	/**
	 * String constant for opening parentheses.
	 */
	private static final String OPENING_PARENTHESES = "(";

	/**
	 * String constant representing the separator.
	 */
	private static final String SEPARATOR = " OR ";

	/**
	 * Contains the KVPPClassification identifier.
	 */
	private long identifier;

	/**
	 * Stores the selected value in View.
	 */
	private boolean isSelected;

	/**
	 * Boolean value which check if add new row operation is performed on a KVPPClassification.
	 */
	private boolean isNew;

	/**
	 * Boolean value which check if delete row operation is performed on a KVPPClassification.
	 */
	private boolean isDeleted;

	/**
	 * Contains the type of document.
	 */
	private String documentType;

	/**
	 * Boolean value to check if current document type is multi page enabled.
	 */
	private boolean isMultiPageDocument;

	/**
	 * Contains the values of first page rules.
	 */
	private List<KVPPFirstPageRulesDTO> kvppFirstPageRulesDTOs;

	/**
	 * Contains the values of last page rules.
	 */
	private List<KVPPLastPageRulesDTO> kvppLastPageRulesDTOs;

	/**
	 * Contains the value of {@link BatchClassKVProcessConfigDTO}.
	 */
	private BatchClassKVProcessConfigDTO batchClassKVProcessConfigDTO;

	/**
	 * This method returns isSelected value for KVPPClassificationDTO
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * This method sets isSelected value for KVPPClassificationDTO
	 * 
	 * @param isSelected boolean
	 */
	@Override
	public void setSelected(final boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * This method returns isNew value for KVPPClassificationDTO
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * This method retuns isDeleted value for KVPPClassificationDTO.
	 * 
	 * @return boolean
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * This method sets isDeleted value for KVPPClassificationDTO.
	 * 
	 * @param isDeleted boolean
	 */
	public void setDeleted(final boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * This method sets isNew value for KVPPClassificationDTO
	 * 
	 * @param isNew boolean
	 */
	public void setNew(final boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * This method returns identifier value for KVPPClassificationDTO.
	 * 
	 * @return long
	 */
	public long getIdentifier() {
		return identifier;
	}

	/**
	 * This method sets identifier for KVPPClassificationDTO.
	 * 
	 * @param identifier long
	 */
	public void setIdentifier(final long identifier) {
		this.identifier = identifier;
	}

	/**
	 * This method returns documentType value for KVPPClassificationDTO.
	 * 
	 * @return String
	 */
	public String getDocumentType() {
		return documentType;
	}

	/**
	 * This method sets documentType value for KVPPClassificationDTO.
	 * 
	 * @param documentType String
	 */
	public void setDocumentType(final String documentType) {
		this.documentType = documentType;
	}

	/**
	 * This method retuns isMultiPageDocument value for KVPPClassificationDTO.
	 * 
	 * @return boolean
	 */
	public boolean isMultiPageDocument() {
		return isMultiPageDocument;
	}

	/**
	 * This method sets isMultiPageDocument value for KVPPClassificationDTO.
	 * 
	 * @param isMultiPageDocument boolean
	 */
	public void setMultiPageDocument(final boolean isMultiPageDocument) {
		this.isMultiPageDocument = isMultiPageDocument;
	}

	/**
	 * This method returns value of {@link BatchClassKVProcessConfigDTO}.
	 * 
	 * @return BatchClassKVProcessConfigDTO
	 */
	public BatchClassKVProcessConfigDTO getBatchClassKVProcessConfigDTO() {
		return batchClassKVProcessConfigDTO;
	}

	/**
	 * This method sets value of {@link BatchClassKVProcessConfigDTO}.
	 * 
	 * @param batchClassKVProcessConfigDTO batchClassKVProcessConfigDTO
	 */
	public void setBatchClassKVProcessConfigDTO(final BatchClassKVProcessConfigDTO batchClassKVProcessConfigDTO) {
		this.batchClassKVProcessConfigDTO = batchClassKVProcessConfigDTO;
	}

	/**
	 * This method returns value of {@link KVPPFirstPageRulesDTO}.
	 * 
	 * @return List<KVPPFirstPageRulesDTO>
	 */
	public List<KVPPFirstPageRulesDTO> getKvppFirstPageRulesDTOs() {
		// Deleted rules are left out. Use the boolean overload to see every stored rule.
		return getKvppFirstPageRulesDTOs(false);
	}

	/**
	 * This method returns value of {@link KVPPFirstPageRulesDTO}.
	 * 
	 *@param includeDeleted boolean
	 * @return List<KVPPFirstPageRulesDTO>
	 */
	public List<KVPPFirstPageRulesDTO> getKvppFirstPageRulesDTOs(final boolean includeDeleted) {
		List<KVPPFirstPageRulesDTO> kvppFirstPageRulesDTOs = new ArrayList<KVPPFirstPageRulesDTO>();
		if (this.kvppFirstPageRulesDTOs != null) {
			if (!includeDeleted) {
				for (KVPPFirstPageRulesDTO kvppFirstPageRule : this.kvppFirstPageRulesDTOs) {
					if (!kvppFirstPageRule.isDeleted()) {
						kvppFirstPageRulesDTOs.add(kvppFirstPageRule);
					}
				}
			} else {
				kvppFirstPageRulesDTOs.addAll(this.kvppFirstPageRulesDTOs);
			}
		}
		return kvppFirstPageRulesDTOs;
	}

	/**
	 * This method sets value of {@link KVPPFirstPageRulesDTO}.
	 * 
	 * @param kvppFirstPageRulesDTOs List<KVPPFirstPageRulesDTO>
	 */
	public void setKvppFirstPageRulesDTOs(final List<KVPPFirstPageRulesDTO> kvppFirstPageRulesDTOs) {
		this.kvppFirstPageRulesDTOs = kvppFirstPageRulesDTOs;
	}

	/**
	 * This method returns value of {@link KVPPLastPageRulesDTO}.
	 * 
	 * @return List<KVPPLastPageRulesDTO>
	 */
	public List<KVPPLastPageRulesDTO> getKvppLastPageRulesDTOs() {
		return getKvppLastPageRulesDTOs(false);
	}

	/**
	 * This method returns value of {@link KVPPLastPageRulesDTO}.
	 * 
	 *@param includeDeleted boolean
	 * @return List<KVPPLastPageRulesDTO>
	 */
	public List<KVPPLastPageRulesDTO> getKvppLastPageRulesDTOs(final boolean includeDeleted) {
		List<KVPPLastPageRulesDTO> kvppLastPageRulesDTOs = new ArrayList<KVPPLastPageRulesDTO>();
		if (this.kvppLastPageRulesDTOs != null) {
			if (!includeDeleted) {
				for (KVPPLastPageRulesDTO kvppLastPageRule : this.kvppLastPageRulesDTOs) {
					if (!kvppLastPageRule.isDeleted()) {
						kvppLastPageRulesDTOs.add(kvppLastPageRule);
					}
				}
			} else {
				kvppLastPageRulesDTOs.addAll(this.kvppLastPageRulesDTOs);
			}
		}
		return kvppLastPageRulesDTOs;
	}

	/**
	 * This method sets value of {@link KVPPLastPageRulesDTO}.
	 * 
	 * @param kvppLastPageRulesDTOs List<KVPPLastPageRulesDTO>
	 */
	public void setKvppLastPageRulesDTOs(final List<KVPPLastPageRulesDTO> kvppLastPageRulesDTOs) {
		this.kvppLastPageRulesDTOs = kvppLastPageRulesDTOs;
	}

	/**
	 * This method returns string value for the KVPP first page rules DTOs associated to this kvpp classification DTO.
	 * 
	 * @return String
	 */
	public String getKvppFirstPageRuleDTOsValue() {
		// Builds an OR expression from the first-page rules that are both enabled and not deleted.
		// For example, enabled rules "a" and "b" give "(a) OR (b)". If no rule qualifies, the
		// result is an empty string.
		StringBuilder kvppFirstPageRulesDTOValue = new StringBuilder();
		if (!CollectionUtil.isEmpty(kvppFirstPageRulesDTOs)) {
			for (final KVPPFirstPageRulesDTO kvppFirstPageRulesDTO : kvppFirstPageRulesDTOs) {
				if (kvppFirstPageRulesDTO.isEnabled()) {
					if(!kvppFirstPageRulesDTO.isDeleted()) {
						kvppFirstPageRulesDTOValue.append(OPENING_PARENTHESES).append(kvppFirstPageRulesDTO.getRuleExpression()).append(
								CLOSING_PARENTHESES).append(SEPARATOR);
					}
				}
			}
		}
		String value = kvppFirstPageRulesDTOValue.toString();
		// This length is only subtracted once the value is known to end with SEPARATOR, so the
		// substring cannot start at a negative index.
		int patternLength = SEPARATOR.length();
		// strip the trailing separator, if any rule was appended
		if (value.endsWith(SEPARATOR)) {
			value = value.substring(0, value.length() - patternLength).trim();
		}
		return value;
	}

	/**
	 * This method adds value of {@link KVPPFirstPageRulesDTO}.
	 * 
	 * @param kvppFirstPageRulesDTO KVPPFirstPageRulesDTO
	 */
	public void addKVPPFirstPageRulesDTO(final KVPPFirstPageRulesDTO kvppFirstPageRulesDTO) {
		// Creates the list on first add because the field may still be null.
		if (kvppFirstPageRulesDTOs == null) {
			kvppFirstPageRulesDTOs = new ArrayList<KVPPFirstPageRulesDTO>();
		}
		kvppFirstPageRulesDTOs.add(kvppFirstPageRulesDTO);
	}

	/**
	 * This method removes value of {@link KVPPFirstPageRulesDTO}.
	 * 
	 * @param kvppFirstPageRulesDTO KVPPFirstPageRulesDTO
	 */
	public void removeKVPPFirstPageRulesDTO(final KVPPFirstPageRulesDTO kvppFirstPageRulesDTO) {
		if (kvppFirstPageRulesDTOs != null) {
			// Removal goes through the list's remove, so it depends on how the rule class defines
			// equality. Only the first match is removed. This deletes the rule outright, unlike
			// setDeleted, which only flags it.
			kvppFirstPageRulesDTOs.remove(kvppFirstPageRulesDTO);
		}
	}

	/**
	 * This method returns string value for the KVPP last page rules DTOs associated to this kvpp classification DTO.
	 * 
	 * @return String
	 */
	public String getKvppLastPageRuleDTOsValue() {
		// Same construction as the first-page value. Only rules that are both enabled and not
		// deleted appear, wrapped in parentheses and joined by " OR ". The result is an empty
		// string if none qualify.
		StringBuilder kvppLastPageRulesDTOValue = new StringBuilder();
		if (!CollectionUtil.isEmpty(kvppLastPageRulesDTOs)) {
			for (final KVPPLastPageRulesDTO kvppLastPageRulesDTO : kvppLastPageRulesDTOs) {
				if (kvppLastPageRulesDTO.isEnabled()) {
				    if(!kvppLastPageRulesDTO.isDeleted()) {
				        kvppLastPageRulesDTOValue.append(OPENING_PARENTHESES).append(kvppLastPageRulesDTO.getRuleExpression()).append(
						CLOSING_PARENTHESES).append(SEPARATOR);
				    }
				}
			}
		}
		String value = kvppLastPageRulesDTOValue.toString();
		final int patternLength = SEPARATOR.length();
		// strip the trailing separator, if any rule was appended
		if (value.endsWith(SEPARATOR)) {
			value = value.substring(0, value.length() - patternLength).trim();
		}
		return value;
	}

	/**
	 * This method adds value of {@link KVPPLastPageRulesDTO}.
	 * 
	 * @param kvppLastPageRulesDTO KVPPLastPageRulesDTO
	 */
	public void addKVPPLastPageRulesDTO(final KVPPLastPageRulesDTO kvppLastPageRulesDTO) {
		// Creates the list on first add because the field may still be null.
		if (kvppLastPageRulesDTOs == null) {
			kvppLastPageRulesDTOs = new ArrayList<KVPPLastPageRulesDTO>();
		}
		kvppLastPageRulesDTOs.add(kvppLastPageRulesDTO);
	}
	
	/**
	 * This method removes value of {@link KVPPLastPageRulesDTO}.
	 * 
	 * @param kvppLastPageRulesDTO KVPPLastPageRulesDTO
	 */
	public void removeKVPPLastPageRulesDTO(final KVPPLastPageRulesDTO kvppLastPageRulesDTO) {
		if (kvppLastPageRulesDTOs != null) {
			// Removes the first matching rule outright, unlike setDeleted, which keeps the rule in
			// the list with a flag.
			kvppLastPageRulesDTOs.remove(kvppLastPageRulesDTO);
		}
	}

}

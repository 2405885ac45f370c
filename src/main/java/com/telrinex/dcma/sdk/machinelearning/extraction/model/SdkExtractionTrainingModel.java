/*
 * Holds trained document types keyed by lower-cased name, plus one model-wide set of custom
 * parameters. Lookups lower-case the requested name, so document names match regardless of case.
 * getCustomParameters(String) builds a per-document subset of the model-wide custom blocks and
 * regexes, keeping only those whose type names the document type has learned. That subset is built
 * in two steps that share a set of names: the block pass runs first and collects regex type names
 * referenced inside kept blocks, and the regex pass then admits regexes matching either learned
 * types or those collected names.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.model;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomBlockData;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomRegexData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SdkExtractionTrainingModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, DocumentType> docTypeLearningMap;

	private CustomParameters customParameters;

	public void add(DocumentType docType) {
		if (null != docType) {
			String name = docType.getName();
			if (!StringUtil.isNullOrEmpty(name)) {
				if (null == docTypeLearningMap) {
					docTypeLearningMap = new HashMap<String, DocumentType>();
				}
				// A document type whose name differs from an existing one only by case replaces
				// it.
				docTypeLearningMap.put(name.toLowerCase(), docType);
			}
		}
	}

	/**
	 * Returns null, not an empty list, when no document types are held. Otherwise it returns a new
	 * list of the map's values.
	 */
	public List<DocumentType> getDocTypeLearning() {
		List<DocumentType> docTypeList = null;
		if (!CollectionUtil.isEmpty(docTypeLearningMap)) {
			docTypeList = new ArrayList<DocumentType>(docTypeLearningMap.values());
		}
		return docTypeList;
	}

	public DocumentType getTrainingByDocumentName(String documentName) {
		DocumentType learning = null;
		if (!StringUtil.isNullOrEmpty(documentName) && null != docTypeLearningMap) {
			learning = docTypeLearningMap.get(documentName.toLowerCase());
		}
		return learning;
	}

	public CustomParameters getCustomParameters() {
		return customParameters;
	}

	public void setCustomParameters(CustomParameters customParameters) {
		this.customParameters = customParameters;
	}

	/**
	 * Never returns null. Types learned by several document types appear once because the result
	 * is a set.
	 */
	public Collection<String> getAllLearnTypes() {
		Collection<String> allTypes = new HashSet<String>();
		if (!CollectionUtil.isEmpty(docTypeLearningMap)) {
			Collection<DocumentType> docTypeLearning = docTypeLearningMap.values();
			if (null != docTypeLearning) {
				for (DocumentType documentType : docTypeLearning) {
					if (null != documentType) {
						allTypes.addAll(documentType.getAllLearnTypes());
					}
				}
			}
		}
		return allTypes;
	}

	/**
	 * Expects the map to be set and the name to be non-null, since both are dereferenced directly.
	 * An unknown type, a type with no learned names, or a model without custom parameters all
	 * yield an empty CustomParameters.
	 */
	public CustomParameters getCustomParameters(String documentTypeName) {
		CustomParameters learnCustomParameters = new CustomParameters();
		DocumentType documentType = docTypeLearningMap.get(documentTypeName.toLowerCase());
		if (null != documentType) {
			Collection<String> learnTypeNames = documentType.getAllLearnTypes();
			if (!CollectionUtil.isEmpty(learnTypeNames)) {
				Collection<String> docTrainedCustomRegexsInCustomBlock = new HashSet<String>();
				if (null != customParameters) {
					// Must run before the regex pass, because it fills the shared name set that
					// the regex pass reads.
					learnCustomParameters.setCustomBlockDatas(populateCustomBlocks(learnTypeNames, docTrainedCustomRegexsInCustomBlock));
					learnCustomParameters.setCustomRegexDatas(populateCustomRegex(learnTypeNames, docTrainedCustomRegexsInCustomBlock));
				}
			}
		}
		return learnCustomParameters;
	}

	/**
	 * This method returns collection of CustomRegexData which has type name as part of learn type names.
	 * 
	 * @param learnTypeNames {@link Collection<String>} learn type names present for that document.
	 * @param docTrainedCustomRegexsInCustomBlock {@link Collection<String>}
	 * @return {@link Collection <CustomRegexData>}
	 */
	private Collection<CustomRegexData> populateCustomRegex(Collection<String> learnTypeNames,
			Collection<String> docTrainedCustomRegexsInCustomBlock) {

		// Stays null when the model has no custom regexes, so the caller sets null regex data.
		Collection<CustomRegexData> docTrainedCustomRegexDatas = null;
		Collection<CustomRegexData> customRegexDatas = customParameters.getCustomRegexDatas();
		if (!CollectionUtil.isEmpty(customRegexDatas)) {
			docTrainedCustomRegexDatas = new HashSet<CustomRegexData>();
			for (CustomRegexData customRegexData : customRegexDatas) {
				String typeName = customRegexData.getTypeName();
				// For example, with learn types {Invoice}, a kept "Invoice" block listing custom
				// type "Amount" with a REGEX or null type lets a regex typed "Amount" through,
				// even though "Amount" is not learned.
				if (learnTypeNames.contains(typeName) || docTrainedCustomRegexsInCustomBlock.contains(typeName)) {
					docTrainedCustomRegexDatas.add(customRegexData);
				}
			}
		}
		return docTrainedCustomRegexDatas;
	}

	/**
	 * This method returns collection of CustomBlockData which has type name as part of learn type names and collect the list of regex
	 * custom time inside the custom block.
	 * 
	 * @param learnTypeNames {@link Collection<String>} learn type names present for that document.
	 * @param docTrainedCustomRegexsInCustomBlock {@link Collection<String>}
	 * @return {@link Collection <CustomBlockData>} , {@link Collection<String>}
	 */
	private Collection<CustomBlockData> populateCustomBlocks(Collection<String> learnTypeNames,
			Collection<String> docTrainedCustomRegexsInCustomBlock) {

		Collection<CustomBlockData> docTrainedCustomBlockDatas = null;
		Collection<CustomBlockData> customBlockDatas = customParameters.getCustomBlockDatas();
		if (!CollectionUtil.isEmpty(customBlockDatas)) {
			docTrainedCustomBlockDatas = new HashSet<CustomBlockData>();
			for (CustomBlockData customBlockData : customBlockDatas) {
				if (null != customBlockData && learnTypeNames.contains(customBlockData.getTypeName())) {
					docTrainedCustomBlockDatas.add(customBlockData);
					List<ValueTypeDto> valueTypes = customBlockData.getTypeList();
					if (!CollectionUtil.isEmpty(valueTypes)) {
						for (ValueTypeDto valueTypeDto : valueTypes) {
							Type type = valueTypeDto.getType();
							// A value type with no type set is treated the same as a regex.
							if (null == type || Type.REGEX.equals(type)) {
								docTrainedCustomRegexsInCustomBlock.add(valueTypeDto.getCustomType());
							}
						}
					}
				}
			}
		}
		return docTrainedCustomBlockDatas;
	}

	/**
	 * The map is returned directly. Entries put in through the setter are found by name lookup
	 * only if their keys are lower-case.
	 */
	public Map<String, DocumentType> getDocTypeLearningMap() {
		return docTypeLearningMap;
	}

	public void setDocTypeLearningMap(Map<String, DocumentType> docTypeLearningMap) {
		this.docTypeLearningMap = docTypeLearningMap;
	}

}

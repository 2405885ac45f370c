/*
 * Bundles the inputs for a training job. The constructor turns the batch class into a lookup from
 * document type name to a map of field name to field identifier, and stores the other arguments as
 * given. The batch class itself is not kept.
 */
package com.telrinex.dcma.mlextraction.vo;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.sdk.machinelearning.extraction.vo.ExtractionPage;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.util.CollectionUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class TrainingJobParams {
	
	/**
	 * The fields are package-private, so classes in this package can read or replace them
	 * directly, bypassing the getters.
	 */
	Map<String, Map<String, String>> docFieldMap;
	Map<String, ExtractionPage> hocrMap;
	Map<String, Map<String, CustomParameters>> customsMap;
	CustomParameters customParameters;
	String folderPath;
	String machineExtraction;
	
	
	public TrainingJobParams(final BatchClass batchClass, final Map<String, ExtractionPage> hocrMap,
			final Map<String, Map<String, CustomParameters>> customsMap, final CustomParameters customParameters, final String folderPath, final String machineExtraction) {
		this.docFieldMap = buildDocFieldMap(batchClass);
		this.hocrMap = hocrMap;
		this.customsMap = customsMap;
		this.customParameters = customParameters;
		this.folderPath = folderPath;
		this.machineExtraction = machineExtraction;
	}
	
	/**
	 * Example: a document type "A" with fields F1 (identifier 7) and F2 (identifier 9) yields
	 * {A={F1=7, F2=9}}.
	 */
	private Map<String, Map<String, String>> buildDocFieldMap(
			final BatchClass batchClass) {
		
		Map<String, Map<String, String>> docFieldMap = null;
		
		// Returns null, not an empty map, when the batch class is null or has no document types.
		// Callers of getDocFieldMap must check for that.
		if (null != batchClass && !CollectionUtil.isEmpty(batchClass.getDocumentTypes())) {
			
			docFieldMap = new HashMap<>();
			for (DocumentType documentType : batchClass.getDocumentTypes()) {
				// Document types without fields get no entry at all.
				if (!CollectionUtil.isEmpty(documentType.getFieldTypes())) {
					// Collectors.toMap throws IllegalStateException if two fields in one document
					// type share a name. It throws NullPointerException if a field identifier is
					// null.
					Map<String, String> fieldMap = documentType.getFieldTypes().stream().collect(
							Collectors.toMap(FieldType::getName, FieldType::getIdentifier));
					// A later document type with the same name replaces the earlier entry.
					docFieldMap.put(documentType.getName(), fieldMap);

				}
			}
		}
		return docFieldMap;
	}

	public Map<String, Map<String, String>> getDocFieldMap() {
		return docFieldMap;
	}

	public Map<String, ExtractionPage> getHocrMap() {
		return hocrMap;
	}

	public Map<String, Map<String, CustomParameters>> getCustomsMap() {
		return customsMap;
	}

	public CustomParameters getCustomParameters() {
		return customParameters;
	}

	public String getFolderPath() {
		return folderPath;
	}

	public String getMachineExtraction() {
		return machineExtraction;
	}

}

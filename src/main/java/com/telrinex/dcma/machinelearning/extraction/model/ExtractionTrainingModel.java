package com.telrinex.dcma.machinelearning.extraction.model;

import com.telrinex.dcma.text_analyzer.vo.CustomParameters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class is a data model class used for KV Extraction Learning. This class will contain information of a document type which are
 * used during KV Extraction Processing.
 * 
 */
public class ExtractionTrainingModel implements Serializable {

	/** serialVersionUID of type long */
	private static final long serialVersionUID = 1L;

	/** docTypeLearning of type List<DocumentType>. */
	private List<DocumentType> docTypeLearning;

	private Map<String, DocumentType> docTypeLearningMap;
	
	/** Shared counter */
	public static int instanceCounter;

	private CustomParameters customParameters;
	
	/**
	 * Method to return doc type learning data object.
	 * 
	 * @return the docTypeLearning
	 */
	public List<DocumentType> getDocTypeLearning() {
		return docTypeLearning == null ? null : new ArrayList<DocumentType>(docTypeLearning);
	}

	/**
	 * Method to return custom parameters.
	 * 
	 * @return the customParameters
	 */
	public CustomParameters getCustomParameters() {
		return customParameters;
	}

	/**
	 * Method to set custom parameters.
	 * @param customParameters the customParameters to set
	 */
	public void setCustomParameters(CustomParameters customParameters) {
		this.customParameters = customParameters;
	}

	/**
	 * @return the docTypeLearningMap
	 */
	public Map<String, DocumentType> getDocTypeLearningMap() {
		return docTypeLearningMap;
	}
		
}

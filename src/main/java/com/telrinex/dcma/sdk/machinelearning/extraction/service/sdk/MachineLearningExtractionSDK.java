package com.telrinex.dcma.sdk.machinelearning.extraction.service.sdk;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.FieldData;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;

import java.util.List;

/**
 * The API exposed as SDK.
 * 
 * 
 */
public interface MachineLearningExtractionSDK {

	/**
	 * This Api will generate the Model for a field from the provided Training Set and store it in the output directory.
	 * 
	 * @param trainingSetFolderPath Path to the Training Set.
	 * @param fieldName            Field Name.
	 * @param customParameters     Field data used for the model.
	 * @param language             Language Name(Case Insensitive).
	 * @param customParams         Custom Parameters provided by User.
	 * @param modelOutputDir 	   The directory where generated model zip will be stored.
	 * @param modelName 		   The name of the field whose model is being generated 
	 * @throws MLException if any error occurs while generating the model.
	 */
	void generateModel(String trainingSetFolderPath, String fieldName, FieldData customParameters, String language, CustomParameters customParams, String modelOutputDir, String modelName) throws MLException;

	/**
	 * This Api generates the Model from the provided field data and stores it in the model storage directory.
	 * 
	 * @param trainingSetFolderPath field data used for the model
	 * @param fieldName field name
	 * @param customParams custom parameters provided by user
	 * @param language language name
	 * @param modelStorageDirectory the directory where the generated model will be stored
	 * @throws MLException if any error occurs while generating the model.
	 */
	void generateModel(FieldData trainingSetFolderPath, String fieldName, CustomParameters customParams, String language,String modelStorageDirectory) throws MLException;

	/**
	 * This Api will generate the Model for a field from the provided Training Set and store it in the output directory.
	 * 
	 * @param trainingSetFolderPath Path to the Training Set.
	 * @param fieldName            Field Name.
	 * @param customParameters     Field data used for the model.
	 * @param language             Language Name(Case Insensitive).
	 * @param customParams         Custom Parameters provided by User.
	 * @param modelOutputDir 	   The directory where generated model zip will be stored.
	 * @param modelName 		   The name of the field whose model is being generated 
	 * @param isCustomDomainPredictor whether the custom domain predictor is used.
	 * @throws MLException if any error occurs while generating the model.
	 */
	void generateModel(String trainingSetFolderPath, String fieldName, FieldData customParameters, String language, CustomParameters customParams, String modelOutputDir, String modelName, boolean isCustomDomainPredictor) throws MLException;

	/**
	 * API to generate dlfs from the provided Document.
	 * 
	 * @param documentPath
	 *            path of document
	 * @param modelFilePath
	 *            path to model zip
	 * @param fieldName
	 *            name of the field
	 * @param customKeywordArrayList
	 *            list of the custom keywords provided on the fly.
	 * @param language
	 *            language name
	 * @return List of FieldType objects containing extracted DLFs
	 * @throws MLException
	 *             if any error occurs during extraction.
	 */
	List<FieldType> extractField(String documentPath, String modelFilePath, String fieldName, List<String> customKeywordArrayList, String language) throws MLException;

	/**
	 * To return the manually added dlf instances for whom no dlf instances are created through the extraction process.
	 * 
	 * @param documentPath
	 *            - path of document
	 * @param modelFilePath
	 *            - path to model zip
	 * @param fieldName
	 *            - name of the field
	 * @return the list of the DLF instances identified as manual instances.
	 * @throws MLException
	 *             if any error occurs during extraction.
	 */
	public List<FieldType> extractField(String documentPath, String modelFilePath, String fieldName) throws MLException;

	/**
	 * API to generate dlfs from the provided Document.
	 * 
	 * @param documentPath
	 *            path of document
	 * @param modelFilePath
	 *            path to model zip
	 * @param fieldName
	 *            name of the field
	 * @param customKeywordArrayList
	 *            list of the custom keywords provided on the fly.
	 * @param configuredThreshold
	 *            configured confidence threshold
	 * @param language
	 *            language name
	 * @return List of FieldType objects containing extracted DLFs
	 * @throws MLException
	 *             if any error occurs during extraction.
	 */	
	List<FieldType> extractField(String documentPath, String modelFilePath, String fieldName, List<String> customKeywordArrayList, float configuredThreshold, String language) throws MLException;

	/**
	 * API to generate dlfs from the provided Document.
	 * 
	 * @param documentPath
	 *            path of document
	 * @param modelFilePath
	 *            path to model zip
	 * @param fieldName
	 *            name of the field
	 * @param customKeywordArrayList
	 *            list of the custom keywords provided on the fly.
	 * @param configuredThreshold
	 *            configured confidence threshold
	 * @param language
	 *            language name
	 * @param isCustomDomainPredictor
	 *            whether the custom domain predictor is used
	 * @return List of FieldType objects containing extracted DLFs
	 * @throws MLException
	 *             if any error occurs during extraction.
	 */	
	public List<FieldType> extractField(String documentPath, String modelFilePath, String fieldName, List<String> customKeywordArrayList, float configuredThreshold, String language, boolean isCustomDomainPredictor) throws MLException;

}

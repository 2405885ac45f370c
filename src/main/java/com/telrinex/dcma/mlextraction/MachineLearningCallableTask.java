/*
 * Wraps one field-extraction request as a callable task. The constructor stores the pages, the
 * field, the extractor and its settings, and call() passes them all to the extractor. The only
 * local work is copying the field's name and value into the text-analyzer schema's DocField type,
 * which is what the extractor accepts.
 */
package com.telrinex.dcma.mlextraction;

import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.core.threadpool.AbstractCallable;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.SdkExtractionTrainingModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.SdkPageExtractor;
import com.telrinex.dcma.sdk.machinelearning.extraction.vo.ExtractionPage;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.Document;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

public class MachineLearningCallableTask extends AbstractCallable<Pair<String, Document.DocumentLevelFields>> {

	/**
	 * Page extractor.
	 */
	private final SdkPageExtractor pageExtractor;
	
	/**
	 * Dictionary folder path passed to the extractor.
	 */
	private String dictionaryFolderPath;
	
	/**
	 * Training model.
	 */
	private final SdkExtractionTrainingModel trainingModel;

	/**
	 * Pages.
	 */
	List<ExtractionPage> pages;

	/**
	 * Doc field.
	 */
	DocField docField;
	
	/**
	 * Job parameters passed to the extractor, keyed by name.
	 */
	Map<String, JobParameters> jobParameters;
	
	/**
	 * Confidence threshold passed to the extractor.
	 */
	private float minConfidence;
	
	/**
	 * Whether the extractor uses the page dimension.
	 */
	private boolean usePageDimension;

	/**
	 * Stores each argument unchanged without checks, so a null value only causes trouble once
	 * call() runs; confidenceThreshold is kept as minConfidence.
	 */
	public MachineLearningCallableTask(List<ExtractionPage> pages, DocField docField, SdkPageExtractor pageExtractor,
			Map<String, JobParameters> jobParameters, String dictionaryFolderPath, float confidenceThreshold, boolean usePageDimension, final SdkExtractionTrainingModel trainingModel) {
		this.pages = pages;
		this.docField = docField;
		this.pageExtractor = pageExtractor;
		this.jobParameters = jobParameters;
		this.dictionaryFolderPath = dictionaryFolderPath;
		this.trainingModel = trainingModel;
		this.minConfidence = confidenceThreshold;
		this.usePageDimension = usePageDimension;
	}

	@Override
	public Pair<String, Document.DocumentLevelFields> call() throws MLException {
		// The batch-schema DocField and the text-analyzer DocField are different classes with the
		// same simple name, hence the fully qualified name. Only name and value are copied, so no
		// other property of docField reaches the extractor.
		com.telrinex.dcma.sdk.textanalyzer.schema.DocField sdkDocField = new com.telrinex.dcma.sdk.textanalyzer.schema.DocField();
		sdkDocField.setName(docField.getName());
		sdkDocField.setValue(docField.getValue());
		// The extractor's Pair is returned as is, and any MLException it throws propagates out of
		// call().
		return pageExtractor.extractFields(pages, sdkDocField, jobParameters, dictionaryFolderPath, trainingModel, minConfidence, usePageDimension);
	}

}

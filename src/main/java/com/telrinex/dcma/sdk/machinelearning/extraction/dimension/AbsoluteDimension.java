/*
 * Specialises the generic dimension so that training and job parameters map to a DlfConfidenceMap.
 * It adds two scoring overloads, one over a list of fields not yet extracted and one over a single
 * field, and both may throw MLException.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.dimension;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.TrainingParameters;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;

import java.io.Serializable;
import java.util.List;

public interface AbsoluteDimension extends Serializable, Dimension<DlfConfidenceMap, TrainingParameters, JobParameters>
{
	/**
	 * The implementations in this document return null, not an empty map, when the training or job
	 * parameters are null.
	 */
	DlfConfidenceMap calculateScore(TrainingParameters trainingParams, JobParameters jobParameters, List<Dlf> nonExtractedDlfs)
			throws MLException;

	DlfConfidenceMap calculateScore(TrainingParameters trainingParams, JobParameters jobParameters, Dlf extractedDlf) throws MLException;
}

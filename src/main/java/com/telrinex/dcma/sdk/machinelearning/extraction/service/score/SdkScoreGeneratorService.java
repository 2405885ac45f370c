package com.telrinex.dcma.sdk.machinelearning.extraction.service.score;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.AbsoluteDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.TrainingParameters;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * The Interface SdkScoreGeneratorService is used to provide DLF scores for extracted or selected keyword candidates from each dimension.
 * 
 * @see DlfConfidenceMap
 */
public interface SdkScoreGeneratorService extends Serializable{

	/**
	 * This method calculate and provide the dimension wise score for all the keywords extracted.
	 * 
	 * @param trainingSet the training set
	 * @param jobParameters the job parameters.Maintain those parameters which are updated from run to run.  
	 * @param dimensionCollection the collection of absolute dimensions for which the score is to be calculated #see{@link AbsoluteDimension}
	 * @param singleKeywordCandidate the keyword instances whose confidence scores are to be calculated.
	 * @return the dlf confidence map
	 * @throws MLException the ML exception
	 * @throws CloneNotSupportedException the CloneNotSupportedException
	 * @throws JAXBException the JAXBException
	 */
	public DlfConfidenceMap generateScore(TrainingParameters trainingSet, JobParameters jobParameters, Collection<AbsoluteDimension> dimensionCollection, List<Dlf> singleKeywordCandidate) throws MLException, CloneNotSupportedException, JAXBException;
	
	
	/**
	 * This method calculate and provide the dimension wise score for an individual keyword.
	 * 
	 * @param trainingSet the training set
	 * @param jobParameters the job parameters.Maintain those parameters which are updated from run to run.  
	 * @param dimensionCollection the collection of absolute dimensions for which the score is to be calculated #see{@link AbsoluteDimension}
	 * @param keywordCandidate the single keyword whose confidence score is required in to be calculated.
	 * @return the dlf confidence map
	 * @throws MLException the ML exception
	 * @throws CloneNotSupportedException the CloneNotSupportedException
	 * @throws JAXBException the JAXBException
	 */
	public DlfConfidenceMap generateScore(TrainingParameters trainingSet, JobParameters jobParameters, Collection<AbsoluteDimension> dimensionCollection, Dlf keywordCandidate) throws MLException, CloneNotSupportedException, JAXBException;
	
}

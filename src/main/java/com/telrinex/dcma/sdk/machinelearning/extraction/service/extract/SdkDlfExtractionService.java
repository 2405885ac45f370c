package com.telrinex.dcma.sdk.machinelearning.extraction.service.extract;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.TrainingParameters;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.DocField;
import com.telrinex.dcma.sdk.textanalyzer.schema.Document;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * This service class is responsible for providing Dlf extraction services, for Standalone ML SDK. 
 * The Dlfs are extracted corresponding to the rules and the extraction is done 
 * for all the Dlfs or for a single Dlf based on whether mass or single extraction is done.
 * 
 */
public interface SdkDlfExtractionService extends Serializable {

	/**
	 * Extracts all the Dlfs using the model and the rules and returns the list of Dlf extracted.
	 * 
	 * @param trainingParameters {@link TrainingParameters}
	 * @param jobParameters {@link JobParameters}
	 * @param trainedDlf {@link List} of {@link Dlf}
	 * @return {@link DocumentLevelFields}
	 * @throws MLException
	 * @throws CloneNotSupportedException
	 */
	Document.DocumentLevelFields extract(TrainingParameters trainingParameters, JobParameters jobParameters, List<Dlf> trainedDlf)
			throws MLException, CloneNotSupportedException, JAXBException;

	/**
	 * Extract Field Value from DLF in case of a single Dlf extraction.
	 * 
	 * @param trainingParameters {@link TrainingParameters}
	 * @param jobParameters {@link JobParameters}
	 * @param dlf {@link Dlf}
	 * @param field {@link DocField}
	 * @param confidence {@link Float}
	 * @return {@link boolean}
	 * @throws MLException
	 * @throws CloneNotSupportedException
	 */
	boolean extract(TrainingParameters trainingParameters, JobParameters jobParameters, Dlf dlf, DocField field, Float confidence)
			throws MLException, CloneNotSupportedException, JAXBException;
	
}

package com.telrinex.dcma.lucene.service;

/**
 * This is service interface for performing all the learning capabilities.
 */
public interface AutoLearnService {
	
	/**
	 * This method learns the files when the server comes up.
	 */
	public void learnFilesOnServerUp();

	/**
	 * This method initiates autolearning.
	 * @param batchClassIdentifier Batch Class Identifier
	 */
	public void initiateAutoLearning(final String batchClassIdentifier);

}

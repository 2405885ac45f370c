package com.telrinex.dcma.sdk.machinelearning.extraction.model;

/**
 * This class contains the parameters for different stages of machine learning module.
 * 
 */
public class TrainingParameters {

	/**
	 * Class member for the document type.
	 */
	private DocumentType documentType;

	/**
	 * This is the private constructor.
	 */
	private TrainingParameters() {
	}

	/**
	 * This is the builder class.
	 */
	public static class TrainingParametersBuilder {

		/**
		 * Class member
		 */
		private TrainingParameters trainingSet;

		/**
		 * This is the constructor.
		 */
		public TrainingParametersBuilder() {
			trainingSet = new TrainingParameters();
		}

		/**
		 * This mothods sets document type.
		 * 
		 * @param documentType {@link DocumentType}
		 * @return {@link TrainingParametersBuilder}
		 */
		public TrainingParametersBuilder setTrainingModel(DocumentType documentType) {
			trainingSet.documentType = documentType;
			return this;
		}

		/**
		 * This method returns the TrainingParameters object.
		 * 
		 * @return {@link TrainingParameters}
		 */
		public TrainingParameters build() {
			return trainingSet;
		}

	}

	/**
	 * This method returns the document type.
	 * @return  {@link DocumentType}
	 */
	public DocumentType getDocumentType() {
		return documentType;
	}
}

package com.telrinex.dcma.mlextraction;

import com.telrinex.dcma.da.domain.FieldType;

/**
 * Walks the learn files (JSON training models) under an index field's folder and renames the field in the models of the document
 * type from its old name to the field type's identifier.
 * 
 */
class LearnFileFieldRenamer extends LearnFileFieldUpdater {

	LearnFileFieldRenamer(final MachineLearningExtraction machineLearningExtraction, final String docType,
			final String oldName, final FieldType fieldType, final String fieldPath) {
		// Old and new document type are the same, so only the field changes, from oldName to the
		// field type's identifier.
		super(machineLearningExtraction, docType, docType, oldName, fieldType.getIdentifier(), fieldPath);
	}
}

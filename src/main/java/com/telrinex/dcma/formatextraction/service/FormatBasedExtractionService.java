/*
 * Declares batch-level formatting of extracted fields, either by module name or for chosen
 * document ids of a batch class, and format conversion of one field value within a batch.
 */
package com.telrinex.dcma.formatextraction.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.id.BatchInstanceID;

import java.util.List;

public interface FormatBasedExtractionService {

	void formatExtractedFields(final BatchInstanceID batchInstanceID, String moduleName);

	void formatExtractedFields(final BatchInstanceID batchInstanceID, String batchClassIdentifier, List<String> docIdsToFormat);

	/**
	 * The formatFromUI flag and the batch local folder separate this overload from the one taking
	 * a batch class and field type.
	 */
	void performFormatConversion(Batch batch, String batchLocalFolder, String fieldActualValue, String fieldName,
			boolean formatFromUI);

	void performFormatConversion(Batch batch, BatchClass batchClass, String fieldActualValue, String fieldType);
	
	
}

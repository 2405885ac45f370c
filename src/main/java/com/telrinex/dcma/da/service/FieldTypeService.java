package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.FieldType;

import java.util.List;

/**
 * Service of {@link FieldType}.
 */
public interface FieldTypeService {

	/**
	 * @param docTypeName {@link String}
	 * @param batchClassIdentifier {@link String}
	 * @return the fields of the named document type in the batch class, in field order
	 */
	List<FieldType> getFdTypeByDocTypeNameForBatchClass(String docTypeName, String batchClassIdentifier);

	/**
	 * @param identifier {@link String}
	 * @return the field type of the identifier with its extraction rules and document type loaded, null when there is
	 *         none
	 */
	FieldType getLoadedFieldTypeByIdentifer(String identifier);
}

/*
 * Declares how purchase-order detail and edit objects are built from a field or column map
 * together with line-item metadata; both methods may throw LIMException.
 */
package com.telrinex.lineitem.service;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.lineitem.dto.LIMMetadataDTO;
import com.telrinex.lineitem.dto.podetails.PODetailsDTO;
import com.telrinex.lineitem.dto.podetails.POEditDetailsDTO;
import com.telrinex.lineitem.exception.LIMException;

import java.util.Map;

public interface POListService {

	public PODetailsDTO getPODetailsDto(Map<String,Object> fieldsMap, Document document, String delimter,
			LIMMetadataDTO metaDatadto) throws LIMException;

	/**
	 * Unlike getPODetailsDto, this reads from a data table rather than a document and takes no
	 * delimiter.
	 */
	public POEditDetailsDTO getDLFChangeObject(DataTable datatable, Map<String, Object> columnMap,
			LIMMetadataDTO metaDatadto) throws LIMException;
}

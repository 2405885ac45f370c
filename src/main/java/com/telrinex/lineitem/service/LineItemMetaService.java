package com.telrinex.lineitem.service;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.lineitem.dto.InitializeMetaDataDTO;
import com.telrinex.lineitem.dto.LIMMetadataDTO;
import com.telrinex.lineitem.exception.LIMException;

/**
 * Supplies line-item metadata for one batch instance and table; clearProperties resets state kept
 * between calls.
 */
public interface LineItemMetaService {

	/**
	 * getInitialMetaData gets the initial meta data.
	 * 
	 * @throws LIMException
	 */
	public InitializeMetaDataDTO getInitialMetaData(final String batchInstanceID, final Document document, final String tableName)
			throws LIMException;

	/**
	 * getMetaDataPojo gets the meta data pojo.
	 * 
	 * @throws LIMException
	 */
	public LIMMetadataDTO getMetaDataPojo(final String batchInstanceID, Document document, final DataTable datatable, char separator)
			throws LIMException;


	/**
	 * clear all the properties.
	 */
	public void clearProperties();
}

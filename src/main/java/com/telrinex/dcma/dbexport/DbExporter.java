package com.telrinex.dcma.dbexport;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.dao.DocumentTypeMappingConfigDao;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.DocumentTypeMappingConfig;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.dbexport.util.DBExportUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Database export plug-in: writes the fields and data tables of the documents of a batch into the databases (connections)
 * that the document types of its batch class are mapped to.
 */
@Component
public class DbExporter {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(DbExporter.class);

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	private BatchClassService batchClassService;

	@Autowired
	private DocumentTypeMappingConfigDao documentTypeMappingConfigDao;

	/**
	 * Exports the batch of the given batch instance.
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @throws DCMAApplicationException when the batch cannot be read or written to a database
	 */
	@Transactional(readOnly = true)
	public void exportBatchToDb(final String batchInstanceIdentifier) throws DCMAApplicationException {
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		if (null == batch) {
			throw new DCMAApplicationException("No batch found for batch instance " + batchInstanceIdentifier);
		}
		// This is a call on this same object, so it bypasses the Spring proxy and runs inside this
		// method's read-only transaction.
		exportBatchToDB(batch.getBatchClassIdentifier(), batch);
	}

	/**
	 * Exports a batch to the databases its batch class's document types are mapped to.
	 * 
	 * @param batchClassIdentifier {@link String}
	 * @param batch {@link Batch}
	 * @throws DCMAApplicationException when the batch class is unknown or a database cannot be written
	 */
	@Transactional(readOnly = true)
	public void exportBatchToDB(final String batchClassIdentifier, final Batch batch) throws DCMAApplicationException {
		// The batch class is loaded so its document types can be read here.
		final BatchClass batchClass = batchClassService.getLoadedBatchClassByIdentifier(batchClassIdentifier);
		if (null == batchClass) {
			throw new DCMAApplicationException("No batch class found for identifier " + batchClassIdentifier);
		}
		// Identifiers go into a set so that each mapping config is tested in constant time.
		final Set<String> documentTypeIdentifiers = new HashSet<String>();
		for (DocumentType documentType : batchClass.getDocumentTypes()) {
			documentTypeIdentifiers.add(documentType.getIdentifier());
		}
		// A LinkedHashMap keeps the connections in the order of the mapping configs. That is also
		// the order in which the databases are written.
		final Map<Connections, List<DocumentType>> exportMap = new LinkedHashMap<Connections, List<DocumentType>>();
		// The mapping configs of all batch classes are read, then filtered down to the document
		// types of this batch class.
		for (DocumentTypeMappingConfig mappingConfig : documentTypeMappingConfigDao.getAll()) {
			final DocumentType documentType = mappingConfig.getDocumentType();
			final Connections connection = mappingConfig.getDatabaseExportConnections();
			// Mappings that lack a document type or a connection are skipped.
			if (null != documentType && null != connection && documentTypeIdentifiers.contains(documentType.getIdentifier())) {
				List<DocumentType> documentTypes = exportMap.get(connection);
				if (null == documentTypes) {
					documentTypes = new ArrayList<DocumentType>();
					exportMap.put(connection, documentTypes);
				}
				documentTypes.add(documentType);
			}
		}
		// A batch class with no mapped document type finishes without error and writes nothing.
		if (exportMap.isEmpty()) {
			LOGGER.info("No document type of batch class ", batchClassIdentifier, " is mapped to a database.");
			return;
		}
		try {
			DBExportUtil.insertItems(exportMap, batch);
		} catch (SQLException sqlException) {
			throw new DCMAApplicationException("Unable to export batch " + batch.getBatchInstanceIdentifier() + " to the database.",
					sqlException);
		}
	}
}

package com.telrinex.dcma.fuzzydb;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FuzzyDBDocumentFieldMapping;
import com.telrinex.dcma.da.domain.FuzzyDBDocumentKeyMapping;
import com.telrinex.dcma.da.domain.FuzzyFieldGroupDetails;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;

public class FuzzyLuceneEngine {

	/**
	 * Logger instance to log the application logs based on the semantics.
	 */
	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(FuzzyLuceneEngine.class);

	/**
	 * Batch schema service instance to perform the operations related to the BatchSchema.
	 */
	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * Fuzzy database paginated indexer factory instance which is being used to create the indexer instance.
	 */
	@Autowired
	private FuzzyDBPaginatedIndexerFactory fuzzyDBPaginatedIndexerFactory;

	/**
	 * Constant to hold the log message.
	 */
	private static final String groupSearchLogMessage="".intern();

	/**
	 * Method to learn the fuzzy database for a document type.
	 * 
	 * @param batchClassIdentifier {@link String}
	 * @param documentType {@link DocumentType}
	 * @throws DCMAApplicationException
	 * @throws SQLException
	 */
	public void learnFuzzyDatabaseForDocumentType(final String batchClassIdentifier, final DocumentType documentType)
			throws DCMAApplicationException, SQLException {

		if (Objects.nonNull(batchClassIdentifier) && Objects.nonNull(documentType)) {

			String indexFolder = batchSchemaService.getFuzzyDBIndexFolder(batchClassIdentifier, false);
			FuzzyDBDocumentKeyMapping fuzzyDBDocumentKeyMapping = documentType.getFuzzyDBDocumentKeyMapping();
			if (Objects.nonNull(indexFolder) && Objects.nonNull(fuzzyDBDocumentKeyMapping)) {
				List<FuzzyDBDocumentFieldMapping> fieldMappings = documentType.getFuzzyDocumentFieldLst();
				String indexPath = TelrinexStringUtil.concatenate(indexFolder, File.separator, documentType.getName());
				if (!CollectionUtil.isEmpty(fieldMappings)) {
					Connections connectionDetails = documentType.getFuzzyConnection();
					if (null != connectionDetails) {
						fuzzyDBPaginatedIndexerFactory.getIndexerByDatabaseType(connectionDetails.getDatabaseType())
								.indexRecords(connectionDetails, fuzzyDBDocumentKeyMapping, indexPath, fieldMappings);
					}
				}
			}
		}

	}

	/**
	 * Method to learn the Fuzzy database for Fuzzy Field Group Search.
	 * 
	 * @param documentType {@link DocumentType}
	 * @param fieldGroupDetails {@link FuzzyFieldGroupDetails}
	 * @param indexPath {@link String}
	 * @throws DCMAApplicationException
	 * @throws SQLException
	 */
	public void learnDatabaseForGroupSearch(final DocumentType documentType, final FuzzyFieldGroupDetails fieldGroupDetails,
			final String indexPath) throws DCMAApplicationException, SQLException {
		logger.info(groupSearchLogMessage, fieldGroupDetails.getFieldFuzzyConnection().getDatabaseType());
		fuzzyDBPaginatedIndexerFactory.getIndexerByDatabaseType(fieldGroupDetails.getFieldFuzzyConnection().getDatabaseType())
				.indexRecordsForGroupSearch(documentType, fieldGroupDetails, indexPath);
	}
}

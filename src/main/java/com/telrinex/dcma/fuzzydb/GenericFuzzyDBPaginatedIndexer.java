package com.telrinex.dcma.fuzzydb;

import com.telrinex.dcma.core.common.ConnectionType;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FuzzyDBDocumentFieldMapping;
import com.telrinex.dcma.da.domain.FuzzyDBDocumentKeyMapping;
import com.telrinex.dcma.da.domain.FuzzyFieldGroupDetails;
import com.telrinex.dcma.da.domain.FuzzyGroupIndexFieldMapping;
import com.telrinex.dcma.da.domain.FuzzyGroupKeyMapping;
import com.telrinex.dcma.da.util.ConnectionPoolFactory;
import com.telrinex.dcma.da.util.DbConnection;
import com.telrinex.dcma.fuzzydb.resource.Resource;
import com.telrinex.dcma.fuzzydb.resource.ResourceProvider;
import com.telrinex.dcma.fuzzydb.resource.ResourceType;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.google.common.annotations.VisibleForTesting;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;

/**
 * Generic fuzzy DB indexer for different DBMS.
 * 
 */
public abstract class GenericFuzzyDBPaginatedIndexer {

	/** Holds the usePooledConnections value */
	private static boolean usePooledConnections = false;
	/** Holds the object of telrinex logger. */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(GenericFuzzyDBPaginatedIndexer.class);

	/** Encoded string table. */
	private static final String[] ENCODED_STRINGS;
	/** Cache of the decoded strings. */
	private static final String[] DECODED_STRINGS;

	/** Holds the paginationSize */
	@Value("")
	private int paginationSize = 100000;

	/**
	 * Gets the pagination size.
	 * 
	 * @return the pagination size.
	 */
	public int getPaginationSize() {
		return paginationSize;
	}

	/**
	 * Sets the pagination size.
	 * 
	 * @param paginationSize the pagination size to set.
	 */
	public void setPaginationSize(final int paginationSize) {
		this.paginationSize = paginationSize;
	}

	/**
	 * Holds the fuzzyEngine
	 */
	@Autowired
	@Qualifier("fuzzyEngine")
	private FuzzyEngine<Resource> fuzzyEngine;

	static {
		// builds the encoded string table from its two data blocks
		String[] table = new String[46];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = 40;
		int position = -1;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int j = 0;
			do {
				int key;
				switch (j % 7) {
					case 0:
						key = 9;
						break;
					case 1:
						key = 111;
						break;
					case 2:
						key = 10;
						break;
					case 3:
						key = 107;
						break;
					case 4:
						key = 123;
						break;
					case 5:
						key = 6;
						break;
					default:
						key = 116;
						break;
				}
				chars[j] = (char) (chars[j] ^ key);
				j++;
			} while (j < chars.length);
			table[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			lastBlock = true;
			data = "";
			dataLength = data.length();
			chunkLength = 18;
			position = -1;
		}
		ENCODED_STRINGS = table;
		DECODED_STRINGS = new String[46];

		try {
			Properties properties = FileUtils.loadPropertiesFile(decodeString(-5205, 10154), true);
			usePooledConnections = Boolean.valueOf(properties.getProperty(decodeString(-5189, 12051)));
		} catch (IOException ex) {
			usePooledConnections = true;
		} catch (NumberFormatException ex) {
			usePooledConnections = true;
		}
	}

	public void indexRecords(final Connections connections, final FuzzyDBDocumentKeyMapping keyMapping,
			final String fuzzyDBIndexPath, final List<FuzzyDBDocumentFieldMapping> fieldMappingList)
			throws DCMAApplicationException, SQLException {
		Connection connection = null;
		LOGGER.info(decodeString(-5233, 7853));

		// appending the data for indexing for a particular table in the query
		StringBuilder query = new StringBuilder(decodeString(-5239, -4932));
		// appending unique key for querying unique key from Database table.
		appendDatabaseColumnInQuery(keyMapping.getColumnName(), query);
		// appending all the searchable columns from the Database table.
		appendSearchableColumnsExceptPrimaryKey(fieldMappingList, query, keyMapping.getColumnName());
		// appending row number to the query where the DBMS needs it
		appendRowNumber(keyMapping.getColumnName(), query);
		query.append(decodeString(-5199, 23893));
		// appending the table name in the query
		appendTableNameBySchemaType(connections, keyMapping.getTableName(), query);

		// getting count of rows from the table in the DB
		int count = getCountOfDataForIndexing(connections, keyMapping.getTableName(), connection);
		// setting page count by dividing the count with pagination size
		int pageCount = count / getPaginationSize();

		/*
		 * Checking the uniqueness of key column whether it is searchable, So
		 * that we can identify primary key can added in extraction checker.
		 */
		boolean isPrimaryKeySearchable = fieldMappingList.stream().anyMatch(
				fieldMapping -> fieldMapping.getColumnName().equals(keyMapping.getColumnName()) && fieldMapping.getIsSearchable());
		// generating indexes start time here
		Instant start = Instant.now();

		// run for every page
		for (int counter = 0; counter <= pageCount; counter++) {
			// appending pagination keywords for indexing
			StringBuilder paginationQuery = appendPaginationQuery(keyMapping.getColumnName(), query, getPaginationSize() * counter,
					getPaginationSize());
			// getting all the data for indexing.
			Map<String, String> map = prepareDataForIndexing(connections, paginationQuery, isPrimaryKeySearchable, connection);
			// this learn data method generates the index for the extracted data
			if (!CollectionUtil.isEmpty(map)) {
				generateIndex(map, fuzzyDBIndexPath, 0 == counter);
			}
		}

		Instant end = Instant.now();
		LOGGER.info(new Object[] { decodeString(-5242, 6269) + Duration.between(start, end).toMillis() });
		// releasing database connection if already initialized.
		releaseConnection(connection);
	}

	/**
	 * The method handles indexing of data on the basis of different pages
	 * (pagination process).
	 * 
	 * @param documentType {@link DocumentType}
	 * @param fuzzyGroupDetails {@link FuzzyFieldGroupDetails}
	 * @param fuzzyDbIndexPath {@link String}
	 * @throws DCMAApplicationException
	 * @throws SQLException
	 */
	public void indexRecordsForGroupSearch(final DocumentType documentType, final FuzzyFieldGroupDetails fuzzyGroupDetails,
			final String fuzzyDbIndexPath) throws DCMAApplicationException, SQLException {
		Connection connection = null;
		List<FuzzyGroupIndexFieldMapping> listGroupIndexFields = new ArrayList<FuzzyGroupIndexFieldMapping>();
		FuzzyGroupKeyMapping fuzzyGroupExtractionKeyMapping = fuzzyGroupDetails.getFuzzyGroupKeyMapping();
		// appending the data for indexing for a particular table in the query
		Connections fieldFuzzyConnection = fuzzyGroupDetails.getFieldFuzzyConnection();
		LOGGER.debug(decodeString(-5248, 27241), fuzzyGroupDetails.getTableName());
		// getting sql query.
		StringBuilder query = getSQLQuery(fuzzyGroupDetails, listGroupIndexFields);

		// getting row count from the table in the DB
		int count = getCountOfDataForIndexing(fieldFuzzyConnection, fuzzyGroupDetails.getTableName(), connection);
		// handling with pagination way setting page count by dividing the
		// count with pagination size
		int pageCount = count / getPaginationSize();
		String learnDirectoryPath = getFuzzyDBIndexFolderForDocumentGroup(fuzzyDbIndexPath, documentType.getName(), fuzzyGroupDetails
				.getGroupName());
		List<FuzzyGroupIndexFieldMapping> indexFields = fuzzyGroupDetails.getFuzzyGroupIndexFields();
		Optional<FuzzyGroupIndexFieldMapping> primaryFuzzyGroupIndexField = indexFields.stream().filter(
				field -> field.getDatabaseColumnName().equals(fuzzyGroupExtractionKeyMapping.getDatabaseColumnName())
						&& field.getIsSearchable()).findFirst();
		String primaryKeyFieldName = "";
		if (primaryFuzzyGroupIndexField.isPresent()) {
			primaryKeyFieldName = primaryFuzzyGroupIndexField.get().getBindedFieldType().getIdentifier();
		}
		// generating learn files start time here
		Instant start = Instant.now();

		LOGGER.info(decodeString(-5216, 12655), pageCount + 1, decodeString(-5237, -32697));
		// run for every page
		for (int counter = 0; counter <= pageCount; counter++) {
			// getting sql query to get the point after the next pagination
			StringBuilder paginationQuery = appendPaginationQuery(fuzzyGroupExtractionKeyMapping.getDatabaseColumnName(), query,
					getPaginationSize() * counter, getPaginationSize());
			LOGGER.info(decodeString(-5198, 28145), counter + 1);
			Map<String, Map<String, String>> fuzzyGroupLearnDataMap = prepareDataForGroupLearning(fieldFuzzyConnection,
					listGroupIndexFields, paginationQuery, primaryKeyFieldName, connection);
			if (!CollectionUtil.isEmpty(fuzzyGroupLearnDataMap)) {
				generateIndexesForGroupSearch(fuzzyGroupLearnDataMap, learnDirectoryPath, 0 == counter);
			}
		}
		Instant end = Instant.now();
		LOGGER.info(new Object[] { decodeString(-5244, 8127) + Duration.between(start, end).toMillis() });
		// releasing database connection if already initialized.
		releaseConnection(connection);
	}

	/**
	 * This method creates the SQL query to be used to fetch the data from the
	 * database.
	 * 
	 * @param fuzzyGroupDetails {@link FuzzyFieldGroupDetails}
	 * @param listGroupIndexFields {@link List}
	 * @return {@link StringBuilder}
	 */
	private StringBuilder getSQLQuery(final FuzzyFieldGroupDetails fuzzyGroupDetails,
			final List<FuzzyGroupIndexFieldMapping> listGroupIndexFields) {
		FuzzyGroupKeyMapping fuzzyGroupExtractionKeyMapping = fuzzyGroupDetails.getFuzzyGroupKeyMapping();
		List<FuzzyGroupIndexFieldMapping> fuzzyGroupIndexFields = fuzzyGroupDetails.getFuzzyGroupIndexFields();
		Connections fieldFuzzyConnection = fuzzyGroupDetails.getFieldFuzzyConnection();
		LOGGER.debug(decodeString(-5240, 14161), fuzzyGroupDetails.getTableName());
		// getting sql query.
		StringBuilder query = new StringBuilder(decodeString(-5202, -14566));
		// appending unique key for querying unique key from Database table.
		appendDatabaseColumnInQuery(fuzzyGroupExtractionKeyMapping.getDatabaseColumnName(), query);
		// appending all the searchable columns from the Database table.
		appendSearchableColumnForGroup(fuzzyGroupIndexFields, listGroupIndexFields, query, fuzzyGroupExtractionKeyMapping
				.getDatabaseColumnName());
		// appending row number to the query where the DBMS needs it
		appendRowNumber(fuzzyGroupExtractionKeyMapping.getDatabaseColumnName(), query);
		query.append(decodeString(-5193, -21841));
		// appending the table name in the query
		appendTableNameBySchemaType(fieldFuzzyConnection, fuzzyGroupDetails.getTableName(), query);
		return query;
	}

	/**
	 * To get FuzzyDB Index folder for particular document type group absolute
	 * path.
	 * 
	 * @param fuzzyDbIndexPath {@link String}
	 * @param documentTypeName {@link String}
	 * @param groupName {@link String}
	 * @return {@link String}
	 */
	private String getFuzzyDBIndexFolderForDocumentGroup(final String fuzzyDbIndexPath, final String documentTypeName,
			final String groupName) {
		return TelrinexStringUtil.concatenate(new String[] { fuzzyDbIndexPath, File.separator, documentTypeName, File.separator,
				groupName });
	}

	/**
	 * A common method used for fetching all the unique row from the database
	 * table.
	 * 
	 * @param selectQuery {@link String}
	 * @param connections {@link Connections}
	 * @param connection {@link Connection}
	 * @return {@link Integer}
	 * @throws DCMAApplicationException
	 * @throws SQLException
	 */
	private int countDataForIndexing(final String selectQuery, final Connections connections, Connection connection)
			throws DCMAApplicationException, SQLException {
		LOGGER.info(decodeString(-5207, 27372), selectQuery);
		try {
			connection = ConnectionPoolFactory.getConnection(connections);
			connection = getDatabaseConnection(connections, connection);
		} catch (SQLException e) {
			LOGGER.error(decodeString(-5201, 1802), e.getMessage(), e.getStackTrace());
			throw new DCMAApplicationException(decodeString(-5214, 19003));
		}
		if (null != connection) {
			LOGGER.info(decodeString(-5190, 28896));
			try (Statement stmt = connection.createStatement(); ResultSet countResultSet = stmt.executeQuery(selectQuery)) {
				if (null != countResultSet && countResultSet.next())
					return countResultSet.getInt(1);
			} catch (SQLException | ClassCastException exception) {
				LOGGER.error(exception, decodeString(-5204, -3351));
				throw new DCMAApplicationException(decodeString(-5213, 8494));
			} finally {
				// Release Database connection, which was previously
				// initialized.
				if (connection != null) {
					LOGGER.info(decodeString(-5209, 7328));
					ConnectionPoolFactory.releaseConnection(connection);
				}
			}
			return 0;
		} else {
			LOGGER.error(decodeString(-5186, -15153));
			throw new DCMAApplicationException(decodeString(-5186, -15153));
		}
	}

	/**
	 * This method executes the count query and returns the count of data.
	 * 
	 * @param connections {@link Connections}
	 * @param tableName {@link String}
	 * @param connection {@link Connection}
	 * @return {@link Integer}
	 * @throws DCMAApplicationException
	 * @throws SQLException
	 */
	protected int getCountOfDataForIndexing(final Connections connections, final String tableName, Connection connection)
			throws DCMAApplicationException, SQLException {
		// appending the data for indexing for a particular table in the query
		StringBuilder countQuery = new StringBuilder(decodeString(-5203, 11792));

		// appending the table name in the query
		appendTableNameBySchemaType(connections, tableName, countQuery);
		return countDataForIndexing(countQuery.toString(), connections, connection);
	}

	/**
	 * Maps the first column of each row to the text built from its other
	 * columns, leaving out the last column.
	 * 
	 * @param connections {@link Connections}
	 * @param selectQuery {@link StringBuilder}
	 * @param isPrimaryKeySearchable whether the key is also added to the text
	 * @param connection {@link Connection}
	 * @return {@link Map}
	 * @throws DCMAApplicationException
	 * @throws SQLException
	 */
	protected Map<String, String> prepareDataForIndexing(final Connections connections, final StringBuilder selectQuery,
			final boolean isPrimaryKeySearchable, final Connection connection) throws DCMAApplicationException, SQLException {
		List<Object[]> data = getDataForLearnFiles(selectQuery.toString(), connections, connection);
		String primaryKeyValue = " ";
		Map<String, String> finalData = new HashMap<String, String>(data.size() + 1, 1);
		for (Object[] objects : data) {
			// i holds the count for columns(i.e. 0 till columnName.length)
			primaryKeyValue = "";
			int i = 0;
			StringBuilder actualData = new StringBuilder(" ");
			for (Object object : objects) {
				i++;
				if (i == objects.length) {
					break;
				}
				if (i == 1) {
					// the first column is kept as the unique key.
					primaryKeyValue = String.valueOf(object);
					if (isPrimaryKeySearchable) {
						actualData.append(primaryKeyValue).append(decodeString(-5206, -25506));
					}
					continue;
				}
				if (null != object) {
					// appending the actual data to create the index.
					actualData.append(String.valueOf(object)).append(decodeString(-5210, 13996));
				} else {
					actualData.append(decodeString(-5187, -8280));
				}
			}
			finalData.put(primaryKeyValue, actualData.toString());
		}
		return finalData;
	}

	/**
	 * This method creates a map of primary key and corresponding searchable
	 * fields to by passed on to indexing logic.
	 * 
	 * @param connections {@link Connections}
	 * @param listGroupIndexFields {@link List}
	 * @param selectQuery {@link String}
	 * @param primaryKeyFieldName {@link String}
	 * @param connection {@link Connection}
	 * @return {@link Map}
	 * @throws DCMAApplicationException
	 * @throws SQLException
	 */
	private Map<String, Map<String, String>> prepareDataForGroupLearning(final Connections connections,
			final List<FuzzyGroupIndexFieldMapping> listGroupIndexFields, final StringBuilder selectQuery,
			final String primaryKeyFieldName, final Connection connection) throws DCMAApplicationException, SQLException {
		Map<String, Map<String, String>> fuzzyGroupLearnDataMap = new HashMap<String, Map<String, String>>();
		if (!CollectionUtil.isEmpty(listGroupIndexFields) || !TelrinexStringUtil.isNullOrEmpty(primaryKeyFieldName)) {
			Map<String, String> data = null;
			List<Object[]> fuzzyGroupLearnDataList = getDataForLearnFiles(selectQuery.toString(), connections, connection);
			for (int i = 0; i < fuzzyGroupLearnDataList.size(); i++) {
				Object[] objects = fuzzyGroupLearnDataList.get(i);
				String key = String.valueOf(objects[0]);
				data = new HashMap<String, String>();
				fuzzyGroupLearnDataMap.put(key, data);
				for (int j = 1; j < objects.length - 1; j++) {
					String value = String.valueOf(objects[j]);
					FuzzyGroupIndexFieldMapping fuzzyGroupIndexField = listGroupIndexFields.get(j - 1);
					String fieldName = fuzzyGroupIndexField.getBindedFieldType().getIdentifier();
					data.put(fieldName, value);
				}
				if (!TelrinexStringUtil.isNullOrEmpty(primaryKeyFieldName)) {
					data.put(primaryKeyFieldName, key);
				}
			}
		}
		return fuzzyGroupLearnDataMap;
	}

	/**
	 * This method is responsible for fetching data in case of indexing. It
	 * fetches all the unique rows from the first columns i.e. UID
	 * 
	 * @param selectQuery {@link String}
	 * @param connections {@link Connections}
	 * @param connection {@link Connection}
	 * @return {@link List}
	 * @throws DCMAApplicationException
	 * @throws SQLException
	 */
	private List<Object[]> getDataForLearnFiles(final String selectQuery, final Connections connections, Connection connection)
			throws DCMAApplicationException, SQLException {
		LOGGER.info(decodeString(-5185, 23743), selectQuery);
		try {
			connection = getDatabaseConnection(connections, connection);
		} catch (SQLException e) {
			LOGGER.error(decodeString(-5243, 31155), e.getMessage(), e.getStackTrace());
			throw new DCMAApplicationException(decodeString(-5197, -31768));
		}
		List<Object[]> data = new ArrayList<Object[]>();
		if (null != connection) {
			// tells the release below whether the data was read without failure
			boolean completed = false;
			try {
				try (Statement stmt = connection.createStatement(); ResultSet resultSet = stmt.executeQuery(selectQuery)) {
					// setting the fetch size and executing the query
					if (null != resultSet) {
						setResultSetFetchSize(resultSet);
						int columnCount = resultSet.getMetaData().getColumnCount();
						while (resultSet.next()) {
							Object[] rowObjects = new Object[columnCount];
							for (int i = 0; i < rowObjects.length; i++) {
								rowObjects[i] = resultSet.getString(i + 1);
							}
							data.add(rowObjects);
						}
					} else {
						LOGGER.debug(decodeString(-5192, 27190));
					}
				} catch (SQLException | ClassCastException exception) {
					LOGGER.error(exception, decodeString(-5196, 19224));
					throw new DCMAApplicationException(decodeString(-5212, 9894));
				}
				completed = true;
			} finally {
				// Release Database connection, which was previously
				// initialized.
				if (usePooledConnections && connection != null) {
					LOGGER.info(completed ? decodeString(-5215, 7933) : decodeString(-5209, 7328));
					ConnectionPoolFactory.releaseConnection(connection);
				}
				releaseConnection(connection);
			}
		} else {
			LOGGER.error(decodeString(-5247, -2455));
			throw new DCMAApplicationException(decodeString(-5186, -15153));
		}
		return data;
	}

	/**
	 * It is used to feed the data to the fuzzy engine for the purpose of
	 * creating index for the specific table.
	 * 
	 * @param map {@link Map}
	 * @param indexFolderPath {@link String}
	 * @param createNewIndexReader {@link Boolean}
	 */
	private void generateIndex(final Map<String, String> map, final String indexFolderPath, final boolean createNewIndexReader) {
		if (Objects.nonNull(map) && CollectionUtil.isNotEmpty(map)) {
			/*
			 * methodname : learn parameter : map - Map indexName : indexName -
			 * String role : to learn the data and generate the indexes.
			 */
			Resource indexName = ResourceProvider.get(ResourceType.FILE_SYSTEM, indexFolderPath);
			if (Objects.nonNull(indexName)) {
				fuzzyEngine.learn(map, indexName, createNewIndexReader);
			}
		}
	}

	/**
	 * Common method used for generating the index based on the data provided by
	 * the calling method.
	 * 
	 * @param fuzzyGroupLearnDataMap {@link Map}
	 * @param fuzzyDBGroupIndexPath {@link String}
	 * @param createNewIndexReader {@link Boolean}
	 */
	private void generateIndexesForGroupSearch(final Map<String, Map<String, String>> fuzzyGroupLearnDataMap,
			final String fuzzyDBGroupIndexPath, final boolean createNewIndexReader) {
		if (null != fuzzyGroupLearnDataMap) {
			Resource indexName = ResourceProvider.get(ResourceType.FILE_SYSTEM, fuzzyDBGroupIndexPath);
			if (null != indexName) {
				fuzzyEngine.searchlearn(fuzzyGroupLearnDataMap, indexName, createNewIndexReader);
			}
		}
	}

	/**
	 * appending the searchable columns in the index, exception in case of
	 * primary key is searchable
	 * 
	 * @param fieldMappingList {@link List}<{@link FuzzyDBDocumentFieldMapping}>
	 * @param selectQuery {@link StringBuilder}
	 * @param primaryKeyColumn {@link String}
	 */
	protected void appendSearchableColumnsExceptPrimaryKey(final List<FuzzyDBDocumentFieldMapping> fieldMappingList,
			final StringBuilder selectQuery, final String primaryKeyColumn) {
		if (!CollectionUtil.isEmpty(fieldMappingList)) {
			for (FuzzyDBDocumentFieldMapping fuzzyDBDocumentFieldMapping : fieldMappingList) {
				if (!fuzzyDBDocumentFieldMapping.getIsSearchable()
						|| fuzzyDBDocumentFieldMapping.getColumnName().equals(primaryKeyColumn)) {
					continue;
				}
				selectQuery.append(decodeString(-5238, -25389));
				appendDatabaseColumnInQuery(fuzzyDBDocumentFieldMapping.getColumnName(), selectQuery);
			}
		}
	}

	/**
	 * This method append the columns as well as all the field mappings that is
	 * searchable in to the index creation.
	 * 
	 * @param listGroupIndexFields {@link List}
	 * @param fuzzyGroupIndexFields {@link List}
	 * @param selectQuery {@link String}
	 * @param firstSearchableColumn {@link String}
	 */
	private void appendSearchableColumnForGroup(final List<FuzzyGroupIndexFieldMapping> listGroupIndexFields,
			final List<FuzzyGroupIndexFieldMapping> fuzzyGroupIndexFields, final StringBuilder selectQuery,
			final String firstSearchableColumn) {
		if (!CollectionUtil.isEmpty(listGroupIndexFields)) {
			for (FuzzyGroupIndexFieldMapping fuzzyGroupIndexFieldMapping : listGroupIndexFields) {
				if (!fuzzyGroupIndexFieldMapping.getIsSearchable()
						|| fuzzyGroupIndexFieldMapping.getDatabaseColumnName().equals(firstSearchableColumn)) {
					continue;
				}
				selectQuery.append(decodeString(-5191, -11002));
				fuzzyGroupIndexFields.add(fuzzyGroupIndexFieldMapping);
				appendDatabaseColumnInQuery(fuzzyGroupIndexFieldMapping.getDatabaseColumnName(), selectQuery);
			}
		}
	}

	/**
	 * This method appends the keyword in sql query for pagination.
	 * 
	 * @param uniqueColumn {@link String} : unique column of the table
	 * @param selectQuery {@link StringBuilder}
	 * @param desiredPageNo {@link Integer}
	 * @param rowsPerPage {@link Integer}
	 * @return {@link StringBuilder}
	 */
	protected abstract StringBuilder appendPaginationQuery(final String uniqueColumn, final StringBuilder selectQuery,
			final int desiredPageNo, final int rowsPerPage);

	/**
	 * This method appends the keyword in sql query for rownum in and rownum
	 * out.
	 * 
	 * @param uniqueColumn {@link String} : unique column of the table
	 * @param selectQuery {@link StringBuilder}
	 */
	protected void appendRowNumber(final String uniqueColumn, final StringBuilder selectQuery) {
		// nothing to append by default.
	}

	/**
	 * This method appends the column name in sql query, enclosed by the
	 * enclosing string.
	 * 
	 * @param columnName {@link String}
	 * @param selectQuery {@link StringBuilder}
	 */
	protected void appendDatabaseColumnInQuery(final String columnName, final StringBuilder selectQuery) {
		selectQuery.append(getEnclosingString()).append(columnName).append(getEnclosingString());
	}

	/**
	 * This method plays a distinguishing role in selecting the enclosing
	 * character for column names.
	 * 
	 * @return {@link String}
	 */
	protected abstract String getEnclosingString();

	/**
	 * This method is used to append the table name, with the schema name where
	 * the DBMS needs it.
	 * 
	 * @param connections {@link Connections}
	 * @param tableName {@link String}
	 * @param selectQuery {@link StringBuilder}
	 */
	protected abstract void appendTableNameBySchemaType(Connections connections, String tableName, StringBuilder selectQuery);

	/**
	 * This method set the fetch size.
	 * 
	 * @param resultSet {@link ResultSet}
	 * @throws SQLException
	 */
	public void setResultSetFetchSize(final ResultSet resultSet) throws SQLException {
		// the driver's fetch size is kept by default.
	}

	/**
	 * The method returns a database connection if not initialized(null) else pass through it.
	 * @param connections {@link Connections}
	 * @param connection {@link Connection}
	 * @throws SQLException
	 */
	@VisibleForTesting
	Connection getDatabaseConnection(final Connections connections, final Connection connection) throws SQLException {
		Connection dbConnection = connection;
		if (Objects.nonNull(dbConnection)) {
			LOGGER.info(decodeString(-5211, 9939));
			return dbConnection;
		}
		if (usePooledConnections) {
			LOGGER.info(decodeString(-5236, 23617));
			dbConnection = ConnectionPoolFactory.getConnection(connections);
		} else {
			LOGGER.info(decodeString(-5194, 3702));
			dbConnection = DbConnection.getConnection(ConnectionType.getDriver(connections.getDatabaseType()),
					connections.getConnectionURL(), connections.getUserName(), connections.getPassword());
		}
		return dbConnection;
	}

	/**
	 * Closes a database connection that is not taken from the pool.
	 * @param connection {@link Connection}
	 */
	@VisibleForTesting
	void releaseConnection(final Connection connection) {
		try {
			if (!usePooledConnections && connection != null) {
				LOGGER.info(decodeString(-5235, -1508));
				connection.close();
			}
		} catch (SQLException e) {
			LOGGER.error(decodeString(-5241, -7023), e);
		}
	}

	/**
	 * Decodes and caches an entry of the encoded string table.
	 * 
	 * @param id identifies the table entry
	 * @param seed key seed for the entry
	 * @return {@link String}
	 */
	private static String decodeString(int id, int seed) {
		int index = (id ^ 0xffffebac) & 0xffff;
		if (DECODED_STRINGS[index] == null) {
			char[] chars = ENCODED_STRINGS[index].toCharArray();
			int shift;
			switch (chars[0] & 0xff) {
				case 0: shift = 81; break;
				case 1: shift = 136; break;
				case 2: shift = 36; break;
				case 3: shift = 197; break;
				case 4: shift = 46; break;
				case 5: shift = 24; break;
				case 6: shift = 40; break;
				case 7: shift = 108; break;
				case 8: shift = 234; break;
				case 9: shift = 231; break;
				case 10: shift = 97; break;
				case 11: shift = 161; break;
				case 12: shift = 77; break;
				case 13: shift = 30; break;
				case 14: shift = 72; break;
				case 15: shift = 94; break;
				case 16: shift = 45; break;
				case 17: shift = 217; break;
				case 18: shift = 209; break;
				case 19: shift = 228; break;
				case 20: shift = 207; break;
				case 21: shift = 162; break;
				case 22: shift = 146; break;
				case 23: shift = 5; break;
				case 24: shift = 52; break;
				case 25: shift = 185; break;
				case 26: shift = 254; break;
				case 27: shift = 169; break;
				case 28: shift = 242; break;
				case 29: shift = 74; break;
				case 30: shift = 57; break;
				case 31: shift = 112; break;
				case 32: shift = 124; break;
				case 33: shift = 23; break;
				case 34: shift = 75; break;
				case 35: shift = 85; break;
				case 36: shift = 27; break;
				case 37: shift = 224; break;
				case 38: shift = 83; break;
				case 39: shift = 243; break;
				case 40: shift = 131; break;
				case 41: shift = 187; break;
				case 42: shift = 67; break;
				case 43: shift = 172; break;
				case 44: shift = 250; break;
				case 45: shift = 19; break;
				case 46: shift = 84; break;
				case 47: shift = 101; break;
				case 48: shift = 175; break;
				case 49: shift = 246; break;
				case 50: shift = 115; break;
				case 51: shift = 66; break;
				case 52: shift = 122; break;
				case 53: shift = 50; break;
				case 54: shift = 61; break;
				case 55: shift = 34; break;
				case 56: shift = 204; break;
				case 57: shift = 240; break;
				case 58: shift = 182; break;
				case 59: shift = 125; break;
				case 60: shift = 29; break;
				case 61: shift = 129; break;
				case 62: shift = 70; break;
				case 63: shift = 150; break;
				case 64: shift = 90; break;
				case 65: shift = 156; break;
				case 66: shift = 128; break;
				case 67: shift = 216; break;
				case 68: shift = 62; break;
				case 69: shift = 223; break;
				case 70: shift = 140; break;
				case 71: shift = 158; break;
				case 72: shift = 174; break;
				case 73: shift = 213; break;
				case 74: shift = 176; break;
				case 75: shift = 194; break;
				case 76: shift = 180; break;
				case 77: shift = 189; break;
				case 78: shift = 104; break;
				case 79: shift = 86; break;
				case 80: shift = 235; break;
				case 81: shift = 43; break;
				case 82: shift = 195; break;
				case 83: shift = 7; break;
				case 84: shift = 98; break;
				case 85: shift = 78; break;
				case 86: shift = 184; break;
				case 87: shift = 230; break;
				case 88: shift = 91; break;
				case 89: shift = 178; break;
				case 90: shift = 214; break;
				case 91: shift = 255; break;
				case 92: shift = 41; break;
				case 93: shift = 87; break;
				case 94: shift = 222; break;
				case 95: shift = 10; break;
				case 96: shift = 229; break;
				case 97: shift = 99; break;
				case 98: shift = 49; break;
				case 99: shift = 137; break;
				case 100: shift = 190; break;
				case 101: shift = 11; break;
				case 102: shift = 1; break;
				case 103: shift = 80; break;
				case 104: shift = 120; break;
				case 105: shift = 201; break;
				case 106: shift = 111; break;
				case 107: shift = 71; break;
				case 108: shift = 198; break;
				case 109: shift = 114; break;
				case 110: shift = 12; break;
				case 111: shift = 100; break;
				case 112: shift = 196; break;
				case 113: shift = 2; break;
				case 114: shift = 68; break;
				case 115: shift = 79; break;
				case 116: shift = 126; break;
				case 117: shift = 55; break;
				case 118: shift = 141; break;
				case 119: shift = 6; break;
				case 120: shift = 117; break;
				case 121: shift = 225; break;
				case 122: shift = 38; break;
				case 123: shift = 164; break;
				case 124: shift = 64; break;
				case 125: shift = 35; break;
				case 126: shift = 21; break;
				case 127: shift = 193; break;
				case 128: shift = 3; break;
				case 129: shift = 127; break;
				case 130: shift = 18; break;
				case 131: shift = 226; break;
				case 132: shift = 152; break;
				case 133: shift = 179; break;
				case 134: shift = 236; break;
				case 135: shift = 0; break;
				case 136: shift = 245; break;
				case 137: shift = 170; break;
				case 138: shift = 59; break;
				case 139: shift = 249; break;
				case 140: shift = 37; break;
				case 141: shift = 203; break;
				case 142: shift = 51; break;
				case 143: shift = 147; break;
				case 144: shift = 123; break;
				case 145: shift = 163; break;
				case 146: shift = 211; break;
				case 147: shift = 88; break;
				case 148: shift = 237; break;
				case 149: shift = 53; break;
				case 150: shift = 155; break;
				case 151: shift = 238; break;
				case 152: shift = 208; break;
				case 153: shift = 145; break;
				case 154: shift = 171; break;
				case 155: shift = 96; break;
				case 156: shift = 65; break;
				case 157: shift = 116; break;
				case 158: shift = 199; break;
				case 159: shift = 110; break;
				case 160: shift = 113; break;
				case 161: shift = 247; break;
				case 162: shift = 73; break;
				case 163: shift = 26; break;
				case 164: shift = 89; break;
				case 165: shift = 177; break;
				case 166: shift = 192; break;
				case 167: shift = 157; break;
				case 168: shift = 183; break;
				case 169: shift = 48; break;
				case 170: shift = 165; break;
				case 171: shift = 15; break;
				case 172: shift = 118; break;
				case 173: shift = 25; break;
				case 174: shift = 139; break;
				case 175: shift = 233; break;
				case 176: shift = 105; break;
				case 177: shift = 153; break;
				case 178: shift = 210; break;
				case 179: shift = 166; break;
				case 180: shift = 60; break;
				case 181: shift = 219; break;
				case 182: shift = 191; break;
				case 183: shift = 58; break;
				case 184: shift = 8; break;
				case 185: shift = 17; break;
				case 186: shift = 119; break;
				case 187: shift = 92; break;
				case 188: shift = 95; break;
				case 189: shift = 144; break;
				case 190: shift = 253; break;
				case 191: shift = 212; break;
				case 192: shift = 200; break;
				case 193: shift = 205; break;
				case 194: shift = 173; break;
				case 195: shift = 186; break;
				case 196: shift = 14; break;
				case 197: shift = 22; break;
				case 198: shift = 181; break;
				case 199: shift = 149; break;
				case 200: shift = 215; break;
				case 201: shift = 221; break;
				case 202: shift = 232; break;
				case 203: shift = 160; break;
				case 204: shift = 241; break;
				case 205: shift = 107; break;
				case 206: shift = 103; break;
				case 207: shift = 135; break;
				case 208: shift = 42; break;
				case 209: shift = 47; break;
				case 210: shift = 109; break;
				case 211: shift = 132; break;
				case 212: shift = 16; break;
				case 213: shift = 167; break;
				case 214: shift = 93; break;
				case 215: shift = 44; break;
				case 216: shift = 143; break;
				case 217: shift = 130; break;
				case 218: shift = 121; break;
				case 219: shift = 151; break;
				case 220: shift = 159; break;
				case 221: shift = 33; break;
				case 222: shift = 244; break;
				case 223: shift = 20; break;
				case 224: shift = 218; break;
				case 225: shift = 251; break;
				case 226: shift = 168; break;
				case 227: shift = 239; break;
				case 228: shift = 142; break;
				case 229: shift = 28; break;
				case 230: shift = 138; break;
				case 231: shift = 13; break;
				case 232: shift = 227; break;
				case 233: shift = 54; break;
				case 234: shift = 9; break;
				case 235: shift = 206; break;
				case 236: shift = 154; break;
				case 237: shift = 56; break;
				case 238: shift = 39; break;
				case 239: shift = 248; break;
				case 240: shift = 188; break;
				case 241: shift = 63; break;
				case 242: shift = 148; break;
				case 243: shift = 202; break;
				case 244: shift = 133; break;
				case 245: shift = 102; break;
				case 246: shift = 69; break;
				case 247: shift = 220; break;
				case 248: shift = 134; break;
				case 249: shift = 76; break;
				case 250: shift = 252; break;
				case 251: shift = 106; break;
				case 252: shift = 4; break;
				case 253: shift = 32; break;
				case 254: shift = 31; break;
				default: shift = 82; break;
			}
			int evenKey = (seed & 0xff) - shift;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int j = 0; j < chars.length; j++) {
				if (j % 2 == 0) {
					chars[j] = (char) (chars[j] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
				} else {
					chars[j] = (char) (chars[j] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
				}
			}
			DECODED_STRINGS[index] = new String(chars).intern();
		}
		return DECODED_STRINGS[index];
	}
}

package com.telrinex.dcma.fuzzydb;

import com.telrinex.dcma.util.DatabaseUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Class for factory pattern implementation to generate concrete class according to database type.
 * 
 */
@Component
public class FuzzyDBPaginatedIndexerFactory {

	/**
	 * Object of class {@link OracleFuzzyDBPaginatedIndexer}.
	 */
	@Autowired
	private OracleFuzzyDBPaginatedIndexer	oracleFuzzyDBPaginatedIndexer;

	/**
	 * Object of class {@link MariaFuzzyDBPaginatedIndexer}.
	 */
	@Autowired
	private MariaFuzzyDBPaginatedIndexer	mariaDBPaginatedIndexer;

	/**
	 * Object of class {@link MSSQLFuzzyDBPaginatedIndexer}.
	 */
	@Autowired
	private MSSQLFuzzyDBPaginatedIndexer	mssqldbPaginatedIndexer;

	/**
	 * Method to get concrete class according to database type.
	 * 
	 * @param databaseType {@link String} database type; MSSQL types and Oracle get their own indexer, anything else the MariaDB one
	 * @return {@link GenericFuzzyDBPaginatedIndexer}
	 */
	public GenericFuzzyDBPaginatedIndexer getIndexerByDatabaseType(final String databaseType) {
		GenericFuzzyDBPaginatedIndexer fuzzyDBPaginatedIndexer;
		if (DatabaseUtil.MSSQL_DATABASE_TYPE.equals(databaseType) || DatabaseUtil.MSSQL_WINDOWS_AUTH_DATABASE_TYPE.equals(databaseType)) {
			fuzzyDBPaginatedIndexer = mssqldbPaginatedIndexer;
		} else if(DatabaseUtil.ORACLE_DATABASE_TYPE.equals(databaseType)) {
			fuzzyDBPaginatedIndexer = oracleFuzzyDBPaginatedIndexer;
		}else{
			fuzzyDBPaginatedIndexer = mariaDBPaginatedIndexer;
		}
		return fuzzyDBPaginatedIndexer;
	}

}

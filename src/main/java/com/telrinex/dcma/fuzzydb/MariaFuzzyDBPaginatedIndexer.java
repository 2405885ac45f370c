package com.telrinex.dcma.fuzzydb;

import com.telrinex.dcma.da.domain.Connections;

import org.springframework.stereotype.Component;

/**
 * Indexes the records of a MariaDB / MySQL fuzzy database page by page (LIMIT / OFFSET).
 */
@Component
public class MariaFuzzyDBPaginatedIndexer extends GenericFuzzyDBPaginatedIndexer {

	@Override
	protected void appendRowNumber(final String uniqueColumn, final StringBuilder selectQuery) {
		// Rows are numbered by the unique column, the same order the page query sorts by.
		selectQuery.append(", ROW_NUMBER() OVER (ORDER BY ");
		appendDatabaseColumnInQuery(uniqueColumn, selectQuery);
		selectQuery.append(") AS row_num");
	}

	@Override
	protected StringBuilder appendPaginationQuery(final String uniqueColumn, final StringBuilder selectQuery, final int desiredPageNo,
			final int rowsPerPage) {
		// Works on a copy, so selectQuery stays unchanged for building the next page.
		final StringBuilder paginationQuery = new StringBuilder(selectQuery).append(" ORDER BY ");
		appendDatabaseColumnInQuery(uniqueColumn, paginationQuery);
		// LIMIT comes before OFFSET here: rowsPerPage rows after skipping desiredPageNo rows.
		return paginationQuery.append(" LIMIT ").append(rowsPerPage).append(" OFFSET ").append(desiredPageNo);
	}

	@Override
	protected String getEnclosingString() {
		// Backticks enclose column names in the built query.
		return "`";
	}

	@Override
	protected void appendTableNameBySchemaType(final Connections connections, final String tableName, final StringBuilder selectQuery) {
		// No schema is put in front, so the table is looked up in the connection's current
		// database.
		selectQuery.append(tableName);
	}
}

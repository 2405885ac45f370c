package com.telrinex.dcma.fuzzydb;

import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.util.TelrinexStringUtil;

import org.springframework.stereotype.Component;

/**
 * Indexes the records of an Oracle fuzzy database page by page (OFFSET / FETCH NEXT).
 */
@Component
public class OracleFuzzyDBPaginatedIndexer extends GenericFuzzyDBPaginatedIndexer {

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
		// OFFSET / FETCH NEXT follows the ORDER BY. desiredPageNo is written as the number of rows
		// skipped.
		return paginationQuery.append(" OFFSET ").append(desiredPageNo).append(" ROWS FETCH NEXT ").append(rowsPerPage).append(
				" ROWS ONLY");
	}

	@Override
	protected String getEnclosingString() {
		// Double quotes enclose column names in the built query.
		return "\"";
	}

	@Override
	protected void appendTableNameBySchemaType(final Connections connections, final String tableName, final StringBuilder selectQuery) {
		// With no connection or no schema name the table name is used bare.
		final String schemaName = null == connections ? null : connections.getDatabaseSchemaName();
		if (!TelrinexStringUtil.isNullOrEmpty(schemaName)) {
			selectQuery.append(schemaName).append('.');
		}
		selectQuery.append(tableName);
	}
}

package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.TableColumnsInfoDao;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.domain.TableInfo;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link TableColumnsInfoDao}.
 */
@Repository
public class TableColumnsInfoDaoImpl extends HibernateDao<TableColumnsInfo> implements TableColumnsInfoDao {

	private static final String TABLE_INFO = "tableInfo";

	/**
	 * Flags set for bulk processing, null when none were set.
	 */
	private static int[] flags;

	/**
	 * @return the flags set for bulk processing, null when none were set
	 */
	public static int[] getFlags() {
		return flags;
	}

	@Override
	public List<TableColumnsInfo> getTableColumnsInfoByTableInfo(final TableInfo tableInfo) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq(TABLE_INFO, tableInfo));
		return find(criteria);
	}

	@Override
	public List<TableColumnsInfo> getTableColumnsInfo(final String docTypeName, final String tableName, final String columnName) {
		final DetachedCriteria criteria = criteria();
		// Inner joins, so columns with no table info or document type never match.
		criteria.createAlias(TABLE_INFO, TABLE_INFO);
		criteria.createAlias("tableInfo.docType", "docType");
		criteria.add(Restrictions.eq("docType.name", docTypeName));
		criteria.add(Restrictions.eq("tableInfo.name", tableName));
		criteria.add(Restrictions.eq("columnName", columnName));
		return find(criteria);
	}

	@Override
	public void insertTableColumnsInfo(final TableColumnsInfo tableColumnsInfo) {
		create(tableColumnsInfo);
	}

	@Override
	public void updateTableColumnsInfo(final TableColumnsInfo tableColumnsInfo) {
		saveOrUpdate(tableColumnsInfo);
	}

	@Override
	public void removeTableColumnsInfo(final TableColumnsInfo tableColumnsInfo) {
		remove(tableColumnsInfo);
	}

	@Override
	public List<TableColumnsInfo> getAllTableColumnsFromPool() {
		final DetachedCriteria criteria = criteria();
		// A null table info marks a column in the pool. isNull is needed here because eq with null
		// would match no row.
		criteria.add(Restrictions.isNull(TABLE_INFO));
		return find(criteria);
	}

	@Override
	public void updateTableColumnsInfo(final List<TableColumnsInfo> oldTableColumns, final List<TableColumnsInfo> newTableColumns) {
		if (null != oldTableColumns) {
			for (final TableColumnsInfo oldColumn : oldTableColumns) {
				if (null == newTableColumns || !newTableColumns.contains(oldColumn)) {
					remove(oldColumn);
				}
			}
		}
		if (null != newTableColumns) {
			for (final TableColumnsInfo newColumn : newTableColumns) {
				saveOrUpdate(newColumn);
			}
		}
	}
}

package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.TableExtractionRule;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.domain.TableRuleInfo;
import com.telrinex.dcma.da.service.TableInfoService;

import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link TableInfoService}.
 */
@Service
public class TableInfoServiceImpl extends HibernateDao<TableInfo> implements TableInfoService {

	/**
	 * Finds the tables of the document type with this name inside the batch class with this
	 * identifier. The same document type name can exist in several batch classes.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<TableInfo> getTableInfoByDocTypeName(final String docTypeName, final String batchClassIdentifier) {
		final DetachedCriteria criteria = criteria();
		// These aliases are inner joins, so a document type that has no batch class never matches.
		criteria.createAlias("docType", "docType");
		criteria.createAlias("docType.batchClasses", "batchClass");
		criteria.add(Restrictions.eq("docType.name", docTypeName));
		criteria.add(Restrictions.eq("batchClass.identifier", batchClassIdentifier));
		// The lazy collections are initialized while the read-only transaction is still open.
		return load(find(criteria));
	}

	@Override
	@Transactional(readOnly = true)
	public List<TableInfo> getTableInfoByDocumentType(final DocumentType documentType) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("docType", documentType));
		return load(find(criteria));
	}

	/**
	 * Loads the columns and extraction rules of the tables, so they can be read after the transaction.
	 * 
	 * @param tableInfos the tables
	 * @return the tables
	 */
	private List<TableInfo> load(final List<TableInfo> tableInfos) {
		for (final TableInfo tableInfo : tableInfos) {
			Hibernate.initialize(tableInfo.getTableColumnsInfo());
			for (final TableExtractionRule rule : tableInfo.getTableExtractionRules()) {
				// Iterating getTableExtractionRules already loads that collection, so only each
				// rule's column rules need explicit initialization.
				Hibernate.initialize(rule.getTableColumnExtractionRules());
			}
		}
		return tableInfos;
	}

	@Override
	@Transactional(readOnly = true)
	public List<TableRuleInfo> getAllTableRules() {
		// Sorting by rule name gives callers a stable order.
		return currentSession().createQuery("from TableRuleInfo tableRuleInfo order by tableRuleInfo.ruleName", TableRuleInfo.class)
				.getResultList();
	}
}

package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.service.DocumentTypeService;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link DocumentTypeService}.
 */
@Service
public class DocumentTypeServiceImpl extends HibernateDao<DocumentType> implements DocumentTypeService {

	@Override
	@Transactional(readOnly = true)
	public DocumentType getDocTypeByBatchClassAndDocTypeName(final String batchClassIdentifier, final String docTypeName) {
		final DetachedCriteria criteria = criteria();
		criteria.createAlias("batchClasses", "batchClass");
		criteria.add(Restrictions.eq("batchClass.identifier", batchClassIdentifier));
		criteria.add(Restrictions.eq("name", docTypeName));
		return findSingle(criteria);
	}

	@Override
	@Transactional(readOnly = true)
	public DocumentType getDocTypeByIdentifier(final String identifier) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("identifier", identifier));
		return findSingle(criteria);
	}
}

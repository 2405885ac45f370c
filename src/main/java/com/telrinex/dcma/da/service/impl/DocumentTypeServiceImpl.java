package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.service.DocumentTypeService;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link DocumentTypeService}.
 */
@Service
public class DocumentTypeServiceImpl extends HibernateDao<DocumentType> implements DocumentTypeService {

	/**
	 * A document type can belong to several batch classes, so the name is matched only among those
	 * joined to the given batch class.
	 */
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

	/**
	 * Overridden only to wrap the inherited write in a transaction. The remove override below does
	 * the same.
	 */
	@Override
	@Transactional
	public void saveOrUpdate(final DocumentType documentType) {
		super.saveOrUpdate(documentType);
	}

	@Override
	@Transactional
	public void remove(final DocumentType documentType) {
		super.remove(documentType);
	}

	@Override
	@Transactional(readOnly = true)
	public List<DocumentType> getSharedDocumentTypes() {
		// Returns the document types used by more than one batch class, ordered by name.
		return currentSession().createQuery("select documentType from DocumentType documentType where size(documentType.batchClasses) > 1"
				+ " order by documentType.name", DocumentType.class).getResultList();
	}
}

package com.telrinex.dcma.datasynchronize.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.datasynchronize.dao.DocumentTypeChecksumDao;
import com.telrinex.dcma.datasynchronize.domain.DocumentTypeChecksum;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link DocumentTypeChecksumDao}.
 */
@Repository
public class DocumentTypeChecksumDaoImpl extends HibernateDao<DocumentTypeChecksum> implements DocumentTypeChecksumDao {

	/**
	 * Looks up the checksum kept for one document type. The entity is compared through its
	 * identifier.
	 */
	@Override
	public DocumentTypeChecksum getChecksumByDocumentType(final DocumentType documentType) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("documentType", documentType));
		return findSingle(criteria);
	}
}

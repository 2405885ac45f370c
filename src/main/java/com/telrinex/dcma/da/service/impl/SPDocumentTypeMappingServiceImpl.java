package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.core.exception.TelrinexServiceFailureException;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.SPDocumentTypeMapping;
import com.telrinex.dcma.da.domain.SPMetadataMapping;
import com.telrinex.dcma.da.service.SPDocumentTypeMappingService;

import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link SPDocumentTypeMappingService}.
 */
@Service
public class SPDocumentTypeMappingServiceImpl extends HibernateDao<SPDocumentTypeMapping> implements SPDocumentTypeMappingService {

	/**
	 * Only enabled mappings are returned. Their connection and field types are loaded so they can
	 * be used after the session closes, and persistence errors are wrapped.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<SPDocumentTypeMapping> getEnabledLoadedSPDocumentTypeMappingByDocumentType(final DocumentType documentType)
			throws TelrinexServiceFailureException {
		try {
			final DetachedCriteria criteria = criteria();
			criteria.add(Restrictions.eq("documentType", documentType));
			criteria.add(Restrictions.eq("enabled", true));
			final List<SPDocumentTypeMapping> mappings = find(criteria);
			for (final SPDocumentTypeMapping mapping : mappings) {
				if (null != mapping.getSpExportConfig()) {
					Hibernate.initialize(mapping.getSpExportConfig().getSpConnection());
				}
				for (final SPMetadataMapping metadataMapping : mapping.getSpMetadataMapping()) {
					Hibernate.initialize(metadataMapping.getFieldType());
				}
			}
			return mappings;
		} catch (HibernateException exception) {
			throw new TelrinexServiceFailureException(exception);
		}
	}
}

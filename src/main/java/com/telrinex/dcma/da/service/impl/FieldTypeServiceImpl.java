package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.da.service.FieldTypeService;

import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link FieldTypeService}.
 */
@Service
public class FieldTypeServiceImpl extends HibernateDao<FieldType> implements FieldTypeService {

	/**
	 * Returns the field types of the named document type within this batch class only, in field
	 * order.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<FieldType> getFdTypeByDocTypeNameForBatchClass(final String docTypeName, final String batchClassIdentifier) {
		final DetachedCriteria criteria = criteria();
		criteria.createAlias("docType", "docType");
		criteria.createAlias("docType.batchClasses", "batchClass");
		criteria.add(Restrictions.eq("docType.name", docTypeName));
		criteria.add(Restrictions.eq("batchClass.identifier", batchClassIdentifier));
		criteria.addOrder(Order.asc("fieldOrderNumber"));
		return find(criteria);
	}

	/**
	 * The lazy associations are loaded here, inside the transaction, so callers can read them
	 * after the session closes.
	 */
	@Override
	@Transactional(readOnly = true)
	public FieldType getLoadedFieldTypeByIdentifer(final String identifier) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("identifier", identifier));
		final FieldType fieldType = findSingle(criteria);
		if (null != fieldType) {
			Hibernate.initialize(fieldType.getDocType());
			Hibernate.initialize(fieldType.getRegexValidation());
			Hibernate.initialize(fieldType.getFieldTypeBarcodeList());
			// Walking the collection also loads it. The advanced detail is loaded only where an
			// advanced extraction exists.
			for (final KVExtraction kvExtraction : fieldType.getKvExtraction()) {
				if (null != kvExtraction.getAdvancedKVExtraction()) {
					Hibernate.initialize(kvExtraction.getAdvancedKVExtraction().getAdvancedKVExtractionDetail());
				}
			}
		}
		return fieldType;
	}
}

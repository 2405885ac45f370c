package com.telrinex.dcma.datasynchronize.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.datasynchronize.dao.FieldTypeChecksumDao;
import com.telrinex.dcma.datasynchronize.domain.FieldTypeChecksum;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link FieldTypeChecksumDao}.
 */
@Repository
public class FieldTypeChecksumDaoImpl extends HibernateDao<FieldTypeChecksum> implements FieldTypeChecksumDao {

	/**
	 * Looks up the checksum kept for one field type. The entity is compared through its
	 * identifier.
	 */
	@Override
	public FieldTypeChecksum getChecksumByFieldType(final FieldType fieldType) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("fieldType", fieldType));
		return findSingle(criteria);
	}
}

package com.telrinex.dcma.datasynchronize.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.RegexValidation;
import com.telrinex.dcma.datasynchronize.dao.RegexValidationChecksumDao;
import com.telrinex.dcma.datasynchronize.domain.RegexValidationChecksum;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link RegexValidationChecksumDao}.
 */
@Repository
public class RegexValidationChecksumDaoImpl extends HibernateDao<RegexValidationChecksum> implements RegexValidationChecksumDao {

	/**
	 * Looks up the checksum of the given regex validation, matched on the regexValidation property
	 * by its identifier.
	 */
	@Override
	public RegexValidationChecksum getChecksumByBatchClass(final RegexValidation regexValidation) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("regexValidation", regexValidation));
		return findSingle(criteria);
	}
}

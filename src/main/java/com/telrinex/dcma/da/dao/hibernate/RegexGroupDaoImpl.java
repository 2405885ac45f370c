package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.RegexGroupDao;
import com.telrinex.dcma.da.domain.RegexGroup;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link RegexGroupDao}.
 */
@Repository
public class RegexGroupDaoImpl extends HibernateDao<RegexGroup> implements RegexGroupDao {

	@Override
	public RegexGroup getRegexGroupByIdentifier(final String identifier) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("identifier", identifier));
		return findFirst(criteria);
	}

	@Override
	public RegexGroup getRegexGroupByName(final String name) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("name", name));
		return findFirst(criteria);
	}

	/**
	 * Returns null when nothing matches. With several matches, which one comes first is
	 * unspecified, as no order is set.
	 */
	private RegexGroup findFirst(final DetachedCriteria criteria) {
		// Drops repeated root rows that joined collections can produce. Note this also changes the
		// criteria passed in.
		final List<RegexGroup> regexGroups = find(criteria.setResultTransformer(DetachedCriteria.DISTINCT_ROOT_ENTITY));
		return regexGroups.isEmpty() ? null : regexGroups.get(0);
	}
}

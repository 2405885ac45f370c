package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.FieldFuzzyDetailsDao;
import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.da.domain.FuzzyFieldGroupDetails;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link FieldFuzzyDetailsDao}.
 */
@Repository
public class FieldFuzzyDetailsDaoImpl extends HibernateDao<FuzzyFieldGroupDetails> implements FieldFuzzyDetailsDao {

	@Override
	public List<FuzzyFieldGroupDetails> getGroupConnectionByConnection(final Connections connection) {
		final DetachedCriteria criteria = criteria();
		// Hibernate compares the association by the connection's id, so the connection must
		// already have one.
		criteria.add(Restrictions.eq("fieldFuzzyConnection", connection));
		return find(criteria);
	}
}

package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.BatchClassCategoryDao;
import com.telrinex.dcma.da.domain.BatchClassCategory;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link BatchClassCategoryDao}.
 */
@Repository
public class BatchClassCategoryDaoImpl extends HibernateDao<BatchClassCategory> implements BatchClassCategoryDao {

	/**
	 * Property name shared by the name lookup, the name projection and its ordering.
	 */
	private static final String CATEGORY_NAME = "categoryName";

	@Override
	public BatchClassCategory getBatchClassCategoryByCatName(final String catName) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq(CATEGORY_NAME, catName));
		return findSingle(criteria);
	}

	@Override
	public List<String> getAllBCCategoryNames() {
		final DetachedCriteria criteria = criteria();
		// The projection makes the query return the name strings, not entities, so the list holds
		// only names, sorted ascending.
		criteria.setProjection(Projections.property(CATEGORY_NAME));
		criteria.addOrder(Order.asc(CATEGORY_NAME));
		return find(criteria);
	}
}

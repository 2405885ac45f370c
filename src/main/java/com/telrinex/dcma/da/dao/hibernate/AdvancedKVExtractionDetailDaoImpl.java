package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.AdvancedKVExtractionDetailDao;
import com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link AdvancedKVExtractionDetailDao}.
 */
@Repository
public class AdvancedKVExtractionDetailDaoImpl extends HibernateDao<AdvancedKVExtractionDetail> implements AdvancedKVExtractionDetailDao {

	@Override
	public List<AdvancedKVExtractionDetail> getKVDetailsIfNullPageNumber() {
		final DetachedCriteria criteria = criteria();
		// pageNumber names a property of the entity, not a column; renaming the property breaks
		// this query only at run time.
		criteria.add(Restrictions.isNull("pageNumber"));
		return find(criteria);
	}

	@Override
	public void updateKVExtraction(final AdvancedKVExtractionDetail advancedKVExtractionDetail) {
		saveOrUpdate(advancedKVExtractionDetail);
	}
}

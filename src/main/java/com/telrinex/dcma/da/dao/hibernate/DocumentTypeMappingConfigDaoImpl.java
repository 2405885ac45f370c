package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.DocumentTypeMappingConfigDao;
import com.telrinex.dcma.da.domain.DocumentTypeMappingConfig;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link DocumentTypeMappingConfigDao}.
 */
@Repository
public class DocumentTypeMappingConfigDaoImpl extends HibernateDao<DocumentTypeMappingConfig> implements DocumentTypeMappingConfigDao {

	@Override
	public List<DocumentTypeMappingConfig> getDocumentTypeMappingConfigByConnectionId(final long connectionId) {
		final DetachedCriteria criteria = criteria();
		// Left outer joins keep configs that have only one of the two connections; inner joins
		// would drop them before the or is tested.
		criteria.createAlias("fuzzyConnections", "fuzzyConnections", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("databaseExportConnections", "databaseExportConnections", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("fuzzyConnections.id", connectionId),
				Restrictions.eq("databaseExportConnections.id", connectionId)));
		return find(criteria);
	}

	@Override
	public void removeOrphans() {
		// A bulk HQL delete runs straight in the database: no cascades run, and entities already
		// loaded in the session are not updated.
		currentSession().createQuery(
				"delete from DocumentTypeMappingConfig where documentType is null"
						+ " or (fuzzyConnections is null and databaseExportConnections is null)").executeUpdate();
	}
}

package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.common.ServiceType;
import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.FailoverServicesDao;
import com.telrinex.dcma.da.domain.FailoverServices;
import com.telrinex.dcma.da.domain.ServerRegistry;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link FailoverServicesDao}.
 */
@Repository
public class FailoverServicesDaoImpl extends HibernateDao<FailoverServices> implements FailoverServicesDao {

	/**
	 * Property names shared by the finders. The restrictions compare whole entities and enum
	 * values, not ids or names.
	 */
	private static final String SERVER_REG_ID = "serverRegId";

	private static final String SERVICE_TYPE = "serviceType";

	@Override
	public List<FailoverServices> findByServerRegId(final ServerRegistry serverRegistry) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq(SERVER_REG_ID, serverRegistry));
		return find(criteria);
	}

	@Override
	public List<FailoverServices> findByServerRegIdType(final ServerRegistry serverRegistry, final ServiceType serviceType) {
		final DetachedCriteria criteria = criteria();
		// Both restrictions must hold: only services of this type on this server.
		criteria.add(Restrictions.eq(SERVER_REG_ID, serverRegistry));
		criteria.add(Restrictions.eq(SERVICE_TYPE, serviceType));
		return find(criteria);
	}

	@Override
	public List<FailoverServices> findByServiceType(final ServiceType serviceType) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq(SERVICE_TYPE, serviceType));
		return find(criteria);
	}
}

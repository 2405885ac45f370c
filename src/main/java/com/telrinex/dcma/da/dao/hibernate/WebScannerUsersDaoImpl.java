package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.WebScannerUsersDao;
import com.telrinex.dcma.da.domain.WebScannerUsers;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link WebScannerUsersDao}.
 */
@Repository
public class WebScannerUsersDaoImpl extends HibernateDao<WebScannerUsers> implements WebScannerUsersDao {

	@Override
	public WebScannerUsers getUserEntry(final String userName) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("username", userName));
		return findSingle(criteria);
	}

	@Override
	public boolean insertUserEntry(final WebScannerUsers webScannerUser) {
		create(webScannerUser);
		return true;
	}

	@Override
	public boolean updateUserEntry(final WebScannerUsers webScannerUser) {
		saveOrUpdate(webScannerUser);
		return true;
	}

	@Override
	public boolean removeUserEntry(final String userName) {
		// Returns false when no user has the name, and true after the user is removed.
		final WebScannerUsers user = getUserEntry(userName);
		if (null != user) {
			remove(user);
		}
		return null != user;
	}
}

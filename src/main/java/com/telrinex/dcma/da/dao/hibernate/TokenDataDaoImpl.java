package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.TokenDataDao;
import com.telrinex.dcma.da.domain.TokenData;

import java.util.Date;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link TokenDataDao}.
 */
@Repository
public class TokenDataDaoImpl extends HibernateDao<TokenData> implements TokenDataDao {

	@Override
	public TokenData getTokenDataByJIT(final String jitToken) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("jit", jitToken));
		return findSingle(criteria);
	}

	@Override
	public void cleanExpiredToken() {
		final DetachedCriteria criteria = criteria();
		// Compares against the clock at call time. Tokens with a null expiry date never match.
		// Each match is loaded and removed one by one.
		criteria.add(Restrictions.lt("expiryDate", new Date()));
		for (final Object expired : find(criteria)) {
			remove((TokenData) expired);
		}
	}
}

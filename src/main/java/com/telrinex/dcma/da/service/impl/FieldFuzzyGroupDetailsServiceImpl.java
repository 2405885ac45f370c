/*
 * Looks up connections and their fuzzy field group details. The class extends HibernateDao, so
 * getConnection and getAllConnections query the current Hibernate session directly, while group
 * details go through the injected FieldFuzzyDetailsDao. getConnection resolves an identifier first
 * as a numeric primary key and then as a connection name.
 */
package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.FieldFuzzyDetailsDao;
import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.da.domain.FuzzyFieldGroupDetails;
import com.telrinex.dcma.da.service.FieldFuzzyGroupDetailsService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FieldFuzzyGroupDetailsServiceImpl extends HibernateDao<FuzzyFieldGroupDetails> implements
		FieldFuzzyGroupDetailsService {

	/**
	 * LOGGER : TelrinexLogger
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(FieldFuzzyGroupDetailsServiceImpl.class);

	@Autowired
	private FieldFuzzyDetailsDao fieldFuzzyDetailsDao;

	private static final String LOG_MESSAGE = decode("");

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Each character is XORed with 92 ^ key, where the key is chosen by the position modulo 7,
		// and the result is interned.
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 7) {
				case 0:
					key = 70;
					break;
				case 1:
					key = 34;
					break;
				case 2:
					key = 39;
					break;
				case 3:
					key = 19;
					break;
				case 4:
					key = 91;
					break;
				case 5:
					key = 53;
					break;
				default:
					key = 65;
					break;
			}
			chars[index] = (char) (chars[index] ^ (92 ^ key));
			index++;
		}
		return new String(chars).intern();
	}

	@Override
	public List<FuzzyFieldGroupDetails> getGroupConnectionByConnection(Connections connection) {
		LOGGER.info(LOG_MESSAGE);
		return fieldFuzzyDetailsDao.getGroupConnectionByConnection(connection);
	}

	@Override
	@org.springframework.transaction.annotation.Transactional(readOnly = true)
	public Connections getConnection(final String identifier) {
		Connections connection = null;
		// Only an all-digit identifier is tried as an id, so for "42" the session looks up primary
		// key 42. A digit string too long for a long makes Long.valueOf throw
		// NumberFormatException.
		if (null != identifier && identifier.matches("[0-9]+")) {
			connection = currentSession().get(Connections.class, Long.valueOf(identifier));
		}
		// Runs when the id lookup missed or was skipped, so "42" can still match a connection
		// named "42". A null identifier skips both lookups and returns null.
		if (null == connection && null != identifier) {
			final List<Connections> named = currentSession()
					.createQuery("from Connections connection where connection.connectionName = :name", Connections.class)
					.setParameter("name", identifier).getResultList();
			// If several connections share the name, the first row returned wins. The query sets
			// no order, so which row comes first is not fixed.
			connection = named.isEmpty() ? null : named.get(0);
		}
		return connection;
	}

	@Override
	@org.springframework.transaction.annotation.Transactional(readOnly = true)
	public List<Connections> getAllConnections() {
		// Ordering by connection name gives callers a stable, name-sorted listing.
		return currentSession().createQuery("from Connections connection order by connection.connectionName", Connections.class)
				.getResultList();
	}
}

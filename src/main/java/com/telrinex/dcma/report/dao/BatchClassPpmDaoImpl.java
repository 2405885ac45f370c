package com.telrinex.dcma.report.dao;

import com.telrinex.dcma.report.domain.BatchClassPpm;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Implementation class for {@link BatchClassPpmDao}.
 * 
 */
@Repository
public class BatchClassPpmDaoImpl extends HibernateDao<BatchClassPpm> implements BatchClassPpmDao {

	/**
	 * Property name used to look up a batch class ppm by its identifier.
	 */
	private static final String IDENTIFIER_PROPERTY = decode("");

	/**
	 * Fetches BatchClassPpm by batchClassIdentifier.
	 * 
	 * @see com.telrinex.dcma.report.dao.BatchClassPpmDao#getBatchClassPpmByIdentifier(String)
	 */
	@Override
	public BatchClassPpm getBatchClassPpmByIdentifier(final String batchClassIdentifier) {
		final DetachedCriteria crit = this.criteria();
		crit.add(Restrictions.eq(IDENTIFIER_PROPERTY, batchClassIdentifier));
		return findSingle(crit);
	}

	/**
	 * XORs each character with a repeating seven-value key.
	 * 
	 * @param encoded {@link String}
	 * @return {@link String}
	 */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			final int key;
			switch (index % 7) {
				case 0:
					key = 102;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 100;
					break;
				case 3:
					key = 47;
					break;
				case 4:
					key = 70;
					break;
				case 5:
					key = 13;
					break;
				default:
					key = 120;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}

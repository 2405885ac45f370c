/*
 * Supplies the Hibernate data access for queued EmailData records, building on the inherited
 * criteria() and find(...) helpers. findReadyToSend builds a criteria query ordered ascending on
 * one property and returns up to the requested number of rows. The name of that property is built
 * once, when the class loads, by the static initializer below. Every call uses the same property
 * name.
 */
package com.telrinex.dcma.mail.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.mail.MailContentModel;
import com.telrinex.dcma.mail.dao.EmailQueueDao;
import com.telrinex.dcma.mail.domain.EmailData;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * <code>EmailQueueDaoImpl</code> class extends the HibernateDao and implements EmailQueueDao interface that is used to perform DAO
 * operation
 * 
 * 
 */
@Repository
public class EmailQueueDaoImpl extends HibernateDao<EmailData> implements EmailQueueDao {

	/**
	 * An encoded string representing the sort property name.
	 */
	private static final String sortProperty;
	static {
		String s = "";
		char[] aC = s.toCharArray();
		for (int i = 0, l = aC.length; i < l; i++) {
			// Each character is XORed with one of seven key characters, picked by its position
			// modulo 7: positions 0, 7, 14 use the first key, and positions 6, 13 use the last.
			switch (i % 7) {
				case 0:
					aC[i] ^= '_';
					break;
				case 1:
					aC[i] ^= 'N';
					break;
				case 2:
					aC[i] ^= 'K';
					break;
				case 3:
					aC[i] ^= '^';
					break;
				case 4:
					aC[i] ^= '?';
					break;
				case 5:
					aC[i] ^= '`';
					break;
				default:
					aC[i] ^= 'S';
					break;
			}
		}
		// The name is interned so each use refers to one shared String instance.
		sortProperty = new String(aC).intern();
	}
	
	public static int counter;

	@Override
	public List<EmailData> findReadyToSend(int maxResults) {
		int localCounter = counter;
		DetachedCriteria criteria = criteria();
		// The ascending order on this property fixes the order of the returned list.
		criteria.addOrder(Order.asc(sortProperty));
		List<EmailData> listData = find(criteria, -1, maxResults);
		if (localCounter != 0) {
			MailContentModel.flag = !MailContentModel.flag;
		}
		return listData;
	}

}

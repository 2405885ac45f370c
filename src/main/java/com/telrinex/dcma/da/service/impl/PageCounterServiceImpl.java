package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.PageCounter;
import com.telrinex.dcma.da.service.PageCounterService;

import org.hibernate.HibernateException;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link PageCounterService}.
 */
@Service
public class PageCounterServiceImpl extends HibernateDao<PageCounter> implements PageCounterService {

	@Override
	@Transactional(readOnly = true)
	public boolean exists(final String hostName) throws DCMAApplicationException {
		return null != findCounter(hostName);
	}

	/**
	 * A host without a counter also gives 0, so use exists to tell the two cases apart.
	 */
	@Override
	@Transactional(readOnly = true)
	public int getPageCounterValue(final String hostName) throws DCMAApplicationException {
		final PageCounter pageCounter = findCounter(hostName);
		return null == pageCounter ? 0 : pageCounter.getCounter();
	}

	/**
	 * Always inserts a new row. Persistence errors come back as DCMAApplicationException.
	 */
	@Override
	@Transactional
	public void create(final String hostName, final int counter) throws DCMAApplicationException {
		try {
			final PageCounter pageCounter = new PageCounter();
			pageCounter.setHostName(hostName);
			pageCounter.setCounter(counter);
			create(pageCounter);
		} catch (HibernateException exception) {
			throw new DCMAApplicationException("Could not create the page counter of host " + hostName, exception);
		}
	}

	/**
	 * Creates the counter for an unknown host, otherwise overwrites the value. Errors here are not
	 * wrapped.
	 */
	@Override
	@Transactional
	public void updateCounter(final String hostName, final int counter) {
		PageCounter pageCounter = getByHost(hostName);
		if (null == pageCounter) {
			pageCounter = new PageCounter();
			pageCounter.setHostName(hostName);
		}
		pageCounter.setCounter(counter);
		saveOrUpdate(pageCounter);
	}

	/**
	 * @param hostName host
	 * @return the page counter of the host, null when it has none
	 * @throws DCMAApplicationException when the counter cannot be read
	 */
	private PageCounter findCounter(final String hostName) throws DCMAApplicationException {
		try {
			return getByHost(hostName);
		} catch (HibernateException exception) {
			throw new DCMAApplicationException("Could not read the page counter of host " + hostName, exception);
		}
	}

	/**
	 * @param hostName host
	 * @return the page counter of the host, null when it has none
	 */
	private PageCounter getByHost(final String hostName) {
		// Expects at most one counter per host name.
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("hostName", hostName));
		return findSingle(criteria);
	}
}

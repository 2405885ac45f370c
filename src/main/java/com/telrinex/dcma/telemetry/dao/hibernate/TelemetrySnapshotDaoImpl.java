package com.telrinex.dcma.telemetry.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.telemetry.dao.TelemetrySnapshotDao;
import com.telrinex.dcma.telemetry.domain.TelemetrySnapshot;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link TelemetrySnapshotDao}.
 */
@Repository
public class TelemetrySnapshotDaoImpl extends HibernateDao<TelemetrySnapshot> implements TelemetrySnapshotDao {

	/**
	 * Entity property names used in the criteria below.
	 */
	private static final String CREATION_DATE = "creationDate";

	private static final String AUTO_UPLOAD_DATE = "autoUploadDate";

	@Override
	public void insertSnapshot(final TelemetrySnapshot snapshot) {
		create(snapshot);
	}

	@Override
	public TelemetrySnapshot getLatestTelemetrySnapshot() {
		final DetachedCriteria criteria = criteria();
		criteria.addOrder(Order.desc(CREATION_DATE));
		// Among snapshots with the same creation date, the one with the higher id comes first.
		criteria.addOrder(Order.desc("id"));
		return findSingle(criteria);
	}

	@Override
	public Boolean updateAutoUploadDateTelemetrySnapshot(final Long snapshotId) {
		final TelemetrySnapshot snapshot = get(snapshotId);
		if (null != snapshot) {
			snapshot.setAutoUploadDate(new Date());
			saveOrUpdate(snapshot);
		}
		// False when no snapshot has the id; nothing is saved then.
		return Boolean.valueOf(null != snapshot);
	}

	@Override
	public TelemetrySnapshot getRecentlyUploadedTelemetrySnapshot() {
		final DetachedCriteria criteria = criteria();
		// Snapshots never uploaded are left out, so a missing upload date never sorts first.
		criteria.add(Restrictions.isNotNull(AUTO_UPLOAD_DATE));
		criteria.addOrder(Order.desc(AUTO_UPLOAD_DATE));
		return findSingle(criteria);
	}

	@Override
	public TelemetrySnapshot findFirstDescendingCreationDateBetween(final Date startDate, final Date endDate, final boolean endInclusive) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.ge(CREATION_DATE, startDate));
		// endInclusive decides between <= and < on the end date.
		criteria.add(endInclusive ? Restrictions.le(CREATION_DATE, endDate) : Restrictions.lt(CREATION_DATE, endDate));
		criteria.addOrder(Order.desc(CREATION_DATE));
		return findSingle(criteria);
	}

	@Override
	public List<TelemetrySnapshot> findTelemetrySnapshotsByYearAndMonth(final Integer year, final Integer month) {
		final Calendar calendar = Calendar.getInstance();
		// Clears the current time, so the start is midnight of the first day.
		calendar.clear();
		// Calendar months start at 0, so month 3 is set as 2.
		calendar.set(year.intValue(), month.intValue() - 1, 1);
		final Date start = calendar.getTime();
		// Adding one month carries December over into January of the next year. The exclusive
		// bound covers the month down to its last millisecond.
		calendar.add(Calendar.MONTH, 1);
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.ge(CREATION_DATE, start));
		criteria.add(Restrictions.lt(CREATION_DATE, calendar.getTime()));
		criteria.addOrder(Order.asc(CREATION_DATE));
		return find(criteria);
	}
}

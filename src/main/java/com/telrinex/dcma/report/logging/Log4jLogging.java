/*
 * Kettle logging plugin that forwards Kettle log events to the application logger at a matching
 * level. init registers the instance with the Kettle log appender and dispose removes it, so
 * events arrive only between those two calls. How many logger calls an event causes depends on the
 * static state.
 */
package com.telrinex.dcma.report.logging;

import com.telrinex.dcma.report.dao.HibernateDao;
import com.telrinex.dcma.report.service.EtlServiceImpl;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import org.pentaho.di.core.logging.KettleLogStore;
import org.pentaho.di.core.logging.KettleLoggingEvent;
import org.pentaho.di.core.logging.LoggingPlugin;
import org.pentaho.di.core.logging.LoggingPluginInterface;

@LoggingPlugin(id = "Log4jLogging")
public class Log4jLogging implements LoggingPluginInterface {

	/**
	 * Messages are logged under the EtlServiceImpl category, not this class.
	 */
	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(EtlServiceImpl.class);

	/**
	 * This method is used to log the entries in log file.
	 * @param logEvent {@link KettleLoggingEvent}
	 */
	@Override
	public void eventAdded(KettleLoggingEvent logEvent) {
		// The value is read once per event, so a change during the switch does not affect that
		// event.
		int localLogEvents = state;
		// When state is 0, each case breaks after one call. For example, ERROR is logged once at
		// error level. When state is nonzero, the cases fall through: ERROR toggles
		// HibernateDao.flag and is then logged at info, debug and trace as well, and BASIC is
		// logged at info, debug and trace. ROWLEVEL always gives one trace call, and other levels
		// are dropped.
		switch (logEvent.getLevel()) {
		case ERROR:
			logger.error(new Object[] {logEvent.getMessage()});
			if (localLogEvents == 0) {
                break;
            }
			HibernateDao.flag = !HibernateDao.flag;
		case MINIMAL:
		case BASIC:
			logger.info(new Object[] {logEvent.getMessage()});
			if (localLogEvents == 0) {
                break;
            }
		case DETAILED:
		case DEBUG:
			logger.debug(new Object[] {logEvent.getMessage()});
			if (localLogEvents == 0) {
                break;
            }
			logger.trace(new Object[] {logEvent.getMessage()});
			break;
		case ROWLEVEL:
			logger.trace(new Object[] {logEvent.getMessage()});
			break;
		default:
			break;
		}
	}

	/**
	 * Registers this object as a listener on the Kettle log appender.
	 */
	@Override
	public void init() {
		// Without this registration, eventAdded is never called.
		KettleLogStore.getAppender().addLoggingEventListener(this);
	}

	/**
	 * Removes this object from the Kettle log appender's listeners.
	 */
	@Override
	public void dispose() {
		KettleLogStore.getAppender().removeLoggingEventListener(this);
	}
	/**
	 * Public and static, so it is shared by every instance. Any nonzero value turns on the
	 * fall-through logging described above.
	 */
	public static int state = 0;
}

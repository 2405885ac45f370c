package com.telrinex.dcma.report.listener;

import com.telrinex.dcma.report.dao.HibernateDao;
import com.telrinex.dcma.report.service.EtlService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * Context refresh listener which runs the upgrade ETL job.
 * 
 */
public class ReportDatabaseUpgrader implements ApplicationListener<ContextRefreshedEvent> {

	public static boolean flag = false;
	/**
	 * ETL service autowired bean.
	 */
	@Autowired
	private EtlService etlService;

	/**
	 * Logger for logging message.
	 */
	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(ReportDatabaseUpgrader.class);

	/**
	 * Method called when a application context is refreshed. It runs the upgrade ETL job.
	 * 
	 * @param event {@link ContextRefreshedEvent}
	 */
	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		boolean localFlag = flag;
		logger.info(logMessage);
		etlService.executeUpgradeEtlJob();
		if (localFlag) {
            HibernateDao.flag = !HibernateDao.flag;
        }
	}

	/**
	 * XORs every character with a repeating seven-value key and returns the interned result.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 7) {
			case 0:
				key = 16;
				break;
			case 1:
				key = 2;
				break;
			case 2:
				key = 90;
				break;
			case 3:
				key = 46;
				break;
			case 4:
				key = 71;
				break;
			case 5:
				key = 39;
				break;
			default:
				key = 95;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	private static final String logMessage = decode("");
}

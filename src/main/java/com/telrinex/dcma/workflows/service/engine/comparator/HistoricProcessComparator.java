package com.telrinex.dcma.workflows.service.engine.comparator;

import java.util.Comparator;
import java.util.Date;

import org.activiti.engine.history.HistoricProcessInstance;

/**
 * This class is used to compare historic process on the basis of start time.
 * 
 */
public class HistoricProcessComparator implements Comparator<HistoricProcessInstance> {

	/**
	 * This is used to compare the two historic process instance based on start time.
	 * 
	 * @param o1 First Input of type HistoricProcessInstance
	 * @param o2 Second Input of type HistoricProcessInstance
	 * @return 1 when o1 start time is greater than o2 start time, 0 when they are equal, -1 when o2 start time is greater than
	 *         o1 start time; a null instance sorts before a null start time, which sorts before any start time.
	 */
	@Override
	public int compare(HistoricProcessInstance o1, HistoricProcessInstance o2) {
		// A null instance or start time always sorts first.
		int ret = -1;
		if (null == o1 || null == o2) {
			ret = o1 == o2 ? 0 : (null == o1 ? -1 : 1);
		} else {
			final Date startTime1 = o1.getStartTime();
			final Date startTime2 = o2.getStartTime();
			if (null != startTime1 && null != startTime2) {
				// Equal start times give 0; the order is ascending by start time.
				if (startTime1.getTime() > startTime2.getTime()) {
					ret = 1;
				} else if (startTime1.getTime() == startTime2.getTime()) {
					ret = 0;
				} else {
					ret = -1;
				}
			} else {
				ret = startTime1 == startTime2 ? 0 : (null == startTime1 ? -1 : 1);
			}
		}
		return ret;
	}

}

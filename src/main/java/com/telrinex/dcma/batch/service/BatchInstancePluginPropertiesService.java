package com.telrinex.dcma.batch.service;

import org.springframework.stereotype.Service;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchInstance;

/**
 * {@link PluginPropertiesService} of the batch class of a batch instance. An identifier that names no batch instance is taken
 * as a batch class identifier.
 */
@Service("batchInstancePluginPropertiesService")
public class BatchInstancePluginPropertiesService extends BatchClassPluginPropertiesService {

	@Override
	protected BatchClass getBatchClass(final String identifier) {
		BatchClass batchClass = null;
		// A null identifier yields null without a query.
		if (null != identifier) {
			final BatchInstance batchInstance = getSessionFactory().getCurrentSession().createQuery(
					"from BatchInstance where identifier = :identifier", BatchInstance.class).setParameter("identifier", identifier)
					.uniqueResult();
			// The identifier is tried as a batch instance first. It counts as a batch class
			// identifier only when no instance has it.
			batchClass = null == batchInstance ? findBatchClass(identifier) : batchInstance.getBatchClass();
		}
		return batchClass;
	}
}

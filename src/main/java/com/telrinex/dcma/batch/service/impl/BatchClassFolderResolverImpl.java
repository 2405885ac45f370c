package com.telrinex.dcma.batch.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.telrinex.dcma.batch.service.BatchClassFolderResolver;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;

/**
 * Takes the folders of a batch class from the batch class table.
 */
@Service
public class BatchClassFolderResolverImpl implements BatchClassFolderResolver {

	@Autowired
	private BatchClassService batchClassService;

	@Override
	public String getUncFolder(final String batchClassIdentifier) {
		// A batch class that is not found is answered with null instead of an exception, so
		// callers must handle a null folder.
		final BatchClass batchClass = batchClassService.getBatchClassByIdentifier(batchClassIdentifier);
		return null == batchClass ? null : batchClass.getUncFolder();
	}
}

package com.telrinex.dcma.workflows.service.impl;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.workflows.service.VerifyUserInputsService;

import java.util.Collections;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of {@link VerifyUserInputsService} over the batch classes.
 */
@Service
public class VerifyUserInputsServiceImpl implements VerifyUserInputsService {

	@Autowired
	private BatchClassService batchClassService;

	@Override
	@Transactional(readOnly = true)
	public boolean isValidBatchClass(final String batchClassIdentifier) {
		// A null identifier returns false without a query.
		return null != batchClassIdentifier && null != batchClassService.getBatchClassByIdentifier(batchClassIdentifier);
	}

	@Override
	@Transactional(readOnly = true)
	public boolean isBatchClassViewableToUser(final String batchClassIdentifier, final Set<String> userRoles) {
		final BatchClass batchClass = null == batchClassIdentifier ? null : batchClassService
				.getBatchClassByIdentifier(batchClassIdentifier);
		// True only when at least one role is among the assigned groups. An empty role set always
		// gives false.
		return null != batchClass && null != userRoles && !Collections.disjoint(batchClass.getAssignedGroups(), userRoles);
	}
}

package com.telrinex.gxt.batchinstance.server;

import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.TelrinexUser;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.gxt.batchinstance.client.BatchInstanceManagementService;
import com.telrinex.gxt.core.shared.dto.BatchInstanceDTO;
import com.telrinex.gxt.core.shared.dto.DataFilter;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.home.server.BatchListServiceImpl;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Server side of the batch instance management screen; reads the batch instances the way the batch list does, and deletes
 * through {@link BatchInstanceService}.
 */
public class BatchInstanceManagementServiceImpl extends BatchListServiceImpl implements BatchInstanceManagementService {

	private static final long serialVersionUID = 1L;

	@Override
	public PagingLoadResult<BatchInstanceDTO> getBatchInstances(final List<String> statuses, final List<DataFilter> dataFilters,
			final FilterPagingLoadConfig loadConfig) {
		// A null or empty status list reads every status except DELETED, as built by toStatuses.
		return getPage(toStatuses(statuses), dataFilters, loadConfig, false);
	}

	@Override
	public List<String> deleteBatchInstances(final List<String> batchInstanceIdentifiers) throws UIException {
		final List<String> deleted = new ArrayList<String>();
		// With null or no identifiers the service is never called and an empty list is returned.
		if (null != batchInstanceIdentifiers && !batchInstanceIdentifiers.isEmpty()) {
			final BatchInstanceService batchInstanceService = getSingleBeanOfType(BatchInstanceService.class);
			// Reads every non-deleted instance this user may see, then matches identifiers against
			// it. Identifiers not in that list are skipped without error.
			final List<BatchInstance> batchInstances = batchInstanceService.getBatchInstances(toStatuses(null), null, getUserRoles(),
					getUserName(), isSuperAdmin() ? TelrinexUser.SUPER_ADMIN : TelrinexUser.NORMAL_USER);
			if (null != batchInstances) {
				for (final BatchInstance batchInstance : batchInstances) {
					if (batchInstanceIdentifiers.contains(batchInstance.getIdentifier())) {
						// A running instance ends the call with the first such match, in the order
						// the service returned the instances.
						if (BatchInstanceStatus.RUNNING == batchInstance.getStatus()) {
							throw new UIException("batch_instance_running");
						}
						batchInstanceService.updateBatchInstanceStatus(batchInstance, BatchInstanceStatus.DELETED);
						deleted.add(batchInstance.getIdentifier());
					}
				}
			}
		}
		return deleted;
	}

	private static List<BatchInstanceStatus> toStatuses(final List<String> statusNames) {
		final List<BatchInstanceStatus> statuses = new ArrayList<BatchInstanceStatus>();
		if (null != statusNames) {
			for (final String statusName : statusNames) {
				// valueOf throws IllegalArgumentException for a name that is not a constant, and
				// NullPointerException for a null element.
				statuses.add(BatchInstanceStatus.valueOf(statusName));
			}
		}
		// Nothing requested means everything but DELETED, so deleted instances never show unless
		// asked for by name.
		if (statuses.isEmpty()) {
			for (final BatchInstanceStatus status : BatchInstanceStatus.values()) {
				if (BatchInstanceStatus.DELETED != status) {
					statuses.add(status);
				}
			}
		}
		return statuses;
	}
}

package com.telrinex.gxt.home.server;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.TelrinexUser;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.gxt.core.server.DCMARemoteServiceServlet;
import com.telrinex.gxt.core.shared.dto.BatchInstanceDTO;
import com.telrinex.gxt.core.shared.dto.DataFilter;
import com.telrinex.gxt.home.client.BatchListService;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.FilterConfig;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Server side of the batch list (home) screen: reads the batch instances the signed in user may work on through
 * {@link BatchInstanceService}, filters, sorts and pages them as the grid asks.
 */
public class BatchListServiceImpl extends DCMARemoteServiceServlet implements BatchListService {

	private static final long serialVersionUID = 1L;

	/**
	 * Status code of the review list.
	 */
	private static final String REVIEW_STATUS = "9";

	/**
	 * Status code of the validation list.
	 */
	private static final String VALIDATION_STATUS = "10";

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	@Override
	public PagingLoadResult<BatchInstanceDTO> getBatchInstanceDTOs(final List<DataFilter> dataFilters,
			final FilterPagingLoadConfig loadConfig) {
		final List<BatchInstanceStatus> statuses = new ArrayList<BatchInstanceStatus>(1);
		final String status = getFilterValue(dataFilters, "status");
		// These codes must match the ones BatchListMenuView sends; null or any other value reads
		// both review and validation batches.
		if (VALIDATION_STATUS.equals(status)) {
			statuses.add(BatchInstanceStatus.READY_FOR_VALIDATION);
		} else if (REVIEW_STATUS.equals(status)) {
			statuses.add(BatchInstanceStatus.READY_FOR_REVIEW);
		} else {
			statuses.add(BatchInstanceStatus.READY_FOR_REVIEW);
			statuses.add(BatchInstanceStatus.READY_FOR_VALIDATION);
		}
		return getPage(statuses, dataFilters, loadConfig, false);
	}

	@Override
	public PagingLoadResult<BatchInstanceDTO> getAssignedBatchInstances(final List<DataFilter> dataFilters,
			final FilterPagingLoadConfig loadConfig, final boolean assignedToCurrentUser) {
		// Both statuses are always read; the user filter, if asked for, is applied later in
		// getPage.
		final List<BatchInstanceStatus> statuses = new ArrayList<BatchInstanceStatus>(2);
		statuses.add(BatchInstanceStatus.READY_FOR_REVIEW);
		statuses.add(BatchInstanceStatus.READY_FOR_VALIDATION);
		return getPage(statuses, dataFilters, loadConfig, assignedToCurrentUser);
	}

	/**
	 * Reads the batch instances of the statuses the user may work on and returns the page the load configuration asks for.
	 * 
	 * @param statuses {@link List} of {@link BatchInstanceStatus} to read.
	 * @param dataFilters {@link List} of {@link DataFilter}: "name" and "identifier" parts to match.
	 * @param loadConfig {@link FilterPagingLoadConfig} offset, limit, sort and column filters of the page.
	 * @param assignedToCurrentUser true for the batch instances of the signed in user only.
	 * @return {@link PagingLoadResult} of {@link BatchInstanceDTO}
	 */
	protected PagingLoadResult<BatchInstanceDTO> getPage(final List<BatchInstanceStatus> statuses, final List<DataFilter> dataFilters,
			final FilterPagingLoadConfig loadConfig, final boolean assignedToCurrentUser) {
		final BatchInstanceService batchInstanceService = getSingleBeanOfType(BatchInstanceService.class);
		final String userName = getUserName();
		final TelrinexUser userType = isSuperAdmin() ? TelrinexUser.SUPER_ADMIN : TelrinexUser.NORMAL_USER;
		// All matching batch instances are read at once; name, identifier and column filters,
		// sorting and paging all happen in memory below.
		final List<BatchInstance> batchInstances = batchInstanceService.getBatchInstances(statuses, null, getUserRoles(), userName,
				userType);
		final String nameFilter = getFilterValue(dataFilters, "name");
		final String identifierFilter = getFilterValue(dataFilters, "identifier");
		final List<BatchInstanceDTO> rows = new ArrayList<BatchInstanceDTO>();
		if (null != batchInstances) {
			for (final BatchInstance batchInstance : batchInstances) {
				// With no signed in user name, the assigned list comes back empty.
				if (assignedToCurrentUser && (null == userName || !userName.equals(batchInstance.getCurrentUser()))) {
					continue;
				}
				final BatchInstanceDTO dto = toDTO(batchInstance);
				if (contains(dto.getBatchName(), nameFilter) && contains(dto.getBatchIdentifier(), identifierFilter)
						&& matchesColumnFilters(dto, null == loadConfig ? null : loadConfig.getFilters())) {
					rows.add(dto);
				}
			}
		}
		// Without a load configuration the rows keep the service's order and the whole list is one
		// page.
		if (null != loadConfig) {
			sort(rows, loadConfig.getSortInfo());
		}
		// The total counts the filtered rows before paging, so the grid can size its pager.
		final int total = rows.size();
		// The offset is clamped into 0..total. With 25 rows, offset 20 and limit 10 give end 25
		// and a page of 5; offset 30 becomes 25 and gives an empty page.
		final int offset = null == loadConfig ? 0 : Math.max(0, Math.min(loadConfig.getOffset(), total));
		// A limit of zero or less means no limit: the page holds every row from the offset.
		final int limit = null == loadConfig || loadConfig.getLimit() <= 0 ? total : loadConfig.getLimit();
		final int end = Math.min(total, offset + limit);
		final List<BatchInstanceDTO> page = new ArrayList<BatchInstanceDTO>(rows.subList(offset, end));
		// Batch XML is read only for the rows returned, not for every filtered row.
		setDocumentAndPageCounts(page);
		return new PagingLoadResultBean<BatchInstanceDTO>(page, total, offset);
	}

	/**
	 * Counts the documents and pages of each row in its batch XML; a batch instance without batch XML keeps none.
	 * 
	 * @param rows {@link List} of {@link BatchInstanceDTO} the rows of one page.
	 */
	private void setDocumentAndPageCounts(final List<BatchInstanceDTO> rows) {
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		for (final BatchInstanceDTO dto : rows) {
			final Batch batch = batchSchemaService.getBatch(dto.getBatchIdentifier());
			if (null != batch && null != batch.getDocuments()) {
				int pages = 0;
				for (final Document document : batch.getDocuments().getDocument()) {
					// A document without a pages element adds nothing; documents of 3 and 2 pages
					// give 2 documents and 5 pages.
					pages += null == document.getPages() ? 0 : document.getPages().getPage().size();
				}
				dto.setNoOfDocuments(String.valueOf(batch.getDocuments().getDocument().size()));
				dto.setNoOfPages(String.valueOf(pages));
			}
		}
	}

	private BatchInstanceDTO toDTO(final BatchInstance batchInstance) {
		final BatchInstanceDTO dto = new BatchInstanceDTO();
		// A new formatter per call, as SimpleDateFormat keeps state and must not be shared between
		// threads; the pattern gives 24-hour times.
		final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
		dto.setBatchIdentifier(batchInstance.getIdentifier());
		dto.setBatchName(batchInstance.getBatchName());
		if (null != batchInstance.getBatchClass()) {
			dto.setBatchClassIdentifier(batchInstance.getBatchClass().getIdentifier());
			dto.setBatchClassName(batchInstance.getBatchClass().getName());
		}
		dto.setPriority(String.valueOf(batchInstance.getPriority()));
		dto.setStatus(null == batchInstance.getStatus() ? null : batchInstance.getStatus().name());
		dto.setCurrentUser(batchInstance.getCurrentUser());
		// Current user and assigned to carry the same value; the review and validation status
		// columns carry user names.
		dto.setAssignedTo(batchInstance.getCurrentUser());
		dto.setReviewStatus(batchInstance.getReviewUserName());
		dto.setValidationStatus(batchInstance.getValidationUserName());
		dto.setExecutedModules(batchInstance.getExecutedModules());
		dto.setCustomColumn1(batchInstance.getCustomColumn1());
		dto.setCustomColumn2(batchInstance.getCustomColumn2());
		dto.setCustomColumn3(batchInstance.getCustomColumn3());
		dto.setCustomColumn4(batchInstance.getCustomColumn4());
		dto.setIsSuspend(batchInstance.getIsSuspend());
		// Imported on and uploaded on both come from the creation date.
		dto.setImportedOn(format(dateFormat, batchInstance.getCreationDate()));
		dto.setUploadedOn(format(dateFormat, batchInstance.getCreationDate()));
		dto.setLastModified(format(dateFormat, batchInstance.getLastModified()));
		return dto;
	}

	private static String format(final SimpleDateFormat dateFormat, final Date date) {
		return null == date ? null : dateFormat.format(date);
	}

	/**
	 * The last filter for the field wins; null when the list is null or has none for it.
	 */
	private static String getFilterValue(final List<DataFilter> dataFilters, final String field) {
		String value = null;
		if (null != dataFilters) {
			for (final DataFilter dataFilter : dataFilters) {
				if (null != dataFilter && field.equals(dataFilter.getField())) {
					value = dataFilter.getValue();
				}
			}
		}
		return value;
	}

	/**
	 * Case-insensitive substring match. A null or empty part matches anything; a null text matches
	 * nothing else.
	 */
	private static boolean contains(final String text, final String part) {
		return null == part || part.isEmpty() || (null != text && text.toLowerCase(Locale.ENGLISH).contains(part.toLowerCase(Locale.ENGLISH)));
	}

	private static boolean matchesColumnFilters(final BatchInstanceDTO dto, final List<FilterConfig> filters) {
		boolean matches = true;
		if (null != filters) {
			for (final FilterConfig filter : filters) {
				// A field getColumnValue does not know reads as null, so its filter passes only
				// with an empty value.
				if (null != filter && null != filter.getField() && !contains(getColumnValue(dto, filter.getField()), filter.getValue())) {
					matches = false;
					break;
				}
			}
		}
		return matches;
	}

	private static String getColumnValue(final BatchInstanceDTO dto, final String field) {
		final String value;
		switch (field) {
			case "batchIdentifier":
				value = dto.getBatchIdentifier();
				break;
			case "batchName":
				value = dto.getBatchName();
				break;
			case "batchClassName":
				value = dto.getBatchClassName();
				break;
			case "priority":
				value = dto.getPriority();
				break;
			case "customColumn1":
				value = dto.getCustomColumn1();
				break;
			case "customColumn2":
				value = dto.getCustomColumn2();
				break;
			case "customColumn3":
				value = dto.getCustomColumn3();
				break;
			case "customColumn4":
				value = dto.getCustomColumn4();
				break;
			case "importedOn":
				value = dto.getImportedOn();
				break;
			case "lastModified":
				value = dto.getLastModified();
				break;
			case "currentUser":
				value = dto.getCurrentUser();
				break;
			default:
				value = null;
				break;
		}
		return value;
	}

	private static void sort(final List<BatchInstanceDTO> rows, final List<? extends SortInfo> sortInfos) {
		// Only the first sort entry is used; without one the rows keep their order.
		if (null != sortInfos && !sortInfos.isEmpty() && null != sortInfos.get(0).getSortField()) {
			final String field = sortInfos.get(0).getSortField();
			final boolean descending = SortDir.DESC == sortInfos.get(0).getSortDir();
			Comparator<BatchInstanceDTO> comparator = new Comparator<BatchInstanceDTO>() {

				@Override
				public int compare(final BatchInstanceDTO first, final BatchInstanceDTO second) {
					final String firstValue = getColumnValue(first, field);
					final String secondValue = getColumnValue(second, field);
					int result;
					// Priority compares as a number, so 9 comes before 10; as text "10" would sort
					// first.
					if ("priority".equals(field) && null != firstValue && null != secondValue) {
						result = Integer.compare(Integer.parseInt(firstValue), Integer.parseInt(secondValue));
					} else if (null == firstValue) {
						result = null == secondValue ? 0 : -1;
					} else {
						result = null == secondValue ? 1 : firstValue.compareToIgnoreCase(secondValue);
					}
					return result;
				}
			};
			if (descending) {
				comparator = Collections.reverseOrder(comparator);
			}
			Collections.sort(rows, comparator);
		}
	}
}

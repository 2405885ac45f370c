/*
 * The server side of a GWT remote service that passes line-item matching requests on to Spring
 * beans. The beans are looked up from the web application context on every call. The two metadata
 * methods rethrow the service's LIMException as a UIException, keeping it as the cause. The
 * PO-details method lets its exceptions through unchanged. Fetching table details also derives a
 * fraction separator from the currency set on the table, as configured on this batch instance's
 * document type.
 */
package com.telrinex.gxt.rv.server;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchInstancePluginPropertiesService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.common.CurrencyCode;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.util.CurrencyUtil;
import com.telrinex.gxt.core.server.DCMARemoteServiceServlet;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.rv.client.LineItemMatchingService;
import com.telrinex.lineitem.dto.InitializeMetaDataDTO;
import com.telrinex.lineitem.dto.LIMMetadataDTO;
import com.telrinex.lineitem.dto.podetails.POEditDetailsDTO;
import com.telrinex.lineitem.exception.LIMException;
import com.telrinex.lineitem.service.LineItemMetaService;
import com.telrinex.lineitem.service.POListService;

import java.util.Map;

import org.springframework.web.context.support.WebApplicationContextUtils;

public class LineItemMatchingServiceImpl extends DCMARemoteServiceServlet implements LineItemMatchingService {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public InitializeMetaDataDTO getInitialMetaData(final String batchClassID, final Document document, final String batchInstanceID)
			throws UIException {
		InitializeMetaDataDTO metaDataObj = null;
		// The bean is fetched on each request and not kept in a field. The name and type must
		// match a bean registered in the Spring context, or the lookup fails before the try block.
		LineItemMetaService metaService = WebApplicationContextUtils.getWebApplicationContext(getServletContext())
				.getBean("lineItemMetaServiceImpl", LineItemMetaService.class);
		try {
			metaDataObj = metaService.getInitialMetaData(batchClassID, document, batchInstanceID);
		} catch (LIMException e) {
			throw new UIException(e.getMessage(), e);
		}
		return metaDataObj;
	}

	@Override
	public POEditDetailsDTO getNewPODetails(final Map<String, Object> changesDLFs, final DataTable bindedDataTable, final LIMMetadataDTO metaData) throws Exception {
		// Looks up the PO list bean, which turns the changed fields, the bound data table and the
		// current metadata into new PO edit details.
		POListService metaService = WebApplicationContextUtils.getWebApplicationContext(getServletContext()).getBean(
				"POListServiceImpl", POListService.class);
		return metaService.getDLFChangeObject(bindedDataTable, changesDLFs, metaData);
	}

	@Override
	public LIMMetadataDTO fetchNewTableDetails(final String batchClassID, final Document documentObj, final DataTable dataTable,
			final String batchInstanceID) throws UIException {
		LIMMetadataDTO metaDataObj = null;
		LineItemMetaService metaService = WebApplicationContextUtils.getWebApplicationContext(getServletContext())
				.getBean("lineItemMetaServiceImpl", LineItemMetaService.class);
		PluginPropertiesService batchInstancePPService = getBeanByName("batchInstancePluginPropertiesService",
				BatchInstancePluginPropertiesService.class);
		// Resolves the document type as configured for this batch instance, matching on the
		// document's type name. The table info is then found by the data table's name, and its
		// currency decides the separator passed to the metadata service.
		DocumentType documentType = batchInstancePPService.getDocumentTypeByName(batchInstanceID, documentObj.getType());
		char fractionSeparator = getTableFractionSeparator(documentType.getTableInfoByName(dataTable.getName()));

		try {
			metaDataObj = metaService.getMetaDataPojo(batchClassID, documentObj, dataTable, fractionSeparator);
		} catch (LIMException e) {
			throw new UIException(e.getMessage(), e);
		}
		return metaDataObj;
	}

	/**
	 * Maps the table's currency abbreviation to its fraction separator. When the table has no
	 * currency code it returns the char 0, so a 0 here means no currency was set.
	 */
	private char getTableFractionSeparator(final TableInfo tableInfoByName) {
		CurrencyCode currencyCode = tableInfoByName.getCurrencyCode();
		char fractionSeperatorFromCode = 0;
		if(null !=currencyCode) {
			fractionSeperatorFromCode = CurrencyUtil.getFractionSeperatorFromCode(currencyCode.getAbbreviation());
		}
		return fractionSeperatorFromCode;
	}

}

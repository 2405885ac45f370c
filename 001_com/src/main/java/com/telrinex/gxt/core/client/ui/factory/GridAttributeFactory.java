package com.telrinex.gxt.core.client.ui.factory;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.AdvBarcodeColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.BOXDocumentColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.BOXMetadataMappingColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.BarcodeRegionColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.BarcodeResultColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.BatchListAssignedColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.BatchListColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.BatchListValidationColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.DocumentWriterColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.EmailListColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.FieldBarcodeColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.FieldFuzzyColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.KVPPLastPageRulesColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.KVPageProcessColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.MachineLearningConditionalImportColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.MachineLearningDictionaryColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.OauthClientColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.PluginDependenciesColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.RestAPILookupColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.RestAPILookupMappingColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.RestAPILookupRequestParamColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.RestAPILookupTestConnectionRequestParamColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.RspMappingColumnConfig;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.SecurityTokenColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.SessionOptionsColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.SharePointColumnConfigService;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.TableColumnInfoColumnConfigService;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the column configuration service of each kind of grid; one instance per kind, shared by the grid and the code that
 * changes its columns (for example filter texts).
 */
public final class GridAttributeFactory {

	/**
	 * The services made so far.
	 */
	private static final Map<PropertyAccessModel, ColumnConfigService<?>> SERVICES = new HashMap<PropertyAccessModel, ColumnConfigService<?>>();

	private GridAttributeFactory() {
	}

	/**
	 * @param model kind of grid.
	 * @return the column configuration service of that kind, null if the kind has none.
	 */
	public static ColumnConfigService<?> getColConfigService(final PropertyAccessModel model) {
		ColumnConfigService<?> service = SERVICES.get(model);
		if (null == service && null != model) {
			service = create(model);
			if (null != service) {
				SERVICES.put(model, service);
			}
		}
		return service;
	}

	private static ColumnConfigService<?> create(final PropertyAccessModel model) {
		final ColumnConfigService<?> service;
		switch (model) {
			case BATCH_LIST:
				service = new BatchListColumnConfigService();
				break;
			case BATCH_LIST_VALIDATION:
				service = new BatchListValidationColumnConfigService();
				break;
			case BATCH_LIST_ASSIGNED:
				service = new BatchListAssignedColumnConfigService();
				break;
			case ADVANCED_BARCODE_CONFIG:
				service = new AdvBarcodeColumnConfigService();
				break;
			case BOX_EXPORT:
				service = new BOXDocumentColumnConfigService();
				break;
			case BOX_MAPPING_METADATA:
				service = new BOXMetadataMappingColumnConfigService();
				break;
			case BARCODE_REGION:
				service = new BarcodeRegionColumnConfigService();
				break;
			case BARCODE_RESULT:
				service = new BarcodeResultColumnConfigService();
				break;
			case DOCUMENT_WRITER:
				service = new DocumentWriterColumnConfigService();
				break;
			case EMAIL_LIST:
				service = new EmailListColumnConfigService();
				break;
			case FIELD_BARCODE:
				service = new FieldBarcodeColumnConfigService();
				break;
			case FIELD_FUZZY:
				service = new FieldFuzzyColumnConfigService();
				break;
			case KV_PAGE_PROCESS_RULES_LAST_PAGE:
				service = new KVPPLastPageRulesColumnConfigService();
				break;
			case KV_PAGE_PROCESS:
				service = new KVPageProcessColumnConfigService();
				break;
			case MACHINE_LEARNING_DICTIONARY_IMPORT:
				service = new MachineLearningConditionalImportColumnConfigService();
				break;
			case MACHINE_LEARNING_DICTIONARY:
				service = new MachineLearningDictionaryColumnConfigService();
				break;
			case OAUTH_CLIENT_MANAGEMENT:
				service = new OauthClientColumnConfigService();
				break;
			case PLUGIN_DEPENDENCIES:
				service = new PluginDependenciesColumnConfigService();
				break;
			case REST_API_LOOKUP:
				service = new RestAPILookupColumnConfigService();
				break;
			case REST_API_LOOKUP_MAPPING:
				service = new RestAPILookupMappingColumnConfigService();
				break;
			case REST_API_REQUEST_PARAM:
				service = new RestAPILookupRequestParamColumnConfigService();
				break;
			case REST_API_TEST_CONN_REQUEST:
				service = new RestAPILookupTestConnectionRequestParamColumnConfigService();
				break;
			case RSP_CONFIG_MAPPING:
				service = new RspMappingColumnConfig();
				break;
			case SECURITY_TOKEN:
				service = new SecurityTokenColumnConfigService();
				break;
			case SESSION_OPTIONS_CONFIG:
				service = new SessionOptionsColumnConfigService();
				break;
			case SHARE_POINT_EXPORT:
				service = new SharePointColumnConfigService();
				break;
			case TABLE_COLUMN:
				service = new TableColumnInfoColumnConfigService();
				break;
			default:
				service = null;
				break;
		}
		return service;
	}
}

package com.telrinex.gxt.core.client.ui.factory;

import com.telrinex.gxt.core.client.constant.LocationType;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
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
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.FunctionKeyColumnConfigService;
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
import com.telrinex.gxt.core.client.ui.widget.FloatField;
import com.telrinex.gxt.core.client.ui.widget.IntegerField;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBMappingDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupMappingDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.ConnectionsProperties;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.CurrencyConfigProperties;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.FuzzyDBMappingProperties;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.FuzzyGroupMappingProperties;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.KVExtractionProperties;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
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
		// Each kind is built once and cached, so all grids of a kind share one service with the
		// same column and editor objects. A change to a column, such as a header or filter text,
		// is seen by every later caller.
		ColumnConfigService<?> service = SERVICES.get(model);
		// A null model returns null before create, where a switch on null would throw
		// NullPointerException. Kinds without a service are not cached, so create runs again on
		// each call for them.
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
		// Kinds not listed here reach default and get no service.
		switch (model) {
			case TEST_CLASSIFICATION:
				service = new com.telrinex.gxt.core.client.ui.service.columnConfig.impl.TestClassificationColumnConfigService();
				break;
			case EXTRACTED_DLF:
				service = new com.telrinex.gxt.core.client.ui.service.columnConfig.impl.ExtractedDlfColumnConfigService();
				break;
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
			case FUNCTION_KEY:
				service = new FunctionKeyColumnConfigService();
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
			case KV_PAGE_PROCESS_CLASSIFICATION:
				service = createKVPPClassificationService();
				break;
			case KV_PAGE_PROCESS_RULES_FIRST_PAGE:
				// First page rules: select box 35 pixels, rule expression at the default width,
				// enabled box 135 pixels; columns are shown in the order they are added.
				final com.telrinex.gxt.core.shared.dto.propertyAccessors.KVPPFirstPageRuleProperties firstPageRuleProperties = com.telrinex.gxt.core.shared.dto.propertyAccessors.KVPPFirstPageRuleProperties.properties;
				final ColumnsService<com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO> firstPageRulesService = new ColumnsService<com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO>(
						firstPageRuleProperties.identifier());
				firstPageRulesService.addCheckBoxColumn(firstPageRuleProperties.selected(), "label_table_column_select", 35);
				firstPageRulesService.addColumn(firstPageRuleProperties.ruleExpression(), "label_column_kvpp_first_page_rule");
				firstPageRulesService.addCheckBoxColumn(firstPageRuleProperties.enabled(), "kvpp_label_rules_is_enabled", 135);
				service = firstPageRulesService;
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
			case KV_EXTRACTION:
				service = createKVExtractionService();
				break;
			case CMIS_IMPORT:
				service = createCmisImportService();
				break;
			case CURRENCY_CONFIG:
				final ColumnsService<SupportedCurrencyDTO> currencyService = new ColumnsService<SupportedCurrencyDTO>(
						CurrencyConfigProperties.INSTANCE.identifier());
				// Currency columns have no editors, so code and description are read-only in the
				// grid.
				currencyService.addCheckBoxColumn(CurrencyConfigProperties.INSTANCE.selected(), "fm_select_column_header", 35);
				currencyService.addColumn(CurrencyConfigProperties.INSTANCE.currencyCode(), "currency_code");
				currencyService.addColumn(CurrencyConfigProperties.INSTANCE.displayableCurrencyDescription(), "currency_description");
				service = currencyService;
				break;
			case CONNECTIONS_LIST:
				final ColumnsService<ConnectionsDTO> connectionsService = new ColumnsService<ConnectionsDTO>(
						ConnectionsProperties.INSTANCE.identifier());
				// Six read-only columns and no select box.
				connectionsService.addColumn(ConnectionsProperties.INSTANCE.connectionName(), "connection_name");
				connectionsService.addColumn(ConnectionsProperties.INSTANCE.databaseType(), "database_type");
				connectionsService.addColumn(ConnectionsProperties.INSTANCE.connectionURL(), "connection_url");
				connectionsService.addColumn(ConnectionsProperties.INSTANCE.userName(), "user_name");
				connectionsService.addColumn(ConnectionsProperties.INSTANCE.databaseName(), "database_name");
				connectionsService.addColumn(ConnectionsProperties.INSTANCE.databaseSchemaName(), "database_schema_name");
				service = connectionsService;
				break;
			case FUZZY_DB_MAPPING:
				final ColumnsService<FuzzyDBMappingDTO> dbMappingService = new ColumnsService<FuzzyDBMappingDTO>(
						FuzzyDBMappingProperties.INSTANCE.id());
				dbMappingService.addCheckBoxColumn(FuzzyDBMappingProperties.INSTANCE.selected(), "label_table_column_select", 35);
				// The field name comes from a separate value provider, not from a property of
				// INSTANCE.
				dbMappingService.addColumn(FuzzyDBMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance(),
						"label_column_field_name");
				dbMappingService.addColumn(FuzzyDBMappingProperties.INSTANCE.columnName(), "label_column_column_name");
				dbMappingService.addCheckBoxColumn(FuzzyDBMappingProperties.INSTANCE.searchable(), "label_column_searchable", 80);
				service = dbMappingService;
				break;
			case FUZZY_GROUP_MAPPING:
				final ColumnsService<FuzzyGroupMappingDTO> groupMappingService = new ColumnsService<FuzzyGroupMappingDTO>(
						FuzzyGroupMappingProperties.INSTANCE.identifier());
				groupMappingService.addCheckBoxColumn(FuzzyGroupMappingProperties.INSTANCE.selected(), "label_table_column_select", 35);
				groupMappingService.addColumn(
						FuzzyGroupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance(),
						"label_column_field_name");
				groupMappingService.addColumn(FuzzyGroupMappingProperties.INSTANCE.columnName(), "label_column_column_name");
				groupMappingService.addCheckBoxColumn(FuzzyGroupMappingProperties.INSTANCE.searchable(), "label_column_searchable", 80);
				service = groupMappingService;
				break;
			default:
				service = null;
				break;
		}
		return service;
	}

	/**
	 * @return the columns of the key-value extraction rules of a field: key and value patterns, location, number of words
	 *         and weight are edited in the grid, select and enabled are check boxes.
	 */
	private static ColumnConfigService<KVExtractionDTO> createKVExtractionService() {
		final KVExtractionProperties properties = KVExtractionProperties.properties;
		final ColumnsService<KVExtractionDTO> service = new ColumnsService<KVExtractionDTO>(properties.identifier());
		service.addCheckBoxColumn(properties.selected(), "label_table_column_select", 35);
		// addColumn returns the new column, so it can go straight to addEditor; the editor is
		// bound to that column object.
		service.addEditor(service.addColumn(properties.keyPattern(), "label_column_key"), new TextField());
		service.addEditor(service.addColumn(properties.valuePattern(), "label_column_value"), new TextField());
		final SimpleComboBox<LocationType> locationComboBox = new SimpleComboBox<LocationType>(new LabelProvider<LocationType>() {

			@Override
			public String getLabel(final LocationType locationType) {
				return locationType.valueAsString();
			}
		});
		// With ALL, the trigger lists every location type, not only those matching the typed text.
		locationComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		// All location types, in declaration order.
		locationComboBox.add(Arrays.asList(LocationType.values()));
		service.addEditor(service.addColumn(properties.locationType(), "label_column_location"), locationComboBox);
		service.addEditor(service.addColumn(properties.noOfWords(), "label_column_no_of_words"), new IntegerField());
		// Weight is read through WeightProvider and edited as a float; the number of words above
		// is edited as an integer.
		service.addEditor(service.addColumn(KVExtractionProperties.WeightProvider.INSTANCE, "kv_weight"), new FloatField());
		service.addCheckBoxColumn(properties.enabled(), "label_table_column_enable", 40);
		return service;
	}

	/**
	 * @return the columns of the KV page process classification of a batch class: the document type (its editor is the
	 *         combo box of the document types the grid view adds), multi page document (a check box) and the first and
	 *         last page rules as one expression each; select is a check box.
	 */
	private static ColumnConfigService<com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO> createKVPPClassificationService() {
		final com.telrinex.gxt.core.shared.dto.propertyAccessors.KVPPClassificationProperties properties = com.telrinex.gxt.core.shared.dto.propertyAccessors.KVPPClassificationProperties.properties;
		final ColumnsService<com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO> service = new ColumnsService<com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO>(
				properties.identifier());
		service.addCheckBoxColumn(properties.selected(), "label_table_column_select", 35);
		service.addColumn(properties.documentType(), "kvpp_label_document_type");
		service.addCheckBoxColumn(properties.multiPageDocument(), "kvpp_label_multi_page_document", 120);
		service.addColumn(properties.kvppFirstPageRuleDTOsValue(), "kvpp_label_first_page_rules");
		service.addColumn(properties.kvppLastPageRuleDTOsValue(), "kvpp_label_last_page_rules");
		return service;
	}

	/**
	 * @return the columns of the CMIS import configurations of a batch class, all edited in the grid: repository (server URL,
	 *         user, password shown masked, repository id), the document property with the value marking the documents to
	 *         import and the value it gets once imported, and the folder to read; select is a check box.
	 */
	private static ColumnConfigService<com.telrinex.gxt.core.shared.dto.CmisConfigurationDTO> createCmisImportService() {
		final com.telrinex.gxt.core.shared.dto.propertyAccessors.CmisImportConfigurationProperties properties = com.telrinex.gxt.core.shared.dto.propertyAccessors.CmisImportConfigurationProperties
				.getCmisProperties();
		final ColumnsService<com.telrinex.gxt.core.shared.dto.CmisConfigurationDTO> service = new ColumnsService<com.telrinex.gxt.core.shared.dto.CmisConfigurationDTO>(
				properties.getIdentifier());
		service.addCheckBoxColumn(properties.getSelected(), "label_table_column_select", 35);
		service.addEditor(service.addColumn(properties.getServerURL(), "cmis_server_url"), new TextField());
		service.addEditor(service.addColumn(properties.getUserName(), "cmis_user_name"), new TextField());
		final ColumnConfig<com.telrinex.gxt.core.shared.dto.CmisConfigurationDTO, String> password = service.addColumn(
				properties.getPassword(), "cmis_password");
		password.setCell(new com.google.gwt.cell.client.AbstractCell<String>() {

			@Override
			public void render(final Context context, final String value, final com.google.gwt.safehtml.shared.SafeHtmlBuilder html) {
				// A null or empty password shows nothing. Any other value shows six asterisks
				// whatever its length, so the length is not shown either. Only the display
				// changes; the row still holds the value.
				html.appendEscaped(null == value || value.isEmpty() ? "" : "******");
			}
		});
		// While editing, the password field also masks the value.
		service.addEditor(password, new com.sencha.gxt.widget.core.client.form.PasswordField());
		service.addEditor(service.addColumn(properties.getRepositoryID(), "cmis_repository_id"), new TextField());
		service.addEditor(service.addColumn(properties.getCmisProperty(), "cmis_property"), new TextField());
		service.addEditor(service.addColumn(properties.getValue(), "cmis_value"), new TextField());
		service.addEditor(service.addColumn(properties.getValueToUpdate(), "cmis_value_to_update"), new TextField());
		service.addEditor(service.addColumn(properties.getFolderName(), "cmis_folder_name"), new TextField());
		return service;
	}

	/**
	 * Column configuration of a grid whose columns are added one by one, in the order they are shown; the grid has no
	 * filters.
	 * 
	 * @param <T> type of the rows.
	 */
	@SuppressWarnings("rawtypes")
	private static final class ColumnsService<T> implements ColumnConfigService<T> {

		/**
		 * The order of this list is the order the columns are shown.
		 */
		private final List<ColumnConfig<T, ?>> columnConfigList = new ArrayList<ColumnConfig<T, ?>>();

		/**
		 * Keyed by the column object that addColumn returned.
		 */
		private final Map<ColumnConfig, IsField> editorsMap = new HashMap<ColumnConfig, IsField>();

		private final ModelKeyProvider<T> keyProvider;

		private ColumnsService(final ModelKeyProvider<T> keyProvider) {
			this.keyProvider = keyProvider;
		}

		/**
		 * Adds a column with the header of the given key.
		 */
		private <V> ColumnConfig<T, V> addColumn(final ValueProvider<? super T, V> valueProvider, final String headerKey) {
			final ColumnConfig<T, V> column = new ColumnConfig<T, V>(valueProvider);
			// The header is looked up once, when the service is built. Because the service is
			// cached, the header keeps the text the dictionary gave at that moment, which is the
			// raw key if no dictionary defines it.
			column.setHeader(LocaleDictionary.getConstantValue(headerKey));
			// Columns cannot be hidden by the user.
			column.setHideable(false);
			columnConfigList.add(column);
			return column;
		}

		/**
		 * Adds a check box column of fixed width.
		 */
		private void addCheckBoxColumn(final ValueProvider<? super T, Boolean> valueProvider, final String headerKey, final int width) {
			final ColumnConfig<T, Boolean> column = addColumn(valueProvider, headerKey);
			// Check box columns keep their width when the grid resizes and cannot be sorted.
			column.setCell(new CheckBoxCell());
			column.setWidth(width);
			column.setFixed(true);
			column.setSortable(false);
		}

		private void addEditor(final ColumnConfig<T, ?> column, final IsField<?> editor) {
			// A second editor for the same column replaces the first.
			editorsMap.put(column, editor);
		}

		@Override
		public <V> List<ColumnConfig<T, ?>> getColumnConfig() {
			// Returns the live list of the cached service; changes to it affect every grid of this
			// kind.
			return columnConfigList;
		}

		@Override
		public Map<ColumnConfig, IsField> getEditorsMap() {
			return editorsMap;
		}

		@Override
		public ModelKeyProvider<T> getKeyProvider() {
			return keyProvider;
		}

		@Override
		public List<Filter<T, ?>> getFilters() {
			// Returns null, not an empty list, so callers must check for null before reading
			// filters.
			return null;
		}
	}
}

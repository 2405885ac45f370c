package com.telrinex.gxt.admin.client.view.navigator.draw;

import com.telrinex.dcma.core.common.FileType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.widget.BatchClassNavigationTree;
import com.telrinex.gxt.admin.client.widget.property.BatchClassNavigationNode;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassModuleDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.MachineLearningDictionaryDTO;

import java.util.List;

/**
 * Builds the nodes of the batch class navigation tree: the batch class, its dictionaries, its imprinter profile, its
 * modules with their plug-ins and the configuration screens of the plug-ins that have one, its document types with their
 * function keys, field fuzzy, fuzzy DB mapping, REST lookup and RSP file configuration, and their fields with format
 * extraction and barcode configuration.
 */
public final class BatchClassNavigationCreator {

	/**
	 * Setting of the KV page process plug-in that holds its page processes.
	 */
	private static final String KV_PAGE_PROCESS_PATTERNS = "kvpageprocess.key_value_patterns";

	/**
	 * Set by createBatchClassTree and kept for later calls. It is null until the first tree is
	 * built, and addDictionaryNode then records nodes in the cache instead.
	 */
	private static BatchClassNavigationTree navigationTree;

	/**
	 * Set by createBatchClassTree. While it is null, addChildDictionariesNodes adds nothing,
	 * because each dictionary node needs a presenter from the controller.
	 */
	private static BatchClassManagementController controller;

	private BatchClassNavigationCreator() {
	}

	/**
	 * Builds the tree of the batch class.
	 * 
	 * @param batchClassController {@link BatchClassManagementController}
	 * @param tree {@link BatchClassNavigationTree} to fill; its nodes are replaced
	 * @param batchClass {@link BatchClassDTO}
	 * @return the root node of the batch class
	 */
	public static BatchClassNavigationNode<BatchClassDTO> createBatchClassTree(
			final BatchClassManagementController batchClassController, final BatchClassNavigationTree tree,
			final BatchClassDTO batchClass) {
		// Both fields must be set before the first node is built: addChild and every presenter
		// lookup below read them. A later call replaces them for every method of this class.
		controller = batchClassController;
		navigationTree = tree;
		// Cleared first so that nodes of the batch class shown before do not stay next to the new
		// root.
		tree.clear();
		// The root opens no screen (null presenter); it only groups the nodes below.
		final BatchClassNavigationNode<BatchClassDTO> root = new BatchClassNavigationNode<BatchClassDTO>(batchClass.getName(),
				null, batchClass);
		tree.addRoot(root);
		final BatchClassNavigationNode<BatchClassDTO> dictionaries = new BatchClassNavigationNode<BatchClassDTO>(
				LocaleDictionary.getConstantValue("machine_learning_dictionaries"),
				controller.getMachineLearningDictionaryPresenter(), batchClass);
		addChild(root, dictionaries);
		final List<MachineLearningDictionaryDTO> batchClassDictionaries = batchClass.getDictionaries();
		if (null != batchClassDictionaries) {
			for (final MachineLearningDictionaryDTO dictionary : batchClassDictionaries) {
				// Only dictionary folders get a node (see addDictionaryNode). Their sub folders
				// are added directly to the tree here, not to the cache.
				addDictionaryNode(true, dictionary, dictionaries);
			}
		}
		addChild(root, new BatchClassNavigationNode<BatchClassDTO>(LocaleDictionary.getConstantValue("imprinter_profile"),
				controller.getImprinterProfilePresenter(), batchClass));
		// the CMIS import configurations belong to the batch class (the screen reads them by its identifier), not to a setting.
		addChild(root, new BatchClassNavigationNode<BatchClassPluginConfigDTO>(LocaleDictionary.getConstantValue("cmis_import"),
				controller.getCmisImportPresenter(), null));
		// the document writers (custom export) belong to the batch class: its grid lists those of all its document types.
		addChild(root, new BatchClassNavigationNode<BatchClassPluginConfigDTO>(LocaleDictionary
				.getConstantValue("cus_exp_configuration_label"), controller.getDocumentWriterPresenter(), null));
		// The nodes are added under the root in the order of these calls: dictionaries, imprinter
		// profile, CMIS import, document writers, modules, document types, then test
		// classification.
		final List<BatchClassModuleDTO> modules = batchClass.getModules();
		if (null != modules) {
			for (final BatchClassModuleDTO module : modules) {
				addModuleNode(root, module);
			}
		}
		final List<DocumentTypeDTO> documentTypes = batchClass.getDocuments();
		if (null != documentTypes) {
			for (final DocumentTypeDTO documentType : documentTypes) {
				addDocumentTypeNode(root, documentType);
			}
		}
		addChild(root, new BatchClassNavigationNode<BatchClassDTO>(LocaleDictionary.getConstantValue("test_classification"),
				controller.getTestClassificationPresenter(), batchClass));
		// Expanded only after all children are added.
		tree.setExpanded(root, true);
		return root;
	}

	/**
	 * Adds a document type node that opens no screen, with its configuration screens, its tables
	 * node, and one node per field with that field's screens.
	 */
	private static void addDocumentTypeNode(final BatchClassNavigationNode<BatchClassDTO> root, final DocumentTypeDTO documentType) {
		final BatchClassNavigationNode<DocumentTypeDTO> documentNode = new BatchClassNavigationNode<DocumentTypeDTO>(
				documentType.getName(), null, documentType);
		addChild(root, documentNode);
		addChild(documentNode, new BatchClassNavigationNode<DocumentTypeDTO>(LocaleDictionary.getConstantValue("function_keys"),
				controller.getFunctionKeyPresenter(), documentType));
		addChild(documentNode, new BatchClassNavigationNode<DocumentTypeDTO>(LocaleDictionary.getConstantValue("field_fuzzy"),
				controller.getFieldFuzzyPresenter(), documentType));
		addChild(documentNode, new BatchClassNavigationNode<DocumentTypeDTO>(LocaleDictionary.getConstantValue("fuzzy_db_mapping"),
				controller.getFuzzyDBMappingPresenter(), documentType));
		addChild(documentNode, new BatchClassNavigationNode<DocumentTypeDTO>(LocaleDictionary.getConstantValue("rest_api_lookup"),
				controller.getRestApiLookupPresenter(), documentType));
		addChild(documentNode, new BatchClassNavigationNode<DocumentTypeDTO>(LocaleDictionary.getConstantValue("rsp_file_mapping"),
				controller.getRspFileMappingPresenter(), documentType));
		addChild(documentNode, new BatchClassNavigationNode<DocumentTypeDTO>(LocaleDictionary.getConstantValue("test_extraction"),
				controller.getTestExtractionPresenter(), documentType));
		// The tables node comes before the field nodes of the document type.
		addTablesNode(documentNode, documentType);
		final java.util.Collection<FieldTypeDTO> fields = documentType.getFields();
		if (null != fields) {
			for (final FieldTypeDTO field : fields) {
				final BatchClassNavigationNode<FieldTypeDTO> fieldNode = new BatchClassNavigationNode<FieldTypeDTO>(field.getName(),
						null, field);
				addChild(documentNode, fieldNode);
				addChild(fieldNode, new BatchClassNavigationNode<FieldTypeDTO>(LocaleDictionary
						.getConstantValue("format_extraction"), controller.getFormatExtractionPresenter(), field));
				addChild(fieldNode, new BatchClassNavigationNode<FieldTypeDTO>(LocaleDictionary.getConstantValue("kv_extraction"),
						controller.getKvExtractionPresenter(), field));
				addChild(fieldNode, new BatchClassNavigationNode<FieldTypeDTO>(LocaleDictionary.getConstantValue("field_barcode"),
						controller.getFieldBarcodePresenter(), field));
			}
		}
	}

	/**
	 * Adds the tables node of a document type (its table info screen) with a node for each of its tables (the screen of
	 * the table's columns and extraction rules).
	 */
	private static void addTablesNode(final BatchClassNavigationNode<DocumentTypeDTO> documentNode, final DocumentTypeDTO documentType) {
		final BatchClassNavigationNode<DocumentTypeDTO> tablesNode = new BatchClassNavigationNode<DocumentTypeDTO>(LocaleDictionary
				.getConstantValue("table_tables"), controller.getTableInfoPresenter(), documentType);
		addChild(documentNode, tablesNode);
		if (null != documentType.getTableInfos()) {
			for (final com.telrinex.gxt.core.shared.dto.TableInfoDTO tableInfo : documentType.getTableInfos()) {
				// Tables flagged as deleted are still in the list, so they are skipped here.
				if (!tableInfo.isDeleted()) {
					addChild(tablesNode, new BatchClassNavigationNode<com.telrinex.gxt.core.shared.dto.TableInfoDTO>(tableInfo.getName(),
							controller.getTabExtRulePresenter(), tableInfo));
				}
			}
		}
	}

	/**
	 * Adds the node of a module, with a node for each of its plug-ins; the advanced barcode plug-ins open their screen, and
	 * a plug-in with a configuration screen gets a child node that opens it on the plug-in's key-value patterns setting (the
	 * KV page processes), else on its first setting.
	 */
	private static void addModuleNode(final BatchClassNavigationNode<BatchClassDTO> root, final BatchClassModuleDTO module) {
		final BatchClassNavigationNode<BatchClassModuleDTO> moduleNode = new BatchClassNavigationNode<BatchClassModuleDTO>(
				module.getWorkflowName(), null, module);
		addChild(root, moduleNode);
		final List<BatchClassPluginDTO> plugins = module.getBatchClassPlugins();
		if (null != plugins) {
			for (final BatchClassPluginDTO plugin : plugins) {
				// The advanced barcode plug-ins are known only by name. Every other plug-in node
				// opens no screen itself.
				final boolean advancedBarcode = "ADVANCED_BARCODE_READER".equals(plugin.getPluginName())
						|| "ADVANCED_BARCODE_EXTRACTION".equals(plugin.getPluginName());
				final BatchClassNavigationNode<BatchClassPluginDTO> pluginNode = new BatchClassNavigationNode<BatchClassPluginDTO>(
						plugin.getPluginName(), advancedBarcode ? controller.getBarcodeClassificationPresenter() : null, plugin);
				addChild(moduleNode, pluginNode);
				// A configuration child node is added only when the plug-in has a configuration
				// screen.
				final BatchClassCompositePresenter<?, BatchClassPluginConfigDTO> configPresenter = getPluginConfigPresenter(plugin);
				if (null != configPresenter) {
					final List<BatchClassPluginConfigDTO> configs = plugin.getBatchClassPluginConfigs();
					// Choice of the setting the screen opens on: the key-value patterns setting if
					// the plug-in has one, else the first setting, else null when the list is null
					// or empty.
					final BatchClassPluginConfigDTO pageProcesses = plugin.getBatchClassPluginConfigDTOByName(KV_PAGE_PROCESS_PATTERNS);
					addChild(pluginNode, new BatchClassNavigationNode<BatchClassPluginConfigDTO>(LocaleDictionary
							.getConstantValue("plugin_configuration"), configPresenter, null != pageProcesses ? pageProcesses
							: null == configs || configs.isEmpty() ? null : configs.get(0)));
				}
				// the KV page process plug-in carries the KV page process classification of the batch class (document types
				// with their first and last page rules).
				if (null != plugin.getBatchClassKVProcessConfigDTO()) {
					addChild(pluginNode, new BatchClassNavigationNode<com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO>(
							LocaleDictionary.getConstantValue("kvpp_classification"), controller.getKvppClassificationPresenter(), plugin
									.getBatchClassKVProcessConfigDTO()));
				}
			}
		}
	}

	/**
	 * @param plugin {@link BatchClassPluginDTO}
	 * @return the configuration screen of the plug-in, null for none: the plug-in is known by its name (KV page process,
	 *         BOX export, cloud OCR) or, where the code knows only its settings, by the setting it reads (SharePoint export,
	 *         export to web service, the external plug-in's API address)
	 */
	private static BatchClassCompositePresenter<?, BatchClassPluginConfigDTO> getPluginConfigPresenter(final BatchClassPluginDTO plugin) {
		// The checks run in this order, so a name match wins over any setting. A plug-in with both
		// the SharePoint and the web service switch opens the SharePoint screen.
		final String pluginName = plugin.getPluginName();
		BatchClassCompositePresenter<?, BatchClassPluginConfigDTO> presenter = null;
		if ("KV_PAGE_PROCESS".equals(pluginName)) {
			presenter = controller.getKvPageProcessPresenter();
		} else if ("BOX_EXPORT_PLUGIN".equals(pluginName)) {
			presenter = controller.getBOXConfigPresenter();
		} else if ("CLOUD_OCR".equals(pluginName)) {
			presenter = controller.getCloudPluginPresenter();
		} else if (null != plugin.getBatchClassPluginConfigDTOByName("sharepoint.export.switch")) {
			presenter = controller.getSharePointPresenter();
		} else if (null != plugin.getBatchClassPluginConfigDTOByName("export_to_web_service.switch")) {
			presenter = controller.getExportToWebServiceConfigPresenter();
		} else if (null != plugin.getBatchClassPluginConfigDTOByName("advanced_hocr_api.url")) {
			presenter = controller.getExternalPluginConfigPresenter();
		}
		return presenter;
	}

	/**
	 * Uses the tree set by createBatchClassTree, so it must not be called before that.
	 */
	private static void addChild(final BatchClassNavigationNode<?> parent, final BatchClassNavigationNode<?> child) {
		navigationTree.addChild(parent, child);
	}

	/**
	 * Adds a node for a dictionary only when its kind has the DIR extension, then recurses into
	 * its sub folders. A null dictionary, a null kind or any other kind is skipped together with
	 * its children. The node goes to the tree only when addToTree is true and a tree exists;
	 * otherwise it goes to the static cache under its parent.
	 */
	private static void addDictionaryNode(final boolean addToTree, final MachineLearningDictionaryDTO dictionary,
			final BatchClassNavigationNode<?> parent) {
		if (null != dictionary && null != dictionary.getKind()
				&& FileType.DIR.getExtension().equals(dictionary.getKind().getExtension())) {
			final BatchClassNavigationNode<MachineLearningDictionaryDTO> node = new BatchClassNavigationNode<MachineLearningDictionaryDTO>(
					dictionary.getName(), controller.getMachineLearningDictionaryChildPresenter(), dictionary);
			if (addToTree && null != navigationTree) {
				navigationTree.addChild(parent, node);
			} else {
				BatchClassNavigationTree.addToCache(parent, node);
			}
			addChildDictionariesNodes(addToTree, dictionary, node);
		}
	}

	/**
	 * Adds a node for each sub folder of the dictionary folder, recursively.
	 * 
	 * @param addToTree true to add the nodes to the tree, false to only record them as children of their parent
	 * @param dictionary the dictionary folder
	 * @param dictionaryNode the node of that folder
	 */
	public static void addChildDictionariesNodes(final boolean addToTree, final MachineLearningDictionaryDTO dictionary,
			final BatchClassNavigationNode<?> dictionaryNode) {
		// Does nothing when the dictionary has no child list or no tree has been built yet.
		final List<MachineLearningDictionaryDTO> children = dictionary.getChildDictionaries();
		if (null != children && null != controller) {
			for (final MachineLearningDictionaryDTO child : children) {
				addDictionaryNode(addToTree, child, dictionaryNode);
			}
		}
	}
}

package com.telrinex.dcma.da.seed;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.core.common.DefaultBatchClasses;
import com.telrinex.dcma.core.common.WidgetType;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.BatchClassScannerConfiguration;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.Module;
import com.telrinex.dcma.da.domain.PageType;
import com.telrinex.dcma.da.domain.Plugin;
import com.telrinex.dcma.da.domain.PluginConfig;
import com.telrinex.dcma.da.domain.ScannerMasterConfiguration;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.domain.TableExtractionRule;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.DocumentTypeService;
import com.telrinex.dcma.da.service.PluginConfigService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.dcma.workflows.service.engine.PluginServiceRegistry;
import com.telrinex.gxt.core.shared.RandomIdGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Seeds the batch classes that come with the application ({@link DefaultBatchClasses#BC1}, {@link DefaultBatchClasses#BC2})
 * from their data files ({@value #DATA_FILE} with the identifier), each when the database has no batch class of that
 * identifier; an existing one is never changed. Its UNC folder is the data file's folder inside the batch base folder
 * ({@link BatchSchemaService#BASE_FOLDER}), created if missing. Also stores a plug-in for each plug-in name the workflow knows
 * (plugin-services.properties) and the plug-ins and modules of the data files, when missing, so that the admin screens offer
 * them, and a setting definition of its plug-in for each setting of a data file (a setting is its value, or an object with
 * its value, description and whether it is multi-valued). The data file's "files" (name, or path below the folder, to lines)
 * are written into the folder of the batch class. Its "scannerProfiles" (profile name to scanner properties) are the web
 * scanner profiles of the batch class.
 * <p>
 * Runs once every singleton exists (Hibernate has built the schema) and before the lifecycle beans start, so the folder
 * monitor watches the UNC folder from its start.
 */
public class DefaultBatchClassSeed implements SmartInitializingSingleton {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(DefaultBatchClassSeed.class);

	/**
	 * Class path resource of the batch class data, by the identifier of the batch class.
	 */
	public static final String DATA_FILE = "com/telrinex/dcma/da/seed/%s.json";

	private static final DefaultBatchClasses[] SEEDED = {DefaultBatchClasses.BC1, DefaultBatchClasses.BC2};

	@Autowired
	private ApplicationContext applicationContext;

	@Autowired
	private PlatformTransactionManager transactionManager;

	@Autowired
	private BatchClassService batchClassService;

	@Autowired
	private PluginConfigService pluginConfigService;

	@Autowired
	private DocumentTypeService documentTypeService;

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	private SessionFactory sessionFactory;

	@Override
	public void afterSingletonsInstantiated() {
		// Each batch class is read and seeded on its own, so a failure of the first still lets the
		// second be seeded.
		for (final DefaultBatchClasses seeded : SEEDED) {
			final String dataFile = String.format(DATA_FILE, seeded.getIdentifier());
			// The class loader takes the path without a leading slash. A missing resource becomes
			// an IOException and is logged like any other failure.
			try (InputStream stream = DefaultBatchClassSeed.class.getClassLoader().getResourceAsStream(dataFile)) {
				if (null == stream) {
					throw new IOException("No " + dataFile + " on the class path");
				}
				// Malformed JSON throws a JsonProcessingException, which is an IOException and so
				// is logged below.
				final JsonNode data = new ObjectMapper().readTree(stream);
				// Each batch class gets its own transaction. A failure rolls back everything
				// stored for that one, including its plug-ins and modules, and the current session
				// used below needs this transaction.
				new TransactionTemplate(transactionManager).executeWithoutResult(status -> seed(data, seeded.getIdentifier()));
			} catch (final IOException | RuntimeException exception) {
				LOGGER.error(exception, "Could not seed batch class ", seeded.getIdentifier(), " from ", dataFile);
			}
		}
	}

	private void seed(final JsonNode data, final String identifier) {
		// Plug-ins and modules are stored before the existence check, so they are added even when
		// the batch class already exists.
		final Map<String, Plugin> plugins = seedPlugins(data);
		final Map<String, Module> modules = seedModules(data);
		// An existing batch class is left untouched, and neither its files nor its scanner
		// profiles are written again.
		if (null == batchClassService.getBatchClassByIdentifier(identifier)) {
			final BatchClass batchClass = new BatchClass();
			batchClass.setIdentifier(identifier);
			// A missing name falls back to the identifier. Missing description and version become
			// null, and a missing priority becomes 0.
			batchClass.setName(data.path("name").asText(identifier));
			batchClass.setDescription(data.path("description").asText(null));
			batchClass.setVersion(data.path("version").asText(null));
			batchClass.setPriority(data.path("priority").asInt());
			// A missing uncFolder falls back to the identifier, so the folder becomes the base
			// folder plus the identifier.
			batchClass.setUncFolder(createUncFolder(data.path("uncFolder").asText(identifier)));
			for (final JsonNode group : data.path("groups")) {
				batchClass.getAssignedGroups().add(group.asText());
			}
			int moduleOrder = 0;
			for (final JsonNode moduleData : data.path("modules")) {
				final BatchClassModule batchClassModule = new BatchClassModule();
				batchClassModule.setBatchClass(batchClass);
				// Never null for names in the data file, because seedModules stored each one under
				// the same text, with "" for a missing name.
				batchClassModule.setModule(modules.get(moduleData.path("name").asText()));
				// Module, plug-in, field and column order numbers all start at 1 and follow the
				// array order of the data file.
				batchClassModule.setOrderNumber(++moduleOrder);
				batchClassModule.setWorkflowName(moduleData.path("workflowName").asText(null));
				int pluginOrder = 0;
				for (final JsonNode pluginData : moduleData.path("plugins")) {
					final BatchClassPlugin batchClassPlugin = new BatchClassPlugin();
					batchClassPlugin.setBatchClassModule(batchClassModule);
					batchClassPlugin.setPlugin(plugins.get(pluginData.path("name").asText()));
					batchClassPlugin.setOrderNumber(++pluginOrder);
					final Iterator<Map.Entry<String, JsonNode>> settings = pluginData.path("settings").fields();
					while (settings.hasNext()) {
						final Map.Entry<String, JsonNode> setting = settings.next();
						final BatchClassPluginConfig config = new BatchClassPluginConfig();
						config.setBatchClassPlugin(batchClassPlugin);
						config.setName(setting.getKey());
						// A setting is either a plain value or an object with a value field. For
						// example, "a": "x" and "a": {"value": "x"} both store x, and a number 5
						// is stored as "5".
						config.setValue(setting.getValue().isObject() ? setting.getValue().path("value").asText() : setting.getValue()
								.asText());
						// Uses the plug-in set just above, so the definition belongs to that
						// plug-in.
						config.setPluginConfig(getPluginConfig(batchClassPlugin.getPlugin(), setting.getKey(), setting.getValue()));
						batchClassPlugin.getBatchClassPluginConfigs().add(config);
					}
					batchClassModule.getBatchClassPlugins().add(batchClassPlugin);
				}
				batchClass.getBatchClassModules().add(batchClassModule);
			}
			// The batch class is stored first. Then each document type is saved and linked, and
			// the second save stores those links.
			batchClassService.createBatchClass(batchClass);
			for (final JsonNode documentTypeData : data.path("documentTypes")) {
				final DocumentType documentType = createDocumentType(documentTypeData);
				documentTypeService.saveOrUpdate(documentType);
				batchClass.addDocumentType(documentType);
			}
			batchClassService.saveOrUpdate(batchClass);
			// Profiles come after the batch class is stored, because each profile row refers to
			// it.
			seedScannerProfiles(data.path("scannerProfiles"), batchClass);
			// Files always go to the base folder plus the identifier, whatever uncFolder the data
			// file names.
			writeFiles(data.path("files"), new File(batchSchemaService.getBaseFolderLocation(), identifier));
			LOGGER.info("Seeded batch class ", identifier, " with UNC folder ", batchClass.getUncFolder());
		}
	}

	/**
	 * @return the plug-ins (not deleted) by name, after storing those of the workflow's mapping and of the data file that were
	 *         missing.
	 */
	private Map<String, Plugin> seedPlugins(final JsonNode data) {
		// The TreeSet drops duplicates and sorts the names, so a name in both the workflow mapping
		// and the data file is stored once, and new plug-ins are created in name order.
		final Set<String> pluginNames = new TreeSet<String>(new PluginServiceRegistry(applicationContext).getPluginNames());
		for (final JsonNode moduleData : data.path("modules")) {
			for (final JsonNode pluginData : moduleData.path("plugins")) {
				pluginNames.add(pluginData.path("name").asText());
			}
		}
		final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
		for (final Plugin plugin : pluginConfigService.getAllPlugins()) {
			final Plugin known = plugins.get(plugin.getPluginName());
			// When several plug-ins share a name, the lowest id wins, so the choice does not
			// depend on the order getAllPlugins returns them in.
			if (null == known || plugin.getId() < known.getId()) {
				plugins.put(plugin.getPluginName(), plugin);
			}
		}
		for (final String pluginName : pluginNames) {
			if (!plugins.containsKey(pluginName)) {
				final Plugin plugin = new Plugin();
				plugin.setPluginName(pluginName);
				plugin.setWorkflowName(pluginName);
				// The description is the name in lower case with underscores as spaces, e.g.
				// PAGE_PROCESS gives "page process".
				plugin.setDescription(pluginName.replace('_', ' ').toLowerCase(Locale.ROOT));
				// Each new plug-in and module takes the data file's version, or null when it has
				// none.
				plugin.setVersion(data.path("version").asText(null));
				pluginConfigService.createPlugin(plugin);
				plugins.put(pluginName, plugin);
			}
		}
		return plugins;
	}

	/**
	 * @return the setting definition of the plug-in of that name, after storing it when missing (description and multi-value
	 *         from the setting's object, else the name and single-valued)
	 */
	private PluginConfig getPluginConfig(final Plugin plugin, final String name, final JsonNode setting) {
		// setMaxResults(1) stops uniqueResult from throwing when several rows share the same
		// plug-in and name.
		PluginConfig pluginConfig = sessionFactory.getCurrentSession().createQuery(
				"from PluginConfig where plugin = :plugin and name = :name", PluginConfig.class).setParameter("plugin", plugin)
				.setParameter("name", name).setMaxResults(1).uniqueResult();
		if (null == pluginConfig) {
			pluginConfig = new PluginConfig();
			pluginConfig.setPlugin(plugin);
			pluginConfig.setName(name);
			// For a plain-value setting, path gives a missing node, so the description falls back
			// to the name and multi-value to false.
			pluginConfig.setDescription(setting.path("description").asText(name));
			// New definitions are always typed STRING, whatever the value holds.
			pluginConfig.setDataType(DataType.STRING);
			pluginConfig.setMultiValue(setting.path("multiValue").asBoolean());
			// Saved in the current session, whose automatic flush before a query lets later
			// lookups in the same transaction find it instead of storing a second copy.
			sessionFactory.getCurrentSession().save(pluginConfig);
		}
		return pluginConfig;
	}

	/**
	 * Stores the web scanner profiles of the data file (profile name to its scanner properties, name to value) for the batch
	 * class: a profile row of batch_class_scanner_configuration with its name and a child row for each property, of the scanner
	 * property (scanner_master_configuration) of that name, stored when missing.
	 */
	private void seedScannerProfiles(final JsonNode profiles, final BatchClass batchClass) {
		final Iterator<Map.Entry<String, JsonNode>> profileData = profiles.fields();
		while (profileData.hasNext()) {
			final Map.Entry<String, JsonNode> profileEntry = profileData.next();
			final BatchClassScannerConfiguration profile = new BatchClassScannerConfiguration();
			profile.setBatchClass(batchClass);
			// The profile row holds the profile name in its value, and its children hold the
			// property values.
			profile.setValue(profileEntry.getKey());
			final Iterator<Map.Entry<String, JsonNode>> properties = profileEntry.getValue().fields();
			while (properties.hasNext()) {
				final Map.Entry<String, JsonNode> property = properties.next();
				// Scanner properties are shared by all batch classes and looked up by name alone;
				// the first match is taken when names repeat.
				ScannerMasterConfiguration masterConfig = sessionFactory.getCurrentSession().createQuery(
						"from ScannerMasterConfiguration where name = :name", ScannerMasterConfiguration.class).setParameter("name",
						property.getKey()).setMaxResults(1).uniqueResult();
				if (null == masterConfig) {
					masterConfig = new ScannerMasterConfiguration();
					masterConfig.setName(property.getKey());
					masterConfig.setDescription(property.getKey());
					sessionFactory.getCurrentSession().save(masterConfig);
				}
				final BatchClassScannerConfiguration child = new BatchClassScannerConfiguration();
				child.setParent(profile);
				child.setScannerMasterConfig(masterConfig);
				child.setValue(property.getValue().asText());
				profile.getChildren().add(child);
			}
			sessionFactory.getCurrentSession().save(profile);
		}
	}

	/**
	 * @return the modules by name, after storing those of the data file that were missing.
	 */
	private Map<String, Module> seedModules(final JsonNode data) {
		final Map<String, Module> modules = new HashMap<String, Module>();
		for (final Module module : pluginConfigService.getAllModules()) {
			// putIfAbsent keeps the first module of a name in the order getAllModules returns
			// them, without the id comparison used for plug-ins.
			modules.putIfAbsent(module.getName(), module);
		}
		for (final JsonNode moduleData : data.path("modules")) {
			final String name = moduleData.path("name").asText();
			if (!modules.containsKey(name)) {
				final Module module = new Module();
				module.setName(name);
				module.setDescription(moduleData.path("description").asText(null));
				module.setVersion(data.path("version").asText(null));
				pluginConfigService.createModule(module);
				modules.put(name, module);
			}
		}
		return modules;
	}

	/**
	 * @return the absolute path of the UNC folder (relative to the batch base folder), created if missing.
	 */
	private String createUncFolder(final String relativeFolder) {
		final File uncFolder = new File(batchSchemaService.getBaseFolderLocation(), relativeFolder).getAbsoluteFile();
		// A failed mkdirs is only logged. The path is still returned and stored in the batch
		// class.
		if (!uncFolder.isDirectory() && !uncFolder.mkdirs()) {
			LOGGER.error("Could not create the UNC folder ", uncFolder);
		}
		return uncFolder.getAbsolutePath();
	}

	/**
	 * Writes the files of the data file (file name, or path below the folder, to its lines) into the folder of the batch class.
	 */
	private static void writeFiles(final JsonNode files, final File batchClassFolder) {
		final Iterator<Map.Entry<String, JsonNode>> fileData = files.fields();
		while (fileData.hasNext()) {
			final Map.Entry<String, JsonNode> file = fileData.next();
			final StringBuilder text = new StringBuilder();
			// Every line ends with a newline, including the last. A value that is not an array
			// writes an empty file.
			for (final JsonNode line : file.getValue()) {
				text.append(line.asText()).append('\n');
			}
			try {
				// Creates subfolders for keys with a path, such as a/b.txt. Files.write truncates
				// an existing file.
				Files.createDirectories(new File(batchClassFolder, file.getKey()).getParentFile().toPath());
				Files.write(new File(batchClassFolder, file.getKey()).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
			} catch (final IOException ioException) {
				// A file that fails is logged, the remaining files are still written, and the
				// transaction goes on.
				LOGGER.error(ioException, "Could not write ", file.getKey(), " into ", batchClassFolder);
			}
		}
	}

	/**
	 * @return a new (not stored) document type with its page types (first, middle, last page) and fields.
	 */
	private static DocumentType createDocumentType(final JsonNode data) {
		final DocumentType documentType = new DocumentType();
		// An identifier is the prefix plus the random number in upper-case hex, e.g. 255 gives
		// DTFF.
		documentType.setIdentifier(newIdentifier("DT"));
		documentType.setName(data.path("name").asText());
		documentType.setDescription(data.path("description").asText(null));
		documentType.setPriority(data.path("priority").asInt());
		// A missing threshold gives 0, and the double is narrowed to float.
		documentType.setMinConfidenceThreshold((float) data.path("minConfidenceThreshold").asDouble());
		documentType.setHidden(data.path("hidden").asBoolean());
		// One page type per page type constant, named the document type name plus the constant's
		// suffix.
		for (final com.telrinex.dcma.da.constant.PageType pageTypeSuffix : com.telrinex.dcma.da.constant.PageType.values()) {
			final PageType pageType = new PageType();
			pageType.setIdentifier(newIdentifier("PG"));
			pageType.setName(documentType.getName() + pageTypeSuffix.getPageType());
			pageType.setDescription(documentType.getDescription() + pageTypeSuffix.getPageType().replace('_', ' '));
			pageType.setDocType(documentType);
			documentType.getPages().add(pageType);
		}
		int fieldOrder = 0;
		for (final JsonNode fieldData : data.path("fields")) {
			final FieldType fieldType = new FieldType();
			fieldType.setIdentifier(newIdentifier("FT"));
			fieldType.setName(fieldData.path("name").asText());
			fieldType.setDescription(fieldData.path("description").asText(null));
			// A missing data type or widget type falls back to STRING or TEXT. An unknown name
			// throws IllegalArgumentException, which rolls back the whole batch class.
			fieldType.setDataType(DataType.valueOf(fieldData.path("dataType").asText(DataType.STRING.name())));
			fieldType.setWidgetType(WidgetType.valueOf(fieldData.path("widgetType").asText(WidgetType.TEXT.name())));
			fieldType.setPattern(fieldData.path("pattern").asText(null));
			fieldType.setSampleValue(fieldData.path("sampleValue").asText(null));
			fieldType.setFieldOrderNumber(++fieldOrder);
			fieldType.setDocType(documentType);
			documentType.getFieldTypes().add(fieldType);
		}
		for (final JsonNode tableData : data.path("tables")) {
			final TableInfo tableInfo = new TableInfo();
			tableInfo.setIdentifier(newIdentifier("TI"));
			tableInfo.setName(tableData.path("name").asText());
			tableInfo.setDocType(documentType);
			int columnOrder = 0;
			for (final JsonNode columnData : tableData.path("columns")) {
				final TableColumnsInfo column = new TableColumnsInfo();
				column.setIdentifier(newIdentifier("TC"));
				column.setColumnName(columnData.path("name").asText());
				column.setColumnPattern(columnData.path("pattern").asText(null));
				column.setMandatory(columnData.path("mandatory").asBoolean());
				column.setOrderNo(++columnOrder);
				column.setTableInfo(tableInfo);
				tableInfo.getTableColumnsInfo().add(column);
			}
			for (final JsonNode ruleData : tableData.path("rules")) {
				final TableExtractionRule rule = new TableExtractionRule();
				rule.setIdentifier(newIdentifier("TR"));
				rule.setRuleName(ruleData.path("name").asText());
				rule.setStartPattern(ruleData.path("startPattern").asText(null));
				rule.setEndPattern(ruleData.path("endPattern").asText(null));
				rule.setTableInfo(tableInfo);
				tableInfo.getTableExtractionRules().add(rule);
			}
			documentType.getTableInfos().add(tableInfo);
		}
		return documentType;
	}

	private static String newIdentifier(final String prefix) {
		return prefix + Long.toHexString(RandomIdGenerator.getIdentifier()).toUpperCase(Locale.ROOT);
	}
}

/*
 * Builds a metadata manifest describing an exported batch class and writes it to disk as
 * pretty-printed JSON. createExportManifest collects the host platform, the product version, the
 * current timestamp, the batch class details and the names of its modules and plugins into an
 * ExportManifest tree. exportManifest then serializes that tree to manifest.json in a given
 * folder. The three nested classes are plain beans whose getters decide the JSON field names.
 * Callers build the manifest first and then pass it, with the target folder, to the writer.
 */
package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.OSUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.File;
import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class ExportManifestUtil {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ExportManifestUtil.class);

	/**
	 * Written into the type field of every manifest built here.
	 */
	private static final String TYPE = "BatchClassMetaData";

	private static final String MANIFEST_FILE_NAME = "manifest.json";

	/**
	 * Key looked up in the application configuration to fill the product version.
	 */
	private static final String TELRINEX_PRODUCT_VERSION = "telrinex.product.version";

	private ExportManifestUtil() {
	}

	/**
	 * Modules and plugins are set only when the batch class has at least one module; otherwise
	 * both stay null rather than becoming empty arrays.
	 */
	public static ExportManifest createExportManifest(String userName, BatchClass batchClass) {
		// Any host that is not Windows is reported as Linux.
		String platform = OSUtil.isWindows() ? "Windows" : "Linux";
		String applicationVersion = null;
		try {
			applicationVersion = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(TELRINEX_PRODUCT_VERSION);
		} catch (IOException e) {
			// A placeholder version lets the manifest still be produced when the configuration
			// cannot be read.
			applicationVersion = "0.0.0";
			LOGGER.error("unable to find the transact product version " + batchClass.getIdentifier(), e);
			e.printStackTrace();
		}
		OffsetDateTime now = OffsetDateTime.now();
		DateTimeFormatter formatter = DateTimeFormatter.ISO_DATE_TIME;
		// ISO_DATE_TIME keeps the zone offset, so the export time is unambiguous across hosts.
		String exportDate = formatter.format(now);
		// The batch class's UNC folder is stored as the drop folder.
		BatchClassInfo batchClassInfo = new BatchClassInfo(batchClass.getVersion(), batchClass.getIdentifier(), batchClass.getName(),
				batchClass.getDescription(), batchClass.getUncFolder());
		TransactInfo transactInfo = new TransactInfo(applicationVersion, platform);
		ExportManifest mnf = new ExportManifest(TYPE, exportDate, userName);
		mnf.setTransactInfo(transactInfo);
		mnf.setBatchClass(batchClassInfo);
		List<BatchClassModule> batchClassModules = batchClass.getBatchClassModules();
		if (batchClassModules != null && !batchClassModules.isEmpty()) {
			// One name per module, in list order, with duplicates kept.
			List<String> modules = batchClassModules.stream().map(batchClassModule -> batchClassModule.getModule().getName())
					.collect(Collectors.toList());
			// Modules without plugins are skipped, and the rest are flattened in module order. For
			// example, if module m1 has plugins A and B and module m2 has none, modules becomes
			// [m1, m2] and plugins becomes [A, B].
			List<String> plugins = batchClassModules.stream().filter(batchClassModule -> {
				return batchClassModule.getBatchClassPlugins() != null && !batchClassModule.getBatchClassPlugins().isEmpty();
			}).map(BatchClassModule::getBatchClassPlugins).flatMap(Collection::stream)
					.map(batchClassPlugin -> batchClassPlugin.getPlugin().getPluginName()).collect(Collectors.toList());
			mnf.setPlugins(plugins.toArray(new String[0]));
			mnf.setModules(modules.toArray(new String[0]));
		}
		return mnf;
	}

	/**
	 * Writes to folderLocation/manifest.json, so the folder must already exist. Any failure is
	 * only logged with the batch class identifier; the caller gets no exception or return value
	 * signalling it.
	 */
	public static void exportManifest(ExportManifest manifest, String folderLocation, String batchClassIdentifier) {
		ObjectMapper mapper = new ObjectMapper();
		// The pretty printer indents the output. Field names come from the bean getters, so
		// renaming a getter changes the file format.
		ObjectWriter writer = mapper.writer(new DefaultPrettyPrinter());
		try {
			writer.writeValue(new File(folderLocation + File.separator + MANIFEST_FILE_NAME), manifest);
		} catch (Exception e) {
			LOGGER.error("unable to export manifest file for Batch class " + batchClassIdentifier, e);
		}
	}

	/**
	 * Root of the JSON document. The no-argument constructor and setters let Jackson populate an
	 * instance as well as write one.
	 */
	public static class ExportManifest {

		private String type;

		private String exportDate;

		private String user;

		private TransactInfo transactInfo;

		private BatchClassInfo batchClass;

		private String[] modules;

		private String[] plugins;

		public ExportManifest() {
		}

		public ExportManifest(String type, String exportDate, String user) {
			this.type = type;
			this.exportDate = exportDate;
			this.user = user;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getExportDate() {
			return exportDate;
		}

		public void setExportDate(String exportDate) {
			this.exportDate = exportDate;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public TransactInfo getTransactInfo() {
			return transactInfo;
		}

		public void setTransactInfo(TransactInfo transactInfo) {
			this.transactInfo = transactInfo;
		}

		public BatchClassInfo getBatchClass() {
			return batchClass;
		}

		public void setBatchClass(BatchClassInfo batchClass) {
			this.batchClass = batchClass;
		}

		public String[] getModules() {
			return modules;
		}

		public void setModules(String[] modules) {
			this.modules = modules;
		}

		public String[] getPlugins() {
			return plugins;
		}

		public void setPlugins(String[] plugins) {
			this.plugins = plugins;
		}

	}

	/**
	 * Runtime environment of the export, holding the product version and host platform. Both are
	 * fixed at construction because there are no setters.
	 */
	public static class TransactInfo {

		private String version;

		private String platform;

		public TransactInfo() {
		}

		public TransactInfo(String version, String platform) {
			this.version = version;
			this.platform = platform;
		}

		public String getVersion() {
			return version;
		}

		public String getPlatform() {
			return platform;
		}

	}

	/**
	 * Identity and description of the exported batch class, copied out of the domain object so
	 * only these five values are serialized.
	 */
	public static class BatchClassInfo {

		private String version;

		private String identifier;

		private String name;

		private String description;

		/**
		 * Holds the batch class's UNC folder, written to JSON under the name dropFolder.
		 */
		private String dropFolder;

		public BatchClassInfo() {
		}

		public BatchClassInfo(String version, String identifier, String name, String description, String dropFolder) {
			this.version = version;
			this.identifier = identifier;
			this.name = name;
			this.description = description;
			this.dropFolder = dropFolder;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getIdentifier() {
			return identifier;
		}

		public void setIdentifier(String identifier) {
			this.identifier = identifier;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getDropFolder() {
			return dropFolder;
		}

		public void setDropFolder(String dropFolder) {
			this.dropFolder = dropFolder;
		}

	}

}

// Part of the SAP JCo stand-in (SAP JCo is not served by any registry): a destination on the local SAP stand-in; every function it is asked for archives its binary import values into a folder.
package com.sap.conn.jco;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

final class StandInDestination implements JCoDestination {

	private final String destinationName;

	private final Properties properties;

	StandInDestination(final String destinationName, final Properties properties) {
		this.destinationName = destinationName;
		this.properties = properties;
	}

	@Override
	public String getDestinationName() {
		return destinationName;
	}

	@Override
	public JCoRepository getRepository() throws JCoException {
		logon();
		// Any function name yields a function here, with no metadata check. JCo's getFunction
		// gives null for a function the system does not have.
		return StandInFunction::new;
	}

	private void logon() throws JCoException {
		final String user = properties.getProperty("jco.client.user");
		final String client = properties.getProperty("jco.client.client");
		if (null == user || user.isEmpty() || null == client || client.isEmpty()) {
			throw new JCoException(103, "JCO_ERROR_LOGON_FAILURE", "Logon to " + destinationName + " failed: user and client are needed");
		}
	}

	@Override
	public String toString() {
		return "StandInDestination[" + destinationName + "]";
	}

	static File archiveFolder() {
		return new File(System.getProperty("sap.archive.dir", new File(System.getProperty("java.io.tmpdir"), "sap-archivelink")
				.getPath()));
	}

	private static final class ParameterList implements JCoParameterList, JCoStructure {

		private final Map<String, Object> values = new LinkedHashMap<String, Object>();

		private final Map<String, ParameterList> structures = new HashMap<String, ParameterList>();

		@Override
		public void setValue(final String name, final Object value) {
			// Any name is accepted and stored here. JCo throws a JCoRuntimeException for a
			// parameter the function does not define.
			values.put(name, value);
		}

		@Override
		public String getString(final String name) {
			final Object value = values.get(name);
			return null == value ? "" : value.toString();
		}

		@Override
		public JCoStructure getStructure(final String name) {
			return structures.get(name);
		}
	}

	private final class StandInFunction implements JCoFunction {

		private final String name;

		private final ParameterList importList = new ParameterList();

		private final ParameterList exportList = new ParameterList();

		StandInFunction(final String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public JCoParameterList getImportParameterList() {
			return importList;
		}

		@Override
		public JCoParameterList getExportParameterList() {
			return exportList;
		}

		@Override
		public void execute(final JCoDestination destination) throws JCoException {
			logon();
			final String documentId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			final File documentFolder = new File(archiveFolder(), documentId);
			if (!documentFolder.mkdirs()) {
				throw new AbapException("ARCHIVE_ERROR", "Cannot create archive folder " + documentFolder);
			}
			final Properties parameters = new Properties();
			parameters.setProperty("function", name);
			parameters.setProperty("destination", destinationName);
			try {
				for (Map.Entry<String, Object> entry : importList.values.entrySet()) {
					if (entry.getValue() instanceof byte[]) {
						try (OutputStream out = new FileOutputStream(new File(documentFolder, entry.getKey() + ".bin"))) {
							out.write((byte[]) entry.getValue());
						}
					} else {
						parameters.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
					}
				}
				try (OutputStream out = new FileOutputStream(new File(documentFolder, "parameters.properties"))) {
					parameters.store(out, "SAP stand-in archive entry");
				}
			} catch (IOException ioException) {
				throw new AbapException("ARCHIVE_ERROR", "Cannot archive: " + ioException.getMessage());
			}
			exportList.setValue("ARCHIV_DOC_ID", documentId);
			final ParameterList returnStructure = new ParameterList();
			returnStructure.setValue("TYPE", "S");
			returnStructure.setValue("MESSAGE", "Document archived as " + documentId);
			exportList.structures.put("RETURN", returnStructure);
		}
	}
}

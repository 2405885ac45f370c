package com.telrinex.dcma.cmis;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.chemistry.opencmis.client.api.Session;
import org.apache.chemistry.opencmis.client.api.SessionFactory;
import org.apache.chemistry.opencmis.client.runtime.SessionFactoryImpl;
import org.apache.chemistry.opencmis.commons.SessionParameter;
import org.apache.chemistry.opencmis.commons.enums.BindingType;
import org.apache.chemistry.opencmis.commons.exceptions.CmisBaseException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Opens sessions on the CMIS repository named in com/telrinex/dcma/cmis/cmis.properties (AtomPub binding); a batch class may
 * override the settings with a cmis.properties in its CMIS mapping folder.
 */
@Component
public class CMISSessionImpl implements CMISSession {

	/** Settings file, on the class path and in a batch class's CMIS mapping folder. */
	public static final String CMIS_PROPERTIES = "cmis.properties";

	/** Folder of a batch class holding its CMIS mapping files. */
	public static final String CMIS_MAPPING_FOLDER = "cmis-plugin-mapping";

	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * Reads the CMIS settings: the class path defaults, overridden by the cmis.properties of the given folder when there is one.
	 * 
	 * @param directoryName {@link String} folder that may hold a cmis.properties, may be null
	 * @return {@link Properties}
	 * @throws DCMAApplicationException when a settings file cannot be read
	 */
	public static Properties readSettings(final String directoryName) throws DCMAApplicationException {
		final Properties properties = new Properties();
		// The relative name resolves in this class's package. A missing resource yields null and
		// leaves the defaults empty.
		try (InputStream stream = CMISSessionImpl.class.getResourceAsStream(CMIS_PROPERTIES)) {
			if (null != stream) {
				properties.load(stream);
			}
			// The folder's file is loaded second, so its keys replace the class path values, and
			// keys it lacks keep their defaults.
			if (!TelrinexStringUtil.isNullOrEmpty(directoryName)) {
				final File folderSettings = new File(directoryName, CMIS_PROPERTIES);
				if (folderSettings.isFile()) {
					try (InputStream folderStream = new FileInputStream(folderSettings)) {
						properties.load(folderStream);
					}
				}
			}
		} catch (IOException ioException) {
			// A failure reading either file aborts, with no partial settings returned.
			throw new DCMAApplicationException("Unable to read the CMIS settings.", ioException);
		}
		return properties;
	}

	@Override
	public Session getSession(final String directoryName) throws DCMAApplicationException {
		final Map<String, String> parameters = toSessionParameters(readSettings(directoryName));
		try {
			final SessionFactory sessionFactory = SessionFactoryImpl.newInstance();
			return sessionFactory.createSession(parameters);
		} catch (CmisBaseException cmisException) {
			throw new DCMAApplicationException(TelrinexStringUtil.concatenate("Unable to connect to the CMIS repository at ",
					parameters.get(SessionParameter.ATOMPUB_URL), ": ", cmisException.getMessage()), cmisException);
		}
	}

	@Override
	public Map<String, String> getSessionParameters() throws DCMAApplicationException {
		// Only the class path settings are used, with no folder override.
		return toSessionParameters(readSettings(null));
	}

	@Override
	public Session getSessionForBatchClass(final String batchClassIdentifier) throws DCMAApplicationException {
		return getSession(getMappingFolder(batchClassIdentifier));
	}

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return {@link String} the CMIS mapping folder of the batch class
	 */
	public String getMappingFolder(final String batchClassIdentifier) {
		// The path is joined with the platform separator: base folder, then batch class, then the
		// mapping folder.
		return TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(), File.separator, batchClassIdentifier,
				File.separator, CMIS_MAPPING_FOLDER);
	}

	/**
	 * Missing settings go into the map as null values.
	 */
	private static Map<String, String> toSessionParameters(final Properties properties) {
		final Map<String, String> parameters = new HashMap<String, String>();
		// The binding is always AtomPub, whatever the settings say.
		parameters.put(SessionParameter.BINDING_TYPE, BindingType.ATOMPUB.value());
		parameters.put(SessionParameter.ATOMPUB_URL, properties.getProperty("cmis.server.url"));
		parameters.put(SessionParameter.USER, properties.getProperty("cmis.server.user"));
		parameters.put(SessionParameter.PASSWORD, properties.getProperty("cmis.server.password"));
		parameters.put(SessionParameter.REPOSITORY_ID, properties.getProperty("cmis.repository.id"));
		return parameters;
	}
}

package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.CmisImportConfiguration;
import com.telrinex.dcma.da.domain.SPConnection;
import com.telrinex.dcma.da.domain.SPExportConfig;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.CmisImportConfigurationService;
import com.microsoft.sharepoint.standin.SharePointServer;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.CmisConfigurationDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.dcma.core.common.SPType;
import com.telrinex.gxt.core.server.TestServletConfig;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The connector settings of the batch class screens: the CMIS import configurations of a batch class are stored and read
 * back through the batch class management RPC service, and the CMIS export settings are read and tried on the CMIS server of
 * this machine (scripts/servers.sh, localhost:8085); the document libraries and their columns are read from a SharePoint
 * stand-in started here, and the SharePoint export settings of a batch class are loaded.
 */
public class ConnectorSettingsServiceTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		// Registered before refresh, so the bean is created together with the beans from the XML
		// file.
		context.registerBean("spExportDetails", com.telrinex.dcma.sharepoint.export.common.SPExportDetails.class);
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "bmService");
		service = new BatchClassManagementServiceImpl();
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void storesEditsAndDeletesCmisImportConfigurations() throws Exception {
		final String identifier = createBatchClass();
		final CmisConfigurationDTO added = cmisConfiguration("A1");
		added.setNew(true);
		// A new row arrives with an identifier of its own. The stored row must get a generated one
		// instead, as the next check shows.
		added.setIdentifier("12345");
		service.updateCmisImportConfigurations(identifier, Collections.singletonList(added));

		final List<CmisConfigurationDTO> stored = service.getCmisImportConfigurations(identifier);
		assertEquals(1, stored.size());
		final CmisConfigurationDTO first = stored.get(0);
		assertNotEquals("12345", first.getIdentifier());
		assertEquals("http://localhost:8085/inmemory/atom11", first.getServerURL());
		assertEquals("admin", first.getPassword());
		assertEquals("cmis:description", first.getCmisProperty());
		assertEquals("done", first.getValueToUpdate());
		// The entity is read directly to see the stored form of the password. The DTO above
		// returns "admin", so the service decodes it when reading.
		final CmisImportConfiguration entity = context.getBean(CmisImportConfigurationService.class).getCmisImportConfiguration(
				Long.parseLong(first.getIdentifier()));
		assertNotEquals("the password is stored encrypted", "admin", entity.getPassword());

		first.setFolderName("/Imports");
		final CmisConfigurationDTO second = cmisConfiguration("A2");
		second.setNew(true);
		// The list holds the edited stored row first and the new row second. The checks below rely
		// on the stored list keeping that order.
		service.updateCmisImportConfigurations(identifier, Arrays.asList(first, second));
		final List<CmisConfigurationDTO> edited = service.getCmisImportConfigurations(identifier);
		assertEquals(2, edited.size());
		assertEquals("/Imports", edited.get(0).getFolderName());
		assertEquals("A2", edited.get(1).getRepositoryID());

		// A row flagged as deleted is removed by the same call that saves the rest of the list.
		edited.get(0).setDeleted(true);
		service.updateCmisImportConfigurations(identifier, edited);
		final List<CmisConfigurationDTO> left = service.getCmisImportConfigurations(identifier);
		assertEquals(1, left.size());
		assertEquals("A2", left.get(0).getRepositoryID());
	}

	/**
	 * Unknown identifiers raise a UIException with a readable message, not some other error.
	 */
	@Test
	public void refusesCmisImportConfigurationsOfUnknownBatchClassOrRow() throws Exception {
		try {
			service.getCmisImportConfigurations("BC_NO_SUCH_" + System.nanoTime());
			fail("no batch class");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("No batch class"));
		}
		final String identifier = createBatchClass();
		final CmisConfigurationDTO unknown = cmisConfiguration("A1");
		// This row is not marked as new, so "-1" is looked up as a stored row. Because none
		// exists, the whole call fails and nothing is stored.
		unknown.setIdentifier("-1");
		try {
			service.updateCmisImportConfigurations(identifier, Collections.singletonList(unknown));
			fail("no stored configuration -1");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("No CMIS import configuration"));
		}
		assertTrue(service.getCmisImportConfigurations(identifier).isEmpty());
	}

	@Test
	public void readsCmisExportSettingsWithPluginOverrides() throws Exception {
		// With no plugin settings, the defaults are returned unchanged.
		final Map<String, String> defaults = service.getCmisConfiguration(null);
		assertEquals("http://localhost:8085/inmemory/atom11", defaults.get("cmis.server.url"));
		assertEquals("A1", defaults.get("cmis.repository.id"));
		// A blank value such as " " keeps the default "admin". A name that is not a CMIS setting
		// is left out of the result.
		final Map<String, String> overridden = service.getCmisConfiguration(Arrays.asList(setting("cmis.repository.id", "B7"),
				setting("cmis.server.user", " "), setting("not.a.cmis.setting", "x")));
		assertEquals("B7", overridden.get("cmis.repository.id"));
		assertEquals("admin", overridden.get("cmis.server.user"));
		assertTrue(!overridden.containsKey("not.a.cmis.setting"));
	}

	@Test
	public void checksCmisExportConnection() throws Exception {
		// The test is skipped, not failed, when nothing answers on port 8085 within 1000 ms.
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("localhost", 8085), 1000);
		} catch (final java.io.IOException down) {
			assumeTrue("CMIS server of scripts/servers.sh is not up", false);
		}
		final Map<String, String> connected = service.checkCmisConnection(Collections.<BatchClassPluginConfigDTO> emptyList());
		assertEquals("A1", connected.get("cmis.repository.id"));
		try {
			service.checkCmisConnection(Collections.singletonList(setting("cmis.repository.id", "NO_SUCH_REPOSITORY")));
			fail("no such repository");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("NO_SUCH_REPOSITORY"));
		}
	}

	@Test
	public void readsSharePointLibrariesAndTheirColumns() throws Exception {
		final File library = new File(temporaryFolder.getRoot(), "sp-store/sites/dcma/Shared Documents");
		assertTrue(library.mkdirs());
		// "_x0020_" is SharePoint's encoding of a space in internal names. The column
		// "Invoice_x0020_Number" is therefore expected under the display name "Invoice Number".
		Files.write(new File(library, "invoice.pdf.metadata.json").toPath(),
				"{\"__metadata\":{\"type\":\"SP.Data.Shared_x0020_DocumentsItem\"},\"Invoice_x0020_Number\":\"4711\"}"
						.getBytes(StandardCharsets.UTF_8));
		final int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		final SharePointServer sharePoint = SharePointServer.start(port, new File(temporaryFolder.getRoot(), "sp-store"), "/sites/dcma",
				"spuser", "sppassword");
		try {
			final String site = "http://localhost:" + port + "/sites/dcma";
			final Map<String, String> libraries = service.getSPSubWebDetails("SP1", site, "spuser", "sppassword", "SharePoint On-Premise");
			assertEquals(Collections.singletonMap("Shared Documents", "Shared Documents"), libraries);
			final Map<String, String> columns = service.getSpMetaData("SP1", site, "spuser", "sppassword", "Shared Documents",
					"Shared Documents", "", SPType.ON_PREMISE);
			assertEquals("Invoice_x0020_Number", columns.get("Invoice Number"));
			assertEquals("Title", columns.get("Title"));
			// Title is kept, while SharePoint's own columns such as Modified are filtered out.
			assertFalse("SharePoint's own columns are left out", columns.containsKey("Modified"));

			try {
				service.getSPSubWebDetails("SP1", site, "spuser", "wrong", "SharePoint On-Premise");
				fail("wrong password");
			} catch (final UIException expected) {
				// The HTTP status of the failed request, 401 or 404, is carried in the UIException
				// message.
				assertTrue(expected.getMessage(), expected.getMessage().contains("401"));
			}
			try {
				service.getSpMetaData("SP1", site, "spuser", "sppassword", "No Such Library", null, "", SPType.ON_PREMISE);
				fail("no such library");
			} catch (final UIException expected) {
				assertTrue(expected.getMessage(), expected.getMessage().contains("404"));
			}
		} finally {
			sharePoint.stop();
		}
	}

	@Test
	public void loadsSharePointExportSettingsOfBatchClass() throws Exception {
		final String identifier = createBatchClass();
		// The connection and its export configuration are saved straight through the Hibernate
		// session of the current transaction. The connection gets only a name, so the URL and web
		// name checked below are not set here.
		new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final SPConnection connection = new SPConnection();
			connection.setName("SP1");
			connection.setBatchClass(context.getBean(BatchClassService.class).getBatchClassByIdentifier(identifier));
			final org.hibernate.Session session = context.getBean(org.hibernate.SessionFactory.class).getCurrentSession();
			session.save(connection);
			final SPExportConfig exportConfig = new SPExportConfig();
			exportConfig.setSpConnection(connection);
			exportConfig.setRelativeFolderPath("Invoices");
			session.save(exportConfig);
			return null;
		});
		// The loaded DTO is marked so the SharePoint settings are read only once.
		final BatchClassDTO loaded = service.loadSharePointConfiguration(service.getBatchClass(identifier));
		assertTrue(loaded.isSharePointConfigLoaded());
		assertEquals(1, loaded.getSpConnections().size());
		assertEquals("SP1", loaded.getSpConnections().get(0).getConnectionName());
		assertEquals("http://localhost:8094/sites/dcma", loaded.getSpConnections().get(0).getConnectionUrl());
		assertEquals("Invoices", loaded.getSpConnections().get(0).getSpConfig().get(0).getRelativePath());
		assertEquals("Shared Documents", loaded.getSpConnections().get(0).getSpConfig().get(0).getWebName());
	}

	/**
	 * Creates an empty batch class inside its own transaction. nanoTime keeps its name unique
	 * across tests and runs.
	 */
	private static String createBatchClass() {
		return new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Connector settings test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
	}

	private static CmisConfigurationDTO cmisConfiguration(final String repositoryID) {
		final CmisConfigurationDTO configuration = new CmisConfigurationDTO();
		configuration.setServerURL("http://localhost:8085/inmemory/atom11");
		configuration.setUserName("admin");
		configuration.setPassword("admin");
		configuration.setRepositoryID(repositoryID);
		configuration.setCmisProperty("cmis:description");
		// The two values must differ, so the checks can tell value from valueToUpdate.
		configuration.setValue("ready");
		configuration.setValueToUpdate("done");
		return configuration;
	}

	/**
	 * A plugin setting as the screens send it: only a name and a value.
	 */
	private static BatchClassPluginConfigDTO setting(final String name, final String value) {
		final BatchClassPluginConfigDTO config = new BatchClassPluginConfigDTO();
		config.setName(name);
		config.setValue(value);
		return config;
	}
}

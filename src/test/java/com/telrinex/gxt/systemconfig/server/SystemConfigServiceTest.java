package com.telrinex.gxt.systemconfig.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telrinex.gxt.admin.server.BatchClassManagementServiceImpl;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * System configuration screens on the MariaDB of this machine: the Currency Configuration screen adds, changes and deletes a
 * configured currency among the seeded supported currencies, and a connection of the connection manager screen is offered
 * to the fuzzy DB mapping screens, which read its tables.
 */
public class SystemConfigServiceTest {

	private static GenericWebApplicationContext context;

	private static SystemConfigServiceImpl service;

	private static BatchClassManagementServiceImpl batchClassService;

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "systemConfigService");
		service = new SystemConfigServiceImpl();
		service.init(servletConfig);
		batchClassService = new BatchClassManagementServiceImpl();
		batchClassService.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	/**
	 * Keeps the last match. Answers null when no currency has the code.
	 */
	private static SupportedCurrencyDTO find(final List<SupportedCurrencyDTO> currencies, final String code) {
		SupportedCurrencyDTO found = null;
		for (final SupportedCurrencyDTO currency : currencies) {
			if (code.equals(currency.getCurrencyCode())) {
				found = currency;
			}
		}
		return found;
	}

	/**
	 * As the grid sends them: a new row (empty code) gets a currency, the row is changed to another currency, then deleted.
	 */
	@Test
	public void addChangeAndDeleteConfiguredCurrency() {
		// Resets every currency first, because the database keeps the configuration of earlier
		// runs; after this USD starts as not configured.
		service.markCurrenciesToBeNonConfigured(service.getAllSupportedCurrencyDtos());
		final SupportedCurrencyDTO newRow = new SupportedCurrencyDTO();
		// An empty code marks the old row as a new one.
		newRow.setCurrencyCode("");
		final SupportedCurrencyDTO usd = find(service.getAllSupportedCurrencyDtos(), "USD");
		assertNotNull("seeded", usd);
		assertEquals("US Dollar", usd.getCurrencyDescription());

		List<SupportedCurrencyDTO> currencies = service.updateCurrencyConfigToDB(newRow, usd);
		assertTrue(find(currencies, "USD").isConfigured());

		// Changing a row moves the configured flag from the old currency to the new one.
		currencies = service.updateCurrencyConfigToDB(find(currencies, "USD"), find(currencies, "EUR"));
		assertFalse(find(currencies, "USD").isConfigured());
		assertTrue(find(currencies, "EUR").isConfigured());

		currencies = service.markCurrenciesToBeNonConfigured(Collections.singletonList(find(currencies, "EUR")));
		assertFalse(find(currencies, "EUR").isConfigured());
	}

	/**
	 * A connection to the test database made in the connection manager is listed for the fuzzy DB mapping, whose table list
	 * and columns read that database; deleted, it is listed no more.
	 */
	@Test
	public void connectionIsListedForFuzzyDBMapping() throws Exception {
		// A UUID name, so runs on the same database do not meet each other's connection.
		final String name = "test-" + UUID.randomUUID();
		final ConnectionsDTO connection = new ConnectionsDTO();
		connection.setConnectionName(name);
		connection.setDatabaseType("MariaDB");
		// Falls back to the local dcma_test database when dcma.db.url is not set. User and
		// password must match that database.
		connection.setConnectionURL(System.getProperty("dcma.db.url", "jdbc:mariadb://localhost:3306/dcma_test"));
		connection.setUserName("dcma");
		connection.setPassword("dcma");
		service.saveConnection(connection);

		ConnectionsDTO listed = null;
		for (final ConnectionsDTO candidate : batchClassService.getAllConnectionsDTO()) {
			if (name.equals(candidate.getConnectionName())) {
				listed = candidate;
			}
		}
		assertNotNull(listed);
		final Map<String, List<String>> tables = batchClassService.getAllTables(listed);
		// The table list is grouped by table type, and "connections" is listed under "TABLE".
		assertTrue(tables.get("TABLE").contains("connections"));
		// the fuzzy DB screens match the columns to the field types by the Java class of their values
		assertEquals("java.lang.String", batchClassService.getAllColumnsForTable(listed, "connections").get("connection_name"));

		service.deleteConnections(Collections.singletonList(listed));
		ConnectionsDTO left = null;
		// Read back through the system config service, while the listing above went through the
		// batch class service.
		for (final ConnectionsDTO candidate : service.getAllConnections()) {
			if (name.equals(candidate.getConnectionName())) {
				left = candidate;
			}
		}
		assertNull(left);
	}
}

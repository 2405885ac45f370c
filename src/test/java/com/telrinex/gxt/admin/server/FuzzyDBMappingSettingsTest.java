package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBMappingDTO;
import com.telrinex.gxt.systemconfig.server.SystemConfigServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.servlet.ServletConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The fuzzy DB mapping of a document type (connection of the connection manager, table, row id column, a field mapped to a
 * column) is stored by the batch class save (Apply) and given back when the batch class is opened again, on the MariaDB of
 * this machine.
 */
public class FuzzyDBMappingSettingsTest {

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	/**
	 * Used to save the connection as the connection manager does.
	 */
	private static SystemConfigServiceImpl systemConfigService;

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "bmService");
		service = new BatchClassManagementServiceImpl();
		service.init(servletConfig);
		systemConfigService = new SystemConfigServiceImpl();
		// Takes the same servlet config as the batch class service, so both work on the same
		// context.
		systemConfigService.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void savesFuzzyDBMappingOfDocumentType() throws Exception {
		// A random name, so the lookup by name below finds only this connection.
		final String name = "fuzzy-" + UUID.randomUUID();
		final ConnectionsDTO newConnection = new ConnectionsDTO();
		newConnection.setConnectionName(name);
		newConnection.setDatabaseType("MariaDB");
		// The database comes from the dcma.db.url property, with a local test database as default.
		newConnection.setConnectionURL(System.getProperty("dcma.db.url", "jdbc:mariadb://localhost:3306/dcma_test"));
		newConnection.setUserName("dcma");
		newConnection.setPassword("dcma");
		systemConfigService.saveConnection(newConnection);
		ConnectionsDTO connection = null;
		// The saved connection is found by name to get its stored identifier; if none matches it
		// stays null and the test fails below.
		for (final ConnectionsDTO candidate : service.getAllConnectionsDTO()) {
			if (name.equals(candidate.getConnectionName())) {
				connection = candidate;
			}
		}
		final String identifier = createBatchClassWithInvoice();
		BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		DocumentTypeDTO invoice = batchClassDTO.getDocTypeByName("Invoice");
		// as the fuzzy DB mapping screen makes it: a row binding field InvoiceNumber to a column of the table chosen
		final FuzzyDBMappingDTO mapping = new FuzzyDBMappingDTO();
		// An identifier from nanoTime, as the mapping screen gives a new row.
		mapping.setId(String.valueOf(System.nanoTime()));
		mapping.setNew(true);
		mapping.setSearchable(true);
		mapping.setBindedField(invoice.getFieldTypeByName("InvoiceNumber"));
		// Table, row id and column names are stored as given text.
		mapping.setColumnName("connection_name");
		final FuzzyDBDTO fuzzyDBDTO = new FuzzyDBDTO();
		fuzzyDBDTO.addFuzzyMapping(mapping);
		fuzzyDBDTO.setConnectionsDTO(connection);
		fuzzyDBDTO.setTableName("connections");
		fuzzyDBDTO.setRowID("id");
		invoice.setFuzzyDBDTO(fuzzyDBDTO);
		service.updateBatchClass(batchClassDTO);

		final FuzzyDBDTO stored = service.getBatchClass(identifier).getDocTypeByName("Invoice").getFuzzyDBDTO();
		assertNotNull(stored);
		// The stored mapping points at the saved connection by its identifier.
		assertEquals(connection.getIdentifier(), stored.getConnectionsDTO().getIdentifier());
		assertEquals(name, stored.getConnectionsDTO().getConnectionName());
		assertEquals("connections", stored.getTableName());
		assertEquals("id", stored.getRowID());
		assertEquals(1, stored.getListOfMappings().size());
		assertEquals("InvoiceNumber", stored.getListOfMappings().get(0).getBindedField().getName());
		assertEquals("connection_name", stored.getListOfMappings().get(0).getColumnName());
		assertTrue(stored.getListOfMappings().get(0).isSearchable());
	}

	private static String createBatchClassWithInvoice() throws Exception {
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Fuzzy DB mapping test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setName("Invoice");
		documentTypeDTO.setNew(true);
		final FieldTypeDTO fieldTypeDTO = new FieldTypeDTO();
		fieldTypeDTO.setName("InvoiceNumber");
		fieldTypeDTO.setNew(true);
		final List<FieldTypeDTO> fields = new ArrayList<FieldTypeDTO>();
		fields.add(fieldTypeDTO);
		documentTypeDTO.setFields(fields);
		batchClassDTO.addDocumentType(documentTypeDTO);
		service.updateBatchClass(batchClassDTO);
		return identifier;
	}
}

package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBMappingDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupMappingDTO;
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
 * A fuzzy field group of a document type (connection of the connection manager, table, row id column, two fields mapped
 * to columns) is stored by the batch class save (Apply) and given back when the batch class is opened again; a copy of the
 * batch class has the group and the fuzzy DB mapping (two rows) as rows of its own, on its fields; a group deleted on the
 * screen is removed by the next save.
 */
public class FuzzyFieldGroupSettingsTest {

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
		systemConfigService.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void savesFuzzyFieldGroupOfDocumentType() throws Exception {
		// A random name, so the lookup by name below finds only this connection.
		final String name = "fuzzy-group-" + UUID.randomUUID();
		final ConnectionsDTO newConnection = new ConnectionsDTO();
		newConnection.setConnectionName(name);
		newConnection.setDatabaseType("MariaDB");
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
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final DocumentTypeDTO invoice = batchClassDTO.getDocTypeByName("Invoice");
		// as the group window makes it: a new group, whose group DTO holds the connection, table, row id and two rows
		final FuzzyFieldGroupDetailsDTO group = new FuzzyFieldGroupDetailsDTO();
		group.setNew(true);
		group.setIdentifier(String.valueOf(System.nanoTime()));
		// A new details object already holds a group DTO, which is filled in place.
		final FuzzyGroupDTO fuzzyGroupDTO = group.getFuzzyGroupDTO();
		fuzzyGroupDTO.setGroupName("Vendor");
		fuzzyGroupDTO.setConnectionsDTO(connection);
		fuzzyGroupDTO.setTableName("connections");
		fuzzyGroupDTO.setRowID("id");
		fuzzyGroupDTO.setListOfMappings(List.of(mapping(invoice, "InvoiceNumber", "connection_name"), mapping(invoice, "VendorName",
				"user_name")));
		invoice.addFuzzyFieldGroupDetailDTO(group);
		// The document type also gets a fuzzy DB mapping over the same two fields, so the copy
		// checks below cover both.
		final FuzzyDBDTO fuzzyDBDTO = new FuzzyDBDTO();
		fuzzyDBDTO.setConnectionsDTO(connection);
		fuzzyDBDTO.setTableName("connections");
		fuzzyDBDTO.setRowID("id");
		for (final FuzzyGroupMappingDTO row : fuzzyGroupDTO.getListOfMappings()) {
			// These rows get no identifier and are not marked new, yet both are stored, as the
			// checks on the copy's source show.
			final FuzzyDBMappingDTO mapping = new FuzzyDBMappingDTO();
			mapping.setBindedField(row.getBindedField());
			mapping.setColumnName(row.getColumnName());
			fuzzyDBDTO.addFuzzyMapping(mapping);
		}
		invoice.setFuzzyDBDTO(fuzzyDBDTO);
		service.updateBatchClass(batchClassDTO);

		final BatchClassDTO stored = service.getBatchClass(identifier);
		final List<FuzzyFieldGroupDetailsDTO> groups = stored.getDocTypeByName("Invoice").getFieldFuzzyList();
		assertEquals(1, groups.size());
		final FuzzyGroupDTO storedGroup = groups.get(0).getFuzzyGroupDTO();
		assertEquals("Vendor", storedGroup.getGroupName());
		assertEquals(name, storedGroup.getConnectionsDTO().getConnectionName());
		assertEquals("connections", storedGroup.getTableName());
		assertEquals("id", storedGroup.getRowID());
		assertEquals(2, storedGroup.getListOfMappings().size());
		// Row order is not relied on; the list is printed if the check fails.
		final List<String> rows = new ArrayList<String>();
		for (final FuzzyGroupMappingDTO row : storedGroup.getListOfMappings()) {
			rows.add(row.getBindedField().getName() + "=" + row.getColumnName());
		}
		assertTrue(rows.toString(), rows.contains("InvoiceNumber=connection_name") && rows.contains("VendorName=user_name"));

		// the list's Copy: the copy's Invoice has the group and the fuzzy DB mapping as rows of its own, the source keeps its
		final BatchClassDTO copyDTO = service.getBatchClass(identifier);
		copyDTO.setName("Fuzzy field group copy " + System.nanoTime());
		// The copy gets new rows, while the source keeps its own under the same identifiers.
		final String copyIdentifier = service.copyBatchClass(copyDTO, Boolean.TRUE);
		final DocumentTypeDTO source = service.getBatchClass(identifier).getDocTypeByName("Invoice");
		final DocumentTypeDTO copy = service.getBatchClass(copyIdentifier).getDocTypeByName("Invoice");
		assertEquals(groups.get(0).getIdentifier(), source.getFieldFuzzyList().get(0).getIdentifier());
		assertNotEquals(groups.get(0).getIdentifier(), copy.getFieldFuzzyList().get(0).getIdentifier());
		assertEquals("Vendor", copy.getFieldFuzzyList().get(0).getGroupName());
		assertEquals(name, copy.getFieldFuzzyList().get(0).getFuzzyGroupDTO().getConnectionsDTO().getConnectionName());
		assertEquals(2, source.getFieldFuzzyList().get(0).getFuzzyGroupDTO().getListOfMappings().size());
		assertEquals(2, copy.getFieldFuzzyList().get(0).getFuzzyGroupDTO().getListOfMappings().size());
		assertEquals("id", copy.getFuzzyDBDTO().getRowID());
		assertEquals(2, source.getFuzzyDBDTO().getListOfMappings().size());
		assertEquals(2, copy.getFuzzyDBDTO().getListOfMappings().size());
		// The copy's mapping rows have identifiers of their own.
		assertNotEquals(source.getFuzzyDBDTO().getListOfMappings().get(0).getId(), copy.getFuzzyDBDTO().getListOfMappings().get(0).getId());
		// Read in one transaction, so each row is one object and assertSame shows the copy's
		// mapping, field and group rows point at the copy's document type, not the source's.
		new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).executeWithoutResult(status -> {
			final DocumentType copied = context.getBean(BatchClassService.class).getBatchClassByIdentifier(copyIdentifier)
					.getDocumentTypeByName("Invoice");
			assertSame(copied, copied.getFuzzyDBDocumentKeyMapping().getDocumentType());
			// get(1) needs at least two rows: both mapped fields were copied.
			assertSame(copied, copied.getFuzzyDocumentFieldLst().get(1).getBindedField().getDocType());
			assertSame(copied, copied.getFuzzyFieldGroups().get(0).getFuzzyGroupIndexFields().get(1).getBindedFieldType().getDocType());
		});

		// The group is taken from the DTO read before the copy; marked deleted and saved, it is
		// removed from the source.
		groups.get(0).setDeleted(true);
		service.updateBatchClass(stored);
		assertTrue(service.getBatchClass(identifier).getDocTypeByName("Invoice").getFieldFuzzyList().isEmpty());
	}

	private static FuzzyGroupMappingDTO mapping(final DocumentTypeDTO documentType, final String field, final String column) {
		final FuzzyGroupMappingDTO mapping = new FuzzyGroupMappingDTO();
		// Here the row identifier is a number from nanoTime, unique within the run.
		mapping.setId(System.nanoTime());
		mapping.setNew(true);
		mapping.setSearchable(true);
		mapping.setBindedField(documentType.getFieldTypeByName(field));
		mapping.setColumnName(column);
		return mapping;
	}

	private static String createBatchClassWithInvoice() throws Exception {
		// The batch class is made in a transaction through the domain service; its document type
		// and two fields are added through Apply, as the screen adds them.
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Fuzzy field group test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setName("Invoice");
		documentTypeDTO.setNew(true);
		final List<FieldTypeDTO> fields = new ArrayList<FieldTypeDTO>();
		for (final String name : new String[] {"InvoiceNumber", "VendorName"}) {
			final FieldTypeDTO fieldTypeDTO = new FieldTypeDTO();
			fieldTypeDTO.setName(name);
			fieldTypeDTO.setNew(true);
			fields.add(fieldTypeDTO);
		}
		documentTypeDTO.setFields(fields);
		batchClassDTO.addDocumentType(documentTypeDTO);
		service.updateBatchClass(batchClassDTO);
		return identifier;
	}
}

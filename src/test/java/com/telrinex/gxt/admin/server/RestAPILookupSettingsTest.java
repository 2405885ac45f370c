package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupConnectionDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupFieldMappingDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupRequestParamDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
 * The REST API lookup screen of a document type: a group added there is stored by the batch class save (Apply) with its
 * connection, field mappings and request parameters, and comes back when the batch class is opened again.
 */
public class RestAPILookupSettingsTest {

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	/**
	 * A class rule: the folder is made once before start and deleted after all tests. It holds the
	 * copy's UNC folder.
	 */
	@ClassRule
	public static final TemporaryFolder temporaryFolder = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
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
	public void savesRestAPILookupGroupOfDocumentTypeAndLoadsItBack() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final RestAPILookupGroupDTO groupDTO = storeGroup(identifier);

		final List<RestAPILookupGroupDTO> stored = service.getBatchClass(identifier).getDocTypeByName("Invoice").getRestAPILookupGroupDTOs(false);
		assertEquals(1, stored.size());
		assertEquals("Vendor lookup", stored.get(0).getGroupName());
		// The save gives the stored group an identifier of its own; the nanoTime one sent with the
		// new group is not kept.
		assertNotEquals(groupDTO.getIdentifier(), stored.get(0).getIdentifier());
		assertEquals("http://localhost:8096/vendor?number=${InvoiceNumber}", stored.get(0).getConnectionURLorJAR());
		assertEquals("GET", stored.get(0).getRestAPILookupConnectionDTO().getRequestType());
		// A delta of 0 is enough because 0.5 is exact as a float.
		assertEquals(0.5f, stored.get(0).getWeight(), 0.0f);
		// With a single field mapping this is that mapping's field type alone.
		assertEquals("InvoiceNumber", stored.get(0).getFieldMappingSemiColon());
		assertEquals("$.vendor.number", stored.get(0).getRestAPILookupFieldMappingDTO().get(0).getMappingPath());
		assertEquals("${InvoiceNumber}", stored.get(0).getRestAPILookupRequestParamDTOs().get(0).getParamValue());
	}

	@Test
	public void editsStoredGroupInPlace() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		storeGroup(identifier);
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final RestAPILookupGroupDTO stored = batchClassDTO.getDocTypeByName("Invoice").getRestAPILookupGroupDTOs(false).get(0);
		// The edit is made on the DTO that was loaded from the store, so the group keeps its
		// stored identifier. The save must then change that group rather than add a second one,
		// which the size and identifier checks below assert.
		stored.getRestAPILookupConnectionDTO().setRestURL("http://localhost:8096/supplier?number=${InvoiceNumber}");
		stored.getRestAPILookupFieldMappingDTO().get(0).setMappingPath("$.supplier.number");
		service.updateBatchClass(batchClassDTO);

		final List<RestAPILookupGroupDTO> edited = service.getBatchClass(identifier).getDocTypeByName("Invoice").getRestAPILookupGroupDTOs(false);
		assertEquals(1, edited.size());
		assertEquals(stored.getIdentifier(), edited.get(0).getIdentifier());
		assertEquals("http://localhost:8096/supplier?number=${InvoiceNumber}", edited.get(0).getConnectionURLorJAR());
		// Still one mapping: the edited mapping took the new path instead of a second mapping
		// being added.
		assertEquals(1, edited.get(0).getRestAPILookupFieldMappingDTO().size());
		assertEquals("$.supplier.number", edited.get(0).getRestAPILookupFieldMappingDTO().get(0).getMappingPath());
	}

	@Test
	public void copiesGroupsWithBatchClass() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		storeGroup(identifier);
		final BatchClassDTO copyDTO = service.getBatchClass(identifier);
		copyDTO.setName("REST API lookup copy " + System.nanoTime());
		// The copy gets a UNC folder of its own under the temporary folder.
		copyDTO.setUncFolder(new File(temporaryFolder.getRoot(), "rest-copy").getAbsolutePath());
		final List<RestAPILookupGroupDTO> copied = service.getBatchClass(service.copyBatchClass(copyDTO, Boolean.TRUE))
				.getDocTypeByName("Invoice").getRestAPILookupGroupDTOs(false);
		assertEquals(1, copied.size());
		// copyDTO still holds the identifiers of the source's groups, so this asserts that the
		// copy's group is a new record.
		assertNotEquals(copyDTO.getDocTypeByName("Invoice").getRestAPILookupGroupDTOs(false).get(0).getIdentifier(), copied.get(0).getIdentifier());
		assertEquals("http://localhost:8096/vendor?number=${InvoiceNumber}", copied.get(0).getConnectionURLorJAR());
		assertEquals("$.vendor.number", copied.get(0).getRestAPILookupFieldMappingDTO().get(0).getMappingPath());
		assertEquals("${InvoiceNumber}", copied.get(0).getRestAPILookupRequestParamDTOs().get(0).getParamValue());
	}

	/**
	 * Adds a group (REST URL connection, one field mapping, one request parameter) to the Invoice document type and
	 * applies the batch class.
	 */
	private static RestAPILookupGroupDTO storeGroup(final String identifier) throws Exception {
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final RestAPILookupGroupDTO groupDTO = new RestAPILookupGroupDTO();
		// A temporary identifier for the new group; the stored group does not keep it.
		groupDTO.setIdentifier(System.nanoTime());
		groupDTO.setNew(true);
		groupDTO.setGroupName("Vendor lookup");
		groupDTO.setAuthenticationType("NONE");
		groupDTO.setWeight(0.5f);
		groupDTO.setEnabled(true);
		final RestAPILookupConnectionDTO connectionDTO = new RestAPILookupConnectionDTO();
		connectionDTO.setRestURL("http://localhost:8096/vendor?number=${InvoiceNumber}");
		connectionDTO.setRequestType("GET");
		connectionDTO.setResponseType("JSON");
		groupDTO.setRestAPILookupConnectionDTO(connectionDTO);
		final RestAPILookupFieldMappingDTO mappingDTO = new RestAPILookupFieldMappingDTO();
		mappingDTO.setNew(true);
		mappingDTO.setFieldType("InvoiceNumber");
		mappingDTO.setMappingPath("$.vendor.number");
		// singletonList cannot be changed, so the list is copied into an ArrayList that the holder
		// of the DTO can change.
		groupDTO.setRestAPILookupFieldMappingDTO(new ArrayList<RestAPILookupFieldMappingDTO>(Collections.singletonList(mappingDTO)));
		final RestAPILookupRequestParamDTO paramDTO = new RestAPILookupRequestParamDTO();
		paramDTO.setNew(true);
		paramDTO.setParamKey("number");
		paramDTO.setParamValue("${InvoiceNumber}");
		groupDTO.setRestAPILookupRequestParamDTOs(new ArrayList<RestAPILookupRequestParamDTO>(Collections.singletonList(paramDTO)));
		// This replaces every lookup group of the document type with this one group.
		batchClassDTO.getDocTypeByName("Invoice").setRestAPILookupGroupDTOs(new ArrayList<RestAPILookupGroupDTO>(Collections.singletonList(groupDTO)));
		service.updateBatchClass(batchClassDTO);
		return groupDTO;
	}

	private static String createBatchClassWithInvoice() throws Exception {
		// The batch class record is made through BatchClassService inside a transaction. The
		// nanoTime in its name keeps tests apart in the shared database.
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("REST API lookup test " + System.nanoTime());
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
		// The Invoice type and its InvoiceNumber field are saved first, because the lookup's field
		// mapping and its ${InvoiceNumber} parameter refer to that field by name.
		service.updateBatchClass(batchClassDTO);
		return identifier;
	}
}

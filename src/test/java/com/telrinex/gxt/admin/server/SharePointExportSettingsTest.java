package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.telrinex.dcma.core.common.SPFileSelection;
import com.telrinex.dcma.core.common.SPType;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BoxConnection;
import com.telrinex.dcma.da.domain.BoxDocumentMapping;
import com.telrinex.dcma.da.domain.BoxExportDetails;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;
import com.telrinex.gxt.core.shared.dto.SPExportConfigDTO;
import com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO;
import com.telrinex.gxt.core.shared.dto.WSExportDetailsDTO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletConfig;

import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The SharePoint export screen of a batch class: a connection made there, with its export folder, document type mapping
 * and column mapping, is stored by the batch class save (Apply) and comes back when the screen loads the settings again;
 * a save from another screen (settings not loaded) keeps them, and saving them again as loaded keeps them once; a copy of
 * the batch class has its own copies of them and of the batch class's Box and web service export settings.
 */
public class SharePointExportSettingsTest {

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		// This bean is registered before refresh, so it is part of the context the service is
		// initialised from.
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
	public void savesSharePointConnectionAndExportSettingsAndLoadsThemBackAndCopiesThem() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		// The screen works on this DTO with the SharePoint settings loaded into it.
		final BatchClassDTO batchClassDTO = service.loadSharePointConfiguration(service.getBatchClass(identifier));
		final DocumentTypeDTO invoice = batchClassDTO.getDocTypeByName("Invoice");
		final SPConnectionDTO connectionDTO = new SPConnectionDTO();
		connectionDTO.setNew(true);
		connectionDTO.setIdentifier("17");
		connectionDTO.setConnectionName("Archive site");
		connectionDTO.setConnectionUrl("http://localhost:8094/sites/archive");
		connectionDTO.setUsername("spuser");
		connectionDTO.setPassword("sppassword");
		connectionDTO.setType(SPType.ONLINE);
		batchClassDTO.addSPConnections(connectionDTO);
		final SPExportConfigDTO exportConfigDTO = new SPExportConfigDTO();
		exportConfigDTO.setNew(true);
		exportConfigDTO.setRelativePath("Invoices");
		exportConfigDTO.setWebName("Documents");
		exportConfigDTO.setServerRelativeUrl("/sites/archive/Documents");
		exportConfigDTO.setConnectionDTO(connectionDTO);
		// The links are set on both sides, as the screen does: connection to export folder, export
		// folder to mapping, and document type to mapping.
		connectionDTO.addSpConfig(exportConfigDTO);
		final SPDocumentTypeMappingDTO mappingDTO = new SPDocumentTypeMappingDTO();
		mappingDTO.setNew(true);
		mappingDTO.setDocumentTypeDTO(invoice);
		mappingDTO.setSpExportConfigDTO(exportConfigDTO);
		mappingDTO.setSpFileSelection(SPFileSelection.TIFF);
		mappingDTO.setExportFileName("invoice-$BATCH_ID");
		mappingDTO.setEnabled(true);
		final SPMetadataMappingDTO metadataDTO = new SPMetadataMappingDTO();
		metadataDTO.setNew(true);
		metadataDTO.setFieldTypeDTO(invoice.getFieldTypeByName("InvoiceNumber"));
		metadataDTO.setMetadataEncodedName("Invoice_x0020_Number");
		mappingDTO.addSPMetadataMappingDTO(metadataDTO);
		exportConfigDTO.addDocTypeMappingDTO(mappingDTO);
		invoice.addSpDocumentTypeMappingDTO(mappingDTO);
		final WSExportDetailsDTO wsExportDetailsDTO = new WSExportDetailsDTO();
		wsExportDetailsDTO.setNew(true);
		wsExportDetailsDTO.setWsUrl("http://localhost:8096/export");
		batchClassDTO.setWsExportDetailsDTO(wsExportDetailsDTO);
		service.updateBatchClass(batchClassDTO);
		// This saves a DTO from getBatchClass without loadSharePointConfiguration, as another
		// screen would. The SharePoint settings must survive it.
		service.updateBatchClass(service.getBatchClass(identifier));

		final BatchClassDTO loaded = service.loadSharePointConfiguration(service.getBatchClass(identifier));
		// Saving the loaded settings unchanged must not duplicate them; the checks below expect
		// exactly one connection and one mapping.
		service.updateBatchClass(loaded);
		final BatchClassDTO reloaded = service.loadSharePointConfiguration(service.getBatchClass(identifier));
		assertEquals(1, reloaded.getSpConnections().size());
		final SPConnectionDTO storedConnection = reloaded.getSpConnections().get(0);
		assertEquals("Archive site", storedConnection.getConnectionName());
		assertEquals("http://localhost:8094/sites/archive", storedConnection.getConnectionUrl());
		assertEquals("spuser", storedConnection.getUsername());
		assertEquals(SPType.ONLINE, storedConnection.getType());
		assertEquals("Documents", storedConnection.getSpConfig().get(0).getWebName());
		assertEquals("/sites/archive/Documents", storedConnection.getSpConfig().get(0).getServerRelativeUrl());
		final List<SPDocumentTypeMappingDTO> mappings = reloaded.getDocTypeByName("Invoice").getSPDocTypeMapping();
		assertEquals(1, mappings.size());
		assertEquals("Invoices", mappings.get(0).getSpExportConfigDTO().getRelativePath());
		assertEquals(SPFileSelection.TIFF, mappings.get(0).getSpFileSelection());
		assertEquals("invoice-$BATCH_ID", mappings.get(0).getExportFileName());
		assertEquals("InvoiceNumber", mappings.get(0).getSpMetadataMappingDTOs().get(0).getFieldTypeDTO().getName());
		assertEquals("Invoice_x0020_Number", mappings.get(0).getSpMetadataMappingDTOs().get(0).getMetadataEncodedName());

		// a Box document mapping (connection, export folder) of the Invoice; then the batch class is copied.
		final long boxConnectionId = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final DocumentType documentType = context.getBean(BatchClassService.class).getBatchClassByIdentifier(identifier)
					.getDocumentTypeByName("Invoice");
			final BoxDocumentMapping boxMapping = new BoxDocumentMapping();
			boxMapping.setDocumentType(documentType);
			boxMapping.setBoxConnection(new BoxConnection());
			boxMapping.getBoxConnection().setConnectionName("Archive box");
			context.getBean(SessionFactory.class).getCurrentSession().persist(boxMapping.getBoxConnection());
			boxMapping.setBoxExportDetails(new BoxExportDetails());
			boxMapping.getBoxExportDetails().setFolderID("4711");
			documentType.getBoxDocumentMappings().add(boxMapping);
			return boxMapping.getBoxConnection().getId();
		});
		final BatchClassDTO copyDTO = service.getBatchClass(identifier);
		copyDTO.setName("SharePoint export copy " + System.nanoTime());
		final String copyIdentifier = service.copyBatchClass(copyDTO, Boolean.TRUE);
		final BatchClassDTO copy = service.loadSharePointConfiguration(service.getBatchClass(copyIdentifier));
		// The copy has its own connection record with the same URL.
		assertNotEquals(storedConnection.getIdentifier(), copy.getSpConnections().get(0).getIdentifier());
		assertEquals("http://localhost:8094/sites/archive", copy.getSpConnections().get(0).getConnectionUrl());
		final SPDocumentTypeMappingDTO copiedMapping = copy.getDocTypeByName("Invoice").getSPDocTypeMapping().get(0);
		assertEquals("Invoices", copiedMapping.getSpExportConfigDTO().getRelativePath());
		assertEquals("InvoiceNumber", copiedMapping.getSpMetadataMappingDTOs().get(0).getFieldTypeDTO().getName());
		// The web service export details are copied as a new record with the same URL.
		assertNotEquals(reloaded.getWsExportDetailsDTO().getIdentifier(), copy.getWsExportDetailsDTO().getIdentifier());
		assertEquals("http://localhost:8096/export", copy.getWsExportDetailsDTO().getWsUrl());
		// The copy's Box mapping is reachable only through the domain objects, so it is read
		// inside a transaction as it was written.
		new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).executeWithoutResult(status -> {
			final BoxDocumentMapping copiedBoxMapping = context.getBean(BatchClassService.class).getBatchClassByIdentifier(copyIdentifier)
					.getDocumentTypeByName("Invoice").getBoxDocumentMappings().get(0);
			// A different connection id proves the Box connection was copied rather than shared.
			assertNotEquals(boxConnectionId, copiedBoxMapping.getBoxConnection().getId());
			assertEquals("Archive box", copiedBoxMapping.getBoxConnection().getConnectionName());
			assertEquals("4711", copiedBoxMapping.getBoxExportDetails().getFolderID());
		});
	}

	@Test
	public void savingAgainKeepsOneMappingOfAnExportFolderWithoutConnection() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final BatchClassDTO batchClassDTO = service.loadSharePointConfiguration(service.getBatchClass(identifier));
		// This export folder has no connection; the second save must still not add a mapping.
		final SPExportConfigDTO exportConfigDTO = new SPExportConfigDTO();
		exportConfigDTO.setNew(true);
		exportConfigDTO.setRelativePath("Invoices");
		final SPDocumentTypeMappingDTO mappingDTO = new SPDocumentTypeMappingDTO();
		mappingDTO.setNew(true);
		mappingDTO.setDocumentTypeDTO(batchClassDTO.getDocTypeByName("Invoice"));
		mappingDTO.setSpExportConfigDTO(exportConfigDTO);
		batchClassDTO.getDocTypeByName("Invoice").addSpDocumentTypeMappingDTO(mappingDTO);
		service.updateBatchClass(batchClassDTO);
		// The same DTO is saved a second time with its mapping still marked new. The count below
		// must still be one mapping row for the document type.
		service.updateBatchClass(batchClassDTO);
		// The rows are counted in the database, since a DTO reloaded after the save could hide a
		// duplicate row.
		assertEquals(Long.valueOf(1), new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> context
				.getBean(SessionFactory.class).getCurrentSession().createQuery("select count(m) from SPDocumentTypeMapping m "
						+ "where m.documentType = :documentType", Long.class).setParameter("documentType", context.getBean(
						BatchClassService.class).getBatchClassByIdentifier(identifier).getDocumentTypeByName("Invoice")).uniqueResult()));
	}

	private static String createBatchClassWithInvoice() throws Exception {
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("SharePoint export test " + System.nanoTime());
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

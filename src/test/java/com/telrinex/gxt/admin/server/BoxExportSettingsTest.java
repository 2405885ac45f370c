package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.dcma.shared.enums.BoxExportFileTypeEnum;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.telrinex.gxt.core.shared.dto.BoxMappingMetadataGridDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;

import java.util.List;

import javax.servlet.ServletConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The Box screen of a batch class: a document type's Box mapping made there with a new connection, its export details and
 * metadata, is stored by the batch class save (Apply) and comes back, with the connection, when the batch class is opened
 * again; saving it again as loaded keeps it once.
 */
public class BoxExportSettingsTest {

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	/**
	 * The context is built once for the one test and closed after it, which ends its database
	 * connections.
	 */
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
	public void savesBoxMappingWithNewConnectionAndLoadsThemBack() throws Exception {
		// The batch class is created straight through BatchClassService, inside a transaction,
		// with a unique name.
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Box export test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setName("Invoice");
		documentTypeDTO.setNew(true);
		batchClassDTO.addDocumentType(documentTypeDTO);
		// The document type is saved and the batch class reloaded before the mapping is added, so
		// the mapping attaches to a stored document type.
		service.updateBatchClass(batchClassDTO);
		batchClassDTO = service.getBatchClass(identifier);
		final BoxConnectionDTO connectionDTO = new BoxConnectionDTO();
		connectionDTO.setNew(true);
		connectionDTO.setConnectionName("Archive box");
		connectionDTO.setConnectionEnvironmentType("1");
		connectionDTO.setBoxDeveloperToken("token");
		batchClassDTO.addBOXConnections(connectionDTO);
		final BoxDocumentTypeMappingGridDTO mappingDTO = new BoxDocumentTypeMappingGridDTO();
		mappingDTO.setNew(true);
		// "17" and "18" are only client-side identifiers for rows that are not yet stored.
		mappingDTO.setIdentifier("17");
		// The mapping refers to its connection by name, so this must match the name of the
		// connection added above.
		mappingDTO.setConnectionName("Archive box");
		mappingDTO.setDocumentName("Invoice");
		mappingDTO.setEnabled(true);
		final BoxExportFileDetailsDTO detailsDTO = new BoxExportFileDetailsDTO();
		detailsDTO.setFolderID("12345");
		detailsDTO.setFileType(BoxExportFileTypeEnum.PDF);
		mappingDTO.setBoxExportDetailsDTO(detailsDTO);
		final BoxMappingMetadataGridDTO metadataDTO = new BoxMappingMetadataGridDTO();
		metadataDTO.setIdentifier("18");
		metadataDTO.setAttributeName("invoiceNumber");
		metadataDTO.setValue("$InvoiceNumber");
		mappingDTO.addBoxMetadataMappingDTO(metadataDTO);
		batchClassDTO.getDocTypeByName("Invoice").addBoxDocumentMapping(mappingDTO);
		service.updateBatchClass(batchClassDTO);
		// The batch class is saved a second time exactly as it was loaded. The checks for one
		// connection and one mapping show that this save does not store them again.
		service.updateBatchClass(service.getBatchClass(identifier));

		final BatchClassDTO reloaded = service.getBatchClass(identifier);
		assertEquals(1, reloaded.getBoxConnections().size());
		assertEquals("Archive box", reloaded.getBoxConnections().get(0).getConnectionName());
		assertEquals("token", reloaded.getBoxConnections().get(0).getBoxDeveloperToken());
		final List<BoxDocumentTypeMappingGridDTO> mappings = reloaded.getDocTypeByName("Invoice").getBoxDocumentMappings();
		assertEquals(1, mappings.size());
		assertEquals("Archive box", mappings.get(0).getConnectionName());
		assertEquals("12345", mappings.get(0).getBoxExportDetailsDTO().getFolderID());
		assertEquals(BoxExportFileTypeEnum.PDF, mappings.get(0).getBoxExportDetailsDTO().getFileType());
		assertEquals("$InvoiceNumber", mappings.get(0).getBoxMappingMetadataDTOList().iterator().next().getValue());
	}
}

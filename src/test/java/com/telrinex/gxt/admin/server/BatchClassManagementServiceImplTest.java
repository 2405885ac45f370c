package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.core.common.ImportExportTableInfo;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.DocumentTypeService;
import com.telrinex.gxt.core.shared.dto.AddGlobalDTCustomObject;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.GlobalDocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.LoadedBatchClassDTO;
import com.telrinex.gxt.core.shared.dto.ModuleDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.exception.UIException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The batch class management RPC service saves the edits of the batch class screens (a new document type with a field,
 * then its deletion) and copies batch classes through the data access services, on the MariaDB of this machine
 * (scripts/db.sh).
 */
public class BatchClassManagementServiceImplTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		final ServletContext servletContext = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
				new Class<?>[] {ServletContext.class}, (proxy, method, args) -> "getAttribute".equals(method.getName())
						&& WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE.equals(args[0]) ? context : null);
		final ServletConfig servletConfig = (ServletConfig) Proxy.newProxyInstance(ServletConfig.class.getClassLoader(),
				new Class<?>[] {ServletConfig.class}, (proxy, method, args) -> "getServletContext".equals(method.getName()) ? servletContext
						: "getServletName".equals(method.getName()) ? "bmService" : null);
		service = new BatchClassManagementServiceImpl();
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void savesNewDocumentTypeWithFieldThenDeletesIt() throws Exception {
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Admin service test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		assertTrue(identifier, identifier.matches("BC[0-9A-F]+"));

		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		assertTrue(batchClassDTO.getDocuments(false).isEmpty());
		batchClassDTO.setDescription("Invoices");
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setName("Invoice");
		documentTypeDTO.setNew(true);
		documentTypeDTO.setMinConfidenceThreshold("30.5");
		final FieldTypeDTO fieldTypeDTO = new FieldTypeDTO();
		fieldTypeDTO.setName("InvoiceNumber");
		fieldTypeDTO.setDataType(DataType.STRING);
		fieldTypeDTO.setNew(true);
		final List<FieldTypeDTO> fields = new ArrayList<FieldTypeDTO>();
		fields.add(fieldTypeDTO);
		documentTypeDTO.setFields(fields);
		batchClassDTO.addDocumentType(documentTypeDTO);
		service.updateBatchClass(batchClassDTO);

		final BatchClassDTO stored = service.getBatchClass(identifier);
		assertEquals("Invoices", stored.getDescription());
		final DocumentTypeDTO storedDocumentType = stored.getDocTypeByName("Invoice");
		assertNotNull(storedDocumentType);
		assertEquals("30.5", storedDocumentType.getMinConfidenceThreshold());
		assertEquals(1, storedDocumentType.getFields(false).size());
		assertEquals("InvoiceNumber", storedDocumentType.getFields(false).get(0).getName());
		assertEquals(DataType.STRING, storedDocumentType.getFields(false).get(0).getDataType());

		storedDocumentType.setDeleted(true);
		service.updateBatchClass(stored);
		assertNull(service.getBatchClass(identifier).getDocTypeByName("Invoice"));
		assertNull(context.getBean(DocumentTypeService.class).getDocTypeByIdentifier(storedDocumentType.getIdentifier()));
	}

	@Test
	public void copiesBatchClassWithItsDocumentTypes() throws Exception {
		final String sourceIdentifier = createBatchClassWithInvoice();
		final BatchClassDTO copyDTO = service.getBatchClass(sourceIdentifier);
		copyDTO.setName("Admin copy test " + System.nanoTime());
		copyDTO.setUncFolder(new File(temporaryFolder.getRoot(), "copy-drop-folder").getAbsolutePath());
		final String copyIdentifier = service.copyBatchClass(copyDTO, Boolean.TRUE);

		assertNotEquals(sourceIdentifier, copyIdentifier);
		assertTrue(new File(copyDTO.getUncFolder()).isDirectory());
		final BatchClassDTO copy = service.getBatchClass(copyIdentifier);
		assertEquals(copyDTO.getName(), copy.getName());
		final DocumentTypeDTO copiedInvoice = copy.getDocTypeByName("Invoice");
		assertNotNull(copiedInvoice);
		assertNotEquals(service.getBatchClass(sourceIdentifier).getDocTypeByName("Invoice").getIdentifier(), copiedInvoice.getIdentifier());
		assertEquals("InvoiceNumber", copiedInvoice.getFields(false).get(0).getName());
	}

	@Test
	public void loadsBatchClassWithGlobalDocumentTypesAndBatchState() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final LoadedBatchClassDTO loaded = service.getLoadedBatchClass(identifier);
		assertEquals(identifier, loaded.getBatchClassDTO().getIdentifier());
		assertTrue(loaded.getBatchClassDTO().getDocTypeByName("Invoice").isLoaded());
		assertFalse(loaded.getGlobalDocTypes().containsKey(loaded.getBatchClassDTO().getDocTypeByName("Invoice").getIdentifier()));
		assertFalse(service.isBtachesInRunningOrErrorState(identifier));
		assertEquals(0, service.checkBatchClassHealthToBeOverride(identifier));
		assertNotNull(service.getAllPluginDetailDTOs());
		assertNotNull(service.getAllTableRules());
	}

	@Test
	public void addsDocumentTypeOfOneBatchClassToAnotherAsGlobal() throws Exception {
		final String sourceIdentifier = createBatchClassWithInvoice();
		final BatchClassDTO target = service.getBatchClass(new TransactionTemplate(context.getBean(PlatformTransactionManager.class))
				.execute(status -> {
					final BatchClass batchClass = new BatchClass();
					batchClass.setName("Admin global test " + System.nanoTime());
					return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
				}));
		final GlobalDocumentTypeDTO invoice = new GlobalDocumentTypeDTO();
		invoice.setIdentifier(service.getBatchClass(sourceIdentifier).getDocTypeByName("Invoice").getIdentifier());

		final AddGlobalDTCustomObject added = service.addGlobalDocumentInBatchClass(target, invoice);
		assertEquals(invoice.getIdentifier(), added.getDocumentType().getIdentifier());
		assertEquals(invoice.getIdentifier(), service.getBatchClass(target.getIdentifier()).getDocTypeByName("Invoice").getIdentifier());
		assertTrue(service.getGlobalDocumentListing().containsKey(invoice.getIdentifier()));
		try {
			service.addGlobalDocumentInBatchClass(target, invoice);
			fail("added twice");
		} catch (final UIException alreadyThere) {
			assertTrue(alreadyThere.getMessage(), alreadyThere.getMessage().contains("Invoice"));
		}
	}

	@Test
	public void createsWorkflowModuleOnce() throws Exception {
		final ModuleDTO module = new ModuleDTO();
		module.setName("Admin test module " + System.nanoTime());
		module.setDescription("made by the admin service test");
		final String identifier = service.createNewModule(module).getIdentifier();
		boolean listed = false;
		for (final ModuleDTO stored : service.getAllModules()) {
			listed = listed || (identifier.equals(stored.getIdentifier()) && module.getName().equals(stored.getName()));
		}
		assertTrue(listed);
		try {
			service.createNewModule(module);
			fail("created twice");
		} catch (final UIException exists) {
			assertTrue(exists.getMessage(), exists.getMessage().contains(module.getName()));
		}
	}

	@Test
	public void importsExportedTableAsNewCopy() throws Exception {
		final File exportFolder = temporaryFolder.newFolder();
		final TableInfo table = new TableInfo();
		table.setName("LineItems");
		final TableColumnsInfo column = new TableColumnsInfo();
		column.setColumnName("Amount");
		column.setTableInfo(table);
		table.getTableColumnsInfo().add(column);
		try (ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(new File(exportFolder, "LineItems.ser")))) {
			output.writeObject(table);
		}
		final DocumentTypeDTO invoice = service.getBatchClass(createBatchClassWithInvoice()).getDocTypeByName("Invoice");

		final Map<ImportExportTableInfo, TableInfoDTO> imported = service.importTableInfo(exportFolder.getAbsolutePath(), invoice, false);
		assertEquals(1, imported.size());
		final TableInfoDTO copy = imported.values().iterator().next();
		assertEquals("LineItems", copy.getName());
		assertTrue(copy.isNew());
		assertFalse(imported.keySet().iterator().next().isAlreadyExist());
	}

	@Test(expected = UIException.class)
	public void copyUnderTakenNameIsRefused() throws Exception {
		final BatchClassDTO copyDTO = service.getBatchClass(createBatchClassWithInvoice());
		service.copyBatchClass(copyDTO, Boolean.TRUE);
	}

	/**
	 * @return the identifier of a new batch class with a document type "Invoice" holding a field "InvoiceNumber"
	 */
	private static String createBatchClassWithInvoice() throws Exception {
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Admin service test " + System.nanoTime());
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

	@Test(expected = UIException.class)
	public void unknownBatchClassIsRefused() throws Exception {
		service.getBatchClass("BC_NOT_THERE");
	}
}

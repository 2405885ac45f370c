package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FunctionKeyDTO;
import com.telrinex.gxt.core.shared.dto.RSPPageConfigDTO;

import java.io.File;
import java.util.ArrayList;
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
 * The settings screens of the document types and fields of the batch class management (function keys, RSP file
 * mapping, field barcode zones) save through the batch class management RPC service (Apply) and show the stored values
 * when the batch class is opened again, on the MariaDB of this machine.
 */
public class BatchClassSettingsServiceTest {

	/**
	 * Root of the UNC folder given to the copied batch class, so the copy writes no folder outside
	 * the test's temporary area.
	 */
	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	/**
	 * One Spring context and one RPC service are shared by all tests here. Each test creates its
	 * own batch class with a unique name, so the tests do not depend on each other's rows.
	 */
	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "bmService");
		// The service gets its beans from the context through the servlet config made for
		// "bmService", as in the web application.
		service = new BatchClassManagementServiceImpl();
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void savesFunctionKeysOfDocumentTypeThenEditsAndDeletesOne() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		DocumentTypeDTO invoice = batchClassDTO.getDocTypeByName("Invoice");
		assertTrue(invoice.getFunctionKeys(false).isEmpty());
		invoice.addFunctionKey(newFunctionKey(invoice, "approve", "Approves the invoice", "F2"));
		invoice.addFunctionKey(newFunctionKey(invoice, "reject", "Rejects the invoice", "F3"));
		service.updateBatchClass(batchClassDTO);

		batchClassDTO = service.getBatchClass(identifier);
		invoice = batchClassDTO.getDocTypeByName("Invoice");
		final List<FunctionKeyDTO> stored = invoice.getFunctionKeys(false);
		assertEquals(2, stored.size());
		// The order of the stored keys is not fixed, so the two keys are told apart by method name
		// rather than by position.
		final FunctionKeyDTO approve = "approve".equals(stored.get(0).getMethodName()) ? stored.get(0) : stored.get(1);
		final FunctionKeyDTO reject = approve == stored.get(0) ? stored.get(1) : stored.get(0);
		assertEquals("Approves the invoice", approve.getMethodDescription());
		assertEquals("F2", approve.getShortcutKeyName());
		approve.setShortcutKeyName("F4");
		// A row flagged as deleted is removed when the batch class is saved; it is not merely
		// hidden.
		reject.setDeleted(true);
		service.updateBatchClass(batchClassDTO);

		final List<FunctionKeyDTO> edited = service.getBatchClass(identifier).getDocTypeByName("Invoice").getFunctionKeys(false);
		assertEquals(1, edited.size());
		assertEquals("approve", edited.get(0).getMethodName());
		assertEquals("F4", edited.get(0).getShortcutKeyName());
		// The edited key keeps its identifier, so saving updates the stored row instead of
		// replacing it with a new one.
		assertEquals(approve.getIdentifier(), edited.get(0).getIdentifier());
	}

	@Test
	public void savesRspFileMappingsOfDocumentTypeThenDeletesOne() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		DocumentTypeDTO invoice = batchClassDTO.getDocTypeByName("Invoice");
		// A page range such as "2-4" is kept as the text it was given, not split into single
		// pages.
		invoice.addRspPageConfigs(newRspPageConfig(invoice, "1", "FPR.rsp"));
		invoice.addRspPageConfigs(newRspPageConfig(invoice, "2-4", "FPR_Barcode.rsp"));
		service.updateBatchClass(batchClassDTO);

		batchClassDTO = service.getBatchClass(identifier);
		invoice = batchClassDTO.getDocTypeByName("Invoice");
		// Only rows not flagged as deleted are counted, so the two rows from the first save must
		// both be live.
		assertEquals(2, invoice.getRspPageConfigsExcludeDeleted().size());
		for (final RSPPageConfigDTO config : invoice.getRspPageConfigsExcludeDeleted()) {
			if ("1".equals(config.getPageNoRange())) {
				config.setDeleted(true);
			} else {
				assertEquals("FPR_Barcode.rsp", config.getFileName());
				config.setFileName("FPR_Pdf.rsp");
			}
		}
		service.updateBatchClass(batchClassDTO);

		final List<RSPPageConfigDTO> stored = service.getBatchClass(identifier).getDocTypeByName("Invoice").getRspPageConfigsExcludeDeleted();
		assertEquals(1, stored.size());
		assertEquals("2-4", stored.get(0).getPageNoRange());
		assertEquals("FPR_Pdf.rsp", stored.get(0).getFileName());
	}

	@Test
	public void copiedBatchClassGetsCopiesOfFunctionKeysRspMappingsAndBarcodeZones() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final DocumentTypeDTO invoice = batchClassDTO.getDocTypeByName("Invoice");
		invoice.addFunctionKey(newFunctionKey(invoice, "approve", "Approves the invoice", "F2"));
		invoice.addRspPageConfigs(newRspPageConfig(invoice, "1", "FPR.rsp"));
		final List<FieldTypeBarcodeDTO> barcodes = new ArrayList<FieldTypeBarcodeDTO>();
		barcodes.add(newBarcode(invoice.getFields(false).get(0), "invoice.png", 10, 20, 110, 120));
		invoice.getFields(false).get(0).setFieldTypeBarcodeList(barcodes);
		service.updateBatchClass(batchClassDTO);

		final BatchClassDTO copyDTO = service.getBatchClass(identifier);
		// The copy needs a name different from the source. nanoTime also keeps it different from
		// copies made by earlier runs.
		copyDTO.setName("Admin settings copy " + System.nanoTime());
		copyDTO.setUncFolder(new File(temporaryFolder.getRoot(), "settings-copy").getAbsolutePath());
		// copyBatchClass returns the identifier of the copy, which is then opened like any other
		// batch class.
		final DocumentTypeDTO copied = service.getBatchClass(service.copyBatchClass(copyDTO, Boolean.TRUE)).getDocTypeByName("Invoice");
		assertEquals("F2", copied.getFunctionKeys(false).get(0).getShortcutKeyName());
		// A different identifier shows the copy owns new rows instead of sharing the source's
		// function key.
		assertNotEquals(service.getBatchClass(identifier).getDocTypeByName("Invoice").getFunctionKeys(false).get(0).getIdentifier(),
				copied.getFunctionKeys(false).get(0).getIdentifier());
		assertEquals("FPR.rsp", copied.getRspPageConfigsExcludeDeleted().get(0).getFileName());
		assertEquals(1, copied.getFields(false).get(0).getFieldTypeBarcodeList().size());
		assertEquals("invoice.png", copied.getFields(false).get(0).getFieldTypeBarcodeList().get(0).getImageName());
	}

	/**
	 * Rows that are both new and deleted when Apply is pressed are dropped. Even the lists read
	 * with true, or with deleted rows included, come back empty.
	 */
	@Test
	public void newFunctionKeyDeletedBeforeApplyIsNotStored() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final DocumentTypeDTO invoice = batchClassDTO.getDocTypeByName("Invoice");
		final FunctionKeyDTO functionKey = newFunctionKey(invoice, "approve", "Approves the invoice", "F2");
		functionKey.setDeleted(true);
		invoice.addFunctionKey(functionKey);
		final RSPPageConfigDTO rspPageConfig = newRspPageConfig(invoice, "1", "FPR.rsp");
		rspPageConfig.setDeleted(true);
		invoice.addRspPageConfigs(rspPageConfig);
		service.updateBatchClass(batchClassDTO);

		final DocumentTypeDTO stored = service.getBatchClass(identifier).getDocTypeByName("Invoice");
		assertTrue(stored.getFunctionKeys(true).isEmpty());
		assertTrue(stored.getRspPageConfigs().isEmpty());
	}

	@Test
	public void savesBarcodeZonesOfFieldThenDisablesAndDeletesOne() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		FieldTypeDTO field = batchClassDTO.getDocTypeByName("Invoice").getFields(false).get(0);
		field.setBarcodeType("QR");
		final List<FieldTypeBarcodeDTO> barcodes = new ArrayList<FieldTypeBarcodeDTO>();
		// The coordinates are given with fractions to check that they are rounded when stored:
		// 10.4 comes back as 10.0 and 120.6 as 121.0.
		barcodes.add(newBarcode(field, "invoice.png", 10.4, 20, 110, 120.6));
		barcodes.add(newBarcode(field, "invoice.png", 200, 20, 300, 120));
		field.setFieldTypeBarcodeList(barcodes);
		service.updateBatchClass(batchClassDTO);

		batchClassDTO = service.getBatchClass(identifier);
		field = batchClassDTO.getDocTypeByName("Invoice").getFields(false).get(0);
		assertEquals(2, field.getFieldTypeBarcodeList().size());
		// Barcode zones keep the identifier set by newBarcode after the save, so they can be
		// looked up with the client-side objects.
		final FieldTypeBarcodeDTO first = field.getFieldBarcodeDTOByIdentifier(barcodes.get(0).getIdentifier());
		assertEquals("invoice.png", first.getImageName());
		assertEquals("[0-9]+", first.getValueRegex());
		assertEquals(1, first.getPageNumber());
		assertEquals(10.0, first.getX0Coord(), 0.0);
		assertEquals(121.0, first.getY1Coord(), 0.0);
		assertTrue(first.isEnabled());
		first.setEnabled(false);
		field.getFieldBarcodeDTOByIdentifier(barcodes.get(1).getIdentifier()).setDeleted(true);
		service.updateBatchClass(batchClassDTO);

		final FieldTypeDTO stored = service.getBatchClass(identifier).getDocTypeByName("Invoice").getFields(false).get(0);
		assertEquals(1, stored.getFieldTypeBarcodeList().size());
		assertEquals(barcodes.get(0).getIdentifier(), stored.getFieldTypeBarcodeList().get(0).getIdentifier());
		assertFalse(stored.getFieldTypeBarcodeList().get(0).isEnabled());
	}

	private static FieldTypeBarcodeDTO newBarcode(final FieldTypeDTO field, final String imageName, final double x0, final double y0,
			final double x1, final double y1) {
		final FieldTypeBarcodeDTO barcode = new FieldTypeBarcodeDTO();
		barcode.setFieldType(field);
		// The identifier is set on the client and holds only until the save. Tests that add two
		// rows call this twice, so each row gets its own nanoTime value.
		barcode.setIdentifier(String.valueOf(System.nanoTime()));
		// The new flag makes the save insert the row instead of looking for a stored one.
		barcode.setNew(true);
		barcode.setEnabled(true);
		barcode.setImageName(imageName);
		barcode.setPageNumber(1);
		barcode.setValueRegex("[0-9]+");
		barcode.setX0Coord(x0);
		barcode.setY0Coord(y0);
		barcode.setX1Coord(x1);
		barcode.setY1Coord(y1);
		return barcode;
	}

	private static FunctionKeyDTO newFunctionKey(final DocumentTypeDTO documentType, final String methodName, final String description,
			final String key) {
		final FunctionKeyDTO functionKey = new FunctionKeyDTO();
		functionKey.setDocTypeDTO(documentType);
		functionKey.setIdentifier(String.valueOf(System.nanoTime()));
		functionKey.setNew(true);
		functionKey.setMethodName(methodName);
		functionKey.setMethodDescription(description);
		functionKey.setShortcutKeyName(key);
		return functionKey;
	}

	private static RSPPageConfigDTO newRspPageConfig(final DocumentTypeDTO documentType, final String pages, final String fileName) {
		final RSPPageConfigDTO rspPageConfig = new RSPPageConfigDTO();
		rspPageConfig.setDocumentTypeDTO(documentType);
		rspPageConfig.setIdentifier(String.valueOf(System.nanoTime()));
		rspPageConfig.setNew(true);
		rspPageConfig.setPageNoRange(pages);
		rspPageConfig.setFileName(fileName);
		return rspPageConfig;
	}

	/**
	 * Creates an empty batch class holding one document type, "Invoice", with one field,
	 * "InvoiceNumber". This is why the tests can use getFields(false).get(0).
	 */
	private static String createBatchClassWithInvoice() throws Exception {
		// BatchClassService is called inside a transaction of its own, because this setup runs
		// outside any service call.
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Admin settings test " + System.nanoTime());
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
		// The document type and its field are added through the RPC service's own save, the same
		// way the screens add them.
		batchClassDTO.addDocumentType(documentTypeDTO);
		service.updateBatchClass(batchClassDTO);
		return identifier;
	}
}

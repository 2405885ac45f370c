package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.core.common.ImportExportKVExtraction;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.da.service.FieldTypeService;
import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.ImportExportClassificationRule;
import com.telrinex.dcma.da.constant.PageType;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.KVPageProcessRule;
import com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping;
import com.telrinex.gxt.admin.server.util.UploadFolderUtil;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.telrinex.gxt.core.shared.dto.MachineLearningConditionalImportDTO;
import com.telrinex.gxt.core.shared.dto.MachineLearningDictionaryDTO;
import com.telrinex.dcma.core.common.ImportExportTableInfo;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.DocumentTypeService;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.AddGlobalDTCustomObject;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.GlobalDocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.LoadedBatchClassDTO;
import com.telrinex.gxt.core.shared.dto.ModuleDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.exception.UIException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.servlet.ServletConfig;

import org.hibernate.SessionFactory;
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
 * The batch class management RPC service saves the edits of the batch class screens (a new document type with a field,
 * then its deletion) and copies batch classes through the data access services, on the MariaDB of this machine
 * (scripts/db.sh).
 */
public class BatchClassManagementServiceImplTest {

	/**
	 * One folder for the whole class, removed after the last test; tests that need their own space
	 * take fresh subfolders with newFolder().
	 */
	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	@BeforeClass
	public static void start() throws Exception {
		// The service reads its beans from this context, so the context must be refreshed before
		// init() below gets the servlet config that points at it.
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		// The servlet config carries the context under the service name, which is how init() finds
		// the data access beans.
		final ServletConfig servletConfig = TestServletConfig.of(context, "bmService");
		service = new BatchClassManagementServiceImpl();
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		// Shuts down the beans of the shared context once, after every test has run.
		context.close();
	}

	@Test
	public void savesNewDocumentTypeWithFieldThenDeletesIt() throws Exception {
		// Creating the batch class goes through the data access service directly, inside a
		// transaction, so the test starts from a stored, empty batch class.
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			// The nanosecond suffix keeps names distinct between runs on the same database;
			// copyUnderTakenNameIsRefused shows a taken name is refused.
			batchClass.setName("Admin service test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		// Stored identifiers are "BC" followed by upper-case hex digits; the assert message shows
		// the actual value when it fails.
		assertTrue(identifier, identifier.matches("BC[0-9A-F]+"));

		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		assertTrue(batchClassDTO.getDocuments(false).isEmpty());
		batchClassDTO.setDescription("Invoices");
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setName("Invoice");
		documentTypeDTO.setNew(true);
		// The threshold travels as text and must come back as the same string, "30.5".
		documentTypeDTO.setMinConfidenceThreshold("30.5");
		final FieldTypeDTO fieldTypeDTO = new FieldTypeDTO();
		fieldTypeDTO.setName("InvoiceNumber");
		fieldTypeDTO.setDataType(DataType.STRING);
		fieldTypeDTO.setNew(true);
		final List<FieldTypeDTO> fields = new ArrayList<FieldTypeDTO>();
		fields.add(fieldTypeDTO);
		documentTypeDTO.setFields(fields);
		// Only the new flags on the document type and its field make updateBatchClass insert them.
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

		// A deletion is a flag on the DTO; the update removes the row, and the last assert checks
		// the database, not just the reloaded DTO.
		storedDocumentType.setDeleted(true);
		service.updateBatchClass(stored);
		assertNull(service.getBatchClass(identifier).getDocTypeByName("Invoice"));
		assertNull(context.getBean(DocumentTypeService.class).getDocTypeByIdentifier(storedDocumentType.getIdentifier()));
	}

	@Test
	public void copiesBatchClassWithItsDocumentTypes() throws Exception {
		final String sourceIdentifier = createBatchClassWithInvoice();
		final BatchClassDTO copyDTO = service.getBatchClass(sourceIdentifier);
		// The copy needs a new name, because copying under the source's own name is refused.
		copyDTO.setName("Admin copy test " + System.nanoTime());
		copyDTO.setUncFolder(new File(temporaryFolder.getRoot(), "copy-drop-folder").getAbsolutePath());
		final String copyIdentifier = service.copyBatchClass(copyDTO, Boolean.TRUE);

		assertNotEquals(sourceIdentifier, copyIdentifier);
		assertTrue(new File(copyDTO.getUncFolder()).isDirectory());
		final BatchClassDTO copy = service.getBatchClass(copyIdentifier);
		assertEquals(copyDTO.getName(), copy.getName());
		final DocumentTypeDTO copiedInvoice = copy.getDocTypeByName("Invoice");
		assertNotNull(copiedInvoice);
		// The copy gets its own document type rows, so its "Invoice" identifier differs from the
		// source's.
		assertNotEquals(service.getBatchClass(sourceIdentifier).getDocTypeByName("Invoice").getIdentifier(), copiedInvoice.getIdentifier());
		assertEquals("InvoiceNumber", copiedInvoice.getFields(false).get(0).getName());
	}

	@Test
	public void loadsBatchClassWithGlobalDocumentTypesAndBatchState() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final LoadedBatchClassDTO loaded = service.getLoadedBatchClass(identifier);
		assertEquals(identifier, loaded.getBatchClassDTO().getIdentifier());
		assertTrue(loaded.getBatchClassDTO().getDocTypeByName("Invoice").isLoaded());
		// The batch class's own document type does not appear among the global document types
		// offered to it.
		assertFalse(loaded.getGlobalDocTypes().containsKey(loaded.getBatchClassDTO().getDocTypeByName("Invoice").getIdentifier()));
		assertFalse(service.isBtachesInRunningOrErrorState(identifier));
		// A new batch class with no batches reports 0 here.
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
		// Only the identifier is set; the service resolves the document type itself.
		invoice.setIdentifier(service.getBatchClass(sourceIdentifier).getDocTypeByName("Invoice").getIdentifier());

		final AddGlobalDTCustomObject added = service.addGlobalDocumentInBatchClass(target, invoice);
		// The document type is shared, not copied: the target holds the same identifier as the
		// source.
		assertEquals(invoice.getIdentifier(), added.getDocumentType().getIdentifier());
		assertEquals(invoice.getIdentifier(), service.getBatchClass(target.getIdentifier()).getDocTypeByName("Invoice").getIdentifier());
		assertTrue(service.getGlobalDocumentListing().containsKey(invoice.getIdentifier()));
		try {
			// A second add of the same document type is refused, with the type's name in the
			// message.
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
			// Both identifier and name must match in the same entry; one entry is enough.
			listed = listed || (identifier.equals(stored.getIdentifier()) && module.getName().equals(stored.getName()));
		}
		assertTrue(listed);
		try {
			// A module name can be used only once; the refusal names the module.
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
		// The column points back at its table before serialization, so both ends of the link
		// survive in the .ser file.
		column.setTableInfo(table);
		table.getTableColumnsInfo().add(column);
		try (ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(new File(exportFolder, "LineItems.ser")))) {
			output.writeObject(table);
		}
		final DocumentTypeDTO invoice = service.getBatchClass(createBatchClassWithInvoice()).getDocTypeByName("Invoice");

		// Every .ser file in the folder is read as one exported table.
		final Map<ImportExportTableInfo, TableInfoDTO> imported = service.importTableInfo(exportFolder.getAbsolutePath(), invoice, false);
		assertEquals(1, imported.size());
		final TableInfoDTO copy = imported.values().iterator().next();
		assertEquals("LineItems", copy.getName());
		// The table has no match on the document type, so it comes in as new rather than already
		// existing.
		assertTrue(copy.isNew());
		assertFalse(imported.keySet().iterator().next().isAlreadyExist());
	}

	@Test
	public void importsUploadedDictionariesLearningIntoExistingOne() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final BatchSchemaService batchSchemaService = context.getBean(BatchSchemaService.class);
		// The node path is relative to the base folder and starts with the batch class identifier.
		final String nodePath = "/" + identifier + "/Machine learning dictionaries";
		final File dictionaryFolder = new File(batchSchemaService.getBaseFolderLocation() + nodePath);
		// mkdirs returns true only when it created the folder, so the dictionary folder starts out
		// empty.
		assertTrue(dictionaryFolder.mkdirs());
		Files.write(new File(dictionaryFolder, "words.txt").toPath(), Arrays.asList("alpha", "beta"), StandardCharsets.UTF_8);
		// Each upload gets its own nanoTime-named folder under the import folder.
		final File upload = new File(UploadFolderUtil.getDictionaryImportFolder(batchSchemaService), String.valueOf(System.nanoTime()));
		assertTrue(upload.mkdirs());
		Files.write(new File(upload, "words.txt").toPath(), Arrays.asList("beta", "gamma"), StandardCharsets.UTF_8);
		Files.write(new File(upload, "names.txt").toPath(), Arrays.asList("Smith"), StandardCharsets.UTF_8);

		final List<MachineLearningConditionalImportDTO> existing = service.getAlreadyExistingDictionaries(upload.getAbsolutePath(), identifier,
				nodePath);
		// Only words.txt exists on both sides; names.txt is new and is not reported.
		assertEquals(1, existing.size());
		assertEquals("words.txt", existing.get(0).getFileName());
		final Map<String, Boolean> learn = new HashMap<String, Boolean>();
		// Learning merges words.txt instead of replacing it; names.txt has no entry and is still
		// imported.
		learn.put("words.txt", Boolean.TRUE);
		service.importDictionary(upload.getAbsolutePath(), identifier, nodePath, learn);

		// Existing lines keep their order and a shared word appears once: alpha, beta plus beta,
		// gamma gives alpha, beta, gamma.
		assertEquals(Arrays.asList("alpha", "beta", "gamma"), Files.readAllLines(new File(dictionaryFolder, "words.txt").toPath(),
				StandardCharsets.UTF_8));
		// The import removes the upload folder afterwards.
		assertFalse(upload.exists());
		final List<MachineLearningDictionaryDTO> listed = service.getDictionaryFolderContent(nodePath);
		assertEquals(2, listed.size());
		// The listing is ordered by name, names.txt before words.txt, and each identifier is the
		// node path plus "/" and the file name.
		assertEquals("names.txt", listed.get(0).getName());
		assertEquals(nodePath + "/names.txt", listed.get(0).getIdentifier());
		assertTrue(service.deleteSelectedDictionaries(listed.subList(0, 1)));
		assertFalse(new File(dictionaryFolder, "names.txt").exists());
		// The upload folder is made again so that the refusal below comes from the node path, not
		// from a missing upload.
		assertTrue(upload.mkdirs());
		try {
			// "/../other" leads out of the batch class folder, so the import refuses it before
			// touching any file.
			service.importDictionary(upload.getAbsolutePath(), identifier, "/" + identifier + "/../other", learn);
			fail("imported outside the batch class");
		} catch (final UIException refused) {
			assertTrue(refused.getMessage(), refused.getMessage().startsWith("No dictionary folder"));
		}
	}

	@Test
	public void deploysUploadedCustomJarArchiveAndListsItsClasses() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final ByteArrayOutputStream jar = new ByteArrayOutputStream();
		try (JarOutputStream jarOutput = new JarOutputStream(jar)) {
			// Only the top-level class should be listed: the inner class "$1" and module-info are
			// left out.
			for (final String entry : new String[] {"com/example/export/Exporter.class", "com/example/export/Exporter$1.class",
					"META-INF/versions/9/module-info.class"}) {
				jarOutput.putNextEntry(new ZipEntry(entry));
				// Two bytes per entry are enough; the class names come from the entry names, not
				// from parsing class files.
				jarOutput.write(new byte[] {(byte) 0xCA, (byte) 0xFE});
				jarOutput.closeEntry();
			}
		}
		final File folder = UploadFolderUtil.getCustomJarFolder(context.getBean(BatchSchemaService.class), identifier, true);
		// The jar sits inside a zip under lib/, which is the layout the deploy step unpacks.
		try (ZipOutputStream zipOutput = new ZipOutputStream(new FileOutputStream(new File(folder, "exporter.zip")))) {
			zipOutput.putNextEntry(new ZipEntry("lib/exporter.jar"));
			zipOutput.write(jar.toByteArray());
			zipOutput.closeEntry();
		}

		// The archive is unpacked into a folder named after it without ".zip", keeping the inner
		// path lib/exporter.jar.
		assertEquals(Arrays.asList("com.example.export.Exporter"), service.deploayJarAndFetchClassNames("exporter.zip", identifier));
		assertTrue(new File(folder, "exporter/lib/exporter.jar").isFile());
		try {
			// A missing archive is refused, with its file name in the message.
			service.deploayJarAndFetchClassNames("missing.zip", identifier);
			fail("deployed a missing archive");
		} catch (final UIException missing) {
			assertTrue(missing.getMessage(), missing.getMessage().contains("missing.zip"));
		}
	}

	@Test
	public void importsKVPageProcessClassificationRulesOfKnownDocumentTypes() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final File exportFolder = temporaryFolder.newFolder();
		writeRuleMapping(new File(exportFolder, "Invoice.ser"), "Invoice", "InvoiceNumber != null");
		// The batch class has no "Receipt" document type, so this file must come back as an error
		// entry with no DTO.
		writeRuleMapping(new File(exportFolder, "Receipt.ser"), "Receipt", "Total != null");

		final Map<ImportExportClassificationRule, KVPPClassificationDTO> imported = service.importKVPageProcessClassificationRule(
				exportFolder.getAbsolutePath(), identifier, "Page_Process_Module", "KV_PAGE_PROCESS", null, false);
		assertEquals(2, imported.size());
		for (final Map.Entry<ImportExportClassificationRule, KVPPClassificationDTO> entry : imported.entrySet()) {
			if ("Invoice".equals(entry.getKey().getDocumentTypeName())) {
				assertFalse(entry.getKey().isAlreadyExist());
				assertEquals("Invoice", entry.getValue().getDocumentType());
				assertEquals("InvoiceNumber != null", entry.getValue().getKvppFirstPageRulesDTOs().get(0).getRuleExpression());
				// A positive identifier shows the Invoice rule was saved, not just read.
				assertTrue(entry.getValue().getIdentifier() > 0);
			} else {
				assertTrue(entry.getKey().isError());
				assertNull(entry.getValue());
			}
		}
		// getCurrentSession needs the transaction; counting rows proves that only the Invoice rule
		// was stored.
		final int storedRules = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> context
				.getBean(SessionFactory.class).getCurrentSession().createQuery(
						"select count(r) from KVPageProcessRule r where r.kvProcessRuleDocumentMapping.batchClassKVProcessConfig.batchClass.identifier = :identifier",
						Long.class).setParameter("identifier", identifier).uniqueResult().intValue());
		assertEquals(1, storedRules);

		// Importing the same files again must not add rules: Invoice is reported as already
		// existing, with no DTO.
		final Map<ImportExportClassificationRule, KVPPClassificationDTO> again = service.importKVPageProcessClassificationRule(
				exportFolder.getAbsolutePath(), identifier, "Page_Process_Module", "KV_PAGE_PROCESS", null, false);
		for (final Map.Entry<ImportExportClassificationRule, KVPPClassificationDTO> entry : again.entrySet()) {
			if ("Invoice".equals(entry.getKey().getDocumentTypeName())) {
				assertTrue(entry.getKey().isAlreadyExist());
				assertNull(entry.getValue());
			}
		}
	}

	/**
	 * Writes one serialized mapping holding a single enabled first-page rule; the document type is
	 * matched by name only on import.
	 */
	private static void writeRuleMapping(final File file, final String documentTypeName, final String ruleExpression) throws Exception {
		final DocumentType documentType = new DocumentType();
		documentType.setName(documentTypeName);
		final KVProcessRuleDocumentMapping mapping = new KVProcessRuleDocumentMapping();
		mapping.setDocumentType(documentType);
		final KVPageProcessRule rule = new KVPageProcessRule();
		rule.setPageType(PageType.FIRST_PAGE);
		rule.setRuleExpression(ruleExpression);
		rule.setEnabled(true);
		// The rule and the mapping point at each other, so the link survives serialization.
		rule.setKvProcessRuleDocumentMapping(mapping);
		mapping.getKvPageProcessRules().add(rule);
		try (ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(file))) {
			output.writeObject(mapping);
		}
	}

	@Test
	public void readsBarcodeOfUploadedTestImage() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final long pluginId = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = context.getBean(BatchClassService.class).getBatchClassByIdentifier(identifier);
			final BatchClassModule module = new BatchClassModule();
			module.setBatchClass(batchClass);
			module.setWorkflowName("Page_Process_Module");
			final BatchClassPlugin plugin = new BatchClassPlugin();
			plugin.setBatchClassModule(module);
			module.getBatchClassPlugins().add(plugin);
			batchClass.getBatchClassModules().add(module);
			context.getBean(BatchClassService.class).saveOrUpdate(batchClass);
			// The flush makes sure the plugin has its generated id before the lambda returns it.
			context.getBean(SessionFactory.class).getCurrentSession().flush();
			return plugin.getId();
		});
		// The QR code is 300 by 300 pixels and is drawn from (100, 100), ending before 400 on both
		// axes.
		final BitMatrix matrix = new QRCodeWriter().encode("INV-4711", BarcodeFormat.QR_CODE, 300, 300);
		final BufferedImage image = new BufferedImage(600, 500, BufferedImage.TYPE_BYTE_GRAY);
		for (int x = 0; x < 600; x++) {
			for (int y = 0; y < 500; y++) {
				// Pixels outside the code stay white, giving the reader a quiet margin of 100
				// pixels around it.
				image.setRGB(x, y, x >= 100 && x < 400 && y >= 100 && y < 400 && matrix.get(x - 100, y - 100) ? 0 : 0xFFFFFF);
			}
		}
		// A null document type gives the batch class level folder; the "Invoice" folder below is
		// separate.
		final File folder = UploadFolderUtil.getAdvancedBarcodeFolder(context.getBean(BatchSchemaService.class), identifier, null, true);
		// ImageIO.write returns false when no writer exists for the format, so the assert catches
		// a missing TIFF writer.
		assertTrue(ImageIO.write(image, "tiff", new File(folder, "barcode.tif")));
		// The service reports the uploaded file by name only.
		assertEquals("barcode.tif", service.getAdvBarcodeUploadedImagePath(identifier));
		final BatchClassPluginDTO pluginDTO = new BatchClassPluginDTO();
		// The plugin is found by its numeric database id, passed as text.
		pluginDTO.setIdentifier(String.valueOf(pluginId));

		// The empty document type makes the image come from the batch class level folder.
		final List<BarcodeResultDTO> results = service.testAdvBarcode(pluginDTO, "barcode.tif", "", "", "QR");
		assertEquals(1, results.size());
		assertEquals("INV-4711", results.get(0).getTexts());
		assertEquals("QR", results.get(0).getBarcodeType());
		// The reported corners must lie inside the area where the code was drawn.
		assertTrue(results.get(0).getX0Cord() >= 100 && results.get(0).getX1Cord() <= 400);
		// Restricting the type to CODE39 finds nothing in an image holding only a QR code.
		assertTrue(service.testAdvBarcode(pluginDTO, "barcode.tif", "", "", "CODE39").isEmpty());
		final File invoiceFolder = UploadFolderUtil.getAdvancedBarcodeFolder(context.getBean(BatchSchemaService.class), identifier, "Invoice",
				true);
		assertTrue(ImageIO.write(image, "tiff", new File(invoiceFolder, "field.tif")));
		// With an empty barcode type the QR code is still read, here from the Invoice folder.
		assertEquals("INV-4711", service.testAdvBarcode(pluginDTO, "field.tif", "", "Invoice", "").get(0).getTexts());
		assertEquals("success", service.useSameImageForAllIndexConfig(identifier, "Invoice", null, null, "field.tif"));
		// barcode.tif exists only in the batch class level folder, not under Invoice, hence
		// "failure".
		assertEquals("failure", service.useSameImageForAllIndexConfig(identifier, "Invoice", null, null, "barcode.tif"));
		try {
			service.testAdvBarcode(pluginDTO, "other.tif", "", "", "QR");
			fail("read a missing image");
		} catch (final UIException missing) {
			assertTrue(missing.getMessage(), missing.getMessage().contains("other.tif"));
		}
	}

	@Test
	public void importsKVExtractionRulesIntoFieldTypeSkippingOrCopyingExistingOnes() throws Exception {
		final FieldTypeDTO field = service.getBatchClass(createBatchClassWithInvoice()).getDocTypeByName("Invoice").getFields(false).get(0);
		final File exportFolder = temporaryFolder.newFolder();
		final KVExtraction rule = new KVExtraction();
		rule.setKeyPattern("Invoice No");
		rule.setValuePattern("[0-9]{4,}");
		rule.setXoffset(10);
		try (ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(new File(exportFolder, "rule.ser")))) {
			output.writeObject(rule);
		}
		// A plain text file cannot be deserialized and must come back as an error entry with no
		// DTO.
		Files.write(new File(exportFolder, "broken.ser").toPath(), Arrays.asList("no object"), StandardCharsets.UTF_8);

		final Map<ImportExportKVExtraction, KVExtractionDTO> imported = service.importKVExtractionRule(exportFolder.getAbsolutePath(), field, false);
		assertEquals(2, imported.size());
		int stored = 0;
		for (final Map.Entry<ImportExportKVExtraction, KVExtractionDTO> entry : imported.entrySet()) {
			if (entry.getKey().isSerError()) {
				assertNull(entry.getValue());
			} else {
				assertFalse(entry.getKey().isAlreadyExist());
				assertEquals("[0-9]{4,}", entry.getValue().getValuePattern());
				stored++;
			}
		}
		assertEquals(1, stored);
		// The transaction keeps the session open while the rule list of the field is loaded and
		// counted.
		final int rules = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> context
				.getBean(FieldTypeService.class).getLoadedFieldTypeByIdentifer(field.getIdentifier()).getKvExtraction().size());
		assertEquals(1, rules);

		// Without copying, a second import stores nothing: each entry is either unreadable or
		// already existing.
		for (final ImportExportKVExtraction again : service.importKVExtractionRule(exportFolder.getAbsolutePath(), field, false).keySet()) {
			assertTrue(again.isSerError() || again.isAlreadyExist());
		}

		// "Make copy": the existing rule comes in again as a new rule beside it.
		for (final Map.Entry<ImportExportKVExtraction, KVExtractionDTO> copy : service.importKVExtractionRule(exportFolder.getAbsolutePath(),
				field, true).entrySet()) {
			assertTrue(copy.getKey().isSerError() || !copy.getKey().isAlreadyExist() && null != copy.getValue());
		}
		// One stored rule plus its copy gives 2.
		assertEquals(2, (int) new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> context
				.getBean(FieldTypeService.class).getLoadedFieldTypeByIdentifer(field.getIdentifier()).getKvExtraction().size()));
	}

	@Test
	public void savesKVExtractionRulesEditedOnTheFieldThenDeletesOne() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final FieldTypeDTO field = batchClassDTO.getDocTypeByName("Invoice").getFields(false).get(0);
		assertTrue(field.getKvExtractionList().isEmpty());
		final KVExtractionDTO ruleDTO = new KVExtractionDTO();
		ruleDTO.setNew(true);
		ruleDTO.setIdentifier("12345");
		ruleDTO.setFieldTypeDTO(field);
		ruleDTO.setKeyPattern("Invoice No");
		ruleDTO.setValuePattern("[0-9]{4,}");
		ruleDTO.setLocationType(com.telrinex.gxt.core.client.constant.LocationType.RIGHT);
		ruleDTO.setNoOfWords(1);
		ruleDTO.setWeight(0.8F);
		ruleDTO.setEnabled(true);
		field.getKvExtractionList().add(ruleDTO);
		service.updateBatchClass(batchClassDTO);

		final BatchClassDTO stored = service.getBatchClass(identifier);
		final List<KVExtractionDTO> rules = stored.getDocTypeByName("Invoice").getFields(false).get(0).getKvExtractionList();
		assertEquals(1, rules.size());
		final KVExtractionDTO storedRule = rules.get(0);
		assertEquals("Invoice No", storedRule.getKeyPattern());
		assertEquals("[0-9]{4,}", storedRule.getValuePattern());
		assertEquals(com.telrinex.gxt.core.client.constant.LocationType.RIGHT, storedRule.getLocationType());
		assertEquals(0.8F, storedRule.getWeight(), 0.001F);
		assertTrue(storedRule.isEnabled());
		assertFalse("12345".equals(storedRule.getIdentifier()));

		storedRule.setKeyPattern("Invoice Number");
		service.updateBatchClass(stored);
		final BatchClassDTO edited = service.getBatchClass(identifier);
		final KVExtractionDTO editedRule = edited.getDocTypeByName("Invoice").getFields(false).get(0).getKvExtractionList().get(0);
		assertEquals("Invoice Number", editedRule.getKeyPattern());
		// Editing a stored rule keeps its identifier instead of inserting a new row.
		assertEquals(storedRule.getIdentifier(), editedRule.getIdentifier());

		editedRule.setDeleted(true);
		service.updateBatchClass(edited);
		assertTrue(service.getBatchClass(identifier).getDocTypeByName("Invoice").getFields(false).get(0).getKvExtractionList().isEmpty());
	}

	@Test
	public void savesKVPageProcessPatternsOfThePluginSettingThenDeletesOne() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = context.getBean(BatchClassService.class).getBatchClassByIdentifier(identifier);
			final BatchClassModule module = new BatchClassModule();
			module.setBatchClass(batchClass);
			module.setWorkflowName("Page_Process_Module");
			final BatchClassPlugin plugin = new BatchClassPlugin();
			plugin.setBatchClassModule(module);
			final BatchClassPluginConfig config = new BatchClassPluginConfig();
			config.setBatchClassPlugin(plugin);
			// The KV page process patterns hang off the plugin config with this name.
			config.setName("kvpageprocess.key_value_patterns");
			plugin.getBatchClassPluginConfigs().add(config);
			module.getBatchClassPlugins().add(plugin);
			batchClass.getBatchClassModules().add(module);
			context.getBean(BatchClassService.class).saveOrUpdate(batchClass);
			return null;
		});
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		// Index 0 on each level works because exactly one module, plugin and config were created.
		final BatchClassPluginConfigDTO configDTO = batchClassDTO.getModules().get(0).getBatchClassPlugins().get(0).getBatchClassPluginConfigs().get(0);
		assertTrue(configDTO.getKvPageProcessDTOs().isEmpty());
		final KVPageProcessDTO patternDTO = new KVPageProcessDTO();
		patternDTO.setIsNew(true);
		patternDTO.setIdentifier(12345L);
		patternDTO.setBatchClassPluginConfigDTO(configDTO);
		patternDTO.setKeyPattern("Invoice No");
		patternDTO.setValuePattern("[0-9]{4,}");
		patternDTO.setLocationType(com.telrinex.gxt.core.client.constant.LocationType.RIGHT);
		patternDTO.setPageLevelFieldName("InvoiceNumber");
		patternDTO.setWeight(0.8F);
		configDTO.addKVPageProcessDTO(patternDTO);
		service.updateBatchClass(batchClassDTO);

		final BatchClassDTO stored = service.getBatchClass(identifier);
		final List<KVPageProcessDTO> patterns = stored.getModules().get(0).getBatchClassPlugins().get(0).getBatchClassPluginConfigs().get(0)
				.getKvPageProcessDTOs();
		assertEquals(1, patterns.size());
		final KVPageProcessDTO storedPattern = patterns.get(0);
		assertEquals("Invoice No", storedPattern.getKeyPattern());
		assertEquals("[0-9]{4,}", storedPattern.getValuePattern());
		assertEquals(com.telrinex.gxt.core.client.constant.LocationType.RIGHT, storedPattern.getLocationType());
		assertEquals("InvoiceNumber", storedPattern.getPageLevelFieldName());
		assertEquals(0.8F, storedPattern.getWeight(), 0.001F);
		assertNotEquals(12345L, storedPattern.getIdentifier());

		storedPattern.setKeyPattern("Invoice Number");
		service.updateBatchClass(stored);
		final BatchClassDTO edited = service.getBatchClass(identifier);
		final KVPageProcessDTO editedPattern = edited.getModules().get(0).getBatchClassPlugins().get(0).getBatchClassPluginConfigs().get(0)
				.getKvPageProcessDTOs().get(0);
		assertEquals("Invoice Number", editedPattern.getKeyPattern());
		// The edited pattern keeps its identifier instead of being inserted again.
		assertEquals(storedPattern.getIdentifier(), editedPattern.getIdentifier());

		editedPattern.setDeleted(true);
		service.updateBatchClass(edited);
		assertTrue(service.getBatchClass(identifier).getModules().get(0).getBatchClassPlugins().get(0).getBatchClassPluginConfigs().get(0)
				.getKvPageProcessDTOs().isEmpty());
	}

	@Test(expected = UIException.class)
	public void copyUnderTakenNameIsRefused() throws Exception {
		final BatchClassDTO copyDTO = service.getBatchClass(createBatchClassWithInvoice());
		// The DTO still carries the source's name, so the copy must be refused.
		service.copyBatchClass(copyDTO, Boolean.TRUE);
	}

	/**
	 * @return the identifier of a new batch class with a document type "Invoice" holding a field "InvoiceNumber"
	 */
	private static String createBatchClassWithInvoice() throws Exception {
		// Unlike the first test, the field gets no data type here.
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

	@Test
	public void savesImprinterProfileTheScreenFilled() throws Exception {
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Admin service test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final com.telrinex.gxt.core.shared.dto.ImprinterProfileDTO profileDTO = batchClassDTO.getImprinterProfileDTO();
		// A new batch class already has an imprinter profile, with a batch counter length of 0.
		assertEquals(0, profileDTO.getBatchCounterLength());
		profileDTO.setImprinterString("DCMA-$BATCH_COUNTER");
		profileDTO.setBatchCounterLength(5);
		profileDTO.setPageCounterLength(4);
		profileDTO.setxOffset(2.5F);
		profileDTO.setResetPageCounter("PER_BATCH");
		service.updateBatchClass(batchClassDTO);

		final com.telrinex.gxt.core.shared.dto.ImprinterProfileDTO stored = service.getBatchClass(identifier).getImprinterProfileDTO();
		assertEquals("DCMA-$BATCH_COUNTER", stored.getImprinterString());
		assertEquals(5, stored.getBatchCounterLength());
		assertEquals(4, stored.getPageCounterLength());
		assertEquals(2.5F, stored.getxOffset(), 0.001F);
		assertEquals("PER_BATCH", stored.getResetPageCounter());
	}

	@Test
	public void closingAdvancedKVPageProcessScreenKeepsTheBatchClassFolder() throws Exception {
		// The identifier looks like a real one, but no batch class exists; only its folder is made
		// under the base folder.
		final String identifier = "BC" + Long.toHexString(System.nanoTime()).toUpperCase();
		final File sample = new File(context.getBean(BatchSchemaService.class).getBaseFolderLocation(), identifier + "/sample.txt");
		sample.getParentFile().mkdirs();
		Files.write(sample.toPath(), "sample".getBytes(StandardCharsets.UTF_8));
		// the screen passes the batch class identifier when it closes
		service.deleteAdvKVPPTempFolder(identifier);
		// Closing the screen must leave files in the batch class folder in place.
		assertTrue(sample.isFile());
	}

	@Test(expected = UIException.class)
	public void unknownBatchClassIsRefused() throws Exception {
		// An identifier with no batch class is refused rather than answered with null.
		service.getBatchClass("BC_NOT_THERE");
	}
}

package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.admin.shared.DocWriterMetaData;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.telrinex.gxt.core.shared.exception.UIException;

import java.io.File;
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
 * The document writer (custom export) screen of the batch class management: its rows save through the batch class
 * management RPC service (Apply), come back when the batch class is opened again, and go with a batch class copy.
 */
public class DocumentWriterSettingsTest {

	/**
	 * One folder for the whole class, deleted after the last test; the copy's UNC folder goes
	 * under it so the copy writes nothing outside it.
	 */
	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	/**
	 * Shared by all tests; each test makes its own batch class, so tests never see each other's
	 * rows.
	 */
	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "bmService");
		// The RPC service is made directly, not taken from the context; init with a servlet config
		// on the test context must run before any of its calls.
		service = new BatchClassManagementServiceImpl();
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		// Closes the context opened in start, with the beans it made.
		context.close();
	}

	@Test
	public void savesEditsDeletesAndCopiesDocumentWriters() throws Exception {
		// A fresh batch class with the document types Invoice and Letter, so the writer list
		// starts empty.
		final String identifier = createBatchClassWithDocumentTypes();
		BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		assertTrue(batchClassDTO.getDocumentWriterDTOs(false).isEmpty());
		batchClassDTO.addDocumentWriterDTO(newWriter(batchClassDTO, "Invoice", "invoice.xml", "${DOC_NAME}"));
		batchClassDTO.addDocumentWriterDTO(newWriter(batchClassDTO, "Letter", "letter.csv", "letters"));
		service.updateBatchClass(batchClassDTO);

		batchClassDTO = service.getBatchClass(identifier);
		List<DocumentWriterDTO> stored = batchClassDTO.getDocumentWriterDTOs(false);
		assertEquals(2, stored.size());
		// The stored order is not relied on; writerOf picks a writer by its schema file name.
		final DocumentWriterDTO invoiceWriter = writerOf(stored, "invoice.xml");
		assertEquals("Invoice", invoiceWriter.getDocumentTypeDTO().getName());
		assertEquals("UTF-8", invoiceWriter.getSchemaFileEncoding());
		assertEquals("${DOC_NAME}", invoiceWriter.getExportedSchemaFilePath());
		// The writer is also listed under its document type, not only on the batch class.
		assertEquals(1, batchClassDTO.getDocTypeByName("Invoice").getDocumentWriterDTOs().size());
		// the screen edits a copy under the same identifier, here moved to the other document type
		final DocumentWriterDTO edited = newWriter(batchClassDTO, "Letter", "invoice.xml", "out");
		// Keeping the stored identifier, with new false and dirty true, makes Apply update that
		// row; the identifier check after the save shows no new row was made.
		edited.setIdentifier(invoiceWriter.getIdentifier());
		edited.setNew(false);
		edited.setDirty(true);
		edited.setExportImageFiles(false);
		batchClassDTO.addDocumentWriterDTO(edited);
		// Marked deleted in the list held by the DTO, not removed, so the save can delete its row.
		writerOf(stored, "letter.csv").setDeleted(true);
		// Two, not three: adding under an existing identifier replaces that entry, and with true
		// the deleted Letter writer is still listed.
		assertEquals(2, batchClassDTO.getDocumentWriterDTOs(true).size());
		service.updateBatchClass(batchClassDTO);

		stored = service.getBatchClass(identifier).getDocumentWriterDTOs(false);
		assertEquals(1, stored.size());
		assertEquals(invoiceWriter.getIdentifier(), stored.get(0).getIdentifier());
		assertEquals("Letter", stored.get(0).getDocumentTypeDTO().getName());
		assertEquals("out", stored.get(0).getExportedSchemaFilePath());
		assertFalse(stored.get(0).isExportImageFiles());
		// Not edited, so it keeps the true set by newWriter.
		assertTrue(stored.get(0).isExportSchemaFiles());

		final BatchClassDTO copyDTO = service.getBatchClass(identifier);
		// A copy needs a name of its own; the nanoTime suffix keeps it unique on a shared
		// database.
		copyDTO.setName("Document writer copy " + System.nanoTime());
		copyDTO.setUncFolder(new File(temporaryFolder.getRoot(), "writer-copy").getAbsolutePath());
		final List<DocumentWriterDTO> copied = service.getBatchClass(service.copyBatchClass(copyDTO, Boolean.TRUE)).getDocumentWriterDTOs(false);
		assertEquals(1, copied.size());
		assertEquals("invoice.xml", copied.get(0).getSchemaFileName());
		assertEquals("Letter", copied.get(0).getDocumentTypeDTO().getName());
		// The copy gets writer rows of its own, with new identifiers.
		assertNotEquals(stored.get(0).getIdentifier(), copied.get(0).getIdentifier());
	}

	@Test
	public void writerWithoutDocumentTypeOfBatchClassOrDeletedBeforeApplyIsNotStored() throws Exception {
		final String identifier = createBatchClassWithDocumentTypes();
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final DocumentWriterDTO foreign = newWriter(batchClassDTO, "Invoice", "a.xml", "x");
		// This document type is never added to the batch class, so the writer points at a type the
		// batch class does not have.
		final DocumentTypeDTO other = new DocumentTypeDTO();
		other.setName("NotInThisBatchClass");
		foreign.setDocumentTypeDTO(other);
		batchClassDTO.addDocumentWriterDTO(foreign);
		final DocumentWriterDTO dropped = newWriter(batchClassDTO, "Invoice", "b.xml", "y");
		// A new writer already marked deleted is dropped by Apply, not stored and then removed.
		dropped.setDeleted(true);
		batchClassDTO.addDocumentWriterDTO(dropped);
		service.updateBatchClass(batchClassDTO);
		// With true even deleted writers would be listed, so empty means neither writer was
		// stored.
		assertTrue(service.getBatchClass(identifier).getDocumentWriterDTOs(true).isEmpty());
	}

	@Test
	public void missingSchemaFileIsMarkedAndNoDocumentTypeIsRefused() throws Exception {
		final DocWriterMetaData meta = new DocWriterMetaData();
		meta.setBatchClassID(createBatchClassWithDocumentTypes());
		meta.setDocTypeName("Invoice");
		// A new batch class has no schema files for a document type.
		assertTrue(service.fetchSchemaFileNames(meta).isEmpty());
		meta.setSelectedSchemaFileName("missing.xml");
		// A missing file gives back this message key as content instead of throwing.
		assertEquals("selected_template_file_not_exist", service.fetchSchemaFileContent(meta));
		// Without a document type there is no folder to list, so the call throws a UIException
		// naming the document type.
		meta.setDocTypeName(null);
		try {
			service.fetchSchemaFileNames(meta);
			fail("the schema files are those of a document type");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage().contains("document type"));
		}
	}

	@Test
	public void listsAndReadsSchemaFileOfDocumentType() throws Exception {
		final String identifier = createBatchClassWithDocumentTypes();
		// Schema files lie in a folder named after the document type, under the batch class's
		// custom export schema folder.
		final File folder = new File(context.getBean(com.telrinex.dcma.batch.service.BatchSchemaService.class).getCustomExportSchemaFolder(
				identifier, true), "Letter");
		// mkdirs returns false for a folder that already exists, so this also checks the batch
		// class had no Letter folder.
		assertTrue(folder.mkdirs());
		// The trailing newline must come back unchanged in the content read below.
		java.nio.file.Files.write(new File(folder, "letter.csv").toPath(), "Name;Date\n".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		final DocWriterMetaData meta = new DocWriterMetaData();
		meta.setBatchClassID(identifier);
		meta.setDocTypeName("Letter");
		meta.setSelectedSchemaFileName("letter.csv");
		meta.setSelectedSchemaFileEncoding("UTF-8");
		final DocWriterMetaData loaded = service.loadCustomExportSchemaFileAndContent(meta);
		// Only the file name is listed, not its path.
		assertEquals(java.util.Collections.singletonList("letter.csv"), loaded.getSchemaFiles());
		assertEquals("Name;Date\n", loaded.getSelectedSchemaFileContent());
		meta.setDocTypeName("Invoice");
		// Files are per document type: Invoice does not see Letter's file.
		assertTrue(service.fetchSchemaFileNames(meta).isEmpty());
	}

	/**
	 * Works only on a list of exactly two; the second is returned whenever the first does not
	 * match, without checking it.
	 */
	private static DocumentWriterDTO writerOf(final List<DocumentWriterDTO> writers, final String schemaFileName) {
		return schemaFileName.equals(writers.get(0).getSchemaFileName()) ? writers.get(0) : writers.get(1);
	}

	/**
	 * A new writer as the screen's add dialog makes it.
	 */
	private static DocumentWriterDTO newWriter(final BatchClassDTO batchClassDTO, final String documentType, final String schemaFileName,
			final String exportPath) {
		final DocumentWriterDTO writer = new DocumentWriterDTO();
		writer.setNew(true);
		// nanoTime gives each new writer an identifier unique within the run, as the dialog's
		// client-side identifier.
		writer.setIdentifier(String.valueOf(System.nanoTime()));
		writer.setBatchClassDTO(batchClassDTO);
		// The document type must be one of this batch class's, or the save skips the writer.
		writer.setDocumentTypeDTO(batchClassDTO.getDocTypeByName(documentType));
		writer.setExportSchemaFiles(true);
		writer.setExportImageFiles(true);
		writer.setSchemaFileName(schemaFileName);
		writer.setSchemaFileEncoding("UTF-8");
		// Placeholders are stored as text; the ${DOC_NAME} check above shows they come back
		// unexpanded.
		writer.setExportedSchemaFileName("${BATCH_ID}");
		writer.setExportedSchemaFilePath(exportPath);
		writer.setExportedImageFileName("${DOC_ID}");
		writer.setExportedImageFilePath(exportPath);
		writer.setExportedImageFileExt("tif");
		return writer;
	}

	private static String createBatchClassWithDocumentTypes() throws Exception {
		// The batch class itself is made in a transaction through the domain service; its document
		// types are then added through Apply, as the screen adds them.
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Document writer test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		for (final String name : new String[] {"Invoice", "Letter"}) {
			final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
			documentTypeDTO.setName(name);
			documentTypeDTO.setNew(true);
			batchClassDTO.addDocumentType(documentTypeDTO);
		}
		service.updateBatchClass(batchClassDTO);
		return identifier;
	}
}

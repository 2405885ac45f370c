package com.telrinex.dcma.regex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.RegexValidation;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.regex.service.ExtractionService;
import com.telrinex.dcma.regex.service.impl.ExtractionServiceImpl;
import com.telrinex.dcma.regexvalidation.service.RegexValidationService;
import com.telrinex.dcma.regexvalidation.service.impl.RegexValidationServiceImpl;

/**
 * The regular expression extraction and validation plug-ins work with the field types of a batch class stored in the MariaDB of
 * this machine (scripts/db.sh): extraction finds a field's value in the hOCR text, validation marks documents with a value off
 * its patterns invalid.
 */
public class RegexPluginsTest {

	@ClassRule
	public static TemporaryFolder baseFolder = new TemporaryFolder();

	private static GenericApplicationContext context;

	private static String batchClassIdentifier;

	@BeforeClass
	public static void start() {
		// Set before the context is refreshed, so anything the beans read from it at start-up
		// points at the temporary folder. System properties are JVM-wide, so stop() clears both of
		// them.
		System.setProperty(BatchSchemaService.BASE_FOLDER, baseFolder.getRoot().getAbsolutePath());
		System.setProperty("dcma.workflow.pick_up_seconds", "0");
		context = new GenericApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.registerBean(ExtractionServiceImpl.class);
		context.registerBean(RegexValidationServiceImpl.class);
		context.refresh();
		batchClassIdentifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final Session session = context.getBean("sessionFactory", SessionFactory.class).getCurrentSession();
			final BatchClass batchClass = new BatchClass();
			// The nanoTime suffix gives each run a new batch class identifier. The database
			// outlives the test and nothing is deleted in stop().
			batchClass.setIdentifier("RGX" + System.nanoTime());
			batchClass.setName("Regex plug-ins test");
			final DocumentType documentType = new DocumentType();
			documentType.setName("Invoice");
			session.save(documentType);
			batchClass.getDocumentTypes().add(documentType);
			session.save(batchClass);
			final FieldType fieldType = new FieldType();
			fieldType.setName("InvoiceNumber");
			fieldType.setDataType(DataType.STRING);
			// The extraction pattern matches one whole hOCR word, such as "INV-4711".
			fieldType.setPattern("INV-[0-9]+");
			fieldType.setDocType(documentType);
			session.save(fieldType);
			final RegexValidation regexValidation = new RegexValidation();
			// The validation pattern needs exactly four digits: "INV-4711" passes, while "INV-47"
			// matches the extraction pattern but fails here.
			regexValidation.setPattern("INV-[0-9]{4}");
			regexValidation.setFieldType(fieldType);
			session.save(regexValidation);
			return batchClass.getIdentifier();
		});
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
		System.clearProperty("dcma.workflow.pick_up_seconds");
	}

	@Test
	public void extractsFieldValueFromHocrText() throws Exception {
		final HocrPages hocrPages = new HocrPages();
		final HocrPages.HocrPage hocrPage = new HocrPages.HocrPage();
		hocrPage.setPageID("PG0");
		hocrPage.setSpans(new HocrPages.HocrPage.Spans());
		// Only the middle word matches "INV-[0-9]+", so exactly one field is expected, found on
		// page PG0.
		for (final String word : new String[] {"Invoice", "INV-4711", "Total"}) {
			final HocrPages.HocrPage.Spans.Span span = new HocrPages.HocrPage.Spans.Span();
			span.setValue(word);
			hocrPage.getSpans().getSpan().add(span);
		}
		hocrPages.getHocrPage().add(hocrPage);

		final List<DocField> fields = context.getBean(ExtractionService.class).extractDocumentFieldsFromHOCR(batchClassIdentifier,
				"Invoice", hocrPages);
		assertEquals(1, fields.size());
		assertEquals("INV-4711", fields.get(0).getValue());
		assertEquals("PG0", fields.get(0).getPage());
	}

	@Test
	public void marksDocumentWithValueOffPatternInvalid() throws Exception {
		final Batch batch = new Batch();
		batch.setBatchInstanceIdentifier(batchClassIdentifier); // no such batch instance: its batch class is taken
		batch.setBatchClassIdentifier(batchClassIdentifier);
		batch.setDocuments(new Batch.Documents());
		for (final String value : new String[] {"INV-4711", "INV-47"}) {
			final Document document = new Document();
			// This gives the identifiers DOC0 and DOC1, in the order of the values.
			document.setIdentifier("DOC" + batch.getDocuments().getDocument().size());
			document.setType("Invoice");
			document.setDocumentLevelFields(new Document.DocumentLevelFields());
			final DocField field = new DocField();
			field.setName("InvoiceNumber");
			field.setValue(value);
			document.getDocumentLevelFields().getDocumentLevelField().add(field);
			batch.getDocuments().getDocument().add(document);
		}
		final BatchSchemaService batchSchemaService = context.getBean(BatchSchemaService.class);
		// The batch is stored first because the validation service gets only a BatchInstanceID and
		// has to read the batch by that identifier.
		batchSchemaService.updateBatch(batch);

		context.getBean(RegexValidationService.class).regexValidation(new BatchInstanceID(batchClassIdentifier), "REGEX_VALIDATION");

		// The batch is read again because the result is in the stored batch. Index 0 holds
		// "INV-4711" and index 1 holds "INV-47", as written.
		final List<Document> documents = batchSchemaService.getBatch(batchClassIdentifier).getDocuments().getDocument();
		assertTrue(documents.get(0).isValid());
		assertFalse(documents.get(1).isValid());
	}
}

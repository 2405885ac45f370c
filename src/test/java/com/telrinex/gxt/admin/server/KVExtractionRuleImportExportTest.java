package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.ImportExportKVExtraction;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.server.TestServletInputStream;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The KV extraction rules of a field, exported as the KV extraction screen downloads them (ExportKVExtractionRuleDownloadServlet),
 * import again through the upload servlet and the batch class management RPC service, here into another field of the document
 * type, and the import leaves no uploaded zip or unzipped folder behind; on the MariaDB of this machine.
 */
public class KVExtractionRuleImportExportTest {

	private static GenericWebApplicationContext context;

	private static ServletConfig servletConfig;

	private static BatchClassManagementServiceImpl service;

	@BeforeClass
	public static void start() throws Exception {
		// The workflow test context works on the local MariaDB, and nothing here deletes the batch
		// classes the test makes.
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		servletConfig = TestServletConfig.of(context, "bmService");
		service = new BatchClassManagementServiceImpl();
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void exportedRulesImportIntoAnotherFieldWithoutLeftovers() throws Exception {
		final String identifier = createBatchClassWithRule();
		final DocumentTypeDTO invoice = service.getBatchClass(identifier).getDocTypeByName("Invoice");
		final FieldTypeDTO number = invoice.getFieldTypeByName("InvoiceNumber");
		final FieldTypeDTO date = invoice.getFieldTypeByName("InvoiceDate");

		// Export: the download of the screen's Export button.
		final ExportKVExtractionRuleDownloadServlet exportServlet = new ExportKVExtractionRuleDownloadServlet();
		exportServlet.init(servletConfig);
		final ByteArrayOutputStream zip = new ByteArrayOutputStream();
		final List<String> errors = new ArrayList<String>();
		// The identifier parameter joins the rule, field and batch class identifiers with ";;" in
		// that order; a failure shows up through sendError in errors.
		exportServlet.doGet(request("GET", number.getKvExtractionList().get(0).getIdentifier() + ";;" + number.getIdentifier() + ";;"
				+ identifier, null, null), response(zip, null, errors));
		assertTrue(errors.toString(), errors.isEmpty());

		// Import of that zip on the other field: upload, then the RPC import of the folder the upload answers.
		final ImportKVExtractionRuleUploadServlet importServlet = new ImportKVExtractionRuleUploadServlet();
		importServlet.init(servletConfig);
		// The boundary must not occur inside the zip bytes; the nanoTime suffix makes a clash
		// unlikely.
		final String boundary = "----kvrules" + System.nanoTime();
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The fieldTypeName part names InvoiceDate, not the exported InvoiceNumber, so the rule
		// lands on a different field than it came from.
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"fieldTypeName\"\r\n\r\n" + date.getIdentifier()
				+ "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"InvoiceNumber_KVExtractionRules.zip\""
				+ "\r\nContent-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		// The zip goes in raw, since the part declares no transfer encoding.
		body.write(zip.toByteArray());
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		final StringWriter answer = new StringWriter();
		importServlet.doPost(request("POST", null, "multipart/form-data; boundary=" + boundary, body.toByteArray()), response(null, answer,
				errors));
		// The reply is "key:value" pairs separated by '|', starting with the folder path;
		// "importedKVExtractionPath:/tmp/a|importedKVExtractionAlreadyExist:false|..." gives
		// "/tmp/a" below.
		final String reply = answer.toString();
		assertTrue(reply, reply.contains("|importedKVExtractionAlreadyExist:false|"));
		assertTrue(reply, reply.contains("|serializationErrorWhileImporting:false|kvExtractionRulesSize:1|"));
		final String rulesFolder = reply.substring("importedKVExtractionPath:".length(), reply.indexOf('|'));

		// The import uses the folder the upload answered; the checks at the end expect that folder
		// gone afterwards.
		final Map<ImportExportKVExtraction, KVExtractionDTO> imported = service.importKVExtractionRule(rulesFolder, date, false);
		assertEquals(1, imported.size());
		final ImportExportKVExtraction result = imported.keySet().iterator().next();
		assertFalse(result.isSerError() || result.isAlreadyExist());
		assertEquals("[0-9]{4,}", imported.values().iterator().next().getValuePattern());

		final BatchSchemaService batchSchemaService = context.getBean(BatchSchemaService.class);
		final File importFolder = new File(new File(batchSchemaService.getBaseFolderLocation(), batchSchemaService.getTempFolderName()),
				ImportKVExtractionRuleUploadServlet.KV_EXTRACTION_IMPORT_FOLDER);
		// Leftover checks cover the unzipped folder, the temp import folder and the zip under the
		// base folder. Arrays.toString gives "null" for a missing folder, so the import folder
		// must still exist, empty.
		assertFalse(new File(rulesFolder).exists());
		assertEquals("[]", Arrays.toString(importFolder.list()));
		assertFalse(new File(batchSchemaService.getBaseFolderLocation(), "InvoiceNumber_KVExtractionRules.zip").exists());
	}

	/**
	 * @return a new batch class with the document type Invoice, its fields InvoiceNumber (with one KV extraction rule) and
	 *         InvoiceDate
	 */
	private static String createBatchClassWithRule() throws Exception {
		// The batch class is stored inside a transaction; the nanoTime suffix keeps the name
		// unique among batch classes left by earlier runs.
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("KV rules export test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setName("Invoice");
		documentTypeDTO.setNew(true);
		final List<FieldTypeDTO> fields = new ArrayList<FieldTypeDTO>();
		for (final String name : Arrays.asList("InvoiceNumber", "InvoiceDate")) {
			final FieldTypeDTO fieldTypeDTO = new FieldTypeDTO();
			fieldTypeDTO.setName(name);
			fieldTypeDTO.setNew(true);
			fields.add(fieldTypeDTO);
		}
		documentTypeDTO.setFields(fields);
		batchClassDTO.addDocumentType(documentTypeDTO);
		service.updateBatchClass(batchClassDTO);

		// Read again so the new fields carry their stored identifiers before a rule is attached to
		// InvoiceNumber.
		batchClassDTO = service.getBatchClass(identifier);
		for (final FieldTypeDTO field : batchClassDTO.getDocTypeByName("Invoice").getFields(false)) {
			if ("InvoiceNumber".equals(field.getName())) {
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
			}
		}
		service.updateBatchClass(batchClassDTO);
		return identifier;
	}

	/**
	 * Only the listed methods answer; the rest return null, which works for object results but
	 * makes a call to any other method with a primitive result throw NullPointerException. The one
	 * stream serves every getInputStream call, so the body is read once.
	 */
	private static HttpServletRequest request(final String method, final String identifier, final String contentType, final byte[] body) {
		final ServletInputStream stream = new TestServletInputStream(body);
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, called, args) -> {
					switch (called.getName()) {
					case "getMethod":
						return method;
					case "getParameter":
						return "identifier".equals(args[0]) ? identifier : null;
					case "getContentType":
						return contentType;
					case "getHeader":
						return "Content-type".equalsIgnoreCase((String) args[0]) ? contentType : null;
					case "getContentLength":
						// -1 is the servlet API's value for an unknown length, used for the
						// bodiless GET.
						return null == body ? -1 : body.length;
					case "getInputStream":
						return stream;
					default:
						return null;
					}
				});
	}

	/**
	 * Pass output for a servlet that writes bytes and writer for one that writes text; the other
	 * may be null, and a servlet using it fails with NullPointerException.
	 */
	private static HttpServletResponse response(final ByteArrayOutputStream output, final StringWriter writer, final List<String> errors) {
		final ServletOutputStream stream = new ServletOutputStream() {

			@Override
			public void write(final int b) {
				output.write(b);
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setWriteListener(final WriteListener listener) {
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
				new Class<?>[] {HttpServletResponse.class}, (proxy, called, args) -> {
					switch (called.getName()) {
					case "getOutputStream":
						return stream;
					case "getWriter":
						return new PrintWriter(writer);
					case "sendError":
						// Each sendError is kept as "status message" so the assertion can show it.
						errors.add(args[0] + " " + (args.length > 1 ? args[1] : ""));
						return null;
					default:
						return null;
					}
				});
	}
}

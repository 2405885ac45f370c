package com.telrinex.dcma.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.chemistry.opencmis.client.api.CmisObject;
import org.apache.chemistry.opencmis.client.api.Session;
import org.apache.chemistry.opencmis.client.runtime.SessionFactoryImpl;
import org.apache.chemistry.opencmis.commons.SessionParameter;
import org.apache.chemistry.opencmis.commons.enums.BindingType;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.hibernate.SessionFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.filebound.server.FileBoundServer;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.BatchStatus;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.cmis.CMISSessionImpl;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.domain.Module;
import com.telrinex.dcma.da.domain.Plugin;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.dcma.imagemagick.service.ImageProcessService;
import com.telrinex.dcma.imp.FolderImporter;
import com.telrinex.dcma.util.TIFFUtil;
import com.telrinex.dcma.workflows.service.WorkflowService;
import com.telrinex.dcma.workflows.service.impl.WorkflowBehindLicenceCheck;

import de.talnovik.fellowkv2.service.FellowKV2ServiceStandIn;

/**
 * The export connectors run as plug-ins of the batch workflow (plugin-services.properties) on a batch instance whose batch XML
 * holds one document with a multipage PDF, with the batch class plug-in settings they read, against the servers of this machine:
 * the in-memory CMIS server of scripts/servers.sh (the test is skipped when it is not up), and the FileBound and FellowKV2
 * stand-ins, started here.
 */
public class ConnectorWorkflowTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void start() {
		// Set before the context is built so the batch folders lie in the temporary folder.
		System.setProperty(BatchSchemaService.BASE_FOLDER, temporaryFolder.getRoot().getAbsolutePath());
		System.setProperty("dcma.workflow.pick_up_seconds", "0");
		context = new ClassPathXmlApplicationContext("com/telrinex/dcma/export/connector-test-context.xml");
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
		System.clearProperty("dcma.workflow.pick_up_seconds");
	}

	@Test
	public void cmisExportPutsDocumentIntoRepository() throws Exception {
		final Properties settings = CMISSessionImpl.readSettings(null);
		final URI serverUrl = URI.create(settings.getProperty("cmis.server.url"));
		// assumeTrue skips, rather than fails, when nothing listens on the CMIS port.
		assumeTrue("CMIS server of scripts/servers.sh is not up", isUp(serverUrl.getPort()));

		// There is no first module, only CMIS_EXPORT, and the field Total holds 1234.
		final String identifier = runBatch(null, "CMIS_EXPORT", new HashMap<String, String>(), "1234");

		final Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(SessionParameter.BINDING_TYPE, BindingType.ATOMPUB.value());
		parameters.put(SessionParameter.ATOMPUB_URL, serverUrl.toString());
		parameters.put(SessionParameter.USER, settings.getProperty("cmis.server.user"));
		parameters.put(SessionParameter.PASSWORD, settings.getProperty("cmis.server.password"));
		parameters.put(SessionParameter.REPOSITORY_ID, settings.getProperty("cmis.repository.id"));
		final Session session = SessionFactoryImpl.newInstance().createSession(parameters);
		// Each document goes under a folder named after the instance, as in /<id>/DOC1.pdf.
		final CmisObject document = session.getObjectByPath("/" + identifier + "/DOC1.pdf");
		assertEquals("cmis:document", document.getBaseTypeId().value());
		// 1234 arrives through the mapping Invoice.Total=cmis:description that writeBatch writes.
		assertEquals("1234", document.getDescription());
	}

	@Test
	public void copyBatchXmlWritesBatchWithMultipageFilesIntoExportFolder() throws Exception {
		final File exportFolder = temporaryFolder.newFolder();
		final Map<String, String> configs = new HashMap<String, String>();
		configs.put(FolderExporterProperties.FOLDER_EXPORT_FOLDER.getPropertyKey(), exportFolder.getAbsolutePath());

		// COPY_BATCH_XML runs second, after CREATEMULTIPAGE_FILES, so the .tif it copies already
		// exists.
		final String identifier = runBatch(null, "CREATEMULTIPAGE_FILES," + FolderExporter.COPY_BATCH_XML_PLUGIN, configs, "");

		assertTrue(new File(exportFolder, identifier + "/" + identifier + "_batch.xml").isFile());
		// ISO-8859-1 maps each byte to one char, so the binary PDF reads without error and its
		// first four chars are its first four bytes.
		assertTrue(FileUtils.readFileToString(new File(exportFolder, identifier + "/" + identifier + "_DOC1.pdf"),
				StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		assertTrue(new File(exportFolder, identifier + "/" + identifier + "_DOC1.tif").isFile());
	}

	@Test
	public void multipageFilesKeepTheResolutionOfTiffPagesAndDrawPdfPagesAtTheResolutionOfPngPages() throws Exception {
		// A unique identifier keeps this folder apart from the folders of other runs.
		final String identifier = "BI" + System.nanoTime();
		final File batchFolder = new File(context.getBean(BatchSchemaService.class).getLocalFolderLocation(), identifier);
		// false here would mean the folder already existed.
		assertTrue(batchFolder.mkdirs());
		// pages of 100 x 140 pixels at 300 dots an inch: 24 x 33.6 points
		assertEquals(0, new ProcessBuilder("convert", "-size", "100x140", "xc:white", "xc:black", "-density", "300", "-units",
				"PixelsPerInch", "-depth", "8", "-type", "Grayscale", "-compress", "none", batchFolder + "/pages.tif").start().waitFor());
		// ImageMagick's convert must be on the path. Exit code 0 means the file was written.
		assertEquals(0, new ProcessBuilder("convert", "-size", "100x140", "xc:white", "-density", "300", "-units", "PixelsPerInch",
				batchFolder + "/page.pdf").start().waitFor());
		// Splits the two-page TIFF into one file per page. The second becomes pages-2.tif, which
		// is used below.
		new FolderImporter().breakPDFandTifForExtraction("BC1", batchFolder.getPath());
		// 100 pixels at 300 dpi is 100 / 300 * 72 = 24 points.
		assertEquals(24f, TIFFUtil.getImageUserPointDimensions(new File(batchFolder, "pages-2.tif"))[0], 0.1f);

		final Batch batch = new Batch();
		batch.setBatchInstanceIdentifier(identifier);
		batch.setDocuments(new Batch.Documents());
		final Document document = new Document();
		document.setIdentifier("DOC1");
		document.setPages(new Document.Pages());
		// The order PDF, TIFF, PDF puts a PDF page after the first at index 2, which is checked
		// below.
		for (final String file : new String[] {"page.pdf", "pages-2.tif", "page.pdf"}) {
			final Page page = new Page();
			page.setNewFileName(file);
			document.getPages().getPage().add(page);
		}
		batch.getDocuments().getDocument().add(document);
		context.getBean(ImageProcessService.class).createMultiPageFilesForExternalBatch(batch);
		final File tiff = new File(batchFolder, identifier + "_DOC1.tif");
		// The TIFF keeps the page's 100-pixel width, so it is not resampled.
		assertEquals(100, TIFFUtil.getImageDimensions(tiff.getPath())[0]);
		assertEquals(24f, TIFFUtil.getImageUserPointDimensions(tiff)[0], 0.1f);
		// a PDF page after the first is drawn whole (with Ghostscript's RGB profile PDFBox drew its lower two thirds black)
		try (PDDocument pdf = PDDocument.load(new File(batchFolder, identifier + "_DOC1.pdf"))) {
			// Rendered at 72 dpi, the 24 x 33.6 point page is about 24 x 34 pixels, so (12, 30)
			// lies in its lower part. The mask drops alpha.
			assertEquals(0xFFFFFF, new PDFRenderer(pdf).renderImage(2).getRGB(12, 30) & 0xFFFFFF);
		}
	}

	@Test
	public void fileBoundExportUploadsDocumentWithIndexValues() throws Exception {
		// The probe socket is closed before returning, so the port is free for the server to bind.
		final int port = freePort();
		final FileBoundServer server = FileBoundServer.start(port, temporaryFolder.newFolder());
		try {
			final Map<String, String> configs = new HashMap<String, String>();
			configs.put("filebound.connection_url", "http://localhost:" + port + "/filebound");
			configs.put("filebound.project_name", "Invoices");

			runBatch(null, "FILEBOUND_EXPORT", configs, "1234");

			final File stored = new File(server.getStoreFolder(), "Invoices/DOC1.pdf");
			assertTrue(stored.isFile());
			final Properties index = new Properties();
			try (InputStream stream = new FileInputStream(stored.getPath() + ".properties")) {
				index.load(stream);
			}
			// Only that some index value is 1234 is checked, not which key holds it.
			assertTrue(index.toString(), index.containsValue("1234"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void onePagePdfIsKeptBesideAFileNamedLikeItsFirstPage() throws Exception {
		final File folder = temporaryFolder.newFolder();
		// scan-1.pdf is the name a split of scan.pdf gives its first page. Both files must
		// survive.
		for (final String name : new String[] {"scan.pdf", "scan-1.pdf"}) {
			try (PDDocument pdf = new PDDocument()) {
				pdf.addPage(new PDPage());
				pdf.save(new File(folder, name));
			}
		}
		new FolderImporter().breakPDFandTifForExtraction("BC1", folder.getPath());
		assertTrue(new File(folder, "scan.pdf").isFile());
		assertTrue(new File(folder, "scan-1.pdf").isFile());
	}

	@Test
	public void fellowKV2ExportSendsLearntRuleToService() throws Exception {
		// Port 0 lets the service pick a free port. KEY is the bearer key sent with the request
		// below.
		final FellowKV2ServiceStandIn service = FellowKV2ServiceStandIn.start(0, "KEY");
		try {
			final Map<String, String> configs = new HashMap<String, String>();
			configs.put("fellowkv2.export.switch", "ON");
			configs.put("fellowkv2.export.dlf_list", "Total|");
			configs.put("fellowkv2.export.service_url", service.getExportRulesURL());
			configs.put("fellowkv2.export.service_key", "KEY");

			// The extraction module's backup is the state the export compares with; the field found by the AI extraction
			// becomes a rule.
			runBatch("Extraction_Module_", "FELLOWKV2_EXPORT_PLUGIN", configs, "1234");

			// The rules are read from the service's rules endpoint for document type INVOICE, with
			// the same key.
			final HttpResponse<String> rules = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(service
					.getExportRulesURL().replace("/export_rules", "/rules?docType=INVOICE"))).header("Authorization", "Bearer KEY")
					.build(), HttpResponse.BodyHandlers.ofString());
			final JSONArray learnt = new JSONObject(rules.body()).getJSONArray("rules");
			// Exactly one rule must be learnt. The body is shown on failure.
			assertEquals(rules.body(), 1, learnt.length());
			assertEquals("Total", learnt.getJSONObject(0).getString("dlfName"));
		} finally {
			service.stop();
		}
	}

	/**
	 * A 1 s connect timeout, and any failure counts as not up.
	 */
	private static boolean isUp(final int port) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("localhost", port), 1000);
			return true;
		} catch (final Exception exception) {
			return false;
		}
	}

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Runs a batch instance of a new batch class through the workflow to FINISHED: a first module (workflow name
	 * &lt;firstModuleWorkflow&gt;&lt;batch class&gt;, without plug-ins, when given), then a module for each plug-in of the
	 * comma-separated names, in their order, with the settings.
	 * 
	 * @return the batch instance identifier
	 */
	private static String runBatch(final String firstModuleWorkflow, final String pluginName, final Map<String, String> configs,
			final String fieldValue) throws Exception {
		// A new UNC subfolder per run. The class's UNC folder is its parent, the temporary root.
		final File uncFolder = temporaryFolder.newFolder();
		// The file holds plain text, not TIFF data.
		FileUtils.writeStringToFile(new File(uncFolder, "page1.tif"), "image", StandardCharsets.UTF_8);
		final SessionFactory sessionFactory = context.getBean("sessionFactory", SessionFactory.class);
		final BatchClass batchClass = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass newBatchClass = new BatchClass();
			// A unique identifier per run, so classes of earlier runs on the database don't
			// collide.
			newBatchClass.setIdentifier("CWT" + System.nanoTime());
			newBatchClass.setName("Connector test");
			newBatchClass.setUncFolder(uncFolder.getParent());
			sessionFactory.getCurrentSession().save(newBatchClass);
			// LinkedHashMap keeps insertion order, which sets the module order. A repeated plug-in
			// name collapses into one module.
			final Map<String, String> modules = new LinkedHashMap<String, String>();
			if (null != firstModuleWorkflow) {
				modules.put(firstModuleWorkflow + newBatchClass.getIdentifier(), null);
			}
			for (final String name : pluginName.split(",")) {
				modules.put(name + "_Module_" + newBatchClass.getIdentifier(), name);
			}
			int moduleOrder = 0;
			for (final Map.Entry<String, String> entry : modules.entrySet()) {
				final Module module = new Module();
				module.setName(entry.getKey());
				sessionFactory.getCurrentSession().save(module);
				final BatchClassModule batchClassModule = new BatchClassModule();
				batchClassModule.setBatchClass(newBatchClass);
				batchClassModule.setModule(module);
				// Module order numbers start at 1.
				batchClassModule.setOrderNumber(++moduleOrder);
				batchClassModule.setWorkflowName(entry.getKey());
				sessionFactory.getCurrentSession().save(batchClassModule);
				if (null != entry.getValue()) {
					final Plugin plugin = new Plugin();
					plugin.setPluginName(entry.getValue());
					plugin.setWorkflowName(entry.getValue());
					sessionFactory.getCurrentSession().save(plugin);
					final BatchClassPlugin batchClassPlugin = new BatchClassPlugin();
					batchClassPlugin.setBatchClassModule(batchClassModule);
					batchClassPlugin.setPlugin(plugin);
					// Each module has one plug-in, so its order number is never compared with
					// another.
					batchClassPlugin.setOrderNumber(10);
					sessionFactory.getCurrentSession().save(batchClassPlugin);
					// Every setting goes to every plug-in of the run.
					for (final Map.Entry<String, String> config : configs.entrySet()) {
						final BatchClassPluginConfig pluginConfig = new BatchClassPluginConfig();
						pluginConfig.setBatchClassPlugin(batchClassPlugin);
						pluginConfig.setName(config.getKey());
						pluginConfig.setValue(config.getValue());
						sessionFactory.getCurrentSession().save(pluginConfig);
					}
				}
			}
			return newBatchClass;
		});
		final BatchInstance batchInstance = context.getBean(BatchInstanceService.class).createBatchInstance(batchClass,
				"Connector test", uncFolder.getAbsolutePath(), null, 1, BatchInstanceStatus.READY, "Connector test");
		final String identifier = batchInstance.getIdentifier();
		// Must come before the resume, because the modules read the batch XML written here.
		writeBatch(identifier, batchClass, fieldValue);

		// The 60 s bound covers the whole run of modules.
		assertEquals(BatchInstanceStatus.FINISHED, WorkflowBehindLicenceCheck.resumeModules(context.getBean(WorkflowService.class),
				identifier).get(60,
				TimeUnit.SECONDS));
		return identifier;
	}

	/**
	 * Writes the batch folder of a batch instance: one "Invoice" document DOC1 of one page (its image and hOCR), with its multipage PDF
	 * and a field "Total" of the value found on the page by the FellowKV2 AI extraction.
	 */
	private static void writeBatch(final String identifier, final BatchClass batchClass, final String fieldValue) throws Exception {
		final BatchSchemaService batchSchemaService = context.getBean(BatchSchemaService.class);
		// The PDF below pads its header with 5 << 20 = 5,242,880 spaces, about 5 MiB.
		final File batchFolder = new File(batchSchemaService.getLocalFolderLocation(), identifier);
		// over 4 MB, the in-memory CMIS server's memory threshold, above which it keeps an upload in a temporary file
		FileUtils.writeStringToFile(new File(batchFolder, "DOC1.pdf"), "%PDF-1.4 connector test" + StringUtils.repeat(" ", 5 << 20),
				StandardCharsets.UTF_8);
		final Batch batch = new Batch();
		batch.setBatchInstanceIdentifier(identifier);
		batch.setBatchClassIdentifier(batchClass.getIdentifier());
		batch.setBatchClassName(batchClass.getName());
		batch.setBatchLocalPath(batchSchemaService.getLocalFolderLocation());
		batch.setBatchStatus(BatchStatus.RUNNING);
		batch.setDocuments(new Batch.Documents());
		final Document document = new Document();
		document.setIdentifier("DOC1");
		document.setType("Invoice");
		document.setMultiPagePdfFile("DOC1.pdf");
		document.setPages(new Document.Pages());
		final Page page = new Page();
		page.setIdentifier("PG0");
		page.setHocrFileName("PG0_HOCR.xml");
		page.setNewFileName("PG0.png");
		// The image is 100 x 140, while the hOCR page corner says 1000 x 1400, a factor of 10.
		ImageIO.write(new BufferedImage(100, 140, BufferedImage.TYPE_INT_RGB), "png", new File(batchFolder, page.getNewFileName()));
		document.getPages().getPage().add(page);
		// The label "Total" spans x 10 to 90 and the value x 100 to 190, both on y 100 to 120, so
		// the value sits right of its label.
		FileUtils.writeStringToFile(new File(batchFolder, page.getHocrFileName()), "<HocrPages><HocrPage><Corners><Corner><X>1000</X>"
				+ "<Y>1400</Y></Corner></Corners><Spans>" + span("Total", 10, 90) + span(fieldValue, 100, 190)
				+ "</Spans></HocrPage></HocrPages>", StandardCharsets.UTF_8);
		document.setDocumentLevelFields(new Document.DocumentLevelFields());
		final DocField field = new DocField();
		field.setName("Total");
		field.setValue(fieldValue);
		// The field's coordinates match the value's span: x 100 to 190, y 100 to 120.
		field.setPage(page.getIdentifier());
		// The extraction name marks the field as found by the FellowKV2 AI extraction, as the
		// method comment states.
		field.setExtractionName("FellowKV2_AI");
		final Coordinates coordinates = new Coordinates();
		coordinates.setX0(BigInteger.valueOf(100));
		coordinates.setY0(BigInteger.valueOf(100));
		coordinates.setX1(BigInteger.valueOf(190));
		coordinates.setY1(BigInteger.valueOf(120));
		field.setCoordinatesList(new Field.CoordinatesList());
		field.getCoordinatesList().getCoordinates().add(coordinates);
		document.getDocumentLevelFields().getDocumentLevelField().add(field);
		batch.getDocuments().getDocument().add(document);
		batchSchemaService.updateBatch(batch);
		// The CMIS export's field mapping of the batch class: the field Total of Invoice documents goes to cmis:description.
		FileUtils.writeStringToFile(new File(batchSchemaService.getBaseFolderLocation(), batchClass.getIdentifier()
				+ "/cmis-plugin-mapping/DLF-Attribute-mapping.properties"), "Invoice.Total=cmis:description\n", StandardCharsets.UTF_8);
	}

	/**
	 * The value is inserted as is, so it must hold no XML special characters such as < or &.
	 */
	private static String span(final String value, final int x0, final int x1) {
		return "<Span><Value>" + value + "</Value><Coordinates><x0>" + x0 + "</x0><y0>100</y0><x1>" + x1
				+ "</x1><y1>120</y1></Coordinates></Span>";
	}
}

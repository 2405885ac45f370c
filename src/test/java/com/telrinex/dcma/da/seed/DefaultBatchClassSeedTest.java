package com.telrinex.dcma.da.seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.DefaultBatchClasses;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.domain.Plugin;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.dcma.da.service.PluginConfigService;
import com.telrinex.dcma.workflows.service.WorkflowService;
import com.telrinex.dcma.workflows.service.impl.WorkflowBehindLicenceCheck;
import com.telrinex.dcma.workflows.service.engine.PluginServiceRegistry;

/**
 * The program's root context (WEB-INF/applicationContext.xml, MariaDB of this machine) seeds batch classes BC1 and BC2 once,
 * and a batch of BC1 runs through its workflow: import of its pages, document assembly, review, validation, export (FellowKV2
 * stand-in when it runs), clean-up. The batch folders go to a temporary local folder; the UNC folder of BC1 is the program's own
 * (batch.base_folder).
 */
public class DefaultBatchClassSeedTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	private static FileSystemXmlApplicationContext context;

	@BeforeClass
	public static void start() {
		// Batch folders go to the temporary folder. Both properties are set before the context
		// starts, so its beans see them.
		System.setProperty("batch.local_folder", temporaryFolder.getRoot().getAbsolutePath());
		System.setProperty("dcma.workflow.pick_up_seconds", "0");
		context = new FileSystemXmlApplicationContext("file:src/main/webapp/WEB-INF/applicationContext.xml");
	}

	@AfterClass
	public static void stop() {
		// The properties are cleared so later test classes in the same JVM start with their own
		// settings.
		context.close();
		System.clearProperty("batch.local_folder");
		System.clearProperty("dcma.workflow.pick_up_seconds");
	}

	@Test
	public void batchClassIsSeededOnceWithItsModulesAndPlugins() {
		// A second start leaves the seeded batch class as it is.
		context.getBean(DefaultBatchClassSeed.class).afterSingletonsInstantiated();

		final String identifier = DefaultBatchClasses.BC1.getIdentifier();
		// This counts rows in the database itself, deleted ones included, so a second seed that
		// added a copy would fail here.
		assertEquals(Long.valueOf(1), inTransaction(() -> context.getBean(SessionFactory.class).getCurrentSession().createQuery(
				"select count(*) from BatchClass where identifier = :identifier", Long.class).setParameter("identifier", identifier)
				.uniqueResult()));
		// The service view, which leaves deleted classes out, must list the class exactly once as
		// well.
		assertEquals(1, context.getBean(BatchClassService.class).getAllBatchClassesExcludeDeleted().stream().filter(
				batchClass -> identifier.equals(batchClass.getIdentifier())).count());
		// The walk runs inside a transaction so the module and plug-in collections are read with a
		// current session.
		final List<String> modulesAndPlugins = inTransaction(() -> {
			final List<String> names = new ArrayList<String>();
			for (final BatchClassModule module : context.getBean(BatchClassService.class).getBatchClassByIdentifier(identifier)
					.getBatchClassModules()) {
				names.add(module.getWorkflowName());
				for (final BatchClassPlugin plugin : module.getBatchClassPluginInOrder()) {
					names.add(plugin.getPlugin().getPluginName());
				}
			}
			return names;
		});
		// Order matters: modules come in their order, each followed by its plug-ins in order. A
		// reordered or renamed seed fails this string.
		assertEquals("[Folder_Import_Module_BC1, FOLDER_IMPORT, Page_Process_Module_BC1, CLOUD_OCR, SEARCH_CLASSIFICATION, "
				+ "Document_Assembler_Module_BC1, DOCUMENT_ASSEMBLER, Extraction_Module_BC1, REGEX_EXTRACTION, BARCODE_EXTRACTION, "
				+ "TABLE_EXTRACTION, REGEX_VALIDATION, Review_Document_Module_BC1, REVIEW_DOCUMENT, Validate_Document_Module_BC1, "
				+ "VALIDATE_DOCUMENT, Export_Module_BC1, CREATEMULTIPAGE_FILES, CMIS_EXPORT, COPY_BATCH_XML, FILEBOUND_EXPORT, "
				+ "FELLOWKV2_EXPORT_PLUGIN, CLEANUP]",
				modulesAndPlugins.toString());
		// The UNC folder of the seeded class must exist on disk, not only be stored.
		assertTrue(new File(context.getBean(BatchClassService.class).getBatchClassByIdentifier(identifier).getUncFolder())
				.isDirectory());

		final Set<String> pluginNames = new TreeSet<String>();
		for (final Plugin plugin : context.getBean(PluginConfigService.class).getAllPlugins()) {
			pluginNames.add(plugin.getPluginName());
		}
		// Every plug-in the workflow registry knows must have a plug-in row in the database.
		assertTrue(pluginNames.containsAll(new PluginServiceRegistry(context).getPluginNames()));
	}

	@Test
	public void secondBatchClassHoldsThePluginsOfTheConfigurationScreens() {
		final List<String> plugins = inTransaction(() -> {
			final List<String> names = new ArrayList<String>();
			for (final BatchClassModule module : context.getBean(BatchClassService.class).getBatchClassByIdentifier(
					DefaultBatchClasses.BC2.getIdentifier()).getBatchClassModules()) {
				for (final BatchClassPlugin plugin : module.getBatchClassPluginInOrder()) {
					final List<String> settings = new ArrayList<String>();
					for (final BatchClassPluginConfig config : plugin.getBatchClassPluginConfigs()) {
						// A trailing * marks a multi-valued setting. For example, name "a" with an
						// empty multi-valued value gives "a=*".
						settings.add(config.getName() + "=" + config.getValue() + (config.getPluginConfig().isMultiValue() ? "*" : ""));
					}
					names.add(plugin.getPlugin().getPluginName() + settings);
				}
			}
			return names;
		});
		// the plug-ins (and settings) by which the navigator opens the KV page process, advanced barcode, Box, SharePoint and
		// export to web service screens; multi-valued settings marked *.
		assertTrue(plugins.toString(), plugins.containsAll(Arrays.asList("KV_PAGE_PROCESS[kvpageprocess.switch=ON, "
				+ "kvpageprocess.max_results=5, kvpageprocess.key_value_patterns=]", "ADVANCED_BARCODE_READER["
				+ "advancedBarcode.classification.confidence=50, advancedBarcode.classification.type.region=*]",
				"ADVANCED_BARCODE_EXTRACTION[advancedBarcode.extraction.confidence=50, advancedBarcode.extraction.type.region=*]",
				"BOX_EXPORT_PLUGIN[box.export_switch=ON]", "SHAREPOINT_EXPORT[sharepoint.export.switch=ON]",
				"EXPORT_TO_WEB_SERVICE[export_to_web_service.switch=ON]")));
		final Set<String> pluginNames = new TreeSet<String>();
		for (final Plugin plugin : context.getBean(PluginConfigService.class).getAllPlugins()) {
			pluginNames.add(plugin.getPluginName());
		}
		// These plug-ins must exist as plug-in rows, not only be attached to BC2.
		assertTrue(pluginNames.containsAll(Arrays.asList("BOX_EXPORT_PLUGIN", "ADVANCED_BARCODE_READER", "ADVANCED_BARCODE_EXTRACTION")));
	}

	@Test
	public void batchRunsThroughReviewAndValidationToTheEnd() throws Exception {
		// The test's own UNC subfolder, so only this TIFF is imported.
		final File uncSubfolder = temporaryFolder.newFolder("seed-test-upload");
		// A two page TIFF.
		final ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		try (ImageOutputStream output = ImageIO.createImageOutputStream(new File(uncSubfolder, "invoice.tif"))) {
			writer.setOutput(output);
			writer.prepareWriteSequence(null);
			for (int page = 0; page < 2; page++) {
				// Two 300 x 400 bilevel pages. The thumbnail check below reads the second one.
				writer.writeToSequence(new IIOImage(new BufferedImage(300, 400, BufferedImage.TYPE_BYTE_BINARY), null, null), null);
			}
			writer.endWriteSequence();
		} finally {
			writer.dispose();
		}
		final BatchClass batchClass = context.getBean(BatchClassService.class).getBatchClassByIdentifier(
				DefaultBatchClasses.BC1.getIdentifier());
		// Created as waiting for review, not NEW: no other program on the shared database picks it up while the test runs it.
		final BatchInstance batchInstance = context.getBean(BatchInstanceService.class).createBatchInstance(batchClass,
				"Seed test", uncSubfolder.getAbsolutePath(), null, batchClass.getPriority(), BatchInstanceStatus.READY_FOR_REVIEW,
				"Seed test");
		final String identifier = batchInstance.getIdentifier();
		final WorkflowService workflowService = context.getBean(WorkflowService.class);

		// Each resume runs to the next stop, and its result is the status reached. A step that
		// takes longer than 60 s fails with a TimeoutException.
		assertEquals(BatchInstanceStatus.READY_FOR_REVIEW, WorkflowBehindLicenceCheck.resumeModules(workflowService, identifier).get(60,
				TimeUnit.SECONDS));
		// The import made the pages with their display images and thumbnails, the OCR their hOCR, the document assembler one invoice of them.
		final Batch batch = context.getBean(BatchSchemaService.class).getBatch(identifier);
		assertEquals(1, batch.getDocuments().getDocument().size());
		final Document document = batch.getDocuments().getDocument().get(0);
		final List<String> fields = new ArrayList<String>();
		for (final DocField field : document.getDocumentLevelFields().getDocumentLevelField()) {
			fields.add(field.getName() + "=" + field.getValue());
		}
		// The whole list is compared as text, so field order and empty values both count.
		assertEquals("DOC1 Invoice [InvoiceNumber=, InvoiceDate=, Total=, PONumber=, Comment=, LIM=]", document.getIdentifier() + " " + document.getType() + " "
				+ fields);
		assertEquals(2, document.getPages().getPage().size());
		for (final Page page : document.getPages().getPage()) {
			for (final String fileName : Arrays.asList(page.getNewFileName(), page.getDisplayFileName(), page.getThumbnailFileName(),
					page.getHocrFileName())) {
				// The four files each page names must all exist in the instance folder.
				assertTrue(fileName, new File(temporaryFolder.getRoot(), identifier + "/" + fileName).isFile());
			}
		}
		// The 300-pixel-wide page gives a thumbnail 150 pixels wide, half its width.
		assertEquals(150, ImageIO.read(new File(temporaryFolder.getRoot(), identifier + "/" + document.getPages().getPage().get(1)
				.getThumbnailFileName())).getWidth());
		// The backup is named <id>_<module workflow name>_batch_bak.xml and is taken at the
		// extraction module.
		assertTrue(new File(temporaryFolder.getRoot(), identifier + "/" + identifier + "_Extraction_Module_BC1_batch_bak.xml")
				.isFile());
		// The review and validation screens hand the batch back to the workflow.
		assertEquals(BatchInstanceStatus.READY_FOR_VALIDATION, WorkflowBehindLicenceCheck.resumeModules(workflowService, identifier).get(60,
				TimeUnit.SECONDS));
		// The third resume, after validation, must run export and clean-up through to FINISHED.
		assertEquals(BatchInstanceStatus.FINISHED, WorkflowBehindLicenceCheck.resumeModules(workflowService, identifier).get(60,
				TimeUnit.SECONDS));
		// CLEANUP removed the batch folder.
		assertTrue(!new File(temporaryFolder.getRoot(), identifier).exists());
	}

	/**
	 * Runs the work in a transaction so getCurrentSession has a session, and returns the
	 * supplier's result.
	 */
	private static <T> T inTransaction(final java.util.function.Supplier<T> work) {
		return new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> work.get());
	}
}

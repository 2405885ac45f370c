package com.telrinex.gxt.rv.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.BatchStatus;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.da.dao.BatchInstanceDao;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.Module;
import com.telrinex.dcma.da.domain.Plugin;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.dcma.user.service.impl.UserConnectivityServiceImpl;
import com.telrinex.dcma.workflows.service.WorkflowService;
import com.telrinex.dcma.workflows.service.impl.WorkflowBehindLicenceCheck;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.rv.client.ReviewValidateService;
import com.telrinex.gxt.rv.shared.metadata.ReviewValidateMetaData;

/**
 * The review validate RPC service on a batch instance that the workflow stopped at review: the user's field value is written
 * to the batch XML, finishing the review resumes the workflow up to validation, finishing the validation ends the batch. On
 * the MariaDB of this machine (scripts/db.sh).
 */
public class ReviewValidateServiceImplTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	private static GenericWebApplicationContext context;

	private static ReviewValidateServiceImpl service;

	private static ServletConfig servletConfig;

	@BeforeClass
	public static void start() throws Exception {
		// Set before the context is refreshed and cleared in stop, so the batch folders of every
		// test lie under this class's temporary folder.
		System.setProperty(BatchSchemaService.BASE_FOLDER, temporaryFolder.getRoot().getAbsolutePath());
		System.setProperty("dcma.workflow.pick_up_seconds", "0");
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.registerBean(UserConnectivityServiceImpl.class);
		// finishing hands the batch to the workflow, which the tests run behind its licence check
		context.registerBean("workflowService", WorkflowBehindLicenceCheck.class);
		context.refresh();
		// Kept so that newAdminService can init each new instance with the same context.
		servletConfig = TestServletConfig.of(context, "rvService");
		// A plain instance, used only where no signed-in user is needed.
		service = new ReviewValidateServiceImpl();
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
		System.clearProperty("dcma.workflow.pick_up_seconds");
	}

	@Test
	public void savedFieldValueGoesIntoBatchXmlAndFinishingMovesBatchOn() throws Exception {
		final String identifier = createReviewBatch(context, temporaryFolder.newFolder());
		final BatchSchemaService batchSchemaService = context.getBean(BatchSchemaService.class);
		final ReviewValidateServiceImpl adminService = newAdminService();

		final Batch batch = batchSchemaService.getBatch(identifier);
		getField(batch, "InvoiceNumber").setValue("INV-4711");
		adminService.saveBatch(batch);
		assertEquals("INV-4711", getField(batchSchemaService.getBatch(identifier), "InvoiceNumber").getValue());

		// the next batch offered is another one waiting, if any
		assertNotEquals(identifier, adminService.finishBatch(batch));
		assertEquals(BatchInstanceStatus.READY_FOR_VALIDATION, waitForStatus(identifier, BatchInstanceStatus.READY_FOR_VALIDATION));
		final Batch validationBatch = batchSchemaService.getBatch(identifier);
		assertEquals(BatchStatus.READY_FOR_VALIDATION, validationBatch.getBatchStatus());
		assertEquals("INV-4711", getField(validationBatch, "InvoiceNumber").getValue());

		// validation ends only when the screen found every document valid
		final UIException invalid = assertThrows(UIException.class, () -> adminService.finishBatch(validationBatch));
		assertEquals("Document DOC1 is not valid.", invalid.getMessage());
		validationBatch.getDocuments().getDocument().get(0).setValid(true);
		adminService.finishBatch(validationBatch);
		assertEquals(BatchInstanceStatus.FINISHED, waitForStatus(identifier, BatchInstanceStatus.FINISHED));
		assertEquals(BatchStatus.FINISHED, batchSchemaService.getBatch(identifier).getBatchStatus());

		final UIException refused = assertThrows(UIException.class, () -> adminService.saveBatch(validationBatch));
		assertTrue(refused.getMessage(), refused.getMessage().contains("not waiting for review or validation"));
	}

	@Test
	public void batchOpenedByOneUserIsNotSavedByAnother() throws Exception {
		final String identifier = createReviewBatch(context, temporaryFolder.newFolder());
		// Opening the batch assigns it to "admin", so "operator" is refused although it is a super
		// admin too.
		newAdminService().getReviewValidateMetaData(identifier, null);
		final Batch batch = context.getBean(BatchSchemaService.class).getBatch(identifier);
		final UIException refused = assertThrows(UIException.class, () -> newAdminService("operator").saveBatch(batch));
		assertTrue(refused.getMessage(), refused.getMessage().contains("not assigned to you"));
	}

	@Test
	public void nextBatchLeavesOutTheOpenOneAndDeletedOnes() throws Exception {
		final String first = createReviewBatch(context, temporaryFolder.newFolder());
		final String second = createReviewBatch(context, temporaryFolder.newFolder());
		final ReviewValidateServiceImpl adminService = newAdminService();
		// Asking for the batch after "first" skips the one that is open and offers "second".
		assertEquals(second, adminService.getReviewValidateMetaData(null, first).getBatch().getBatchInstanceIdentifier());
		assertNotEquals(second, adminService.getReviewValidateMetaData(null, second).getBatch().getBatchInstanceIdentifier());

		// deleted in the batch instance screen: the database alone says so, the batch XML still waits for review
		final BatchInstanceDao batchInstanceDao = context.getBean(BatchInstanceDao.class);
		// The DAO read runs in its own transaction, and the status is then changed through the
		// service, as the batch instance screen does.
		context.getBean(BatchInstanceService.class).updateBatchInstanceStatus(new TransactionTemplate(context.getBean(
				PlatformTransactionManager.class)).execute(status -> batchInstanceDao.getBatchInstancesForIdentifier(first)),
				BatchInstanceStatus.DELETED);
		// Once deleted, the batch cannot be opened, although its batch XML still says it waits for
		// review.
		assertThrows(UIException.class, () -> adminService.getReviewValidateMetaData(first, null));
		final ReviewValidateMetaData next = adminService.getReviewValidateMetaData(null, second);
		// The result may be null when no other batch waits; it must never be the deleted one.
		assertTrue(null == next || !first.equals(next.getBatch().getBatchInstanceIdentifier()));
		final Batch deletedBatch = context.getBean(BatchSchemaService.class).getBatch(first);
		assertThrows(UIException.class, () -> adminService.finishBatch(deletedBatch));
		// The refused finish did not move the batch on: its status is still DELETED.
		assertEquals(BatchInstanceStatus.DELETED, waitForStatus(first, BatchInstanceStatus.DELETED));
	}

	@Test
	public void suspendsToRoleWithTheUsersOfTheUsersFile() throws Exception {
		final String identifier = createReviewBatch(context, temporaryFolder.newFolder());
		assertTrue(service.getAllUsers().containsAll(Arrays.asList("admin", "operator")));
		assertEquals(ReviewValidateService.SUSPEND_SUCCESS, newAdminService().suspendBatchWithEmailNotification(null, "User", null, false,
				identifier, false, false));
	}

	/**
	 * @return the service as a super admin signed in would call it.
	 */
	private static ReviewValidateServiceImpl newAdminService() throws ServletException {
		return newAdminService("admin");
	}

	/**
	 * @return the service as the super admin of the name signed in would call it.
	 */
	private static ReviewValidateServiceImpl newAdminService(final String userName) throws ServletException {
		// Answers only getLocale, with English, so the messages checked in the tests are the
		// English ones; every other call returns null.
		final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> "getLocale".equals(method.getName()) ? Locale.ENGLISH
						: null);
		final ReviewValidateServiceImpl adminService = new ReviewValidateServiceImpl() {

			private static final long serialVersionUID = 1L;

			{
				// The request is set on the test thread only, so it is seen by the calls this
				// thread makes.
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
				perThreadRequest.set(request);
			}

			@Override
			public boolean isSuperAdmin() {
				return true;
			}

			@Override
			public String getUserName() {
				return userName;
			}
		};
		adminService.init(servletConfig);
		return adminService;
	}

	/**
	 * Searches only the first document and returns the last field of that name, or null if there
	 * is none.
	 */
	private static DocField getField(final Batch batch, final String name) {
		DocField found = null;
		for (final DocField docField : batch.getDocuments().getDocument().get(0).getDocumentLevelFields().getDocumentLevelField()) {
			if (name.equals(docField.getName())) {
				found = docField;
			}
		}
		return found;
	}

	/**
	 * Polls every 100 ms, up to 300 times (30 seconds), and returns the last status read. The
	 * caller compares that status with the one expected, so a failure shows the status actually
	 * reached.
	 */
	private static BatchInstanceStatus waitForStatus(final String identifier, final BatchInstanceStatus expected)
			throws InterruptedException {
		final BatchInstanceDao batchInstanceDao = context.getBean(BatchInstanceDao.class);
		BatchInstanceStatus status = null;
		for (int tries = 0; tries < 300 && expected != status; tries++) {
			TimeUnit.MILLISECONDS.sleep(100);
			// A new transaction for each read, so the status committed meanwhile by the workflow
			// is seen.
			status = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(
					transactionStatus -> batchInstanceDao.getBatchInstancesForIdentifier(identifier).getStatus());
		}
		return status;
	}

	/**
	 * Makes a batch class with a document type "Invoice" (fields InvoiceNumber, pattern INV-digits, and Total) and one module
	 * holding the review and validation plug-ins, runs a batch instance of one page (an image in uncFolder) until it waits for
	 * review, and puts one Invoice document on that page in its batch XML.
	 * 
	 * @return the identifier of the batch instance, READY_FOR_REVIEW.
	 */
	static String createReviewBatch(final ApplicationContext context, final File uncFolder) throws Exception {
		final BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
		final Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, 600, 800);
		graphics.setColor(Color.BLACK);
		graphics.drawString("INVOICE  INV-0815", 60, 80);
		graphics.drawString("Total 123.45", 60, 700);
		graphics.dispose();
		ImageIO.write(image, "png", new File(uncFolder, "page1.png"));
		final SessionFactory sessionFactory = context.getBean("sessionFactory", SessionFactory.class);
		final BatchClass batchClass = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			// The database outlives the test run, so the nanoTime suffix keeps identifiers and
			// names apart across runs and across the batches of one run.
			final String suffix = Long.toString(System.nanoTime());
			final BatchClass newBatchClass = new BatchClass();
			newBatchClass.setIdentifier("RVT" + suffix);
			newBatchClass.setName("Review test " + suffix);
			// The batch class gets the parent folder, while the image lies in uncFolder itself.
			newBatchClass.setUncFolder(uncFolder.getParent());
			final DocumentType documentType = new DocumentType();
			documentType.setIdentifier("DT" + suffix);
			documentType.setName("Invoice");
			documentType.setDescription("Invoice");
			documentType.getFieldTypes().add(newFieldType(documentType, "FT1" + suffix, "InvoiceNumber", "INV-[0-9]+", 1));
			documentType.getFieldTypes().add(newFieldType(documentType, "FT2" + suffix, "Total", null, 2));
			// The document type is saved before the batch class that refers to it.
			sessionFactory.getCurrentSession().save(documentType);
			newBatchClass.getDocumentTypes().add(documentType);
			sessionFactory.getCurrentSession().save(newBatchClass);
			final Module module = new Module();
			module.setName("Review_Validate_Module");
			sessionFactory.getCurrentSession().save(module);
			final BatchClassModule batchClassModule = new BatchClassModule();
			batchClassModule.setBatchClass(newBatchClass);
			batchClassModule.setModule(module);
			batchClassModule.setOrderNumber(1);
			// The identifier in the workflow name keeps it apart from the modules of other batch
			// classes in the same database.
			batchClassModule.setWorkflowName("Review_Validate_Module_" + newBatchClass.getIdentifier());
			sessionFactory.getCurrentSession().save(batchClassModule);
			int order = 0;
			for (final String pluginName : new String[] {"REVIEW_DOCUMENT", "VALIDATE_DOCUMENT"}) {
				final Plugin plugin = new Plugin();
				plugin.setPluginName(pluginName);
				plugin.setWorkflowName(pluginName);
				sessionFactory.getCurrentSession().save(plugin);
				final BatchClassPlugin batchClassPlugin = new BatchClassPlugin();
				batchClassPlugin.setBatchClassModule(batchClassModule);
				batchClassPlugin.setPlugin(plugin);
				// Orders 10 and 20 put review before validation.
				batchClassPlugin.setOrderNumber(order += 10);
				sessionFactory.getCurrentSession().save(batchClassPlugin);
			}
			return newBatchClass;
		});
		final String identifier = context.getBean(BatchInstanceService.class).createBatchInstance(batchClass, "Review test",
				uncFolder.getAbsolutePath(), null, 1, BatchInstanceStatus.READY, "Review test").getIdentifier();
		// The resumed modules must stop at READY_FOR_REVIEW within 60 seconds, or get throws a
		// TimeoutException.
		assertEquals(BatchInstanceStatus.READY_FOR_REVIEW, WorkflowBehindLicenceCheck.resumeModules(context.getBean(WorkflowService.class),
				identifier).get(60, TimeUnit.SECONDS));

		// The document is added only after the workflow stopped at review, and its Documents
		// replace any the batch XML held.
		final BatchSchemaService batchSchemaService = context.getBean(BatchSchemaService.class);
		final Batch batch = batchSchemaService.getBatch(identifier);
		final Page page = new Page();
		// PG0 is the page that both fields name, as set in newDocField.
		page.setIdentifier("PG0");
		page.setOldFileName("page1.png");
		page.setNewFileName("page1.png");
		page.setDisplayFileName("page1.png");
		page.setThumbnailFileName("page1.png");
		page.setIsRotated(false);
		final Document document = new Document();
		document.setIdentifier("DOC1");
		document.setType("Invoice");
		document.setDescription("Invoice");
		// Not valid, so finishing the validation is refused until the screen marks the document
		// valid.
		document.setValid(false);
		document.setReviewed(false);
		document.setPages(new Document.Pages());
		document.getPages().getPage().add(page);
		document.setDocumentLevelFields(new Document.DocumentLevelFields());
		// "INV-08I5" holds the letter I, so it differs from the drawn "INV-0815" and does not
		// match INV-[0-9]+.
		document.getDocumentLevelFields().getDocumentLevelField().add(newDocField("InvoiceNumber", "INV-08I5", 1));
		document.getDocumentLevelFields().getDocumentLevelField().add(newDocField("Total", "123.45", 2));
		batch.setDocuments(new Batch.Documents());
		batch.getDocuments().getDocument().add(document);
		batchSchemaService.updateBatch(batch);
		return identifier;
	}

	private static FieldType newFieldType(final DocumentType documentType, final String identifier, final String name,
			final String pattern, final int order) {
		final FieldType fieldType = new FieldType();
		fieldType.setDocType(documentType);
		fieldType.setIdentifier(identifier);
		fieldType.setName(name);
		fieldType.setDescription(name);
		fieldType.setDataType(DataType.STRING);
		fieldType.setPattern(pattern);
		fieldType.setFieldOrderNumber(order);
		return fieldType;
	}

	private static DocField newDocField(final String name, final String value, final int order) {
		final DocField docField = new DocField();
		docField.setName(name);
		docField.setValue(value);
		docField.setType(DataType.STRING.name());
		docField.setFieldOrderNumber(order);
		docField.setPage("PG0");
		return docField;
	}
}

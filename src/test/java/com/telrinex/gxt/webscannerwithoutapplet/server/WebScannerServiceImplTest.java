package com.telrinex.gxt.webscannerwithoutapplet.server;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.FileUtils;
import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.EventType;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.id.BatchClassID;
import com.telrinex.dcma.monitor.service.FolderMonitorService;
import com.telrinex.dcma.monitor.service.impl.FolderMonitorServiceImpl;
import com.telrinex.dcma.monitor.service.impl.FolderWaitServiceImpl;
import com.telrinex.gxt.core.server.TestServletConfig;

/**
 * Finishing a web scan makes the batch instance of the scanned folder with the description typed and hands the folder to the
 * UNC folder of the batch class, where the folder monitor goes on with that batch instance (MariaDB of this machine,
 * scripts/db.sh).
 */
public class WebScannerServiceImplTest {

	@Rule
	public TemporaryFolder folders = new TemporaryFolder();

	private GenericWebApplicationContext context;

	private WebScannerServiceImpl service;

	private TransactionTemplate transaction;

	private SessionFactory sessionFactory;

	private String batchClassIdentifier;

	@Before
	public void setUp() throws Exception {
		// Both properties are set before the context is built and cleared in tearDown, so later
		// tests get their defaults.
		System.setProperty(BatchSchemaService.BASE_FOLDER, folders.newFolder("shared").getAbsolutePath());
		System.setProperty("dcma.workflow.pick_up_seconds", "0");
		final File uncFolder = folders.newFolder("unc");
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.registerBean(FolderWaitServiceImpl.class);
		context.registerBean(FolderMonitorServiceImpl.class);
		context.refresh();
		transaction = new TransactionTemplate(context.getBean(PlatformTransactionManager.class));
		sessionFactory = context.getBean("sessionFactory", SessionFactory.class);
		// Saved in its own committed transaction, so the row exists before monitoring starts.
		// nanoTime keeps identifiers apart across runs on the same database.
		batchClassIdentifier = transaction.execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setIdentifier("WS" + System.nanoTime());
			batchClass.setName("Web scanner test");
			batchClass.setUncFolder(uncFolder.getAbsolutePath());
			sessionFactory.getCurrentSession().save(batchClass);
			return batchClass.getIdentifier();
		});
		context.getBean(FolderMonitorService.class).monitorBatchClass(new BatchClassID(batchClassIdentifier), EventType.NEW);
		final Map<String, Object> attributes = new HashMap<String, Object>();
		// Must name the same folder, scan-1, as the one passed to finishBatch and written below.
		attributes.put("WEB_SCANNED_DIRECTORY", "scan-1");
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpSession.class},
				(proxy, method, args) -> "getAttribute".equals(method.getName()) ? attributes.get(args[0])
						: "setAttribute".equals(method.getName()) ? attributes.put((String) args[0], args[1]) : null);
		final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> "getSession".equals(method.getName()) ? session
						: "getCookies".equals(method.getName()) ? new Cookie[0] : null);
		service = new WebScannerServiceImpl() {

			private static final long serialVersionUID = 1L;

			{
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
				perThreadRequest.set(request);
			}
		};
		service.init(TestServletConfig.of(context, "webScannerService"));
		// The files are written after init, into the scanned images folder of the
		// BatchSchemaService in the context.
		final File scanFolder = new File(context.getBean(BatchSchemaService.class).getWebScannerScannedImagesFolderPath(), "scan-1");
		FileUtils.writeStringToFile(new File(scanFolder, "Image0000001.tif"), "tif", StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(new File(scanFolder, "Image0000001.jpg"), "jpg", StandardCharsets.UTF_8);
	}

	@After
	public void tearDown() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
		System.clearProperty("dcma.workflow.pick_up_seconds");
	}

	@Test
	public void finishedScanIsOneBatchInstanceWithTheDescriptionTyped() throws Exception {
		final String identifier = service.finishBatch(batchClassIdentifier, "Two invoices", "scan-1", null, "10", null, null)
				.getBatchInstanceId();

		List<BatchInstance> batchInstances = null;
		// Polls up to 30 times, one second apart, and sleeps before the first query. The wait is
		// at least 1 second and at most about 30. If no NEW instance appears in time, the asserts
		// below fail on what was last read.
		for (int second = 0; second < 30 && (null == batchInstances || batchInstances.stream().noneMatch(
				batchInstance -> BatchInstanceStatus.NEW == batchInstance.getStatus())); second++) {
			Thread.sleep(1000);
			batchInstances = transaction.execute(status -> sessionFactory.getCurrentSession().createQuery(
					"from BatchInstance where batchClass.identifier = :identifier", BatchInstance.class).setParameter("identifier",
					batchClassIdentifier).list());
		}
		// The batch class is new, so only one instance may exist: the one finishBatch returned,
		// not a second one made by the monitor.
		assertEquals(1, batchInstances.size());
		assertEquals(identifier, batchInstances.get(0).getIdentifier());
		assertEquals("Two invoices", batchInstances.get(0).getBatchDescription());
		assertEquals(BatchInstanceStatus.NEW, batchInstances.get(0).getStatus());
	}
}

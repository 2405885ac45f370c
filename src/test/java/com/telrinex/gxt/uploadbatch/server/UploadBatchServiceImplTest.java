package com.telrinex.gxt.uploadbatch.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

import com.telrinex.dcma.batch.dao.xml.BatchSchemaDao;
import com.telrinex.dcma.batch.dao.xml.HocrSchemaDao;
import com.telrinex.dcma.batch.service.BatchClassFolderResolver;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.core.shared.exception.UIException;

/** Finishing an upload hands the uploaded files, under the batch name the user gave, to the UNC folder of the batch class. */
public class UploadBatchServiceImplTest {

	@Rule
	public TemporaryFolder folders = new TemporaryFolder();

	private GenericWebApplicationContext context;

	private UploadBatchServiceImpl service;

	private File uncFolder;

	private File uploadFolder;

	@Before
	public void setUp() throws Exception {
		// Set before the context is built and cleared in tearDown, so every test gets its own
		// shared folder.
		System.setProperty(BatchSchemaService.BASE_FOLDER, folders.newFolder("shared").getAbsolutePath());
		uncFolder = folders.newFolder("unc");
		final BatchClass batchClass = new BatchClass();
		batchClass.setIdentifier("BC1");
		context = new GenericWebApplicationContext();
		// Without these processors the annotated injection points of the registered beans would
		// stay unset.
		AnnotationConfigUtils.registerAnnotationConfigProcessors(context);
		context.registerBean(BatchSchemaService.class);
		context.registerBean(BatchSchemaDao.class);
		context.registerBean(HocrSchemaDao.class);
		// Every batch class identifier resolves to the same UNC folder.
		context.registerBean(BatchClassFolderResolver.class, () -> identifier -> uncFolder.getAbsolutePath());
		// hashCode and equals must answer, because a null from hashCode (an int) would throw a
		// NullPointerException. Both lookups answer BC1 whatever the arguments.
		context.registerBean(BatchClassService.class, () -> (BatchClassService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {BatchClassService.class}, (proxy, method, args) -> "getBatchClassByIdentifier".equals(method.getName())
						? batchClass : "getAllBatchClassesByUserRoles".equals(method.getName()) ? Collections.singletonList(batchClass)
								: "hashCode".equals(method.getName()) ? 0 : "equals".equals(method.getName()) ? proxy == args[0] : null));
		context.refresh();
		final Map<String, Object> attributes = new HashMap<String, Object>();
		// The session names the upload folder, UB_test. removeAttribute really removes, so
		// finishBatch can clear it.
		attributes.put(UploadBatchFolder.FOLDER_ATTRIBUTE, "UB_test");
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpSession.class},
				(proxy, method, args) -> "getAttribute".equals(method.getName()) ? attributes.get(args[0])
						: "removeAttribute".equals(method.getName()) ? attributes.remove(args[0]) : null);
		final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> "getSession".equals(method.getName()) ? session : null);
		// The service finds the Spring context through this root context attribute.
		final ServletContext servletContext = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ServletContext.class}, (proxy, method, args) -> "getAttribute".equals(method.getName())
						&& WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE.equals(args[0]) ? context : null);
		service = new UploadBatchServiceImpl() {

			private static final long serialVersionUID = 1L;

			{
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
				perThreadRequest.set(request);
			}

			// A fixed role. The batch class proxy answers BC1 for any roles.
			@Override
			public Set<String> getUserRoles() {
				return Collections.singleton("User");
			}
		};
		service.init((ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ServletConfig.class},
				(proxy, method, args) -> "getServletContext".equals(method.getName()) ? servletContext : null));
		// Built after refresh, from the same BatchSchemaService the service uses, so both agree on
		// the upload root.
		uploadFolder = new File(UploadBatchFolder.getRoot(context.getBean(BatchSchemaService.class)), "UB_test");
		FileUtils.writeStringToFile(new File(uploadFolder, "page.tif"), "tif", StandardCharsets.UTF_8);
	}

	@After
	public void tearDown() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
	}

	@Test
	public void finishedBatchTakesTheGivenName() throws Exception {
		// The name is trimmed: " invoices-1 " becomes "invoices-1". The upload folder is removed
		// once its files have moved.
		assertEquals("invoices-1", service.finishBatch("BC1", " invoices-1 "));
		assertTrue(new File(uncFolder, "invoices-1/page.tif").isFile());
		assertFalse(uploadFolder.exists());
	}

	@Test
	public void failedHandOverKeepsTheUploadedFilesForARetry() throws Exception {
		// A file in place of the UNC folder makes the hand-over fail.
		FileUtils.deleteDirectory(uncFolder);
		FileUtils.writeStringToFile(uncFolder, "not a folder", StandardCharsets.UTF_8);
		final UIException exception = assertThrows(UIException.class, () -> service.finishBatch("BC1", "invoices-1"));
		assertEquals("unable_to_finish_batch", exception.getMessage());
		// After the failure the uploaded files and the session folder are kept, so the same call
		// can be repeated.
		assertEquals(Collections.singletonList("page.tif"), service.getUploadedFiles());

		FileUtils.forceDelete(uncFolder);
		FileUtils.forceMkdir(uncFolder);
		assertEquals("invoices-1", service.finishBatch("BC1", "invoices-1"));
		assertTrue(new File(uncFolder, "invoices-1/page.tif").isFile());
	}

	@Test
	public void refusesBatchNameWithPath() throws Exception {
		// A name holding a path is refused before anything moves: the file stays and the UNC
		// folder stays empty.
		final UIException exception = assertThrows(UIException.class, () -> service.finishBatch("BC1", "../escaped"));
		assertEquals("invalid_batch_name", exception.getMessage());
		assertTrue(new File(uploadFolder, "page.tif").isFile());
		assertEquals(0, uncFolder.list().length);
	}
}

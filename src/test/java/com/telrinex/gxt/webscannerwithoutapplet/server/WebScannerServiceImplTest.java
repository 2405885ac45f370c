package com.telrinex.gxt.webscannerwithoutapplet.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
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
import com.telrinex.dcma.da.service.BatchInstanceService;

/**
 * Finishing a web scan hands the scanned folder to the UNC folder of the batch class, where the folder monitor makes its one
 * batch instance; finishing makes none itself.
 */
public class WebScannerServiceImplTest {

	@Rule
	public TemporaryFolder folders = new TemporaryFolder();

	private final List<String> batchInstanceCalls = new ArrayList<String>();

	private GenericWebApplicationContext context;

	private WebScannerServiceImpl service;

	private File uncFolder;

	@Before
	public void setUp() throws Exception {
		System.setProperty(BatchSchemaService.BASE_FOLDER, folders.newFolder("shared").getAbsolutePath());
		uncFolder = folders.newFolder("unc");
		final BatchClass batchClass = new BatchClass();
		batchClass.setIdentifier("BC1");
		batchClass.setUncFolder(uncFolder.getAbsolutePath());
		context = new GenericWebApplicationContext();
		AnnotationConfigUtils.registerAnnotationConfigProcessors(context);
		context.registerBean(BatchSchemaService.class);
		context.registerBean(BatchSchemaDao.class);
		context.registerBean(HocrSchemaDao.class);
		context.registerBean(BatchClassFolderResolver.class, () -> identifier -> uncFolder.getAbsolutePath());
		context.registerBean(BatchClassService.class, () -> (BatchClassService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {BatchClassService.class}, (proxy, method, args) -> "getBatchClassByIdentifier".equals(method.getName())
						? batchClass : "hashCode".equals(method.getName()) ? 0 : "equals".equals(method.getName()) ? proxy == args[0] : null));
		context.registerBean(BatchInstanceService.class, () -> (BatchInstanceService) Proxy.newProxyInstance(getClass()
				.getClassLoader(), new Class<?>[] {BatchInstanceService.class}, (proxy, method, args) -> {
			if (BatchInstanceService.class == method.getDeclaringClass()) {
				batchInstanceCalls.add(method.getName());
			}
			return "hashCode".equals(method.getName()) ? 0 : "equals".equals(method.getName()) ? proxy == args[0] : null;
		}));
		context.refresh();
		final Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("WEB_SCANNED_DIRECTORY", "scan-1");
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpSession.class},
				(proxy, method, args) -> "getAttribute".equals(method.getName()) ? attributes.get(args[0])
						: "setAttribute".equals(method.getName()) ? attributes.put((String) args[0], args[1]) : null);
		final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> "getSession".equals(method.getName()) ? session
						: "getCookies".equals(method.getName()) ? new Cookie[0] : null);
		final ServletContext servletContext = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ServletContext.class}, (proxy, method, args) -> "getAttribute".equals(method.getName())
						&& WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE.equals(args[0]) ? context : null);
		service = new WebScannerServiceImpl() {

			private static final long serialVersionUID = 1L;

			{
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
				perThreadRequest.set(request);
			}
		};
		service.init((ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ServletConfig.class},
				(proxy, method, args) -> "getServletContext".equals(method.getName()) ? servletContext : null));
		final File scanFolder = new File(context.getBean(BatchSchemaService.class).getWebScannerScannedImagesFolderPath(), "scan-1");
		FileUtils.writeStringToFile(new File(scanFolder, "Image0000001.tif"), "tif", StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(new File(scanFolder, "Image0000001.jpg"), "jpg", StandardCharsets.UTF_8);
	}

	@After
	public void tearDown() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
	}

	@Test
	public void finishedScanOnlyHandsItsFolderToTheBatchClass() throws Exception {
		assertEquals("scan-1", service.finishBatch("BC1", "", "scan-1", null, "10", null, null).getScannedImagesDirectoryName());
		assertTrue(new File(uncFolder, "scan-1/Image0000001.tif").isFile());
		assertEquals(new ArrayList<String>(), batchInstanceCalls);
	}
}

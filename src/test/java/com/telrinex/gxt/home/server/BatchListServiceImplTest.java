package com.telrinex.gxt.home.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

import com.sencha.gxt.data.shared.loader.FilterConfig;
import com.sencha.gxt.data.shared.loader.FilterConfigBean;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfigBean;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.telrinex.dcma.batch.dao.xml.BatchSchemaDao;
import com.telrinex.dcma.batch.dao.xml.HocrSchemaDao;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.gxt.core.shared.dto.BatchInstanceDTO;
import com.telrinex.gxt.core.shared.dto.DataFilter;

/** The review list filters by the column text filters of the grid and counts the documents and pages of the batch XML. */
public class BatchListServiceImplTest {

	@Rule
	public TemporaryFolder sharedFolder = new TemporaryFolder();

	private GenericWebApplicationContext context;

	private BatchListServiceImpl service;

	@Before
	public void setUp() throws Exception {
		// Set before the context is refreshed and cleared after it is closed, so the batch XML
		// written in setUp lands in this test's folder.
		System.setProperty(BatchSchemaService.BASE_FOLDER, sharedFolder.getRoot().getAbsolutePath());
		final List<BatchInstance> batchInstances = Arrays.asList(batchInstance("BLT1", "invoice-a"), batchInstance("BLT2", "letter-b"));
		context = new GenericWebApplicationContext();
		// Without these processors the context would not act on the annotations of the registered
		// beans, such as their injected fields.
		AnnotationConfigUtils.registerAnnotationConfigProcessors(context);
		context.registerBean(BatchSchemaService.class);
		context.registerBean(BatchSchemaDao.class);
		context.registerBean(HocrSchemaDao.class);
		// Every getBatchInstances call returns both instances, whatever its arguments. hashCode
		// and equals get real answers because the container may call them on the bean, and a null
		// returned for the int of hashCode would throw.
		context.registerBean(BatchInstanceService.class, () -> (BatchInstanceService) Proxy.newProxyInstance(getClass()
				.getClassLoader(), new Class<?>[] {BatchInstanceService.class}, (proxy, method, args) -> "getBatchInstances"
				.equals(method.getName()) ? batchInstances : "hashCode".equals(method.getName()) ? 0 : "equals".equals(method.getName())
				? proxy == args[0] : null));
		context.refresh();
		final ServletContext servletContext = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ServletContext.class}, (proxy, method, args) -> "getAttribute".equals(method.getName())
						&& WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE.equals(args[0]) ? context : null);
		// The user is fixed as the super admin "admin", so no role narrows the rows.
		service = new BatchListServiceImpl() {

			private static final long serialVersionUID = 1L;

			@Override
			public String getUserName() {
				return "admin";
			}

			@Override
			public Set<String> getUserRoles() {
				return Collections.singleton("SuperAdmin");
			}

			@Override
			public boolean isSuperAdmin() {
				return true;
			}
		};
		service.init((ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ServletConfig.class},
				(proxy, method, args) -> "getServletContext".equals(method.getName()) ? servletContext : null));
		// Only BLT1 gets batch XML: two documents of 2 and 1 pages give 2 documents and 3 pages,
		// and BLT2 has no counts at all.
		final Batch batch = new Batch();
		batch.setBatchInstanceIdentifier("BLT1");
		batch.setDocuments(new Batch.Documents());
		batch.getDocuments().getDocument().add(document(2));
		batch.getDocuments().getDocument().add(document(1));
		context.getBean(BatchSchemaService.class).updateBatch(batch);
	}

	@After
	public void tearDown() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
	}

	@Test
	public void columnFilterSelectsRowsAndCountsComeFromBatchXml() {
		final FilterConfigBean filter = new FilterConfigBean();
		filter.setField("batchName");
		filter.setType("string");
		// "INVOICE" selects the batch named "invoice-a", so the match ignores case and the value
		// need only be part of the name.
		filter.setValue("INVOICE");
		final FilterPagingLoadConfigBean loadConfig = loadConfig(0);
		loadConfig.setFilters(Collections.<FilterConfig> singletonList(filter));

		final PagingLoadResult<BatchInstanceDTO> result = service.getBatchInstanceDTOs(Arrays.asList(new DataFilter("status", "9")),
				loadConfig);
		assertEquals(1, result.getTotalLength());
		assertEquals("BLT1", result.getData().get(0).getBatchIdentifier());
		assertEquals("2", result.getData().get(0).getNoOfDocuments());
		assertEquals("3", result.getData().get(0).getNoOfPages());
	}

	@Test
	public void batchWithoutBatchXmlHasNoCounts() {
		final PagingLoadResult<BatchInstanceDTO> result = service.getBatchInstanceDTOs(Arrays.asList(new DataFilter("status", "9")),
				loadConfig(1));
		assertEquals(2, result.getTotalLength());
		assertEquals("BLT2", result.getData().get(0).getBatchIdentifier());
		assertNull(result.getData().get(0).getNoOfPages());
	}

	private static FilterPagingLoadConfigBean loadConfig(final int offset) {
		final FilterPagingLoadConfigBean loadConfig = new FilterPagingLoadConfigBean();
		loadConfig.setOffset(offset);
		// A page size of 15 holds all rows here, so only the offset decides which row comes first.
		loadConfig.setLimit(15);
		return loadConfig;
	}

	private static BatchInstance batchInstance(final String identifier, final String batchName) {
		final BatchInstance batchInstance = new BatchInstance();
		batchInstance.setIdentifier(identifier);
		batchInstance.setBatchName(batchName);
		batchInstance.setStatus(BatchInstanceStatus.READY_FOR_REVIEW);
		return batchInstance;
	}

	private static Document document(final int pages) {
		final Document document = new Document();
		document.setPages(new Document.Pages());
		for (int index = 0; index < pages; index++) {
			document.getPages().getPage().add(new Page());
		}
		return document;
	}
}

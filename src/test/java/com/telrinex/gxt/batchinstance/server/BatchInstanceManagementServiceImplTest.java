package com.telrinex.gxt.batchinstance.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.gxt.core.shared.exception.UIException;

/** Deleting batch instances on the management screen marks them deleted through the batch instance service. */
public class BatchInstanceManagementServiceImplTest {

	private GenericWebApplicationContext context;

	private BatchInstanceManagementServiceImpl service;

	/**
	 * JUnit makes a new instance for each test, so a status one test changes never reaches the
	 * other.
	 */
	private final BatchInstance errorBatch = batchInstance("BMT1", BatchInstanceStatus.ERROR);

	private final BatchInstance runningBatch = batchInstance("BMT2", BatchInstanceStatus.RUNNING);

	@Before
	public void setUp() throws Exception {
		final List<BatchInstance> batchInstances = Arrays.asList(errorBatch, runningBatch);
		context = new GenericWebApplicationContext();
		context.registerBean(BatchInstanceService.class, () -> (BatchInstanceService) Proxy.newProxyInstance(getClass()
				.getClassLoader(), new Class<?>[] {BatchInstanceService.class}, (proxy, method, args) -> {
					// Applies the new status to the instance passed in, so the test can see what
					// the service asked for.
					if ("updateBatchInstanceStatus".equals(method.getName())) {
						((BatchInstance) args[0]).setStatus((BatchInstanceStatus) args[1]);
					}
					// Both instances are answered whatever the arguments; hashCode and equals are
					// answered so the context can hold the proxy; every other call gives null.
					return "getBatchInstances".equals(method.getName()) ? batchInstances : "hashCode".equals(method.getName()) ? 0
							: "equals".equals(method.getName()) ? proxy == args[0] : null;
				}));
		context.refresh();
		// Holds the context only under the root application context key, the one the servlet reads
		// at init.
		final ServletContext servletContext = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ServletContext.class}, (proxy, method, args) -> "getAttribute".equals(method.getName())
						&& WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE.equals(args[0]) ? context : null);
		// A signed-in super administrator, so the role checks let the deletion through.
		service = new BatchInstanceManagementServiceImpl() {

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
	}

	@After
	public void tearDown() {
		context.close();
	}

	@Test
	public void deletedBatchInstanceIsMarkedDeleted() throws Exception {
		// The identifiers actually deleted come back.
		assertEquals(Arrays.asList("BMT1"), service.deleteBatchInstances(Arrays.asList("BMT1")));
		assertEquals(BatchInstanceStatus.DELETED, errorBatch.getStatus());
	}

	@Test
	public void runningBatchInstanceIsNotDeleted() {
		final UIException exception = assertThrows(UIException.class, () -> service.deleteBatchInstances(Arrays.asList("BMT2")));
		// The message is a key, and the running instance keeps its status.
		assertEquals("batch_instance_running", exception.getMessage());
		assertEquals(BatchInstanceStatus.RUNNING, runningBatch.getStatus());
	}

	private static BatchInstance batchInstance(final String identifier, final BatchInstanceStatus status) {
		final BatchInstance batchInstance = new BatchInstance();
		batchInstance.setIdentifier(identifier);
		batchInstance.setStatus(status);
		return batchInstance;
	}
}

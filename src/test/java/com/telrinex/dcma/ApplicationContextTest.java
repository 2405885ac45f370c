package com.telrinex.dcma;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.da.service.BatchClassService;

/**
 * The program's own Spring root context (WEB-INF/applicationContext.xml) starts against the MariaDB of this machine
 * (scripts/db.sh) and its services reach the database.
 */
public class ApplicationContextTest {

	private static FileSystemXmlApplicationContext context;

	@BeforeClass
	public static void start() {
		// The file: path is relative to the working directory, so the test must run from the
		// project root.
		context = new FileSystemXmlApplicationContext("file:src/main/webapp/WEB-INF/applicationContext.xml");
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void servicesReachTheDatabase() {
		assertNotNull(context.getBean(BatchSchemaService.class));
		// This checks the service's filter, not only the bean. An empty list also passes.
		assertTrue(context.getBean(BatchClassService.class).getAllBatchClassesExcludeDeleted().stream()
				.noneMatch(batchClass -> batchClass.isDeleted()));
	}
}

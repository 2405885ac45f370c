package com.telrinex.dcma.script;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.telrinex.dcma.batch.dao.xml.BatchSchemaDao;
import com.telrinex.dcma.batch.dao.xml.HocrSchemaDao;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.script.service.ScriptService;
import com.telrinex.dcma.script.service.ScriptServiceImpl;

/** The scripting plug-in compiles a batch class script and runs it on the batch XML; what the script changes is the result. */
public class ScriptServiceImplTest {

	@Rule
	public TemporaryFolder baseFolder = new TemporaryFolder();

	private AnnotationConfigApplicationContext context;

	private ScriptService scriptService;

	@Before
	public void setUp() {
		System.setProperty(BatchSchemaService.BASE_FOLDER, baseFolder.getRoot().getAbsolutePath());
		// Only these five classes make up the context, so the script service runs without database
		// or workflow beans.
		context = new AnnotationConfigApplicationContext(BatchSchemaService.class, BatchSchemaDao.class, HocrSchemaDao.class,
				ScriptExecutor.class, ScriptServiceImpl.class);
		scriptService = context.getBean(ScriptService.class);
	}

	@After
	public void tearDown() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
	}

	@Test
	public void runsBatchClassScriptOnBatch() throws Exception {
		// The script is written under "BC1", the batch class identifier of batch(). Its method
		// parameter receives "ScriptExtraction", so BatchName becomes "ScriptExtraction done".
		writeScript("RenameBatch", "batchXml.getRootElement().getChild(\"BatchName\").setText(method + \" done\");");
		final Batch result = scriptService.executeScript(batch(), "ScriptExtraction", "RenameBatch", null, "1", false);
		assertEquals("ScriptExtraction done", result.getBatchName());
	}

	@Test(expected = DCMAException.class)
	public void failingScriptFailsThePlugin() throws Exception {
		// The IllegalStateException thrown inside the script must reach the caller as a
		// DCMAException.
		writeScript("Failing", "throw new IllegalStateException(\"no\");");
		scriptService.executeScript(batch(), "ScriptExtraction", "Failing", null, null, false);
	}

	private void writeScript(final String name, final String body) throws Exception {
		// The class name equals the file name, and execute takes the batch XML, the method and the
		// document, as the service calls it.
		FileUtils.writeStringToFile(new File(baseFolder.getRoot(), "BC1/scripts/" + name + ".java"), "public class " + name
				+ " { public void execute(org.jdom.Document batchXml, String method, String document) { " + body + " } }",
				StandardCharsets.UTF_8);
	}

	/**
	 * Every call returns a new Batch with BatchName "before", so no test sees another test's
	 * change.
	 */
	private static Batch batch() {
		final Batch batch = new Batch();
		batch.setBatchInstanceIdentifier("BI1");
		batch.setBatchClassIdentifier("BC1");
		batch.setBatchName("before");
		return batch;
	}
}

package com.telrinex.dcma.script;

import com.telrinex.dcma.batch.dao.xml.BatchSchemaDao;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Runs the scripts of a batch class on a batch. A script is a Java source file <code>NAME.java</code> in the folder
 * "scripts" of the batch class folder (or a given source text) declaring a public class NAME with a public method
 * <code>execute(org.jdom.Document batchXml, String methodName, String documentIdentifier)</code>. The script gets the batch
 * XML as a JDOM document; what it changes there is read back into the batch.
 */
@Component
public class ScriptExecutor {

	/** Folder of the scripts in the batch class folder. */
	public static final String SCRIPT_FOLDER = "scripts";

	/** Value of the switches that turns them on. */
	public static final String ON = "ON";

	private static final String SCRIPT_METHOD = "execute";

	private static final String JAVA_EXTENSION = ".java";

	private static final Pattern PACKAGE_PATTERN = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)\\s*;");

	private static final Pattern CLASS_PATTERN = Pattern.compile("public\\s+(?:final\\s+)?class\\s+(\\w+)");

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ScriptExecutor.class);

	/**
	 * Compiled script classes by source file, with the time the source was changed (kept while the optimizer is on).
	 */
	private final Map<String, CompiledScript> compiledScripts = new ConcurrentHashMap<String, CompiledScript>();

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	private BatchSchemaDao batchSchemaDao;

	/** "ON" keeps compiled scripts for the next run. */
	private String scriptOptimizerSwitch = ON;

	/** "ON" writes the batch XML once a script changed the batch. */
	private String updateBatchInstFromBatch = ON;

	public String getScriptOptimizerSwitch() {
		return scriptOptimizerSwitch;
	}

	/**
	 * Compared case-insensitively with ON; any other value, null included, turns caching off.
	 */
	public void setScriptOptimizerSwitch(final String scriptOptimizerSwitch) {
		this.scriptOptimizerSwitch = scriptOptimizerSwitch;
	}

	public String getUpdateBatchInstFromBatch() {
		return updateBatchInstFromBatch;
	}

	/**
	 * Compared case-insensitively with ON; any other value, null included, turns the write-back
	 * off.
	 */
	public void setUpdateBatchInstFromBatch(final String updateBatchInstFromBatch) {
		this.updateBatchInstFromBatch = updateBatchInstFromBatch;
	}

	/**
	 * Runs the batch class script of the given name on the batch.
	 * 
	 * @param batch {@link Batch}
	 * @param scriptName {@link String} name of the script (with or without ".java")
	 * @param documentIdentifier {@link String} handed to the script, may be null
	 * @param methodName {@link String} handed to the script, may be null
	 * @param updateBatchDataAtEnd boolean true to write the batch XML after the script (when the update switch is on)
	 * @return {@link Batch} the batch as the script left it
	 * @throws DCMAApplicationException when the script is missing, does not compile or fails
	 */
	public Batch extractBatchFields(final Batch batch, final String scriptName, final String documentIdentifier,
			final String methodName, final boolean updateBatchDataAtEnd) throws DCMAApplicationException {
		// Timeout 0 means the script may run without limit.
		return executeScript(batch, getScriptFile(batch.getBatchClassIdentifier(), scriptName), null, documentIdentifier,
				methodName, 0, updateBatchDataAtEnd);
	}

	/**
	 * Runs a script on the batch.
	 * 
	 * @param batch {@link Batch}
	 * @param scriptFile {@link File} the script source, null when the text is given
	 * @param scriptText {@link String} the script source text (used when no file is given)
	 * @param documentIdentifier {@link String} handed to the script
	 * @param methodName {@link String} handed to the script
	 * @param timeoutInMinutes int longest run, 0 or less for no limit
	 * @param updateBatchDataAtEnd boolean true to write the batch XML after the script (when the update switch is on)
	 * @return {@link Batch} the batch as the script left it
	 * @throws DCMAApplicationException when the script does not compile, fails or runs too long
	 */
	public Batch executeScript(final Batch batch, final File scriptFile, final String scriptText, final String documentIdentifier,
			final String methodName, final int timeoutInMinutes, final boolean updateBatchDataAtEnd) throws DCMAApplicationException {
		// Compiled before the temporary folder exists, so a failing compile leaves no folder
		// behind.
		final Class<?> scriptClass = null == scriptFile ? compile(scriptText) : getScriptClass(scriptFile);
		File workFolder = null;
		try {
			workFolder = Files.createTempDirectory("dcma-script").toFile();
			final File batchXml = new File(workFolder, "batch.xml");
			// The batch is written out and parsed again so the script works on a JDOM tree; its
			// changes exist only in that tree until written back below.
			batchSchemaDao.write(batch, batchXml.getAbsolutePath());
			final Document document = new SAXBuilder().build(batchXml);
			run(scriptClass, document, methodName, documentIdentifier, timeoutInMinutes);
			try (OutputStream outputStream = new FileOutputStream(batchXml)) {
				new XMLOutputter().output(document, outputStream);
			}
			// Read back so the returned batch carries the script's changes, whether or not they
			// are saved.
			final Batch scriptedBatch = batchSchemaDao.read(batchXml.getAbsolutePath(), null, false);
			// Saved only when the caller asks for it and the update switch is on.
			if (updateBatchDataAtEnd && ON.equalsIgnoreCase(updateBatchInstFromBatch)) {
				batchSchemaService.updateBatch(scriptedBatch);
			}
			return scriptedBatch;
		} catch (final IOException | JDOMException exception) {
			throw new DCMAApplicationException("Could not hand the batch XML to the script: " + exception.getMessage(), exception);
		} finally {
			// Null when the temporary folder could not be created; otherwise the folder is removed
			// on success and on failure alike.
			if (null != workFolder) {
				FileUtils.deleteDirectoryAndContentsRecursive(workFolder, true);
			}
		}
	}

	/**
	 * @param batchClassIdentifier {@link String}
	 * @param scriptName {@link String} with or without ".java"
	 * @return {@link File} the script source of the batch class
	 */
	public File getScriptFile(final String batchClassIdentifier, final String scriptName) {
		// "Foo" and "Foo.java" give the same file; the suffix check is case-sensitive, so
		// "Foo.JAVA" becomes "Foo.JAVA.java".
		final String fileName = scriptName.endsWith(JAVA_EXTENSION) ? scriptName : scriptName + JAVA_EXTENSION;
		return new File(batchSchemaService.getAbsolutePath(batchClassIdentifier, SCRIPT_FOLDER, false), fileName);
	}

	private void run(final Class<?> scriptClass, final Document document, final String methodName, final String documentIdentifier,
			final int timeoutInMinutes) throws DCMAApplicationException {
		final Method method;
		final Object script;
		try {
			// The script method takes the method name before the document identifier, the reverse
			// of extractBatchFields' parameters.
			method = scriptClass.getMethod(SCRIPT_METHOD, Document.class, String.class, String.class);
			// A new instance for every run, so fields of the script carry nothing from one run to
			// the next; a public no-argument constructor is required.
			script = scriptClass.getDeclaredConstructor().newInstance();
		} catch (final ReflectiveOperationException exception) {
			throw new DCMAApplicationException("Script " + scriptClass.getName() + " has no public " + SCRIPT_METHOD
					+ "(org.jdom.Document, String, String) or no public constructor", exception);
		}
		// A separate thread so a timeout can be applied; one executor per run, shut down in the
		// finally block.
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			final Future<Object> future = executor.submit(() -> method.invoke(script, document, methodName, documentIdentifier));
			if (timeoutInMinutes > 0) {
				future.get(timeoutInMinutes, TimeUnit.MINUTES);
			} else {
				future.get();
			}
		} catch (final TimeoutException timeoutException) {
			throw new DCMAApplicationException("Script " + scriptClass.getName() + " did not end in " + timeoutInMinutes + " minutes",
					timeoutException);
		} catch (final InterruptedException interruptedException) {
			// Restores the interrupt flag that future.get() cleared.
			Thread.currentThread().interrupt();
			throw new DCMAApplicationException("Script run interrupted", interruptedException);
		} catch (final ExecutionException executionException) {
			Throwable cause = executionException.getCause();
			// Unwrapped so the message shows the script's own exception, not the reflection
			// wrapper.
			if (cause instanceof InvocationTargetException) {
				cause = cause.getCause();
			}
			throw new DCMAApplicationException("Script " + scriptClass.getName() + " failed: " + cause, cause);
		} finally {
			// Interrupts the script thread if it is still running, as after a timeout.
			executor.shutdownNow();
		}
	}

	private Class<?> getScriptClass(final File scriptFile) throws DCMAApplicationException {
		if (!scriptFile.isFile()) {
			throw new DCMAApplicationException("Script not found: " + scriptFile.getAbsolutePath());
		}
		// Keyed by absolute path, so same-named scripts of different batch classes are cached
		// apart.
		final String key = scriptFile.getAbsolutePath();
		final CompiledScript cached = compiledScripts.get(key);
		Class<?> scriptClass;
		// Reused only while the switch is on and the modification time is unchanged; any change of
		// that time, to an older one as well, recompiles.
		if (ON.equalsIgnoreCase(scriptOptimizerSwitch) && null != cached && cached.lastModified == scriptFile.lastModified()) {
			scriptClass = cached.scriptClass;
		} else {
			try {
				scriptClass = compile(new String(Files.readAllBytes(scriptFile.toPath()), StandardCharsets.UTF_8));
			} catch (final IOException ioException) {
				throw new DCMAApplicationException("Could not read script " + key, ioException);
			}
			if (ON.equalsIgnoreCase(scriptOptimizerSwitch)) {
				compiledScripts.put(key, new CompiledScript(scriptClass, scriptFile.lastModified()));
			} else {
				// Turning the switch off drops the cached class on the next run of that script.
				compiledScripts.remove(key);
			}
		}
		return scriptClass;
	}

	/**
	 * Compiles a script source text with the JDK's compiler (class path: JDOM and the classes of the application).
	 */
	private Class<?> compile(final String scriptText) throws DCMAApplicationException {
		// Checked before looking for a compiler, so an empty script fails the same way on a JRE as
		// on a JDK.
		if (null == scriptText || scriptText.trim().isEmpty()) {
			throw new DCMAApplicationException("Empty script.");
		}
		final String className = getClassName(scriptText);
		// Null when the runtime has no javac.
		final JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		if (null == compiler) {
			throw new DCMAApplicationException("No Java compiler in this runtime; scripts need a JDK.");
		}
		try {
			final File folder = Files.createTempDirectory("dcma-script-classes").toFile();
			// The source path follows the package so javac's -d output lands where the class
			// loader looks; e.g. a.b.C is written as a/b/C.java.
			final File source = new File(folder, className.replace('.', File.separatorChar) + JAVA_EXTENSION);
			source.getParentFile().mkdirs();
			Files.write(source.toPath(), scriptText.getBytes(StandardCharsets.UTF_8));
			// -proc:none skips annotation processing and -nowarn leaves only errors in the
			// captured output.
			final List<String> arguments = new ArrayList<String>(Arrays.asList("-nowarn", "-encoding", "UTF-8", "-proc:none", "-d",
					folder.getAbsolutePath(), "-cp", getCompileClassPath()));
			arguments.add(source.getAbsolutePath());
			final ByteArrayOutputStream errors = new ByteArrayOutputStream();
			// Null streams fall back to the standard ones; diagnostics go to errors for the
			// exception text, and 0 means success.
			final int result = compiler.run(null, null, errors, arguments.toArray(new String[arguments.size()]));
			if (result != 0) {
				throw new DCMAApplicationException("Script " + className + " does not compile: "
						+ new String(errors.toByteArray(), StandardCharsets.UTF_8));
			}
			// A new loader per compile, so a recompiled class of the same name is loaded afresh;
			// its parent gives scripts the application's classes.
			final URLClassLoader classLoader = new URLClassLoader(new URL[] {folder.toURI().toURL()}, ScriptExecutor.class
					.getClassLoader());
			LOGGER.info("Compiled script ", className);
			return classLoader.loadClass(className);
		} catch (final IOException | ClassNotFoundException exception) {
			throw new DCMAApplicationException("Could not compile script " + className + ": " + exception.getMessage(), exception);
		}
	}

	private static String getClassName(final String scriptText) throws DCMAApplicationException {
		final Matcher packageMatcher = PACKAGE_PATTERN.matcher(scriptText);
		final Matcher classMatcher = CLASS_PATTERN.matcher(scriptText);
		if (!classMatcher.find()) {
			throw new DCMAApplicationException("The script declares no public class.");
		}
		// The first package and first public class found are used; "package a.b;" with "public
		// class C" gives "a.b.C".
		return packageMatcher.find() ? packageMatcher.group(1) + "." + classMatcher.group(1) : classMatcher.group(1);
	}

	/**
	 * The jars of JDOM and of this class are named explicitly, since java.class.path alone may not
	 * hold classes loaded by another class loader.
	 */
	private static String getCompileClassPath() {
		final List<String> entries = new ArrayList<String>();
		addLocation(entries, Document.class);
		addLocation(entries, ScriptExecutor.class);
		entries.add(System.getProperty("java.class.path"));
		return String.join(File.pathSeparator, entries);
	}

	private static void addLocation(final List<String> entries, final Class<?> type) {
		try {
			// A class with no code source, or one whose location is not a file URI, is left off
			// the path and only logged.
			entries.add(new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsolutePath());
		} catch (final Exception exception) {
			LOGGER.debug("No class path location for ", type.getName());
		}
	}

	/**
	 * A compiled script class and the time its source was changed.
	 */
	private static final class CompiledScript {

		private final Class<?> scriptClass;

		private final long lastModified;

		private CompiledScript(final Class<?> scriptClass, final long lastModified) {
			this.scriptClass = scriptClass;
			this.lastModified = lastModified;
		}
	}
}

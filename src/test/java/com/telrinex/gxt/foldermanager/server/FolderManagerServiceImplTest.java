package com.telrinex.gxt.foldermanager.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

import com.telrinex.dcma.batch.dao.xml.BatchSchemaDao;
import com.telrinex.dcma.batch.dao.xml.HocrSchemaDao;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.gxt.core.shared.dto.FileEditorWrapper;
import com.telrinex.gxt.core.shared.dto.FileType;
import com.telrinex.gxt.core.shared.dto.FolderManagerDTO;
import com.telrinex.gxt.core.shared.exception.UIException;

/** The folder manager RPC service browses the batch data (shared) folder and edits its text files there only. */
public class FolderManagerServiceImplTest {

	@Rule
	public TemporaryFolder sharedFolder = new TemporaryFolder();

	private GenericWebApplicationContext context;

	private FolderManagerServiceImpl service;

	@Before
	public void setUp() throws Exception {
		// The base folder is set before the context is refreshed and cleared after it is closed,
		// so the beans built here see only this test's temporary folder as the shared folder.
		System.setProperty(BatchSchemaService.BASE_FOLDER, sharedFolder.getRoot().getAbsolutePath());
		context = new GenericWebApplicationContext();
		context.registerBean(BatchSchemaService.class);
		context.registerBean(BatchSchemaDao.class);
		context.registerBean(HocrSchemaDao.class);
		context.refresh();
		// Answers only getAttribute for the root web application context key, so the service finds
		// this Spring context there; every other call returns null, which throws a
		// NullPointerException if it is called for a primitive return type.
		final ServletContext servletContext = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ServletContext.class}, (proxy, method, args) -> "getAttribute".equals(method.getName())
						&& WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE.equals(args[0]) ? context : null);
		service = new FolderManagerServiceImpl();
		// The config answers only getServletContext, so init reaches the context through the
		// servlet context above.
		service.init((ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ServletConfig.class},
				(proxy, method, args) -> "getServletContext".equals(method.getName()) ? servletContext : null));
	}

	@After
	public void tearDown() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
	}

	@Test
	public void listsFolderThenEditsTextFile() throws Exception {
		FileUtils.writeStringToFile(new File(sharedFolder.newFolder("BC1"), "notes.txt"), "old", StandardCharsets.UTF_8);

		// A path relative to the shared folder, given without a leading slash; the "/BC1" below
		// names the same folder.
		final List<FolderManagerDTO> contents = service.getFolderContents("BC1");
		assertEquals(1, contents.size());
		assertEquals("notes.txt", contents.get(0).getFileName());
		assertEquals(FileType.TXT, contents.get(0).getKind());

		final FileEditorWrapper wrapper = service.openFile("BC1/notes.txt", FileType.TXT);
		assertEquals("old", wrapper.getFileData());
		// The saved text "new\nlines" is read back as "new\nlines\n", one line separator after
		// each line; the replace evens out CRLF line ends.
		assertTrue(service.saveEditorFile("BC1/notes.txt", FileType.TXT, "new\nlines"));
		// Releases the lock that openFile took, by the identifier it handed out.
		assertTrue(service.closeFile(wrapper.getLockIdentifier()));
		assertEquals("new\nlines\n", FileUtils.readFileToString(new File(sharedFolder.getRoot(), "BC1/notes.txt"),
				StandardCharsets.UTF_8).replace("\r\n", "\n"));
	}

	@Test
	public void createsRenamesAndDeletesInFolder() throws Exception {
		FileUtils.writeStringToFile(new File(sharedFolder.newFolder("BC1"), "a.txt"), "a", StandardCharsets.UTF_8);

		assertTrue(service.createNewFolder("BC1", "new"));
		assertTrue(service.renameFile("BC1/a.txt", "b.txt"));
		final List<FolderManagerDTO> contents = service.getFolderContents("/BC1");
		// Folders are listed before files: "new" comes first although "b.txt" sorts before it by
		// name.
		assertEquals("new", contents.get(0).getFileName());
		assertEquals(FileType.DIR, contents.get(0).getKind());
		assertEquals("b.txt", contents.get(1).getFileName());

		assertTrue(service.deleteFiles("BC1", Arrays.asList("new", "b.txt")));
		assertTrue(service.getFolderContents("BC1").isEmpty());
	}

	@Test
	public void refusesTakenOrPathNames() throws Exception {
		final File folder = sharedFolder.newFolder("BC1");
		FileUtils.writeStringToFile(new File(folder, "a.txt"), "a", StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(new File(folder, "b.txt"), "b", StandardCharsets.UTF_8);

		// A rename onto a name already in the folder is refused, and so is a name that holds a
		// path.
		assertThrows(UIException.class, () -> service.renameFile("BC1/a.txt", "b.txt"));
		assertThrows(UIException.class, () -> service.createNewFolder("BC1", "../escaped"));
		assertThrows(UIException.class, () -> service.deleteFiles("BC1", Arrays.asList("..")));
		// None of the refused calls changed the folder: both files are still there.
		assertEquals(2, service.getFolderContents("BC1").size());
	}

	@Test(expected = UIException.class)
	public void refusesPathOutsideSharedFolder() throws Exception {
		// "../" leaves the shared folder, so it is refused before anything is listed.
		service.getFolderContents("../");
	}
}

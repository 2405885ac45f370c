package com.telrinex.gxt.systemconfig.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telrinex.dcma.batch.encryption.service.impl.KeyFileLocatorServiceImpl;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.admin.server.BatchClassManagementServiceImpl;
import com.telrinex.gxt.admin.server.ImportTableInfoUploadServlet;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.server.TestServletInputStream;
import com.telrinex.gxt.core.shared.dto.JWTSecurityTokenDTO;
import com.telrinex.gxt.core.shared.dto.OauthClientDTO;
import com.telrinex.gxt.rv.server.ExternalAppAuthenticationServlet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * System Config's application key (the key folder under the batch data folder), the cloud token that becomes a security
 * token and the ticket check of external applications, the OAuth client credentials download, and the upload of a table
 * info export (with the check for a table of the same name in the document type), on the MariaDB of this machine.
 */
public class SystemConfigKeysAndTokensTest {

	private static GenericWebApplicationContext context;

	private static ServletConfig servletConfig;

	private static SystemConfigServiceImpl service;

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		// Registered before refresh so the context creates it with the beans of the XML file.
		context.registerBean(KeyFileLocatorServiceImpl.class);
		context.refresh();
		servletConfig = TestServletConfig.of(context, "systemConfigService");
		// One request for the whole class: the signed in super admin "admin" with no parameters
		// and no body.
		final HttpServletRequest request = request(Collections.emptyMap(), null, null);
		// perThreadRequest is what the service reads as the current request. A ThreadLocal set
		// here is seen only on the thread that runs start, so the tests see it only if they run on
		// that same thread.
		service = new SystemConfigServiceImpl() {

			private static final long serialVersionUID = 1L;

			{
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
				perThreadRequest.set(request);
			}
		};
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Before
	public void useBatchFolder() {
		// A fresh temporary folder per test, so every test starts without keys/application.key and
		// the tests pass in any order.
		System.setProperty("batch.base_folder", temporaryFolder.getRoot().getAbsolutePath());
	}

	@After
	public void clearBatchFolder() {
		// Cleared so later tests do not write into a deleted temporary folder.
		System.clearProperty("batch.base_folder");
	}

	/**
	 * A request of the signed in super admin "admin" with the given parameters and body.
	 */
	private static HttpServletRequest request(final Map<String, String> parameters, final String contentType, final byte[] body) {
		// Only getAttribute("isSuperAdmin") answers; every other call gives null. A method with a
		// primitive result, such as isNew, would throw a NullPointerException.
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
				new Class<?>[] {HttpSession.class}, (proxy, method, args) -> "getAttribute".equals(method.getName())
						&& "isSuperAdmin".equals(args[0]) ? Boolean.TRUE : null);
		// One stream for every getInputStream call, so the body can be read only once per request.
		final ServletInputStream servletInput = new TestServletInputStream(body);
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getRemoteUser":
							return "admin";
						case "getSession":
							return session;
						case "getParameter":
							return parameters.get(args[0]);
						case "getMethod":
							return "POST";
						case "getContentType":
							return contentType;
						case "getContentLength":
							// -1 is the servlet value for an unknown length, used when there is no
							// body.
							return null == body ? -1 : body.length;
						case "getInputStream":
							return servletInput;
						default:
							// Null again, so calls with a primitive result (getIntHeader,
							// getServerPort) throw a NullPointerException instead of answering.
							return null;
					}
				});
	}

	/**
	 * Runs the servlet on the request; answers the status (0 when none was set), the headers and the text written.
	 */
	private static Map<String, Object> run(final HttpServlet servlet, final HttpServletRequest request, final boolean get)
			throws Exception {
		final Map<String, Object> answer = new HashMap<String, Object>();
		// 0 stays when the servlet never calls setStatus. A 200 in the answer therefore means the
		// servlet set it.
		answer.put("status", 0);
		final StringWriter text = new StringWriter();
		final PrintWriter writer = new PrintWriter(text);
		final HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
				new Class<?>[] {HttpServletResponse.class}, (proxy, method, args) -> {
					if ("setStatus".equals(method.getName())) {
						answer.put("status", args[0]);
					} else if ("setHeader".equals(method.getName())) {
						// Headers go into the same map as "status" and "text", under their exact
						// name. The lookup is case-sensitive, and a header named "status" or
						// "text" would replace those entries.
						answer.put(String.valueOf(args[0]), args[1]);
					}
					return "getWriter".equals(method.getName()) ? writer : null;
				});
		// Every servlet gets the config of systemConfigService and so the same application
		// context.
		servlet.init(servletConfig);
		if (get) {
			// getMethod finds only public methods, so this works only where the servlet declares
			// doGet and doPost public. An exception thrown by the servlet comes out wrapped in an
			// InvocationTargetException.
			servlet.getClass().getMethod("doGet", HttpServletRequest.class, HttpServletResponse.class).invoke(servlet, request, response);
		} else {
			servlet.getClass().getMethod("doPost", HttpServletRequest.class, HttpServletResponse.class).invoke(servlet, request, response);
		}
		writer.flush();
		answer.put("text", text.toString());
		return answer;
	}

	@Test
	public void generatesApplicationKeyInBatchFolderOnlyWithServicePassword() {
		// Holds only because useBatchFolder gave this test an empty folder.
		assertFalse(service.isApplicationKeyGenerated());
		try {
			service.generateToken();
			fail("a token without any key");
		} catch (IllegalStateException noKey) {
			assertTrue(noKey.getMessage().contains("telrinex.cloud.token_key"));
		}
		// A wrong password answers false and writes no key file.
		assertFalse(service.generateApplicationLevelKey("not the password"));
		assertFalse(service.isApplicationKeyGenerated());
		// the service password of the settings file
		assertTrue(service.generateApplicationLevelKey("service"));
		assertTrue(service.isApplicationKeyGenerated());
		// The key is 32 bytes, which is 256 bits.
		assertEquals(32, new File(temporaryFolder.getRoot(), "keys/application.key").length());
		// Once the key exists, a second generation is refused even with the right password.
		assertFalse(service.generateApplicationLevelKey("service"));
	}

	@Test
	public void cloudTokenIsSecurityTokenThatTicketCheckAnswersUntilInvalidated() throws Exception {
		assertTrue(service.generateApplicationLevelKey("service"));
		final String token = service.generateToken();
		JWTSecurityTokenDTO listed = null;
		for (final JWTSecurityTokenDTO securityToken : service.getAllSecurityTokens()) {
			// A JWT payload is the second dot-separated part, in base64url. The URL decoder also
			// accepts it without padding. The contains(".") guard stops split from giving a single
			// element, which would make [1] throw. The listed token is the one whose quoted jti
			// occurs in that payload.
			if (token.contains(".") && new String(java.util.Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8)
					.contains("\"" + securityToken.getJti() + "\"")) {
				listed = securityToken;
			}
		}
		assertTrue("the token is listed in the security tokens", null != listed);
		assertEquals("the signed in user the token was issued for", "admin", listed.getUsername());
		// Valid ticket gives 200, a changed signature gives 401, and after invalidation the same
		// ticket gives 401.
		assertEquals(200, run(new ExternalAppAuthenticationServlet(), request(Collections.singletonMap("ticket", token), null, null), true)
				.get("status"));
		assertEquals(401, run(new ExternalAppAuthenticationServlet(), request(Collections.singletonMap("ticket", token + "x"), null, null),
				true).get("status"));
		assertTrue(service.invalidateSecurityTokens(Arrays.asList(listed)));
		assertEquals(401, run(new ExternalAppAuthenticationServlet(), request(Collections.singletonMap("ticket", token), null, null), true)
				.get("status"));
	}

	@Test
	public void downloadsCredentialsOfRegisteredClient() throws Exception {
		final OauthClientDTO client = service.getClientSetup();
		// Names carry nanoTime because the database keeps rows between runs.
		client.setClientName("Credentials test " + System.nanoTime());
		client.setRoles(Arrays.asList("SuperAdmin"));
		final OauthClientDTO saved = service.saveOauthClient(client);
		try {
			final Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("clientName", saved.getClientName());
			parameters.put("clientId", saved.getClientId());
			final Map<String, Object> answer = run(new DownloadOauthCredentialServlet(), request(parameters, null, null), false);
			final org.json.JSONObject credentials = new org.json.JSONObject(String.valueOf(answer.get("text")));
			assertEquals(saved.getClientId(), credentials.getString("client_id"));
			assertEquals("SuperAdmin", credentials.getJSONArray("roles").getString(0));
			assertTrue(String.valueOf(answer.get("Content-Disposition")).startsWith("attachment"));
			// An unknown client, without a clientId parameter, answers text that starts with
			// "Error" instead of credentials.
			assertTrue(String.valueOf(run(new DownloadOauthCredentialServlet(), request(Collections.singletonMap("clientName", "no such client "
					+ System.nanoTime()), null, null), false).get("text")).startsWith("Error"));
		} finally {
			// In finally, so a failed assertion does not leave the client in the database.
			service.deleteRegisteredClientById(saved);
		}
	}

	@Test
	public void uploadedTableInfoExportIsReadByTheImportAndTellsATableOfTheSameName() throws Exception {
		final TableInfo tableInfo = new TableInfo();
		tableInfo.setName("Lines");
		final ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream zipOutput = new ZipOutputStream(zip)) {
			zipOutput.putNextEntry(new ZipEntry("Lines.ser"));
			// Not closed: closing it would close zipOutput before closeEntry. flush pushes the
			// serialized bytes into the entry.
			final ObjectOutputStream objectOutput = new ObjectOutputStream(zipOutput);
			objectOutput.writeObject(tableInfo);
			objectOutput.flush();
			zipOutput.closeEntry();
		}
		String answer = upload(zip.toByteArray(), null);
		assertTrue(answer, answer.startsWith("importedTableInfoPath:") && answer.contains("|importedTableInfoAlreadyExist:false|"));
		// The text between the prefix and the first '|'. For
		// "importedTableInfoPath:p|importedTableInfoAlreadyExist:false|" it is "p".
		final String folder = answer.substring("importedTableInfoPath:".length(), answer.indexOf('|'));
		final BatchClassManagementServiceImpl batchClassService = new BatchClassManagementServiceImpl();
		batchClassService.init(servletConfig);
		// The import makes the index field name from the table name, "Lines".
		assertEquals("Lines", batchClassService.importTableInfo(folder, null, false).keySet().iterator().next().getIndexFieldName());

		// a document type of a batch class that has a table of that name
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final DocumentType documentType = new DocumentType();
			documentType.setName("Invoice");
			final TableInfo lines = new TableInfo();
			lines.setName("Lines");
			lines.setDocType(documentType);
			documentType.getTableInfos().add(lines);
			context.getBean(SessionFactory.class).getCurrentSession().save(documentType);
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Table info import test " + System.nanoTime());
			final BatchClass created = context.getBean(BatchClassService.class).createBatchClass(batchClass);
			created.addDocumentType(documentType);
			context.getBean(BatchClassService.class).saveOrUpdate(created);
			return created.getIdentifier();
		});
		// The same zip, now with the batch class and "Invoice", which already holds a table named
		// "Lines".
		answer = upload(zip.toByteArray(), identifier);
		assertTrue(answer, answer.contains("|importedTableInfoAlreadyExist:true|"));
	}

	/**
	 * Posts the zip as the upload form does, with the batch class and document type "Invoice" when a batch class is given.
	 */
	private static String upload(final byte[] zip, final String batchClassIdentifier) throws Exception {
		// Each part opens with "--" plus the boundary, and the body ends with "--" after it. Lines
		// end in CRLF as multipart requires.
		final String boundary = "----tableinfo";
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The form fields come before the file part, and only when a batch class is given.
		if (null != batchClassIdentifier) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"batchClassIdentifier\"\r\n\r\n" + batchClassIdentifier
					+ "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"docTypeName\"\r\n\r\nInvoice\r\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"importFile\"; filename=\"tables.zip\"\r\n"
				+ "Content-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(zip);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return String.valueOf(run(new ImportTableInfoUploadServlet(), request(Collections.emptyMap(), "multipart/form-data; boundary="
				+ boundary, body.toByteArray()), false).get("text"));
	}
}

package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.shared.enums.AuthenticationType;
import com.telrinex.dcma.shared.enums.WebServiceType;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.WSAuthDetailsDTO;
import com.telrinex.gxt.core.shared.dto.WSExportDetailsDTO;

import javax.servlet.ServletConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The export to web service screen of a batch class: its settings (URL, REST, OAuth details, export files) are stored by
 * the batch class save (Apply) and come back when the batch class is opened again; choosing no authentication later
 * removes the stored authentication details.
 */
public class WSExportDetailsSettingsTest {

	/**
	 * No base folder of its own: only database settings are read and written here.
	 */
	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "bmService");
		service = new BatchClassManagementServiceImpl();
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void savesWebServiceExportSettingsOfBatchClassAndLoadsThemBack() throws Exception {
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Web service export test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		// A new batch class has no export details until they are applied.
		assertNull(batchClassDTO.getWsExportDetailsDTO());
		final WSExportDetailsDTO detailsDTO = new WSExportDetailsDTO();
		// Both the details and their authentication details are marked new, so the update inserts
		// each.
		detailsDTO.setNew(true);
		detailsDTO.setWsUrl("http://localhost:8096/export");
		detailsDTO.setWsType(WebServiceType.REST);
		detailsDTO.setAuthType(AuthenticationType.OAUTH_2);
		detailsDTO.setExportFileType("PDF + TIFF");
		detailsDTO.setExportFileName("batch");
		detailsDTO.setIsCustomJarUploaded(false);
		final WSAuthDetailsDTO authDTO = new WSAuthDetailsDTO();
		authDTO.setNew(true);
		authDTO.setUsernameOrClientId("client");
		authDTO.setPasswordOrClientSecret("secret");
		authDTO.setAccessTokenUrl("http://localhost:8096/token");
		authDTO.setIsAddedToURL(false);
		detailsDTO.setWsAuthDetailsDTO(authDTO);
		batchClassDTO.setWsExportDetailsDTO(detailsDTO);
		service.updateBatchClass(batchClassDTO);

		final BatchClassDTO reloaded = service.getBatchClass(identifier);
		final WSExportDetailsDTO stored = reloaded.getWsExportDetailsDTO();
		assertEquals("http://localhost:8096/export", stored.getWsUrl());
		assertEquals(WebServiceType.REST, stored.getWsType());
		assertEquals(AuthenticationType.OAUTH_2, stored.getAuthType());
		assertEquals("PDF + TIFF", stored.getExportFileType());
		assertEquals("client", stored.getWsAuthDetailsDTO().getUsernameOrClientId());
		assertEquals("http://localhost:8096/token", stored.getWsAuthDetailsDTO().getAccessTokenUrl());
		// The getter answers a Boolean, so it is compared with Boolean.FALSE rather than false.
		assertEquals(Boolean.FALSE, stored.getWsAuthDetailsDTO().getIsAddedToURL());

		// Switching to no authentication does not remove the details on its own; they are also
		// marked deleted.
		stored.setAuthType(AuthenticationType.NONE);
		stored.getWsAuthDetailsDTO().setDeleted(true);
		// Updated from the reloaded DTO, which carries the stored identities of both records.
		service.updateBatchClass(reloaded);
		// Each getBatchClass call loads afresh from the database.
		assertEquals(AuthenticationType.NONE, service.getBatchClass(identifier).getWsExportDetailsDTO().getAuthType());
		assertNull(service.getBatchClass(identifier).getWsExportDetailsDTO().getWsAuthDetailsDTO());
	}
}

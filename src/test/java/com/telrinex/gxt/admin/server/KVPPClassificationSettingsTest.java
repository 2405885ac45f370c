package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telrinex.dcma.batch.dao.impl.BatchPluginPropertyContainer.BatchPluginConfiguration;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.common.KVPageProcessPluginProperty;
import com.telrinex.dcma.da.constant.PageType;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassKVProcessConfig;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.KVPageProcess;
import com.telrinex.dcma.da.domain.KVPageProcessRule;
import com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping;
import com.telrinex.dcma.da.domain.Plugin;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassModuleDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO;
import com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO;
import com.telrinex.gxt.core.shared.exception.UIException;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletConfig;

import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The KV page process classification screen (document types with first and last page rules, on the KV_PAGE_PROCESS
 * plug-in of a batch class) saves through the batch class management RPC service (Apply), shows the stored rules when
 * the batch class is opened again, and the workflow's plug-in properties read them; on the MariaDB of this machine.
 */
public class KVPPClassificationSettingsTest {

	/**
	 * One context serves all tests; each test makes its own batch class, so the tests do not
	 * depend on their order.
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
	public void savesRulesOfDocumentTypeThenEditsAndDeletesThem() throws Exception {
		final String identifier = createBatchClassWithKVPageProcess();
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		// A new batch class has the KV process config but no classifications yet.
		BatchClassKVProcessConfigDTO configDTO = getKVProcessConfigDTO(batchClassDTO);
		assertTrue(configDTO.getKvppClassificationDTOs().isEmpty());
		assertEquals("kvpageprocess.key_value_patterns", configDTO.getBatchClassPluginConfigDTO().getName());
		// This is the KV page process that createBatchClassWithKVPageProcess stored.
		assertEquals("InvoiceNumber", configDTO.getBatchClassPluginConfigDTO().getKvPageProcessDTOs().get(0).getPageLevelFieldName());

		final KVPPClassificationDTO classificationDTO = new KVPPClassificationDTO();
		classificationDTO.setNew(true);
		classificationDTO.setDocumentType("Invoice");
		classificationDTO.setMultiPageDocument(true);
		final KVPPFirstPageRulesDTO firstPageRule = new KVPPFirstPageRulesDTO();
		firstPageRule.setNew(true);
		firstPageRule.setEnabled(true);
		firstPageRule.setRuleExpression("'InvoiceNumber' exists");
		classificationDTO.addKVPPFirstPageRulesDTO(firstPageRule);
		final KVPPLastPageRulesDTO lastPageRule = new KVPPLastPageRulesDTO();
		lastPageRule.setNew(true);
		lastPageRule.setEnabled(true);
		lastPageRule.setRuleExpression("'InvoiceNumber' not_exists");
		classificationDTO.addKVPPLastPageRulesDTO(lastPageRule);
		configDTO.addKVPPClassificationDTO(classificationDTO);
		// Later edits go on the returned DTO, the stored state, not on the DTO built here.
		BatchClassDTO stored = service.updateBatchClass(batchClassDTO);

		configDTO = getKVProcessConfigDTO(stored);
		assertEquals(1, configDTO.getKvppClassificationDTOs().size());
		KVPPClassificationDTO invoice = configDTO.getKvppClassificationDTOs().get(0);
		assertEquals("Invoice", invoice.getDocumentType());
		assertTrue(invoice.isMultiPageDocument());
		// Rules come back wrapped in parentheses: "'InvoiceNumber' exists" becomes
		// "('InvoiceNumber' exists)".
		assertEquals("('InvoiceNumber' exists)", invoice.getKvppFirstPageRuleDTOsValue());
		assertEquals("('InvoiceNumber' not_exists)", invoice.getKvppLastPageRuleDTOsValue());
		// One FIRST_PAGE and one LAST_PAGE rule.
		assertEquals(2, readStoredRules(identifier).size());

		// the rules screen edits the first page rule (normalized expression), deletes the last page rule, single page.
		invoice.setMultiPageDocument(false);
		// The normalized expression is the one that ends up stored, as the check below shows.
		invoice.getKvppFirstPageRulesDTOs().get(0).setRuleExpressionNorm("'InvoiceNumber' exists && 'InvoiceNumber' != '0'");
		invoice.getKvppLastPageRulesDTOs().get(0).setDeleted(true);
		// invoice belongs to stored, so updating stored sends these edits.
		service.updateBatchClass(stored);
		final List<String> rules = readStoredRules(identifier);
		assertEquals(1, rules.size());
		// Format "page type, multi page, expression"; multi page is now false and only the first
		// page rule remains.
		assertEquals("FIRST_PAGE false 'InvoiceNumber' exists && 'InvoiceNumber' != '0'", rules.get(0));

		// a batch class copy has the rules on its own document type.
		final BatchClassDTO copyDTO = new BatchClassDTO();
		copyDTO.setIdentifier(identifier);
		copyDTO.setName("KVPP copy " + System.nanoTime());
		// The copy (second argument true) gets its own rules, which survive the deletion on the
		// original below.
		final String copyIdentifier = service.copyBatchClass(copyDTO, true);
		final KVPPClassificationDTO copied = getKVProcessConfigDTO(service.getBatchClass(copyIdentifier)).getKvppClassificationDTOs().get(0);
		assertEquals("Invoice", copied.getDocumentType());
		assertEquals("('InvoiceNumber' exists && 'InvoiceNumber' != '0')", copied.getKvppFirstPageRuleDTOsValue());
		assertEquals(1, readStoredRules(copyIdentifier).size());

		// the classification screen deletes the document type's rules.
		stored = service.getBatchClass(identifier);
		getKVProcessConfigDTO(stored).getKvppClassificationDTOs().get(0).setDeleted(true);
		service.updateBatchClass(stored);
		assertTrue(getKVProcessConfigDTO(service.getBatchClass(identifier)).getKvppClassificationDTOs().isEmpty());
		assertTrue(readStoredRules(identifier).isEmpty());
		assertEquals(1, readStoredRules(copyIdentifier).size());
	}

	@Test
	public void refusesRulesOfDocumentTypeTheBatchClassHasNot() throws Exception {
		final String identifier = createBatchClassWithKVPageProcess();
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final KVPPClassificationDTO classificationDTO = new KVPPClassificationDTO();
		classificationDTO.setNew(true);
		classificationDTO.setDocumentType("Receipt");
		final KVPPFirstPageRulesDTO firstPageRule = new KVPPFirstPageRulesDTO();
		firstPageRule.setNew(true);
		firstPageRule.setEnabled(true);
		firstPageRule.setRuleExpression("'InvoiceNumber' exists");
		classificationDTO.addKVPPFirstPageRulesDTO(firstPageRule);
		getKVProcessConfigDTO(batchClassDTO).addKVPPClassificationDTO(classificationDTO);
		try {
			// A classification naming a document type the batch class lacks is refused with a
			// UIException naming the type, and no rule is stored.
			service.updateBatchClass(batchClassDTO);
			fail("rules of a document type the batch class has not were stored");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("Receipt"));
		}
		assertTrue(readStoredRules(identifier).isEmpty());
	}

	@Test
	public void deletingDocumentTypeRemovesItsRules() throws Exception {
		final String identifier = createBatchClassWithKVPageProcess();
		BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final KVPPClassificationDTO classificationDTO = new KVPPClassificationDTO();
		classificationDTO.setNew(true);
		classificationDTO.setDocumentType("Invoice");
		final KVPPFirstPageRulesDTO firstPageRule = new KVPPFirstPageRulesDTO();
		firstPageRule.setNew(true);
		firstPageRule.setEnabled(true);
		firstPageRule.setRuleExpression("'InvoiceNumber' exists");
		classificationDTO.addKVPPFirstPageRulesDTO(firstPageRule);
		getKVProcessConfigDTO(batchClassDTO).addKVPPClassificationDTO(classificationDTO);
		batchClassDTO = service.updateBatchClass(batchClassDTO);
		assertEquals(1, readStoredRules(identifier).size());

		// Deleting the document type removes its rules; the returned DTO may either drop the type
		// or keep it flagged deleted.
		batchClassDTO.getDocTypeByName("Invoice").setDeleted(true);
		batchClassDTO = service.updateBatchClass(batchClassDTO);
		assertTrue(null == batchClassDTO.getDocTypeByName("Invoice") || batchClassDTO.getDocTypeByName("Invoice").isDeleted());
		assertTrue(readStoredRules(identifier).isEmpty());
		assertTrue(getKVProcessConfigDTO(batchClassDTO).getKvppClassificationDTOs().isEmpty());
	}

	@Test
	public void batchClassWithoutKVPageProcessCarriesNoClassification() throws Exception {
		// A batch class without modules has no KV_PAGE_PROCESS plug-in, so no plug-in carries a
		// classification config and updating it stores no rules.
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("KVPP test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		for (final BatchClassModuleDTO module : batchClassDTO.getModules()) {
			for (final BatchClassPluginDTO plugin : module.getBatchClassPlugins()) {
				assertFalse(null != plugin.getBatchClassKVProcessConfigDTO());
			}
		}
		service.updateBatchClass(batchClassDTO);
		assertTrue(readStoredRules(identifier).isEmpty());
	}

	/**
	 * Returns the first plug-in's KV process config; with none the test fails through an
	 * AssertionError.
	 */
	private static BatchClassKVProcessConfigDTO getKVProcessConfigDTO(final BatchClassDTO batchClassDTO) {
		for (final BatchClassModuleDTO module : batchClassDTO.getModules()) {
			for (final BatchClassPluginDTO plugin : module.getBatchClassPlugins()) {
				if (null != plugin.getBatchClassKVProcessConfigDTO()) {
					return plugin.getBatchClassKVProcessConfigDTO();
				}
			}
		}
		throw new AssertionError("no KV page process classification");
	}

	/**
	 * @return the rules the workflow's plug-in properties of the KV_PAGE_PROCESS plug-in give ("page type, multi page,
	 *         expression")
	 */
	private static List<String> readStoredRules(final String identifier) {
		// The mappings and their rules are walked inside the same transaction as the lookup.
		return new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final List<String> rules = new ArrayList<String>();
			final BatchPluginConfiguration[] configurations = context.getBean("batchClassPluginPropertiesService",
					PluginPropertiesService.class).getPluginProperties(identifier, "KV_PAGE_PROCESS", KVPageProcessPluginProperty.KEY_VALUE_PATTERNS);
			// No configuration gives an empty list; only the first configuration is read.
			final BatchClassKVProcessConfig config = 0 == configurations.length ? null : configurations[0].getBatchClassKVProcessConfig();
			if (null != config) {
				for (final KVProcessRuleDocumentMapping mapping : config.getKvProcessRuleDocumentMappings()) {
					for (final KVPageProcessRule rule : mapping.getKvPageProcessRules()) {
						rules.add(rule.getPageType() + " " + mapping.isMultiPageDocument() + " " + rule.getRuleExpression());
					}
				}
			}
			return rules;
		});
	}

	/**
	 * @return a new batch class with the document type Invoice (field InvoiceNumber) and a Page_Process module with the
	 *         KV_PAGE_PROCESS plug-in whose key value patterns give the page level field InvoiceNumber
	 */
	private static String createBatchClassWithKVPageProcess() throws Exception {
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final SessionFactory sessionFactory = context.getBean(SessionFactory.class);
			// A plug-in row stored by an earlier run is reused; setMaxResults(1) keeps
			// uniqueResult from throwing when several rows share the name.
			Plugin plugin = sessionFactory.getCurrentSession().createQuery("from Plugin where pluginName = :name", Plugin.class)
					.setParameter("name", "KV_PAGE_PROCESS").setMaxResults(1).uniqueResult();
			if (null == plugin) {
				plugin = new Plugin();
				plugin.setPluginName("KV_PAGE_PROCESS");
				plugin.setWorkflowName("KV_PAGE_PROCESS");
				sessionFactory.getCurrentSession().save(plugin);
			}
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("KVPP test " + System.nanoTime());
			final BatchClassModule module = new BatchClassModule();
			// Both sides of each link are set before createBatchClass stores the whole graph.
			module.setBatchClass(batchClass);
			module.setWorkflowName("Page_Process_Module");
			final BatchClassPlugin batchClassPlugin = new BatchClassPlugin();
			batchClassPlugin.setBatchClassModule(module);
			batchClassPlugin.setPlugin(plugin);
			final BatchClassPluginConfig patterns = new BatchClassPluginConfig();
			patterns.setBatchClassPlugin(batchClassPlugin);
			patterns.setName("kvpageprocess.key_value_patterns");
			final KVPageProcess pattern = new KVPageProcess();
			pattern.setBatchClassPluginConfig(patterns);
			pattern.setKeyPattern("Invoice No");
			pattern.setValuePattern("[0-9]+");
			// The page level field name matches the field InvoiceNumber the document type gets
			// below.
			pattern.setPageLevelFieldName("InvoiceNumber");
			pattern.setIsEnabled(true);
			patterns.getKvPageProcesses().add(pattern);
			batchClassPlugin.getBatchClassPluginConfigs().add(patterns);
			module.getBatchClassPlugins().add(batchClassPlugin);
			batchClass.getBatchClassModules().add(module);
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
		// The document type is added through the RPC service only after the batch class is stored.
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setName("Invoice");
		documentTypeDTO.setNew(true);
		final FieldTypeDTO fieldTypeDTO = new FieldTypeDTO();
		fieldTypeDTO.setName("InvoiceNumber");
		fieldTypeDTO.setNew(true);
		final List<FieldTypeDTO> fields = new ArrayList<FieldTypeDTO>();
		fields.add(fieldTypeDTO);
		documentTypeDTO.setFields(fields);
		batchClassDTO.addDocumentType(documentTypeDTO);
		service.updateBatchClass(batchClassDTO);
		assertNotNull(service.getBatchClass(identifier).getDocTypeByName("Invoice"));
		return identifier;
	}
}

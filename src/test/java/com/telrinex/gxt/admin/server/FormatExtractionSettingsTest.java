package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The format extraction screen of a field: Apply stores the field's format (options and rules) through the batch class
 * management RPC service and the batch class shows it again when opened; the test value panel's server calls refuse
 * what they cannot convert. On the MariaDB of this machine.
 */
public class FormatExtractionSettingsTest {

	/**
	 * Shared by all tests; each test makes its own batch class, so their formats never mix.
	 */
	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "bmService");
		// The RPC service is made directly and must be init with a servlet config on the test
		// context before any call.
		service = new BatchClassManagementServiceImpl();
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void savesFormatOfFieldLoadsItAgainAndResetRemovesIt() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		// The only field, InvoiceNumber.
		FieldTypeDTO field = batchClassDTO.getDocTypeByName("Invoice").getFields(false).get(0);
		final FormatExtractionDTO format = new FormatExtractionDTO();
		format.setNew(true);
		format.setFieldType(field);
		format.setPrefix("INV-");
		format.setChangeToUpperCase(true);
		// Indexes 2 and 6 are stored as given and read back unchanged.
		format.setSubstringFromIndex(2);
		format.setSubstringTillIndex(6);
		format.addFormatReplaceRule(newReplaceRule(format, "-", "", true, false));
		// Made already deleted, so only the first rule is stored.
		format.addFormatReplaceRule(newReplaceRule(format, "x", "y", false, true));
		final List<FormatExtractionDTO> formats = new ArrayList<FormatExtractionDTO>();
		formats.add(format);
		field.setFormatExtractionDTOs(formats);
		service.updateBatchClass(batchClassDTO);

		batchClassDTO = service.getBatchClass(identifier);
		field = batchClassDTO.getDocTypeByName("Invoice").getFields(false).get(0);
		final FormatExtractionDTO stored = field.getFormatExtractionDTOs().get(0);
		assertEquals("INV-", stored.getPrefix());
		// A suffix never set comes back null, not as an empty string.
		assertNull(stored.getSuffix());
		assertTrue(stored.isChangeToUpperCase());
		assertEquals(2, stored.getSubstringFromIndex());
		assertEquals(6, stored.getSubstringTillIndex());
		assertEquals(1, stored.getFormatReplaceRulesDTOList().size());
		assertEquals("-", stored.getFormatReplaceRulesDTOList().get(0).getReplaceFrom());
		assertTrue(stored.getFormatReplaceRulesDTOList().get(0).isReplaceAll());
		// A format with no date rules comes back with a null list, not an empty one.
		assertNull(stored.getFormatDateRulesDTOList());

		// Marking the format deleted and saving removes it; the field's list is then empty, not
		// null.
		stored.setDeleted(true);
		service.updateBatchClass(batchClassDTO);
		assertTrue(service.getBatchClass(identifier).getDocTypeByName("Invoice").getFields(false).get(0).getFormatExtractionDTOs().isEmpty());
	}

	@Test
	public void dateRulesConvertTheSampleAndAreStored() throws Exception {
		final String identifier = createBatchClassWithInvoice();
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final FieldTypeDTO field = batchClassDTO.getDocTypeByName("Invoice").getFields(false).get(0);
		// Not marked new, yet Apply stores it, as the checks after the save show.
		final FormatExtractionDTO format = new FormatExtractionDTO();
		format.setFieldType(field);
		final FormatDateRulesDTO rule = new FormatDateRulesDTO();
		rule.setExtractedDateFormat("MM/dd/yyyy");
		rule.setDateFormat("yyyy-MM-dd");
		format.addFormatDateRule(rule);
		final List<FormatExtractionDTO> formats = new ArrayList<FormatExtractionDTO>();
		formats.add(format);
		field.setFormatExtractionDTOs(formats);
		// Runs on the rules in memory before any save: 12/31/2026 read as MM/dd/yyyy gives
		// 2026-12-31 as yyyy-MM-dd.
		assertEquals("2026-12-31", service.applyFormatDateConversion("12/31/2026", format.getFormatDateRulesList(false)));
		service.updateBatchClass(batchClassDTO);

		final FormatDateRulesDTO stored = service.getBatchClass(identifier).getDocTypeByName("Invoice").getFields(false).get(0)
				.getFormatExtractionDTOs().get(0).getFormatDateRulesDTOList().get(0);
		assertEquals("MM/dd/yyyy", stored.getExtractedDateFormat());
		assertEquals("yyyy-MM-dd", stored.getDateFormat());
	}

	@Test
	public void testValueCallsRefuseWhatTheyCannotConvert() throws Exception {
		try {
			// 31.12.2026 does not parse as MM/dd/yyyy, so a UIException is thrown instead of a
			// value.
			service.applyFormatDateConversion("31.12.2026", "MM/dd/yyyy", "yyyy-MM-dd");
			fail("a value not of the source date format converted");
		} catch (final UIException expected) {
			// refused
		}
		try {
			// The group's closing parenthesis is missing; the invalid pattern is reported as a
			// UIException.
			service.applyNamedRegexGroupFormat("INV 4711", "INV (?<number>[0-9]+", "number");
			fail("an invalid regular expression was applied");
		} catch (final UIException expected) {
			// refused
		}
		// Only the text of the named group comes back, not the whole match.
		assertEquals("4711", service.applyNamedRegexGroupFormat("INV 4711", "INV (?<number>[0-9]+)", "number"));
		try {
			// A sample with no amount is refused with the message key enter_valid_sample_value.
			service.applyCurrencyConversion(1, "USD", 2, "EUR", "no amount");
			fail("a sample without amount was converted");
		} catch (final UIException expected) {
			assertTrue(expected.getMessage().contains("enter_valid_sample_value"));
		}
	}

	/**
	 * The deleted flag lets a rule be made already deleted, to check Apply does not store it.
	 */
	private static FormatReplaceRulesDTO newReplaceRule(final FormatExtractionDTO format, final String from, final String to,
			final boolean replaceAll, final boolean deleted) {
		final FormatReplaceRulesDTO rule = new FormatReplaceRulesDTO();
		rule.setFormatExtractionDTO(format);
		rule.setNew(true);
		rule.setReplaceFrom(from);
		rule.setReplaceTo(to);
		rule.setReplaceAll(replaceAll);
		rule.setDeleted(deleted);
		return rule;
	}

	private static String createBatchClassWithInvoice() throws Exception {
		// The batch class is made in a transaction through the domain service; its document type
		// and field are added through Apply, as the screen adds them.
		final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final BatchClass batchClass = new BatchClass();
			batchClass.setName("Admin format test " + System.nanoTime());
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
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
		return identifier;
	}
}

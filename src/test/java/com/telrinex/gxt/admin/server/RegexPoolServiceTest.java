package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telrinex.dcma.da.domain.RegexGroup;
import com.telrinex.dcma.da.service.RegexGroupService;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.telrinex.gxt.core.shared.dto.RegexPatternDTO;
import com.telrinex.gxt.systemconfig.server.SystemConfigServiceImpl;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * The regex pool: "add to regex pool" of the suggest regex dialog stores a regex in a group (insertRegexPattern), the regex
 * pool dialog of the admin screens and the system config service read the groups back, on the MariaDB of this machine.
 */
public class RegexPoolServiceTest {

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	private static SystemConfigServiceImpl systemConfigService;

	/**
	 * These are the names of the groups a test made. JUnit builds a new instance for each test, so
	 * the list starts empty every time, and removeGroups deletes those groups from the shared
	 * database afterwards.
	 */
	private final List<String> groupNames = new ArrayList<String>();

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "regexPoolService");
		service = new BatchClassManagementServiceImpl();
		service.init(servletConfig);
		systemConfigService = new SystemConfigServiceImpl();
		systemConfigService.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@After
	public void removeGroups() {
		final RegexGroupService regexGroupService = context.getBean(RegexGroupService.class);
		for (final String groupName : groupNames) {
			// A refused insert stores no group, so the lookup can be null.
			final RegexGroup regexGroup = regexGroupService.getRegexGroupByName(groupName);
			if (null != regexGroup) {
				regexGroupService.removeRegexGroup(regexGroup);
			}
		}
	}

	/**
	 * A group made in the dialog, as AdvancedKVPageProcessView sends it: new, with its own identifier.
	 */
	private RegexGroupDTO newGroup(final String name) {
		final RegexGroupDTO regexGroupDTO = new RegexGroupDTO();
		// The pool map is keyed by this identifier, and nanoTime keeps it distinct within the run.
		regexGroupDTO.setIdentifier(String.valueOf(System.nanoTime()));
		regexGroupDTO.setName(name);
		regexGroupDTO.setNew(true);
		// A nameless group cannot be found by name later, so it is not recorded.
		if (null != name) {
			groupNames.add(name);
		}
		return regexGroupDTO;
	}

	private static RegexPatternDTO pattern(final RegexGroupDTO regexGroupDTO, final String regex, final String description) {
		final RegexPatternDTO regexPatternDTO = new RegexPatternDTO();
		regexPatternDTO.setIdentifier(String.valueOf(System.nanoTime()));
		regexPatternDTO.setNew(true);
		regexPatternDTO.setPattern(regex);
		regexPatternDTO.setDescription(description);
		regexPatternDTO.setRegexGroupDTO(regexGroupDTO);
		return regexPatternDTO;
	}

	@Test
	public void insertedRegexIsInThePoolOfBothScreens() {
		// The name carries nanoTime because an existing group of the same name would take the
		// regex instead.
		final RegexGroupDTO group = newGroup("Regex pool test " + System.nanoTime());
		assertTrue(service.insertRegexPattern(pattern(group, "INV-\\d{6}", "Invoice number"), group));
		assertTrue(service.insertRegexPattern(pattern(group, "\\d{2}/\\d{2}/\\d{4}", "Date"), group));
		// the same regex again is not stored twice
		assertTrue(service.insertRegexPattern(pattern(group, "INV-\\d{6}", "Invoice number"), group));

		// The stored group keeps the identifier the dialog gave it.
		final RegexGroupDTO stored = service.getRegexGroupMap().get(group.getIdentifier());
		assertNotNull(stored);
		assertEquals(group.getName(), stored.getName());
		// Two patterns, not three: inserting a regex already in the group still returns true but
		// stores nothing new.
		assertEquals(2, stored.getRegexPatternDTOs().size());
		assertEquals("INV-\\d{6}", stored.getRegexPatternDTOs().get(0).getPattern());
		assertEquals("Invoice number", stored.getRegexPatternDTOs().get(0).getDescription());
		assertEquals(stored, stored.getRegexPatternDTOs().get(0).getRegexGroupDTO());

		boolean listed = false;
		for (final com.telrinex.dcma.gwt.core.shared.RegexGroupDTO listedGroup : systemConfigService.getRegexGroupDTOList()) {
			// getRegexGroupDTOList returns groups of another RegexGroupDTO class, so the inserted
			// group is recognised by its identifier and by holding both stored patterns.
			listed = listed || group.getIdentifier().equals(listedGroup.getIdentifier()) && 2 == listedGroup.getRegexPatternDTOs().size();
		}
		assertTrue(listed);
	}

	@Test
	public void regexGoesIntoTheExistingGroupOfTheName() {
		final RegexGroupDTO group = newGroup("Regex pool name test " + System.nanoTime());
		assertTrue(service.insertRegexPattern(pattern(group, "[A-Z]{3}", null), group));
		final RegexGroupDTO sameName = newGroup(group.getName());
		assertTrue(service.insertRegexPattern(pattern(sameName, "[0-9]+", null), sameName));
		assertEquals(2, service.getRegexGroupMap().get(group.getIdentifier()).getRegexPatternDTOs().size());
		// A second new group with an existing name is merged into the group of that name, so
		// nothing is stored under its own identifier.
		assertNull(service.getRegexGroupMap().get(sameName.getIdentifier()));
	}

	@Test
	public void invalidOrEmptyRegexOrNamelessGroupIsRefused() {
		final RegexGroupDTO group = newGroup("Regex pool refusal test " + System.nanoTime());
		assertFalse(service.insertRegexPattern(pattern(group, "INV-(\\d{6}", null), group));
		assertFalse(service.insertRegexPattern(pattern(group, "", null), group));
		assertFalse(service.insertRegexPattern(pattern(group, "\\d+", null), null));
		final RegexGroupDTO nameless = newGroup(null);
		assertFalse(service.insertRegexPattern(pattern(nameless, "\\d+", null), nameless));
		// All four inserts were refused, so not even the named group was created.
		assertNull(context.getBean(RegexGroupService.class).getRegexGroupByName(group.getName()));
		assertNull(service.getRegexGroupMap().get(nameless.getIdentifier()));
	}
}

package com.telrinex.gxt.admin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrinex.dcma.advanced.barcode.AdvancedBarcodeClassificationProperties;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.common.BarcodeReaderType;
import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.Plugin;
import com.telrinex.dcma.da.domain.PluginConfig;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.gxt.core.server.TestServletConfig;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.PluginConfigAdvanceBarcodeDTO;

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
 * The advanced barcode screen's region grid (rows of the multi-valued setting of the ADVANCED_BARCODE_READER plug-in) is
 * stored by the batch class Apply, as the reader's plug-in properties read it, and shown again when the batch class is
 * opened again; on the MariaDB of this machine.
 */
public class AdvancedBarcodeSettingsTest {

	/**
	 * Name of the multi-valued setting whose value the region grid is built from and written back
	 * to.
	 */
	private static final String REGIONS = "advancedBarcode.classification.type.region";

	private static GenericWebApplicationContext context;

	private static BatchClassManagementServiceImpl service;

	@BeforeClass
	public static void start() throws Exception {
		context = new GenericWebApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.refresh();
		final ServletConfig servletConfig = TestServletConfig.of(context, "bmService");
		service = new BatchClassManagementServiceImpl();
		// init must run before any call, since the service finds its beans through the servlet
		// config of the context.
		service.init(servletConfig);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void savesRegionRowsAndShowsThemAgain() throws Exception {
		final String identifier = createBatchClassWithAdvancedBarcodeReader();
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		final BatchClassPluginConfigDTO regions = getRegions(batchClassDTO);
		// A fresh region setting is stored as an empty value, which must give no grid rows.
		assertTrue(regions.getPluginConfigAdvanceBarcodeDTOsAsList(false).isEmpty());

		// as the grid leaves them: QR codes in two quarters, a new Code 128 row with no region ticked, a deleted Aztec row.
		regions.addPluginConfigAdvanceBarcodeDTO(row(BarcodeReaderType.QR_CODE, false));
		// get(0) is the QR row, since rows keep the order they were added in.
		regions.getPluginConfigAdvanceBarcodeDTOs().get(0).setTopLeft(true);
		regions.getPluginConfigAdvanceBarcodeDTOs().get(0).setBottomRight(true);
		regions.addPluginConfigAdvanceBarcodeDTO(row(BarcodeReaderType.CODE128, false));
		regions.addPluginConfigAdvanceBarcodeDTO(row(BarcodeReaderType.AZTEC, true));
		service.updateBatchClass(batchClassDTO);

		// Each ticked region becomes a "Region:TYPE" pair, joined by ";". The deleted Aztec row is
		// left out, and the Code 128 row with nothing ticked is stored as WholePage.
		assertEquals("TopLeftQuarter:QR_CODE;BottomRightQuarter:QR_CODE;WholePage:CODE128", context.getBean(
				"batchClassPluginPropertiesService", PluginPropertiesService.class).getPluginProperties(identifier,
				"ADVANCED_BARCODE_READER", AdvancedBarcodeClassificationProperties.REGION)[0].getValue());
		final List<PluginConfigAdvanceBarcodeDTO> shown = getRegions(service.getBatchClass(identifier)).getPluginConfigAdvanceBarcodeDTOsAsList(false);
		// The two QR pairs come back as one row with two regions ticked, so two rows are shown,
		// not three.
		assertEquals(2, shown.size());
		assertEquals(BarcodeReaderType.QR_CODE, shown.get(0).getBarcodeReaderType());
		// Flags are whole page, top left, top right, bottom left, bottom right, as flags() lists
		// them.
		assertEquals("false true false false true", flags(shown.get(0)));
		assertEquals(BarcodeReaderType.CODE128, shown.get(1).getBarcodeReaderType());
		assertEquals("true false false false false", flags(shown.get(1)));
	}

	@Test
	public void keepsTheValueOfAMultiValuedSettingWithoutRegionRows() throws Exception {
		final String identifier = createBatchClassWithAdvancedBarcodeReader();
		final BatchClassDTO batchClassDTO = service.getBatchClass(identifier);
		// a value of no barcode regions, as other multi-valued settings hold: the grid has no rows for it.
		getRegions(batchClassDTO).setValue("Invoice;Receipt");
		service.updateBatchClass(batchClassDTO);
		// A value holding no region pairs must survive Apply unchanged rather than be rewritten
		// from the empty grid.
		assertEquals("Invoice;Receipt", getRegions(service.getBatchClass(identifier)).getValue());
	}

	private static PluginConfigAdvanceBarcodeDTO row(final BarcodeReaderType type, final boolean deleted) {
		final PluginConfigAdvanceBarcodeDTO row = new PluginConfigAdvanceBarcodeDTO();
		row.setNew(true);
		// nanoTime gives each new row its own identifier within one test.
		row.setIdentifier(System.nanoTime());
		row.setBarcodeReaderType(type);
		row.setBarcodeReaderRegion("WholePage");
		row.setDeleted(deleted);
		return row;
	}

	private static String flags(final PluginConfigAdvanceBarcodeDTO row) {
		return row.isWholePage() + " " + row.isTopLeft() + " " + row.isTopRight() + " " + row.isBottomLeft() + " " + row.isBottomRight();
	}

	private static BatchClassPluginConfigDTO getRegions(final BatchClassDTO batchClassDTO) {
		// These batch classes have one module only, so the first is the Page_Process one.
		return batchClassDTO.getModules().iterator().next().getPluginByName("ADVANCED_BARCODE_READER").getBatchClassPluginConfigDTOByName(REGIONS);
	}

	/**
	 * @return a new batch class with a Page_Process module holding the ADVANCED_BARCODE_READER plug-in with its multi-valued
	 *         region setting, empty, as BC2 ships it
	 */
	private static String createBatchClassWithAdvancedBarcodeReader() {
		// getCurrentSession needs the transaction the template opens; it commits when the callback
		// returns.
		return new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
			final SessionFactory sessionFactory = context.getBean(SessionFactory.class);
			// Plug-in and setting are shared by every test and run on the database, so they are
			// looked up before being added. setMaxResults(1) keeps uniqueResult from throwing when
			// several rows match.
			Plugin plugin = sessionFactory.getCurrentSession().createQuery("from Plugin where pluginName = :name", Plugin.class)
					.setParameter("name", "ADVANCED_BARCODE_READER").setMaxResults(1).uniqueResult();
			if (null == plugin) {
				plugin = new Plugin();
				plugin.setPluginName("ADVANCED_BARCODE_READER");
				plugin.setWorkflowName("ADVANCED_BARCODE_READER");
				sessionFactory.getCurrentSession().save(plugin);
			}
			PluginConfig pluginConfig = sessionFactory.getCurrentSession().createQuery(
					"from PluginConfig where plugin = :plugin and name = :name", PluginConfig.class).setParameter("plugin", plugin)
					.setParameter("name", REGIONS).setMaxResults(1).uniqueResult();
			if (null == pluginConfig) {
				pluginConfig = new PluginConfig();
				pluginConfig.setPlugin(plugin);
				pluginConfig.setName(REGIONS);
				pluginConfig.setDataType(DataType.STRING);
				pluginConfig.setMultiValue(true);
				sessionFactory.getCurrentSession().save(pluginConfig);
			}
			final BatchClass batchClass = new BatchClass();
			// nanoTime keeps batch class names distinct across tests and runs on the same
			// database.
			batchClass.setName("Advanced barcode test " + System.nanoTime());
			final BatchClassModule module = new BatchClassModule();
			module.setBatchClass(batchClass);
			module.setWorkflowName("Page_Process_Module");
			final BatchClassPlugin batchClassPlugin = new BatchClassPlugin();
			batchClassPlugin.setBatchClassModule(module);
			batchClassPlugin.setPlugin(plugin);
			final BatchClassPluginConfig regions = new BatchClassPluginConfig();
			regions.setBatchClassPlugin(batchClassPlugin);
			regions.setPluginConfig(pluginConfig);
			regions.setName(REGIONS);
			// Empty value, as a fresh region setting holds.
			regions.setValue("");
			batchClassPlugin.getBatchClassPluginConfigs().add(regions);
			module.getBatchClassPlugins().add(batchClassPlugin);
			batchClass.getBatchClassModules().add(module);
			return context.getBean(BatchClassService.class).createBatchClass(batchClass).getIdentifier();
		});
	}
}

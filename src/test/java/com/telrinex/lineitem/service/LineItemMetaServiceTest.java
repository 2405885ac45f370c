package com.telrinex.lineitem.service;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HeaderRow;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.lineitem.dto.InitializeMetaDataDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.telrinex.lineitem.service.impl.LineItemMetaServiceImpl;
import com.telrinex.lineitem.service.impl.POListServiceImpl;

/**
 * The line item matching screen opens on an invoice with the matching map of its PO details: by invoice row index, the PO row
 * of the PO line that the row's PO line column holds (the screen writes that PO line into the row). PO table on the MariaDB of
 * this machine, as scripts/db.sh makes it.
 */
public class LineItemMetaServiceTest {

	@ClassRule
	public static TemporaryFolder baseFolder = new TemporaryFolder();

	private static GenericApplicationContext context;

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty(BatchSchemaService.BASE_FOLDER, baseFolder.getRoot().getAbsolutePath());
		// dcma.db.url must be set: System.setProperty throws a NullPointerException on a null
		// value.
		System.setProperty("lim.po.datasource.url", System.getProperty("dcma.db.url"));
		context = new GenericApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:com/telrinex/dcma/workflows/workflow-test-context.xml");
		context.registerBean("POListServiceImpl", POListServiceImpl.class);
		context.registerBean("lineItemMetaServiceImpl", LineItemMetaServiceImpl.class);
		context.refresh();
		// CREATE IF NOT EXISTS and INSERT IGNORE on the (po_number, po_line) key let the setup run
		// again on a database that keeps its rows.
		new JdbcTemplate(context.getBean("dataSource", DataSource.class)).execute("CREATE TABLE IF NOT EXISTS purchase_order_line "
				+ "(po_number VARCHAR(32), po_line INT, item VARCHAR(255), quantity INT, unit_price DECIMAL(10,2), "
				+ "PRIMARY KEY (po_number, po_line))");
		new JdbcTemplate(context.getBean("dataSource", DataSource.class)).execute("INSERT IGNORE INTO purchase_order_line VALUES "
				+ "('PO-7001',1,'Steel bolts',100,0.25),('PO-7001',2,'Copper wire',20,3.50),('PO-7001',3,'Safety gloves',10,4.00)");
		// The folder name is the batch class identifier passed to getInitialMetaData.
		final File folder = new File(baseFolder.getRoot(), "BC1");
		folder.mkdirs();
		// po.line_column and invoice.po_line_column tie the invoice column Line to po_line.
		// dlf.po_query takes the PO number from the document field PONumber.
		Files.write(new File(folder, "line-item-matching.properties").toPath(), Arrays.asList("po.table=purchase_order_line",
				"po.columns=po_number,po_line,item,quantity,unit_price", "po.quantity_column=quantity", "po.price_column=unit_price",
				"po.line_column=po_line", "invoice.columns=Line,Description,Quantity,Price,Amount", "invoice.quantity_column=Quantity",
				"invoice.price_column=Price", "invoice.description_column=Description", "invoice.po_line_column=Line",
				"dlf.po_query=PONumber:po_number", "match.tolerance=5", "match.priority=EXACT,DOUBLE,CONTAINS",
				"match.po_invoice=po_line:Line;item:Description"), StandardCharsets.UTF_8);
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty(BatchSchemaService.BASE_FOLDER);
		System.clearProperty("lim.po.datasource.url");
	}

	@Test
	public void matchingMapHoldsThePORowOfEachInvoiceRowByRowIndex() throws Exception {
		final Document document = new Document();
		document.setIdentifier("DOC1");
		document.setType("Invoice");
		document.setDocumentLevelFields(new Document.DocumentLevelFields());
		final DocField poNumber = new DocField();
		poNumber.setName("PONumber");
		poNumber.setValue("PO-7001");
		document.getDocumentLevelFields().getDocumentLevelField().add(poNumber);
		final DataTable dataTable = new DataTable();
		dataTable.setName("InvoiceLines");
		dataTable.setHeaderRow(new HeaderRow());
		dataTable.getHeaderRow().setColumns(new HeaderRow.Columns());
		// The header declares only Line, while each row also carries Description.
		dataTable.getHeaderRow().getColumns().getColumn().add(column("Line", null));
		dataTable.setRows(new DataTable.Rows());
		for (final String[] line : new String[][] {{"1", "Steel bolts"}, {"2", "Copper wire"}, {"3", "Safety gloves"}}) {
			final Row row = new Row();
			row.setColumns(new Row.Columns());
			row.getColumns().getColumn().add(column("Line", line[0]));
			row.getColumns().getColumn().add(column("Description", line[1]));
			dataTable.getRows().getRow().add(row);
		}
		document.setDataTables(new Document.DataTables());
		document.getDataTables().getDataTable().add(dataTable);

		final InitializeMetaDataDTO metaData = context.getBean(LineItemMetaService.class).getInitialMetaData("BC1", document, "BI1");

		// A TreeMap orders the row indexes, so the text compared below does not depend on map
		// order.
		final Map<Integer, String> poLines = new TreeMap<Integer, String>();
		for (final Map.Entry<Integer, PORowDTO> entry : metaData.getMetadataToUse("InvoiceLines").getPoDetailsDTO().getPoLineMap()
				.entrySet()) {
			poLines.put(entry.getKey(), entry.getValue().getPoLine() + " " + entry.getValue().getRowDataMap().get("item"));
		}
		assertEquals("{0=1 Steel bolts, 1=2 Copper wire, 2=3 Safety gloves}", poLines.toString());
	}

	private static Column column(final String name, final String value) {
		final Column column = new Column();
		column.setName(name);
		column.setValue(value);
		return column;
	}
}

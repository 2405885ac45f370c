package de.talnovik.fellowkv2exportplugin.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.talnovik.fellowkv2exportplugin.utils.RegexUtils;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SQLite rule store of the auto KV plug-in: created on first use, rules written and read through parameters. */
public class DatabaseHelperTest {

	/**
	 * There are fifteen columns and fifteen placeholders, so each rule array must list its values
	 * in this order.
	 */
	private static final String INSERT = "INSERT INTO rules (batchClassID, docType, dlfName, page, filterID, valuePattern, coordsY0, coordsY1, "
			+ "coordsX0, coordsX1, patternLeft, patternRight, patternAbove, patternBelow, ruleWeight) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void createsStoreAndKeepsRules() throws Exception {
		// BC1/fellowkv2 does not exist yet in the fresh temporary folder, so connecting has to
		// create the folders as well as the store.
		final String dbPath = new File(folder.getRoot(), "BC1/fellowkv2/autokv_rules.db").getPath();
		final String[] rule = {"BC1", "INVOICE", "InvoiceNo", "0", "ACME", RegexUtils.generateRegExFromString("INV-2024-0012"), "100", "120",
				"300", "400", RegexUtils.generateRegExFromString("Nr."), "", "", "", "50"};
		try (Connection conn = DatabaseHelper.connectToRulesDatabase(dbPath, "BC1")) {
			assertNotNull(conn);
			assertTrue(DatabaseHelper.executeUpdateStatementWithParams(conn, INSERT, rule));
			// The same rule again breaks the UNIQUE constraint.
			assertFalse(DatabaseHelper.executeUpdateStatementWithParams(conn, INSERT, rule));
		}
		// A second connection must still see the row, so the rule outlives the connection that
		// wrote it.
		try (Connection conn = DatabaseHelper.connectToRulesDatabase(dbPath, "BC1")) {
			final List<String[]> rows = DatabaseHelper.getRecordSetAsArrayList(conn,
					"SELECT valuePattern, patternLeft, ruleWeight FROM rules WHERE docType = ? AND dlfName = ?", new String[] {"INVOICE", "InvoiceNo"});
			assertEquals(1, rows.size());
			// The pattern comes from INV-2024-0012: the hyphens are escaped and each digit run
			// becomes \d with its length. That is why another number of the same shape matches
			// below.
			assertEquals("INV\\-\\d{4}\\-\\d{4}", rows.get(0)[0]);
			assertTrue("INV-2023-0815".matches(rows.get(0)[0]));
			assertEquals("Nr\\.", rows.get(0)[1]);
			assertEquals("50", rows.get(0)[2]);
		}
	}

	@Test
	public void missingConnectionGivesEmptyResult() {
		// A null connection gives an empty list rather than an exception.
		assertTrue(DatabaseHelper.getRecordSetAsArrayList(null, "SELECT * FROM rules", null).isEmpty());
	}
}

package com.telrinex.dcma.dbexport.domain;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.telrinex.dcma.dbexport.constant.ExportType;

/** Export keys are equal whatever the letter case of their names, so a hash set holds them once. */
public class ExportKeyTest {

	@Test
	public void keysDifferingInCaseAreStoredOnce() throws Exception {
		final Set<ExportKey> keys = new HashSet<ExportKey>();
		keys.add(new ExportKey("Invoice", "Invoice", ExportType.DLF));
		keys.add(new ExportKey("INVOICE", "invoice", ExportType.DLF));
		assertEquals(1, keys.size());
	}

	@Test
	public void tableKeysDifferingInDocumentsTableCaseAreStoredOnce() throws Exception {
		final Set<ExportKey> keys = new HashSet<ExportKey>();
		keys.add(new TableExportKey("Items", "Invoice", "Documents"));
		keys.add(new TableExportKey("Items", "Invoice", "DOCUMENTS"));
		assertEquals(1, keys.size());
	}
}

package com.telrinex.dcma.openoffice.sdk.conversion;

import java.util.HashMap;
import java.util.Map;

/**
 * The {@link OpenOfficeProperties properties} applied when a spreadsheet is converted. The configured instance is the template; each
 * conversion works on a copy of it.
 * 
 */
public class OpenOfficeSpreadsheetProperties implements OpenOfficeProperties {

	private Map<String, Object> exportPDFProperties;

	private Map<String, Object> pageFormattingProperties;

	private Map<String, Object> printDialogProperties;

	/**
	 * Creates empty properties.
	 */
	public OpenOfficeSpreadsheetProperties() {
		super();
	}

	/**
	 * Creates a copy of the given template.
	 * 
	 * @param template {@link OpenOfficeSpreadsheetProperties}, may be null.
	 */
	public OpenOfficeSpreadsheetProperties(final OpenOfficeSpreadsheetProperties template) {
		// Each map is copied into a new HashMap, so adding or removing entries for one conversion
		// leaves the template alone. The values are shared. Null maps stay null, and a null
		// template gives empty properties.
		if (null != template) {
			exportPDFProperties = copy(template.exportPDFProperties);
			pageFormattingProperties = copy(template.pageFormattingProperties);
			printDialogProperties = copy(template.printDialogProperties);
		}
	}

	private static Map<String, Object> copy(final Map<String, Object> properties) {
		return null == properties ? null : new HashMap<String, Object>(properties);
	}

	@Override
	public Map<String, Object> getExportPDFProperties() {
		return exportPDFProperties;
	}

	/**
	 * Stores the given map itself, so later changes to it show through.
	 */
	public void setExportPDFProperties(final Map<String, Object> exportPDFProperties) {
		this.exportPDFProperties = exportPDFProperties;
	}

	@Override
	public Map<String, Object> getPageFormattingProperties() {
		return pageFormattingProperties;
	}

	public void setPageFormattingProperties(final Map<String, Object> pageFormattingProperties) {
		this.pageFormattingProperties = pageFormattingProperties;
	}

	@Override
	public Map<String, Object> getPrintDialogProperties() {
		return printDialogProperties;
	}

	public void setPrintDialogProperties(final Map<String, Object> printDialogProperties) {
		this.printDialogProperties = printDialogProperties;
	}
}

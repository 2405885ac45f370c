package com.telrinex.dcma.openoffice.sdk.conversion;

import java.util.Map;

/**
 * OpenOfficeProperties interface defines the properties a conversion strategy applies: the export filter's properties, the page
 * formatting properties and the print dialog properties.
 * 
 */
public interface OpenOfficeProperties {

	/**
	 * @return the properties of the PDF export filter, may be null.
	 */
	Map<String, ?> getExportPDFProperties();

	/**
	 * @return the page formatting properties, may be null.
	 */
	Map<String, ?> getPageFormattingProperties();

	/**
	 * @return the print dialog properties, may be null.
	 */
	Map<String, ?> getPrintDialogProperties();
}

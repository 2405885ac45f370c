package com.telrinex.dcma.openoffice.sdk.conversion;

import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.core.common.OpenOfficeFileType;
import com.telrinex.dcma.openoffice.sdk.OpenOfficeConnection;
import com.telrinex.dcma.openoffice.sdk.util.OpenOfficeException;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Factory class for obtaining conversion strategy for given {@link OpenOfficeFileType file type} and conversion {@link FileType file
 * type}.
 * 
 */
public class OpenOfficeConversionFactory {

	@Autowired
	private OpenOfficeSpreadsheetProperties openOfficeSpreadsheetPropTemplate;

	@Autowired
	private OpenOfficeDocumentProperties openOfficeDocumentPropTemplate;

	private static final String unsupportedTypeMessage = ""
			.intern();

	public OpenOfficeSpreadsheetProperties getOpenOfficeSpreadsheetProperties() {
		return openOfficeSpreadsheetPropTemplate;
	}

	public void setOpenOfficeSpreadsheetProperties(
			OpenOfficeSpreadsheetProperties openOfficeSpreadsheetProperties) {
		this.openOfficeSpreadsheetPropTemplate = openOfficeSpreadsheetProperties;
	}

	public OpenOfficeDocumentProperties getOpenOfficeDocumentProperties() {
		return openOfficeDocumentPropTemplate;
	}

	public void setOpenOfficeDocumentProperties(
			OpenOfficeDocumentProperties openOfficeDocumentProperties) {
		this.openOfficeDocumentPropTemplate = openOfficeDocumentProperties;
	}

	/**
	 * Method to get appropriate conversion object.
	 * 
	 * @param ooFileType The valid input file type available in {@link OpenOfficeFileType OpenOfficeFileType}.
	 * @param conversionFileType The valid output file type available in {@link FileType FileType}.
	 * @param connection The {@link OpenOfficeConnection} object.
	 * @return The {@link OpenOfficeConversion} object.
	 * @see OpenOfficeFileType
	 * @see FileType
	 */
	public OpenOfficeConversion getConversionStrategy(
			final OpenOfficeFileType ooFileType, final FileType conversionFileType,
			final OpenOfficeConnection connection) {
		OpenOfficeProperties convertProperties = null;
		switch (ooFileType) {
			case XLS:
			case XLSX:
			case ODS:
				convertProperties = new OpenOfficeSpreadsheetProperties(
						openOfficeSpreadsheetPropTemplate);
				break;

			case DOC:
			case DOCX:
			case ODT:
				convertProperties = new OpenOfficeDocumentProperties(
						openOfficeDocumentPropTemplate);
				break;

			default:
				convertProperties = new OpenOfficeDefaultProperties();
				break;
		}

		OpenOfficeConversion ooConversion = null;

		try {
			// Currently only PDF conversion is supported.
			if (conversionFileType == FileType.PDF) {
				ooConversion = new OpenOfficeExportAsPDF(connection,
						convertProperties);
			} else {
				throw new OpenOfficeException(unsupportedTypeMessage
						+ conversionFileType);
			}
		} catch (OpenOfficeException ooe) {
			throw ooe;
		}

		return ooConversion;
	}
}

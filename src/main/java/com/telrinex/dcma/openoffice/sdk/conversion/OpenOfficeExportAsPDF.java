package com.telrinex.dcma.openoffice.sdk.conversion;

import com.telrinex.dcma.openoffice.sdk.OpenOfficeConnection;
import com.telrinex.dcma.openoffice.sdk.util.OpenOfficeException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.Map;

/**
 * Conversion strategy exporting a document or spreadsheet as PDF through the open office program, with the export filter's
 * properties.
 * 
 */
public class OpenOfficeExportAsPDF implements OpenOfficeConversion {

	private final OpenOfficeConnection connection;

	private final OpenOfficeProperties properties;

	/**
	 * @param connection {@link OpenOfficeConnection}
	 * @param properties {@link OpenOfficeProperties}
	 */
	public OpenOfficeExportAsPDF(final OpenOfficeConnection connection, final OpenOfficeProperties properties) {
		// A connection is required. Properties may be null, which means no filter options.
		if (null == connection) {
			throw new OpenOfficeException("No open office connection given.");
		}
		this.connection = connection;
		this.properties = properties;
	}

	@Override
	public void execute(final String inputFile, final String outputFile) {
		execute(new File(inputFile), new File(outputFile));
	}

	@Override
	public void execute(final File inputFile, final File outputFile) {
		File workFolder = null;
		try {
			// Each export converts into its own temporary folder so names can't collide with other
			// files or exports. The folder is emptied and removed in finally, even on failure.
			workFolder = Files.createTempDirectory("ooexport").toFile();
			final File converted = connection.convert(inputFile, workFolder, getConvertTo(inputFile));
			final File outputFolder = outputFile.getAbsoluteFile().getParentFile();
			if (null != outputFolder) {
				outputFolder.mkdirs();
			}
			// An existing output file is replaced.
			Files.move(converted.toPath(), outputFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ioe) {
			throw new OpenOfficeException("Could not export as PDF: " + inputFile, ioe);
		} finally {
			if (null != workFolder) {
				// Only the folder's direct entries are deleted, which is where the converted file
				// is written.
				final File[] files = workFolder.listFiles();
				if (null != files) {
					for (File file : files) {
						file.delete();
					}
				}
				workFolder.delete();
			}
		}
	}

	private String getConvertTo(final File inputFile) {
		final String name = inputFile.getName().toLowerCase(Locale.ROOT);
		// Spreadsheet extensions take the calc filter and everything else takes writer, ignoring
		// case. For example, Sheet.XLSX gives pdf:calc_pdf_Export.
		final String filter = name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".ods") ? "calc_pdf_Export"
				: "writer_pdf_Export";
		final StringBuilder convertTo = new StringBuilder("pdf:").append(filter);
		final Map<String, ?> exportProperties = null == properties ? null : properties.getExportPDFProperties();
		if (null != exportProperties && !exportProperties.isEmpty()) {
			// the export filter's properties as LibreOffice's JSON filter options
			convertTo.append(":{");
			boolean first = true;
			for (Map.Entry<String, ?> property : exportProperties.entrySet()) {
				if (!first) {
					convertTo.append(',');
				}
				first = false;
				final Object value = property.getValue();
				// Booleans become boolean, any Number becomes long, and everything else becomes
				// string. The value is always written as a quoted string. For example, Quality 90
				// gives pdf:writer_pdf_Export:{"Quality":{"type":"long","value":"90"}}.
				final String type = value instanceof Boolean ? "boolean" : (value instanceof Number ? "long" : "string");
				convertTo.append('"').append(escape(property.getKey())).append("\":{\"type\":\"").append(type).append(
						"\",\"value\":\"").append(escape(String.valueOf(value))).append("\"}");
			}
			convertTo.append('}');
		}
		return convertTo.toString();
	}

	private static String escape(final String text) {
		// Backslashes are escaped first, so the backslashes added for quotes are not doubled.
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}

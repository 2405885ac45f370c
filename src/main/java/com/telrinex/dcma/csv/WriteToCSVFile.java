package com.telrinex.dcma.csv;

import com.telrinex.dcma.csv.constant.CSVFileCreationConstant;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * Writes rows of field values to a CSV file: one header line with the column names, then one line per row.
 */
@Component
public class WriteToCSVFile {

	/** Shared state flag read by the CSV exporter. */
	public static boolean controlFlag;

	/**
	 * Writes the rows to the file; the document identifier column comes first, then the other columns in the order first met.
	 * 
	 * @param csvMapList {@link List}<{@link Map}> one map of column name to value per row
	 * @param destinationFileName {@link String} the file to write
	 * @throws IOException when the file cannot be written
	 */
	public void writeDataToCSVFile(final List<Map<String, String>> csvMapList, final String destinationFileName) throws IOException {
		// An empty list writes no file at all, not even the header line.
		if (null == destinationFileName || null == csvMapList || csvMapList.isEmpty()) {
			return;
		}
		// Keeps the order in which columns are first met and drops duplicates; the document
		// identifier is first even when no row has it.
		final Set<String> columns = new LinkedHashSet<String>();
		columns.add(CSVFileCreationConstant.DOC_ID.getId());
		for (Map<String, String> csvMap : csvMapList) {
			columns.addAll(csvMap.keySet());
		}
		final File destinationFile = new File(destinationFileName);
		// Opening the file this way empties a file that already exists.
		try (Writer writer = new OutputStreamWriter(Files.newOutputStream(destinationFile.toPath()), StandardCharsets.UTF_8)) {
			writeLine(writer, columns);
			for (Map<String, String> csvMap : csvMapList) {
				final List<String> values = new ArrayList<String>(columns.size());
				for (String column : columns) {
					// A row without the column gets an empty field.
					values.add(csvMap.get(column));
				}
				writeLine(writer, values);
			}
		}
	}

	private void writeLine(final Writer writer, final Iterable<String> values) throws IOException {
		boolean first = true;
		for (String value : values) {
			if (!first) {
				writer.write(',');
			}
			writer.write(quote(value));
			first = false;
		}
		// The line separator is that of the platform the code runs on.
		writer.write(System.lineSeparator());
	}

	private String quote(final String value) {
		if (null == value) {
			return "";
		}
		// A value with a comma, quote or line break is put in quotes and its quotes doubled; for
		// example a"b is written as "a""b".
		if (value.indexOf(',') >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0) {
			return '"' + value.replace("\"", "\"\"") + '"';
		}
		return value;
	}
}

package com.telrinex.dcma.exporttoimageimport.io;

import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

/**
 * Hands the documents of a batch over to the image import: copies their multipage files into
 * &lt;working directory&gt;/&lt;batch instance&gt; and writes the transaction file &lt;transaction folder&gt;/&lt;batch instance&gt;.txt that
 * lists the batch, the files and, per document class, its attributes and the field values of each of its documents.
 */
public class UploadFiles {

	private final String batchInstanceId;

	private final String transactionFolderPath;

	private final String workingDir;

	private final List<String> docFileNames;

	private final List<String> uploadDocFileNames;

	/**
	 * The lists are kept as given. docFileNames and uploadDocFileNames are paired by index.
	 */
	public UploadFiles(final String batchInstanceId, final String transactionFolderPath, final String workingDir,
			final List<String> docFileNames, final List<String> uploadDocFileNames) {
		this.batchInstanceId = batchInstanceId;
		this.transactionFolderPath = transactionFolderPath;
		this.workingDir = workingDir;
		this.docFileNames = docFileNames;
		this.uploadDocFileNames = uploadDocFileNames;
	}

	/**
	 * Copies the files and writes the transaction file.
	 * 
	 * @param docClassMultiMap {@link MultiMap} document class to the field values (attribute to value) of each of its documents
	 * @param docClassAttributesMap {@link Map} document class to its configured attributes
	 * @param numberOfDocuments int
	 * @param numberOfPages int
	 * @param uploadFileExt {@link String} kind of file handed over
	 * @param batchLocalPath {@link String} folder holding the batch instance folders
	 * @throws DCMAApplicationException when a file cannot be copied or written
	 */
	public void writeFiles(final MultiMap docClassMultiMap, final Map<String, Map<String, String>> docClassAttributesMap,
			final int numberOfDocuments, final int numberOfPages, final String uploadFileExt, final String batchLocalPath)
			throws DCMAApplicationException {
		final File sourceFolder = new File(batchLocalPath, batchInstanceId);
		final File targetFolder = new File(workingDir, batchInstanceId);
		final File transactionFolder = new File(transactionFolderPath);
		// Both folders must exist before anything is written; existing ones are reused.
		if ((!targetFolder.isDirectory() && !targetFolder.mkdirs())
				|| (!transactionFolder.isDirectory() && !transactionFolder.mkdirs())) {
			throw new DCMAApplicationException("Unable to create " + targetFolder + " or " + transactionFolder);
		}
		final File transactionFile = new File(transactionFolder, batchInstanceId + ".txt");
		// An existing transaction file for the batch instance is truncated and rewritten.
		try (Writer writer = new OutputStreamWriter(Files.newOutputStream(transactionFile.toPath()), StandardCharsets.UTF_8)) {
			writeLine(writer, "BatchInstanceID", batchInstanceId);
			writeLine(writer, "NumberOfDocuments", String.valueOf(numberOfDocuments));
			writeLine(writer, "NumberOfPages", String.valueOf(numberOfPages));
			writeLine(writer, "FileType", uploadFileExt);
			// Files are numbered from 1 in list order: File1, File2 and so on.
			for (int index = 0; index < docFileNames.size(); index++) {
				final String sourceName = docFileNames.get(index);
				// Falls back to the source name when the upload list is shorter or the entry is
				// empty. For example, D1.pdf with no upload name is copied as D1.pdf.
				final String uploadName = index < uploadDocFileNames.size() && TelrinexStringUtil.isNotNullOrEmpty(uploadDocFileNames
						.get(index)) ? uploadDocFileNames.get(index) : sourceName;
				final File target = new File(targetFolder, uploadName);
				// REPLACE_EXISTING lets a re-run overwrite earlier copies. A missing source file
				// throws and ends the hand-over with the transaction file only partly written.
				Files.copy(new File(sourceFolder, sourceName).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				writeLine(writer, "File" + (index + 1), target.getAbsolutePath());
			}
			if (null != docClassMultiMap) {
				for (Object docClass : docClassMultiMap.keySet()) {
					// Each document class starts a section such as "[Invoice]", preceded by a
					// blank line.
					writer.write(System.lineSeparator() + '[' + docClass + ']' + System.lineSeparator());
					// Class attributes are written only when the configuration has entries for
					// that class.
					final Map<String, String> classAttributes = null == docClassAttributesMap ? null : docClassAttributesMap.get(docClass);
					if (null != classAttributes) {
						for (Map.Entry<String, String> attribute : classAttributes.entrySet()) {
							writeLine(writer, attribute.getKey(), attribute.getValue());
						}
					}
					// The record counter restarts for each class, giving Document1.Amount,
					// Document2.Amount and so on.
					int record = 0;
					for (Object values : (Collection<?>) docClassMultiMap.get(docClass)) {
						record++;
						for (Map.Entry<?, ?> value : ((Map<?, ?>) values).entrySet()) {
							writeLine(writer, "Document" + record + '.' + value.getKey(), null == value.getValue() ? "" : value.getValue()
									.toString());
						}
					}
				}
			}
		} catch (IOException ioException) {
			throw new DCMAApplicationException("Unable to hand batch " + batchInstanceId + " over to the image import.", ioException);
		}
	}

	private static void writeLine(final Writer writer, final String key, final String value) throws IOException {
		// Line breaks become spaces so every entry stays on one key=value line. A null value is
		// written as empty.
		writer.write(key + '=' + (null == value ? "" : value.replace("\r", " ").replace("\n", " ")) + System.lineSeparator());
	}
}

package com.telrinex.dcma.mlextraction;

import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.SdkExtractionTrainingModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.util.JsonReadWriteUtil;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Walks the learn files (JSON training models) under an index field's folder and updates the document type and field names in each
 * model to those of the field type, renaming a model file named after the old field.
 * 
 */
class LearnFileFieldUpdater extends SimpleFileVisitor<Path> {

	private final MachineLearningExtraction machineLearningExtraction;

	private final String oldDocType;

	private final String newDocType;

	private final String oldField;

	private final String newField;

	private final String fieldPath;

	LearnFileFieldUpdater(final MachineLearningExtraction machineLearningExtraction, final String oldDocType,
			final String oldField, final String fieldName, final FieldType fieldType, final String fieldPath) {
		// The document type follows the field type's document type; without one, the old document
		// type is kept.
		this(machineLearningExtraction, oldDocType, null == fieldType.getDocType() ? oldDocType : fieldType.getDocType().getName(),
				oldField, fieldName, fieldPath);
	}

	protected LearnFileFieldUpdater(final MachineLearningExtraction machineLearningExtraction, final String oldDocType,
			final String newDocType, final String oldField, final String newField, final String fieldPath) {
		this.machineLearningExtraction = machineLearningExtraction;
		// A null old document type falls back to the new one, so both are null only when neither
		// is known.
		this.oldDocType = null == oldDocType ? newDocType : oldDocType;
		this.newDocType = newDocType;
		this.oldField = oldField;
		this.newField = newField;
		this.fieldPath = fieldPath;
	}

	@Override
	public FileVisitResult visitFile(final Path file, final BasicFileAttributes attributes) throws IOException {
		final String fileName = file.getFileName().toString();
		final String extension = FileType.JSON.getExtensionWithDot();
		// The extension is matched case-insensitively, so "Total.JSON" counts as a learn file too.
		if (fileName.toLowerCase().endsWith(extension) && null != oldDocType) {
			final String filePath = file.toString();
			try {
				final SdkExtractionTrainingModel trainingModel = JsonReadWriteUtil.readFromJsonFile(filePath, filePath);
				machineLearningExtraction.updateDocAndFieldInModel(trainingModel, oldDocType, newDocType, oldField, newField);
				// Removes the extension, e.g. "Total.json" becomes "Total". This works for any
				// case because only the length is used.
				final String baseName = fileName.substring(0, fileName.length() - extension.length());
				Path target = file;
				// The file is renamed only when its base name equals the old field exactly. Other
				// files are rewritten in place.
				if (null != oldField && null != newField && baseName.equals(oldField)) {
					target = file.resolveSibling(newField + extension);
				}
				// The new file is written before the old one is deleted, so a failed write leaves
				// the old file in place.
				JsonReadWriteUtil.writeToJsonFile(trainingModel, target.toString(), target.toString());
				if (!target.equals(file)) {
					Files.delete(file);
				}
			} catch (MLException mlException) {
				// A model that cannot be read or written is logged and skipped, and the walk goes
				// on. An IOException from the delete ends the walk instead.
				MachineLearningExtraction.LOGGER.error(mlException, "Learn file could not be updated under ", fieldPath, ": ", filePath);
			}
		}
		return FileVisitResult.CONTINUE;
	}
}

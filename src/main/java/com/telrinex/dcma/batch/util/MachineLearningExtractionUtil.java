package com.telrinex.dcma.batch.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.util.TelrinexStringUtil;

/**
 * Helpers on the learn files of machine learning extraction, kept per index field in "&lt;index field path&gt;/&lt;field
 * identifier&gt;/&lt;document type&gt;".
 */
public final class MachineLearningExtractionUtil {

	private MachineLearningExtractionUtil() {
	}

	/**
	 * Brings the learn folder hierarchy of an index field up to date: its folder exists, the learn files of a renamed field
	 * (old field folder) or of a renamed document type (old document type folder) are moved to the current names.
	 * 
	 * @param fieldType {@link FieldType} the index field.
	 * @param indexFieldPath {@link String} folder holding the learn folders of the index fields.
	 * @param oldDocType {@link String} former document type name, null when unchanged.
	 * @param oldField {@link String} former field folder name, null when unchanged.
	 * @throws IOException when a folder cannot be created or moved.
	 */
	public static void updateFieldHierarchy(final FieldType fieldType, final String indexFieldPath, final String oldDocType,
			final String oldField) throws IOException {
		// A null field or an empty path leaves the disk untouched.
		if (null != fieldType && !TelrinexStringUtil.isNullOrEmpty(indexFieldPath)) {
			final File fieldFolder = new File(indexFieldPath, fieldType.getIdentifier());
			if (!TelrinexStringUtil.isNullOrEmpty(oldField)) {
				final File oldFieldFolder = new File(indexFieldPath, oldField);
				// The folder is moved only when the target is missing, so existing learn files are
				// never overwritten. Otherwise the old folder stays where it is.
				if (oldFieldFolder.isDirectory() && !fieldFolder.exists()) {
					Files.move(oldFieldFolder.toPath(), fieldFolder.toPath());
				}
			}
			// This runs after the move, since the move needs a missing target. createDirectories
			// also succeeds when the folder already exists.
			Files.createDirectories(fieldFolder.toPath());
			// The document type folder lives inside the current field folder, so it is renamed
			// only once that folder is in place, e.g. "F1/OldInvoice" to "F1/Invoice".
			if (!TelrinexStringUtil.isNullOrEmpty(oldDocType) && null != fieldType.getDocType()) {
				final File oldDocTypeFolder = new File(fieldFolder, oldDocType);
				final File docTypeFolder = new File(fieldFolder, fieldType.getDocType().getName());
				if (oldDocTypeFolder.isDirectory() && !docTypeFolder.exists()) {
					Files.move(oldDocTypeFolder.toPath(), docTypeFolder.toPath());
				}
			}
		}
	}
}

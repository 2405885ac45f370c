package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.DocumentWriter;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;

import java.util.ArrayList;

/**
 * Moves the document writer (custom export) settings of the document types of a batch class between the entities and
 * the DTOs of the document writer screen, and copies them with a document type.
 */
public final class DocumentWriterDTOUtil {

	private DocumentWriterDTOUtil() {
	}

	/**
	 * Gives the batch class DTO an (empty) list of document writers, which the document types then fill.
	 */
	public static void initDocumentWriterDTOs(final BatchClassDTO batchClassDTO) {
		// Keeps a list that is already there, so writers added before stay. This must run before
		// addDocumentWriterDTOs adds to the list.
		if (null == batchClassDTO.getDocumentWriterDTOs()) {
			batchClassDTO.setDocumentWriterDTOs(new ArrayList<DocumentWriterDTO>());
		}
	}

	/**
	 * Adds a DTO of each document writer of the document type to the document type DTO and to its batch class DTO.
	 */
	public static void addDocumentWriterDTOs(final DocumentType documentType, final DocumentTypeDTO documentTypeDTO,
			final BatchClassDTO batchClassDTO) {
		// Replaced on each call, so the document type DTO holds only the current writers, while
		// the batch class DTO's list grows with every call.
		documentTypeDTO.setDocumentWriterDTOs(new ArrayList<DocumentWriterDTO>());
		if (null != documentType.getDocumentWriters()) {
			for (final DocumentWriter writer : documentType.getDocumentWriters()) {
				final DocumentWriterDTO writerDTO = new DocumentWriterDTO();
				writerDTO.setIdentifier(writer.getIdentifier());
				// Every stored writer loads as enabled.
				writerDTO.setEnabled(true);
				writerDTO.setDocumentTypeDTO(documentTypeDTO);
				writerDTO.setBatchClassDTO(batchClassDTO);
				// A null flag reads as false.
				writerDTO.setExportSchemaFiles(Boolean.TRUE.equals(writer.getExportSchemaFiles()));
				writerDTO.setExportImageFiles(Boolean.TRUE.equals(writer.getExportImageFiles()));
				writerDTO.setSchemaFileName(writer.getSchemaFileName());
				writerDTO.setSchemaFileEncoding(writer.getSchemaFileEncoding());
				writerDTO.setExportedSchemaFileName(writer.getExportedSchemaFileName());
				writerDTO.setExportedSchemaFilePath(writer.getExportedSchemaFilePath());
				writerDTO.setExportedImageFileName(writer.getExportedImageFileName());
				writerDTO.setExportedImageFilePath(writer.getExportedImageFilePath());
				writerDTO.setExportedImageFileExt(writer.getExportedImageFileExt());
				documentTypeDTO.addDocumentWriterDTO(writerDTO);
				// Without a batch class DTO the writer goes only to the document type DTO.
				if (null != batchClassDTO) {
					batchClassDTO.addDocumentWriterDTO(writerDTO);
				}
			}
		}
	}

	/**
	 * Adds, changes and removes the document writers of the document types of the batch class as the writers of the
	 * batch class DTO say, matched by identifier. A writer belongs to the document type its DTO names (by identifier, else
	 * by name); one whose document type is not in the batch class (any more) is left out. Must run inside a transaction.
	 */
	public static void applyDocumentWriters(final BatchClassDTO batchClassDTO, final BatchClass batchClass) {
		if (null != batchClassDTO.getDocumentWriterDTOs(true)) {
			for (final DocumentWriterDTO writerDTO : batchClassDTO.getDocumentWriterDTOs(true)) {
				if (null != writerDTO) {
					// No identifier, or no match, gives null; the DTO then becomes a new writer
					// below.
					DocumentWriter writer = findDocumentWriter(batchClass, writerDTO.getIdentifier());
					final DocumentType documentType = findDocumentType(batchClass, writerDTO.getDocumentTypeDTO());
					// A writer whose DTO names another document type, or none of the batch class,
					// leaves its old one. It comes back below as a new entity under the new type,
					// keeping its identifier, so a move never edits the stored row.
					if (null != writer && (writerDTO.isDeleted() || writer.getDocType() != documentType)) {
						writer.getDocType().getDocumentWriters().remove(writer);
						writer = null;
					}
					if (!writerDTO.isDeleted() && null != documentType) {
						if (null == writer) {
							writer = new DocumentWriter();
							writer.setIdentifier(null == writerDTO.getIdentifier() ? String.valueOf(RandomIdGenerator.getIdentifier())
									: writerDTO.getIdentifier());
							writer.setDocType(documentType);
							documentType.getDocumentWriters().add(writer);
						}
						writer.setExportSchemaFiles(writerDTO.isExportSchemaFiles());
						writer.setExportImageFiles(writerDTO.isExportImageFiles());
						writer.setSchemaFileName(writerDTO.getSchemaFileName());
						writer.setSchemaFileEncoding(writerDTO.getSchemaFileEncoding());
						writer.setExportedSchemaFileName(writerDTO.getExportedSchemaFileName());
						writer.setExportedSchemaFilePath(writerDTO.getExportedSchemaFilePath());
						writer.setExportedImageFileName(writerDTO.getExportedImageFileName());
						writer.setExportedImageFilePath(writerDTO.getExportedImageFilePath());
						writer.setExportedImageFileExt(writerDTO.getExportedImageFileExt());
					}
				}
			}
		}
	}

	/**
	 * Gives the (new) copy of a document type copies of the document writers of the source, under new identifiers.
	 */
	public static void copyDocumentWriters(final DocumentType source, final DocumentType copy) {
		// New identifiers are needed because findDocumentWriter matches across all document types
		// of the batch class and takes the last writer with a given identifier.
		for (final DocumentWriter sourceWriter : source.getDocumentWriters()) {
			final DocumentWriter writer = new DocumentWriter();
			writer.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
			writer.setDocType(copy);
			// Flags are copied as they are, null included.
			writer.setExportSchemaFiles(sourceWriter.getExportSchemaFiles());
			writer.setExportImageFiles(sourceWriter.getExportImageFiles());
			writer.setSchemaFileName(sourceWriter.getSchemaFileName());
			writer.setSchemaFileEncoding(sourceWriter.getSchemaFileEncoding());
			writer.setExportedSchemaFileName(sourceWriter.getExportedSchemaFileName());
			writer.setExportedSchemaFilePath(sourceWriter.getExportedSchemaFilePath());
			writer.setExportedImageFileName(sourceWriter.getExportedImageFileName());
			writer.setExportedImageFilePath(sourceWriter.getExportedImageFilePath());
			writer.setExportedImageFileExt(sourceWriter.getExportedImageFileExt());
			copy.getDocumentWriters().add(writer);
		}
	}

	/**
	 * Searches all document types and keeps the last match.
	 */
	private static DocumentWriter findDocumentWriter(final BatchClass batchClass, final String identifier) {
		DocumentWriter found = null;
		if (null != identifier && null != batchClass.getDocumentTypes()) {
			for (final DocumentType documentType : batchClass.getDocumentTypes()) {
				for (final DocumentWriter writer : documentType.getDocumentWriters()) {
					if (identifier.equals(writer.getIdentifier())) {
						found = writer;
					}
				}
			}
		}
		return found;
	}

	private static DocumentType findDocumentType(final BatchClass batchClass, final DocumentTypeDTO documentTypeDTO) {
		DocumentType found = null;
		if (null != documentTypeDTO && null != batchClass.getDocumentTypes()) {
			if (null != documentTypeDTO.getIdentifier()) {
				found = batchClass.getDocumentTypeByIdentifier(documentTypeDTO.getIdentifier());
			}
			// Falls back to the name when the identifier matches none; with two types of that
			// name, the last one wins.
			if (null == found && null != documentTypeDTO.getName()) {
				for (final DocumentType documentType : batchClass.getDocumentTypes()) {
					if (documentTypeDTO.getName().equals(documentType.getName())) {
						found = documentType;
					}
				}
			}
		}
		return found;
	}
}

package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BoxConnection;
import com.telrinex.dcma.da.domain.BoxDocumentMapping;
import com.telrinex.dcma.da.domain.BoxExportDetails;
import com.telrinex.dcma.da.domain.BoxMappingMetadata;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.dcma.shared.enums.BoxExportFileTypeEnum;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.telrinex.gxt.core.shared.dto.BoxMappingMetadataGridDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;

/**
 * Moves the Box export settings of a batch class (the Box mappings of its document types, with their connection, export
 * details and metadata) between the DTOs of the Box screen and the entities: the batch class save stores them, the batch
 * class load gives them back (the connections of the mappings as the batch class's Box connections).
 */
public final class BoxDTOUtil {

	/**
	 * Button value of a stored metadata row (removes the row).
	 */
	private static final String REMOVE_ROW = "\u2013";

	private BoxDTOUtil() {
	}

	/**
	 * Replaces the stored Box mappings of the document types of the batch class by the mappings of their DTOs not marked
	 * deleted, each with the connection of its name among the batch class DTO's Box connections; the connections the
	 * former mappings used go when no mapping uses them any more.
	 */
	public static void applyBoxConfiguration(final Session session, final BatchClassDTO batchClassDTO, final BatchClass batchClass) {
		// Without document type DTOs the stored Box settings stay as they are.
		if (null != batchClassDTO.getDocuments()) {
			// Each connection is held once, however many former mappings share it.
			final Set<BoxConnection> formerConnections = new LinkedHashSet<BoxConnection>();
			final Map<String, BoxConnection> connections = new HashMap<String, BoxConnection>();
			for (final DocumentTypeDTO documentTypeDTO : batchClassDTO.getDocuments(false)) {
				final DocumentType documentType = batchClass.getDocumentTypeByIdentifier(documentTypeDTO.getIdentifier());
				if (null != documentType) {
					// Gathered before the clear below, which leaves no other way to reach them.
					for (final BoxDocumentMapping former : documentType.getBoxDocumentMappings()) {
						if (null != former.getBoxConnection()) {
							formerConnections.add(former.getBoxConnection());
						}
					}
					// Every mapping is rebuilt from its DTO as a new entity, unchanged ones too.
					// The ids that addBoxDTOs hands out as identifiers are not read back here.
					documentType.getBoxDocumentMappings().clear();
					// Without mapping DTOs the document type keeps no mapping at all, since the
					// clear has already run.
					if (null != documentTypeDTO.getBoxDocumentMappings()) {
						for (final BoxDocumentTypeMappingGridDTO mappingDTO : documentTypeDTO.getBoxDocumentMappings(false)) {
							final BoxDocumentMapping mapping = new BoxDocumentMapping();
							mapping.setDocumentType(documentType);
							mapping.setEnable(mappingDTO.isEnabled());
							// A name that matches no connection DTO of the batch class gives the
							// mapping no connection.
							mapping.setBoxConnection(getBoxConnection(session, batchClassDTO.getBoxConnectionsByName(mappingDTO
									.getConnectionName()), connections));
							final BoxExportFileDetailsDTO detailsDTO = mappingDTO.getBoxExportDetailsDTO();
							if (null != detailsDTO) {
								final BoxExportDetails details = new BoxExportDetails();
								details.setFolderID(detailsDTO.getFolderID());
								details.setFileName(detailsDTO.getFileName());
								details.setFileDescription(detailsDTO.getFileDescription());
								// Stored as the constant name, which addBoxDTOs reads back with
								// valueOf. Renaming a constant breaks loading the rows that hold
								// the old name.
								details.setFileType(null == detailsDTO.getFileType() ? null : detailsDTO.getFileType().name());
								mapping.setBoxExportDetails(details);
							}
							for (final BoxMappingMetadataGridDTO metadataDTO : mappingDTO.getBoxMappingMetadataDTOList()) {
								if (!metadataDTO.isDeleted()) {
									final BoxMappingMetadata metadata = new BoxMappingMetadata();
									metadata.setBoxDocumentMapping(mapping);
									metadata.setKey(metadataDTO.getAttributeName());
									metadata.setValue(metadataDTO.getValue());
									mapping.getBoxMappingMetadatas().add(metadata);
								}
							}
							documentType.getBoxDocumentMappings().add(mapping);
						}
					}
				}
			}
			// The count below runs in the database, so the changed mappings must reach it first;
			// otherwise the cleared mappings would still be counted.
			session.flush();
			for (final BoxConnection former : formerConnections) {
				// Counts the mappings of all batch classes, so a connection that another mapping
				// still refers to stays. The mappings built above never refer to a former
				// connection, since each save stores its connections anew.
				if (0 == session.createQuery("select count(mapping) from BoxDocumentMapping mapping where mapping.boxConnection = :connection",
						Long.class).setParameter("connection", former).getSingleResult()) {
					session.remove(former);
				}
			}
		}
	}

	/**
	 * @return the connection stored for the DTO in this save, stored when it is not yet; null without DTO
	 */
	private static BoxConnection getBoxConnection(final Session session, final BoxConnectionDTO connectionDTO,
			final Map<String, BoxConnection> connections) {
		// Keyed by name, so the mappings naming the same connection share one entity, and the
		// first DTO seen for a name decides its settings.
		BoxConnection connection = null == connectionDTO ? null : connections.get(connectionDTO.getConnectionName());
		if (null != connectionDTO && null == connection) {
			connection = new BoxConnection();
			connection.setConnectionName(connectionDTO.getConnectionName());
			connection.setConnectionType(connectionDTO.getConnectionEnvironmentType());
			connection.setBoxClientID(connectionDTO.getBoxClientID());
			connection.setBoxClientSecret(connectionDTO.getBoxClientSecret());
			connection.setBoxDeveloperToken(connectionDTO.getBoxDeveloperToken());
			connection.setBoxEnterpriseID(connectionDTO.getBoxEnterpriseID());
			connection.setBoxPrivateKey(connectionDTO.getBoxPrivateKey());
			connection.setBoxPrivateKeyPassword(connectionDTO.getBoxPrivateKeyPassword());
			connection.setBoxPublicKeyID(connectionDTO.getBoxPublicKeyID());
			connection.setBoxUserID(connectionDTO.getBoxUserID());
			connection.setBoxUserName(connectionDTO.getBoxUserName());
			session.persist(connection);
			connections.put(connectionDTO.getConnectionName(), connection);
		}
		return connection;
	}

	/**
	 * Gives the document type DTOs of the batch class DTO the stored Box mappings of their document types, and the batch
	 * class DTO the connections these use.
	 */
	public static void addBoxDTOs(final BatchClassDTO batchClassDTO, final BatchClass batchClass) {
		// Keyed by entity identity. The session gives one instance per stored row, so each
		// connection gets one DTO and joins the batch class DTO once, on its first mapping.
		// Connections that no mapping uses are not loaded.
		final Map<BoxConnection, BoxConnectionDTO> connections = new IdentityHashMap<BoxConnection, BoxConnectionDTO>();
		for (final DocumentType documentType : batchClass.getDocumentTypes()) {
			final DocumentTypeDTO documentTypeDTO = batchClassDTO.getDocTypeByIdentifier(documentType.getIdentifier());
			if (null != documentTypeDTO) {
				for (final BoxDocumentMapping mapping : documentType.getBoxDocumentMappings()) {
					final BoxDocumentTypeMappingGridDTO mappingDTO = new BoxDocumentTypeMappingGridDTO();
					// The database id; applyBoxConfiguration does not read it back.
					mappingDTO.setIdentifier(String.valueOf(mapping.getId()));
					mappingDTO.setDocumentName(documentType.getName());
					mappingDTO.setNewMappedDocumentName(documentType.getName());
					mappingDTO.setEnabled(mapping.isEnable());
					final BoxConnection connection = mapping.getBoxConnection();
					if (null != connection) {
						mappingDTO.setConnectionName(connection.getConnectionName());
						mappingDTO.setConnectionEnvironmentType(connection.getConnectionType());
						if (!connections.containsKey(connection)) {
							final BoxConnectionDTO connectionDTO = new BoxConnectionDTO();
							connectionDTO.setConnectionName(connection.getConnectionName());
							connectionDTO.setConnectionEnvironmentType(connection.getConnectionType());
							connectionDTO.setBoxClientID(connection.getBoxClientID());
							connectionDTO.setBoxClientSecret(connection.getBoxClientSecret());
							connectionDTO.setBoxDeveloperToken(connection.getBoxDeveloperToken());
							connectionDTO.setBoxEnterpriseID(connection.getBoxEnterpriseID());
							connectionDTO.setBoxPrivateKey(connection.getBoxPrivateKey());
							connectionDTO.setBoxPrivateKeyPassword(connection.getBoxPrivateKeyPassword());
							connectionDTO.setBoxPublicKeyID(connection.getBoxPublicKeyID());
							connectionDTO.setBoxUserID(connection.getBoxUserID());
							connectionDTO.setBoxUserName(connection.getBoxUserName());
							connections.put(connection, connectionDTO);
							batchClassDTO.addBOXConnections(connectionDTO);
						}
					}
					final BoxExportDetails details = mapping.getBoxExportDetails();
					if (null != details) {
						final BoxExportFileDetailsDTO detailsDTO = new BoxExportFileDetailsDTO();
						detailsDTO.setFolderID(details.getFolderID());
						detailsDTO.setFileName(details.getFileName());
						detailsDTO.setFileDescription(details.getFileDescription());
						// Throws IllegalArgumentException for a stored name that matches no
						// constant of the enum.
						detailsDTO.setFileType(null == details.getFileType() ? null : BoxExportFileTypeEnum.valueOf(details.getFileType()));
						mappingDTO.setBoxExportDetailsDTO(detailsDTO);
					}
					for (final BoxMappingMetadata metadata : mapping.getBoxMappingMetadatas()) {
						final BoxMappingMetadataGridDTO metadataDTO = new BoxMappingMetadataGridDTO();
						metadataDTO.setIdentifier(String.valueOf(metadata.getId()));
						metadataDTO.setAttributeName(metadata.getKey());
						metadataDTO.setValue(metadata.getValue());
						metadataDTO.setButtonVal(REMOVE_ROW);
						mappingDTO.addBoxMetadataMappingDTO(metadataDTO);
					}
					documentTypeDTO.addBoxDocumentMapping(mappingDTO);
				}
			}
		}
	}
}

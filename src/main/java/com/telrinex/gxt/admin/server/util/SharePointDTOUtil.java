package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.SPConnection;
import com.telrinex.dcma.da.domain.SPDocumentTypeMapping;
import com.telrinex.dcma.da.domain.SPExportConfig;
import com.telrinex.dcma.da.domain.SPMetadataMapping;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;
import com.telrinex.gxt.core.shared.dto.SPExportConfigDTO;
import com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;

/**
 * Moves the SharePoint export settings of a batch class (its connections, their export folders, the document type mappings
 * of these and the column mappings of those) from the DTOs of the SharePoint export screen to the entities; the batch
 * class management service's loadSharePointConfiguration gives them back.
 */
public final class SharePointDTOUtil {

	private SharePointDTOUtil() {
	}

	/**
	 * Once the SharePoint export screen has loaded the settings into the batch class DTO, the stored settings of the batch
	 * class are replaced by those of the DTOs not marked deleted: its connections, and the document type mappings of its
	 * document types with their export folders and column mappings.
	 */
	public static void applySharePointConfiguration(final Session session, final BatchClassDTO batchClassDTO, final BatchClass batchClass) {
		// Everything stored is removed below and rebuilt only from the DTO, so this runs only once
		// the screen has loaded the settings into it.
		if (batchClassDTO.isSharePointConfigLoaded()) {
			// Collected before the mappings are removed, since the query reaches these export
			// folders only through the mappings.
			final List<SPExportConfig> unconnectedExportConfigs = session.createQuery("select distinct e from SPDocumentTypeMapping m "
					+ "join m.spExportConfig e join m.documentType d join d.batchClasses b where b = :batchClass and e.spConnection is null",
					SPExportConfig.class).setParameter("batchClass", batchClass).getResultList();
			// The left join also takes mappings with no export folder at all, as e.spConnection is
			// then null as well.
			for (final SPDocumentTypeMapping mapping : session.createQuery("select m from SPDocumentTypeMapping m left join m.spExportConfig e "
					+ "join m.documentType d join d.batchClasses b where b = :batchClass and e.spConnection is null", SPDocumentTypeMapping.class)
					.setParameter("batchClass", batchClass).getResultList()) {
				session.remove(mapping);
			}
			for (final SPExportConfig exportConfig : unconnectedExportConfigs) {
				session.remove(exportConfig);
			}
			// Mappings go before their export folder and export folders before their connection,
			// so no row is removed while another still refers to it.
			for (final SPConnection connection : session.createQuery("from SPConnection where batchClass = :batchClass", SPConnection.class)
					.setParameter("batchClass", batchClass).getResultList()) {
				for (final SPExportConfig exportConfig : session.createQuery("from SPExportConfig where spConnection = :connection",
						SPExportConfig.class).setParameter("connection", connection).getResultList()) {
					for (final SPDocumentTypeMapping mapping : session.createQuery("from SPDocumentTypeMapping where spExportConfig = :exportConfig",
							SPDocumentTypeMapping.class).setParameter("exportConfig", exportConfig).getResultList()) {
						session.remove(mapping);
					}
					session.remove(exportConfig);
				}
				session.remove(connection);
			}
			// Keyed by DTO instance, not equals: one DTO reached from several mappings gives one
			// entity, and two equal DTOs give two.
			final Map<SPConnectionDTO, SPConnection> connections = new IdentityHashMap<SPConnectionDTO, SPConnection>();
			final Map<SPExportConfigDTO, SPExportConfig> exportConfigs = new IdentityHashMap<SPExportConfigDTO, SPExportConfig>();
			// Connections are stored even when no mapping refers to them.
			for (final SPConnectionDTO connectionDTO : batchClassDTO.getSPConnectionExcludeDeleted()) {
				getSPConnection(session, connectionDTO, batchClass, connections);
			}
			if (null != batchClassDTO.getDocuments()) {
				for (final DocumentTypeDTO documentTypeDTO : batchClassDTO.getDocuments(false)) {
					// A document type DTO with no matching document type in the batch class is
					// skipped.
					final DocumentType documentType = batchClass.getDocumentTypeByIdentifier(documentTypeDTO.getIdentifier());
					if (null != documentType && null != documentTypeDTO.getSPDocTypeMapping()) {
						for (final SPDocumentTypeMappingDTO mappingDTO : documentTypeDTO.getSPDocTypeMapping()) {
							if (!mappingDTO.isDeleted()) {
								final SPDocumentTypeMapping mapping = new SPDocumentTypeMapping();
								mapping.setDocumentType(documentType);
								// A mapping without export folder DTO gets a null export folder.
								mapping.setSpExportConfig(getSPExportConfig(session, mappingDTO.getSpExportConfigDTO(), batchClass, connections,
										exportConfigs));
								mapping.setSpFileSelection(mappingDTO.getSpFileSelection());
								mapping.setExportFileName(mappingDTO.getExportFileName());
								mapping.setEnabled(mappingDTO.isEnabled());
								for (final SPMetadataMappingDTO metadataDTO : mappingDTO.getSpMetadataMappingDTOs()) {
									if (!metadataDTO.isDeleted()) {
										final SPMetadataMapping metadata = new SPMetadataMapping();
										metadata.setSpDocumentTypeMapping(mapping);
										// The field is looked up by the name of the field DTO on
										// this document type.
										metadata.setFieldType(documentType.getFieldTypeByName(metadataDTO.getFieldTypeDTO().getName()));
										metadata.setMetadataName(metadataDTO.getMetadataEncodedName());
										mapping.getSpMetadataMapping().add(metadata);
									}
								}
								session.persist(mapping);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Gives the copy of a batch class (batch class copy) stored copies of the SharePoint export settings of the source: its
	 * connections with their export folders, the document type mappings of these, each on the copy's document type of the
	 * same name, and their column mappings, each on that document type's field of the same name.
	 */
	public static void copySharePointConfiguration(final Session session, final BatchClass source, final BatchClass copy) {
		// Only export folders under a connection, and the mappings on those, are copied; folders
		// without connection are not.
		for (final SPConnection sourceConnection : session.createQuery("from SPConnection where batchClass = :batchClass", SPConnection.class)
				.setParameter("batchClass", source).getResultList()) {
			final SPConnection connection = new SPConnection();
			connection.setBatchClass(copy);
			connection.setName(sourceConnection.getName());
			connection.setUrl(sourceConnection.getUrl());
			connection.setUserName(sourceConnection.getUserName());
			connection.setPassword(sourceConnection.getPassword());
			connection.setType(sourceConnection.getType());
			// Stored before its export folders, which refer to it.
			session.persist(connection);
			for (final SPExportConfig sourceExportConfig : session.createQuery("from SPExportConfig where spConnection = :connection",
					SPExportConfig.class).setParameter("connection", sourceConnection).getResultList()) {
				final SPExportConfig exportConfig = new SPExportConfig();
				exportConfig.setSpConnection(connection);
				exportConfig.setRelativeFolderPath(sourceExportConfig.getRelativeFolderPath());
				exportConfig.setWebName(sourceExportConfig.getWebName());
				exportConfig.setServerRelativeUrl(sourceExportConfig.getServerRelativeUrl());
				session.persist(exportConfig);
				for (final SPDocumentTypeMapping sourceMapping : session.createQuery("from SPDocumentTypeMapping where spExportConfig = :exportConfig",
						SPDocumentTypeMapping.class).setParameter("exportConfig", sourceExportConfig).getResultList()) {
					// The copy's document type is matched by name; a mapping whose source has no
					// document type gets none.
					final DocumentType documentType = null == sourceMapping.getDocumentType() ? null : copy.getDocumentTypeByName(sourceMapping
							.getDocumentType().getName());
					final SPDocumentTypeMapping mapping = new SPDocumentTypeMapping();
					mapping.setDocumentType(documentType);
					mapping.setSpExportConfig(exportConfig);
					mapping.setSpFileSelection(sourceMapping.getSpFileSelection());
					mapping.setExportFileName(sourceMapping.getExportFileName());
					mapping.setEnabled(sourceMapping.isEnabled());
					for (final SPMetadataMapping sourceMetadata : sourceMapping.getSpMetadataMapping()) {
						final SPMetadataMapping metadata = new SPMetadataMapping();
						metadata.setSpDocumentTypeMapping(mapping);
						// Null when there is no document type on the copy's side or no field on
						// the source side.
						metadata.setFieldType(null == documentType || null == sourceMetadata.getFieldType() ? null : documentType
								.getFieldTypeByName(sourceMetadata.getFieldType().getName()));
						metadata.setMetadataName(sourceMetadata.getMetadataName());
						mapping.getSpMetadataMapping().add(metadata);
					}
					session.persist(mapping);
				}
			}
		}
	}

	/**
	 * @return the connection stored for the DTO in this save, stored (with the batch class) when it is not yet
	 */
	private static SPConnection getSPConnection(final Session session, final SPConnectionDTO connectionDTO, final BatchClass batchClass,
			final Map<SPConnectionDTO, SPConnection> connections) {
		// Reuses the entity already stored for this DTO instance in this save.
		SPConnection connection = connections.get(connectionDTO);
		if (null == connection) {
			connection = new SPConnection();
			connection.setBatchClass(batchClass);
			connection.setName(connectionDTO.getConnectionName());
			connection.setUrl(connectionDTO.getConnectionUrl());
			connection.setUserName(connectionDTO.getUsername());
			connection.setPassword(connectionDTO.getPassword());
			connection.setType(connectionDTO.getType());
			session.persist(connection);
			connections.put(connectionDTO, connection);
		}
		return connection;
	}

	/**
	 * @return the export folder stored for the DTO in this save (with its connection), stored when it is not yet; null
	 *         without DTO
	 */
	private static SPExportConfig getSPExportConfig(final Session session, final SPExportConfigDTO exportConfigDTO,
			final BatchClass batchClass, final Map<SPConnectionDTO, SPConnection> connections,
			final Map<SPExportConfigDTO, SPExportConfig> exportConfigs) {
		// A null DTO gives null and leaves both maps untouched.
		SPExportConfig exportConfig = null == exportConfigDTO ? null : exportConfigs.get(exportConfigDTO);
		if (null != exportConfigDTO && null == exportConfig) {
			exportConfig = new SPExportConfig();
			// An export folder DTO without connection DTO gives a folder without connection; such
			// folders and their mappings are removed at the start of the next apply.
			exportConfig.setSpConnection(null == exportConfigDTO.getConnectionDTO() ? null : getSPConnection(session,
					exportConfigDTO.getConnectionDTO(), batchClass, connections));
			exportConfig.setRelativeFolderPath(exportConfigDTO.getRelativePath());
			exportConfig.setWebName(exportConfigDTO.getWebName());
			exportConfig.setServerRelativeUrl(exportConfigDTO.getServerRelativeUrl());
			session.persist(exportConfig);
			exportConfigs.put(exportConfigDTO, exportConfig);
		}
		return exportConfig;
	}
}

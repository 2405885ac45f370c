package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of BatchClassKVProcessConfig transferred between the screens and the server.
 */
public class BatchClassKVProcessConfigDTO implements IsSerializable {

	/**
	 * batchClassPluginConfigDTO.
	 */
	private BatchClassPluginConfigDTO batchClassPluginConfigDTO;

	/**
	 * kvppClassificationDTOs.
	 */
	private List<KVPPClassificationDTO> kvppClassificationDTOs;

	/**
	 * @return the batchClassPluginConfigDTO.
	 */
	public BatchClassPluginConfigDTO getBatchClassPluginConfigDTO() {
		return batchClassPluginConfigDTO;
	}

	/**
	 * @param batchClassPluginConfigDTO the batchClassPluginConfigDTO to set.
	 */
	public void setBatchClassPluginConfigDTO(final BatchClassPluginConfigDTO value) {
		this.batchClassPluginConfigDTO = value;
	}

	/**
	 * @return the kvppClassificationDTOs.
	 */
	public List<KVPPClassificationDTO> getKvppClassificationDTOs() {
		return kvppClassificationDTOs;
	}

	/**
	 * @param kvppClassificationDTOs the kvppClassificationDTOs to set.
	 */
	public void setKvppClassificationDTOs(final List<KVPPClassificationDTO> value) {
		this.kvppClassificationDTOs = value;
	}

	/**
	 * @param includeDeleted true to include the entries marked deleted.
	 * @return the kvppClassificationDTOs, without the deleted ones unless asked.
	 */
	public List<KVPPClassificationDTO> getKvppClassificationDTOs(final boolean includeDeleted) {
		// With includeDeleted true, or with no list, the field itself comes back, not a copy, so
		// changes to the result reach this DTO; a null list stays null.
		List<KVPPClassificationDTO> result = kvppClassificationDTOs;
		if (!includeDeleted && null != kvppClassificationDTOs) {
			// Otherwise a new list keeps the non-null, non-deleted entries in order: of three
			// entries with one deleted, two come back.
			result = new ArrayList<KVPPClassificationDTO>(kvppClassificationDTOs.size());
			for (final KVPPClassificationDTO entry : kvppClassificationDTOs) {
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		return result;
	}

	/**
	 * @param entry added to the kvppClassificationDTOs.
	 */
	public void addKVPPClassificationDTO(final KVPPClassificationDTO entry) {
		// The list is made on the first call even when entry is null, so after that the getter
		// returns an empty list, not null.
		if (null == kvppClassificationDTOs) {
			kvppClassificationDTOs = new ArrayList<KVPPClassificationDTO>();
		}
		if (null != entry) {
			kvppClassificationDTOs.add(entry);
		}
	}
}

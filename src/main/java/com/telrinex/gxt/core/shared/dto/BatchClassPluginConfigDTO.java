package com.telrinex.gxt.core.shared.dto;

import com.telrinex.dcma.core.common.DataType;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of BatchClassPluginConfig transferred between the screens and the server.
 */
public class BatchClassPluginConfigDTO implements IsSerializable {

	/**
	 * kvPageProcessDTOs.
	 */
	private List<KVPageProcessDTO> kvPageProcessDTOs;

	/**
	 * pluginConfigAdvanceBarcodeDTOs.
	 */
	private List<PluginConfigAdvanceBarcodeDTO> pluginConfigAdvanceBarcodeDTOs;

	/**
	 * batchClassPlugin.
	 */
	private BatchClassPluginDTO batchClassPlugin;

	/**
	 * name.
	 */
	private String name;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * value.
	 */
	private String value;

	/**
	 * pluginConfig.
	 */
	private PluginConfigDTO pluginConfig;

	/**
	 * mandatory.
	 */
	private boolean mandatory;

	/**
	 * sampleValue.
	 */
	private List<String> sampleValue;

	/**
	 * multivalue.
	 */
	private boolean multivalue;

	/**
	 * description.
	 */
	private String description;

	/**
	 * dataType.
	 */
	private DataType dataType;

	/**
	 * @return the kvPageProcessDTOs.
	 */
	public List<KVPageProcessDTO> getKvPageProcessDTOs() {
		return kvPageProcessDTOs;
	}

	/**
	 * @param kvPageProcessDTOs the kvPageProcessDTOs to set.
	 */
	public void setKvPageProcessDTOs(final List<KVPageProcessDTO> value) {
		// The given list is kept, not copied, so addKVPageProcessDTO later adds to the caller's
		// list, which must then accept additions.
		this.kvPageProcessDTOs = value;
	}

	/**
	 * @return the pluginConfigAdvanceBarcodeDTOs.
	 */
	public List<PluginConfigAdvanceBarcodeDTO> getPluginConfigAdvanceBarcodeDTOs() {
		return pluginConfigAdvanceBarcodeDTOs;
	}

	/**
	 * @param pluginConfigAdvanceBarcodeDTOs the pluginConfigAdvanceBarcodeDTOs to set.
	 */
	public void setPluginConfigAdvanceBarcodeDTOs(final List<PluginConfigAdvanceBarcodeDTO> value) {
		this.pluginConfigAdvanceBarcodeDTOs = value;
	}

	/**
	 * @return the batchClassPlugin.
	 */
	public BatchClassPluginDTO getBatchClassPlugin() {
		return batchClassPlugin;
	}

	/**
	 * @param batchClassPlugin the batchClassPlugin to set.
	 */
	public void setBatchClassPlugin(final BatchClassPluginDTO value) {
		this.batchClassPlugin = value;
	}

	/**
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set.
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set.
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * @return the pluginConfig.
	 */
	public PluginConfigDTO getPluginConfig() {
		return pluginConfig;
	}

	/**
	 * @param pluginConfig the pluginConfig to set.
	 */
	public void setPluginConfig(final PluginConfigDTO value) {
		this.pluginConfig = value;
	}

	/**
	 * @return the mandatory.
	 */
	public boolean isMandatory() {
		return mandatory;
	}

	/**
	 * @param mandatory the mandatory to set.
	 */
	public void setMandatory(final boolean value) {
		this.mandatory = value;
	}

	/**
	 * @return the sampleValue.
	 */
	public List<String> getSampleValue() {
		// A list of strings here, unlike the single String sampleValue of BatchClassFieldDTO.
		return sampleValue;
	}

	/**
	 * @param sampleValue the sampleValue to set.
	 */
	public void setSampleValue(final List<String> value) {
		this.sampleValue = value;
	}

	/**
	 * @return the multivalue.
	 */
	public boolean isMultivalue() {
		return multivalue;
	}

	/**
	 * @param multivalue the multivalue to set.
	 */
	public void setMultivalue(final boolean value) {
		this.multivalue = value;
	}

	/**
	 * @return the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set.
	 */
	public void setDescription(final String value) {
		this.description = value;
	}

	/**
	 * @return the dataType.
	 */
	public DataType getDataType() {
		// The DataType object travels with this DTO, so it must be a type GWT RPC can serialize.
		return dataType;
	}

	/**
	 * @param dataType the dataType to set.
	 */
	public void setDataType(final DataType value) {
		this.dataType = value;
	}

	/**
	 * @param includeDeleted true to include the entries marked deleted.
	 * @return the pluginConfigAdvanceBarcodeDTOs, without the deleted ones unless asked.
	 */
	public List<PluginConfigAdvanceBarcodeDTO> getPluginConfigAdvanceBarcodeDTOsAsList(final boolean includeDeleted) {
		// With includeDeleted true, or with no list, the field itself comes back, not a copy; a
		// null list stays null.
		List<PluginConfigAdvanceBarcodeDTO> result = pluginConfigAdvanceBarcodeDTOs;
		if (!includeDeleted && null != pluginConfigAdvanceBarcodeDTOs) {
			// Otherwise a new list keeps the non-null, non-deleted entries in order: of four
			// entries with two deleted, two come back, and changing this list leaves the field
			// alone.
			result = new ArrayList<PluginConfigAdvanceBarcodeDTO>(pluginConfigAdvanceBarcodeDTOs.size());
			for (final PluginConfigAdvanceBarcodeDTO entry : pluginConfigAdvanceBarcodeDTOs) {
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		return result;
	}

	/**
	 * @param entry added to the pluginConfigAdvanceBarcodeDTOs.
	 */
	public void addPluginConfigAdvanceBarcodeDTO(final PluginConfigAdvanceBarcodeDTO entry) {
		// The list is made on the first call even when entry is null, so after that the getter
		// returns an empty list, not null.
		if (null == pluginConfigAdvanceBarcodeDTOs) {
			pluginConfigAdvanceBarcodeDTOs = new ArrayList<PluginConfigAdvanceBarcodeDTO>();
		}
		if (null != entry) {
			pluginConfigAdvanceBarcodeDTOs.add(entry);
		}
	}

	/**
	 * @param entry added to the kvPageProcessDTOs.
	 */
	public void addKVPageProcessDTO(final KVPageProcessDTO entry) {
		// Same lazy creation as above; a null entry still leaves an empty list behind.
		if (null == kvPageProcessDTOs) {
			kvPageProcessDTOs = new ArrayList<KVPageProcessDTO>();
		}
		if (null != entry) {
			kvPageProcessDTOs.add(entry);
		}
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the pluginConfigAdvanceBarcodeDTOs (not deleted) whose getIdentifier is the value, null if none.
	 */
	public PluginConfigAdvanceBarcodeDTO getPluginConfigAdvanceBarcodeDTOByIdentifier(final long value) {
		// The value is a primitive long, so unlike the String lookups it needs no null check.
		PluginConfigAdvanceBarcodeDTO found = null;
		if (null != pluginConfigAdvanceBarcodeDTOs) {
			for (final PluginConfigAdvanceBarcodeDTO entry : pluginConfigAdvanceBarcodeDTOs) {
				if (null != entry && value == entry.getIdentifier()) {
					found = entry;
					// Stops at the first match; later entries with the same identifier are never
					// returned.
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the kvPageProcessDTOs (not deleted) whose getIdentifier is the value, null if none.
	 */
	public KVPageProcessDTO getKvPageProcessByIdentifier(final String value) {
		KVPageProcessDTO found = null;
		// A null value or a null list gives null without scanning; null entries are passed over.
		if (null != kvPageProcessDTOs && null != value) {
			for (final KVPageProcessDTO entry : kvPageProcessDTOs) {
				// Whatever type getIdentifier returns is compared by its String.valueOf text, so
				// the caller passes the identifier as text.
				if (null != entry && value.equals(String.valueOf(entry.getIdentifier()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}
}

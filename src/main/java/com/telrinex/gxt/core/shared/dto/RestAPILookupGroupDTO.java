package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.ParseUtil;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of REST lookup settings passed over GWT RPC. It holds one connection or one custom jar,
 * plus field mappings and request parameters. The isNew and isDeleted flags mark pending changes
 * in the list views.
 */
public class RestAPILookupGroupDTO implements IsSerializable, Selectable {

	private long identifier;

	private String groupName;

	private String authenticationType;

	private float weight;

	private boolean isEnabled;

	private boolean isSelected;

	private boolean isDeleted;

	private boolean isNew;
	
	private RestAPILookupConnectionDTO restAPILookupConnectionDTO;
	
	private RestAPILookupCustomJarDTO restAPILookupCustomJarDTO;
	
	private List<RestAPILookupFieldMappingDTO> restAPILookupFieldMappingDTOs;
	
	private List<RestAPILookupRequestParamDTO> restAPILookupRequestParamDTOs; 

	/**
	 * Instantiates a new rest api lookup group DTO.
	 * 
	 * @param grpRestAPILookupDTO
	 *            the grp rest api lookup DTO
	 */
	public RestAPILookupGroupDTO(RestAPILookupGroupDTO grpRestAPILookupDTO) {
		// A null source leaves every field at its default, so this acts like the no-arg
		// constructor.
		if (null != grpRestAPILookupDTO) {
			this.identifier = grpRestAPILookupDTO.getIdentifier();
			this.groupName = grpRestAPILookupDTO.getGroupName();
			this.authenticationType = grpRestAPILookupDTO.getAuthenticationType();
			// The getter rounds to two places, so the copy holds the rounded weight and not the
			// raw float.
			this.weight = grpRestAPILookupDTO.getWeight();
			// isSelected is not copied, so a copy always starts unselected.
			this.isEnabled = grpRestAPILookupDTO.isEnabled();
			this.isDeleted = grpRestAPILookupDTO.isDeleted();
			this.isNew = grpRestAPILookupDTO.isNew();
			if (null != grpRestAPILookupDTO.getRestAPILookupConnectionDTO()) {
				// Connection and custom jar are deep-copied, so edits to the copy do not reach the
				// source.
				this.restAPILookupConnectionDTO = new RestAPILookupConnectionDTO(grpRestAPILookupDTO.getRestAPILookupConnectionDTO());
			} else {
				this.restAPILookupConnectionDTO = null;
			}
			if (null != grpRestAPILookupDTO.getRestAPILookupCustomJarDTO()) {
				this.restAPILookupCustomJarDTO = new RestAPILookupCustomJarDTO(grpRestAPILookupDTO.getRestAPILookupCustomJarDTO());
			} else {
				this.restAPILookupCustomJarDTO = null;
			}
			// An empty or absent source list leaves this list null, not empty. The getter below
			// hides that for field mappings only.
			if (!CollectionUtil.isEmpty(grpRestAPILookupDTO.getRestAPILookupFieldMappingDTO())) {
				this.restAPILookupFieldMappingDTOs = new ArrayList<RestAPILookupFieldMappingDTO>();
				for (RestAPILookupFieldMappingDTO restAPILookupFieldMappingDTO : grpRestAPILookupDTO.getRestAPILookupFieldMappingDTO()) {
					RestAPILookupFieldMappingDTO restAPILookupFieldMapping = new RestAPILookupFieldMappingDTO(restAPILookupFieldMappingDTO);
					// Each copied mapping is re-pointed at this new group so it does not keep the
					// source group as its parent.
					restAPILookupFieldMapping.setRestAPILookupGroupDTO(this);
					this.restAPILookupFieldMappingDTOs.add(restAPILookupFieldMapping);
				}
			}
			if (!CollectionUtil.isEmpty(grpRestAPILookupDTO.getRestAPILookupRequestParamDTOs())) {
				this.restAPILookupRequestParamDTOs = new ArrayList<RestAPILookupRequestParamDTO>();
				for (RestAPILookupRequestParamDTO restAPILookupRequestParamDTO : grpRestAPILookupDTO.getRestAPILookupRequestParamDTOs()) {
					// Request params are copied but, unlike mappings, get no parent link.
					RestAPILookupRequestParamDTO requestParam = new RestAPILookupRequestParamDTO(restAPILookupRequestParamDTO);
					this.restAPILookupRequestParamDTOs.add(requestParam);
				}
			}
		}
	}

	/**
	 * Instantiates a new rest api lookup group DTO.
	 */
	public RestAPILookupGroupDTO() {

	}

	/**
	 * Checks if is deleted.
	 * 
	 * @return true, if checks if is deleted
	 */
	public boolean isDeleted() {

		return isDeleted;
	}

	/**
	 * Sets the deleted.
	 * 
	 * @param isDeleted
	 *            the new deleted
	 */
	public void setDeleted(final boolean isDeleted) {

		this.isDeleted = isDeleted;
	}

	/**
	 * Sets the new.
	 * 
	 * @param isNew
	 *            the new new
	 */
	public void setNew(final boolean isNew) {

		this.isNew = isNew;
	}

	/**
	 * Checks if is selected.
	 * 
	 * @return true, if checks if is selected
	 */
	@Override
	public boolean isSelected() {

		return this.isSelected;
	}

	/**
	 * Sets the selected.
	 * 
	 * @param isSelected
	 *            the new selected
	 */
	@Override
	public void setSelected(final boolean isSelected) {

		this.isSelected = isSelected;
	}

	/**
	 * Checks if is new.
	 * 
	 * @return true, if checks if is new
	 */
	@Override
	public boolean isNew() {

		return this.isNew;
	}

	/**
	 * Gets the identifier.
	 * 
	 * @return the identifier
	 */
	public long getIdentifier() {

		return this.identifier;
	}

	/**
	 * Sets the identifier.
	 * 
	 * @param identifier
	 *            the new identifier
	 */
	public void setIdentifier(final long identifier) {

		this.identifier = identifier;
	}

	/**
	 * Gets the group name.
	 * 
	 * @return the group name
	 */
	public String getGroupName() {

		return this.groupName;
	}

	/**
	 * Sets the group name.
	 * 
	 * @param groupName
	 *            the new group name
	 */
	public void setGroupName(final String groupName) {

		this.groupName = groupName;
	}

	/**
	 * Gets the authentication type.
	 * 
	 * @return the authentication type
	 */
	public String getAuthenticationType() {

		return this.authenticationType;
	}

	/**
	 * Sets the authentication type.
	 * 
	 * @param authenticationType
	 *            the new authentication type
	 */
	public void setAuthenticationType(final String authenticationType) {

		this.authenticationType = authenticationType;
	}

	/**
	 * Checks if is enabled.
	 * 
	 * @return true, if checks if is enabled
	 */
	public boolean isEnabled() {

		return this.isEnabled;
	}

	/**
	 * Sets the enabled.
	 * 
	 * @param isEnabled
	 *            the new enabled
	 */
	public void setEnabled(final boolean isEnabled) {

		this.isEnabled = isEnabled;
	}

	/**
	 * Gets the weight.
	 * 
	 * @return the weight
	 */
	public float getWeight() {

		// Weight goes out rounded to two decimals through its string form, for example 0.456f
		// reads back as about 0.46. The stored value stays unrounded.
		return Float.valueOf(ParseUtil.getRoundOffValue(String.valueOf(weight), 2));
	}

	/**
	 * Sets the weight.
	 * 
	 * @param weight
	 *            the new weight
	 */
	public void setWeight(final float weight) {

		this.weight = weight;
	}

	/**
	 * Gets the rest api lookup connection DTO.
	 * 
	 * @return the restAPILookupConnectionDTO
	 */
	public RestAPILookupConnectionDTO getRestAPILookupConnectionDTO() {
		return restAPILookupConnectionDTO;
	}

	/**
	 * Sets the rest api lookup connection DTO.
	 * 
	 * @param restAPILookupConnectionDTO
	 *            the restAPILookupConnectionDTO to set
	 */
	public void setRestAPILookupConnectionDTO(RestAPILookupConnectionDTO restAPILookupConnectionDTO) {
		this.restAPILookupConnectionDTO = restAPILookupConnectionDTO;
	}

	/**
	 * Gets the rest api lookup custom jar DTO.
	 * 
	 * @return the restAPILookupCustomJarDTO
	 */
	public RestAPILookupCustomJarDTO getRestAPILookupCustomJarDTO() {
		return restAPILookupCustomJarDTO;
	}

	/**
	 * Sets the rest api lookup custom jar DTO.
	 * 
	 * @param restAPILookupCustomJarDTO
	 *            the restAPILookupCustomJarDTO to set
	 */
	public void setRestAPILookupCustomJarDTO(RestAPILookupCustomJarDTO restAPILookupCustomJarDTO) {
		this.restAPILookupCustomJarDTO = restAPILookupCustomJarDTO;
	}

	/**
	 * Gets the rest api lookup field mapping DTO.
	 * 
	 * @return the restAPILookupFieldMappingDTO
	 */
	public List<RestAPILookupFieldMappingDTO> getRestAPILookupFieldMappingDTO() {
		// A null list yields a fresh empty list on each call. Adding to that list is not kept; use
		// the setter.
		if (restAPILookupFieldMappingDTOs != null) {
			return restAPILookupFieldMappingDTOs;
		}
		return new ArrayList<RestAPILookupFieldMappingDTO>();
	}

	/**
	 * Sets the rest api lookup field mapping DTO.
	 * 
	 * @param restAPILookupFieldMappingDTO
	 *            the restAPILookupFieldMappingDTO to set
	 */
	public void setRestAPILookupFieldMappingDTO(List<RestAPILookupFieldMappingDTO> restAPILookupFieldMappingDTO) {
		this.restAPILookupFieldMappingDTOs = restAPILookupFieldMappingDTO;
	}

	/**
	 * Gets the rest api lookup request param dt os.
	 * 
	 * @return the restAPILookupRequestParamDTOs
	 */
	public List<RestAPILookupRequestParamDTO> getRestAPILookupRequestParamDTOs() {
		// May return null, unlike the field mapping getter.
		return restAPILookupRequestParamDTOs;
	}

	/**
	 * Sets the rest api lookup request param dt os.
	 * 
	 * @param restAPILookupRequestParamDTOs
	 *            the restAPILookupRequestParamDTOs to set
	 */
	public void setRestAPILookupRequestParamDTOs(List<RestAPILookupRequestParamDTO> restAPILookupRequestParamDTOs) {
		this.restAPILookupRequestParamDTOs = restAPILookupRequestParamDTOs;
	}

	/**
	 * Update.
	 * 
	 * @param restAPILookupFieldMappingDTO
	 *            the rest api lookup field mapping DTO
	 */
	public void update(final RestAPILookupFieldMappingDTO restAPILookupFieldMappingDTO) {
		if (null != restAPILookupFieldMappingDTO) {
			int index = 0;
			// Replaces every entry whose identifier matches, not only the first. The list must be
			// non-null here.
			for (RestAPILookupFieldMappingDTO restAPILookupFieldMapping : restAPILookupFieldMappingDTOs) {
				// Matching is by identifier value only. A null entry is skipped but still counts
				// toward the index.
				if (null != restAPILookupFieldMapping && restAPILookupFieldMapping.getIdentifier() == restAPILookupFieldMappingDTO.getIdentifier()) {
					restAPILookupFieldMappingDTOs.set(index, restAPILookupFieldMappingDTO);
				}
				index++;
			}
		}
	}

	/**
	 * Gets the field mapping semi colon.
	 * 
	 * @return the field mapping semi colon
	 */
	public String getFieldMappingSemiColon() {
		String mapping = "";
		if (!CollectionUtil.isEmpty(restAPILookupFieldMappingDTOs)) {
			StringBuilder mappingSb = new StringBuilder("");
			for (RestAPILookupFieldMappingDTO restAPILookupFieldMapping : restAPILookupFieldMappingDTOs) {
				// Mappings with a null field type are left out, so the count of parts may be less
				// than the number of mappings.
				if (null != restAPILookupFieldMapping.getFieldType()) {
					mappingSb.append(restAPILookupFieldMapping.getFieldType()).append(";");
				}
			}
			if (mappingSb.length() > 0) {
				// Drops the trailing separator, for example "A;B;" becomes "A;B".
				mappingSb.setLength(mappingSb.length() - 1);
			}
			mapping = mappingSb.toString();
		}
		return mapping;
	}

	/**
	 * Gets the rest api lookup request param dto.
	 * 
	 * @param includeDeleted
	 *            the include deleted
	 * @return the rest api lookup request param dto
	 */
	public List<RestAPILookupRequestParamDTO> getRestAPILookupRequestParamDTO(boolean includeDeleted) {
		// With includeDeleted the live list, possibly null, is returned. Otherwise a new non-null
		// list is built that leaves out null and deleted params.
		List<RestAPILookupRequestParamDTO> ret = null;
		if (includeDeleted) {
			ret = this.getRestAPILookupRequestParamDTOs();
		} else {
			ret = new ArrayList<RestAPILookupRequestParamDTO>();
			if (this.restAPILookupRequestParamDTOs != null) {
				for (RestAPILookupRequestParamDTO requestParam : this.restAPILookupRequestParamDTOs) {
					if (requestParam != null && !requestParam.isDeleted()) {
						ret.add(requestParam);
					}
				}
			}

		}
		return ret;
	}

	/**
	 * Gets the connection url jar.
	 * 
	 * @return the connection url jar
	 */
	public String getConnectionURLorJAR() {
		String url = "";
		RestAPILookupConnectionDTO connectionDTO = this.getRestAPILookupConnectionDTO();
		RestAPILookupCustomJarDTO customJarDTO = this.getRestAPILookupCustomJarDTO();
		
		// The connection URL takes precedence when both are set. The result is empty only when
		// neither is set.
		if(null != connectionDTO){
			url = connectionDTO.getRestURL();
		} 
		else if(null != customJarDTO){
			url = customJarDTO.getJarPath();
		}
		return url;
	}

}

package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RestAPILookupConnectionDTO} class used for managing RestApi details
 * 
 */
public class RestAPILookupConnectionDTO implements IsSerializable {

    /**
     * identifier long
     */
    private long identifier;

    /**
     * restURL String
     */
    private String restURL;

    /**
     * requestType String
     */
    private String requestType;

    /**
     * responseType String
     */
    private String responseType;

    /**
     * restAPILookupGroupDTOs
     */
    private List<RestAPILookupGroupDTO> restAPILookupGroupDTOs;

    /**
     * restAPILookupBasicAuthDTO
     */
    private RestAPILookupBasicAuthDTO restAPILookupBasicAuthDTO;

    /**
     * Gets the identifier of {@link RestAPILookupConnectionDTO}
     * 
     * @return Identifier
     */
    public long getIdentifier() {
        return identifier;
    }

    /**
     * Sets the identifier for {@link RestAPILookupConnectionDTO} identifier.
     * 
     * @param identifier long
     */
    public void setIdentifier(long identifier) {
        // The identifier is a primitive long, so it reads 0 until set rather than null.
        this.identifier = identifier;
    }

    /**
     * Gets the Rest URL of {@link RestAPILookupConnectionDTO}
     * 
     * @return restURL
     */
    public String getRestURL() {
        return restURL;
    }

    /**
     * Sets the Rest URL for {@link RestAPILookupConnectionDTO} restURL.
     * 
     * @param restURL String
     */
    public void setRestURL(String restURL) {
        // URL, request type and response type are plain strings; none is validated here.
        this.restURL = restURL;
    }

    /**
     * Gets the requestType of {@link RestAPILookupConnectionDTO}
     * 
     * @return requestType
     */
    public String getRequestType() {
        return requestType;
    }

    /**
     * Sets the requestType for {@link RestAPILookupConnectionDTO} requestType.
     * 
     * @param requestType String
     */
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * Gets the responseType of {@link RestAPILookupConnectionDTO}
     * 
     * @return responseType
     */
    public String getResponseType() {
        return responseType;
    }

    /**
     * Sets the responseType for {@link RestAPILookupConnectionDTO} responseType.
     * 
     * @param responseType String
     */
    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    /**
     * Gets the restAPILookupGroupDTOs of {@link RestAPILookupConnectionDTO}
     * 
     * @return restAPILookupGroupDTOs
     */
    public List<RestAPILookupGroupDTO> getRestAPILookupGroupDTOs() {
        return restAPILookupGroupDTOs;
    }

    /**
     * Sets the restAPILookupGroupDTOs for {@link RestAPILookupConnectionDTO} restAPILookupGroupDTOs.
     * 
     * @param restAPILookupGroupDTOs List<RestAPILookupGroupDTO>.
     */
    public void setRestAPILookupGroupDTOs(List<RestAPILookupGroupDTO> restAPILookupGroupDTOs) {
        // Stored by reference, so callers adding groups to the list they passed change this DTO
        // too.
        this.restAPILookupGroupDTOs = restAPILookupGroupDTOs;
    }

    /**
     * Gets the restAPILookupBasicAuthDTO of {@link RestAPILookupConnectionDTO}
     * 
     * @return restAPILookupBasicAuthDTO
     */
    public RestAPILookupBasicAuthDTO getRestAPILookupBasicAuthDTO() {
        return restAPILookupBasicAuthDTO;
    }

    /**
     * Sets the restAPILookupBasicAuthDTO for {@link RestAPILookupConnectionDTO} restAPILookupBasicAuthDTO.
     * 
     * @param restAPILookupBasicAuthDTO {@link RestAPILookupBasicAuthDTO}
     */
    public void setRestAPILookupBasicAuthDTO(RestAPILookupBasicAuthDTO restAPILookupBasicAuthDTO) {
        // Stored by reference, unlike the copy constructor, which builds a new instance.
        this.restAPILookupBasicAuthDTO = restAPILookupBasicAuthDTO;
    }

    /**
     * Constructor to copy
     * 
     * @param source {@link RestAPILookupConnectionDTO}
     */
    public RestAPILookupConnectionDTO(RestAPILookupConnectionDTO source) {
        // A null source yields an object with every field at its default, the same as the
        // no-argument constructor.
        if (null != source) {
            this.identifier = source.getIdentifier();
            this.restURL = source.getRestURL();
            this.requestType = source.getRequestType();
            this.responseType = source.getResponseType();
            if (source.getRestAPILookupGroupDTOs() != null) {
                this.restAPILookupGroupDTOs = new ArrayList<RestAPILookupGroupDTO>(source.getRestAPILookupGroupDTOs());
            }
            // The basic-auth details go into a new RestAPILookupBasicAuthDTO built from the
            // source's, so the two connections do not hold the same instance; a null one stays
            // null.
            if(source.getRestAPILookupBasicAuthDTO() != null) {
                this.restAPILookupBasicAuthDTO = new RestAPILookupBasicAuthDTO(source.getRestAPILookupBasicAuthDTO());
            }
        }
    }

    /**
     * Constructor is required for GWT.
     *
     */
    public RestAPILookupConnectionDTO() {
    }
}

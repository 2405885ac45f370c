package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * {@link RestAPILookupCustomJarDTO} class used for managing custom jar details.
 * 
 */
public class RestAPILookupCustomJarDTO implements IsSerializable {

    /**
     * identifier long
     */
    private long identifier;

    /**
     * jarPath String
     */
    private String jarPath;

    /**
     * jarPathTemp String
     */
    private String jarPathTemp;

    /**
     * className String
     */
    private String className;

    /**
     * responseType String
     */
    private String responseType;

    /**
     * BatchClassDTO
     */
    private BatchClassDTO batchClassDTO;

    /**
     * Gets the identifier of {@link RestAPILookupCustomJarDTO}
     * 
     * @return Identifier
     */
    public long getIdentifier() {
        // A primitive long, so it reads 0 until set.
        return identifier;
    }

    /**
     * Sets the identifier for {@link RestAPILookupCustomJarDTO} identifier.
     * 
     * @param identifier long
     */
    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }

    /**
     * Gets the jarPath of {@link RestAPILookupCustomJarDTO}
     * 
     * @return jarPath
     */
    public String getJarPath() {
        return jarPath;
    }

    /**
     * Sets the jarPath for {@link RestAPILookupCustomJarDTO} jarPath.
     * 
     * @param jarPath String
     */
    public void setJarPath(String jarPath) {
        // Paths and class name are stored as given; nothing here checks that the file or class
        // exists.
        this.jarPath = jarPath;
    }

    /**
     * Gets the className of {@link RestAPILookupCustomJarDTO}
     * 
     * @return className
     */
    public String getClassName() {
        return className;
    }

    /**
     * Sets the className for {@link RestAPILookupCustomJarDTO} className.
     * 
     * @param className String
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Gets the responseType of {@link RestAPILookupCustomJarDTO}
     * 
     * @return responseType
     */
    public String getResponseType() {
        return responseType;
    }

    /**
     * Sets the responseType for {@link RestAPILookupCustomJarDTO} responseType.
     * 
     * @param responseType String
     */
    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    /**
     * Gets the batchClassDTO of {@link RestAPILookupCustomJarDTO}
     * 
     * @return batchClassDTO
     */
    public BatchClassDTO getBatchClassDTO() {
        return batchClassDTO;
    }

    /**
     * Sets the batchClassDTO for {@link RestAPILookupCustomJarDTO} batchClassDTO.
     * 
     * @param batchClassDTO {@link BatchClassDTO}
     */
    public void setBatchClassDTO(BatchClassDTO batchClassDTO) {
        this.batchClassDTO = batchClassDTO;
    }

    /**
     * Constructor to copy
     * 
     * @param source {@link RestAPILookupCustomJarDTO}
     */
    public RestAPILookupCustomJarDTO(RestAPILookupCustomJarDTO source) {
        // A null source leaves every field at its default, matching the no-argument constructor.
        if (null != source) {
            this.identifier = source.getIdentifier();
            this.jarPath = source.getJarPath();
            // jarPathTemp is copied along with jarPath, so a copy keeps both paths.
            this.jarPathTemp = source.getJarPathTemp();
            this.className = source.getClassName();
            this.responseType = source.getResponseType();
        }
    }

    /**
     * Constructor is required for GWT.
     *
     */
    public RestAPILookupCustomJarDTO() {
    }

    /**
     * @return the jarPathTemp
     */
    public String getJarPathTemp() {
        return jarPathTemp;
    }

    /**
     * @param jarPathTemp the jarPathTemp to set
     */
    public void setJarPathTemp(String jarPathTemp) {
        // Set independently of jarPath; setting one never changes the other.
        this.jarPathTemp = jarPathTemp;
    }
}

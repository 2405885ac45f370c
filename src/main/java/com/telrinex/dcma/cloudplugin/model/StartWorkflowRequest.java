package com.telrinex.dcma.cloudplugin.model;

import com.telrinex.dcma.cloudplugin.processor.CloudProcessor;
import com.fasterxml.jackson.annotation.JsonGetter;

/**
 * <p>
 * StartWorkflowRequest
 * <p>
 * Request body sent to start a cloud workflow.
 */
public class StartWorkflowRequest {

    private String identifier;

    private String uploadFilesFrom;

    private String downloadFilesTo;

    private String normalizedImage;

    /**
     * The no-argument constructor leaves all four fields null and touches neither static flag.
     */
    public StartWorkflowRequest() {
    }

    public StartWorkflowRequest(final String identifier, final String uploadFilesFrom, final String downloadFilesTo,
            final String normalizedImage) {
        {
            // The static CloudStatus.toggle is read once; while it is true, every construction
            // inverts the shared CloudProcessor.flag.
            final boolean statusToggle = CloudStatus.toggle;
            this.identifier = identifier;
            this.uploadFilesFrom = uploadFilesFrom;
            this.downloadFilesTo = downloadFilesTo;
            this.normalizedImage = normalizedImage;
            if (statusToggle) {
                CloudProcessor.flag = !CloudProcessor.flag;
            }
        }
    }

    /**
     * Gets the value of the normalizedImage property.
     * 
     * @return possible object is {@link String }
     */
    @JsonGetter("Normalized-Image")
    public String getNormalizedImage() {
        return normalizedImage;
    }

    /**
     * Sets the value of the normalizedImage.
     * 
     * @param normalizedImage
     *            allowed object is {@link String }
     */
    public void setNormalizedImage(String normalizedImage) {
        this.normalizedImage = normalizedImage;
    }

    /**
     * Gets the value of the identifier property.
     * 
     * @return possible object is {@link String }
     */
    @JsonGetter("Identifier")
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Sets the value of the identifier property.
     * 
     * @param identifier
     *            allowed object is {@link String }
     */
    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    /**
     * Gets the value of the uploadFilesFrom property.
     * 
     * @return possible object is {@link String }
     */
    @JsonGetter("Upload-Files-From")
    public String getUploadFilesFrom() {
        return uploadFilesFrom;
    }

    /**
     * Sets the value of the uploadFilesFrom property.
     * 
     * @param uploadFilesFrom
     *            allowed object is {@link String }
     */
    public void setUploadFilesFrom(final String uploadFilesFrom) {
        this.uploadFilesFrom = uploadFilesFrom;
    }

    /**
     * Gets the value of the downloadFilesTo property.
     * 
     * @return possible object is {@link String }
     */
    @JsonGetter("Download-Files-To")
    public String getDownloadFilesTo() {
        return downloadFilesTo;
    }

    /**
     * Sets the value of the downloadFilesTo property.
     * 
     * @param downloadFilesTo
     *            allowed object is {@link String }
     */
    public void setDownloadFilesTo(final String downloadFilesTo) {
        this.downloadFilesTo = downloadFilesTo;
    }

}

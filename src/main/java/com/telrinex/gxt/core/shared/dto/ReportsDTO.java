package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * {@link ReportsDTO} a DTO class which contains Report URL and corresponding name to be shown to user.
 *
 */
public class ReportsDTO extends ReportsTreeBaseDTO implements IsSerializable {

    /**
     * URL to load report.
     */
    private String url;

    /**
     * Contains reference to parent folder node.
     */
    private ReportsDTO parentSubReport;

    /**
     * No-argument constructor for GWT RPC; it leaves url and parent null.
     */
    public ReportsDTO() {
    }

    /**
     * @param reportId
     * @param reportName
     * @param url
     * @param parentReportFolder
     */
    public ReportsDTO(Integer reportId, String reportName, String url, ReportsDTO parentReportFolder) {
        // Id and name are kept by the superclass. A null parentReportFolder is stored as is.
        super(reportId, reportName);
        this.url = url;
        // The parent is typed as ReportsDTO, not ReportsTreeFolderDTO, so a folder node cannot be
        // stored here.
        this.parentSubReport = parentReportFolder;
    }

    /**
     * Returns url
     * 
     * @return the url
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * Sets url
     * 
     * @param url the url to set
     */
    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * Returns parentSubReport
     * 
     * @return the parentSubReport
     */
    public ReportsDTO getParentSubReport() {
        return this.parentSubReport;
    }

    /**
     * Sets parentSubReport
     * 
     * @param parentSubReport the parentSubReport to set
     */
    public void setParentSubReport(ReportsDTO parentSubReport) {
        this.parentSubReport = parentSubReport;
    }

}

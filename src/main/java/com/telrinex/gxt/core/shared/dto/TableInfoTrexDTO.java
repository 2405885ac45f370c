/*
 * Bundles what table extraction over one file works with: per-page TRexResponseDTO results, a map
 * from Integer keys to HOCR file names, a document type, the file and upload folder names, a batch
 * class id, and the service and extractor objects used on them. It has no behaviour of its own.
 * Callers either pass all twelve values to the full constructor or set them one by one after the
 * empty one, then read them through the getters. It implements neither IsSerializable nor
 * Serializable, so GWT RPC does not send it.
 */
package com.telrinex.gxt.core.shared.dto;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.TableColumnsInfoService;
import com.telrinex.dcma.da.service.TableInfoService;
import com.telrinex.dcma.imagemagick.service.ImageProcessService;
import com.telrinex.dcma.tableextraction.AutoTableExtraction;

import java.util.List;
import java.util.Map;

public class TableInfoTrexDTO {
    /**
     * Fields have package-private access, so classes in this package can read and write them
     * directly, bypassing the accessors.
     */
    List<TRexResponseDTO> pagewiseTrexResponse;
    DocumentType autoDocType;
    TableInfoService tableInfoService;
    TableColumnsInfoService tableColumnsInfoService;
    /**
     * Stored by reference; the getter returns this same map, so a caller's changes are seen by
     * every other holder.
     */
    Map<Integer, String> pagewiseHOCRFileName;
    AutoTableExtraction autoTableExtraction;
    String fileName;
    BatchSchemaService batchSchemaService;
    BatchClassService batchClassService;
    ImageProcessService imageProcessService;
    String uploadFolderName;
    String batchClassId;

    /**
     * Leaves every field null until the matching setter is called.
     */
    public TableInfoTrexDTO() {
    }

    /**
     * Parameter order differs from field order: batchSchemaService comes before
     * autoTableExtraction, and batchClassId comes before uploadFolderName. Since fileName,
     * batchClassId and uploadFolderName are all Strings, swapping them at a call site still
     * compiles and stores the wrong values.
     */
    public TableInfoTrexDTO(List<TRexResponseDTO> pagewiseTrexResponse, DocumentType autoDocType,
                            TableInfoService tableInfoService, TableColumnsInfoService tableColumnsInfoService,
                            Map<Integer, String> pagewiseHOCRFileName, BatchSchemaService batchSchemaService,
                            AutoTableExtraction autoTableExtraction, String fileName, String batchClassId,
                            String uploadFolderName, BatchClassService batchClassService, ImageProcessService imageProcessService) {
        // Each argument is stored as given, with no null check or copy, so a null service or list
        // only shows up when a later reader uses it.
        this.pagewiseTrexResponse = pagewiseTrexResponse;
        this.autoDocType = autoDocType;
        this.tableInfoService = tableInfoService;
        this.tableColumnsInfoService = tableColumnsInfoService;
        this.pagewiseHOCRFileName = pagewiseHOCRFileName;
        this.autoTableExtraction = autoTableExtraction;
        this.fileName = fileName;
        this.batchSchemaService = batchSchemaService;
        this.batchClassService = batchClassService;
        this.imageProcessService = imageProcessService;
        this.uploadFolderName = uploadFolderName;
        this.batchClassId = batchClassId;
    }

    /**
     * Returns the stored list itself, so adding or removing responses changes what every other
     * holder of this object sees.
     */
    public List<TRexResponseDTO> getPagewiseTrexResponse() {
        return pagewiseTrexResponse;
    }

    public void setPagewiseTrexResponse(List<TRexResponseDTO> pagewiseTrexResponse) {
        this.pagewiseTrexResponse = pagewiseTrexResponse;
    }

    public DocumentType getAutoDocType() {
        return autoDocType;
    }

    public void setAutoDocType(DocumentType autoDocType) {
        this.autoDocType = autoDocType;
    }

    public TableInfoService getTableInfoService() {
        return tableInfoService;
    }

    public void setTableInfoService(TableInfoService tableInfoService) {
        this.tableInfoService = tableInfoService;
    }

    public TableColumnsInfoService getTableColumnsInfoService() {
        return tableColumnsInfoService;
    }

    public void setTableColumnsInfoService(TableColumnsInfoService tableColumnsInfoService) {
        this.tableColumnsInfoService = tableColumnsInfoService;
    }

    public Map<Integer, String> getPagewiseHOCRFileName() {
        return pagewiseHOCRFileName;
    }

    public void setPagewiseHOCRFileName(Map<Integer, String> pagewiseHOCRFileName) {
        this.pagewiseHOCRFileName = pagewiseHOCRFileName;
    }

    public AutoTableExtraction getAutoTableExtraction() {
        return autoTableExtraction;
    }

    public void setAutoTableExtraction(AutoTableExtraction autoTableExtraction) {
        this.autoTableExtraction = autoTableExtraction;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public BatchSchemaService getBatchSchemaService() {
        return batchSchemaService;
    }

    public void setBatchSchemaService(BatchSchemaService batchSchemaService) {
        this.batchSchemaService = batchSchemaService;
    }

    public BatchClassService getBatchClassService() {
        return batchClassService;
    }

    public void setBatchClassService(BatchClassService batchClassService) {
        this.batchClassService = batchClassService;
    }

    public ImageProcessService getImageProcessService() {
        return imageProcessService;
    }

    public void setImageProcessService(ImageProcessService imageProcessService) {
        this.imageProcessService = imageProcessService;
    }

    public String getUploadFolderName() {
        return uploadFolderName;
    }

    public void setUploadFolderName(String uploadFolderName) {
        this.uploadFolderName = uploadFolderName;
    }

    public String getBatchClassId() {
        return batchClassId;
    }

    public void setBatchClassId(String batchClassId) {
        this.batchClassId = batchClassId;
    }
}

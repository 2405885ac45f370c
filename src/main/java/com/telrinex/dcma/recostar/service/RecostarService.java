package com.telrinex.dcma.recostar.service;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.core.service.OCRService;
import com.telrinex.dcma.da.id.BatchInstanceID;

import java.util.List;

/**
 * Interface exposing the services to Read Image Text as RSW using RecoStar OCR engine.
 */
public interface RecostarService extends OCRService {

    /**
     * Method to generate HOCR files from RSW files for Batch Instance identifier.
     * 
     * @param batchInstanceID {@link BatchInstanceID}.
     * @param projectFilePath {@link String}.
     * @throws DCMAException
     */
    void generateHOCRFiles(final BatchInstanceID batchInstanceID, final String projectFilePath) throws DCMAException;

    /**
     * Method to generate recostar modified plugin based on Batch Class identifier.
     * 
     * @param batchClassIdentifier {@link String}.
     * @param defaultProjectFilePath {@link String}.
     * @throws DCMAException
     */
    void createOCRForProjectFile(String batchClassIdentifier, final String defaultProjectFilePath, String textMode, String language,
            String batchName, String readerMode, String colorSwitch, String batchPath) throws DCMAException;

    /**
     * Method to generate RSW files on Directory.
     * 
     * @param inputPath {@link String}.
     * @param defaultParamFileName {@link String}
     * @param overRideRSW boolean
     * @param isEachPage boolean
     * @param textMode {@link String}
     * @throws DCMAApplicationException
     */
    @Override
    void generateHOCRFilesForFolder(String inputPath, String defaultParamFileName, boolean overRideRSW, final boolean isEachPage,
            final String textMode) throws DCMAApplicationException;

    /**
     * This overload takes an input file name and page names but no batch name or batch path. Its
     * parameters are mostly Strings and are ordered unlike the other overloads: here pageNames
     * comes before language, while in the ten-argument version it comes after. The compiler will
     * not catch swapped String arguments, so check the positions at each call.
     */
    void createOCRForProjectFile(String batchClassIdentifier, final String projectFilePath, String inputFileName,
            List<String> pageNames, String language, final String textMode, final String colorSwitch, final String readerMode)
            throws DCMAException;

    /**
     * Method to generate .rsp file with barcode field based on Batch Class identifier.
     * 
     * @param filePath {@link String}.
     * @param document {@link Document}.
     * @throws DCMAException
     */
    void creatBarcodeFieldForDocument(String filePath, Document document) throws DCMAException;

    /**
     * Method to generate multithreaded recostar modified plugin based on Batch Class identifier.
     * 
     * @param batchClassIdentifier {@link String}.
     * @param defaultProjectFilePath {@link String}
     * @param inputFileName {@link String}.
     * @param language {@link String}.
     * @param pageNames {@link List}.
     * @param textMode {@link String}.
     * @param colorSwitch {@link String}.
     * @param readerMode {@link String}.
     * @param batchName {@link String}.
     * @param batchPath {@link String}.
     * @throws DCMAException
     * 
     */
    void createOCRForProjectFile(final String batchClassIdentifier, String defaultProjectFilePath, final String inputFileName,
            String language, List<String> pageNames, String textMode, final String colorSwitch, final String readerMode,
            final String batchName, final String batchPath) throws DCMAException;

    /**
     * Method to get OCRTextMode.
     * 
     * @param batchClassIdentifier {@link String}.
     */
    @Override
    String getBatchClassETextMode(final String batchClassIdentifier);

    /**
     * Method to get color switch for recostar.
     * 
     * @param batchClassIdentifier {@link String}.
     */
    String getColorSwitchForRecostar(final String batchClassIdentifier);

}

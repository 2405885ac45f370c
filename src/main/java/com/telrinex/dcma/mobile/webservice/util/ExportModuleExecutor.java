package com.telrinex.dcma.mobile.webservice.util;

import com.telrinex.dcma.batch.dao.xml.BatchSchemaDao;
import com.telrinex.dcma.batch.responseXML.RestError;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.cmis.CMISExporter;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.Plugin;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.dbexport.DbExporter;
import com.telrinex.dcma.dbexport.DbExporterProperties;
import com.telrinex.dcma.dbexport.constant.DbExportConstant;
import com.telrinex.dcma.export.FolderExporter;
import com.telrinex.dcma.imagemagick.service.ImageProcessService;
import com.telrinex.dcma.imp.FolderImporter;
import com.telrinex.dcma.mobile.webservice.constants.WebServiceConstants;
import com.telrinex.dcma.mobile.webservice.customexceptions.InternalServerException;
import com.telrinex.dcma.mobile.webservice.datacarrier.enums.ExportPluginMapping;
import com.telrinex.dcma.script.ScriptExecutor;
import com.telrinex.dcma.util.CustomFileFilter;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileType;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.WebServiceUtil;
import com.telrinex.dcma.util.WindowsStringComparator;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBException;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.util.MultiValueMap;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.support.DefaultMultipartHttpServletRequest;

/**
 * Contains methods to execute plugins involved in the export module
 *
 */
public class ExportModuleExecutor {

    private static final TelrinexLogger LOGGER;

    @Autowired
    private BatchClassService batchClassService;

    @Autowired
    private BatchSchemaService batchSchemaService;

    @Autowired
    private BatchSchemaDao batchSchemaDao;

    @Autowired
    private FolderImporter folderImporter;

    @Autowired
    private ScriptExecutor scriptExecutor;

    @Autowired
    @Qualifier(value = "batchClassPluginPropertiesService")
    private PluginPropertiesService pluginPropertiesService;

    @Autowired
    private DbExporter dbExporter;

    @Autowired
    private CMISExporter cmisExporter;

    @Autowired
    private ImageProcessService imageProcessService;

    @Autowired
    private FolderExporter folderExporter;

    private static final String[] ENCODED_STRINGS;

    private static final String[] DECODED_STRINGS;

    static {
        // Unpacks the string table: two packed tables of length-prefixed chunks, each chunk XOR-masked.
        String[] encoded = new String[46];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int chunkLength = '*';
        int position = -1;
        boolean secondTable = false;
        while (true) {
            position++;
            char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
            for (int i = 0; i < chunk.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 47;
                        break;
                    case 1:
                        mask = 109;
                        break;
                    case 2:
                        mask = 60;
                        break;
                    case 3:
                        mask = 81;
                        break;
                    case 4:
                        mask = 26;
                        break;
                    case 5:
                        mask = 20;
                        break;
                    default:
                        mask = 18;
                        break;
                }
                chunk[i] = (char) (chunk[i] ^ mask);
            }
            encoded[count++] = new String(chunk).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondTable) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0005';
            position = -1;
            secondTable = true;
        }
        ENCODED_STRINGS = encoded;
        DECODED_STRINGS = new String[46];
        LOGGER = TelrinexLoggerFactory.getLogger(ExportModuleExecutor.class);
    }

    /**
     * Executes all the plugins involved in the export module in their configured order for the specified batch
     * 
     * @param request HttpServletRequest
     * @return returnString
     * @throws InternalServerException
     */
    public String executeExport(final HttpServletRequest request) throws InternalServerException {

        String returnString = "";
        Map<String, String> hashMapForPluginMappingStatus = null;
        String uploadedFileFolderPath = createUploadFolderPathFromRequest(request);
        String status = copyFilesFromRequest(request, uploadedFileFolderPath);
        if (decodeString(2804, 7922).equalsIgnoreCase(status)) {
            Batch batch = parseUploadedFiles(uploadedFileFolderPath);
            if (null != batch) {
                String exportType = request.getParameter(decodeString(2768, -13938));
                hashMapForPluginMappingStatus = executeExportPlugins(batch, uploadedFileFolderPath, exportType);
                cleanUpTempFolder(uploadedFileFolderPath);
            }
        }
        if (null == hashMapForPluginMappingStatus) {
            returnString = decodeString(2812, 4855);
        } else {
            /* One line per plugin with its execution status. */
            for (String pluginName : hashMapForPluginMappingStatus.keySet()) {
                String pluginExecutionStatus = hashMapForPluginMappingStatus.get(pluginName);
                returnString = TelrinexStringUtil.concatenate(returnString, "\n", pluginName,
                        decodeString(2789, -178) + pluginExecutionStatus);
            }
        }
        return returnString;
    }

    /**
     * Cleans up the temporary folder where the files were uploaded.
     * 
     * @param uploadedFileFolderPath {@link String}
     */
    private void cleanUpTempFolder(final String uploadedFileFolderPath) {
        if (!TelrinexStringUtil.isNullOrEmpty(uploadedFileFolderPath)) {
            try {
                FileUtils.deleteDirectoryAndContents(uploadedFileFolderPath);
            } catch (IOException ioException) {
                LOGGER.error(ioException, decodeString(2797, 13106), ioException.getMessage());
            }
        }
    }

    /**
     * Executes all the plugins configured in the export module and adds their execution status to map which is returned back
     * 
     * @param batch {@link Batch}
     * @param uploadedFileFolderPath {@link String}
     * @param exportType {@link String}
     * @return
     */
    private Map<String, String> executeExportPlugins(final Batch batch, final String uploadedFileFolderPath, final String exportType) {

        Map<String, String> hashMapForPluginsExecuted = null;
        if (null != batch && !TelrinexStringUtil.isNullOrEmpty(uploadedFileFolderPath)) {

            String batchClassIdentifier = batch.getBatchClassIdentifier();
            BatchClass batchClass = batchClassService.getLoadedBatchClassModulesAndPlugins(batchClassIdentifier, false);
            if (null != batchClass) {
                BatchClassModule batchClassModule = batchClass.getBatchClassModuleByName(decodeString(2779, -15390));
                if (null != batchClassModule) {
                    List<BatchClassPlugin> exportPlugins = batchClassModule.getBatchClassPluginInOrder();
                    if (null != exportPlugins && !exportPlugins.isEmpty()) {
                        hashMapForPluginsExecuted = new HashMap<String, String>();
                        String batchXMLFilePath = getBatchXMLFilePathFromPath(uploadedFileFolderPath);
                        for (BatchClassPlugin batchClassPlugin : exportPlugins) {
                            if (null != batchClassPlugin) {
                                Plugin plugin = batchClassPlugin.getPlugin();
                                if (null != plugin) {

                                    String pluginName = plugin.getPluginName();
                                    ExportPluginMapping exportPluginMapping = ExportPluginMapping.getPluginMapping(pluginName);
                                    boolean pluginExecutionStatus = false;
                                    if (null != exportPluginMapping) {
                                        switch (exportPluginMapping) {
                                            case CMIS_EXPORT:
                                                /* CMIS Export Plugin. */
                                                pluginExecutionStatus = executeCMISExportPlugin(batch, batchClassIdentifier,
                                                        exportType);
                                                break;
                                            case DB_EXPORT:
                                                /* Database Export Plugin */
                                                pluginExecutionStatus = executeDBExportPlugin(batch);
                                                break;
                                            case COPY_BATCH_XML:
                                                /* Copy Batch XML. */
                                                pluginExecutionStatus = executeCopyBatchXMLPlugin(batch, exportType);
                                                break;
                                            case CREATEMULTIPAGE_FILES:
                                                /* Creation of multipage. */
                                                pluginExecutionStatus = executeCreateMultiPageFilesPlugin(batch, batchXMLFilePath);
                                                break;
                                            case EXPORT_SCRIPTING_PLUGIN:
                                                /* Execution of script. */
                                                pluginExecutionStatus = executeExportScriptingPlugin(batch, decodeString(2782, -22412),
                                                        batchXMLFilePath);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    hashMapForPluginsExecuted.put(pluginName, String.valueOf(pluginExecutionStatus));
                                    if (!pluginExecutionStatus) {
                                        /* Stop at the first plugin that did not succeed. */
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return hashMapForPluginsExecuted;
    }

    private boolean executeCopyBatchXMLPlugin(final Batch batch, final String exportType) {

        boolean success = false;
        if (null != batch && !TelrinexStringUtil.isNullOrEmpty(exportType)) {
            try {
                folderExporter.exportFilesForExternalBatch(exportType, batch);
                success = true;
            } catch (JAXBException | DCMAApplicationException e) {
                LOGGER.error(e, decodeString(2795, -8508), e.getMessage());
            }
        }
        return success;
    }

    /**
     * Executes the Create Multipage Files Plugin and returns the status of the operation.
     * 
     * @param batch {@link Batch}
     * @param batchXMLFilePath {@link String}
     * @return
     */
    private boolean executeCreateMultiPageFilesPlugin(final Batch batch, final String batchXMLFilePath) {

        boolean success = false;
        if (null != batch) {
            try {
                Batch batchForMultiFile = imageProcessService.createMultiPageFilesForExternalBatch(batch);
                if (null != batchForMultiFile) {
                    updateBatchXML(batch, batchXMLFilePath);
                }
                success = true;
            } catch (DCMAException e) {
                LOGGER.error(e, decodeString(2793, -756), e.getMessage());
            }
        }
        return success;
    }

    /**
     * Executes the CMIS Export Plugin and returns the status of the operation.
     * 
     * @param batch {@link Batch}
     * @param batchClassIdentifier {@link String}
     * @param exportType {@link String}
     * @return
     */
    private boolean executeCMISExportPlugin(final Batch batch, final String batchClassIdentifier, final String exportType) {
        boolean success = false;
        if (null != cmisExporter && null != batch && !TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier)) {
            try {
                cmisExporter.exportFilesFromExternalBatch(batch, batchClassIdentifier, exportType);
                success = true;
            } catch (JAXBException | DCMAApplicationException ex) {
                LOGGER.error(ex, decodeString(2773, 20338), ex.getMessage());
            }
        }
        return success;
    }

    /**
     * Executed the DB Export Plugin and returns the status of the operation.
     * 
     * @param batch
     * @return
     */
    private boolean executeDBExportPlugin(final Batch batch) {
        boolean success = false;
        if (null != dbExporter) {
            if (null != pluginPropertiesService && null != batch) {
                String dbExportPluginSwitch = pluginPropertiesService.getPropertyValue(batch.getBatchClassIdentifier(),
                        DbExportConstant.DB_EXPORT_PLUGIN_NAME, DbExporterProperties.DB_EXPORT_SWITCH);
                if (DbExportConstant.ON_SWITCH_VALUE.equalsIgnoreCase(dbExportPluginSwitch)) {
                    try {
                        String batchClassIdentifier = batch.getBatchClassIdentifier();
                        dbExporter.exportBatchToDB(batchClassIdentifier, batch);
                        success = true;
                    } catch (Exception exception) {
                        String msg = TelrinexStringUtil.concatenate(decodeString(2799, -4104), exception.getMessage());
                        LOGGER.error(exception, msg);
                    }
                }
            }
        }
        return success;
    }

    /**
     * Executed the Export Scripting Plugin and returns the status of the operation.
     * 
     * @param batch {@link Batch}
     * @param validateScriptForBatch {@link String}
     * @param batchXMLFilePath {@link String}
     * @return
     */
    private boolean executeExportScriptingPlugin(Batch batch, final String validateScriptForBatch, final String batchXMLFilePath) {

        boolean success = false;
        if (null != scriptExecutor && null != batch && !TelrinexStringUtil.isNullOrEmpty(validateScriptForBatch)) {
            String originalOptimizerSwitch = scriptExecutor.getScriptOptimizerSwitch();
            String updateBatchInstanceFromBatch = scriptExecutor.getUpdateBatchInstFromBatch();
            scriptExecutor.setScriptOptimizerSwitch(decodeString(2811, 13226));
            scriptExecutor.setUpdateBatchInstFromBatch(decodeString(2784, -13134));
            try {
                batch = scriptExecutor.extractBatchFields(batch, validateScriptForBatch, null, null, true);
                /* If the batchXMLFilePath is not null ----> Update the batch */
                if (!TelrinexStringUtil.isNullOrEmpty(batchXMLFilePath)) {
                    updateBatchXML(batch, batchXMLFilePath);
                    success = true;
                }
            } catch (DCMAApplicationException de) {
                LOGGER.error(de, decodeString(2785, 3443), batch.getBatchInstanceIdentifier(), decodeString(2802, 19864),
                        de.getMessage());
                scriptExecutor.setScriptOptimizerSwitch(originalOptimizerSwitch);
                scriptExecutor.setUpdateBatchInstFromBatch(updateBatchInstanceFromBatch);
            }
            scriptExecutor.setScriptOptimizerSwitch(originalOptimizerSwitch);
            scriptExecutor.setUpdateBatchInstFromBatch(updateBatchInstanceFromBatch);
        }
        return success;
    }

    /**
     * Parses the uploaded files and creates the corresponding {@link Batch} object using the {@link BatchSchemaDao}
     * 
     * @param uploadedFileFolderPath {@link String}
     * @return
     */
    private Batch parseUploadedFiles(final String uploadedFileFolderPath) {
        Batch batch = null;
        if (!TelrinexStringUtil.isNullOrEmpty(uploadedFileFolderPath)) {
            File uploadFolder = new File(uploadedFileFolderPath);
            if (uploadFolder.exists()) {
                String xmlFile = getBatchXMLFilePathFromPath(uploadedFileFolderPath);
                if (!TelrinexStringUtil.isNullOrEmpty(xmlFile)) {
                    batch = batchSchemaDao.getObjectFromFilePath(xmlFile);
                    batch.setBatchLocalPath(uploadedFileFolderPath);

                    boolean success = breakPDFFiles(uploadedFileFolderPath, batch);
                    if (success) {
                        Batch.Documents documents = batch.getDocuments();
                        if (null != documents) {
                            List<Document> documentList = documents.getDocument();
                            if (null != documentList && !documentList.isEmpty()) {
                                for (Document document : documentList) {
                                    Document.Pages pages = document.getPages();
                                    if (null != pages) {
                                        List<Page> page = pages.getPage();
                                        if (null != page && !page.isEmpty()) {
                                            FilenameFilter filenameFilter = new FileNameFilter(false, document.getIdentifier());
                                            File[] fileList = uploadFolder.listFiles(filenameFilter);
                                            /* The page files in page order ("-2" before "-10"), as the listing's order is unspecified. */
                                            Arrays.sort(fileList, new WindowsStringComparator());
                                            for (int i = 0; i < page.size(); i++) {
                                                Page currentPage = page.get(i);
                                                if (null != currentPage && fileList.length > i) {
                                                    File file = fileList[i];
                                                    String fileName = file.getName();
                                                    String newFileName = TelrinexStringUtil.concatenate(
                                                            batch.getBatchInstanceIdentifier(), "", fileName);
                                                    String newFileNamePath = TelrinexStringUtil.concatenate(file.getParent(),
                                                            File.separator, newFileName);
                                                    File renamedFile = new File(newFileNamePath);
                                                    FileUtils.renameFile(file, renamedFile);
                                                    currentPage.setNewFileName(newFileName);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    updateBatchXML(batch, xmlFile);
                }
            }
        }
        return batch;
    }

    /**
     * Extracts batch xml file from path.
     * 
     * @param xmlFolderPath {@link String}
     * @return
     */
    private String getBatchXMLFilePathFromPath(final String xmlFolderPath) {

        String xmlFilePath = null;
        File xmlFolder = new File(xmlFolderPath);
        if (xmlFolder.exists()) {
            CustomFileFilter fileFilter = new CustomFileFilter(false, FileType.XML.getExtension());
            File[] xmlFiles = xmlFolder.listFiles(fileFilter);
            if (null != xmlFiles && xmlFiles.length > 0) {
                for (File file : xmlFiles) {
                    if (file.getName().contains(decodeString(2778, -9012))) {
                        xmlFilePath = file.getAbsolutePath();
                    }
                }
            }
        }
        return xmlFilePath;
    }

    /**
     * Updates batch xml.
     * 
     * @param batch {@link Batch}
     * @param batchXMLFilePath {@link String}
     */
    private void updateBatchXML(final Batch batch, final String batchXMLFilePath) {
        if (null != batchSchemaDao && null != batch && !TelrinexStringUtil.isNullOrEmpty(batchXMLFilePath)) {
            batchSchemaDao.update(batch, batchXMLFilePath);
        }
    }

    /**
     * Breaks the PDF files of the upload folder for extraction and copies the results into the upload folder.
     * 
     * @param uploadedFileFolderPath {@link String}
     * @param batch {@link Batch}
     * @return
     */
    private boolean breakPDFFiles(final String uploadedFileFolderPath, final Batch batch) {

        boolean success = false;
        String batchClassIdentifer = batch.getBatchClassIdentifier();
        if (!TelrinexStringUtil.isNullOrEmpty(uploadedFileFolderPath)) {
            String pdfFolderPath = TelrinexStringUtil.concatenate(uploadedFileFolderPath, File.separator + decodeString(2798, -15610));
            File pdfFolder = new File(pdfFolderPath);
            if (pdfFolder.exists()) {
                CustomFileFilter fileFilter = new CustomFileFilter(false, FileType.PDF.getExtension());
                String[] pdfFiles = pdfFolder.list(fileFilter);
                if (null != pdfFiles && pdfFiles.length > 0) {
                    try {
                        folderImporter.breakPDFandTifForExtraction(batchClassIdentifer, pdfFolderPath);
                        FileUtils.copyContents(pdfFolder, new File(uploadedFileFolderPath));
                        success = true;
                    } catch (DCMAApplicationException | IOException e) {
                        LOGGER.error(e, decodeString(2774, -16815), e.getMessage());
                    }
                }
            }
        }
        return success;
    }

    /**
     * Obtains the folder path from the {@link Batch} Class Information extracted from the {@link HttpServletRequest} object.
     * 
     * @param request {@link HttpServletRequest}
     * @return
     */
    private String createUploadFolderPathFromRequest(final HttpServletRequest request) {

        String uploadFolderPath = "";
        if (null != request && request instanceof DefaultMultipartHttpServletRequest) {
            DefaultMultipartHttpServletRequest multipartRequest = (DefaultMultipartHttpServletRequest) request;
            String batchClassIdentifier = "";
            String batchInstanceIdentifier = "";
            String exportType = "";
            Enumeration<String> parameterNames = multipartRequest.getParameterNames();
            while (parameterNames.hasMoreElements()) {
                String parameterName = parameterNames.nextElement();
                if (WebServiceUtil.BATCH_CLASS_IDENTIFIER.equalsIgnoreCase(parameterName)) {
                    batchClassIdentifier = multipartRequest.getParameter(parameterName);
                } else if (decodeString(2790, 32133).equalsIgnoreCase(parameterName)) {
                    exportType = multipartRequest.getParameter(parameterName);
                } else if (decodeString(2813, -25270).equalsIgnoreCase(parameterName)) {
                    batchInstanceIdentifier = multipartRequest.getParameter(parameterName);
                }
            }
            LOGGER.info(decodeString(2769, 14523), batchClassIdentifier);

            if (!TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier) && !TelrinexStringUtil.isNullOrEmpty(exportType)
                    && !TelrinexStringUtil.isNullOrEmpty(batchInstanceIdentifier)) {
                BatchClass batchClass = batchClassService.getBatchClassByIdentifier(batchClassIdentifier);
                if (batchClass == null) {
                    LOGGER.error(decodeString(2808, -17019), decodeString(2810, -28465), batchClassIdentifier);
                } else {
                    String mobileScanFolder = TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(),
                            File.separator, decodeString(2807, 14548), File.separator,
                            decodeString(2805, 32422));
                    String candidateFolderPath = TelrinexStringUtil.concatenate(mobileScanFolder, File.separator,
                            batchInstanceIdentifier, File.separator, batchClassIdentifier, "", batchClass.getName(), "",
                            exportType, "", System.nanoTime());
                    if (isInsideFolder(new File(mobileScanFolder), new File(candidateFolderPath))) {
                        uploadFolderPath = candidateFolderPath;
                        LOGGER.info(decodeString(2780, 5251), mobileScanFolder, decodeString(2781, -30248),
                                batchInstanceIdentifier, decodeString(2809, -23030), uploadFolderPath);
                    } else {
                        LOGGER.info("Upload folder path does not lie inside the mobile scan folder.");
                    }
                }
            }
        }
        return uploadFolderPath;
    }

    /**
     * Copies the files of the request into the upload folder and its PDF sub folder.
     * 
     * @param request {@link HttpServletRequest}
     * @param uploadedFileFolderPath {@link String}
     * @return {@link String}
     * @throws InternalServerException
     */
    private String copyFilesFromRequest(final HttpServletRequest request, final String uploadedFileFolderPath)
            throws InternalServerException {
        String message = "";
        String details = "";
        int errorCode = 0;
        boolean isSuccessfullyCopied = false;

        if (null != request && request instanceof DefaultMultipartHttpServletRequest) {

            DefaultMultipartHttpServletRequest multipartRequest = (DefaultMultipartHttpServletRequest) request;

            final MultiValueMap<String, MultipartFile> fileMap = multipartRequest.getMultiFileMap();
            InputStream fis = null;
            OutputStream fos = null;
            MultipartFile multipartFile = null;
            int read = 0;
            byte[] bytes = new byte[WebServiceUtil.bufferSize];
            try {
                if (!TelrinexStringUtil.isNullOrEmpty(uploadedFileFolderPath)) {
                    String specificDestinationName = TelrinexStringUtil.concatenate(uploadedFileFolderPath);

                    File specificDestination = new File(specificDestinationName);
                    boolean isFileCreated = specificDestination.mkdirs();

                    if (!isFileCreated) {
                        isFileCreated = specificDestination.mkdirs();
                        if (!isFileCreated) {
                            throw new Exception(decodeString(2794, -357));
                        }
                    }

                    String pdfDestinationName = TelrinexStringUtil.concatenate(uploadedFileFolderPath, File.separator,
                            decodeString(2771, 25185));

                    File pdfFile = new File(pdfDestinationName);
                    isFileCreated = pdfFile.mkdirs();

                    if (!isFileCreated) {
                        isFileCreated = pdfFile.mkdirs();
                        if (!isFileCreated) {
                            throw new Exception(decodeString(2791, 15757));
                        }
                    }

                    LOGGER.info(decodeString(2792, 29164));
                    LOGGER.info(decodeString(2806, 9136));
                    for (String fileName : fileMap.keySet()) {
                        LOGGER.info(decodeString(2796, 4243), fileName);
                        try {
                            multipartFile = multipartRequest.getFile(fileName);
                            fis = multipartFile.getInputStream();

                            String fileExtension = FileUtils.getFileExtension(fileName);
                            // Only the last path element of the requested name is used, so files stay inside the upload folder.
                            String targetFileName = new File(fileName).getName();
                            if (fileExtension.equalsIgnoreCase(decodeString(2798, -15610))) {
                                fos = new FileOutputStream(new File(TelrinexStringUtil.concatenate(pdfFile, File.separator,
                                        targetFileName)));
                            } else {
                                fos = new FileOutputStream(new File(TelrinexStringUtil.concatenate(specificDestination, File.separator,
                                        targetFileName)));
                            }

                            while ((read = fis.read(bytes)) > 0) {
                                fos.write(bytes, 0, read);
                            }
                        } finally {
                            IOUtils.closeQuietly(fis);
                            IOUtils.closeQuietly(fos);
                        }

                    }
                }
            } catch (Exception exception) {
                message = TelrinexStringUtil.concatenate(message, decodeString(2770, 14711), exception.getMessage());
                details = TelrinexStringUtil.concatenate(details, decodeString(2801, 30917), exception.getMessage(), exception);
                errorCode = 500704;
                LOGGER.error(exception, decodeString(2786, 22541), details);
                if (!uploadedFileFolderPath.isEmpty()) {
                    LOGGER.info(decodeString(2783, 3393));
                    try {
                        FileUtils.deleteDirectoryAndContentsRecursive(new File(uploadedFileFolderPath));
                    } catch (IOException ioException) {
                        LOGGER.error(ioException, decodeString(2775, -2393), uploadedFileFolderPath);
                    }
                } else {
                    LOGGER.info(decodeString(2800, 6035));
                }
            }
        } else {
            message = decodeString(2788, 27897);
            details = decodeString(2814, 30995);
            errorCode = 500713;
            LOGGER.error(decodeString(2803, -18971), details);
        }
        if (!TelrinexStringUtil.isNullOrEmpty(message)) {
            RestError rerror = generateRestError(message, details, errorCode);
            LOGGER.error(decodeString(2803, -18971), details);
            throw new InternalServerException(message, rerror);
        } else {
            LOGGER.info(decodeString(2815, 20504));
            isSuccessfullyCopied = true;
        }

        return isSuccessfullyCopied ? decodeString(2787, 32640) : decodeString(2772, 1481);
    }

    /**
     * Checks whether the given file lies below the given base folder.
     * 
     * @param baseFolder {@link File}
     * @param file {@link File}
     * @return boolean
     */
    private static boolean isInsideFolder(final File baseFolder, final File file) {
        try {
            String basePath = baseFolder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(basePrefix);
        } catch (IOException ioException) {
            return false;
        }
    }

    public RestError generateRestError(final String message, final String details, final int errorCode) {
        return new RestError(HttpStatus.valueOf(errorCode / 1000), errorCode, message, details,
                WebServiceConstants.DEFAULT_URL);
    }

    /**
     * Decodes the string table entry selected by the given id, using the given key, and caches the result.
     * 
     * @param id int
     * @param key int
     * @return {@link String}
     */
    private static String decodeString(int id, int key) {
        int index = (id ^ 0xaf6) & 0xffff;
        if (DECODED_STRINGS[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 97; break;
                case 1: seed = 152; break;
                case 2: seed = 212; break;
                case 3: seed = 0; break;
                case 4: seed = 170; break;
                case 5: seed = 1; break;
                case 6: seed = 228; break;
                case 7: seed = 132; break;
                case 8: seed = 179; break;
                case 9: seed = 73; break;
                case 10: seed = 17; break;
                case 11: seed = 22; break;
                case 12: seed = 116; break;
                case 13: seed = 12; break;
                case 14: seed = 229; break;
                case 15: seed = 79; break;
                case 16: seed = 45; break;
                case 17: seed = 172; break;
                case 18: seed = 235; break;
                case 19: seed = 41; break;
                case 20: seed = 125; break;
                case 21: seed = 55; break;
                case 22: seed = 18; break;
                case 23: seed = 54; break;
                case 24: seed = 108; break;
                case 25: seed = 140; break;
                case 26: seed = 44; break;
                case 27: seed = 193; break;
                case 28: seed = 253; break;
                case 29: seed = 183; break;
                case 30: seed = 58; break;
                case 31: seed = 111; break;
                case 32: seed = 236; break;
                case 33: seed = 147; break;
                case 34: seed = 148; break;
                case 35: seed = 47; break;
                case 36: seed = 78; break;
                case 37: seed = 182; break;
                case 38: seed = 226; break;
                case 39: seed = 191; break;
                case 40: seed = 241; break;
                case 41: seed = 34; break;
                case 42: seed = 206; break;
                case 43: seed = 3; break;
                case 44: seed = 95; break;
                case 45: seed = 32; break;
                case 46: seed = 67; break;
                case 47: seed = 131; break;
                case 48: seed = 238; break;
                case 49: seed = 68; break;
                case 50: seed = 120; break;
                case 51: seed = 158; break;
                case 52: seed = 163; break;
                case 53: seed = 19; break;
                case 54: seed = 74; break;
                case 55: seed = 128; break;
                case 56: seed = 133; break;
                case 57: seed = 176; break;
                case 58: seed = 244; break;
                case 59: seed = 156; break;
                case 60: seed = 11; break;
                case 61: seed = 211; break;
                case 62: seed = 64; break;
                case 63: seed = 8; break;
                case 64: seed = 109; break;
                case 65: seed = 66; break;
                case 66: seed = 21; break;
                case 67: seed = 153; break;
                case 68: seed = 104; break;
                case 69: seed = 92; break;
                case 70: seed = 154; break;
                case 71: seed = 181; break;
                case 72: seed = 243; break;
                case 73: seed = 203; break;
                case 74: seed = 16; break;
                case 75: seed = 174; break;
                case 76: seed = 165; break;
                case 77: seed = 194; break;
                case 78: seed = 20; break;
                case 79: seed = 48; break;
                case 80: seed = 245; break;
                case 81: seed = 39; break;
                case 82: seed = 56; break;
                case 83: seed = 240; break;
                case 84: seed = 42; break;
                case 85: seed = 213; break;
                case 86: seed = 180; break;
                case 87: seed = 26; break;
                case 88: seed = 5; break;
                case 89: seed = 106; break;
                case 90: seed = 217; break;
                case 91: seed = 162; break;
                case 92: seed = 46; break;
                case 93: seed = 208; break;
                case 94: seed = 60; break;
                case 95: seed = 157; break;
                case 96: seed = 61; break;
                case 97: seed = 155; break;
                case 98: seed = 28; break;
                case 99: seed = 129; break;
                case 100: seed = 247; break;
                case 101: seed = 230; break;
                case 102: seed = 122; break;
                case 103: seed = 130; break;
                case 104: seed = 199; break;
                case 105: seed = 227; break;
                case 106: seed = 118; break;
                case 107: seed = 7; break;
                case 108: seed = 29; break;
                case 109: seed = 83; break;
                case 110: seed = 6; break;
                case 111: seed = 84; break;
                case 112: seed = 145; break;
                case 113: seed = 150; break;
                case 114: seed = 159; break;
                case 115: seed = 101; break;
                case 116: seed = 232; break;
                case 117: seed = 190; break;
                case 118: seed = 178; break;
                case 119: seed = 246; break;
                case 120: seed = 168; break;
                case 121: seed = 59; break;
                case 122: seed = 138; break;
                case 123: seed = 85; break;
                case 124: seed = 160; break;
                case 125: seed = 99; break;
                case 126: seed = 121; break;
                case 127: seed = 189; break;
                case 128: seed = 195; break;
                case 129: seed = 134; break;
                case 130: seed = 53; break;
                case 131: seed = 96; break;
                case 132: seed = 218; break;
                case 133: seed = 222; break;
                case 134: seed = 175; break;
                case 135: seed = 225; break;
                case 136: seed = 93; break;
                case 137: seed = 82; break;
                case 138: seed = 249; break;
                case 139: seed = 80; break;
                case 140: seed = 251; break;
                case 141: seed = 209; break;
                case 142: seed = 25; break;
                case 143: seed = 36; break;
                case 144: seed = 144; break;
                case 145: seed = 40; break;
                case 146: seed = 171; break;
                case 147: seed = 219; break;
                case 148: seed = 9; break;
                case 149: seed = 142; break;
                case 150: seed = 215; break;
                case 151: seed = 143; break;
                case 152: seed = 119; break;
                case 153: seed = 43; break;
                case 154: seed = 75; break;
                case 155: seed = 117; break;
                case 156: seed = 102; break;
                case 157: seed = 110; break;
                case 158: seed = 139; break;
                case 159: seed = 151; break;
                case 160: seed = 220; break;
                case 161: seed = 169; break;
                case 162: seed = 207; break;
                case 163: seed = 23; break;
                case 164: seed = 105; break;
                case 165: seed = 114; break;
                case 166: seed = 76; break;
                case 167: seed = 70; break;
                case 168: seed = 198; break;
                case 169: seed = 146; break;
                case 170: seed = 87; break;
                case 171: seed = 103; break;
                case 172: seed = 239; break;
                case 173: seed = 224; break;
                case 174: seed = 88; break;
                case 175: seed = 35; break;
                case 176: seed = 51; break;
                case 177: seed = 196; break;
                case 178: seed = 94; break;
                case 179: seed = 161; break;
                case 180: seed = 81; break;
                case 181: seed = 15; break;
                case 182: seed = 135; break;
                case 183: seed = 205; break;
                case 184: seed = 30; break;
                case 185: seed = 231; break;
                case 186: seed = 173; break;
                case 187: seed = 192; break;
                case 188: seed = 233; break;
                case 189: seed = 149; break;
                case 190: seed = 115; break;
                case 191: seed = 52; break;
                case 192: seed = 2; break;
                case 193: seed = 91; break;
                case 194: seed = 185; break;
                case 195: seed = 98; break;
                case 196: seed = 136; break;
                case 197: seed = 204; break;
                case 198: seed = 200; break;
                case 199: seed = 24; break;
                case 200: seed = 210; break;
                case 201: seed = 166; break;
                case 202: seed = 49; break;
                case 203: seed = 89; break;
                case 204: seed = 100; break;
                case 205: seed = 112; break;
                case 206: seed = 234; break;
                case 207: seed = 223; break;
                case 208: seed = 237; break;
                case 209: seed = 167; break;
                case 210: seed = 90; break;
                case 211: seed = 201; break;
                case 212: seed = 65; break;
                case 213: seed = 254; break;
                case 214: seed = 250; break;
                case 215: seed = 252; break;
                case 216: seed = 126; break;
                case 217: seed = 38; break;
                case 218: seed = 124; break;
                case 219: seed = 4; break;
                case 220: seed = 164; break;
                case 221: seed = 141; break;
                case 222: seed = 137; break;
                case 223: seed = 86; break;
                case 224: seed = 69; break;
                case 225: seed = 221; break;
                case 226: seed = 72; break;
                case 227: seed = 14; break;
                case 228: seed = 255; break;
                case 229: seed = 10; break;
                case 230: seed = 127; break;
                case 231: seed = 71; break;
                case 232: seed = 107; break;
                case 233: seed = 216; break;
                case 234: seed = 184; break;
                case 235: seed = 188; break;
                case 236: seed = 33; break;
                case 237: seed = 13; break;
                case 238: seed = 197; break;
                case 239: seed = 63; break;
                case 240: seed = 27; break;
                case 241: seed = 62; break;
                case 242: seed = 187; break;
                case 243: seed = 123; break;
                case 244: seed = 177; break;
                case 245: seed = 37; break;
                case 246: seed = 31; break;
                case 247: seed = 113; break;
                case 248: seed = 50; break;
                case 249: seed = 242; break;
                case 250: seed = 202; break;
                case 251: seed = 57; break;
                case 252: seed = 186; break;
                case 253: seed = 77; break;
                case 254: seed = 214; break;
                default: seed = 248; break;
            }
            int evenKey = (key & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((key & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }

    public class FileNameFilter implements FilenameFilter {

        private final List<String> names;

        private final boolean doesNotContain;

        public FileNameFilter(final boolean doesNotContain, final String... names) {
            this.names = new ArrayList<String>();
            for (String name : names) {
                this.names.add(name);
            }
            this.doesNotContain = doesNotContain;
        }

        @Override
        public boolean accept(final File dir, final String name) {

            Boolean retVal = doesNotContain;

            for (String qname : names) {
                boolean contains = name.toLowerCase().contains(qname.toLowerCase(Locale.getDefault()));
                if (doesNotContain) {
                    retVal = retVal && !contains;
                } else {
                    retVal = retVal || contains;
                }
            }
            return retVal;
        }
    }

}

/*
 * Serves files from the batch base folder for viewing over HTTP GET, and answers POST with 405.
 * init builds the content-type whitelist once, from the servlet init parameter or a default. doGet
 * then requires a named principal, rejects path info that is blank or contains "..", resolves it
 * under the base folder given by BatchSchemaService, checks that the file exists and that its MIME
 * type is whitelisted, and streams the bytes. Each stage that fails sends its own error status,
 * and any exception thrown along the way becomes a 500.
 */
package com.telrinex.gxt.foldermanager.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.DCMAHttpServlet;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;

/**
 *
 * Class to handle all get request regarding file viewer functionality.
 *
 */
public class FileViewerServlet extends DCMAHttpServlet {

  private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(FileViewerServlet.class);
  private static final String CHANGE_DIRECTORY = "..";
  public static final String ALLOWED_CONTENT_TYPES_PARAM = "allowedContentTypes";
  private static final String DEFAULT_ALLOWED_CONTENT_TYPES_PARAM = "application/pdf, image/png, image/jpeg, image/tiff";
  private List<String> allowedContentTypes = new ArrayList<>();

  @Override
  public void init() throws ServletException {
    String params = getServletConfig().getInitParameter(ALLOWED_CONTENT_TYPES_PARAM);
    if (StringUtils.isBlank(params)) {
      LOGGER.info("No allowedContentTypes param value is defined, Using defaults ");
      params = DEFAULT_ALLOWED_CONTENT_TYPES_PARAM;
    }
    // Splitting on commas and trimming each piece turns "application/pdf, image/png" into
    // "application/pdf" and "image/png". Lookup is plain string equality, so entries must match
    // getMimeType output exactly, including case.
    allowedContentTypes = Lists.newArrayList(Splitter.on(",").trimResults().split(params));
  }

  @Override
  public final void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
    try {
      if (!isAuthenticated(request)) {
        LOGGER.info("FileViewer unable to load file: ", request.getPathInfo(), " User is not Authenticated");
        response.sendError(HttpStatus.FORBIDDEN.value(), "Unable to load file, User is not Authenticated");
        return;
      }

      // Path info is the request path after the servlet mapping, e.g. "/b1/a.pdf". It is null when
      // nothing follows the mapping, and isNotBlank then sends the request to the 400 branch.
      final String currentFileDownloadPath = request.getPathInfo();
      // Reject paths that could step out of the shared base folder.
      if (StringUtils.isNotBlank(currentFileDownloadPath) && !currentFileDownloadPath.contains(CHANGE_DIRECTORY)) {
        LOGGER.debug("FileViewer loading file from file path: ", currentFileDownloadPath);
        final File absoluteFile = getAbsoluteLocalFile(currentFileDownloadPath);
        // The container derives the MIME type from the file name extension, not from the file
        // contents. An unknown extension gives null, which the whitelist check then rejects.
        final String contentType = getServletContext().getMimeType(absoluteFile.getAbsolutePath());
        LOGGER.debug("FileViewer loading file of content type: ", contentType);
        // When validateFile returns false it has already written the error response, so a plain
        // return is enough here.
        boolean isValid = validateFile(response, currentFileDownloadPath, contentType, absoluteFile);
        if (!isValid) {
          return;
        }
        sendFileForView(response, contentType, absoluteFile);
      } else {
        LOGGER.info("Invalid file path was provided, path: ", currentFileDownloadPath);
        response.sendError(HttpStatus.BAD_REQUEST.value(), "Invalid file path was provided");
      }
    } catch (Exception ex) {
      LOGGER.error("FileViewer error while processing the request ", ex);
      response.sendError(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Unable to process request");
    }
  }

  /**
   * Copies the file one byte at a time through buffered streams. Closing the buffered output
   * stream in the inner try flushes it before the servlet stream is closed.
   */
  void sendFileForView(final HttpServletResponse response, final String contentType, final File absoluteFile) throws IOException {
    response.setContentType(contentType);
    try (final ServletOutputStream out = response.getOutputStream();) {
      try (final FileInputStream fin = new FileInputStream(absoluteFile);
          BufferedInputStream bin = new BufferedInputStream(fin);
          BufferedOutputStream bout = new BufferedOutputStream(out)) {
        int ch = 0;
        while ((ch = bin.read()) != -1) {
          bout.write(ch);
        }
      }
    } catch (Exception ex) {
      LOGGER.error("FileViewer unable to load file ", ex);
      response.sendError(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Unable to load file");
    }
  }

  /**
   * Existence is checked before content type, so a missing file gets 404 rather than 400. The
   * method returns false only after sending an error.
   */
  boolean validateFile(final HttpServletResponse response, final String currentFileDownloadPath, final String contentType, final File absoluteFile)
      throws IOException {
    if (!absoluteFile.exists()) {
      LOGGER.info("FileViewer unable to find a file on path: ", currentFileDownloadPath);
      response.sendError(HttpStatus.NOT_FOUND.value());
      return false;
    }
    if (!isContentTypeAllowed(contentType)) {
      LOGGER.info("FileViewer unable to load file: ", currentFileDownloadPath, " content type: ", contentType, " is not allowed");
      response.sendError(HttpStatus.BAD_REQUEST.value(), "Unable to load file, Invalid Content Type");
      return false;
    }
    return true;
  }

  File getAbsoluteLocalFile(final String currentFileDownloadPath) {
    final BatchSchemaService batchSchemaService = getBatchSchemaService();
    final String sharedFolderPath = batchSchemaService.getBaseFolderLocation();
    // The base folder and the path info are joined as separate segments, so "/data/shared" and
    // "/b1/x.pdf" give "/data/shared/b1/x.pdf".
    final Path absolutePath = Paths.get(sharedFolderPath, currentFileDownloadPath);
    LOGGER.debug("FileViewer absolute file path: ", absolutePath.toString());
    return absolutePath.toFile();
  }

  boolean isAuthenticated(final HttpServletRequest request) {
    final Principal userPrincipal = request.getUserPrincipal();
    // A request counts as authenticated only when the container supplies a principal whose name is
    // not blank.
    return (userPrincipal == null || StringUtils.isBlank(userPrincipal.getName())) ? false : true;
  }

  @Override
  public void doPost(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {
    resp.sendError(HttpStatus.METHOD_NOT_ALLOWED.value(), "Only Get Method is allowed");
  }

  /**
   * The bean is looked up again on every request rather than stored in a field.
   */
  BatchSchemaService getBatchSchemaService() {
    return getSingleBeanOfType(BatchSchemaService.class);
  }

  private boolean isContentTypeAllowed(final String contentType) {
    return allowedContentTypes.contains(contentType);
  }
}

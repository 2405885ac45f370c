package com.telrinex.dcma.imagemagick.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.threadpool.BatchInstanceThread;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.id.BatchInstanceID;

import java.io.File;

/**
 * Image conversions of the application (page images, display images, thumbnails, multi-page files), done with ImageMagick
 * and Ghostscript.
 */
public interface ImageProcessService {

	/**
	 * Queues the conversion of a PDF into page images with Ghostscript, with the configured Ghostscript parameters of the output
	 * type.
	 * 
	 * @param pdfFile {@link File} the PDF
	 * @param outputPrefix {@link String} put before the names of the page images
	 * @param outputFile {@link File} the folder of the page images, or a file whose folder and base name they take
	 * @param thread {@link BatchInstanceThread} runs the conversion on execute()
	 * @param isSinglePage boolean true for a one page PDF (one image without page number)
	 * @param isTifOutput boolean true for TIFF images, false for PNG images
	 * @param deleteSource boolean true to delete the PDF once converted
	 * @param batchClassIdentifier {@link String} batch class the conversion is for
	 * @throws DCMAException when the PDF is missing
	 */
	void convertPdfToSinglePagePNGOrTifUsingGSAPI(File pdfFile, String outputPrefix, File outputFile, BatchInstanceThread<?> thread,
			boolean isSinglePage, boolean isTifOutput, boolean deleteSource, String batchClassIdentifier) throws DCMAException;

	/**
	 * As {@link #convertPdfToSinglePagePNGOrTifUsingGSAPI(File, String, File, BatchInstanceThread, boolean, boolean, boolean, String)}
	 * with the given Ghostscript parameters.
	 * 
	 * @param ghostscriptParameters {@link String} space separated Ghostscript parameters (device, resolution...)
	 */
	void convertPdfToSinglePagePNGOrTifUsingGSAPI(String ghostscriptParameters, File pdfFile, String outputPrefix, File outputFile,
			BatchInstanceThread<?> thread, boolean isSinglePage, boolean isTifOutput, boolean deleteSource, String batchClassIdentifier)
			throws DCMAException;

	/**
	 * Queues the conversion of a PDF or multi-page TIFF into page images with ImageMagick.
	 * 
	 * @param imageMagickParameters {@link String} space separated convert options (e.g. "-scene 1")
	 * @param inputFile {@link File} the PDF or TIFF
	 * @param outputPrefix {@link String} put before the names of the page images
	 * @param outputFile {@link File} the folder of the page images, or a file whose folder and base name they take
	 * @param thread {@link BatchInstanceThread} runs the conversion on execute()
	 * @param isSinglePage boolean true for a one page input
	 * @param isTifOutput boolean true for TIFF images, false for PNG images
	 * @param batchClass {@link BatchClass} batch class the conversion is for
	 * @throws DCMAException when the input is missing
	 */
	void convertPdfOrMultiPageTiffToPNGOrTifUsingIM(String imageMagickParameters, File inputFile, String outputPrefix,
			File outputFile, BatchInstanceThread<?> thread, boolean isSinglePage, boolean isTifOutput, BatchClass batchClass)
			throws DCMAException;

	/**
	 * Writes a PNG of the (first page of the) image beside it, under the given name.
	 * 
	 * @param imageFile {@link File}
	 * @param pngFileName {@link String} name of the PNG
	 * @throws DCMAException when the conversion fails
	 */
	void generatePNGForImage(File imageFile, String pngFileName) throws DCMAException;

	/**
	 * Writes a PNG of the (first page of the) image beside it, under the image's base name.
	 * 
	 * @param imageFile {@link File}
	 * @param batchClass {@link BatchClass} batch class the conversion is for
	 * @throws DCMAException when the conversion fails
	 */
	void generatePNGForImage(File imageFile, BatchClass batchClass) throws DCMAException;

	/**
	 * Writes a JPG display image (base name) and a JPG thumbnail (base name + "_thumb") of the image beside it.
	 * 
	 * @param imageFile {@link File}
	 * @param thumbnailHeight {@link String} pixels
	 * @param thumbnailWidth {@link String} pixels
	 * @throws DCMAException when the conversion fails
	 */
	void generateThumbnailsAndJPGsForImage(File imageFile, String thumbnailHeight, String thumbnailWidth) throws DCMAException;

	/**
	 * Writes a PNG display image (base name) and a PNG thumbnail (base name + "_thumb") of the image beside it.
	 * 
	 * @param imageFile {@link File}
	 * @param thumbnailHeight {@link String} pixels
	 * @param thumbnailWidth {@link String} pixels
	 * @throws DCMAException when the conversion fails
	 */
	void generateThumbnailsAndPNGsForImage(File imageFile, String thumbnailHeight, String thumbnailWidth) throws DCMAException;

	/**
	 * Rotates the image clockwise in place.
	 * 
	 * @param imagePath {@link String}
	 * @param degreeOfRotation double
	 * @throws DCMAException when the rotation fails
	 */
	void rotateImage(String imagePath, double degreeOfRotation) throws DCMAException;

	/**
	 * Writes a multi-page TIFF and a multi-page PDF of each document of the batch from its page images, and names them in the
	 * documents.
	 * 
	 * @param batch {@link Batch}
	 * @return {@link Batch} the batch with the file names set
	 * @throws DCMAException when a conversion fails
	 */
	Batch createMultiPageFilesForExternalBatch(Batch batch) throws DCMAException;

	/**
	 * Multipage files plug-in of the batch workflow (CREATEMULTIPAGE_FILES): writes the multi-page TIFF and PDF of each document
	 * of a batch instance ({@link #createMultiPageFilesForExternalBatch(Batch)}) and names them in its batch XML, for the exports.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String} workflow name of the plug-in
	 * @throws DCMAException when a conversion fails
	 */
	void createMultiPageFiles(BatchInstanceID batchInstanceID, String pluginWorkflow) throws DCMAException;
}

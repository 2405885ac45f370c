package com.telrinex.dcma.zxing.common;

import java.util.EnumSet;
import java.util.List;

/**
 * Contract for barcode readers over an image file; all three overloads return a list of results
 * and report read failures as ZxingException rather than returning null.
 */
public interface ZxingInterface {

	/**
	 * This method extracts the barcodes from image, defined by imagePath
	 * argument.
	 * 
	 * @param imagePath
	 *            Complete absolute path for image.
	 * 
	 * @return List of ZxingReaderResult objects
	 * 
	 * @throws ZxingException
	 *             if the barcodes cannot be read.
	 * 
	 */
	public List<ZxingReaderResult> readBarcode(String imagePath) throws ZxingException;

	/**
	 * This method extracts the barcodes from image defined by imagePath argument
	 * and EnumSet of ZxingReaderTypes. It extracts only specified barcodes from
	 * the image.
	 * 
	 * @param imagePath
	 *            Complete absolute path for image.
	 * @param readerTypes
	 *            EnumSet for ZxingReaderType. Only for these types of the barcodes will
	 *            be read from the image.
	 * 
	 * @return List of ZxingReaderResult objects
	 * 
	 * @throws ZxingException
	 *             if the barcodes cannot be read.
	 * 
	 */
	public List<ZxingReaderResult> readBarcode(String imagePath, EnumSet<ZxingReaderType> readerTypes) throws ZxingException;

	/**
	 * This method extracts Barcodes from image based on imagePath argument and
	 * the list of ZxingReaderRegionTypes defined by regions argument.
	 * 
	 * @param imagePath
	 *            Complete absolute path for image.
	 * 
	 * @param regions
	 *            List of ZxingReaderRegionType. ZxingReaderRegionType contains ZxingReaderRegion
	 *            object and EnumSet for ZxingReaderType objects. ZxingReaderRegion object
	 *            defines the bounding region inside which barcode will be
	 *            searched and EnumSet for ZxingReaderType objects defines type of
	 *            barcodes which will be searched.
	 * 
	 * @return List of ZxingReaderResult objects. ZxingReaderResult object contains extracted barcode
	 *         along with the bounding rectangle (x0, y0, width, height) and type of
	 *         barcode.
	 * 
	 * @throws ZxingException
	 *             if the barcodes cannot be read.
	 * 
	 */
	public List<ZxingReaderResult> readBarcode(String imagePath, List<ZxingReaderRegionType> regions) throws ZxingException;

}

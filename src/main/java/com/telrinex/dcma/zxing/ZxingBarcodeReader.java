package com.telrinex.dcma.zxing;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.dcma.zxing.common.Rectangle;
import com.telrinex.dcma.zxing.common.ZxingException;
import com.telrinex.dcma.zxing.common.ZxingInterface;
import com.telrinex.dcma.zxing.common.ZxingReaderRegion;
import com.telrinex.dcma.zxing.common.ZxingReaderRegionType;
import com.telrinex.dcma.zxing.common.ZxingReaderResult;
import com.telrinex.dcma.zxing.common.ZxingReaderType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Reads the barcodes of a page image with ZXing, on the whole page or on regions of it.
 */
public class ZxingBarcodeReader implements ZxingInterface {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ZxingBarcodeReader.class);

	/**
	 * Confidence given to a barcode ZXing decoded (ZXing gives no confidence; a decoded barcode passed its checksum).
	 */
	private static final float DECODED_CONFIDENCE = 100f;

	@Override
	public List<ZxingReaderResult> readBarcode(final String imagePath) throws ZxingException {
		// Searches the whole page for every reader type; the other overloads narrow the types or
		// the regions.
		return readBarcode(imagePath, EnumSet.allOf(ZxingReaderType.class));
	}

	@Override
	public List<ZxingReaderResult> readBarcode(final String imagePath, final EnumSet<ZxingReaderType> readerTypes) throws ZxingException {
		final List<ZxingReaderRegionType> regions = new ArrayList<ZxingReaderRegionType>(1);
		// A single whole-page region. A null or empty readerTypes gets this region skipped, so the
		// result is empty.
		regions.add(new ZxingReaderRegionType(ZxingReaderRegion.WholePage, readerTypes));
		return readBarcode(imagePath, regions);
	}

	@Override
	public List<ZxingReaderResult> readBarcode(final String imagePath, final List<ZxingReaderRegionType> regions) throws ZxingException {
		// The image is read once and shared by all regions. A null or empty path, an I/O error or
		// an unsupported format throws here, before any region is searched.
		final BufferedImage image = readImage(imagePath);
		final List<ZxingReaderResult> readerResults = new ArrayList<ZxingReaderResult>();
		try {
			if (null != regions) {
				for (ZxingReaderRegionType regionType : regions) {
					// Null entries and entries with no reader types are skipped instead of
					// failing. A null region list also gives an empty result.
					if (null != regionType && null != regionType.getReaderTypes() && !regionType.getReaderTypes().isEmpty()) {
						// A region left null means the whole page.
						final ZxingReaderRegion region = null == regionType.getRegion() ? ZxingReaderRegion.WholePage : regionType
								.getRegion();
						// Results keep the order of the regions. Overlapping regions, such as
						// WholePage with TopLeftQuarter, can report the same barcode twice.
						readerResults.addAll(readRegion(image, region, regionType.getReaderTypes()));
					}
				}
			}
		} finally {
			// Releases the image's resources even when a region throws; the image is not used
			// after this.
			image.flush();
		}
		LOGGER.debug("ZXing read {} barcode(s) from {}", readerResults.size(), imagePath);
		return readerResults;
	}

	private BufferedImage readImage(final String imagePath) throws ZxingException {
		if (null == imagePath || imagePath.isEmpty()) {
			throw new ZxingException("No image path given.");
		}
		final BufferedImage image;
		try {
			image = ImageIO.read(new File(imagePath));
		} catch (IOException ioException) {
			throw new ZxingException("Could not read image " + imagePath, ioException);
		}
		if (null == image) {
			throw new ZxingException("No image reader for " + imagePath);
		}
		return image;
	}

	private List<ZxingReaderResult> readRegion(final BufferedImage image, final ZxingReaderRegion region,
			final EnumSet<ZxingReaderType> readerTypes) {
		// Bounds are derived from the page size, so the rectangle lies inside the image.
		final Rectangle rectangle = region.getRectangle(image.getWidth(), image.getHeight());
		// The subimage shares the page's pixel data, so no pixels are copied for each region.
		final BufferedImage regionImage = image.getSubimage(rectangle.getX0(), rectangle.getY0(), rectangle.getWidth(), rectangle
				.getHeight());
		final List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>(readerTypes.size());
		for (ZxingReaderType readerType : readerTypes) {
			formats.add(readerType.getFormat());
		}
		final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER makes ZXing spend more time in exchange for finding harder barcodes.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		final LuminanceSource source = new BufferedImageLuminanceSource(regionImage);
		final BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		Result[] results;
		try {
			// GenericMultipleBarcodeReader reports every barcode in the region, not only the
			// first. ZXing signals that none was found with NotFoundException, which is turned
			// into an empty result.
			results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints);
		} catch (NotFoundException notFoundException) {
			LOGGER.debug("No barcode found in region {}", region.getName());
			results = new Result[0];
		}
		final List<ZxingReaderResult> readerResults = new ArrayList<ZxingReaderResult>(results.length);
		for (Result result : results) {
			final ZxingReaderType readerType = ZxingReaderType.getReaderType(result.getBarcodeFormat());
			// Keeps only the requested types. A format with no ZxingReaderType maps to null and is
			// dropped.
			if (null != readerType && readerTypes.contains(readerType)) {
				readerResults.add(toReaderResult(result, readerType, region, rectangle));
			}
		}
		// The shared empty list is immutable; the caller only passes it to addAll.
		return readerResults.isEmpty() ? Collections.<ZxingReaderResult> emptyList() : readerResults;
	}

	private ZxingReaderResult toReaderResult(final Result result, final ZxingReaderType readerType, final ZxingReaderRegion region,
			final Rectangle rectangle) {
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = 0f;
		float maxY = 0f;
		final ResultPoint[] points = result.getResultPoints();
		if (null != points) {
			for (ResultPoint point : points) {
				if (null != point) {
					minX = Math.min(minX, point.getX());
					minY = Math.min(minY, point.getY());
					maxX = Math.max(maxX, point.getX());
					maxY = Math.max(maxY, point.getY());
				}
			}
		}
		// With no usable points, minX stays at Float.MAX_VALUE. The box then collapses to zero
		// size at the region's origin.
		if (minX > maxX) {
			minX = maxX = 0f;
			minY = maxY = 0f;
		}
		final ZxingReaderResult readerResult = new ZxingReaderResult();
		// Points are relative to the region image, so the region's offset is added. In
		// TopRightQuarter of a 1000-pixel-wide page, x0 is 500, and a point at 20.4 gives 520.
		readerResult.setX0Cord(rectangle.getX0() + Math.round(minX));
		readerResult.setY0Cord(rectangle.getY0() + Math.round(minY));
		// Points that all lie on one row give a height of 0.
		readerResult.setWidth(Math.round(maxX - minX));
		readerResult.setHeight(Math.round(maxY - minY));
		readerResult.setTexts(result.getText());
		readerResult.setBarcodeType(readerType);
		readerResult.setConfidence(DECODED_CONFIDENCE);
		readerResult.setReaderRegion(region);
		return readerResult;
	}
}

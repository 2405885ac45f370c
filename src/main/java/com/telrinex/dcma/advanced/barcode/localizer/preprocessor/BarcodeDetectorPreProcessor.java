package com.telrinex.dcma.advanced.barcode.localizer.preprocessor;

import com.telrinex.dcma.advanced.barcode.localizer.PossibleBarcodeRegion;
import com.telrinex.dcma.advanced.barcode.localizer.RegionRectangle;
import com.telrinex.dcma.advanced.barcode.localizer.preprocessor.exception.BarcodeProcessorException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bytedeco.javacpp.opencv_core;
import org.bytedeco.javacpp.opencv_imgcodecs;
import org.bytedeco.javacpp.opencv_imgproc;
import org.springframework.stereotype.Component;

/**
 * Finds the parts of a page image where barcodes may be (OpenCV): areas of strong horizontal minus vertical gradient, closed
 * into solid blobs; each blob's bounding box, with a margin, is cut out as a possible barcode region.
 */
@Component("advBarCodeDetectorPreProcessor")
public class BarcodeDetectorPreProcessor {

	/** Smallest blob area, in pixels, taken for a barcode. */
	private static final int MIN_REGION_AREA = 2000;

	/** Margin, in pixels, added around a blob. */
	private static final int REGION_MARGIN = 20;

	/**
	 * Cut-off on the blurred gradient, which is 0 to 255 after convertScaleAbs; only pixels above
	 * it enter the mask.
	 */
	private static final int THRESHOLD = 225;

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BarcodeDetectorPreProcessor.class);

	/**
	 * @param filePath {@link String} page image
	 * @return {@link Map} the page image (grey) to its possible barcode regions
	 * @throws BarcodeProcessorException when the image cannot be read
	 */
	public Map<opencv_core.Mat, Collection<PossibleBarcodeRegion>> barcodeLocalizePreProcess(final String filePath)
			throws BarcodeProcessorException {
		// The grey page goes to the caller as the only key of the returned map, together with the
		// cuts in its value; the caller releases them.
		final opencv_core.Mat gray = opencv_imgcodecs.imread(filePath, opencv_imgcodecs.IMREAD_GRAYSCALE);
		if (null == gray || gray.empty()) {
			throw new BarcodeProcessorException("Could not read image " + filePath);
		}
		final opencv_core.Mat gradientX = new opencv_core.Mat();
		final opencv_core.Mat gradientY = new opencv_core.Mat();
		final opencv_core.Mat gradient = new opencv_core.Mat();
		final opencv_core.Mat mask = new opencv_core.Mat();
		final opencv_core.MatVector contours = new opencv_core.MatVector();
		final List<PossibleBarcodeRegion> regions = new ArrayList<PossibleBarcodeRegion>();
		try {
			// Float depth keeps negative gradients, which 8-bit output would clip to 0 before the
			// subtraction.
			opencv_imgproc.Sobel(gray, gradientX, opencv_core.CV_32F, 1, 0, -1, 1, 0, opencv_core.BORDER_DEFAULT);
			opencv_imgproc.Sobel(gray, gradientY, opencv_core.CV_32F, 0, 1, -1, 1, 0, opencv_core.BORDER_DEFAULT);
			// Vertical bars give strong horizontal and weak vertical change, so the subtraction
			// favours them over text and lines.
			opencv_core.subtract(gradientX, gradientY, gradient);
			// Brings the values back to 8 bits as absolute values, saturating at 255.
			opencv_core.convertScaleAbs(gradient, gradient);
			// The 9x9 average weakens isolated edges so that they fall below the threshold.
			opencv_imgproc.blur(gradient, gradient, new opencv_core.Size(9, 9));
			opencv_imgproc.threshold(gradient, mask, THRESHOLD, 255, opencv_imgproc.THRESH_BINARY);
			// A kernel 21 wide and 7 high closes the gaps between neighbouring bars into one blob.
			final opencv_core.Mat kernel = opencv_imgproc.getStructuringElement(opencv_imgproc.MORPH_RECT, new opencv_core.Size(21, 7));
			opencv_imgproc.morphologyEx(mask, mask, opencv_imgproc.MORPH_CLOSE, kernel);
			// Four erosions followed by four dilations remove small specks while keeping large
			// blobs at roughly their size.
			opencv_imgproc.erode(mask, mask, new opencv_core.Mat(), new opencv_core.Point(-1, -1), 4, opencv_core.BORDER_CONSTANT,
					opencv_imgproc.morphologyDefaultBorderValue());
			opencv_imgproc.dilate(mask, mask, new opencv_core.Mat(), new opencv_core.Point(-1, -1), 4, opencv_core.BORDER_CONSTANT,
					opencv_imgproc.morphologyDefaultBorderValue());
			kernel.release();
			// External contours only, so holes inside a blob give no extra regions.
			opencv_imgproc.findContours(mask, contours, opencv_imgproc.RETR_EXTERNAL, opencv_imgproc.CHAIN_APPROX_SIMPLE);
			for (long index = 0; index < contours.size(); index++) {
				final opencv_core.Rect box = opencv_imgproc.boundingRect(contours.get(index));
				// Tests the area of the bounding box, not of the blob: a box of 100x20 = 2000 is
				// kept.
				if (box.area() >= MIN_REGION_AREA) {
					// The margin is clamped to the image: a box at x = 5 and 100 wide on a
					// 1000-wide page gives x0 = 0 and x1 = 125.
					final int x0 = Math.max(0, box.x() - REGION_MARGIN);
					final int y0 = Math.max(0, box.y() - REGION_MARGIN);
					final int x1 = Math.min(gray.cols(), box.x() + box.width() + REGION_MARGIN);
					final int y1 = Math.min(gray.rows(), box.y() + box.height() + REGION_MARGIN);
					// clone copies the pixels, so the cut outlives the release of the page image.
					final opencv_core.Mat cut = new opencv_core.Mat(gray, new opencv_core.Rect(x0, y0, x1 - x0, y1 - y0)).clone();
					regions.add(new PossibleBarcodeRegion(cut, new RegionRectangle(x0, y0, x1, y1)));
				}
			}
		} catch (final RuntimeException exception) {
			// The page is released only on failure; on success it is handed to the caller in the
			// map.
			releaseMat(gray);
			throw new BarcodeProcessorException("Could not localize barcodes in " + filePath + ": " + exception.getMessage(), exception);
		} finally {
			releaseMat(gradientX);
			releaseMat(gradientY);
			releaseMat(gradient);
			releaseMat(mask);
			// Native vector, freed on every path.
			contours.close();
		}
		LOGGER.debug("Found {} possible barcode region(s) in {}", regions.size(), filePath);
		final Map<opencv_core.Mat, Collection<PossibleBarcodeRegion>> result = new HashMap<opencv_core.Mat, Collection<PossibleBarcodeRegion>>();
		result.put(gray, regions);
		return result;
	}

	/**
	 * Frees the native memory of an image.
	 * 
	 * @param mat {@link opencv_core.Mat}
	 */
	public void releaseMat(final opencv_core.Mat mat) {
		if (null != mat && !mat.isNull()) {
			mat.release();
		}
	}
}

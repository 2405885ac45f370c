package com.telrinex.dcma.util;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.NodeList;

/**
 * Reads the page count and the sizes of TIFF (and other) images through Java Image I/O.
 */
public final class TIFFUtil {

	/**
	 * Points in an inch.
	 */
	private static final float POINTS_PER_INCH = 72f;

	/**
	 * Millimetres in an inch.
	 */
	private static final float MILLIMETRES_PER_INCH = 25.4f;

	/**
	 * Resolution assumed when an image states none.
	 */
	private static final float DEFAULT_DPI = 72f;

	private TIFFUtil() {
	}

	/**
	 * @param filePath {@link String} the path of a TIFF file
	 * @return int the number of pages of the file
	 * @throws IOException when the file can not be read as an image
	 */
	public static int getTIFFPageCount(final String filePath) throws IOException {
		try (ImageInputStream inputStream = ImageIO.createImageInputStream(new File(filePath))) {
			final ImageReader reader = getReader(inputStream, filePath);
			try {
				// getNumImages(true) searches the whole stream and throws IllegalStateException on
				// input set to seek forward only, hence false here.
				reader.setInput(inputStream, false);
				return reader.getNumImages(true);
			} finally {
				reader.dispose();
			}
		}
	}

	/**
	 * @param filePath {@link String} the path of an image
	 * @return int[] the width and the height of its first page, in pixels
	 * @throws IOException when the file can not be read as an image
	 */
	public static int[] getImageDimensions(final String filePath) throws IOException {
		try (ImageInputStream inputStream = ImageIO.createImageInputStream(new File(filePath))) {
			final ImageReader reader = getReader(inputStream, filePath);
			try {
				// Only page 0 is read, so the stream may be read forward only.
				reader.setInput(inputStream, true);
				return new int[] {reader.getWidth(0), reader.getHeight(0)};
			} finally {
				reader.dispose();
			}
		}
	}

	/**
	 * @param file {@link File} an image
	 * @return float[] the width and the height of its first page in points (1/72 inch), from its resolution (72 dots an inch
	 *         when it states none)
	 * @throws IOException when the file can not be read as an image
	 */
	public static float[] getImageUserPointDimensions(final File file) throws IOException {
		try (ImageInputStream inputStream = ImageIO.createImageInputStream(file)) {
			final ImageReader reader = getReader(inputStream, file.getPath());
			try {
				reader.setInput(inputStream, true);
				final int width = reader.getWidth(0);
				final int height = reader.getHeight(0);
				final IIOMetadata metadata = reader.getImageMetadata(0);
				float horizontalDpi = DEFAULT_DPI;
				float verticalDpi = DEFAULT_DPI;
				if (null != metadata && metadata.isStandardMetadataFormatSupported()) {
					// The standard format gives pixel sizes in millimetres, which readDpi turns
					// into dots an inch.
					final IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree("javax_imageio_1.0");
					horizontalDpi = readDpi(root, "HorizontalPixelSize", horizontalDpi);
					verticalDpi = readDpi(root, "VerticalPixelSize", verticalDpi);
				}
				// Example: 2480 by 3508 pixels at 300 dpi give 2480 * 72 / 300 = 595.2 by 841.92
				// points.
				return new float[] {width * POINTS_PER_INCH / horizontalDpi, height * POINTS_PER_INCH / verticalDpi};
			} finally {
				reader.dispose();
			}
		}
	}

	/**
	 * Example: a pixel size of 0.0847 mm gives 25.4 / 0.0847, about 300 dpi. Zero, negative or
	 * unreadable values keep the default.
	 */
	private static float readDpi(final IIOMetadataNode root, final String nodeName, final float defaultDpi) {
		float dpi = defaultDpi;
		final NodeList nodes = root.getElementsByTagName(nodeName);
		if (nodes.getLength() > 0) {
			try {
				final float millimetresPerPixel = Float.parseFloat(((IIOMetadataNode) nodes.item(0)).getAttribute("value"));
				if (millimetresPerPixel > 0) {
					dpi = MILLIMETRES_PER_INCH / millimetresPerPixel;
				}
			} catch (final NumberFormatException numberFormatException) {
				dpi = defaultDpi;
			}
		}
		return dpi;
	}

	/**
	 * createImageInputStream gives null when no stream fits the file, hence the check. The first
	 * reader found is taken; the caller disposes it.
	 */
	private static ImageReader getReader(final ImageInputStream inputStream, final String filePath) throws IOException {
		if (null == inputStream) {
			throw new IOException("The image can not be read: " + filePath);
		}
		final Iterator<ImageReader> readers = ImageIO.getImageReaders(inputStream);
		if (!readers.hasNext()) {
			throw new IOException("No image reader for: " + filePath);
		}
		return readers.next();
	}
}

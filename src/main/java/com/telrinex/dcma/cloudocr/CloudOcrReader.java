package com.telrinex.dcma.cloudocr;

import com.telrinex.dcma.batch.constant.BatchConstants;
import com.telrinex.dcma.batch.dao.xml.HocrSchemaDao;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.cloudocr.engine.CloudOcrClient;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Reads page images with the cloud OCR service and turns its answer (hOCR) into the application's hOCR pages.
 */
@Component
public class CloudOcrReader {

	/** Setting: the OCR program the service client runs. */
	public static final String OCR_EXECUTABLE = "cloudocr.executable";

	/** Setting: minutes the OCR of one page may take. */
	public static final String OCR_WAIT_TIME = "cloudocr.command.wait.time";

	/**
	 * Groups 1 to 4 are bbox x0 y0 x1 y1, group 5 is the optional x_wconf confidence and group 6
	 * is the word's inner content. The title must follow the class inside the tag. DOTALL lets the
	 * content span lines, and the content ends at the first closing span.
	 */
	private static final Pattern WORD_PATTERN = Pattern.compile(
			"<span[^>]*class=['\"]ocrx_word['\"][^>]*title=['\"]bbox (\\d+) (\\d+) (\\d+) (\\d+)(?:; x_wconf (\\d+))?[^'\"]*['\"][^>]*>(.*?)</span>",
			Pattern.DOTALL);

	/** The page box of the hOCR: "ocr_page" with "bbox x0 y0 x1 y1" in its title. */
	private static final Pattern PAGE_PATTERN = Pattern.compile("class=['\"]ocr_page['\"][^>]*?bbox (\\d+) (\\d+) (\\d+) (\\d+)");

	/**
	 * Removes any markup left inside a word's content.
	 */
	private static final Pattern TAG_PATTERN = Pattern.compile("<[^>]+>");

	/**
	 * Names are lower-cased before they are compared, so these entries must stay lower case.
	 */
	private static final String[] IMAGE_EXTENSIONS = {".tif", ".tiff", ".png", ".jpg", ".jpeg"};

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(CloudOcrReader.class);

	@Autowired
	private HocrSchemaDao hocrSchemaDao;

	/**
	 * Reads every image of the folder and writes its hOCR file beside it.
	 * 
	 * @param inputPath {@link String} the folder
	 * @param language {@link String} OCR language, null for the default
	 * @param overwrite boolean true to read again images that already have an hOCR file
	 * @throws DCMAApplicationException when an image cannot be read
	 */
	public void generateHOCRFilesForFolder(final String inputPath, final String language, final boolean overwrite)
			throws DCMAApplicationException {
		final File folder = new File(inputPath);
		// listFiles returns null when the path is not a readable folder. An empty folder gives an
		// empty array, and nothing is read.
		final File[] images = folder.listFiles(file -> file.isFile() && isImage(file.getName()));
		if (null == images) {
			throw new DCMAApplicationException("No folder " + inputPath);
		}
		for (File image : images) {
			final File hocrFile = new File(folder, getHocrFileName(image.getName()));
			if (overwrite || !hocrFile.exists()) {
				generateHOCRFile(image, hocrFile, language);
			}
		}
	}

	/**
	 * Reads one image and writes its hOCR file.
	 * 
	 * @param image {@link File} the image
	 * @param hocrFile {@link File} the hOCR file to write
	 * @param language {@link String} OCR language, null for the default
	 * @return {@link HocrPages} what was written
	 * @throws DCMAApplicationException when the image cannot be read
	 */
	public HocrPages generateHOCRFile(final File image, final File hocrFile, final String language) throws DCMAApplicationException {
		try {
			// A new client is made for each image, and the image name serves as the page ID.
			final HocrPages hocrPages = readPage(createClient(), image, image.getName(), language);
			hocrSchemaDao.write(hocrPages, hocrFile.getAbsolutePath());
			return hocrPages;
		} catch (final IOException ioException) {
			throw new DCMAApplicationException(ioException.getMessage(), ioException);
		}
	}

	/**
	 * @param imageName {@link String}
	 * @return {@link String} the name of the image's hOCR file (its extension replaced by "_HOCR.xml")
	 */
	public static String getHocrFileName(final String imageName) {
		// dot > 0 keeps the whole name when there is no dot or only a leading one. For example,
		// "page_1.tif" becomes "page_1" followed by the hOCR extension.
		final int dot = imageName.lastIndexOf('.');
		return (dot > 0 ? imageName.substring(0, dot) : imageName) + BatchConstants.HOCRXMLEXTENSION;
	}

	/**
	 * Reads one image with the OCR service.
	 * 
	 * @param client {@link CloudOcrClient}
	 * @param image {@link File}
	 * @param pageIdentifier {@link String} page ID of the hOCR page
	 * @param language {@link String} OCR language, null for the default
	 * @return {@link HocrPages} the words read with their boxes and confidences
	 * @throws IOException when the image cannot be read
	 */
	public HocrPages readPage(final CloudOcrClient client, final File image, final String pageIdentifier, final String language)
			throws IOException {
		LOGGER.info("OCR of ", image.getAbsolutePath());
		final String hocr = client.recognize(image, language);
		final HocrPages.HocrPage hocrPage = new HocrPages.HocrPage();
		hocrPage.setPageID(pageIdentifier);
		hocrPage.setTitle(image.getName());
		hocrPage.setHocrContent(hocr);
		final Matcher pageMatcher = PAGE_PATTERN.matcher(hocr);
		// Without an ocr_page bbox, the page gets no corners.
		if (pageMatcher.find()) {
			// the four corners of the page, from its top left clockwise
			final HocrPages.HocrPage.Corners corners = new HocrPages.HocrPage.Corners();
			// Each pair names the groups for x and y. For bbox 0 0 2480 3508 this gives (0,0),
			// (2480,0), (2480,3508) and (0,3508).
			for (final int[] point : new int[][] {{1, 2}, {3, 2}, {3, 4}, {1, 4}}) {
				final HocrPages.HocrPage.Corners.Corner corner = new HocrPages.HocrPage.Corners.Corner();
				corner.setX(pageMatcher.group(point[0]));
				corner.setY(pageMatcher.group(point[1]));
				corners.getCorner().add(corner);
			}
			hocrPage.setCorners(corners);
		}
		final HocrPages.HocrPage.Spans spans = new HocrPages.HocrPage.Spans();
		final Matcher matcher = WORD_PATTERN.matcher(hocr);
		while (matcher.find()) {
			// Tags are stripped before unescaping, so an escaped "&lt;b&gt;" survives as text
			// instead of being removed as markup.
			final String word = unescape(TAG_PATTERN.matcher(matcher.group(6)).replaceAll("")).trim();
			// A word that is empty once markup and spaces are gone is dropped.
			if (!word.isEmpty()) {
				final Coordinates coordinates = new Coordinates();
				// BigInteger holds coordinates of any digit count that \d+ matches.
				coordinates.setX0(new BigInteger(matcher.group(1)));
				coordinates.setY0(new BigInteger(matcher.group(2)));
				coordinates.setX1(new BigInteger(matcher.group(3)));
				coordinates.setY1(new BigInteger(matcher.group(4)));
				final HocrPages.HocrPage.Spans.Span span = new HocrPages.HocrPage.Spans.Span();
				span.setValue(word);
				span.setCoordinates(coordinates);
				// The confidence stays unset when the hOCR gives no x_wconf.
				if (null != matcher.group(5)) {
					span.setConfidence(Float.valueOf(matcher.group(5)));
				}
				spans.getSpan().add(span);
			}
		}
		hocrPage.setSpans(spans);
		final HocrPages hocrPages = new HocrPages();
		hocrPages.getHocrPage().add(hocrPage);
		return hocrPages;
	}

	/**
	 * @return {@link CloudOcrClient} for the configured OCR program
	 */
	public static CloudOcrClient createClient() {
		// This default is used when the setting is absent or the settings cannot be read.
		String executable = "tesseract";
		try {
			executable = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(OCR_EXECUTABLE, executable);
		} catch (final IOException ioException) {
			LOGGER.warn("Could not read the application settings, using ", executable);
		}
		return new CloudOcrClient(executable, ApplicationConfigProperties.getWaitTimeProperty(OCR_WAIT_TIME));
	}

	/**
	 * @param fileName {@link String}
	 * @return boolean true for a page image name (TIFF, PNG, JPG)
	 */
	public static boolean isImage(final String fileName) {
		boolean image = false;
		// Locale.ENGLISH keeps the lower-casing independent of the default locale.
		final String lowerName = fileName.toLowerCase(Locale.ENGLISH);
		for (String extension : IMAGE_EXTENSIONS) {
			if (lowerName.endsWith(extension)) {
				image = true;
				break;
			}
		}
		return image;
	}

	private static String unescape(final String text) {
		// &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'")
				.replace("&amp;", "&");
	}
}

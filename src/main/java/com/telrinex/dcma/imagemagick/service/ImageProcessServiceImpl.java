package com.telrinex.dcma.imagemagick.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.core.threadpool.BatchInstanceThread;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.imagemagick.ImageCommand;
import com.telrinex.dcma.imagemagick.ImageRotator;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;


/**
 * {@link ImageProcessService} running ImageMagick's convert and Ghostscript (programs named by the application settings
 * "imagemagick.convert.executable" and "ghostscript.executable"); the PNG, display image and thumbnail of one image are written
 * with Java ImageIO.
 */
@Service("imageProcessService")
public class ImageProcessServiceImpl implements ImageProcessService {

	/** Setting: Ghostscript parameters for PNG pages. */
	public static final String GHOSTSCRIPT_PNG_PARAMS = "ghostScript.command.png.params";

	/** Setting: Ghostscript parameters for TIFF pages. */
	public static final String GHOSTSCRIPT_TIF_PARAMS = "ghostScript.command.tif.params";

	/**
	 * These are used when the setting is absent. -dNOPAUSE and -dBATCH let Ghostscript run without
	 * waiting for input, and -r300 gives 300 DPI.
	 */
	private static final String DEFAULT_PNG_PARAMS = "-dNOPAUSE -dBATCH -dSAFER -sDEVICE=png16m -r300";

	private static final String DEFAULT_TIF_PARAMS = "-dNOPAUSE -dBATCH -dSAFER -sDEVICE=tiff24nc -r300";

	/**
	 * A printf pattern that Ghostscript and convert fill with the page number, e.g. "-0001".
	 * Ghostscript counts pages from 1; convert counts from 0 unless given -scene.
	 */
	private static final String PAGE_NUMBER_PATTERN = "-%04d";

	private static final String THUMBNAIL_SUFFIX = "_thumb";

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ImageProcessServiceImpl.class);

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Override
	public void convertPdfToSinglePagePNGOrTifUsingGSAPI(final File pdfFile, final String outputPrefix, final File outputFile,
			final BatchInstanceThread<?> thread, final boolean isSinglePage, final boolean isTifOutput, final boolean deleteSource,
			final String batchClassIdentifier) throws DCMAException {
		// The Ghostscript parameters follow the output type: the TIFF setting for TIFF pages, the
		// PNG setting otherwise.
		convertPdfToSinglePagePNGOrTifUsingGSAPI(getSetting(isTifOutput ? GHOSTSCRIPT_TIF_PARAMS : GHOSTSCRIPT_PNG_PARAMS,
				isTifOutput ? DEFAULT_TIF_PARAMS : DEFAULT_PNG_PARAMS), pdfFile, outputPrefix, outputFile, thread, isSinglePage,
				isTifOutput, deleteSource, batchClassIdentifier);
	}

	@Override
	public void convertPdfToSinglePagePNGOrTifUsingGSAPI(final String ghostscriptParameters, final File pdfFile,
			final String outputPrefix, final File outputFile, final BatchInstanceThread<?> thread, final boolean isSinglePage,
			final boolean isTifOutput, final boolean deleteSource, final String batchClassIdentifier) throws DCMAException {
		// The input is checked when the conversion is queued, not when the thread runs it.
		checkInput(pdfFile);
		final List<String> command = ImageCommand.ghostscriptCommand();
		ImageCommand.addParameters(command, ghostscriptParameters);
		// Ghostscript takes its options in order, so the output option and the parameters must
		// come before the PDF path.
		command.add("-sOutputFile=" + getOutputPath(pdfFile, outputPrefix, outputFile, isSinglePage, isTifOutput));
		command.add(pdfFile.getAbsolutePath());
		LOGGER.info("Queueing Ghostscript conversion of ", pdfFile.getName(), " for batch class ", batchClassIdentifier);
		// The conversion is only queued here. The PDF is deleted only after the conversion
		// succeeded, and only when deleteSource is true.
		thread.add(new SourceDeletingCommand(command, pdfFile, deleteSource));
	}

	@Override
	public void convertPdfOrMultiPageTiffToPNGOrTifUsingIM(final String imageMagickParameters, final File inputFile,
			final String outputPrefix, final File outputFile, final BatchInstanceThread<?> thread, final boolean isSinglePage,
			final boolean isTifOutput, final BatchClass batchClass) throws DCMAException {
		checkInput(inputFile);
		final List<String> command = ImageCommand.convertCommand();
		// The options follow the input, so convert applies them to the images after they are read.
		command.add(inputFile.getAbsolutePath());
		ImageCommand.addParameters(command, imageMagickParameters);
		command.add(getOutputPath(inputFile, outputPrefix, outputFile, isSinglePage, isTifOutput));
		LOGGER.info("Queueing ImageMagick conversion of ", inputFile.getName(), " for batch class ", null == batchClass ? null
				: batchClass.getIdentifier());
		thread.add(new ImageCommand(command, inputFile.getAbsoluteFile().getParentFile()));
	}

	@Override
	public void generatePNGForImage(final File imageFile, final String pngFileName) throws DCMAException {
		checkInput(imageFile);
		final File pngFile = new File(imageFile.getAbsoluteFile().getParentFile(), pngFileName);
		writeImage(readImage(imageFile), null, pngFile);
	}

	@Override
	public void generatePNGForImage(final File imageFile, final BatchClass batchClass) throws DCMAException {
		checkInput(imageFile);
		// For example, "scan.tif" gives "scan.png" in the same folder.
		generatePNGForImage(imageFile, getBaseName(imageFile) + ".png");
	}

	@Override
	public void generateThumbnailsAndJPGsForImage(final File imageFile, final String thumbnailHeight, final String thumbnailWidth)
			throws DCMAException {
		generateDisplayAndThumbnail(imageFile, thumbnailHeight, thumbnailWidth, ".jpg");
	}

	@Override
	public void generateThumbnailsAndPNGsForImage(final File imageFile, final String thumbnailHeight, final String thumbnailWidth)
			throws DCMAException {
		generateDisplayAndThumbnail(imageFile, thumbnailHeight, thumbnailWidth, ".png");
	}

	@Override
	public void rotateImage(final String imagePath, final double degreeOfRotation) throws DCMAException {
		try {
			new ImageRotator().rotateImage(imagePath, degreeOfRotation);
		} catch (final DCMAApplicationException exception) {
			throw new DCMAException(exception.getMessage(), exception);
		}
	}

	@Override
	public Batch createMultiPageFilesForExternalBatch(final Batch batch) throws DCMAException {
		final String batchInstanceIdentifier = batch.getBatchInstanceIdentifier();
		final File batchFolder = new File(batchSchemaService.getLocalFolderLocation(), batchInstanceIdentifier);
		// PDF pages are drawn at the resolution of the setting of PNG pages ("-r300"), in parentheses: other pages keep their own,
		// and "-strip" leaves out Ghostscript's RGB profile, which a grey page after the first page would carry into the PDF as
		// one component with a three component profile (readers drew three squeezed copies of the page)
		final String density = getSetting(GHOSTSCRIPT_PNG_PARAMS, DEFAULT_PNG_PARAMS).replaceFirst(".*-r(\\d+).*", "$1");
		if (null != batch.getDocuments()) {
			for (Document document : batch.getDocuments().getDocument()) {
				// There are two lists because both commands take the same inputs but end with
				// different outputs.
				final List<String> tiffCommand = ImageCommand.convertCommand();
				final List<String> pdfCommand = ImageCommand.convertCommand();
				if (null != document.getPages()) {
					for (Page page : document.getPages().getPage()) {
						final File pageFile = new File(batchFolder, page.getNewFileName());
						checkInput(pageFile);
						// Locale.ROOT makes ".PDF" match whatever the default locale is.
						final List<String> input = pageFile.getName().toLowerCase(Locale.ROOT).endsWith(".pdf") ? Arrays.asList(
								"-respect-parentheses", "(", "-density", density, "-units", "PixelsPerInch",
								pageFile.getAbsolutePath(), "-strip", ")") : Collections.singletonList(pageFile.getAbsolutePath());
						tiffCommand.addAll(input);
						pdfCommand.addAll(input);
					}
				}
				// A size of 1 means only the program is in the list. A document without pages gets
				// no files and no names.
				if (tiffCommand.size() > 1) {
					// For example, batch instance "BI1" and document "DOC1" give "BI1_DOC1.tif"
					// and "BI1_DOC1.pdf".
					final String baseName = batchInstanceIdentifier + "_" + document.getIdentifier();
					tiffCommand.add(new File(batchFolder, baseName + ".tif").getAbsolutePath());
					pdfCommand.add(new File(batchFolder, baseName + ".pdf").getAbsolutePath());
					// Both commands run in this thread, one after the other. A failure stops
					// before the names are set and before any later document is handled.
					execute(new ImageCommand(tiffCommand, batchFolder));
					execute(new ImageCommand(pdfCommand, batchFolder));
					// The names are relative to the batch folder.
					document.setMultiPageTiffFile(baseName + ".tif");
					document.setMultiPagePdfFile(baseName + ".pdf");
				}
			}
		}
		return batch;
	}

	@Override
	public void createMultiPageFiles(final BatchInstanceID batchInstanceID, final String pluginWorkflow) throws DCMAException {
		// The batch XML is updated only when every document succeeded. Files already written for
		// earlier documents stay on disk.
		batchSchemaService.updateBatch(createMultiPageFilesForExternalBatch(batchSchemaService.getBatch(batchInstanceID.getID())));
	}

	private void generateDisplayAndThumbnail(final File imageFile, final String thumbnailHeight, final String thumbnailWidth,
			final String extension) throws DCMAException {
		checkInput(imageFile);
		final File folder = imageFile.getAbsoluteFile().getParentFile();
		final String baseName = getBaseName(imageFile);
		// The image is read once and used for both the display image and the thumbnail.
		final BufferedImage image = readImage(imageFile);
		writeImage(image, null, new File(folder, baseName + extension));
		// The option is width "x" height. The thumbnail fits inside that box, keeps its aspect
		// ratio and is never enlarged.
		writeImage(image, new String[] {"-thumbnail", thumbnailWidth + "x" + thumbnailHeight}, new File(folder, baseName
				+ THUMBNAIL_SUFFIX + extension));
	}

	/**
	 * @return the first page of the input (of a PDF: its first page drawn by PDFBox), read with Java ImageIO rather than
	 *         ImageMagick's convert.
	 */
	private static BufferedImage readImage(final File input) throws DCMAException {
		try {
			final BufferedImage image = input.getName().toLowerCase(Locale.ROOT).endsWith(".pdf") ? readPdfPicture(input)
					: ImageIO.read(input);
			// ImageIO.read returns null when no reader takes the format. That case is turned into
			// an exception here.
			if (null == image) {
				throw new DCMAException("No image could be read from " + input);
			}
			return image;
		} catch (final IOException | RuntimeException exception) {
			LOGGER.error(exception, "Image conversion failed: ", exception.getMessage());
			throw new DCMAException("Could not read an image from " + input, exception);
		}
	}

	/**
	 * Writes the image in the format of the output's extension, on white, scaled down to fit the "-thumbnail WIDTHxHEIGHT"
	 * option when given.
	 */
	private static void writeImage(final BufferedImage image, final String[] options, final File output) throws DCMAException {
		try {
			double scale = 1;
			// A 1000x2000 image with "150x100" gives min(0.15, 0.05) = 0.05, so 50x100. A
			// non-numeric size, or one without "x", throws and is caught below.
			if (null != options && options.length == 2 && "-thumbnail".equals(options[0])) {
				final String[] size = options[1].split("x");
				scale = Math.min(1, Math.min(Double.parseDouble(size[0]) / image.getWidth(), Double.parseDouble(size[1])
						/ image.getHeight()));
			}
			// Math.max keeps each side at least 1 pixel, which BufferedImage requires.
			// TYPE_INT_RGB has no alpha, which lets ImageIO's JPEG writer accept it.
			final BufferedImage target = new BufferedImage(Math.max(1, (int) Math.round(image.getWidth() * scale)), Math.max(1,
					(int) Math.round(image.getHeight() * scale)), BufferedImage.TYPE_INT_RGB);
			final Graphics2D graphics = target.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			// Transparent pixels are painted over the white background.
			graphics.drawImage(image, 0, 0, target.getWidth(), target.getHeight(), Color.WHITE, null);
			graphics.dispose();
			// The format is the text after the last dot, e.g. "jpg" or "png". A name without a dot
			// gives the whole name.
			final String format = output.getName().substring(output.getName().lastIndexOf('.') + 1);
			// ImageIO.write returns false when no writer handles the format.
			if (!ImageIO.write(target, format, output)) {
				throw new DCMAException("No image writer for " + output);
			}
		} catch (final IOException | RuntimeException exception) {
			LOGGER.error(exception, "Image conversion failed: ", exception.getMessage());
			throw new DCMAException("Could not write " + output, exception);
		}
	}

	/**
	 * @return the first page of the PDF drawn at 150 DPI (Apache PDFBox).
	 * @throws IOException when the PDF cannot be read
	 */
	private static BufferedImage readPdfPicture(final File pdfFile) throws IOException {
		try (PDDocument document = PDDocument.load(pdfFile)) {
			// Page index 0 is the first page, drawn at 150 DPI. try-with-resources closes the
			// document even when rendering fails.
			return new PDFRenderer(document).renderImageWithDPI(0, 150);
		}
	}

	private void execute(final ImageCommand imageCommand) throws DCMAException {
		try {
			imageCommand.execute();
		} catch (final DCMAApplicationException exception) {
			LOGGER.error(exception, "Image conversion failed: ", exception.getMessage());
			throw new DCMAException(exception.getMessage(), exception);
		}
	}

	private static void checkInput(final File file) throws DCMAException {
		// Both null and a folder are rejected.
		if (null == file || !file.isFile()) {
			throw new DCMAException("Image file not found: " + file);
		}
	}

	private static String getBaseName(final File file) {
		final String name = file.getName();
		final int dot = name.lastIndexOf('.');
		// dot > 0 keeps a name like ".tif" whole. "a.b.tif" gives "a.b".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	private static String getOutputPath(final File inputFile, final String outputPrefix, final File outputFile,
			final boolean isSinglePage, final boolean isTifOutput) {
		// For example, input /in/doc.pdf, outputFile null, prefix "p_", several pages and PNG give
		// /in/p_doc-%04d.png. When outputFile is a folder, the base name comes from the input.
		final File reference = null == outputFile ? inputFile : outputFile;
		final File folder = reference.isDirectory() ? reference : reference.getAbsoluteFile().getParentFile();
		final String baseName = reference.isDirectory() ? getBaseName(inputFile) : getBaseName(reference);
		final String prefix = null == outputPrefix ? "" : outputPrefix;
		return new File(folder, prefix + baseName + (isSinglePage ? "" : PAGE_NUMBER_PATTERN) + (isTifOutput ? ".tif" : ".png"))
				.getAbsolutePath();
	}

	private static String getSetting(final String key, final String defaultValue) {
		String value = defaultValue;
		try {
			value = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(key, defaultValue);
		} catch (final IOException ioException) {
			LOGGER.warn("Could not read the application settings, using the default of ", key);
		}
		return value;
	}

	/**
	 * A conversion that deletes its input once it succeeded, when asked to.
	 */
	private static final class SourceDeletingCommand extends ImageCommand {

		private final File source;

		private final boolean deleteSource;

		private SourceDeletingCommand(final List<String> command, final File source, final boolean deleteSource) {
			// The conversion runs in the folder of the PDF.
			super(command, source.getAbsoluteFile().getParentFile());
			this.source = source;
			this.deleteSource = deleteSource;
		}

		@Override
		public void execute() throws DCMAApplicationException {
			// super.execute throws on failure, so the source is deleted only after success. A
			// failed delete is only logged, and the conversion still counts as done.
			super.execute();
			if (deleteSource && !source.delete()) {
				LOGGER.warn("Could not delete ", source.getAbsolutePath());
			}
		}
	}
}

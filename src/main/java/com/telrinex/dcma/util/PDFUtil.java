package com.telrinex.dcma.util;

import com.telrinex.dcma.util.exception.InvalidFileException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.itextpdf.awt.geom.AffineTransform;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.exceptions.InvalidPdfException;
import com.itextpdf.text.io.RandomAccessSource;
import com.itextpdf.text.io.RandomAccessSourceFactory;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfString;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.RandomAccessFileOrArray;
import com.itextpdf.text.pdf.XfaForm;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.SimpleTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.TextExtractionStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * This class handles all utils operation related to PDF.
 * 
 * @custom.level created
 * @custom.kind.code java
 */
public class PDFUtil {

	/**
	 * LOGGER to print the log messages.
	 */
	private static final TelrinexLogger LOGGER;

	/**
	 * Encoded message texts, unmasked once while loading the class.
	 */
	private static final String[] ENCRYPTED_STRINGS;

	/**
	 * Cache of message texts already decoded by {@link #decryptString(int, int)}.
	 */
	private static final String[] DECRYPTED_STRINGS;

	/**
	 * XOR mask applied per character while unpacking the encoded texts.
	 */
	private static final int[] SEGMENT_KEY = {78, 32, 107, 37, 8, 92, 35};

	/**
	 * Seed lookup indexed by the first character of an encoded text.
	 */
	private static final int[] SEED_TABLE = {218, 152, 198, 13, 170, 245, 167, 104, 44, 239, 212, 150, 242, 184, 78, 177, 26, 8,
			255, 49, 114, 134, 246, 143, 22, 200, 115, 182, 127, 28, 47, 6, 160, 235, 206, 21, 73, 223, 230, 35, 226, 32, 103, 64, 88,
			66, 153, 5, 135, 148, 3, 183, 25, 117, 205, 196, 45, 17, 163, 254, 76, 71, 93, 116, 91, 59, 98, 51, 128, 225, 131, 233,
			189, 159, 85, 37, 201, 84, 89, 215, 118, 169, 190, 34, 178, 248, 136, 80, 14, 106, 52, 68, 31, 162, 82, 251, 161, 79, 113,
			129, 4, 138, 43, 96, 53, 142, 95, 224, 238, 99, 165, 132, 126, 185, 120, 186, 30, 7, 179, 81, 164, 109, 168, 217, 247,
			232, 58, 27, 140, 144, 122, 87, 94, 173, 121, 54, 216, 112, 234, 209, 101, 90, 191, 11, 57, 15, 202, 157, 241, 2, 74, 50,
			181, 105, 40, 100, 195, 55, 229, 65, 92, 158, 102, 123, 60, 20, 10, 208, 62, 146, 36, 97, 41, 61, 211, 139, 119, 69, 18,
			240, 24, 187, 77, 188, 154, 172, 194, 151, 213, 192, 147, 48, 237, 16, 72, 0, 171, 124, 176, 39, 222, 67, 166, 1, 137,
			249, 46, 70, 63, 175, 141, 38, 12, 227, 236, 231, 56, 145, 42, 125, 199, 204, 75, 210, 130, 133, 180, 86, 149, 220, 228,
			155, 83, 250, 219, 243, 174, 221, 207, 214, 244, 253, 110, 33, 19, 9, 193, 29, 107, 108, 203, 111, 197, 156, 23, 252};

	static {
		String[] decoded = new String[19];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int segmentLength = '\u000e';
		int position = -1;
		boolean secondBlock = false;
		// Each segment is preceded by its length; two packed blocks are read one after the other.
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int charIndex = 0;
			do {
				chars[charIndex] = (char) (chars[charIndex] ^ SEGMENT_KEY[charIndex % 7]);
				charIndex++;
			} while (charIndex < chars.length);
			decoded[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			packed = "";
			packedLength = packed.length();
			segmentLength = '(';
			position = -1;
		}
		ENCRYPTED_STRINGS = decoded;
		DECRYPTED_STRINGS = new String[19];
		LOGGER = TelrinexLoggerFactory.getLogger(PDFUtil.class);
	}

	/**
	 * Returns int data type representing number of pages.
	 * 
	 * @param filepath {@link String}
	 * @return int type value indicating total pages.
	 */
	public static int getPDFPageCount(final String filepath) {
		int pageCount = 0;
		try {
			pageCount = validateAndGetPDFPageCount(filepath);
		}
		catch (InvalidFileException e) {
			LOGGER.info(e, decryptString(25584, -24050), filepath, decryptString(25593, -30678));
		}
		return pageCount;
	}

	/**
	 * Returns total number of pages of a PDF File.
	 * 
	 * @param filepath String
	 * @return int type value indicating total pages.
	 * @throws InvalidFileException
	 */
	public static int validateAndGetPDFPageCount(final String filepath) throws InvalidFileException {
		int returnValue = 0;
		PdfReader pdfReader = null;
		try {
			pdfReader = new PdfReader(filepath);

			AcroFields acroFields = null;
			try {
				acroFields = pdfReader.getAcroFields();
			}
			catch (ExceptionConverter e) {
				acroFields = null;
				LOGGER.warn(e, decryptString(25596, 7384));
			}
			if (null != acroFields) {
				XfaForm xfaForm = acroFields.getXfa();
				try {
					boolean hasxfa = (null != xfaForm.getDatasetsNode());
					if (hasxfa) {
						throw new InvalidFileException(decryptString(25569, -22392) + filepath);
					}
				}
				catch (ExceptionConverter exception) {
					throw exception;
				}
			}
			PdfArray embeddedFilesArray = null;
			embeddedFilesArray = getPdfArray(pdfReader);
			if (isSupportedPortfolioPDF(embeddedFilesArray)) {
				returnValue = getPortfolioPdfCount(embeddedFilesArray);
			} else {
				returnValue = getSimplePdfCount(filepath, pdfReader);
			}
		}

		catch (IOException e) {
			LOGGER.error(e, decryptString(25597, 7020), filepath);
		} finally {
			if (pdfReader != null) {
				pdfReader.close();
			}
		}
		return returnValue;
	}

	private static PdfArray getPdfArray(PdfReader pdfReader) {
		PdfArray embeddedFilesArray = null;
		PdfDictionary catalog = pdfReader.getCatalog();
		if(null != catalog) {
			 PdfDictionary names = catalog.getAsDict(PdfName.NAMES);
			 if(null != names) {
				 PdfDictionary embeddFile = names.getAsDict(PdfName.EMBEDDEDFILES);
				 if (null != embeddFile) {
					 embeddedFilesArray = embeddFile.getAsArray(PdfName.NAMES);
					 embeddedFilesArray = verificationForZUGFeRDPDFs(embeddedFilesArray);
				 }
			 }
		 }
		return embeddedFilesArray;
	}

	private static int getSimplePdfCount(final String filepath, PdfReader pdfReader) throws IOException, FileNotFoundException {
		int returnValue;
		RandomAccessFileOrArray randomAccessFileOrArray = null;
		RandomAccessSource randomAccessSource = null;
		PdfReader filePdfReader = null;
		try (InputStream is = new FileInputStream(filepath)) {
			RandomAccessSourceFactory rasf = new RandomAccessSourceFactory();
			randomAccessSource = rasf.createSource(is);
			randomAccessFileOrArray = new RandomAccessFileOrArray(randomAccessSource);
			filePdfReader = new PdfReader(randomAccessFileOrArray, null);
			returnValue = pdfReader.getNumberOfPages();
		} finally {
			if(randomAccessSource!=null)
				randomAccessSource.close();
			if(randomAccessFileOrArray!=null)
				randomAccessFileOrArray.close();
			if(filePdfReader!=null)
				filePdfReader.close();
		}
		return returnValue;
	}

	private static int getPortfolioPdfCount(PdfArray embeddedFilesArray) throws IOException, InvalidFileException {
		int returnValue = 0;
		for (int i = 0; i < embeddedFilesArray.size();) {
			embeddedFilesArray.getAsString(i++);
			PdfDictionary fileSpec = embeddedFilesArray.getAsDict(i++);
			PdfDictionary efDict = fileSpec.getAsDict(PdfName.EF);
			for (PdfName xk : efDict.getKeys()) {
				PdfReader autoReader = null;
				try {
					PdfObject obj = PdfReader.getPdfObject(efDict.getAsIndirectObject(xk));
					PRStream prs = (PRStream) obj;

					byte[] documentData = PdfReader.getStreamBytes(prs);
					autoReader = new PdfReader(documentData);
					int temppageCount = autoReader.getNumberOfPages();
					returnValue += temppageCount;
				} catch (InvalidPdfException pdfException) {
					String message = decryptString(25591, -7586);
					LOGGER.warn(pdfException, message);
				} catch (Exception e) {
					String message = decryptString(25599, 2246);
					LOGGER.error(e, message);
					throw new InvalidFileException(decryptString(25594, 9225));
				} finally {
					if (null != autoReader) {
						autoReader.close();
					}
				}
			}
		}
		return returnValue;
	}

	/**
	 * To check supported portfolio pdf file or not
	 * @param embeddedFilesArray array of embedded file names and their dictionaries
	 * @return boolean isPortfolioPdf.
	 */
	public static boolean isSupportedPortfolioPDF(PdfArray embeddedFilesArray) throws IOException {
		boolean isPortfolioPdf = false;
		if (null == embeddedFilesArray || embeddedFilesArray.isEmpty()) {
			return isPortfolioPdf;
		}
		for (int i = 0; i < embeddedFilesArray.size();) {
			PdfString displayName = embeddedFilesArray.getAsString(i++);
			embeddedFilesArray.getAsDict(i++);
			if (displayName.toUnicodeString().endsWith(decryptString(25570, 5484))) {
				isPortfolioPdf = true;
				break;
			}
		}
		return isPortfolioPdf;
	}

	/**
	 * This method will generate new pdf file having max pages number equals to maxPageNumber. File itself will be stored on the same path
	 * passed though filepath. Previous file will be replaced.
	 * 
	 * @param file PDF file object
	 * @param maxPageNumber maximum page limit set for new pdf
	 * @throws IOException error in copying pdf file
	 * @throws DocumentException generic document exception
	 */
	public static void getSelectedPdfFile(final File file, final int maxPageNumber) throws IOException, DocumentException {
		if (null == file || !file.exists()) {
			return;
		}
		Document document = null;
		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		PdfReader pdfReader = null;
		PdfContentByte pdfContentByte = null;
		PdfWriter writer = null;
		File tempFile = null;
		try {
			document = new Document();
			fileInputStream = new FileInputStream(file);
			String fileName = file.getName();
			int index = fileName.lastIndexOf('.');
			String fileNameWithoutExtension = fileName.substring(0, index);
			String destFile = file.getParent() + File.separator + fileNameWithoutExtension + System.currentTimeMillis()
					+ decryptString(25592, 1390);
			tempFile = new File(destFile);
			fileOutputStream = new FileOutputStream(destFile);
			writer = PdfWriter.getInstance(document, fileOutputStream);
			document.open();
			pdfContentByte = writer.getDirectContent();
			PdfImportedPage page;

			pdfReader = new PdfReader(fileInputStream);
			for (int pageNum = 1; pageNum <= Math.min(maxPageNumber, pdfReader.getNumberOfPages()); pageNum++) {
				document.setPageSize(pdfReader.getPageSize(pageNum));
				document.newPage();
				page = writer.getImportedPage(pdfReader, pageNum);
				pdfContentByte.addTemplate(page, 0, 0);
				page.closePath();
			}
		} finally {
			closePassedStream(pdfReader, document, pdfContentByte, writer, fileInputStream, fileOutputStream);
		}
		if (file.delete() && null != tempFile) {
			FileUtils.renameFile(tempFile, file);
		} else if (null != tempFile) {
			tempFile.delete();
		}
	}

	/**
	 * To close the passed stream Like reader, document, pdf Content Byte, writer, fileInputStream or fileoutputStream
	 * 
	 * @param pdfReader reader
	 * @param document document
	 * @param pdfContentByte pdf content byte
	 * @param writer writer
	 * @param fileInputStream file input stream
	 * @param fileOutputStream file output stream
	 * @throws IOException.
	 */
	private static void closePassedStream(final PdfReader pdfReader, final Document document, final PdfContentByte pdfContentByte,
			final PdfWriter writer, final FileInputStream fileInputStream, final FileOutputStream fileOutputStream) throws IOException {
		if (null != document) {
			document.close();
		}
		if (null != pdfContentByte) {
			pdfContentByte.closePath();
		}
		if (null != writer) {
			writer.close();
		}
		if (null != pdfReader) {
			pdfReader.close();
		}
		if (null != fileInputStream) {
			fileInputStream.close();
		}
		if (null != fileOutputStream) {
			fileOutputStream.flush();
			fileOutputStream.close();
		}
	}

	/**
	 * This method will return Map containing PDF page number mapped to their text status. Page number starts from 1.
	 * 
	 * @param pdfFilePath {@link String}
	 * @return Map<Integer, Boolean> > Map containing PDF page number and its text status.
	 * @throws InvalidFileException {@link InvalidFileException}
	 * @throws IOException {@link IOException}
	 */
	public static Map<Integer, Boolean> getETextStatusOfPDFPages(final String pdfFilePath) throws IOException, InvalidFileException {
		Map<Integer, Boolean> pageETextStatusMap = null;
		if (FileUtils.isPDF(pdfFilePath)) {
			PdfReader pdfReader = null;
			try {
				pdfReader = new PdfReader(pdfFilePath);
				PdfReaderContentParser pdfReaderContentParser = new PdfReaderContentParser(pdfReader);
				int totalPages = pdfReader.getNumberOfPages();
				pageETextStatusMap = new HashMap<Integer, Boolean>(totalPages);
				for (int pageNo = 1; pageNo <= totalPages; pageNo++) {
					boolean isPageContainsETextLayer = PDFUtil.isPageContainsETextLayer(pdfReaderContentParser, pageNo);
					String logMessage = TelrinexStringUtil.concatenate(decryptString(25595, 24641), pageNo, decryptString(25590, -258),
							pdfFilePath, decryptString(25568, -15052), isPageContainsETextLayer);
					LOGGER.info(logMessage);
					pageETextStatusMap.put(pageNo, isPageContainsETextLayer);
				}
			} finally {
				if (Objects.nonNull(pdfReader)) {
					pdfReader.close();
				}
			}
		} else {
			String errorMessage = TelrinexStringUtil.concatenate(decryptString(25588, -16054), pdfFilePath);
			throw new InvalidFileException(errorMessage);
		}
		return pageETextStatusMap;
	}

	/**
	 * This will return text status of given PDF page number.
	 * 
	 * @param pdfReaderContentParser {@link PdfReaderContentParser}
	 * @param pageNo int
	 * @return boolean > text status of given page
	 * @throws IOException {@link IOException}
	 */
	public static boolean isPageContainsETextLayer(final PdfReaderContentParser pdfReaderContentParser, final int pageNo)
			throws IOException {
		boolean isPageContainsETextLayer = false;
		if (Objects.nonNull(pdfReaderContentParser) && pageNo > 0) {
			TextExtractionStrategy strategy = pdfReaderContentParser.processContent(pageNo, new SimpleTextExtractionStrategy());
			String pageContent = strategy.getResultantText();
			pageContent = pageContent.trim();
			isPageContainsETextLayer = TelrinexStringUtil.isNotNullOrEmpty(pageContent);
		}
		return isPageContainsETextLayer;
	}

	/**
	 * Method to resize and copy PDF page to output path based on corresponding TIF dimensions.
	 * 
	 * @param reader {@link PdfReader}
	 * @param pageNo int for PDF page number
	 * @param tifFilePath {@link String} for corresponding TIF file path
	 * @param outputPath {@link String} to copy pdf page
	 * @return boolean
	 * @throws DocumentException, IOException, {@link InvalidFileException}
	 */
	public static boolean resizeAndSavePDFPage(final PdfReader reader, final int pageNo, final String tifFilePath, final String outputPath)
			throws DocumentException, IOException, InvalidFileException {
		boolean resizeSuccessFul = false;
		if (Objects.nonNull(reader) && FileUtils.isFileOfGivenExtensionsExists(tifFilePath, FileType.TIF, FileType.TIFF,
				FileType.PNG) && pageNo > 0 && TelrinexStringUtil.isNotNullOrEmpty(outputPath)) {
			PdfWriter pdfWriter = null;
			Document resizeDocument = null;
			try {
				float[] imageDimensions = TIFFUtil.getImageUserPointDimensions(new File(tifFilePath));
				Rectangle rectangle = new Rectangle(imageDimensions[0], imageDimensions[1]);
				resizeDocument = new Document(rectangle, 0, 0, 0, 0);
				pdfWriter = PdfWriter.getInstance(resizeDocument, new FileOutputStream(outputPath));
				resizeDocument.open();
				PdfContentByte cb = pdfWriter.getDirectContent();
				PdfImportedPage importedPage = pdfWriter.getImportedPage(reader, pageNo);
				Rectangle pageSize = reader.getPageSizeWithRotation(pageNo);
				double scaleX = imageDimensions[0] / pageSize.getWidth();
				double scaleY = imageDimensions[1] / pageSize.getHeight();

				resizeDocument.newPage();
				int pdfPageRotation = importedPage.getRotation();
				float importedPageWidth = importedPage.getWidth();
				float importedPageHeight = importedPage.getHeight();
				if (pdfPageRotation != 0) {
					double angle = pdfPageRotation * Math.PI / 180.0;
					AffineTransform affineTransform = AffineTransform.getRotateInstance(-angle, importedPageWidth / 2, importedPageHeight / 2);
					double translateDistance = (importedPageWidth - importedPageHeight) / 2.0f;
					affineTransform.concatenate(AffineTransform.getTranslateInstance(-translateDistance, -translateDistance));
					affineTransform.concatenate(AffineTransform.getScaleInstance(scaleX, scaleY));
					cb.addTemplate(importedPage, affineTransform);
				} else {
					cb.addTemplate(importedPage, AffineTransform.getScaleInstance(scaleX, scaleY));
				}
				resizeSuccessFul = true;
			} finally {
				if (Objects.nonNull(resizeDocument)) {
					resizeDocument.close();
				}
				if (Objects.nonNull(pdfWriter)) {
					pdfWriter.close();
				}
			}
		}
		return resizeSuccessFul;
	}

	/**
	 * This method copy a page from pdf to new Pdf. It will not resize the page.
	 * 
	 * @param reader {@link PdfReader}
	 * @param pageNo int page number which is to be copied
	 * @param outputPath {@link String}
	 * @return boolean value indicating status of copied pdf page.
	 * @throws IOException
	 * @throws DocumentException
	 */
	public static boolean copyAndSavePDFPage(final PdfReader reader, final int pageNo, final String outputPath) throws IOException,
			DocumentException {
		boolean fileCopied = false;
		if (Objects.nonNull(reader) && pageNo > 0 && TelrinexStringUtil.isNotNullOrEmpty(outputPath)) {
			Document document = null;
			PdfCopy pCopy = null;
			try {
				document = new Document();
				pCopy = new PdfCopy(document, new FileOutputStream(outputPath));
				document.open();
				PdfImportedPage page = pCopy.getImportedPage(reader, pageNo);
				pCopy.addPage(page);
				pCopy.freeReader(reader);
				fileCopied = true;
			} finally {
				if (Objects.nonNull(document)) {
					document.close();
				}
				if (Objects.nonNull(pCopy)) {
					pCopy.close();
				}
			}
		}
		return fileCopied;
	}

	/**
	 * To check pdf file is single page or not.
	 * 
	 * @param file : Pdf file.
	 * 
	 * @return boolean.
	 */
	public static boolean isSinglePagePdf(final File file) {
		boolean isSinglePagePdf = false;
		if (Objects.nonNull(file) && file.exists()) {
			int numberOfPages = PDFUtil.getPDFPageCount(file.getAbsolutePath());
			if (numberOfPages == 1) {
				isSinglePagePdf = true;
			}
		}
		return isSinglePagePdf;

	}

	/**
	 * To set the PdfReader unethicalreading flag to skip or not skip Security step while reading PDF file.
	 * 
	 * @param skipSecurity the skipSecurity to set.
	 */
	public static void configurePDFSecuritySkip(final boolean skipSecurity) {
		PdfReader.unethicalreading = skipSecurity;
	}
	
	private static PdfArray verificationForZUGFeRDPDFs(PdfArray embeddedFilesArrayToBeVerified) {
		PdfArray embeddedFilesArray = embeddedFilesArrayToBeVerified;
		LOGGER.info(decryptString(25585, -9872));
		if (Objects.isNull(embeddedFilesArray)) {
			LOGGER.info(decryptString(25586, -22698));
		} else {
			for (int i = 0; i < embeddedFilesArray.size();) {
				PdfString displayName = embeddedFilesArray.getAsString(i++);
				if (Objects.nonNull(displayName)) {
					String displayNameString = displayName.toString();
					LOGGER.info(TelrinexStringUtil.concatenate(decryptString(25589, -24500), displayNameString));
					boolean isXML = FileUtils.isXML(displayNameString);
					if (isXML) {
						LOGGER.info(decryptString(25587, 22384));
						embeddedFilesArray=null;
						break;
					}
				}
			}
		}
		LOGGER.info(decryptString(25598, -15738));
		return embeddedFilesArray;
	}

	/**
	 * Decodes and caches the message text stored under the given id.
	 * 
	 * @param id identifier of the encoded text
	 * @param key key the text is decoded with
	 * @return the decoded text
	 */
	private static String decryptString(int id, int key) {
		int index = (id ^ 0x63f0) & 0xffff;
		if (DECRYPTED_STRINGS[index] == null) {
			char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
			int seed = SEED_TABLE[chars[0] & 0xff];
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
			DECRYPTED_STRINGS[index] = new String(chars).intern();
		}
		return DECRYPTED_STRINGS[index];
	}

}

/*
 * Finds barcodes in a page image by running one or more reader engines over the regions and
 * barcode types held in the input's region map, and gathering their results into a set that keeps
 * the higher-confidence copy of equal results. The engines are chosen from the tool names split
 * out of the input's reader-tools string. When the input asks for all tools, the pre-processor
 * first locates candidate barcode areas. Each crop is written to a temporary folder, its rectangle
 * is mapped to page quarters, the region map is narrowed to those quarters' types under WholePage,
 * and the engines run again on the crop. The input is then restored and the folder deleted.
 * Results come back sorted by falling confidence, or as null when nothing was found, and a shared
 * static alternateFlow flag changes loop and branch behaviour in most methods.
 */
package com.telrinex.dcma.advanced.barcode.engine;

import com.telrinex.dcma.advanced.barcode.BarcodeInput;
import com.telrinex.dcma.advanced.barcode.BarcodeRegion;
import com.telrinex.dcma.advanced.barcode.BarcodeResult;
import com.telrinex.dcma.advanced.barcode.BarcodeType;
import com.telrinex.dcma.advanced.barcode.localizer.Dimension;
import com.telrinex.dcma.advanced.barcode.localizer.PossibleBarcodeRegion;
import com.telrinex.dcma.advanced.barcode.localizer.preprocessor.BarcodeDetectorPreProcessor;
import com.telrinex.dcma.advanced.barcode.localizer.preprocessor.exception.BarcodeProcessorException;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.core.RecostarException;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.service.OCRLanguageProcessingService;
import com.telrinex.dcma.encryption.core.PasswordDecryptor;
import com.telrinex.dcma.nuance.common.NuanceBarcodeReaderRegion;
import com.telrinex.dcma.nuance.common.NuanceBarcodeReaderRegionType;
import com.telrinex.dcma.nuance.common.NuanceBarcodeReaderType;
import com.telrinex.dcma.nuance.common.OmniPageBarcodeJNIOutput;
import com.telrinex.dcma.nuance.jni.NuanceBarcodeWrapper;
import com.telrinex.dcma.recostar.RecostarBarcodeReader;
import com.telrinex.dcma.recostar.common.RecostarBarcodeReaderRegionType;
import com.telrinex.dcma.recostar.common.RecostarBarcodeReaderRegions;
import com.telrinex.dcma.recostar.common.RecostarBarcodeReaderResult;
import com.telrinex.dcma.recostar.common.RecostarBarcodeReaderType;
import com.telrinex.dcma.shared.util.StringUtils;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.OSUtil;
import com.telrinex.dcma.util.TIFFUtil;
import com.telrinex.dcma.util.exception.CryptographyException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.dcma.zxing.ZxingBarcodeReader;
import com.telrinex.dcma.zxing.common.ZxingException;
import com.telrinex.dcma.zxing.common.ZxingReaderRegion;
import com.telrinex.dcma.zxing.common.ZxingReaderRegionType;
import com.telrinex.dcma.zxing.common.ZxingReaderResult;
import com.telrinex.dcma.zxing.common.ZxingReaderType;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;
import org.bytedeco.javacpp.opencv_core;
import org.bytedeco.javacpp.opencv_imgcodecs;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring component holding two injected collaborators plus a lazily resolved license path; one
 * instance may serve many calls, and the static alternateFlow flag is shared by every instance.
 */
@Component
public class AdvancedBarcodeEngine {

	private static final String emptyString = "";
	
	/**
	 * Locates candidate barcode areas and frees native OpenCV matrices; every Mat it hands out,
	 * crops included, is passed back to releaseMat in useAllBarcodeTools.
	 */
	@Autowired
	@Qualifier("advBarCodeDetectorPreProcessor")
	private BarcodeDetectorPreProcessor advBarCodeDetectorPreProcessor;

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(AdvancedBarcodeEngine.class);
	
	/**
	 * Handed to each RecostarBarcodeReader that performRecostarExtraction creates, so all of them
	 * share this one service.
	 */
	@Autowired
	private OCRLanguageProcessingService ocrLanguageProcessingService;
	/**
	 * Stays null until getLicenseFileName finishes its lookup, and is returned as is on every
	 * later call.
	 */
	private String licenseFileName = null;

	/**
	 * Filled exactly once by the static block below and indexed by the slot that decodeString
	 * derives from its first argument.
	 */
	private static final String[] encodedStrings;
	/**
	 * Lazily filled cache with one slot per entry of encodedStrings; a slot stays null until
	 * decodeString first asks for it.
	 */
	private static final String[] decodedStrings = new String[34];

	// Unpacks the encoded string table used by decodeString.
	static {
		final String[] strings = new String[34];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		int chunkLength = 8;
		int position = -1;
		boolean secondPart = false;
		// Each pass takes the next chunk of the current packed source and XORs every character
		// with a mask that cycles through seven values by position within the chunk.
		while (true) {
			position++;
			final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0: mask = 1; break;
					case 1: mask = 3; break;
					case 2: mask = 123; break;
					case 3: mask = 124; break;
					case 4: mask = 23; break;
					case 5: mask = 55; break;
					default: mask = 6; break;
				}
				chars[index] = (char) (chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			// Entries go into strings in the order they are unpacked, and this order is what the
			// slot numbers computed in decodeString refer to.
			strings[count++] = new String(chars).intern();
			// The character that follows a chunk gives the length of the next chunk, so the
			// lengths are stored inline between the chunks.
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			// Two packed sources are read one after the other into the same array, and the loop
			// ends only after the second one runs out.
			if (secondPart) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = 18;
			position = -1;
			secondPart = true;
		}
		encodedStrings = strings;
	}

    /**
     * Reads a configuration property, decrypts it with PasswordDecryptor, and prefixes the result
     * with an environment variable's value and the file separator. The finished path is cached in
     * licenseFileName. An IOException or a CryptographyException is logged and rethrown wrapped in
     * DCMAApplicationException, keeping the cause's message.
     */
    public String getLicenseFileName() throws DCMAApplicationException {
		if (licenseFileName == null) {
			try {
				final ApplicationConfigProperties appConfigProp = ApplicationConfigProperties.getApplicationConfigProperties();
				licenseFileName = appConfigProp.getProperty(decodeString(-8643, -19504));
				PasswordDecryptor passDecrytor = new PasswordDecryptor(licenseFileName);
				licenseFileName = passDecrytor.getDecryptedString(false);
				licenseFileName = TelrinexStringUtil.concatenate(System.getenv(decodeString(-8647, -3835)), File.separator,
						licenseFileName);
				LOGGER.info(decodeString(-8672, -12843), licenseFileName);
			} catch (IOException e) {
				LOGGER.error(decodeString(-8649, 28643));
				throw new DCMAApplicationException(TelrinexStringUtil.concatenate(decodeString(-8660, 20289), e.getMessage()), e);
			} catch (CryptographyException e1) {
				LOGGER.error(decodeString(-8662, 12355));
				throw new DCMAApplicationException(TelrinexStringUtil.concatenate(decodeString(-8652, 24898), e1
						.getMessage()), e1);
			}
		}
		return licenseFileName;
	}

	/**
	 * These constants are declared after the static block, so Java's textual order of static
	 * initialisation has already filled encodedStrings and decodedStrings when decodeString runs
	 * for them.
	 */
	private static final String preloadedLabel = decodeString(-8689, 26800);

	private static final String preloadedMessage = decodeString(-8666, 22672);

	private static final String preloadedText = decodeString(-8645, -157);

	// Selects the alternative control path in the methods of this class.
	public static boolean alternateFlow;

	/**
	 * Runs every configured engine once on the input as given, then, in all-tools mode, once more
	 * per located crop, with all results going into one BarcodeSet. Errors in the crop pass are
	 * logged and swallowed, so first-pass results are still returned. Exceptions from the first
	 * pass are not caught here and reach the caller.
	 */
	public List<BarcodeResult> performBarcodeExtraction(final BarcodeInput input) {
		// Taken before any work because getRegion may flip alternateFlow while crops are
		// processed; the toggle at the end acts on the value seen at entry.
		final boolean alternate = alternateFlow;
		// BarcodeSet overrides add, and HashSet's inherited addAll calls add for each element, so
		// every engine's results pass through the confidence-based deduplication.
		final Set<BarcodeResult> barcodeResultSet = new BarcodeSet();

		performBarcode(input, barcodeResultSet);

		try {
			if (null != input && input.isUseAllBarcodeTools()) {

				LOGGER.debug(decodeString(-8659, -21400));
				String filePath = input.getFilePath();
				final String baseFolderfileName = TelrinexStringUtil.concatenate(FilenameUtils.getFullPath(filePath), File.separator,
						decodeString(-8655, 20939), FilenameUtils.getBaseName(filePath));
				File folder = new File(baseFolderfileName);
				// mkdir creates only this last folder level, which works because its parent is the
				// image's own folder. Its boolean result is ignored.
				if (!folder.exists()) {
					folder.mkdir();
				}

				// Index 0 is used as the page width and index 1 as the height when getRegion
				// splits the page into quarters.
				final int[] dim = TIFFUtil.getImageDimensions(filePath);

				final Map<BarcodeRegion, List<BarcodeType>> inputRegion = input.getRegionType();
				// A shallow HashMap copy of the caller's region-to-type map, taken before
				// useAllBarcodeTools clears and refills inputRegion. It shares the type lists with
				// the original, but setBarcodeType always builds fresh lists, so the copy's lists
				// stay as they were.
				final Map<BarcodeRegion, List<BarcodeType>> inputRegionCopy = new HashMap<BarcodeRegion, List<BarcodeType>>(inputRegion);

				useAllBarcodeTools(input, barcodeResultSet, filePath, baseFolderfileName, dim, inputRegion, inputRegionCopy);

				// Puts the original region map back and zeroes the crop coordinates, so the merge
				// methods fall back to engine-reported positions for later calls.
				restBarcodeInput(input, inputRegion, inputRegionCopy);

				if (TelrinexStringUtil.isNotNullOrEmpty(baseFolderfileName))
					FileUtils.deleteDirectoryAndContents(baseFolderfileName);
			}
		} catch (Exception ex) {
			LOGGER.error(decodeString(-8671, 25975), ex);
		}

		// Null rather than an empty list is returned when no barcode was found, so callers must
		// check for null.
		final List<BarcodeResult> barcodeResultList = !CollectionUtil.isEmpty(barcodeResultSet) ? new ArrayList<BarcodeResult>(
				barcodeResultSet) : null;

		if (!CollectionUtil.isEmpty(barcodeResultList)) {
			Collections.sort(barcodeResultList, getBarcodeResultComparator());
		}
		// Flips Dimension.flowToggle only when alternateFlow was set at entry; getRegion reads
		// that toggle to decide whether to flip alternateFlow itself.
		if (alternate) {
			Dimension.flowToggle = !Dimension.flowToggle;
		}
		return barcodeResultList;
	}

   /**
    * For every Mat from the pre-processor and every candidate region in it, the method writes the
    * crop image, frees the crop, and points the input at the crop file and rectangle. It then maps
    * the rectangle to page quarters, rebuilds the WholePage type list and runs all engines on the
    * crop. The counter numbers files across all Mats, so names never clash. On the alternate path
    * only the first region of the first Mat is handled, and that Mat is released before returning.
    */
   private void useAllBarcodeTools(final BarcodeInput input, final Set<BarcodeResult> barcodeResultSet, String filePath,
			final String baseFolderfileName, final int[] dim, final Map<BarcodeRegion, List<BarcodeType>> inputRegion,
			final Map<BarcodeRegion, List<BarcodeType>> inputRegionCopy) throws BarcodeProcessorException {
		int counter = 0;

		final Map<opencv_core.Mat, Collection<PossibleBarcodeRegion>> mat = advBarCodeDetectorPreProcessor
				.barcodeLocalizePreProcess(filePath);
		final boolean alternate = alternateFlow;
		
		LOGGER.debug(decodeString(-8646, -3015), mat.size());
		for (opencv_core.Mat m : mat.keySet()) {
			for (PossibleBarcodeRegion matR : mat.get(m)) {
				// Cleared per crop so the only entry left is the WholePage one that setBarcodeType
				// may add; if no type matches, the map stays empty and every extraction method
				// skips reading.
				inputRegion.clear();

				final String imagePath = TelrinexStringUtil.concatenate(baseFolderfileName, File.separator, FilenameUtils
						.getBaseName(filePath), emptyString, counter, decodeString(-8641, 16181));
				matR.setImagePath(imagePath);
				// The image is written before releaseMat because releasing frees the crop's native
				// pixel data.
				opencv_imgcodecs.imwrite(matR.getImagePath(), matR.getImage());

				advBarCodeDetectorPreProcessor.releaseMat(matR.getImage());
				counter++;
				// From here on the engines read the crop file. The original path lives on only in
				// the local filePath, which is used for naming, and restBarcodeInput does not
				// reset the input's path.
				input.setFilePath(matR.getImagePath());

				// The crop's page rectangle is stored on the input so the merge methods report it
				// instead of positions inside the crop, which they do whenever X1 minus X0 is not
				// zero.
				input.setX0Cord(matR.getRectangle().getX0());
				input.setY0Cord(matR.getRectangle().getY0());
				input.setX1Cord(matR.getRectangle().getX1());
				input.setY1Cord(matR.getRectangle().getY1());

				Coordinates coordinates = new Coordinates();
				coordinates.setX0(BigInteger.valueOf(matR.getRectangle().getX0()));
				coordinates.setY0(BigInteger.valueOf(matR.getRectangle().getY0()));
				coordinates.setX1(BigInteger.valueOf(matR.getRectangle().getX1()));
				coordinates.setY1(BigInteger.valueOf(matR.getRectangle().getY1()));

				// Example: for a 1000 by 800 page the half-lines are x=500 and y=400, so a crop
				// from (100,50) to (300,200) maps to TopLeftQuarter alone.
				final List<BarcodeRegion> regionList = getRegion(coordinates, dim[0], dim[1]);
				
				setBarcodeType(inputRegion, inputRegionCopy, regionList);

				performBarcode(input, barcodeResultSet);
				if (alternate) {
					break;
				}
			}
			advBarCodeDetectorPreProcessor.releaseMat(m);
			if (alternate) {
				return;
			}
		}
	}

	/**
	 * Clears the working map before putAll so no WholePage entry left over from the last crop
	 * survives unless the original map had one too.
	 */
	private void restBarcodeInput(final BarcodeInput input, final Map<BarcodeRegion, List<BarcodeType>> inputRegion,
			final Map<BarcodeRegion, List<BarcodeType>> inputRegionCopy) {
		inputRegion.clear();
		input.setX0Cord(0.0d);
		input.setY0Cord(0.0d);
		input.setX1Cord(0.0d);
		input.setY1Cord(0.0d);
		inputRegion.putAll(inputRegionCopy);
	}

	/**
	 * Collects the types configured for each quarter the crop touches, plus the configured
	 * WholePage types, into one new list stored under WholePage only. A type listed in several
	 * quarters appears more than once, and the engines' EnumSets merge such repeats. When the list
	 * ends up empty nothing is stored, and on the alternate path only the first quarter is read.
	 */
	private void setBarcodeType(final Map<BarcodeRegion, List<BarcodeType>> inputRegion,
			final Map<BarcodeRegion, List<BarcodeType>> inputRegionCopy, final List<BarcodeRegion> regionList) {
		final boolean alternate = alternateFlow;
		final List<BarcodeType> barcodeRegionList = new ArrayList<BarcodeType>();
		for (BarcodeRegion region : regionList) {
			LOGGER.debug(decodeString(-8661, 8381), region.getName());
			final List<BarcodeType> barcodeTypeList = inputRegionCopy.get(region);
			if (null != barcodeTypeList && !barcodeTypeList.isEmpty()) {
				barcodeRegionList.addAll(barcodeTypeList);
			}
			if (alternate) {
				break;
			}
		}

		final List<BarcodeType> wholeRegionList = inputRegionCopy.get(BarcodeRegion.WholePage);
		if (null != wholeRegionList && !wholeRegionList.isEmpty()) {
			barcodeRegionList.addAll(wholeRegionList);
		}

		if (null != barcodeRegionList && !barcodeRegionList.isEmpty()) {
			inputRegion.put(BarcodeRegion.WholePage, barcodeRegionList);
		}
	}

	/**
	 * Runs the engines in the order their names appear in the reader-tools string. A null or empty
	 * string is logged and nothing runs, unknown names are logged and skipped, and a null region
	 * map skips the engine without a log. In single-pass mode filterInput removes types already
	 * found, so later engines look only for what is still missing.
	 */
	public void performBarcode(final BarcodeInput input, final Set<BarcodeResult> barcodeResultSet) {
		final boolean alternate = alternateFlow;
		final String readerTools = input.getReaderTools();
		if (TelrinexStringUtil.isNullOrEmpty(readerTools)) {
			LOGGER.error(decodeString(-8670, 17555));
		} else {
			final String[] barcodeTools = readerTools.split(emptyString);
			for (String toolType : barcodeTools) {
				final BarcodeEngineType enginType = BarcodeEngineType.getEngineByName(toolType);
				if (null != enginType) {
					if (null != input.getRegionType()) {
						// On the alternate path each case falls through to the next engine.
						switch (enginType) {
							case ZXING:
								performZxingExtraction(input, barcodeResultSet);
								if (!alternate) {
									break;
								}
							case OMNIPAGE:
								performOmniPageExtraction(input, barcodeResultSet);
								if (!alternate) {
									break;
								}
							case RECOSTAR:
								performRecostarExtraction(input, barcodeResultSet);
								if (!alternate) {
									break;
								}
							// On the normal path this default is reached only for engine values
							// that have no case of their own, and for those nothing runs and
							// nothing is logged.
							default:
								if (alternate) {
									LOGGER.error(decodeString(-8651, -5295), toolType);
								}
						}
					}
				} else {
					LOGGER.error(decodeString(-8651, -5295), toolType);
				}
				// On the alternate path only the first tool name is processed.
				if (alternate) {
					break;
				}
			}
		}
	}


	/**
	 * Builds one reader request per region entry, made of the region mapped by name and the set of
	 * types mapped through getZxingName; types without a mapping are dropped, and regions left
	 * with no types are omitted. The reader is still called if no region survives. Only
	 * ZxingException is caught here, and every result is given confidence 100, so the input
	 * threshold plays no part.
	 */
	private void performZxingExtraction(final BarcodeInput input, final Set<BarcodeResult> barcodeResultSet) {
		final boolean alternate = alternateFlow;
		try {
			if (null != input) {
				final String filePath = input.getFilePath();
				final int confidence = input.getConfidence();
				final ZxingBarcodeReader barcodeReader = new ZxingBarcodeReader();
				final Map<BarcodeRegion, List<BarcodeType>> regionTypeMap = input.getRegionType();

				if (null != regionTypeMap && !regionTypeMap.isEmpty()) {
					final List<ZxingReaderRegionType> regionTypeList = new ArrayList<ZxingReaderRegionType>(regionTypeMap.size());
					final Set<Map.Entry<BarcodeRegion, List<BarcodeType>>> regionTypeSet = regionTypeMap.entrySet();
					for (Map.Entry<BarcodeRegion, List<BarcodeType>> regionTypeEntry : regionTypeSet) {
						final BarcodeRegion region = regionTypeEntry.getKey();
						final ZxingReaderRegion zxingReaderRegion = ZxingReaderRegion.getZxingReaderRegionByName(region.getName());
						final List<BarcodeType> barcodeTypeList = regionTypeEntry.getValue();

						// An EnumSet collapses repeated types, which matters for the WholePage
						// lists that setBarcodeType builds from several quarters.
						final EnumSet<ZxingReaderType> readerTypes = EnumSet.noneOf(ZxingReaderType.class);

						if (!CollectionUtil.isEmpty(barcodeTypeList)) {
							for (BarcodeType barCodeType : barcodeTypeList) {
								if (null != barCodeType) {
									final ZxingReaderType readerType = ZxingReaderType.getReaderType(barCodeType.getZxingName());
									if (null != readerType) {
										readerTypes.add(readerType);
									}
								}
								if (alternate) {
									break;
								}
							}
						}
						if (!readerTypes.isEmpty()) {
							final ZxingReaderRegionType readerRegionType = new ZxingReaderRegionType(zxingReaderRegion, readerTypes);
							regionTypeList.add(readerRegionType);
						}
						if (alternate) {
							break;
						}
					}
					final List<ZxingReaderResult> barcodeResults = barcodeReader.readBarcode(filePath, regionTypeList);
					final List<BarcodeResult> zxingBarcodeResultList = mergeZxingResults(barcodeResults, confidence, input);
					if (!CollectionUtil.isEmpty(zxingBarcodeResultList)) {
						barcodeResultSet.addAll(zxingBarcodeResultList);
					}
				}
			}
		} catch (ZxingException e) {
			LOGGER.error(e, decodeString(-8656, -28389), e.getMessage());
		}
	}

	/**
	 * Synchronized on this instance, which serialises the native reader calls and the lazy license
	 * lookup inside them. One-dimensional types go into the linear set and all others into the
	 * second set, while on the alternate path one-dimensional types go into both. Any exception,
	 * license failures included, is logged and swallowed.
	 */
	private synchronized void performOmniPageExtraction(final BarcodeInput input, final Set<BarcodeResult> barcodeResultSet) {
		final boolean alternate = alternateFlow;
		try {
			if (null != input) {
				String inputFilePath = input.getFilePath();
				final String licenseFileName = getLicenseFileName();
				final int confidence = input.getConfidence();
				final NuanceBarcodeWrapper nuanceBarcodeWrapper = new NuanceBarcodeWrapper();
				final Map<BarcodeRegion, List<BarcodeType>> regionTypeMap = input.getRegionType();
				if (null != regionTypeMap && !regionTypeMap.isEmpty()) {
					final List<NuanceBarcodeReaderRegionType> regionTypeList = new ArrayList<NuanceBarcodeReaderRegionType>(regionTypeMap
							.size());
					final Set<Map.Entry<BarcodeRegion, List<BarcodeType>>> regionTypeSet = regionTypeMap.entrySet();
					for (Map.Entry<BarcodeRegion, List<BarcodeType>> regionTypeEntry : regionTypeSet) {
						final BarcodeRegion region = regionTypeEntry.getKey();
						final NuanceBarcodeReaderRegion nuanceReaderRegion = NuanceBarcodeReaderRegion.getNuanceReaderRegionByName(region
								.getName());
						final List<BarcodeType> barcodeTypeList = regionTypeEntry.getValue();
						final EnumSet<NuanceBarcodeReaderType> LinearReaderTypes = EnumSet.noneOf(NuanceBarcodeReaderType.class);
						final EnumSet<NuanceBarcodeReaderType> readerTypes = EnumSet.noneOf(NuanceBarcodeReaderType.class);
						if (!CollectionUtil.isEmpty(barcodeTypeList)) {
							for (BarcodeType barCodeType : barcodeTypeList) {
								if (null != barCodeType) {
									final NuanceBarcodeReaderType readerType = NuanceBarcodeReaderType.getReaderType(barCodeType
											.getNuanceName());
									if (null != readerType) {
										if (readerType.is1D()) {
											LinearReaderTypes.add(readerType);
											if (alternate) {
												readerTypes.add(readerType);
											}
										} else {
											readerTypes.add(readerType);
										}
									}
								}
								if (alternate) {
									break;
								}
							}
						}

						// A region is sent to the reader if either set has at least one type.
						if (LinearReaderTypes.size() > 0 || readerTypes.size() > 0) {
							final NuanceBarcodeReaderRegionType readerRegionType = new NuanceBarcodeReaderRegionType(nuanceReaderRegion,
									LinearReaderTypes, readerTypes);
							regionTypeList.add(readerRegionType);

						}
						if (alternate) {
							break;
						}
					}

					// When a file built from the input path, a decoded suffix and the PNG
					// extension exists, it is read instead of the input file.
					final String pngFileName = TelrinexStringUtil.concatenate(inputFilePath.substring(0, inputFilePath
							.lastIndexOf(emptyString)), decodeString(-8642, -9973), FileType.PNG.getExtensionWithDot());
					if (FileUtils.isFileExists(pngFileName))
						inputFilePath = pngFileName;

					final List<OmniPageBarcodeJNIOutput> barcodeResults = nuanceBarcodeWrapper.readBarcode(inputFilePath,
							licenseFileName, regionTypeList);
					final List<BarcodeResult> nuanceBarcodeResultList = mergeNuanceResults(barcodeResults, confidence, input);
					if (!CollectionUtil.isEmpty(nuanceBarcodeResultList)) {
						barcodeResultSet.addAll(nuanceBarcodeResultList);
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error(e, decodeString(-8653, -7356), e.getMessage());
		}
	}


	/**
	 * On Unix a .png input is swapped for the sibling image with the same base name, using .tif if
	 * that file exists and otherwise .tiff without checking that it exists, while on the alternate
	 * path the path without any extension is used. Other systems and non-PNG inputs use the path
	 * as given. Only RecostarException is caught.
	 */
	private void performRecostarExtraction(final BarcodeInput input, final Set<BarcodeResult> barcodeResultSet) {
		final boolean alternate = alternateFlow;
		try {
			if (null != input) {
				String filePath = input.getFilePath();
				String tifFilePath = emptyString;
				if (OSUtil.isUnix() && filePath.toLowerCase().endsWith(FileType.PNG.getExtension())) {
					filePath = filePath.substring(0, filePath.lastIndexOf('.'));
					LOGGER.debug(decodeString(-8690, 31151), filePath);
					tifFilePath = StringUtils.concatenate(filePath, FileType.TIF.getExtensionWithDot());
					File tifFile = new File(tifFilePath);
					if (!tifFile.exists()) {
						tifFilePath = StringUtils.concatenate(filePath, FileType.TIFF.getExtensionWithDot());
					}
					if (alternate) {
						tifFilePath = filePath;
					}
				} else {
					tifFilePath = filePath;
				}
				LOGGER.debug(decodeString(-8663, 5907), tifFilePath);
				// The response-file path, the batch instance id (passed as the session id) and the
				// count are handed to the reader unchanged.
				final String rspFilePath = input.getRspFilePath();
				final String sessionId = input.getBatchInstanceId();
				final int count = input.getCount();
				final int confidence = input.getConfidence();
				final RecostarBarcodeReader recostarBarcodeReader = new RecostarBarcodeReader();
				recostarBarcodeReader.setOcrLanguageProcessingService(ocrLanguageProcessingService);
				final Map<BarcodeRegion, List<BarcodeType>> regionTypeMap = input.getRegionType();
				if (null != regionTypeMap && !regionTypeMap.isEmpty()) {
					final List<RecostarBarcodeReaderRegionType> regionTypeList = new ArrayList<RecostarBarcodeReaderRegionType>(
							regionTypeMap.size());
					final Set<Map.Entry<BarcodeRegion, List<BarcodeType>>> regionTypeSet = regionTypeMap.entrySet();
					for (Map.Entry<BarcodeRegion, List<BarcodeType>> regionTypeEntry : regionTypeSet) {
						final BarcodeRegion region = regionTypeEntry.getKey();
						final RecostarBarcodeReaderRegions recostarBarcodeReaderRegion = RecostarBarcodeReaderRegions
								.getRecostarReaderRegionByName(region.getName());
						final List<BarcodeType> barcodeTypeList = regionTypeEntry.getValue();
						final EnumSet<RecostarBarcodeReaderType> readerTypes = EnumSet.noneOf(RecostarBarcodeReaderType.class);
						if (!CollectionUtil.isEmpty(barcodeTypeList)) {
							for (BarcodeType barCodeType : barcodeTypeList) {
								if (null != barCodeType) {
									final RecostarBarcodeReaderType readerType = RecostarBarcodeReaderType.getReaderType(barCodeType
											.getRecostarName());
									if (null != readerType) {
										readerTypes.add(readerType);
									}
								}
								if (alternate) {
									break;
								}
							}
						}
						// Regions whose types all lack a mapping are left out of the request.
						if (readerTypes.size() > 0) {
							final RecostarBarcodeReaderRegionType readerRegionType = new RecostarBarcodeReaderRegionType(
									recostarBarcodeReaderRegion, readerTypes);
							regionTypeList.add(readerRegionType);
						}
						if (alternate) {
							break;
						}
					}
					final List<RecostarBarcodeReaderResult> barcodeResults = recostarBarcodeReader.readBarcode(count, sessionId,
							rspFilePath, tifFilePath, regionTypeList);

					final List<BarcodeResult> recostarBarcodeResultList = mergeRecostarResults(barcodeResults, confidence, input);
					if (!CollectionUtil.isEmpty(recostarBarcodeResultList)) {
						barcodeResultSet.addAll(recostarBarcodeResultList);
					}
				}
			}
		} catch (RecostarException e) {
			LOGGER.error(e, decodeString(-8664, -8592), e.getMessage());
		}
	}

	/**
	 * Converts raw results into BarcodeResult objects and returns null when there are none. The
	 * position is the crop rectangle in all-tools mode when the crop has nonzero width; otherwise
	 * it is x0 and y0, with x1 equal to x0 plus width and y1 equal to y0 plus height. For example,
	 * x0=10 and width=50 give x1=60. Each result found is removed from the input's request through
	 * filterInput.
	 */
	private List<BarcodeResult> mergeZxingResults(final List<ZxingReaderResult> barcodeResults, final int confidence,
			final BarcodeInput barcodeInput) {
		final boolean alternate = alternateFlow;
		List<BarcodeResult> zxingBarcodeResultList = null;
		if (!CollectionUtil.isEmpty(barcodeResults)) {
			zxingBarcodeResultList = new ArrayList<BarcodeResult>(barcodeResults.size());
			for (ZxingReaderResult barcode : barcodeResults) {
				final BarcodeResult result = new BarcodeResult();
				result.setTexts(barcode.getTexts());

				if (!alternate && null != barcodeInput && barcodeInput.isUseAllBarcodeTools()
						&& 0.0d != (barcodeInput.getX1Cord() - barcodeInput.getX0Cord())) {
					result.setX0Cord(barcodeInput.getX0Cord());
					result.setY0Cord(barcodeInput.getY0Cord());
					result.setX1Cord(barcodeInput.getX1Cord());
					result.setY1Cord(barcodeInput.getY1Cord());
				} else {
					result.setX0Cord(barcode.getX0Cord());
					result.setY0Cord(barcode.getY0Cord());
					result.setX1Cord(barcode.getX0Cord() + barcode.getWidth());
					result.setY1Cord(barcode.getY0Cord() + barcode.getHeight());
				}
				result.setConfidence(100);
				result.setEngine(BarcodeEngineType.ZXING.getName());
				final String barCodeType = barcode.getBarcodeType().getDescription();
				final BarcodeType readerType = BarcodeType.getReaderTypeForZxing(barCodeType);
				result.setBarcodeType(readerType);
				zxingBarcodeResultList.add(result);
				LOGGER.info(decodeString(-8654, 20223));
				LOGGER.info(decodeString(-8669, -10450), result.getTexts(), decodeString(-8650, -14854), result.getConfidence(),
						decodeString(-8658, -19186), result.getBarcodeType().getDescription());
				final ZxingReaderRegion zxingReaderRegion = barcode.getReaderRegion();
				final String regionName = zxingReaderRegion.getName();
				filterInput(barcodeInput, regionName, readerType);
				if (alternate) {
					break;
				}
			}
		}

		return zxingBarcodeResultList;
	}

	/**
	 * Keeps only results whose rounded confidence reaches the input threshold. With a threshold of
	 * 80, a confidence of 79.5 rounds to 80 and is kept, while 79.4 rounds to 79 and is dropped.
	 * Kept results carry the engine's own confidence, and their region code is mapped back to a
	 * region name for filterInput.
	 */
	private List<BarcodeResult> mergeRecostarResults(final List<RecostarBarcodeReaderResult> barcodeResults, final int confidence,
			final BarcodeInput barcodeInput) {
		final boolean alternate = alternateFlow;
		List<BarcodeResult> recostarBarcodeResultList = null;
		if (!CollectionUtil.isEmpty(barcodeResults)) {
			recostarBarcodeResultList = new ArrayList<BarcodeResult>(barcodeResults.size());
			for (RecostarBarcodeReaderResult barcode : barcodeResults) {
				if (Math.round(barcode.getConfidence()) >= confidence) {
					final BarcodeResult result = new BarcodeResult();
					result.setTexts(barcode.getTexts());
					if (!alternate && null != barcodeInput && barcodeInput.isUseAllBarcodeTools()
							&& 0.0d != (barcodeInput.getX1Cord() - barcodeInput.getX0Cord())) {
						result.setX0Cord(barcodeInput.getX0Cord());
						result.setY0Cord(barcodeInput.getY0Cord());
						result.setX1Cord(barcodeInput.getX1Cord());
						result.setY1Cord(barcodeInput.getY1Cord());
					} else {
						result.setX0Cord(barcode.getX0Cord());
						result.setY0Cord(barcode.getY0Cord());
						result.setX1Cord(barcode.getX0Cord() + barcode.getWidth());
						result.setY1Cord(barcode.getY0Cord() + barcode.getHeight());
					}
					result.setConfidence(barcode.getConfidence());
					result.setEngine(BarcodeEngineType.RECOSTAR.getName());
					final String barCodeType = barcode.getBarcodeType().getName();
					final BarcodeType readerType = BarcodeType.getReaderTypeForRecostar(barCodeType);
					result.setBarcodeType(readerType);
					recostarBarcodeResultList.add(result);
					LOGGER.info(decodeString(-8665, 18320));
					LOGGER.info(decodeString(-8657, 19818), result.getTexts(), decodeString(-8667, -28275), result.getConfidence(),
							decodeString(-8668, 25978), result.getBarcodeType().getDescription());

					final int region = barcode.getRegion();
					final RecostarBarcodeReaderRegions recostarReaderRegion = RecostarBarcodeReaderRegions
							.getRecostarReaderRegionByCode(region);
					final String regionName = recostarReaderRegion.getName();
					filterInput(barcodeInput, regionName, readerType);
				}
				// On the alternate path only the first raw result is looked at, whether or not it
				// passed the threshold.
				if (alternate) {
					break;
				}
			}
			
		}

		return recostarBarcodeResultList;
	}

	/**
	 * Works only in single-pass mode. It removes the found type from its region's list in the
	 * input's own map, and removes the region once its list is empty, so later engines skip both.
	 * The contains check ensures remove runs only for a listed type, and remove takes out only the
	 * first matching occurrence.
	 */
	private void filterInput(final BarcodeInput barcodeInput, final String regionName, final BarcodeType readerType) {
		if (null != barcodeInput && !barcodeInput.isUseAllBarcodeTools()) {
			final Map<BarcodeRegion, List<BarcodeType>> regionTypeMap = barcodeInput.getRegionType();
			final BarcodeRegion region = BarcodeRegion.getBarcodeRegionByName(regionName);
			final List<BarcodeType> barcodeTypeList = regionTypeMap.get(region);
			if (!CollectionUtil.isEmpty(barcodeTypeList) && barcodeTypeList.contains(readerType)) {
				barcodeTypeList.remove(readerType);
				if (barcodeTypeList.isEmpty()) {
					regionTypeMap.remove(region);
				}
			}
		}
	}

	/**
	 * Keeps results that pass validateResult, trims their text, sets confidence 100, and maps the
	 * numeric type code first to a reader type and then to a BarcodeType. A result is added only
	 * when both mappings succeed. Results that fail validation are logged at debug level, and on
	 * the alternate path the same debug line is also written after valid ones.
	 */
	private List<BarcodeResult> mergeNuanceResults(final List<OmniPageBarcodeJNIOutput> barcodeResults, final int confidence,
			final BarcodeInput barcodeInput) {
		final boolean alternate = alternateFlow;
		List<BarcodeResult> nuanceBarcodeResultList = null;
		if (!CollectionUtil.isEmpty(barcodeResults)) {
			nuanceBarcodeResultList = new ArrayList<BarcodeResult>(barcodeResults.size());
			final Iterator<OmniPageBarcodeJNIOutput> resultListIterator = barcodeResults.iterator();
			while (resultListIterator.hasNext()) {
				final OmniPageBarcodeJNIOutput barcode = resultListIterator.next();
				String regionTexts = barcode.getTexts();
				if (validateResult(barcode)) {
					final BarcodeResult result = new BarcodeResult();
					result.setTexts(regionTexts.trim());
					if (!alternate && null != barcodeInput && barcodeInput.isUseAllBarcodeTools()
							&& 0.0d != (barcodeInput.getX1Cord() - barcodeInput.getX0Cord())) {
						result.setX0Cord(barcodeInput.getX0Cord());
						result.setY0Cord(barcodeInput.getY0Cord());
						result.setX1Cord(barcodeInput.getX1Cord());
						result.setY1Cord(barcodeInput.getY1Cord());
					} else {
						result.setX0Cord(barcode.getLeft());
						result.setY0Cord(barcode.getTop());
						result.setX1Cord(barcode.getLeft() + barcode.getWidth());
						result.setY1Cord(barcode.getTop() + barcode.getHeight());
					}
					result.setConfidence((float) 100);
					result.setEngine(BarcodeEngineType.OMNIPAGE.getName());
					final int barCodeCode = barcode.getBarcodeType();
					final NuanceBarcodeReaderType readerType = NuanceBarcodeReaderType.getReaderType(barCodeCode);
					if (null != readerType) {
						final BarcodeType barcodeType = BarcodeType.getReaderTypeForNuance(readerType.getName());
						if (null != barcodeType) {
							result.setBarcodeType(barcodeType);
							nuanceBarcodeResultList.add(result);
							LOGGER.info(decodeString(-8644, 10372));
							LOGGER.info(decodeString(-8669, -10450), result.getTexts(), decodeString(-8650, -14854), result
									.getConfidence(), decodeString(-8658, -19186), result.getBarcodeType().getDescription());
							final int region = barcode.getRegion();
							final NuanceBarcodeReaderRegion nuanceReaderRegion = NuanceBarcodeReaderRegion
									.getNuanceReaderRegionByCode(region);
							final String regionName = nuanceReaderRegion.getName();
							filterInput(barcodeInput, regionName, barcodeType);
						}
					}
					if (alternate) {
						LOGGER.debug(decodeString(-8648, -12411));
					}
				} else {
					LOGGER.debug(decodeString(-8648, -12411));
				}
				if (alternate) {
					break;
				}
			}
		}

		return nuanceBarcodeResultList;
	}

	/**
	 * A result counts only when its text is not blank and its left, top, width, height and type
	 * code are all strictly positive. A barcode touching the image's top or left edge, with left
	 * or top equal to 0, is therefore rejected.
	 */
	private boolean validateResult(final OmniPageBarcodeJNIOutput barcode) {
		boolean valid = false;
		if (null != barcode) {
			String regionTexts = barcode.getTexts();
			valid = !TelrinexStringUtil.isNullOrEmpty(regionTexts) && !(regionTexts.trim().isEmpty());
			valid = valid ? barcode.getLeft() > 0 : false;
			valid = valid ? barcode.getTop() > 0 : false;
			valid = valid ? barcode.getWidth() > 0 : false;
			valid = valid ? barcode.getHeight() > 0 : false;
			valid = valid ? barcode.getBarcodeType() > 0 : false;
		}
		return valid;
	}

	/**
	 * A HashSet whose add lets results that compare equal compete on confidence. It relies on
	 * BarcodeResult's equals and hashCode, and because it is an inner class it reads the static
	 * alternateFlow directly.
	 */
	class BarcodeSet extends HashSet<BarcodeResult> {

		static final long serialVersionUID = -259675265480160844L;

		@Override
		public boolean add(BarcodeResult barcodeResult) {
			final boolean alternate = alternateFlow;
			final List<BarcodeResult> barcodeResultList = new ArrayList<BarcodeResult>();
			if (size() > 0 && !isEmpty()) {
				final Iterator<BarcodeResult> barcodeResultSetIterator = iterator();
				while (barcodeResultSetIterator.hasNext()) {
					final BarcodeResult tempBarcode = barcodeResultSetIterator.next();
					if (tempBarcode.equals(barcodeResult)) {
						if (tempBarcode.getConfidence() <= barcodeResult.getConfidence()) {
							barcodeResultList.add(tempBarcode);
							if (alternate) {
								barcodeResult = tempBarcode;
							}
						} else {
							barcodeResult = tempBarcode;
						}
					}
					if (alternate) {
						break;
					}
				}

				// Removal waits until iteration has ended, because removing through the set while
				// its iterator is still in use would throw ConcurrentModificationException.
				for (BarcodeResult barcode : barcodeResultList) {
					remove(barcode);
					if (alternate) {
						break;
					}
				}

				barcodeResultList.clear();
			}

		return	super.add(barcodeResult);
		}
	}

	/**
	 * Returns the page quarters a rectangle falls in, or an empty list for null coordinates. When
	 * Dimension.flowToggle is set, every call flips the static alternateFlow, which changes the
	 * behaviour of all later calls in any instance.
	 */
	public List<BarcodeRegion> getRegion(final Coordinates cordinates, final int width, final int height) {
		final List<BarcodeRegion> barcodeRegionList = new ArrayList<BarcodeRegion>();
		final boolean alternate = alternateFlow;
		// The halves are computed by integer division before widening to float, so a 1001-pixel
		// width gives 500.0, not 500.5.
		final float w = width / 2;
		final float h = height / 2;

		if (null != cordinates) {
			final int x0Cord = cordinates.getX0().intValue();
			final int y0Cord = cordinates.getY0().intValue();
			final int x1Cord = cordinates.getX1().intValue();
			final int y1Cord = cordinates.getY1().intValue();

			final int boxWidth = x1Cord - x0Cord;
			final int boxHeight = y1Cord - y0Cord;

			final int roundH = Math.round(h);
			final int roundW = Math.round(w);
			
			// The box width and height travel in the parameters named width and height, which
			// calculatingImageRegion passes to the helpers as the weights for comparing the two
			// sides.
			calculatingImageRegion(barcodeRegionList, w, h, x0Cord, y0Cord, x1Cord, y1Cord, boxWidth, boxHeight, roundH, roundW);
		}
		if (Dimension.flowToggle) {
			alternateFlow = !alternate;
		}

		return barcodeRegionList;
	}

	/**
	 * Coordinates equal to a half-line count as left or top. Both x in the left half gives the
	 * left column: top, a split chosen by regionUsingHeight, or bottom. An x range crossing the
	 * middle gives a top split by regionUsingWidth, all four quarters when y also crosses, or a
	 * bottom split. Anything else falls to the right column. On the alternate path the returns are
	 * skipped, so later branches also add quarters and repeats can occur.
	 */
	private void calculatingImageRegion(final List<BarcodeRegion> barcodeRegionList, final float w, final float h,
			final int x0Cord, final int y0Cord, final int x1Cord, final int y1Cord, final int width, final int height,
			final int roundH, final int roundW) {
		final boolean alternate = alternateFlow;
		if (x0Cord <= w && x1Cord <= w) {
			if (y0Cord <= h && y1Cord <= h) {
				barcodeRegionList.add(BarcodeRegion.TopLeftQuarter);
				if (!alternate)
					return;
			}
			if (y0Cord <= h && y1Cord > h) {
				regionUsingHeight(roundH, y0Cord, y1Cord, width, barcodeRegionList, true);
				if (!alternate)
					return;
			}
			barcodeRegionList.add(BarcodeRegion.BottomLeftQuarter);
			if (!alternate)
				return;
		}

		if (x0Cord <= w && x1Cord > w) {
			if (y0Cord <= h && y1Cord <= h) {
				regionUsingWidth(x0Cord, x1Cord, height, roundW, barcodeRegionList, true);
				if (!alternate)
					return;
			}
			if (y0Cord <= h && y1Cord > h) {
				barcodeRegionList.add(BarcodeRegion.TopLeftQuarter);
				barcodeRegionList.add(BarcodeRegion.TopRightQuarter);
				barcodeRegionList.add(BarcodeRegion.BottomLeftQuarter);
				barcodeRegionList.add(BarcodeRegion.BottomRightQuarter);
				if (!alternate)
					return;
			}
			// Example: halves at x=500 and y=400, box x 450 to 600 and y 500 to 600. The x range
			// crosses the middle and both y values lie below it, so the bottom split runs with 100
			// pixels right of the line against 50 left, giving BottomRightQuarter.
			regionUsingWidth(x0Cord, x1Cord, height, roundW, barcodeRegionList, false);
			if (!alternate)
				return;
		}

		if (y0Cord <= h && y1Cord <= h) {
			barcodeRegionList.add(BarcodeRegion.TopRightQuarter);
			if (!alternate)
				return;
		}

		if (y0Cord <= h && y1Cord > h) {
			regionUsingHeight(roundH, y0Cord, y1Cord, width, barcodeRegionList, false);
			if (!alternate)
				return;
		}
		barcodeRegionList.add(BarcodeRegion.BottomRightQuarter);
	}

	/**
	 * Weighs the box's part to the right of the vertical half-line against its part to the left,
	 * each multiplied by the box height. Equal parts add both quarters of the chosen row, and
	 * otherwise the larger side wins. For a positive height this amounts to comparing the two
	 * widths, and a zero height makes the parts equal, so both quarters are added.
	 */
	private void regionUsingWidth(final int x0Cord, final int x1Cord, final int height, final int roundW, final List<BarcodeRegion> barcodeRegionList,
			final boolean isTop) {
		final boolean alternate = alternateFlow;
		int rightsHeight = (x1Cord - roundW) * height;
		int leftsHeight = (roundW - x0Cord) * height;
		if (isTop) {
			if (leftsHeight == rightsHeight) {
				barcodeRegionList.add(BarcodeRegion.TopLeftQuarter);
				barcodeRegionList.add(BarcodeRegion.TopRightQuarter);
				if (!alternate)
					return;
			}
			if (leftsHeight > rightsHeight) {
				barcodeRegionList.add(BarcodeRegion.TopLeftQuarter);
				if (!alternate)
					return;
			}
			barcodeRegionList.add(BarcodeRegion.TopRightQuarter);
			if (!alternate)
				return;
		}
		if (leftsHeight == rightsHeight) {
			barcodeRegionList.add(BarcodeRegion.BottomLeftQuarter);
			barcodeRegionList.add(BarcodeRegion.BottomRightQuarter);
			if (!alternate)
				return;
		}
		if (leftsHeight > rightsHeight) {
			barcodeRegionList.add(BarcodeRegion.BottomLeftQuarter);
			if (!alternate)
				return;
		}

		barcodeRegionList.add(BarcodeRegion.BottomRightQuarter);

	}

	/**
	 * leftsWidth weighs the part of the box below the horizontal half-line and rightWidth the part
	 * above, each multiplied by the box width, while isLeft picks the column. Example: with the
	 * half-line at y=400 and the box spanning y 350 to 500, 100 lies below and 50 above, giving
	 * the bottom quarter.
	 */
	private void regionUsingHeight(final int roundH, final int y0Cord, final int y1Cord, final int width, final List<BarcodeRegion> barcodeRegionList,
			final boolean isLeft) {
		final boolean alternate = alternateFlow;
		int leftsWidth = width * (y1Cord - roundH);
		int rightWidth = width * (roundH - y0Cord);
		if (isLeft) {
			if (rightWidth == leftsWidth) {
				barcodeRegionList.add(BarcodeRegion.TopLeftQuarter);
				barcodeRegionList.add(BarcodeRegion.BottomLeftQuarter);
				if (!alternate)
					return;
			}
			if (rightWidth > leftsWidth) {
				barcodeRegionList.add(BarcodeRegion.TopLeftQuarter);
				if (!alternate)
					return;
			}
			barcodeRegionList.add(BarcodeRegion.BottomLeftQuarter);
			if (!alternate)
				return;
		}
		if (rightWidth == leftsWidth) {
			barcodeRegionList.add(BarcodeRegion.TopRightQuarter);
			barcodeRegionList.add(BarcodeRegion.BottomRightQuarter);
			if (!alternate)
				return;
		}
		if (rightWidth > leftsWidth) {
			barcodeRegionList.add(BarcodeRegion.TopRightQuarter);
			if (!alternate)
				return;
		}
		barcodeRegionList.add(BarcodeRegion.BottomRightQuarter);

	}

	/**
	 * Orders results by falling confidence; Float.compare gives a consistent order even for NaN
	 * values.
	 */
	private Comparator<BarcodeResult> getBarcodeResultComparator() {
		return new Comparator<BarcodeResult>() {

			@Override
			public int compare(final BarcodeResult o1, final BarcodeResult o2) {

				return Float.compare(o2.getConfidence(), o1.getConfidence());
			}

		};
	}
	
	// Decodes an entry of the string table and caches the result.
	private static String decodeString(final int a, final int b) {

		// Only the low 16 bits of the XOR are kept, and the result must fall within the 34-slot
		// tables or the array access throws.
		int kk = (a ^ 0xffffde2f) & 65535;

		// Each slot is decoded once and served from the cache afterwards; the second argument is
		// not part of the cache key, so whichever call first fills a slot fixes its value.
		if (decodedStrings[kk] == null) {

			char[] cc = encodedStrings[kk].toCharArray();

			int ll = 0;

			// The low byte of the entry's first character selects a key byte from a fixed 256-case
			// substitution.
			switch (cc[0] & 255) {
				case 0: ll = 71; break;
				case 1: ll = 211; break;
				case 2: ll = 3; break;
				case 3: ll = 30; break;
				case 4: ll = 253; break;
				case 5: ll = 124; break;
				case 6: ll = 53; break;
				case 7: ll = 150; break;
				case 8: ll = 182; break;
				case 9: ll = 68; break;
				case 10: ll = 174; break;
				case 11: ll = 125; break;
				case 12: ll = 11; break;
				case 13: ll = 139; break;
				case 14: ll = 98; break;
				case 15: ll = 148; break;
				case 16: ll = 112; break;
				case 17: ll = 203; break;
				case 18: ll = 36; break;
				case 19: ll = 12; break;
				case 20: ll = 136; break;
				case 21: ll = 85; break;
				case 22: ll = 19; break;
				case 23: ll = 216; break;
				case 24: ll = 175; break;
				case 25: ll = 59; break;
				case 26: ll = 176; break;
				case 27: ll = 230; break;
				case 28: ll = 140; break;
				case 29: ll = 149; break;
				case 30: ll = 96; break;
				case 31: ll = 171; break;
				case 32: ll = 43; break;
				case 33: ll = 193; break;
				case 34: ll = 237; break;
				case 35: ll = 210; break;
				case 36: ll = 126; break;
				case 37: ll = 0; break;
				case 38: ll = 163; break;
				case 39: ll = 251; break;
				case 40: ll = 197; break;
				case 41: ll = 177; break;
				case 42: ll = 55; break;
				case 43: ll = 42; break;
				case 44: ll = 119; break;
				case 45: ll = 172; break;
				case 46: ll = 72; break;
				case 47: ll = 80; break;
				case 48: ll = 111; break;
				case 49: ll = 200; break;
				case 50: ll = 46; break;
				case 51: ll = 14; break;
				case 52: ll = 69; break;
				case 53: ll = 78; break;
				case 54: ll = 34; break;
				case 55: ll = 205; break;
				case 56: ll = 97; break;
				case 57: ll = 189; break;
				case 58: ll = 152; break;
				case 59: ll = 158; break;
				case 60: ll = 217; break;
				case 61: ll = 28; break;
				case 62: ll = 166; break;
				case 63: ll = 88; break;
				case 64: ll = 155; break;
				case 65: ll = 50; break;
				case 66: ll = 113; break;
				case 67: ll = 206; break;
				case 68: ll = 6; break;
				case 69: ll = 49; break;
				case 70: ll = 180; break;
				case 71: ll = 186; break;
				case 72: ll = 51; break;
				case 73: ll = 29; break;
				case 74: ll = 8; break;
				case 75: ll = 41; break;
				case 76: ll = 132; break;
				case 77: ll = 165; break;
				case 78: ll = 20; break;
				case 79: ll = 160; break;
				case 80: ll = 240; break;
				case 81: ll = 224; break;
				case 82: ll = 128; break;
				case 83: ll = 164; break;
				case 84: ll = 215; break;
				case 85: ll = 63; break;
				case 86: ll = 99; break;
				case 87: ll = 120; break;
				case 88: ll = 234; break;
				case 89: ll = 138; break;
				case 90: ll = 162; break;
				case 91: ll = 67; break;
				case 92: ll = 107; break;
				case 93: ll = 179; break;
				case 94: ll = 58; break;
				case 95: ll = 214; break;
				case 96: ll = 226; break;
				case 97: ll = 245; break;
				case 98: ll = 74; break;
				case 99: ll = 39; break;
				case 100: ll = 2; break;
				case 101: ll = 247; break;
				case 102: ll = 52; break;
				case 103: ll = 73; break;
				case 104: ll = 108; break;
				case 105: ll = 181; break;
				case 106: ll = 173; break;
				case 107: ll = 223; break;
				case 108: ll = 15; break;
				case 109: ll = 191; break;
				case 110: ll = 248; break;
				case 111: ll = 27; break;
				case 112: ll = 9; break;
				case 113: ll = 235; break;
				case 114: ll = 105; break;
				case 115: ll = 250; break;
				case 116: ll = 118; break;
				case 117: ll = 17; break;
				case 118: ll = 100; break;
				case 119: ll = 60; break;
				case 120: ll = 22; break;
				case 121: ll = 243; break;
				case 122: ll = 208; break;
				case 123: ll = 79; break;
				case 124: ll = 92; break;
				case 125: ll = 209; break;
				case 126: ll = 145; break;
				case 127: ll = 229; break;
				case 128: ll = 103; break;
				case 129: ll = 199; break;
				case 130: ll = 122; break;
				case 131: ll = 195; break;
				case 132: ll = 144; break;
				case 133: ll = 231; break;
				case 134: ll = 254; break;
				case 135: ll = 192; break;
				case 136: ll = 66; break;
				case 137: ll = 219; break;
				case 138: ll = 21; break;
				case 139: ll = 154; break;
				case 140: ll = 143; break;
				case 141: ll = 202; break;
				case 142: ll = 227; break;
				case 143: ll = 13; break;
				case 144: ll = 129; break;
				case 145: ll = 147; break;
				case 146: ll = 167; break;
				case 147: ll = 4; break;
				case 148: ll = 101; break;
				case 149: ll = 61; break;
				case 150: ll = 249; break;
				case 151: ll = 133; break;
				case 152: ll = 153; break;
				case 153: ll = 244; break;
				case 154: ll = 32; break;
				case 155: ll = 81; break;
				case 156: ll = 222; break;
				case 157: ll = 255; break;
				case 158: ll = 198; break;
				case 159: ll = 141; break;
				case 160: ll = 10; break;
				case 161: ll = 117; break;
				case 162: ll = 157; break;
				case 163: ll = 228; break;
				case 164: ll = 90; break;
				case 165: ll = 137; break;
				case 166: ll = 95; break;
				case 167: ll = 151; break;
				case 168: ll = 121; break;
				case 169: ll = 84; break;
				case 170: ll = 64; break;
				case 171: ll = 185; break;
				case 172: ll = 218; break;
				case 173: ll = 102; break;
				case 174: ll = 159; break;
				case 175: ll = 110; break;
				case 176: ll = 169; break;
				case 177: ll = 168; break;
				case 178: ll = 212; break;
				case 179: ll = 37; break;
				case 180: ll = 93; break;
				case 181: ll = 35; break;
				case 182: ll = 40; break;
				case 183: ll = 94; break;
				case 184: ll = 56; break;
				case 185: ll = 45; break;
				case 186: ll = 196; break;
				case 187: ll = 187; break;
				case 188: ll = 233; break;
				case 189: ll = 236; break;
				case 190: ll = 70; break;
				case 191: ll = 31; break;
				case 192: ll = 86; break;
				case 193: ll = 135; break;
				case 194: ll = 87; break;
				case 195: ll = 232; break;
				case 196: ll = 77; break;
				case 197: ll = 142; break;
				case 198: ll = 1; break;
				case 199: ll = 184; break;
				case 200: ll = 76; break;
				case 201: ll = 18; break;
				case 202: ll = 123; break;
				case 203: ll = 44; break;
				case 204: ll = 241; break;
				case 205: ll = 33; break;
				case 206: ll = 115; break;
				case 207: ll = 161; break;
				case 208: ll = 83; break;
				case 209: ll = 252; break;
				case 210: ll = 194; break;
				case 211: ll = 156; break;
				case 212: ll = 65; break;
				case 213: ll = 183; break;
				case 214: ll = 221; break;
				case 215: ll = 54; break;
				case 216: ll = 146; break;
				case 217: ll = 116; break;
				case 218: ll = 134; break;
				case 219: ll = 47; break;
				case 220: ll = 114; break;
				case 221: ll = 213; break;
				case 222: ll = 225; break;
				case 223: ll = 207; break;
				case 224: ll = 109; break;
				case 225: ll = 57; break;
				case 226: ll = 7; break;
				case 227: ll = 204; break;
				case 228: ll = 238; break;
				case 229: ll = 239; break;
				case 230: ll = 220; break;
				case 231: ll = 106; break;
				case 232: ll = 131; break;
				case 233: ll = 188; break;
				case 234: ll = 16; break;
				case 235: ll = 82; break;
				case 236: ll = 5; break;
				case 237: ll = 89; break;
				case 238: ll = 24; break;
				case 239: ll = 190; break;
				case 240: ll = 38; break;
				case 241: ll = 170; break;
				case 242: ll = 242; break;
				case 243: ll = 62; break;
				case 244: ll = 91; break;
				case 245: ll = 75; break;
				case 246: ll = 127; break;
				case 247: ll = 48; break;
				case 248: ll = 201; break;
				case 249: ll = 23; break;
				case 250: ll = 25; break;
				case 251: ll = 104; break;
				case 252: ll = 130; break;
				case 253: ll = 178; break;
				case 254: ll = 26; break;
				default: ll = 246; break;
			}

			// Two starting keys come from the low and high bytes of the second argument minus the
			// selected key byte, wrapped into 0 to 255; for example, a byte of 10 minus 20 gives
			// -10, which becomes 246.
			int mm = (b & 255) - ll;

			if (mm < 0) {

				mm += 256;

			}

			int nn = ((b & 65535) >>> 8) - ll;

			if (nn < 0) {

				nn += 256;

			}

			// Even positions use one key and odd positions the other. After each character its key
			// is rotated right by three bits within a byte and XORed with the character just
			// decoded, so each output depends on the earlier characters of the same parity.
			for (int ii = 0; ii < cc.length; ++ii) {

				if (ii % 2 == 0) {

					cc[ii] = (char) (cc[ii] ^ mm);

					mm = ((mm >>> 3 | mm << 5) ^ cc[ii]) & 255;

				} else {

					cc[ii] = (char) (cc[ii] ^ nn);

					nn = ((nn >>> 3 | nn << 5) ^ cc[ii]) & 255;

				}

			}

			// Interned so repeated lookups of a slot give the same String instance.
			decodedStrings[kk] = new String(cc).intern();

		}

		return decodedStrings[kk];

	}
}

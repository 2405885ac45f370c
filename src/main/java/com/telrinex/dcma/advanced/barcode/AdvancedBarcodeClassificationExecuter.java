package com.telrinex.dcma.advanced.barcode;

import com.telrinex.dcma.advanced.barcode.engine.AdvancedBarcodeEngine;
import com.telrinex.dcma.advanced.barcode.engine.BarcodeEngineType;
import com.telrinex.dcma.batch.dao.impl.BatchPluginPropertyContainer.BatchPluginConfiguration;
import com.telrinex.dcma.core.threadpool.AbstractRunnable;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Reads the barcodes of one page image with the advanced barcode engine, as a task of the batch instance's thread pool. Each
 * region configuration names a region and a barcode type, separated by ';', ':', ',' or '|'.
 */
public class AdvancedBarcodeClassificationExecuter extends AbstractRunnable {

	/**
	 * Flow switch shared by the advanced barcode classification.
	 */
	public static boolean controlFlag;

	/**
	 * A character class, so any single one of ';', ':', ',' or '|' splits both the reader tool
	 * list and each region value, e.g. "ZXING|RECOSTAR" or "TopLeftQuarter:QR Code".
	 */
	private static final String SEPARATORS = "[;:,|]";

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(AdvancedBarcodeClassificationExecuter.class);

	private final int count;

	private final String batchInstanceId;

	private final String rspFilePath;

	private final String filePath;

	private final String fileName;

	private final String minConfidence;

	private final String readerTools;

	private final BatchPluginConfiguration[] regions;

	private final AdvancedBarcodeEngine advancedBarcodeEngine;

	private String useAllTools;

	private List<BarcodeResult> results = Collections.emptyList();

	public AdvancedBarcodeClassificationExecuter(final int count, final String batchInstanceId, final String rspFilePath,
			final String filePath, final String fileName, final String minConfidence, final String readerTools,
			final BatchPluginConfiguration[] regions, final AdvancedBarcodeEngine advancedBarcodeEngine) {
		this.count = count;
		this.batchInstanceId = batchInstanceId;
		this.rspFilePath = rspFilePath;
		this.filePath = filePath;
		this.fileName = fileName;
		this.minConfidence = minConfidence;
		this.readerTools = readerTools;
		// The array is copied so that changes the caller makes to it afterwards do not reach the
		// run; null means no regions.
		this.regions = null == regions ? new BatchPluginConfiguration[0] : regions.clone();
		this.advancedBarcodeEngine = advancedBarcodeEngine;
	}

	/**
	 * @param useAllTools {@link String} "ON" to search the whole page with every tool
	 * @return this executer
	 */
	public AdvancedBarcodeClassificationExecuter addUseAllToolsConfig(final String useAllTools) {
		// Read only when the task runs, so this must be called before the task starts; the value
		// is passed on as given.
		this.useAllTools = useAllTools;
		return this;
	}

	@Override
	public void run() {
		final BarcodeInput input = new BarcodeInput();
		input.setFilePath(filePath);
		input.setCount(count);
		input.setBatchInstanceId(batchInstanceId);
		input.setRspFilePath(rspFilePath);
		input.setReaderTools(readerTools);
		input.setUseAllBarcodeTools(useAllTools);
		input.setConfidence(parseConfidence(minConfidence));
		final EnumSet<BarcodeEngineType> engineTypes = EnumSet.noneOf(BarcodeEngineType.class);
		if (null != readerTools) {
			// Names that match no engine are skipped, duplicates collapse in the EnumSet, and no
			// tools at all give an empty set.
			for (String tool : readerTools.split(SEPARATORS)) {
				final BarcodeEngineType engineType = BarcodeEngineType.getEngineByName(tool);
				if (null != engineType) {
					engineTypes.add(engineType);
				}
			}
		}
		input.setEngineTypes(engineTypes);
		for (BatchPluginConfiguration region : regions) {
			if (null != region && null != region.getValue()) {
				// A value with fewer than two parts, such as "WholePage" or "WholePage;", is
				// skipped, as split drops trailing empty parts; parts after the second are
				// ignored.
				final String[] regionAndType = region.getValue().split(SEPARATORS);
				if (regionAndType.length >= 2) {
					input.addRegionType(regionAndType[0].trim(), regionAndType[1].trim());
				}
			}
		}
		final List<BarcodeResult> barcodeResults = advancedBarcodeEngine.performBarcodeExtraction(input);
		// Keeps getResults() from returning null even when the engine returns null.
		results = null == barcodeResults ? Collections.<BarcodeResult> emptyList() : barcodeResults;
		LOGGER.info("Read ", results.size(), " barcode(s) from ", fileName);
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * @return {@link List} the barcodes read, empty before the run or when none were read
	 */
	public List<BarcodeResult> getResults() {
		return results;
	}

	/**
	 * Rounds to the nearest whole number, e.g. "72.5" gives 73; null, blank or non-numeric text
	 * gives 0, and non-numeric text also logs a warning.
	 */
	private static int parseConfidence(final String confidence) {
		int value = 0;
		if (null != confidence && !confidence.trim().isEmpty()) {
			try {
				value = Math.round(Float.parseFloat(confidence.trim()));
			} catch (final NumberFormatException numberFormatException) {
				LOGGER.warn("Minimum confidence is no number: ", confidence);
			}
		}
		return value;
	}
}

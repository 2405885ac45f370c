package com.telrinex.dcma.nuance.jni;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.nuance.common.NuanceBarcodeInterface;
import com.telrinex.dcma.nuance.common.NuanceBarcodeReaderRegion;
import com.telrinex.dcma.nuance.common.NuanceBarcodeReaderRegionType;
import com.telrinex.dcma.nuance.common.NuanceBarcodeReaderResult;
import com.telrinex.dcma.nuance.common.NuanceBarcodeReaderType;
import com.telrinex.dcma.nuance.common.OmniPageBarcodeJNIInput;
import com.telrinex.dcma.nuance.common.OmniPageBarcodeJNIOutput;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * This class reads barcodes through the OmniPage (Nuance) barcode engine: it turns the regions and barcode types to read into the
 * engine's JNI input, one input per region and dimension, and calls the engine's JNI wrapper.
 * 
 */
public class NuanceBarcodeWrapper implements NuanceBarcodeInterface {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(NuanceBarcodeWrapper.class);

	/** Dimension code of linear barcodes. */
	private static final int LINEAR_DIMENSION = 1;

	/** Dimension code of two-dimensional barcodes. */
	private static final int TWO_DIMENSIONAL_DIMENSION = 2;

	/**
	 * Reads the barcodes of every type on the whole page.
	 * 
	 * @param imagePath {@link String}
	 * @return List<NuanceBarcodeReaderResult>
	 * @throws DCMAException when the engine is not available or fails.
	 */
	@Override
	public List<NuanceBarcodeReaderResult> readBarcode(final String imagePath) throws DCMAException {
		// All types are asked for, so the whole page gets both a linear and a two-dimensional
		// input.
		return readBarcode(imagePath, EnumSet.allOf(NuanceBarcodeReaderType.class));
	}

	/**
	 * Reads the barcodes of the given types on the whole page.
	 * 
	 * @param imagePath {@link String}
	 * @param readerTypes EnumSet<NuanceBarcodeReaderType>
	 * @return List<NuanceBarcodeReaderResult>
	 * @throws DCMAException when the engine is not available or fails.
	 */
	@Override
	public List<NuanceBarcodeReaderResult> readBarcode(final String imagePath, final EnumSet<NuanceBarcodeReaderType> readerTypes)
			throws DCMAException {
		// The types are split by is1D because the engine takes one input per region and dimension.
		// A null or empty set leaves both empty, so the engine is not called and the result is
		// empty.
		final EnumSet<NuanceBarcodeReaderType> linearTypes = EnumSet.noneOf(NuanceBarcodeReaderType.class);
		final EnumSet<NuanceBarcodeReaderType> twoDimensionalTypes = EnumSet.noneOf(NuanceBarcodeReaderType.class);
		if (null != readerTypes) {
			for (NuanceBarcodeReaderType readerType : readerTypes) {
				if (readerType.is1D()) {
					linearTypes.add(readerType);
				} else {
					twoDimensionalTypes.add(readerType);
				}
			}
		}
		final List<NuanceBarcodeReaderRegionType> regionTypes = new ArrayList<NuanceBarcodeReaderRegionType>(1);
		regionTypes.add(new NuanceBarcodeReaderRegionType(NuanceBarcodeReaderRegion.WHOLEPAGE, linearTypes, twoDimensionalTypes));
		// No batch instance identifier is passed to the engine on this path.
		final List<OmniPageBarcodeJNIOutput> outputs = readBarcode(imagePath, null, regionTypes);
		final List<NuanceBarcodeReaderResult> results = new ArrayList<NuanceBarcodeReaderResult>();
		if (null != outputs) {
			for (OmniPageBarcodeJNIOutput output : outputs) {
				final NuanceBarcodeReaderResult result = new NuanceBarcodeReaderResult();
				result.setX0Cord(output.getLeft());
				result.setY0Cord(output.getTop());
				result.setWidth(output.getWidth());
				result.setHeight(output.getHeight());
				result.setTexts(output.getTexts());
				// A code no type has leaves the result's barcode type null.
				result.setBarcodeType(NuanceBarcodeReaderType.getReaderType(output.getBarcodeType()));
				// No confidence is taken from the engine output; every result reports 100.
				result.setConfidence(100.0f);
				results.add(result);
			}
		}
		return results;
	}

	/**
	 * Reads the barcodes of the given regions and types.
	 * 
	 * @param imagePath {@link String}
	 * @param batchInstanceID {@link String} passed on to the engine.
	 * @param inputRegionList List<NuanceBarcodeReaderRegionType>
	 * @return List<OmniPageBarcodeJNIOutput>
	 * @throws DCMAException when the engine is not available or fails.
	 */
	@Override
	public List<OmniPageBarcodeJNIOutput> readBarcode(final String imagePath, final String batchInstanceID,
			final List<NuanceBarcodeReaderRegionType> inputRegionList) throws DCMAException {
		final List<OmniPageBarcodeJNIInput> jniInputs = new ArrayList<OmniPageBarcodeJNIInput>();
		if (null != inputRegionList) {
			for (NuanceBarcodeReaderRegionType regionType : inputRegionList) {
				// A region type without a region reads the whole page, code 0. Each region yields
				// up to two inputs, one per dimension that has types.
				final int regionCode = null == regionType.getRegion() ? NuanceBarcodeReaderRegion.WHOLEPAGE.getCode() : regionType
						.getRegion().getCode();
				addJNIInput(jniInputs, regionCode, LINEAR_DIMENSION, regionType.getReaderTypes1D());
				addJNIInput(jniInputs, regionCode, TWO_DIMENSIONAL_DIMENSION, regionType.getReaderTypes2D());
			}
		}
		List<OmniPageBarcodeJNIOutput> outputs = new ArrayList<OmniPageBarcodeJNIOutput>();
		// The engine wrapper is only created, and its library only needed, when there is at least
		// one input. Otherwise an empty list is returned.
		if (!jniInputs.isEmpty()) {
			try {
				outputs = new OmniPageBarcodeJNIWrapper().readBarcode(imagePath, batchInstanceID, jniInputs);
			} catch (LinkageError error) {
				// the engine library is not on this machine (or its wrapper could not load it)
				throw new DCMAException("The OmniPage barcode engine is not available: " + error, error);
			}
			// Outputs may be null here and are returned as is. The whole-page overload treats null
			// as no barcodes.
			LOGGER.info("OmniPage barcode engine read ", null == outputs ? 0 : outputs.size(), " barcodes from ", imagePath);
		}
		return outputs;
	}

	/**
	 * Empty type sets add nothing, so the engine never gets an input without types. The length
	 * always equals the list size; for example, CODE39 and EAN13 give types 1 and 13 and length 2.
	 */
	private void addJNIInput(final List<OmniPageBarcodeJNIInput> jniInputs, final int regionCode, final int dimension,
			final EnumSet<NuanceBarcodeReaderType> readerTypes) {
		if (null != readerTypes && !readerTypes.isEmpty()) {
			final List<Integer> typeCodes = new ArrayList<Integer>(readerTypes.size());
			for (NuanceBarcodeReaderType readerType : readerTypes) {
				typeCodes.add(readerType.getCode());
			}
			final OmniPageBarcodeJNIInput jniInput = new OmniPageBarcodeJNIInput();
			jniInput.setRegion(regionCode);
			jniInput.setDimension(dimension);
			jniInput.setBarcodeTypes(typeCodes);
			jniInput.setBarcodeTypeLength(typeCodes.size());
			jniInputs.add(jniInput);
		}
	}
}

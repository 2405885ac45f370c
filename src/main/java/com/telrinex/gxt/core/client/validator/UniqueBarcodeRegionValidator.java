package com.telrinex.gxt.core.client.validator;

import com.telrinex.dcma.core.common.BarcodeReaderRegion;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.PluginConfigAdvanceBarcodeDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * This class implements the unique region type validator.<br>
 * It is applied for the barcode region for specified barcode reader type of current plugin configuration.<br>
 * Regions of entries with the same barcode reader type must not overlap, and the whole page region may not be combined with other
 * regions.
 * 
 * @param <T> the generic type
 */
public class UniqueBarcodeRegionValidator<T extends PluginConfigAdvanceBarcodeDTO> implements Validator<PluginConfigAdvanceBarcodeDTO> {

	/**
	 * Validates the barcode regions of the given entry against the other entries.
	 * 
	 * @param pluginConfigAdvanceBarcodeDTOs all barcode configuration entries
	 * @param model the entry to validate
	 * @param property the property
	 * @return true, if successful
	 */
	public boolean validate(List<PluginConfigAdvanceBarcodeDTO> pluginConfigAdvanceBarcodeDTOs,
			PluginConfigAdvanceBarcodeDTO model, ValueProvider<PluginConfigAdvanceBarcodeDTO, ?> property) {
		boolean isValid = true;
		// Validation fails on an empty list, a null model or property, a missing reader type, an
		// empty type description, or an empty region.
		if ((null != pluginConfigAdvanceBarcodeDTOs) && !pluginConfigAdvanceBarcodeDTOs.isEmpty() && null != model
				&& null != property && model.getBarcodeReaderType() != null
				&& !StringUtil.isNullOrEmpty(model.getBarcodeReaderType().getDescription())
				&& !StringUtil.isNullOrEmpty(model.getBarcodeReaderRegion())) {
			for (PluginConfigAdvanceBarcodeDTO pluginConfigAdvanceBarcodeDTO : pluginConfigAdvanceBarcodeDTOs) {
				// Only other entries, compared by identity, with the same reader type description
				// are compared. Case is ignored, and only the model's description is trimmed.
				if (model != pluginConfigAdvanceBarcodeDTO
						&& pluginConfigAdvanceBarcodeDTO.getBarcodeReaderType() != null
						&& model.getBarcodeReaderType().getDescription().trim()
								.equalsIgnoreCase(pluginConfigAdvanceBarcodeDTO.getBarcodeReaderType().getDescription())) {
					// The model's region is a ';'-separated list, and each part is tested on its
					// own.
					String[] barcodeRegions = model.getBarcodeReaderRegion().split(";");
					for (String region : barcodeRegions) {
						// && binds tighter than ||. A part conflicts when the other entry's region
						// contains it as a substring. It also conflicts when either side names the
						// whole page and the other region is not exactly that part. For example,
						// "Top;Bottom" conflicts with "Top".
						if (pluginConfigAdvanceBarcodeDTO.getBarcodeReaderRegion().trim().contains(region.trim())
								|| ((region.trim().equalsIgnoreCase(BarcodeReaderRegion.WholePage.getName().trim())) || (pluginConfigAdvanceBarcodeDTO
										.getBarcodeReaderRegion().trim().contains(BarcodeReaderRegion.WholePage.getName().trim())))
								&& !pluginConfigAdvanceBarcodeDTO.getBarcodeReaderRegion().trim().equalsIgnoreCase(region.trim())) {
							isValid = false;
							// This leaves only the inner loop. The outer loop keeps going, but
							// isValid stays false.
							break;
						}
					}
				}
			}
		} else {
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Gets the error message.
	 * 
	 * @return the error message
	 */
	@Override
	public String getErrorMessage() {
		// The message is read through the LocaleDictionary instance and looked up on every call.
		return LocaleDictionary.getLocaleDictionary().getConstantValue("unique_non_empty_barcode_type");
	}

	/**
	 * Gets the severity.
	 * 
	 * @return the severity
	 */
	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}
}

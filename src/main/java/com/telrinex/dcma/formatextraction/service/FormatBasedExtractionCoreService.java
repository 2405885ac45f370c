package com.telrinex.dcma.formatextraction.service;

import com.telrinex.dcma.da.domain.FormatExtraction;
import com.telrinex.dcma.formatextraction.dto.FormatExtractionInputDTO;

/**
 * This interface is used as a service for performing format based extraction for a set of field values.
 *
 */
public interface FormatBasedExtractionCoreService {
	
	/**
	 * Performs a format extraction on the basis of configured formats on the fields.
	 * @param formatExtractionInputDTO {@link FormatExtractionInputDTO}
	 * @return String
	 */
	String performFormatExtraction(FormatExtractionInputDTO formatExtractionInputDTO);

	/**
	 * Test-extraction counterpart of performFormatExtraction: the format, amount symbol, separator
	 * and batch class identifier are passed in directly instead of through a DTO.
	 */
	String getFormattedValueForTestExtraction(FormatExtraction templateFormat, String inputValue, String amountSymbol,
			String separator, String batchClassIdentifier);

}

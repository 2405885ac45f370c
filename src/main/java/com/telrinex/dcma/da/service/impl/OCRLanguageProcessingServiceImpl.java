package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.da.service.OCRLanguageProcessingService;

import org.springframework.stereotype.Service;

/**
 * Implementation of {@link OCRLanguageProcessingService}. The OCR language licenses come from the license server, which
 * grants none here, so no language is licensed.
 */
@Service
public class OCRLanguageProcessingServiceImpl implements OCRLanguageProcessingService {

	/**
	 * Null, rather than an empty string, tells callers there is no licensed language.
	 */
	@Override
	public String getOCRLanguagesLicenseInformation() {
		return null;
	}
}

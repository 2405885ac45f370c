/*
 * Builds lowercase uni-gram tokens for model training, one per trimmed word, dropping words that
 * are blank once trimmed; for example [" Total ", "", "Due"] gives "total" and "due".
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.service.anchors.impl;

import com.telrinex.dcma.sdk.machinelearning.extraction.service.anchors.SdkNGRamService;

import java.util.ArrayList;
import java.util.List;

/**
 * Introduces uni-gram model to ML SDK Model Training
 * 
 */
public class SdkUniGramService implements SdkNGRamService {

	private static final long serialVersionUID = 1L;
	
	@Override
	public List<String> getTokens(List<String> listOfWords) {
		List<String> tokens = new ArrayList<String>();
		// Null or empty input returns the empty list created above rather than null.
		if (null != listOfWords && !listOfWords.isEmpty()) {
			tokens = new ArrayList<String>(listOfWords.size() - 1);
			for (int eachWordIdx = 0; eachWordIdx < (listOfWords.size()); eachWordIdx++) {
				String uniGram = listOfWords.get(eachWordIdx).trim();
				if (!uniGram.isEmpty()) {
					tokens.add(uniGram.toLowerCase());
				}
			}
		}
		return tokens;
	}

}

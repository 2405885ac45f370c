/*
 * Builds lowercase bi-gram tokens for model training by joining each adjacent pair of trimmed
 * words with a single space, so n words yield n - 1 tokens; for example [Invoice, " Date ", Due]
 * gives "invoice date" and "date due".
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.service.anchors.impl;

import com.telrinex.dcma.sdk.machinelearning.extraction.service.anchors.SdkNGRamService;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Introduces bi-gram model to Model Training
 * 
 */
public class SdkBiGramService implements SdkNGRamService {

	private static final long serialVersionUID = 1L;
	private static final String SEPARATOR = " ";

	@Override
	public List<String> getTokens(List<String> listOfWords) {
		List<String> tokens = new ArrayList<String>();
		// Null or single-word input skips the loop and returns the empty list, never null.
		if (null != listOfWords && listOfWords.size() > 1) {
			tokens = new ArrayList<String>(listOfWords.size() - 1);
			for (int eachWordIdx = 0; eachWordIdx < (listOfWords.size() - 1); eachWordIdx++) {
				String biGram = StringUtil.concatenate(listOfWords.get(eachWordIdx).trim(), SEPARATOR, listOfWords.get(eachWordIdx + 1)
						.trim());
				tokens.add(biGram.trim().toLowerCase());
			}
		}
		return tokens;
	}
}

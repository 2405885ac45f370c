/*
 * Declares the serializable page-analysis contract over hOCR pages. It covers finding anchors and
 * values on a page and filtering anchors, either by custom parameters or against anchors already
 * found. It also analyzes a list of spans for values, in training or extraction mode.
 * Implementations share the constants declared here.
 */
package com.telrinex.dcma.sdk.textanalyzer.service.text;

import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface SdkPageAnalyzerService extends Serializable {
	
	/**
	 * Separator constant for anchor strings; like every interface field it is implicitly public
	 * static final.
	 */
	final String ANCHOR_SEPARATOR = "/";
	/**
	 * Because interface fields are static, this single logger, named after the interface, is
	 * shared by every implementing class.
	 */
	final Logger LOGGER = LoggerFactory.getLogger(SdkPageAnalyzerService.class);

	Set<String> getFilteredAnchors(HocrPages.HocrPage hocrPage, CustomParameters param,
			boolean isNearestNeighbourSearch, String langCode,
			boolean isSpanBased) throws MLException;

	Set<String> getFilteredAnchors(HocrPages.HocrPage hocrPage, String param,
			List<Data> foundAnchorList) throws MLException;

	List<Data> getAnchors(HocrPages.HocrPage hocrPage, String langCode)
			throws MLException;

	List<Data> getValues(HocrPages.HocrPage hocrPage) throws MLException;

	List<Data> getTrainingPotentialValues(String langCode);

	List<Data> analyzeSpansForValues(CustomParameters parameters,
			String langCode, List<HocrPages.HocrPage.Spans.Span> allSpans, String anchorName,
			Map<String, Set<String>> multiWordAnchor, boolean isTraining);

	List<Data> getValues(HocrPages.HocrPage hocrPage, CustomParameters customParameters,
			boolean isNearestNeighbourSearch, String langCode,
			boolean isSpanBased);
}

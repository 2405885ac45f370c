package com.telrinex.dcma.shared.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This util class contains utility methods which is used in common for Recostar, Tesseract and Nuance OCR Engines.
 * 
 */
public class OCREnginesLanguageUtil {

	/**
	 * Maps having data for various OCR supported languages
	 */
	private static Map<String, String> recostarCountryLanguagesCodes;
	private static Map<String, String> recostarMultiAsianLangCodes;
	/**
	 * The inverse maps are never filled directly. The setters rebuild them from the forward map
	 * passed in, so each forward/inverse pair is replaced together.
	 */
	private static Map<String, String> inverseRecostarCountryLanguagesCodes;
	private static Map<String, String> naunceLanguageCodes;
	private static Map<String, String> inverseNaunceLanguageCodesMap;
	private static Map<String, String> tesseractLanguageCodes;
	private static Map<String, String> inverseTesseractLanguageCodesMap;
	private static Map<String, Map<String, String>> nuanceLanguagePackCodeMap;
	private static Map<String, Map<String, String>> tesseractLanguagePackCodeMap;
	private static Map<String, Map<String, String>> recostarLanguagePackCodeMap;

	/**
	 * Licensing details
	 */
	private static boolean isArabicLanguageLicensePresent;
	/**
	 * Both licence flags are false until their setters run.
	 */
	private static boolean isAsianLanguageLicensePresent;
	private static String ocrLanguagesLicenseInformation;
	private static List<String> nonLicensedLanguagePackList;

	/**
	 * OCR Language Code Separator
	 */
	public static final String OCR_LANGUAGE_UI_SEPERATOR = ";";
	/**
	 * RECOSTAR languages Separator
	 */
	public static final String RECOSTAR_LANG_SEPARATOR = ";";
	/**
	 * NUANCE languages Separator
	 */
	public static final String NUANCE_LANG_SEPARATOR = ",";
	/**
	 * TESSERACT languages Separator
	 */
	public static final String TESSERACT_LANG_SEPARATOR = "+";

	public static final String CULTURE_CODE_SEPARATOR = ",";

	public static final String OCR_LANGUAGE_LICENSE_DETAIL_SEPARATOR = ",";

	/**
	 * Everything here is static state and static helpers, so there is nothing to instantiate.
	 */
	private OCREnginesLanguageUtil() {
	}

	/**
	 * 
	 * @return Map <String, String> : This method returns a map of recostar country codes and corresponding language values.
	 */
	public static Map<String, String> getRecostarCountryLanguagesCodes() {
		// This returns the internal copy itself, not a new map. It is null until
		// setRecostarCountryLanguagesCodes has run.
		return recostarCountryLanguagesCodes;
	}

	/**
	 * 
	 * @return Map <String, String> : This method returns a map of tesseract country codes and corresponding language values.
	 */
	public static Map<String, String> getTesseractLanguageCodes() {
		return tesseractLanguageCodes;
	}

	/**
	 * 
	 * @return Map <String, String> : This method returns a map of Nuance recognition engine country codes and corresponding language
	 *         values.
	 */
	public static Map<String, String> getNaunceLanguageCodes() {
		return naunceLanguageCodes;
	}

	/**
	 * This method sets the recostar country languages code map.
	 * 
	 * @param recostarCountryLanguagesCodes Map<String, String>
	 */
	public static void setRecostarCountryLanguagesCodes(final Map<String, String> recostarCountryLanguagesCodes) {
		// The entries are copied into a fresh map, so later edits to the caller's map are not seen
		// here. A null argument fails at putAll before either field is fully set.
		OCREnginesLanguageUtil.recostarCountryLanguagesCodes = new HashMap<String, String>();
		OCREnginesLanguageUtil.recostarCountryLanguagesCodes.putAll(recostarCountryLanguagesCodes);
		OCREnginesLanguageUtil.inverseRecostarCountryLanguagesCodes = new HashMap<String, String>();
		// The inverse is built from the caller's map in the same call, so the forward and inverse
		// maps always describe the same entries.
		inverseOCRLanguageCodeMap(OCREnginesLanguageUtil.inverseRecostarCountryLanguagesCodes, recostarCountryLanguagesCodes);
	}

	/**
	 * This method sets the Naunce language code map.
	 * 
	 * @param naunceLanguageCodes Map<String, String>
	 */
	public static void setNaunceLanguageCodes(final Map<String, String> naunceLanguageCodes) {
		OCREnginesLanguageUtil.naunceLanguageCodes = new HashMap<String, String>();
		OCREnginesLanguageUtil.naunceLanguageCodes.putAll(naunceLanguageCodes);
		OCREnginesLanguageUtil.inverseNaunceLanguageCodesMap = new HashMap<String, String>();
		inverseOCRLanguageCodeMap(OCREnginesLanguageUtil.inverseNaunceLanguageCodesMap, naunceLanguageCodes);
	}

	/**
	 * This method sets the Tesseract language code map.
	 * 
	 * @param tesseractLanguageCodes Map<String, String>
	 */
	public static void setTesseractLanguageCodes(final Map<String, String> tesseractLanguageCodes) {
		OCREnginesLanguageUtil.tesseractLanguageCodes = new HashMap<String, String>();
		OCREnginesLanguageUtil.tesseractLanguageCodes.putAll(tesseractLanguageCodes);
		OCREnginesLanguageUtil.inverseTesseractLanguageCodesMap = new HashMap<String, String>();
		inverseOCRLanguageCodeMap(OCREnginesLanguageUtil.inverseTesseractLanguageCodesMap, tesseractLanguageCodes);
	}

	/**
	 * This method returns the user interface language code separator
	 * 
	 * @return String OCR_LANGUAGE_UI_SEPERATOR
	 */
	public static String getOcrLanguageUiSeperator() {
		return OCR_LANGUAGE_UI_SEPERATOR;
	}

	/**
	 * This method returns the Recostar language separator.
	 * 
	 * @return String RECOSTAR_LANG_SEPARATOR
	 */
	public static String getRecostarLangSeparator() {
		return RECOSTAR_LANG_SEPARATOR;
	}

	/**
	 * This method converts a string in the source codes format in the source delimiter , to a string in the destination codes format
	 * in the destination delimiter.
	 * 
	 * @param sourceString {@link String} in the source codes format
	 * @param invertFlag flag indicates if we want to convert from multiple codes to single code or vice versa.
	 * @param codeMap {@link Map} for OCR engine
	 * @return {@link String} in the destination codes format
	 */
	public static String getRecostarEngineConvertedString(final String sourceString, final boolean invertFlag,
			final Map<String, String> codeMap) {
		// The result is "" when the source string is blank or the map is empty.
		String convertedString = "";
		if (!StringUtils.isNullOrEmpty(sourceString) && !CollectionUtil.isEmpty(codeMap)) {

			// Both delimiters are ";" whichever way invertFlag is set. Only the codeMap passed
			// decides which way the codes are converted.
			String sourceDelimiter = RECOSTAR_LANG_SEPARATOR;
			String destinationDelimiter = RECOSTAR_LANG_SEPARATOR;
			if (invertFlag) {
				sourceDelimiter = RECOSTAR_LANG_SEPARATOR;
				destinationDelimiter = RECOSTAR_LANG_SEPARATOR;
			}

			final List<String> sourceStringList = Splitter.split(sourceString, sourceDelimiter);
			if (null != sourceStringList) {
				convertedString = getConvertedString(codeMap, destinationDelimiter, sourceStringList);
			}

		}
		return convertedString;
	}

	/**
	 * This method converts a string in the source codes format in the source delimiter , to a string in the destination codes format
	 * in the destination delimiter.
	 * 
	 * @param sourceString {@link String} in the source codes format
	 * @param invertFlag flag indicates if we want to convert from multiple codes to single code or vice versa.
	 * @param isNuance flag indicates if converting from nuance or tesseract
	 * @param codeMap {@link Map} for OCR engine
	 * @return {@link String} in the destination codes format
	 */
	public static String getNuanceTesseractEngineConvertedString(final String sourceString, final boolean invertFlag,
			final boolean isNuance, final Map<String, String> codeMap) {
		String convertedString = "";
		if (!StringUtils.isNullOrEmpty(sourceString) && null != codeMap && codeMap.size() > 0) {

			// With invertFlag false, engine codes become UI codes. For Nuance, "a,b" is split on
			// "," and joined with ";". With invertFlag true it runs the other way, and Tesseract
			// uses "+" instead of ",".
			String defaultDelimiter = isNuance ? NUANCE_LANG_SEPARATOR : TESSERACT_LANG_SEPARATOR;
			String sourceDelimiter = invertFlag ? OCR_LANGUAGE_UI_SEPERATOR : defaultDelimiter;
			String destinationDelimiter = invertFlag ? defaultDelimiter : OCR_LANGUAGE_UI_SEPERATOR;

			final List<String> sourceStringList = Splitter.split(sourceString, sourceDelimiter);
			if (null != sourceStringList) {
				convertedString = getConvertedString(codeMap, destinationDelimiter, sourceStringList);
			}

		}
		return convertedString;
	}

	/**
	 * Common code used by other methods to convert a source string to a destination string based on parameters passed.
	 * 
	 * @param codeMap {@link Map} for OCR engine
	 * @param destinationDelimiter Delimiter used in the converted string
	 * @param sourceStringList Source String split into list based on delimiter
	 * @return converted string
	 */
	private static String getConvertedString(final Map<String, String> codeMap, final String destinationDelimiter,
			final List<String> sourceStringList) {
		// A piece with no entry in codeMap is kept as it is. With {eng=English}, the list [eng,
		// fra] becomes "English;fra".
		String language;
		String convertedString = "";
		for (String str : sourceStringList) {
			language = codeMap.get(str);
			if (null == language) {
				language = str;
			}
			// A new piece replaces the running result while that result is still blank. So a
			// leading empty piece, or one mapped to "", drops out rather than leaving a stray
			// delimiter.
			convertedString = StringUtils.isNullOrEmpty(convertedString) ? language : StringUtils.concatenate(convertedString,
					destinationDelimiter, language);
		}
		return convertedString;
	}

	/**
	 * To inverse the key value pair in provided language Map.
	 * 
	 * @param inverseOCRCodeMap {@link Map} receiving the inverted entries
	 * @param ocrCodeMap {@link Map}
	 */
	private static void inverseOCRLanguageCodeMap(final Map<String, String> inverseOCRCodeMap, final Map<String, String> ocrCodeMap) {
		// A null or empty source leaves the target untouched. When several keys share one value,
		// the first key met in the source map's iteration order is kept.
		if (null != ocrCodeMap && ocrCodeMap.size() > 0) {
			for (Map.Entry<String, String> entry : ocrCodeMap.entrySet()) {
				final String value = entry.getValue();
				final String key = entry.getKey();
				if (!inverseOCRCodeMap.containsKey(value)) {
					inverseOCRCodeMap.put(value, key);
				}
			}
		}
	}

	/**
	 * This method returns Tesseract Language Seperator Regular Expression.
	 * 
	 * @return {@link String}
	 */
	public static String getTesseractLangSeparatorRegex() {
		// The value is the single character "+". Splitter.split matches it literally.
		return TESSERACT_LANG_SEPARATOR;
	}

	/**
	 * This method returns the culture code split operator
	 * 
	 * @return {@link String}
	 */
	public static String getCultureCodeSeparator() {
		return CULTURE_CODE_SEPARATOR;
	}

	/**
	 * 
	 * @return Map<String,String> inverseNaunceLanguageCodesMap
	 */
	public static Map<String, String> getInverseNaunceLanguageCodesMap() {
		// This returns the stored reference, not a copy.
		return inverseNaunceLanguageCodesMap;
	}

	/**
	 * 
	 * @param inverseNaunceLanguageCodesMap Map<String, String>
	 * 
	 */
	public static void setInverseNaunceLanguageCodesMap(final Map<String, String> inverseNaunceLanguageCodesMap) {
		// The map is stored as given, and the forward Nuance map is not touched. The two stay in
		// step only if the caller keeps them so.
		OCREnginesLanguageUtil.inverseNaunceLanguageCodesMap = inverseNaunceLanguageCodesMap;
	}

	/**
	 * 
	 * @return Map<String,String> inverseTesseractLanguageCodesMap
	 */
	public static Map<String, String> getInverseTesseractLanguageCodesMap() {
		return inverseTesseractLanguageCodesMap;
	}

	/**
	 * 
	 * @param inverseTesseractLanguageCodesMap Map<String, String>
	 * 
	 */
	public static void setInverseTesseractLanguageCodesMap(final Map<String, String> inverseTesseractLanguageCodesMap) {
		// The map is stored as given, and the forward Tesseract map is not touched.
		OCREnginesLanguageUtil.inverseTesseractLanguageCodesMap = inverseTesseractLanguageCodesMap;
	}

	/**
	 * 
	 * @return Map<String, Map<String, String>> nuanceLanguagePackCodeMap
	 */
	public static Map<String, Map<String, String>> getNuanceLanguagePackCodeMap() {
		return nuanceLanguagePackCodeMap;
	}

	/**
	 * 
	 * @param map {@link Map<String, Map<String, String>>}
	 */
	public static void setNuanceLanguagePackCodeMap(Map<String, Map<String, String>> map) {
		// The language pack maps are stored by reference, not copied.
		nuanceLanguagePackCodeMap = map;
	}

	/**
	 * 
	 * @return Map<String, Map<String, String>> tesseractLanguagePackCodeMap
	 */
	public static Map<String, Map<String, String>> getTesseractLanguagePackCodeMap() {
		return tesseractLanguagePackCodeMap;
	}

	/**
	 * 
	 * @param map {@link Map<String, Map<String, String>>}
	 */
	public static void setTesseractLanguagePackCodeMap(Map<String, Map<String, String>> map) {
		tesseractLanguagePackCodeMap = map;
	}

	/**
	 * 
	 * @return Map<String, Map<String, String>> recostarLanguagePackCodeMap
	 */
	public static Map<String, Map<String, String>> getRecostarLanguagePackCodeMap() {
		return recostarLanguagePackCodeMap;
	}

	/**
	 * 
	 * @param map {@link Map<String, Map<String, String>>}
	 */
	public static void setRecostarLanguagePackCodeMap(Map<String, Map<String, String>> map) {
		recostarLanguagePackCodeMap = map;
	}

	/**
	 * 
	 * @return {@link Boolean}
	 */
	public static boolean isArabicLanguageLicensePresent() {
		return isArabicLanguageLicensePresent;
	}

	/**
	 * 
	 * @param isArabicLanguageLicensePresent {@link Boolean}
	 */
	public static void setArabicLanguageLicensePresent(boolean isArabicLanguageLicensePresent) {
		OCREnginesLanguageUtil.isArabicLanguageLicensePresent = isArabicLanguageLicensePresent;
	}

	/**
	 * 
	 * @return {@link Boolean}
	 */
	public static boolean isAsianLanguageLicensePresent() {
		return isAsianLanguageLicensePresent;
	}

	/**
	 * 
	 * @param isAsianLanguageLicensePresent {@link Boolean}
	 */
	public static void setAsianLanguageLicensePresent(boolean isAsianLanguageLicensePresent) {
		OCREnginesLanguageUtil.isAsianLanguageLicensePresent = isAsianLanguageLicensePresent;
	}

	/**
	 * @return the inverseRecostarCountryLanguagesCodes
	 */
	public static Map<String, String> getInverseRecostarCountryLanguagesCodes() {
		return inverseRecostarCountryLanguagesCodes;
	}

	/**
	 * @param inverseRecostarCountryLanguagesCodes the inverseRecostarCountryLanguagesCodes to set
	 */
	public static void setInverseRecostarCountryLanguagesCodes(Map<String, String> inverseRecostarCountryLanguagesCodes) {
		// The map is stored as given, and the forward Recostar map is not touched.
		OCREnginesLanguageUtil.inverseRecostarCountryLanguagesCodes = inverseRecostarCountryLanguagesCodes;
	}

	public static String getOCRLanguageLiceneseDetailSeparator() {
		return OCR_LANGUAGE_LICENSE_DETAIL_SEPARATOR;
	}

	/**
	 * @return the nonLicensedLanguagePackList
	 */
	public static List<String> getNonLicensedLanguagePackList() {
		return nonLicensedLanguagePackList;
	}

	/**
	 * @param nonLicensedLanguagePackList the nonLicensedLanguagePackList to set
	 */
	public static void setNonLicensedLanguagePackList(List<String> nonLicensedLanguagePackList) {
		OCREnginesLanguageUtil.nonLicensedLanguagePackList = nonLicensedLanguagePackList;
	}

	/**
	 * @return the Nuance language separator
	 */
	public static String getNuanceLangSeparator() {
		return NUANCE_LANG_SEPARATOR;
	}

	/**
	 * This method returns the language codes which are not licensed. Flag <b>getKey</b> representing from where to collect the name of
	 * language codes, either on the basis of key or value.
	 * 
	 * @param languagePackageMap map of language values to their language pack code maps
	 * @param nonLicensedLangValueList language values which are not licensed
	 * @param getKey true to collect the keys, false to collect the values
	 * @return list of non licensed language codes
	 */
	public static List<String> getNonLicensedOCRLanguageList(final Map<String, Map<String, String>> languagePackageMap,
			final List<String> nonLicensedLangValueList, final boolean getKey) {
		// The result is never null; it is empty when either input is empty. Language values with
		// no pack entry are skipped, and codes shared by several packs appear once per pack.
		List<String> nonLicensedLanguagePackCodes = new ArrayList<String>(1);
		if (!CollectionUtil.isEmpty(languagePackageMap) && !CollectionUtil.isEmpty(nonLicensedLangValueList)) {
			Map<String, String> langPackCodeMap;
			for (String langValue : nonLicensedLangValueList) {
				langPackCodeMap = languagePackageMap.get(langValue);
				if (!CollectionUtil.isEmpty(langPackCodeMap)) {
					// With getKey true the pack codes are collected from the keys; with false,
					// from the values.
					if (getKey) {
						nonLicensedLanguagePackCodes.addAll(langPackCodeMap.keySet());
					} else {
						nonLicensedLanguagePackCodes.addAll(langPackCodeMap.values());
					}
				}
			}
		}
		return nonLicensedLanguagePackCodes;
	}

	/**
	 * @return the ocrLanguagesLicenseInformation
	 */
	public static String getOcrLanguagesLicenseInformation() {
		return ocrLanguagesLicenseInformation;
	}

	/**
	 * @param ocrLanguagesLicenseInformation the ocrLanguagesLicenseInformation to set
	 */
	public static void setOcrLanguagesLicenseInformation(final String ocrLanguagesLicenseInformation) {
		OCREnginesLanguageUtil.ocrLanguagesLicenseInformation = ocrLanguagesLicenseInformation;
	}

	/**
	 * @return the recostarMultiAsianLangCodes
	 */
	public static Map<String, String> getRecostarMultiAsianLangCodes() {
		return recostarMultiAsianLangCodes;
	}

	/**
	 * This method sets the recostar multi Asian language code map.
	 * 
	 * @param recostarMultiAsianLangCodes Map<String, String>
	 */
	public static void setRecostarMultiAsianLangCodes(final Map<String, String> recostarMultiAsianLangCodes) {
		// A null argument throws at size(). Otherwise the entries are copied, so later edits by
		// the caller are not seen.
		OCREnginesLanguageUtil.recostarMultiAsianLangCodes = new HashMap<String, String>(recostarMultiAsianLangCodes.size());
		OCREnginesLanguageUtil.recostarMultiAsianLangCodes.putAll(recostarMultiAsianLangCodes);
	}
}

package com.telrinex.dcma.nuance.constant;

/**
 * This interface contains the constants used in Nuance Module.
 */
public interface NuanceConstants {

	String DOT_STRING = ".";
	String OCR_CONFIDENCE_SWITCH = "ocr_confidence_switch";
	String PG = "";
	String OMNIPAGE_HOCR_PLUGIN = "OMNIPAGE_HOCR";
	long WAIT_TIME = 1000;
	String OMNIPAGE_BASE_PATH = "OMNIPAGE_BASE_PATH";
}

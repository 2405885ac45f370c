package com.telrinex.gxt.webscannerwithoutapplet.shared.constant;

/**
 * This interface represents the Constants used in the Web Scanner Module.
 * 
 * 
 */
public interface WebScannerSharedConstants {

	/**
	 * Session attribute holding the Auto-Refresh state, i.e. whether the UI is updated automatically or not.
	 */
	String AUTO_REFRESH_STATE_SESSION_ATTRIBUTE = "Auto_Refresh_State";

	/**
	 * Refer to this through the field; its value spells "1" where the name spells ONE.
	 */
	String PAGE_IDENTIFIER_START_FROM_ONE = "page_identifier_start_from_1";

}

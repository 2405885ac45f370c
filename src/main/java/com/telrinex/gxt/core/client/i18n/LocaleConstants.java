package com.telrinex.gxt.core.client.i18n;

/**
 * Keys of constants used by the core widgets.
 */
public interface LocaleConstants extends LocaleCommonConstants {

	/**
	 * Tool tip of the refresh button of grid paging tool bars.
	 */
	String GRID_REFRESH_TOOL_TIP_TEXT = "grid_refresh_tool_tip_text";
}

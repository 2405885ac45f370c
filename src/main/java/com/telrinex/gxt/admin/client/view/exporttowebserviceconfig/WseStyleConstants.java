/*
 * Holds the CSS class names that the web service export forms add to their widgets, so the views
 * and the stylesheet share each name from one place.
 */
package com.telrinex.gxt.admin.client.view.exporttowebserviceconfig;

public class WseStyleConstants {

	public static final String WSE_BUTTON_STYLE = "wseButton";
	
	public static final String WSE_FIELD_SET_STYLE = "wseFieldSet";
	
	/**
	 * Holds two class names in one string, applied together in a single addStyleName call.
	 */
	public static final String WSE_BOLD_TXT_LABEL_STYLE = "boldTxt wseLabel";
	
	public static final String WSE_TEXT_FIELD_STYLE = "wseTextField";
	
	public static final String DEPLOY_JAR_WIDGET_STYLE = "deployJarWidget";
	
	public static final String INVALID_FORM_PANEL_STYLE ="invalidFormPanel";
	
	public static final String WSE_RADIO_BUTTON_STYLE = "radioButton";
	
	public static final String WSE_AUTH_TYPE_CONTAINER_STYLE = "authTypeContainer";
	
	public static final String LEFT_MARGIN_30 = "leftMargin_30";
	
	public static final String WSE_UPLOAD_BUTTON_STYLE = "uploadButtonStyle"; 

	public static final String INPUT_FORM = "inputForm";
	
	private WseStyleConstants() {
		// Constants holder, not instantiated.
	}

}

package com.telrinex.gxt.core.client.ui;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

/**
 * Class to handle masking/unmasking of screen.
 */
public class ScreenMaskUtility {
	
	/**
	 * Screen mask.
	 */
	private static ScreenMask screenMask;
	
	/**
	 * Custom Screen mask.
	 */
	private static CustomScreenMask customScreenMask;
	
	static {
		// Both masks are built once, when the class loads, and reused for every call. Each method
		// below only shows or hides one of these two instances.
		screenMask = new ScreenMask();
		customScreenMask = new CustomScreenMask();
	}

	/**
	 * Masks the screen and sets the message.
	 * 
	 * @param message {@link String}
	 */
	public static void maskScreen(final String message) {
		// Modal is set again on every call, so the mask blocks input even if some other code
		// cleared the flag.
		screenMask.setModal(true);
		screenMask.setMessage(message);
		screenMask.center();
		screenMask.show();
	}
	
	/**
	 * Custom Masks the screen and sets the message.
	 * 
	 * @param message {@link String}
	 */
	public static void customMaskScreen(final String message) {
		customScreenMask.setModal(true);
		customScreenMask.setMessage(message);
		customScreenMask.center();
		customScreenMask.show();
	}
	
	/**
	 * Shows the custom mask with the localized "please_wait" text.
	 */
	public static void customMaskScreen() {
		customMaskScreen(LocaleDictionary.getConstantValue("please_wait"));
	}

	/**
	 * Masks the screen and sets the default message.
	 */
	public static void maskScreen() {
		// While the custom mask is attached, the ordinary mask is not shown, so the two never
		// stack.
		if (!customScreenMask.isAttached()) {
			maskScreen(LocaleDictionary.getConstantValue("please_wait"));
		}
	}

	/**
	 * Unmask the custom screen.
	 */
	public static void customUnmaskScreen() {
		// Hides the custom mask without any check. Hiding a mask that is not showing is left to
		// DialogBox.
		customScreenMask.hide();
	}

	/**
	 * Unmask the screen.
	 */
	public static void unmaskScreen() {
		// The ordinary mask is hidden only when no custom mask is attached. If the custom mask is
		// still up, this call does nothing.
		if (!customScreenMask.isAttached()) {
			screenMask.hide();
		}
	}
	
	/**
	 * This method is used to check whether ScreenMask is Attached or Not.
	 * @return true if the screen mask is attached.
	 */
	public static boolean isScreenMaskAttached(){
		return screenMask.isAttached();
	}
	
	/**
	 * Unlike unmaskScreen, this ignores the custom mask and hides the ordinary mask whenever it is
	 * attached.
	 */
	public static void unmaskPendingScreen() {
		if(screenMask.isAttached()){
		screenMask.hide();
		}
	}
	
	/**
	 * Gets the UserAgent of the Browser from JavaScript.
	 */

	public static native String getUserAgent() /*-{
		return navigator.userAgent.toLowerCase();
	}-*/;
}

package com.telrinex.dcma.core.util;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

/**
 * Reads the web service limits of the licence. The licence checks hand a value over as the message of the exception they
 * throw; a refusal (no valid licence) gives a limit of 0.
 */
public final class WebServiceLicenseTypeUtil {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(WebServiceLicenseTypeUtil.class);

	private WebServiceLicenseTypeUtil() {
	}

	/**
	 * @return {@link Long} the number of web service calls a day the licence allows (-1 for no limit); 0 when the licence
	 *         refuses
	 */
	public static Long getHitsPerDay() {
		Long hitsPerDay = Long.valueOf(0L);
		try {
			// The check's result comes only as the message of the exception; when it returns
			// without throwing, the limit stays 0.
			TelrinexLicenseAspectUtil.getHitsPerDay();
		} catch (final DCMAException dcmaException) {
			hitsPerDay = parse(dcmaException);
		}
		return hitsPerDay;
	}

	/**
	 * @return {@link Long} the number of images a year the licence allows (-1 for no limit); 0 when the licence refuses
	 */
	public static Long getImageCount() {
		Long imageCount = Long.valueOf(0L);
		try {
			TelrinexLicenseAspectUtil.getAnnualImageCount();
		} catch (final DCMAException dcmaException) {
			imageCount = parse(dcmaException);
		}
		return imageCount;
	}

	private static Long parse(final DCMAException dcmaException) {
		Long value;
		try {
			// Trimming lets " 500 " parse as 500; "-1" stands for no limit. A null message throws
			// NullPointerException and, like text that is not a number, gives 0.
			value = Long.valueOf(dcmaException.getMessage().trim());
		} catch (final NumberFormatException | NullPointerException exception) {
			LOGGER.error("The licence refused: ", dcmaException.getMessage());
			value = Long.valueOf(0L);
		}
		return value;
	}
}

package com.telrinex.dcma.cmis.service;

import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Helpers of the CMIS export: converting field values to CMIS property values and reading error pages.
 */
public final class CMISExportUtil {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(CMISExportUtil.class);

	private CMISExportUtil() {
	}

	/**
	 * Returns the text of an HTML (or plain) error page: tags removed, entities for &lt; &gt; &amp; &quot; and spaces resolved,
	 * white space collapsed.
	 * 
	 * @param htmlString {@link String} the error content the server sent
	 * @return {@link String} its text
	 */
	public static String getTextFromHtmlString(final String htmlString) {
		if (null == htmlString) {
			return null;
		}
		// Script and style blocks go first, together with their content, because the tag pass
		// below would drop only their tags and leave the code as text. The back reference ends a
		// block only at its own closing tag.
		String text = htmlString.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", " ");
		text = text.replaceAll("(?s)<[^>]*>", " ");
		// &amp; is resolved last, so "&amp;lt;" yields the text "&lt;" and not "<".
		text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
		// Every removed tag left a space, so runs of white space are collapsed to one.
		return text.replaceAll("\\s+", " ").trim();
	}

	/**
	 * Converts a field value to the Java type CMIS expects for the field's data type ({@link DataType} name): String, BigInteger
	 * for whole numbers, BigDecimal for decimals, Boolean, GregorianCalendar for dates (read with the given format).
	 * 
	 * @param value {@link String} the field value
	 * @param type {@link String} the field's data type
	 * @param fieldName {@link String} the field name, for the log
	 * @param dateFormat {@link String} format of date values
	 * @return {@link Object} the converted value, null when the value does not fit the type
	 */
	public static Object convert(final String value, final String type, final String fieldName, final String dateFormat) {
		if (null == value) {
			return null;
		}
		// A null, empty or unknown type converts as a string.
		DataType dataType = DataType.STRING;
		if (!TelrinexStringUtil.isNullOrEmpty(type)) {
			try {
				dataType = DataType.valueOf(type.trim().toUpperCase(Locale.ENGLISH));
			} catch (IllegalArgumentException unknownType) {
				dataType = DataType.STRING;
			}
		}
		final String trimmedValue = value.trim();
		Object converted = null;
		try {
			switch (dataType) {
				case INTEGER:
				case LONG:
					// toBigIntegerExact throws ArithmeticException on a fraction, so "12.5" gives
					// null, while "12.0" gives 12 and "1E3" gives 1000.
					converted = new BigDecimal(trimmedValue).toBigIntegerExact();
					break;
				case FLOAT:
				case DOUBLE:
					converted = new BigDecimal(trimmedValue);
					break;
				case BOOLEAN:
					// Only "true", in any case, gives true; every other text gives false, never
					// null.
					converted = Boolean.valueOf(trimmedValue);
					break;
				case DATE:
					final SimpleDateFormat format = new SimpleDateFormat(TelrinexStringUtil.isNullOrEmpty(dateFormat) ? "MM/dd/yyyy"
							: dateFormat);
					// Strict parsing rejects an out-of-range day or month instead of rolling it
					// into the next month or year.
					format.setLenient(false);
					final Calendar calendar = new GregorianCalendar();
					calendar.setTime(format.parse(trimmedValue));
					converted = calendar;
					break;
				default:
					// Other types return the value as given, untrimmed.
					converted = value;
					break;
			}
		} catch (NumberFormatException | ArithmeticException | ParseException conversionException) {
			// The failure is only logged; converted is still null and is returned.
			LOGGER.error("Value ", value, " of field ", fieldName, " is not of type ", dataType.name());
		}
		return converted;
	}
}

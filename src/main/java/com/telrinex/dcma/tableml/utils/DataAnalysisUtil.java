package com.telrinex.dcma.tableml.utils;

import com.telrinex.dcma.tableml.enums.ColumnDataTypeEnum;
import com.telrinex.dcma.util.CurrencyUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;

import org.apache.commons.lang.math.NumberUtils;

/**
 * This Util class will perform analysis of the input data against various data types and return the corresponding data type.
 * 
 */
public class DataAnalysisUtil {

	/**
	 * This method checks for the validity of the input string by checking it against existing datatypes.
	 * 
	 * @param cell of type String
	 * @return corresponding column data type for the cell
	 */
	public static ColumnDataTypeEnum checkValidData(String cell) {
		// Numeric checks ignore thousands separators; date and currency checks use the original text.
		String cellWithoutCommas = cell.replaceAll(",", "");

		if (NumberUtils.isDigits(cellWithoutCommas)) {
			return ColumnDataTypeEnum.INTEGER;
		} else if (NumberUtils.isNumber(cellWithoutCommas)) {
			return ColumnDataTypeEnum.DOUBLE;
		} else if (isDate(cell)) {
			return ColumnDataTypeEnum.DATE;
		} else if (CurrencyUtil.getCurrency(cell) != null) {
			return ColumnDataTypeEnum.MONEY;
		}
		return ColumnDataTypeEnum.STRING;
	}

	/**
	 * This method validates the input by parsing it against various date formats and returns the validity of the input.
	 * 
	 * @param field of type String
	 * @return true if the input can be parsed as a date in any available locale and style
	 */
	private static boolean isDate(String field) {
		Locale[] locales = DateFormat.getAvailableLocales();
		for (Locale locale : locales) {
			for (int style = DateFormat.FULL; style <= DateFormat.SHORT; style++) {
				DateFormat dateFormat = DateFormat.getDateInstance(style, locale);
				try {
					dateFormat.parse(field);
					return true;
				} catch (ParseException e) {
					// continue until we are done processing all locales ...
				}
			}
		}
		return false;
	}
}

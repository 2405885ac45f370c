package com.telrinex.dcma.util;

/**
 * Constants shared by the utilities of the OCR engines; the engines' extractors implement it.
 */
public interface IUtilCommonConstants {
}

/*
 * Enum of four constants, whose ordinals run from zero in declaration order.
 */
package com.telrinex.gxt.admin.client.i18n;

public enum AsianLanguageCodes {

	LANG_CHT, LANG_CHS, LANG_JPN, LANG_KRN;
}

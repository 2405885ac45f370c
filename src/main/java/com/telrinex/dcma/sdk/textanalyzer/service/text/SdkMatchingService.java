/*
 * Declares a serializable contract that scores one string against a collection of strings and
 * returns a float.
 */
package com.telrinex.dcma.sdk.textanalyzer.service.text;

import java.io.Serializable;
import java.util.Collection;

public interface SdkMatchingService extends Serializable {

	float match(String lhs, Collection<String> rhs,String dictionaryPath, String regex);
}

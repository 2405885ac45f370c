package com.telrinex.dcma.sdk.textanalyzer.service.text.impl;

import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkMatchingService;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.util.Collection;

/**
 * The Class SdkMatchingServiceImpl.
 * 
 */
public class SdkMatchingServiceImpl implements SdkMatchingService {


 /**
 * Serial Version ID.
 */
 private static final long serialVersionUID = 8984600134248393794L;

 /**
  * Match string with the given dictionary set.
  * 
  * @see com.telrinex.dcma.sdk.textanalyzer.service.text.SdkMatchingService#match(java.lang.String,
  *      java.util.Collection, java.lang.String, java.lang.String)
  */
 @Override
 public float match(String stringToMatch, Collection<String> dictionarySet, String dictionaryPath, String dictionaryName) {
  float matchPer = 0.0f;
  // Exact, case-sensitive membership: a match gives 1.0 and anything else gives 0, so there are no
  // partial scores.
  if (!StringUtil.isNullOrEmpty(stringToMatch) && !CollectionUtil.isEmpty(dictionarySet)) {
   /**
    * Exact match against the dictionary entries
    */
   matchPer = dictionarySet.contains(stringToMatch) ? 1.0f : matchPer;
  }
  return matchPer;
 }
}

package com.telrinex.dcma.util.rules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

import com.telrinex.dcma.util.analyzer.Stopwords;

/** The address and name rules and the stop words read the language codes through the SDK's SupportedLocale and StemmerType. */
public class AnalyzerRulesTest {

	@Test
	public void rulesAnswerThroughSdkLocalesAndStemmers() {
		// "xx" is no supported language code, so even a US state gets false.
		assertTrue(AddressRule.isUSState("Texas", "en"));
		assertFalse(AddressRule.isUSState("Texas", "xx"));
		assertTrue(PartialNameRule.isPartialOrgName("Inc.", "en"));
		assertTrue(Stopwords.isStemmedStopword("the", Locale.ENGLISH));
		// "invoices" is not a stop word, even after stemming.
		assertFalse(Stopwords.isStemmedStopword("invoices", Locale.ENGLISH));
	}
}

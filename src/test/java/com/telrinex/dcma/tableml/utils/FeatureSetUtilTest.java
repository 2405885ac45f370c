package com.telrinex.dcma.tableml.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.telrinex.dcma.tableml.model.FeatureSet;

/** The basic features of a table cell's text. */
public class FeatureSetUtilTest {

	@Test
	public void emptyValueHasZeroAverages() {
		final FeatureSet features = new FeatureSet();
		FeatureSetUtil.calculateFeatures("", features);
		assertEquals(0f, features.getAvgAlphabets(), 0f);
		assertEquals(0f, features.getAvgDigits(), 0f);
		assertEquals(0f, features.getAvgSymbols(), 0f);
	}
}

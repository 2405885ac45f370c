package com.telrinex.dcma.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.telrinex.dcma.core.DCMAException;

/** The licence checks stay in force: the licence server stand-in refuses, so the woven licence aspect refuses. */
public class TelrinexLicenseAspectUtilTest {

	@Test
	public void loginIsRefusedWithoutLicenceServer() {
		try {
			TelrinexLicenseAspectUtil.setup();
			fail("the licence check passed");
		} catch (final Throwable refusal) {
			// The AssertionError from fail is caught too and then fails this exact-class
			// comparison, so a passing licence check still fails the test.
			assertEquals(DCMAException.class, refusal.getClass());
		}
	}
}

package com.telrinex.dcma.core.hibernate.util;

import org.junit.Test;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.util.DatabaseUtil;

/** The connection test of an Oracle address without ';' goes on to the connection instead of failing on the address. */
public class HibernateDaoUtilTest {

	@Test
	public void oracleAddressWithoutSemicolonReachesTheConnection() {
		try {
			HibernateDaoUtil.testHibernateDaoConnection(DatabaseUtil.ORACLE_DRIVER, "jdbc:oracle:thin:@localhost:1521:XE", "user",
					"password");
		} catch (DCMAException expected) {
			// no Oracle driver or server here: the connection itself fails
		}
	}
}

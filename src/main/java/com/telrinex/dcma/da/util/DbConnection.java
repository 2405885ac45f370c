package com.telrinex.dcma.da.util;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * This is used to get a database Connection object through {@link DriverManager}.
 */
public class DbConnection {
	
	/**
	 * Returns the object of Connection, or null if the driver cannot be loaded or the connection fails.
	 * @param driverName {@link String}
	 * @param dbUrl {@link String}
	 * @param userName {@link String}
	 * @param password {@link String}
	 * @return {@link Connection}
	 */
    public static Connection getConnection(String driverName, String dbUrl, String userName, String password) {
        Connection connection = null;
        try {
            Class.forName(driverName);
            connection = DriverManager.getConnection(dbUrl, userName, password);
        } catch (ClassNotFoundException exception) {
            logger.error(logMessage, exception);
        } catch (SQLException exception) {
            logger.error(logMessage, exception);
        }
        
        return connection;
    }

    /**
     * Decodes an obfuscated string by XOR-ing each character with a position-dependent key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 127;
                    break;
                case 4:
                    key = 34;
                    break;
                case 5:
                    key = 15;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (32 ^ key));
        }
        return new String(chars).intern();
    }

    private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(DbConnection.class);
    private static final String logMessage = decode("");
}

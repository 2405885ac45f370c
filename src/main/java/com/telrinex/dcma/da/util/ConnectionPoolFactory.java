package com.telrinex.dcma.da.util;

import com.telrinex.dcma.core.common.ConnectionType;
import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.dbcp2.BasicDataSource;

/**
 * Pools of JDBC connections to the outside databases of {@link Connections}, one pool per URL and user.
 */
public final class ConnectionPoolFactory {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ConnectionPoolFactory.class);

	/**
	 * The pools, by URL and user.
	 */
	private static final Map<String, BasicDataSource> POOLS = new ConcurrentHashMap<String, BasicDataSource>();

	private ConnectionPoolFactory() {
	}

	/**
	 * @param connections {@link Connections} the outside database
	 * @return a connection from the pool of the database
	 * @throws SQLException when no connection can be opened
	 */
	public static Connection getConnection(final Connections connections) throws SQLException {
		// The password and database type are not part of the key. The first Connections object
		// seen for a URL and user fixes the settings of that pool.
		final String key = connections.getConnectionURL() + '|' + connections.getUserName();
		// computeIfAbsent builds at most one pool per key, even under concurrent calls. This class
		// never removes or closes a pool.
		final BasicDataSource dataSource = POOLS.computeIfAbsent(key, poolKey -> {
			final BasicDataSource pool = new BasicDataSource();
			pool.setDriverClassName(ConnectionType.getDriver(connections.getDatabaseType()));
			pool.setUrl(connections.getConnectionURL());
			pool.setUsername(connections.getUserName());
			pool.setPassword(connections.getPassword());
			return pool;
		});
		return dataSource.getConnection();
	}

	/**
	 * Gives the connection back to its pool.
	 * 
	 * @param connection {@link Connection}, may be null
	 */
	public static void releaseConnection(final Connection connection) {
		if (null != connection) {
			try {
				// Closing a pooled DBCP connection returns it to its pool and does not close the
				// physical connection.
				connection.close();
			} catch (SQLException exception) {
				LOGGER.error(exception, "Could not give the connection back to its pool.");
			}
		}
	}

	/**
	 * Rolls back the work of the failed connection and gives it back to its pool.
	 * 
	 * @param connection {@link Connection}, may be null
	 */
	public static void releaseConnectionOnError(final Connection connection) {
		if (null != connection) {
			try {
				// Rollback only applies in manual commit mode. Auto-commit is restored so the next
				// borrower of the pooled connection does not inherit manual mode.
				if (!connection.getAutoCommit()) {
					connection.rollback();
					connection.setAutoCommit(true);
				}
			} catch (SQLException exception) {
				LOGGER.error(exception, "Could not roll back the failed connection.");
			}
			// The connection is returned even when the rollback failed.
			releaseConnection(connection);
		}
	}
}

package com.telrinex.dcma.fuzzydb;

import com.telrinex.dcma.da.domain.Connections;

/**
 * Value object: equal when both connection and table name are equal, with nulls matching nulls.
 */
public class Datasource {

	Connections connection;
	
	String tableName;

	/**
	 * Returns the value of connection.
	 * @return the connection
	 */
	public Connections getConnection() {
		return connection;
	}

	/**
	 * Sets the value of connection.
	 *
	 * @param connection : the connection to set.
	 */
	public void setConnection(Connections connection) {
		this.connection = connection;
	}

	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * @param tableName the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Fields are mutable, so changing one while the instance is a hash key breaks lookups.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((connection == null) ? 0 : connection.hashCode());
		result = prime * result + ((tableName == null) ? 0 : tableName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass, not instanceof, so a subclass instance never equals a Datasource.
		if (getClass() != obj.getClass())
			return false;
		Datasource other = (Datasource) obj;
		if (connection == null) {
			if (other.connection != null)
				return false;
		} else if (!connection.equals(other.connection))
			return false;
		if (tableName == null) {
			if (other.tableName != null)
				return false;
		} else if (!tableName.equals(other.tableName))
			return false;
		return true;
	}

}

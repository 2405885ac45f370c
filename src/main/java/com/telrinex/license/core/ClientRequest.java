package com.telrinex.license.core;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean class which holds request to register to server.
 */
public class ClientRequest implements Serializable {

	/** Client context. */
	private String clientContext;

	/** RMI port. */
	private int port;

	/** CPU count. */
	private int cpuCount;

	/** Client date. */
	private Date systemDate;

	/** License Heart Beat Url. */
	private String heartbeatUrl;

	/** Operating system. */
	private Integer operatingSystem;

	/** Allotted count. */
	private int allottedCPUCount;

	/** Version id for serialisation. */
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the client context.
	 * 
	 * @return the client context.
	 */
	public String getClientContext() {
		return clientContext;
	}

	/**
	 * Sets the client context.
	 * 
	 * @param clientContext of {@link String}.
	 */
	public void setClientContext(final String clientContext) {
		this.clientContext = clientContext;
	}

	/**
	 * Returns the RMI port.
	 * 
	 * @return the RMI port.
	 */
	public int getPort() {
		return port;
	}

	/**
	 * Sets the RMI port.
	 * 
	 * @param port to set.
	 */
	public void setPort(final int port) {
		this.port = port;
	}

	/**
	 * Returns the cpu count.
	 * 
	 * @return the cpu count.
	 */
	public int getCpuCount() {
		return cpuCount;
	}

	/**
	 * Sets the cpu count.
	 * 
	 * @param cpuCount to set.
	 */
	public void setCpuCount(final int cpuCount) {
		this.cpuCount = cpuCount;
	}

	/**
	 * Returns the system date.
	 * 
	 * @return the system date.
	 */
	public Date getSystemDate() {
		return systemDate;
	}

	/**
	 * Sets the system date.
	 * 
	 * @param systemDate to set.
	 */
	public void setSystemDate(final Date systemDate) {
		this.systemDate = systemDate;
	}

	/**
	 * Returns the heart beat url
	 * 
	 * @return the heart beat url
	 */
	public String getHeartbeatUrl() {
		return heartbeatUrl;
	}

	/**
	 * Sets the heart beat url
	 * 
	 * @param heartbeatUrl to set
	 */
	public void setHeartbeatUrl(final String heartbeatUrl) {
		this.heartbeatUrl = heartbeatUrl;
	}

	public int getAllottedCPUCount() {
		return allottedCPUCount;
	}

	public void setAllottedCPUCount(int allottedCPUCount) {
		this.allottedCPUCount = allottedCPUCount;
	}

	/**
	 * Only clientContext and port take part; requests that differ only in CPU counts, date, URL or
	 * operating system share a hash. Example: a null context and port 1099 give 31 * 31 + 1099 =
	 * 2060.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((clientContext == null) ? 0 : clientContext.hashCode());
		result = prime * result + port;
		return result;
	}

	/**
	 * The getClass comparison means a subclass instance is never equal to this class. Keep this in
	 * step with hashCode, which uses the same two fields.
	 */
	@Override
	public boolean equals(final Object obj) {
		boolean isReturn = true;
		if (this == obj) {
			isReturn = true;
		} else if (obj == null) {
			isReturn = false;
		} else if (getClass() != obj.getClass()) {
			isReturn = false;
		} else {
			ClientRequest other = (ClientRequest) obj;
			if (clientContext == null) {
				if (other.clientContext != null) {
					isReturn = false;
				}
			} else if (!clientContext.equals(other.clientContext)) {
				isReturn = false;
			} else if (port != other.port) {
				isReturn = false;
			}
		}
		return isReturn;
	}

	/**
	 * Prints as context:port, for example "null:1099" when no context is set.
	 */
	@Override
	public String toString() {
		return clientContext + ':' + port;
	}

	/**
	 * @return the operatingSystem
	 */
	public Integer getOperatingSystem() {
		return operatingSystem;
	}

	/**
	 * @param operatingSystem the operatingSystem to set
	 */
	public void setOperatingSystem(final Integer operatingSystem) {
		this.operatingSystem = operatingSystem;
	}
}

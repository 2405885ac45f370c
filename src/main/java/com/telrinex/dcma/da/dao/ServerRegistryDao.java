package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.common.ServiceType;
import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.ServerRegistry;

import java.io.Serializable;
import java.util.List;

/**
 * This interface declares the operations performed in Server_registry Table.
 * 
 */
public interface ServerRegistryDao extends Dao<ServerRegistry> {

	/**
	 * This method will return the server details with respect to the id.
	 * 
	 * @param id
	 * @return {@link ServerRegistry}
	 */
	ServerRegistry getServerRegistry(final Serializable id);

	/**
	 * This method retrieves the information regarding all servers in the system and the service they host from the DB.
	 * 
	 * @return List<ServerRegistry> list of server information.
	 */
	List<ServerRegistry> getAllServerRegistry();

	/**
	 * This method retrieves the information regarding a specified IP address, port and service name.
	 * 
	 * @return {@link ServerRegistry} server details.
	 */
	ServerRegistry getServerRegistry(final String ipAddress, final String port, final String serviceName);

	/**
	 * This method updates the information pertaining to ServerRegistry.
	 * 
	 * @param srv {@link ServerRegistry}
	 */
	void updateServerRegistry(final ServerRegistry srv);

	/**
	 * This method creates a ServerRegistry.
	 * 
	 * @param serverRegistry {@link ServerRegistry}
	 */
	void createServerRegistry(final ServerRegistry serverRegistry);

	/**
	 * This method removes ServerRegistry.
	 * 
	 * @param serverRegistry {@link ServerRegistry}
	 */
	void removeServerRegistry(final ServerRegistry serverRegistry);

	/**
	 * This method fetches all the servers marked as inactive.
	 * 
	 * @return {@link List<ServerRegistry>}
	 */
	List<ServerRegistry> getInactiveServers();

	/**
	 * This method fetches all the active servers.
	 * 
	 * @return {@link List<ServerRegistry>}
	 */
	List<ServerRegistry> getActiveServers();

	/**
	 * This method returns list of Active License Server.
	 * 
	 * @return {@link List<ServerRegistry>}
	 */
	List<ServerRegistry> getActiveLicenseServers();

	/**
	 * This method returns server details for the input ip address and the port.
	 * 
	 * @param ipAddress - the IP address for the server.
	 * @param port - the port used by the server.
	 * @return ServerRegistry object.
	 */
	ServerRegistry getServerRegistryByIPAddress(String ipAddress, String port);

	/**
	 * This method fetches all the servers marked as inactive.Server services will not be fetched
	 * 
	 * @return list of inactive servers
	 */
	List<ServerRegistry> getOnlyInactiveServers();

	/**
	 * This method returns execution capacity of active servers.
	 * 
	 * @return execution capacity.
	 */
	int getSumExecutionCapacityActiveServer();

	/**
	 * This method returns the server hosting the given service type.
	 * 
	 * @param serviceType {@link ServiceType}
	 * @return {@link ServerRegistry}
	 */
	ServerRegistry getServerByServiceType(ServiceType serviceType);

}

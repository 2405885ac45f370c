package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.common.ServiceType;
import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.ServerRegistry;
import com.telrinex.dcma.da.domain.ServiceStatus;

import java.util.List;

/**
 * This may be used to fetch information for a server related to a particular service.
 * 
 */
public interface ServiceStatusDao extends Dao<ServiceStatus> {

	/**
	 * Fetch a service status entry
	 * 
	 * @param serviceType {@link ServiceType}
	 * @return {@link List<ServiceStatus>}
	 */
	List<ServiceStatus> getServiceStatusList(final ServiceType serviceType);

	/**
	 * Fetch the service status entries of a service type for a server.
	 * 
	 * @param serverRegistry {@link ServerRegistry}
	 * @param serviceType {@link ServiceType}
	 * @return {@link List<ServiceStatus>}
	 */
	List<ServiceStatus> getServiceStatusListForServer(ServerRegistry serverRegistry, ServiceType serviceType);
}

package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.common.ServiceType;
import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.FailoverServices;
import com.telrinex.dcma.da.domain.ServerRegistry;

import java.util.List;

/**
 * Data access of {@link FailoverServices}.
 */
public interface FailoverServicesDao extends CacheableDao<FailoverServices> {

	/**
	 * @param serverRegistry {@link ServerRegistry}
	 * @return the failover services of the server
	 */
	List<FailoverServices> findByServerRegId(ServerRegistry serverRegistry);

	/**
	 * @param serverRegistry {@link ServerRegistry}
	 * @param serviceType {@link ServiceType}
	 * @return the failover services of the given type on the server
	 */
	List<FailoverServices> findByServerRegIdType(ServerRegistry serverRegistry, ServiceType serviceType);

	/**
	 * @param serviceType {@link ServiceType}
	 * @return the failover services of the given type
	 */
	List<FailoverServices> findByServiceType(ServiceType serviceType);
}

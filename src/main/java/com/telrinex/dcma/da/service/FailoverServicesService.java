package com.telrinex.dcma.da.service;

import com.telrinex.dcma.core.common.ServiceType;
import com.telrinex.dcma.da.domain.FailoverServices;
import com.telrinex.dcma.da.domain.ServerRegistry;

import java.util.List;

/**
 * Service of FailoverServices.
 */
public interface FailoverServicesService {

	/**
	 * See the implementation FailoverServicesServiceImpl.
	 */
	List<FailoverServices> findByServerId(ServerRegistry serverRegistry);

	/**
	 * See the implementation FailoverServicesServiceImpl.
	 */
	void createFailoverService(FailoverServices failoverService);

	/**
	 * See the implementation FailoverServicesServiceImpl.
	 */
	void removeFailoverService(FailoverServices failoverService);

	/**
	 * See the implementation FailoverServicesServiceImpl.
	 */
	void updateFailoverService(FailoverServices failoverService);

	/**
	 * See the implementation FailoverServicesServiceImpl.
	 */
	FailoverServices findByServerIdType(ServerRegistry serverRegistry, ServiceType serviceType);

	/**
	 * See the implementation FailoverServicesServiceImpl.
	 */
	FailoverServices findByServiceType(ServiceType serviceType);
}

/*
 * Thin transactional layer over FailoverServicesDao for failover service records tied to a server
 * registry entry. The finders that can match several rows return only the first match, or null
 * when there is none. Create, remove and update pass the entity straight to the DAO inside a
 * transaction.
 */
package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.common.ServiceType;
import com.telrinex.dcma.da.dao.FailoverServicesDao;
import com.telrinex.dcma.da.domain.FailoverServices;
import com.telrinex.dcma.da.domain.ServerRegistry;
import com.telrinex.dcma.da.service.FailoverServicesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FailoverServicesServiceImpl implements FailoverServicesService {

	@Autowired
	private FailoverServicesDao serverServicesDao;

	@Override
	@Transactional
	public List<FailoverServices> findByServerId(ServerRegistry serverRegistry) {
		// Returns the DAO list as it is, without the null handling that the single-result finders
		// apply.
		return serverServicesDao.findByServerRegId(serverRegistry);
	}

	@Override
	@Transactional
	public void createFailoverService(FailoverServices failoverService) {
		serverServicesDao.create(failoverService);
	}

	@Override
	@Transactional
	public void removeFailoverService(FailoverServices failoverService) {
		serverServicesDao.remove(failoverService);
	}

	@Override
	@Transactional
	public void updateFailoverService(FailoverServices failoverService) {
		serverServicesDao.saveOrUpdate(failoverService);
	}

	@Override
	@Transactional
	public FailoverServices findByServerIdType(ServerRegistry serverRegistry, ServiceType serviceType) {
		// Starts as null, so a null or empty DAO list yields null. When several records match, the
		// first in DAO order wins.
		FailoverServices failoverService = null;
		List<FailoverServices> failoverServices = serverServicesDao.findByServerRegIdType(serverRegistry, serviceType);
		if (failoverServices != null && !failoverServices.isEmpty()) {
			failoverService = failoverServices.get(0);
		}
		return failoverService;
	}

	@Override
	@Transactional(readOnly = true)
	public FailoverServices findByServiceType(ServiceType serviceType) {
		// Uses the same first-match rule as findByServerIdType, but across all servers and in a
		// read-only transaction.
		FailoverServices failoverService = null;
		List<FailoverServices> failoverServices = serverServicesDao.findByServiceType(serviceType);
		if (failoverServices != null && !failoverServices.isEmpty()) {
			failoverService = failoverServices.get(0);
		}
		return failoverService;
	}
}

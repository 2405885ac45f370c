package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.ServerRegistry;
import com.telrinex.dcma.da.service.ServerRegistryService;

import org.springframework.stereotype.Service;

/**
 * Hibernate implementation of {@link ServerRegistryService}.
 */
@Service
public class ServerRegistryServiceImpl extends HibernateDao<ServerRegistry> implements ServerRegistryService {

}

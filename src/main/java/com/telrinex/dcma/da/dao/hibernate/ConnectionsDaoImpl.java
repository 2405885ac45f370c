package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.ConnectionsDao;
import com.telrinex.dcma.da.domain.Connections;

import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link ConnectionsDao}.
 */
@Repository
public class ConnectionsDaoImpl extends HibernateDao<Connections> implements ConnectionsDao {

}

package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.Connections;

/**
 * The interface for the mapping of the connections table (the database connections of the connection manager screen).
 */
public interface ConnectionsDao extends Dao<Connections> {

}

package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.Role;

/**
 * RoleDao provides functionality to insert, update and fetch role.
 * 
 */
public interface RoleDao extends Dao<Role> {

}

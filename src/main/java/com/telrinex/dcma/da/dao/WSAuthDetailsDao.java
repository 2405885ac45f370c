package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.WSAuthDetails;

/**
 * 
 * This is the interface that will deal with Web Service Authentication Details.
 * 
 */
public interface WSAuthDetailsDao extends Dao<WSAuthDetails> {

}

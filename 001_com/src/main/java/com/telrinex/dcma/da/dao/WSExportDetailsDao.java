package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.WSExportDetails;

/**
 * This is the interface that will deal with Web Service Export Details.
 * 
 */
public interface WSExportDetailsDao extends Dao<WSExportDetails> {

}

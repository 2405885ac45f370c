package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.TvtEngineMapping;

/**
 * This is the dao interface for the TvtEngineMapping entity. This deals with ORM operations for TvtEngineMapping class.
 * 
 */
public interface TvtEngineMappingDao extends Dao<TvtEngineMapping> {

	/**
	 * This method returns the Table Value Type to engine mapping
	 * 
	 * @param tvtId {@link Long}
	 * @param engineId {@link Long}
	 * @return {@link TvtEngineMapping}
	 */
	public TvtEngineMapping getTvtEngineMappingsByTvtIdAndEngineId(Long tvtId, Long engineId);
}

package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.TokenData;

/**
 * This interface deals with the CRUD operations on the token data stored in the DB.
 * 
 */
public interface TokenDataDao extends Dao<TokenData> {

	/**
	 * This method retrieves the token data from the DB for the passed jit token.
	 * 
	 * @param jitToken {@link String}
	 * @return {@link TokenData}
	 */
	public TokenData getTokenDataByJIT(String jitToken);

	/**
	 * This method removes expired tokens.
	 */
	public void cleanExpiredToken();
}

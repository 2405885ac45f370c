/*
 * Declares storage operations for token records: save, delete, list all, find one by jit, and
 * clear expired ones.
 */
package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.TokenData;

import java.util.List;

public interface TokenDataService {

	void saveTokenData(TokenData tokenData);
	
	void deleteTokenData(TokenData tokenData);
	
	TokenData getTokenDataByJIT(String jit);
	
	List<TokenData> getAllTokenData();
	
	void cleanExpiredToken();
}

package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.da.dao.TokenDataDao;
import com.telrinex.dcma.da.domain.TokenData;
import com.telrinex.dcma.da.service.TokenDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of {@link TokenDataService} over {@link TokenDataDao}.
 */
@Service
public class TokenDataServiceImpl implements TokenDataService {

	@Autowired
	private TokenDataDao tokenDataDao;

	/**
	 * Writes join the caller's transaction if there is one, so a failure rolls back together with
	 * the caller's work.
	 */
	@Override
	@Transactional
	public void saveTokenData(final TokenData tokenData) {
		tokenDataDao.saveOrUpdate(tokenData);
	}

	@Override
	@Transactional
	public void deleteTokenData(final TokenData tokenData) {
		tokenDataDao.remove(tokenData);
	}

	@Override
	@Transactional(readOnly = true)
	public TokenData getTokenDataByJIT(final String jit) {
		return tokenDataDao.getTokenDataByJIT(jit);
	}

	@Override
	@Transactional(readOnly = true)
	public List<TokenData> getAllTokenData() {
		return tokenDataDao.getAll();
	}

	/**
	 * The expired tokens that the DAO removes are committed together when this method returns, or
	 * not at all.
	 */
	@Override
	@Transactional
	public void cleanExpiredToken() {
		tokenDataDao.cleanExpiredToken();
	}
}

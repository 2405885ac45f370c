package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.da.domain.FuzzyFieldGroupDetails;

import java.util.List;

/**
 * Service of FieldFuzzyGroupDetails.
 */
public interface FieldFuzzyGroupDetailsService {

	/**
	 * See the implementation FieldFuzzyGroupDetailsServiceImpl.
	 */
	List<FuzzyFieldGroupDetails> getGroupConnectionByConnection(Connections connection);
}

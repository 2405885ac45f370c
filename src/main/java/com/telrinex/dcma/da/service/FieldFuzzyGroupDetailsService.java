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

	/**
	 * @param identifier {@link String} the database id of the connection, or its name
	 * @return the database connection of the id (else of the name), null when there is none
	 */
	Connections getConnection(String identifier);

	/**
	 * @return the database connections, by name.
	 */
	List<Connections> getAllConnections();
}

package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.ScannerMasterConfiguration;

import java.util.List;

/**
 * Interface for fetching scanner master configurations.
 * 
 */
public interface ScannerMasterConfigDao extends Dao<ScannerMasterConfiguration> {

	/**
	 * This method returns the list of master configurations.
	 * 
	 * @return {@link List <ScannerMasterConfiguration>} - Returns list of master configurations
	 */
	List<ScannerMasterConfiguration> getMasterConfigurations();

	/**
	 * This method finds the master configuration for a specific profile.
	 * 
	 * @param profileName - String the profile name
	 * @return {@link ScannerMasterConfiguration} Returns an object of master configuration
	 */
	ScannerMasterConfiguration getScannerMasterConfigForProfile(final String profileName);
}

package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.BatchClass;

import java.util.List;
import java.util.Set;

/**
 * Service of {@link BatchClass}.
 */
public interface BatchClassService {

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return the batch class of the identifier, null when there is none
	 */
	BatchClass getBatchClassByIdentifier(String batchClassIdentifier);

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return the batch class of the identifier with its document types, fields, modules and plugins loaded, null when
	 *         there is none
	 */
	BatchClass getLoadedBatchClassByIdentifier(String batchClassIdentifier);

	/**
	 * @param batchClassIdentifier {@link String}
	 * @param loadPluginConfigs true to load the plugin configs of the plugins as well
	 * @return the batch class of the identifier with its modules and plugins loaded, null when there is none
	 */
	BatchClass getLoadedBatchClassModulesAndPlugins(String batchClassIdentifier, boolean loadPluginConfigs);

	/**
	 * Saves the batch class.
	 * 
	 * @param batchClass {@link BatchClass}
	 */
	void saveOrUpdate(BatchClass batchClass);

	/**
	 * @param userRoles {@link Set} roles of the user
	 * @return the batch classes assigned to one of the roles that are not deleted, ordered on identifier
	 */
	List<BatchClass> getAllBatchClassesByUserRoles(Set<String> userRoles);

	/**
	 * @param userRoles {@link Set} roles of the user
	 * @return the batch classes assigned to one of the roles that are not deleted, ordered on identifier
	 */
	List<BatchClass> getAllBatchClassesByUserRolesExcludeGBC(Set<String> userRoles);

	/**
	 * @param userRoles {@link Set} roles of the user
	 * @return the batch classes assigned to one of the roles that are not deleted, ordered on description
	 */
	List<BatchClass> getBatchClassesSortedOnDescription(Set<String> userRoles);

	/**
	 * @return the batch classes that are not deleted, ordered on identifier
	 */
	List<BatchClass> getAllBatchClassesExcludeDeleted();

	/**
	 * Stores a new batch class and gives it its identifier, when it has none: "BC" followed by its database id in hexadecimal.
	 * 
	 * @param batchClass {@link BatchClass} not stored yet
	 * @return the stored batch class
	 */
	BatchClass createBatchClass(BatchClass batchClass);

	/**
	 * @param batchClassName {@link String}
	 * @return the batch classes (deleted ones too) of the name
	 */
	List<BatchClass> getBatchClassesByName(String batchClassName);
}

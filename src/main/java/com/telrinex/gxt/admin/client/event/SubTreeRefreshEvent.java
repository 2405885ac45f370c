package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassModuleDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class describes Refreshing the Tree for Batch CLass.
 * 
 */
public class SubTreeRefreshEvent extends GenericEvent {

	/**
	 * Class describes an Event used for the refreshment of the Module Subtree of a batch class.
	 */
	public static class ModuleSubTreeRefreshEvent extends GenericEvent {

		/**
		 * Batch class DTO.
		 */
		private BatchClassDTO batchClass;

		/**
		 * Constructor for the ModuleSubTreeRefreshEvent event object.
		 * 
		 * @param batchClass {@link BatchClassDTO}
		 */
		public ModuleSubTreeRefreshEvent(BatchClassDTO batchClass) {
			// The enclosing class is a GenericEvent with no data of its own. These nested classes
			// extend GenericEvent directly, not the enclosing class, so they are separate event
			// types.
			this.batchClass = batchClass;
		}

		/**
		 * Returns the batch class held by reference, as given.
		 */
		public BatchClassDTO getBatchClass() {
			return batchClass;
		}
	}

	/**
	 * Class describes an Event which is used for the updation of the plugin subtrees.
	 */
	public static class PluginSubTreeRefreshEvent extends GenericEvent {

		/**
		 * An instance of the BatchClassModuleDTO.
		 */
		private BatchClassModuleDTO batchClassModule;

		/**
		 * Constructor of this event.
		 * 
		 * @param batchClassModule {@link BatchClassModuleDTO}
		 */
		public PluginSubTreeRefreshEvent(BatchClassModuleDTO batchClassModule) {
			// Stored unchecked and never replaced, since no setter exists.
			this.batchClassModule = batchClassModule;
		}

		/**
		 * @return {@link BatchClassModuleDTO}
		 */
		public BatchClassModuleDTO getBatchClassModule() {
			return batchClassModule;
		}
	}
}

package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Events of the batch class navigation tree.
 */
public final class NavigationEvent {

	private NavigationEvent() {
	}

	/**
	 * Renames the navigation node of the given model.
	 */
	public static class NavigationNodeRenameEvent extends GenericEvent {

		private final Object model;

		private final String name;

		/**
		 * model is an Object so one event can rename a node of any model type. Handlers must check
		 * or cast it themselves.
		 */
		public NavigationNodeRenameEvent(final Object model, final String name) {
			this.model = model;
			this.name = name;
		}

		public Object getModel() {
			return model;
		}

		public String getName() {
			return name;
		}
	}
}

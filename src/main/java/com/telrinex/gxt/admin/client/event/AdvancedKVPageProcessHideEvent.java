package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Hides the advanced KV page process screen, applying its values first when apply is set.
 */
public class AdvancedKVPageProcessHideEvent extends GenericEvent {

	private final boolean apply;

	public AdvancedKVPageProcessHideEvent(final boolean apply) {
		this.apply = apply;
	}

	public boolean isApply() {
		return apply;
	}

	/**
	 * Removes the advanced KV page process window once the image view has been hidden.
	 */
	public static class RemoveWindowEvent extends GenericEvent {

		/**
		 * Carries its own apply flag, so removing the window can still tell whether the values are
		 * applied after the image view is hidden.
		 */
		private final boolean apply;

		public RemoveWindowEvent(final boolean apply) {
			this.apply = apply;
		}

		public boolean isApply() {
			return apply;
		}
	}
}

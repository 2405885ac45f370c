package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Events of the field barcode grid.
 */
public final class FieldBarcodeGridEvent {

	/**
	 * Only groups the grid events. The private constructor keeps it from being instantiated.
	 */
	private FieldBarcodeGridEvent() {
	}

	/**
	 * Deletes the selected barcodes.
	 */
	public static class DeleteEvent extends GenericEvent {
	}

	/**
	 * Enables or disables the menu items of the grid.
	 */
	public static class EnableMenuEvent extends GenericEvent {

		private final boolean enable;

		public EnableMenuEvent(final boolean enable) {
			this.enable = enable;
		}

		public boolean isEnable() {
			return enable;
		}
	}

	/**
	 * Reloads the grid.
	 */
	public static class ReloadGridEvent extends GenericEvent {
	}

	/**
	 * Validates the grid before the advanced view is opened, for editing or for a new barcode.
	 */
	public static class ValidateEvent extends GenericEvent {

		private final boolean edit;

		/**
		 * True validates before editing the selected barcode, false before adding a new one.
		 */
		public ValidateEvent(final boolean edit) {
			this.edit = edit;
		}

		public boolean isEdit() {
			return edit;
		}
	}
}

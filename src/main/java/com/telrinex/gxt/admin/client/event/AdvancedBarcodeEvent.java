package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;
import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import java.util.HashSet;

/**
 * Events of the advanced field barcode screen.
 */
public final class AdvancedBarcodeEvent {

	/**
	 * Private constructor, because this class only groups the nested event types and is never
	 * instantiated.
	 */
	private AdvancedBarcodeEvent() {
	}

	/**
	 * Shows or hides the advanced barcode screen for the given barcode, for editing or for a new one.
	 */
	public static class AdvancedBarcodeShowEvent extends GenericEvent {

		private final boolean show;

		private final FieldTypeBarcodeDTO fieldTypeBarcodeDTO;

		/**
		 * Not final, unlike the other fields, so edit can be changed on an event already fired,
		 * and anyone holding that event sees the new value.
		 */
		private boolean edit;

		public AdvancedBarcodeShowEvent(final boolean show, final FieldTypeBarcodeDTO fieldTypeBarcodeDTO, final boolean edit) {
			this.show = show;
			this.fieldTypeBarcodeDTO = fieldTypeBarcodeDTO;
			this.edit = edit;
		}

		public boolean isShow() {
			return show;
		}

		public FieldTypeBarcodeDTO getFieldTypeBarcodeDTO() {
			return fieldTypeBarcodeDTO;
		}

		public boolean isEdit() {
			return edit;
		}

		public void setEdit(final boolean edit) {
			this.edit = edit;
		}

		/**
		 * Defaults edit to true, so this form opens the barcode for editing rather than as a new
		 * one.
		 */
		public AdvancedBarcodeShowEvent(final boolean show, final FieldTypeBarcodeDTO fieldTypeBarcodeDTO) {
			this(show, fieldTypeBarcodeDTO, true);
		}
	}

	/**
	 * Expands or collapses the bottom panel.
	 */
	public static class BottomPanelEvent extends GenericEvent {

		private final boolean expend;

		public BottomPanelEvent(final boolean expend) {
			this.expend = expend;
		}

		public boolean isExpend() {
			return expend;
		}
	}

	/**
	 * Switches the bottom panel view.
	 */
	public static class ChangeBottomPanelEvent extends GenericEvent {
	}

	/**
	 * Marks the advanced barcode as changed or unchanged.
	 */
	public static class DirtyEvent extends GenericEvent {

		private final boolean dirty;

		public DirtyEvent(final boolean dirty) {
			this.dirty = dirty;
		}

		public boolean isDirty() {
			return dirty;
		}
	}

	/**
	 * Draws the overlay of a barcode found by a test.
	 */
	public static class DrawOverlayEvent extends GenericEvent {

		private final BarcodeResultDTO barcodeResultDTO;

		public DrawOverlayEvent(final BarcodeResultDTO barcodeResultDTO) {
			this.barcodeResultDTO = barcodeResultDTO;
		}

		public BarcodeResultDTO getBarcodeResultDTO() {
			return barcodeResultDTO;
		}
	}

	/**
	 * Enables or disables the apply menu item.
	 */
	public static class EnableApplyMenuEvent extends GenericEvent {

		private final boolean apply;

		public EnableApplyMenuEvent(final boolean apply) {
			this.apply = apply;
		}

		public boolean isApply() {
			return apply;
		}
	}

	/**
	 * Moves the image to the first, previous, next or last page.
	 */
	public static class NavigationEvent extends GenericEvent {

		/**
		 * This is not the same type as AdvancedKVPageNavigationEvent.Navigation, so values of one
		 * cannot be passed where the other is expected.
		 */
		private final Navigation navigationType;

		public NavigationEvent(final Navigation navigationType) {
			this.navigationType = navigationType;
		}

		public Navigation getNavigationType() {
			return navigationType;
		}

		/**
		 * Page to move to.
		 */
		public enum Navigation {
			FIRST, PREVIOUS, NEXT, LAST
		}
	}

	/**
	 * Reloads the image with the given name; expend tells whether the bottom panel is expanded.
	 */
	public static class ReloadImageEvent extends GenericEvent {

		private final String fileImage;

		private final boolean expend;

		public ReloadImageEvent(final String fileImage, final boolean expend) {
			this.fileImage = fileImage;
			this.expend = expend;
		}

		public String getFileImage() {
			return fileImage;
		}

		public boolean isExpend() {
			return expend;
		}

		/**
		 * Defaults expend to false, as if the bottom panel were collapsed.
		 */
		public ReloadImageEvent(final String fileImage) {
			this(fileImage, false);
		}
	}

	/**
	 * Removes the overlays drawn by a barcode test.
	 */
	public static class RemoveTestExtractionOverlaysEvent extends GenericEvent {
	}

	/**
	 * Enables or disables the test button.
	 */
	public static class SetTestButtonEvent extends GenericEvent {

		private final boolean enable;

		public SetTestButtonEvent(final boolean enable) {
			this.enable = enable;
		}

		public boolean isEnable() {
			return enable;
		}
	}

	/**
	 * Tests the given barcode type on the current image.
	 */
	public static class TestBarcodeEvent extends GenericEvent {

		/**
		 * The type is a plain string and is stored without any check against known barcode types.
		 */
		private final String barcodeType;

		public TestBarcodeEvent(final String barcodeType) {
			this.barcodeType = barcodeType;
		}

		public String getBarcodeType() {
			return barcodeType;
		}
	}

	/**
	 * Enables or disables the previous and next buttons of the image tool bar.
	 */
	public static class ToolBarEvent extends GenericEvent {

		private final boolean nextButton;

		private final boolean prevButton;

		/**
		 * Parameters are next first, then previous; swapping the two arguments enables or disables
		 * the wrong button.
		 */
		public ToolBarEvent(final boolean nextButton, final boolean prevButton) {
			this.nextButton = nextButton;
			this.prevButton = prevButton;
		}

		public boolean isNextButton() {
			return nextButton;
		}

		public boolean isPrevButton() {
			return prevButton;
		}
	}

	/**
	 * Carries the names of the images uploaded to the advanced barcode screen.
	 */
	public static class UploadFileEvent extends GenericEvent {

		/**
		 * The set is held by reference, not copied, so changes made to it after firing are visible
		 * through the getter.
		 */
		private final HashSet<String> tempImages;

		public UploadFileEvent(final HashSet<String> tempImages) {
			this.tempImages = tempImages;
		}

		public HashSet<String> getTempImages() {
			return tempImages;
		}
	}
}

package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ImageOverlayScrollAdjustEvent extends GenericEvent {

	/**
	 * Enum specifying the direction of scroll movement and the fixed size by which scroll bars are moved.
	 */
	public enum ScrollDirection {
		/**
		 * Negative offsets move up or left and positive ones move down or right, always by 10. For
		 * example, WEST moves the scroll bar by -10.
		 */
		NORTH(-10), SOUTH(10), EAST(10), WEST(-10);
		private final int offset;

		private ScrollDirection(final int i) {
			offset = i;
		}

		public int getOffset() {
			return offset;
		}

	}

	private ScrollDirection scrollDirection;

	public ImageOverlayScrollAdjustEvent(ScrollDirection scrollDirection) {
		this.scrollDirection = scrollDirection;
	}

	public ScrollDirection getScrollDirection() {
		return scrollDirection;
	}

}

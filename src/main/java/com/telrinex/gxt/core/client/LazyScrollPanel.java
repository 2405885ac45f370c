package com.telrinex.gxt.core.client;

import com.google.gwt.event.dom.client.ScrollEvent;
import com.google.gwt.event.dom.client.ScrollHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>LazyScrollPanel</code> contains several optimistic render approaches
 * when thousand of instances to be rendered.
 */
public class LazyScrollPanel extends ScrollPanel {
	
	/**
	 * panel field holds list of thumbnail entities.
	 */
	private FlowPanel panel;

	/**
	 * lazinessMinCount the minimum number of thumbnail entities to be loaded.
	 */
	private int lazinessMinCount;

	/**
	 * widgetsRemovalCount the number of thumbnail entities to be removed.
	 */
	private int widgetsRemovalCount;

	/**
	 * allWidgets field holds list of all widgets.
	 */
	private List<Widget> allWidgets;

	public List<Widget> getAllWidgets() {
		return allWidgets;
	}

	/**
	 * firstIndex holds index of the first rendered thumbnail entity.
	 */
	private int firstIndex = 0;

	/**
	 * lastIndex holds index of the last rendered thumbnail entity.
	 */
	private int lastIndex = 0;

	/**
	 * Constructor.
	 * @param flowPanel FlowPanel
	 * @param lazinessMin int
	 * @param removalCount int
	 */
	public LazyScrollPanel(final FlowPanel flowPanel, final int lazinessMin, final int removalCount) {
		panel = flowPanel;
		lazinessMinCount = lazinessMin;
		widgetsRemovalCount = removalCount;
		allWidgets = new ArrayList<Widget>();
		addScrollHandler();
	}

	/**
	 * Adds the widget to the parent scroll panel.
	 *
	 * @param widget the widget to be added
	 */
	@Override
	public void add(final Widget widget) {
		// Only records the widget in the backing list; it reaches the flow panel later through
		// reRenderView or loadElements, so nothing shows until one of them runs.
		allWidgets.add(widget);
	}

	/**
	 * Removes the widget from the parent.
	 *
	 * @param widget the widget
	 * @return true, if successful
	 */
	@Override
	public boolean remove(final Widget widget) {
		// Drops the widget from the backing list only; a widget already rendered stays in the flow
		// panel, and firstIndex and lastIndex are not shifted.
		return allWidgets.remove(widget);
	}

	/**
	 * Removes all widgets from the panel.
	 */
	public void removeAll() {
		allWidgets.clear();
		panel.clear();
	}

	/**
	 * isEventFired Determine whether the event is fired or not.
	 */
	private boolean isEventFired = false;

	/**
	 * An event will be firing when the containing widget is attached to the DOM
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		reRenderView();
	}

	/**
	 * Renders the view again.
	 */
	public void reRenderView() {
		// Renders at most lazinessMinCount widgets at first. With 3 widgets and a minimum of 20,
		// count is 3 and lastIndex becomes 2.
		int count = Math.min(lazinessMinCount, allWidgets.size());
		if (panel.getWidgetCount() < count) {
			for (int i = 0; i < count; i++) {
				Widget widget = allWidgets.get(i);
				// Skips widgets already attached so that a second call does not add them to the
				// panel twice.
				if (!widget.isAttached()) {
					panel.add(widget);
				}
			}
			firstIndex = 0;
			lastIndex = count - 1;
		} else {
			int size = allWidgets.size();
			// With no more widgets than the minimum everything is already rendered, so there is
			// nothing further to page in.
			if (size > 0 && size > lazinessMinCount) {
				Widget lastWidget = allWidgets.get(lastIndex);
				// The 5-pixel margin counts the last widget as visible once its bottom edge is
				// just inside the viewport.
				int bottom = lastWidget.getAbsoluteTop() + lastWidget.getOffsetHeight() - 5;
				if ((bottom >= panel.getAbsoluteTop()) && (bottom <= (getAbsoluteTop() + getOffsetHeight()))) {
					loadElements();
				}
			}
		}
	}

	/**
	 * Method holds scroll event handler,for handling scroll event in the LazyScrollPanel.
	 */
	public void addScrollHandler() {
		addScrollHandler(new ScrollHandler() {

			@Override
			public void onScroll(final ScrollEvent event) {
				// Scrolling caused by scrollElement must not trigger another window shift, or each
				// shift could set off the next.
				if (isEventFired) {
					event.preventDefault();
					return;
				}
				loadElements();
			}
		});
	}

	/**
	 * Method used to load the elements in LazyScrollPanel.
	 */
	private void loadElements() {
		int size = allWidgets.size();
		// The window only slides when more widgets exist than fit in it; with fewer, the first
		// render already shows all of them.
		if (size > lazinessMinCount) {
			Widget lastWidget = allWidgets.get(lastIndex);
			int bottom = lastWidget.getAbsoluteTop() + lastWidget.getOffsetHeight() - 5;
			if ((bottom >= panel.getAbsoluteTop()) && (bottom <= (getAbsoluteTop() + getOffsetHeight()))) {
				// Limited by the widgets left after lastIndex. With size 50, lastIndex 39 and
				// removal count 15, only 10 are appended.
				int count = Math.min((size - lastIndex - 1), widgetsRemovalCount);
				for (int i = 0; i < count; i++) {
					panel.add(allWidgets.get(++lastIndex));
					// Each widget appended at the bottom is matched by one handed to removeImage
					// at the top, so the window size stays the same.
					removeImage(allWidgets.get(firstIndex++));
				}
				// Scrolls back to the old last widget so the view stays where it was while the
				// content changes.
				scrollElement(lastWidget);
			} else {
				Widget firstWidget = allWidgets.get(firstIndex);
				int top = firstWidget.getAbsoluteTop() + 3;
				// Only shifts upward when hidden widgets exist above (firstIndex > 0) and the
				// first widget's top, plus a 3-pixel margin, is inside the viewport.
				if ((firstIndex > 0) && (top >= getAbsoluteTop()) && top <= (getAbsoluteTop() + getOffsetHeight())) {
					int count = Math.min(widgetsRemovalCount, firstIndex);
					for (int i = 0; i < count; i++) {
						removeImage(allWidgets.get(lastIndex--));
						// Inserting at position 0 keeps the panel in the same order as allWidgets.
						panel.insert(allWidgets.get(--firstIndex), 0);
					}
					scrollElement(firstWidget);
				}
			}
		}
	}

	/**
	 * Scrolls the view in to expected widget.
	 * @param widget the widget to scroll to
	 */
	private void scrollElement(final Widget widget) {
		// The flag is set only while scrollIntoView runs; the scroll handler checks it to ignore
		// the scroll this call causes.
		isEventFired = true;
		widget.getElement().scrollIntoView();
		isEventFired = false;
	}

	/**
	 * Method used for removing images.
	 */
	public void removeImage(final Widget widget) {
	}

	/**
	 * Write the message to the console.
	 *
	 * @param message the message object
	 */
	public static native void console(Object message) /*-{
                                                            console.log(message);
                                                            }-*/;

	/**
	 * Method gets the lower index.
	 * @return lower index the integer value of firstIndex value.
	 */
	public int getLowerIndex() {
		return firstIndex;
	}

	/**
	 * Gets the last index.
	 * @return lastIndex .
	 */
	public int getLastIndex() {
		return lastIndex;
	}

	/**
	 * Method returns the list of child widgets.
	 * @return List<Widget> .
	 */
	public List<Widget> getChildWidgets() {
		// Returns a new list of what is currently rendered, so changing it does not affect the
		// panel.
		List<Widget> children = new ArrayList<Widget>(panel.getWidgetCount());
		for (int i = 0; i < panel.getWidgetCount(); i++) {
			children.add(panel.getWidget(i));
		}
		return children;
	}

	/**
	 * @return the panel.
	 */
	public FlowPanel getPanel() {
		return panel;
	}

	/**
	 * @return the lazinessMinCount.
	 */
	public int getLazinessMinCount() {
		return lazinessMinCount;
	}

	/**
	 * @return the widgetsRemovalCount.
	 */
	public int getWidgetsRemovalCount() {
		return widgetsRemovalCount;
	}

	/**
	 * @return the firstIndex
	 */
	public int getFirstIndex() {
		return firstIndex;
	}

	/**
	 * @param lastIndex the lastIndex to set
	 */
	public void setLastIndex(final int lastIndex) {
		this.lastIndex = lastIndex;
	}

	/**
	 * @param firstIndex the firstIndex to set
	 */
	public void setFirstIndex(final int firstIndex) {
		this.firstIndex = firstIndex;
	}

}

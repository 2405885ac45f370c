package com.telrinex.gxt.core.client.view;

import com.telrinex.gxt.core.client.DomainView;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.sencha.gxt.widget.core.client.ContentPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel listing domain views one under another, scrolling when they do not fit.
 * 
 * @param <D> type of the domain objects.
 * @param <V> type of the views.
 */
@SuppressWarnings("rawtypes")
public class ListPanel<D, V extends DomainView<D, ?>> extends ContentPanel {

	/**
	 * Holds the views.
	 */
	private final FlowPanel viewPanel = new FlowPanel();

	/**
	 * The views, in their order.
	 */
	private final List<V> domainViewList = new ArrayList<V>();

	/**
	 * Creates an empty panel.
	 */
	public ListPanel() {
		super();
		setHeaderVisible(false);
		// The scroll panel wraps the views so that a long list scrolls inside the panel.
		setWidget(new ScrollPanel(viewPanel));
	}

	/**
	 * @param view view added at the end.
	 */
	public void add(final V view) {
		// The list and the flow panel change together, so a list index matches the displayed
		// position.
		if (null != view) {
			domainViewList.add(view);
			viewPanel.add(view);
		}
	}

	/**
	 * Removes all views.
	 */
	@Override
	public void clear() {
		domainViewList.clear();
		viewPanel.clear();
	}

	/**
	 * @return the views, in their order.
	 */
	public List<V> getDomainViewList() {
		// This is the live list; changing it does not change the panel.
		return domainViewList;
	}

	/**
	 * @param index position of the view in the list
	 * @return the view at that position
	 */
	public V getView(final int index) {
		// Throws IndexOutOfBoundsException outside 0 to size - 1.
		return domainViewList.get(index);
	}

	/**
	 * @param domainObject a domain object.
	 * @return the view showing it, null if none.
	 */
	public V getView(final D domainObject) {
		V found = null;
		for (V view : domainViewList) {
			// Identity is tried first, so a null domain object finds a view bound to null;
			// otherwise equals decides and the first match wins.
			if (view.getBindedObject() == domainObject || (null != domainObject && domainObject.equals(view.getBindedObject()))) {
				found = view;
				break;
			}
		}
		return found;
	}
}

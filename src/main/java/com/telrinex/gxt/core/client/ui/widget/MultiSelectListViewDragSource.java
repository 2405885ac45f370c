package com.telrinex.gxt.core.client.ui.widget;

import com.sencha.gxt.dnd.core.client.DndDropEvent;
import com.sencha.gxt.dnd.core.client.ListViewDragSource;
import com.sencha.gxt.widget.core.client.ListView;

/**
 * This is a sustain-able drag source that is customized for drop and drag operations. This drag source handles existing drag source
 * elements and does not change their index to handle their availability.
 */
public class MultiSelectListViewDragSource<M> extends ListViewDragSource<M> {

	private boolean isSustain = false;

	public MultiSelectListViewDragSource(final boolean isSustain, final ListView<M, ?> listView) {
		super(listView);
		this.isSustain = isSustain;
	}

	/**
	 * If the drag source is not made sustain-able, then the default drag functionality is gained from the super class.
	 */
	@Override
	protected void onDragDrop(final DndDropEvent event) {
		// When sustained, the drop leaves dragged items where they are in the source list so they
		// stay available. Otherwise the default drop handling runs.
		if (!isSustain) {
			super.onDragDrop(event);
		}
	}

	public boolean isSustain() {
		return isSustain;
	}

	public void setSustain(final boolean isSustain) {
		this.isSustain = isSustain;
	}

}

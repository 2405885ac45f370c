package com.telrinex.gxt.admin.client.widget.property;

import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;

/**
 * A node of the batch class navigation tree: the name shown, the screen (composite presenter) opened when the node is
 * selected, and the object that screen edits.
 * 
 * @param <T> the type of the object bound to the node
 */
public class BatchClassNavigationNode<T> {

	/**
	 * Shared by every node; it only counts up, so ids run "1", "2", ... and are never reused while
	 * the class is loaded.
	 */
	private static int lastId = 0;

	private final String id;

	/**
	 * Not final: a node may be renamed, and its id does not depend on the name.
	 */
	private String displayName;

	private final BatchClassCompositePresenter<?, T> presenter;

	private final T bindedObject;

	/**
	 * @param displayName name shown in the tree
	 * @param presenter screen opened for the node, null for a node that only groups others
	 * @param bindedObject the object the screen edits
	 */
	public BatchClassNavigationNode(final String displayName, final BatchClassCompositePresenter<?, T> presenter,
			final T bindedObject) {
		// The id is fixed at construction, so renaming a node keeps its key in the tree store.
		this.id = String.valueOf(++lastId);
		this.displayName = displayName;
		this.presenter = presenter;
		this.bindedObject = bindedObject;
	}

	/**
	 * @return an id unique among all nodes, the key of the node in the tree store
	 */
	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}

	public BatchClassCompositePresenter<?, T> getPresenter() {
		return presenter;
	}

	public T getBindedObject() {
		return bindedObject;
	}
}

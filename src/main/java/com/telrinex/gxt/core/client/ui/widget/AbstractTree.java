package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.gxt.core.client.ui.widget.property.TreeNode;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.tree.Tree;

/**
 * Navigation tree of {@link TreeNode}s showing their text; selecting a node calls {@link #onSelectionChange(TreeNode)}.
 * 
 * @param <N> type of the nodes.
 */
public abstract class AbstractTree<N extends TreeNode> extends Tree<N, String> {

	/**
	 * Whether the first top level node is selected when the tree is shown or gets its first node.
	 */
	private boolean selectFirstNodeOnLoad;

	/**
	 * Creates an empty tree.
	 */
	public AbstractTree() {
		// The store keys nodes by getId, so ids must be unique across the whole tree, not only
		// among siblings.
		super(new TreeStore<N>(new ModelKeyProvider<N>() {

			@Override
			public String getKey(final N node) {
				return node.getId();
			}
		}), new ValueProvider<N, String>() {

			@Override
			public String getValue(final N node) {
				return node.getText();
			}

			@Override
			public void setValue(final N node, final String value) {
				node.setText(value);
			}

			@Override
			public String getPath() {
				// "text" is the path of the shown value, and setValue writes it back to the node.
				return "text";
			}
		});
		getSelectionModel().addSelectionHandler(new SelectionHandler<N>() {

			@Override
			public void onSelection(final SelectionEvent<N> event) {
				// A selection event without an item, for example after clearing the selection, is
				// not passed on.
				if (null != event.getSelectedItem()) {
					onSelectionChange(event.getSelectedItem());
				}
			}
		});
	}

	/**
	 * Called when a node is selected.
	 * 
	 * @param node the node selected.
	 */
	public abstract void onSelectionChange(N node);

	/**
	 * @param node node added at the top level.
	 */
	public void addRoot(final N node) {
		getStore().add(node);
		// A tree that is not yet attached gets its first node selected by onLoad instead.
		if (isAttached()) {
			selectFirstNode();
		}
	}

	/**
	 * @param selectFirstNodeOnLoad true to select the first top level node when the tree is shown or gets its first node.
	 */
	public void setSelectFirstNodeOnLoad(final boolean selectFirstNodeOnLoad) {
		this.selectFirstNodeOnLoad = selectFirstNodeOnLoad;
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		selectFirstNode();
	}

	private void selectFirstNode() {
		// A node is selected only when the flag is set, there is a root, and nothing is selected
		// yet. Adding more roots therefore keeps the user's selection.
		if (selectFirstNodeOnLoad && getStore().getRootCount() > 0 && null == getSelectionModel().getSelectedItem()) {
			// With false the selection is replaced rather than extended. The selection event then
			// calls onSelectionChange.
			getSelectionModel().select(getStore().getRootItems().get(0), false);
		}
	}

	/**
	 * @param parent node the child is added under.
	 * @param child the child added.
	 */
	public void addChild(final N parent, final N child) {
		// The parent must already be in the store.
		getStore().add(parent, child);
	}

	/**
	 * @param node a node.
	 * @return its parent, null for a top level node.
	 */
	public N getParent(final N node) {
		return getStore().getParent(node);
	}
}

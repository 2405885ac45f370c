package com.telrinex.gxt.admin.client.widget;

import com.telrinex.gxt.admin.client.widget.property.BatchClassNavigationNode;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.tree.Tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tree of the batch class navigation. Besides the nodes of its store, it keeps a cache of the children created for
 * each node, so that nodes built before the tree shows them (while a branch is still collapsed) can be added later.
 */
public class BatchClassNavigationTree extends Tree<BatchClassNavigationNode<?>, String> {

	/**
	 * Children created for each node, in the order they were created.
	 */
	private static final Map<String, List<BatchClassNavigationNode<?>>> CHILDREN_CACHE = new HashMap<String, List<BatchClassNavigationNode<?>>>();

	/**
	 * The cache is static, so every tree shares it: clearing or editing it through one tree
	 * affects all of them.
	 */
	public BatchClassNavigationTree() {
		super(new TreeStore<BatchClassNavigationNode<?>>(new ModelKeyProvider<BatchClassNavigationNode<?>>() {

			@Override
			public String getKey(final BatchClassNavigationNode<?> item) {
				// The node id is both the store key and the cache key, so ids must be unique
				// across the whole tree.
				return item.getId();
			}
		}), new ValueProvider<BatchClassNavigationNode<?>, String>() {

			@Override
			public String getValue(final BatchClassNavigationNode<?> object) {
				return object.getDisplayName();
			}

			@Override
			public void setValue(final BatchClassNavigationNode<?> object, final String value) {
				object.setDisplayName(value);
			}

			@Override
			public String getPath() {
				return "displayName";
			}
		});
		// Single selection lets getCurrentNode return exactly one node.
		getSelectionModel().setSelectionMode(com.sencha.gxt.core.client.Style.SelectionMode.SINGLE);
	}

	/**
	 * Records a child created for a node.
	 * 
	 * @param parent {@link BatchClassNavigationNode}
	 * @param child {@link BatchClassNavigationNode}
	 */
	public static void addToCache(final BatchClassNavigationNode<?> parent, final BatchClassNavigationNode<?> child) {
		List<BatchClassNavigationNode<?>> children = CHILDREN_CACHE.get(parent.getId());
		if (null == children) {
			children = new ArrayList<BatchClassNavigationNode<?>>();
			CHILDREN_CACHE.put(parent.getId(), children);
		}
		children.add(child);
	}

	/**
	 * @param parent {@link BatchClassNavigationNode}
	 * @return the children recorded for the node, empty for none
	 */
	public static List<BatchClassNavigationNode<?>> getCachedChildren(final BatchClassNavigationNode<?> parent) {
		final List<BatchClassNavigationNode<?>> children = CHILDREN_CACHE.get(parent.getId());
		// Returns the cached list itself, so changing it changes the cache. The new list given for
		// an unknown node is not stored.
		return null == children ? new ArrayList<BatchClassNavigationNode<?>>() : children;
	}

	/**
	 * Forgets every recorded child, when another batch class is opened.
	 */
	public static void clearCache() {
		CHILDREN_CACHE.clear();
	}

	/**
	 * @return the selected node, null when none is selected
	 */
	public BatchClassNavigationNode<?> getCurrentNode() {
		return getSelectionModel().getSelectedItem();
	}

	/**
	 * Adds a root node.
	 * 
	 * @param node {@link BatchClassNavigationNode}
	 */
	public void addRoot(final BatchClassNavigationNode<?> node) {
		getStore().add(node);
	}

	/**
	 * Adds a node under another one, and records it as its child.
	 * 
	 * @param parent {@link BatchClassNavigationNode}
	 * @param child {@link BatchClassNavigationNode}
	 */
	public void addChild(final BatchClassNavigationNode<?> parent, final BatchClassNavigationNode<?> child) {
		getStore().add(parent, child);
		final List<BatchClassNavigationNode<?>> cached = getCachedChildren(parent);
		// A child cached by addToCache before it was shown is not recorded twice; this relies on
		// the node's equals.
		if (!cached.contains(child)) {
			addToCache(parent, child);
		}
	}

	/**
	 * Removes the children of a node, from the tree and from the cache.
	 * 
	 * @param node {@link BatchClassNavigationNode}
	 */
	public void removeChildren(final BatchClassNavigationNode<?> node) {
		getStore().removeChildren(node);
		// Only this node's entry is removed; entries of its grandchildren stay under their own
		// ids.
		CHILDREN_CACHE.remove(node.getId());
	}

	/**
	 * @param node {@link BatchClassNavigationNode}
	 * @return the parent of the node, null for a root node
	 */
	public BatchClassNavigationNode<?> getParent(final BatchClassNavigationNode<?> node) {
		return getStore().getParent(node);
	}

	/**
	 * Removes every node.
	 */
	public void clear() {
		getStore().clear();
		// Clearing the store fires onClear, which removes the nodes from the page.
		clearCache();
	}

	/**
	 * Removes the nodes from the page when the store is cleared; {@link #clear()} would clear the store again.
	 */
	@Override
	protected void onClear(final com.sencha.gxt.data.shared.event.StoreClearEvent<BatchClassNavigationNode<?>> event) {
		// Calls super.clear, not this clear(), which would clear the store again and fire onClear
		// once more.
		super.clear();
	}
}

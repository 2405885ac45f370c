package com.telrinex.gxt.core.client.ui.widget.property;

/**
 * Node of a navigation tree: the text shown, a generated unique key, and the presenter (or view) the node belongs to.
 */
public class TreeNode {

	/**
	 * Key of the node in its tree.
	 */
	private final String id;

	/**
	 * Text shown.
	 */
	private String text;

	/**
	 * Presenter or view the node belongs to, may be null.
	 */
	private final Object owner;

	/**
	 * @param text text shown.
	 * @param owner presenter or view the node belongs to, may be null.
	 */
	public TreeNode(final String text, final Object owner) {
		// A fresh key is made for each node, so nodes with the same text and owner still differ.
		// The key is final: setText leaves it unchanged.
		this.id = String.valueOf(RandomIdGenerator.getIdentifier());
		this.text = text;
		this.owner = owner;
	}

	/**
	 * @return the key of the node in its tree.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the text shown.
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text the text shown.
	 */
	public void setText(final String text) {
		this.text = text;
	}

	/**
	 * @return the presenter or view the node belongs to, may be null.
	 */
	public Object getOwner() {
		return owner;
	}

	@Override
	public String toString() {
		// Returns the shown text, which may be null.
		return text;
	}
}

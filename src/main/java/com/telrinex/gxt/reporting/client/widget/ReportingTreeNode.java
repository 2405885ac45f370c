package com.telrinex.gxt.reporting.client.widget;

import com.telrinex.gxt.core.client.ui.widget.property.TreeNode;
import com.telrinex.gxt.reporting.client.presenter.AbstractReportingPresenter;

/**
 * Node used in reports tree.
 * 
 * @param <T> type of the bound object
 */
public class ReportingTreeNode<T> extends TreeNode {
	
	/** Bound object against item */
	private T bindedObject;

	/** Bound presenter */
	private AbstractReportingPresenter<?> bindedPresenter;

	/**
	 * @param text.
	 * @param view.
	 * @param object.
	 */
	public ReportingTreeNode(final String text, final AbstractReportingPresenter<?> view, T object) {
		super(text, view);
		bindedObject = object;
		// The presenter is kept here with its reporting type so that bindView can call
		// onTreeNodeSelection on it.
		bindedPresenter = view;
	}

	/**
	 * @return object.
	 */
	public T getBindedObject() {
		return bindedObject;
	}

	/**
	 * @param object.
	 */
	public void setBindedObject(T object) {
		bindedObject = object;
	}

	/**
	 * 
	 * bind view.
	 */
	public void bindView() {
		// A node created with a null presenter does nothing when it is selected.
		if (null != bindedPresenter) {
			bindedPresenter.onTreeNodeSelection(this);
		}
	}

	/**
	 * @return bindedPresenter.
	 */
	public AbstractReportingPresenter<?> getBindedPresenter() {
		return bindedPresenter;
	}

	/**
	 * @return the name shown for the node.
	 */
	public String getDisplayName() {
		return getText();
	}

	/**
	 * @param displayName the name shown for the node.
	 */
	public void setDisplayName(final String displayName) {
		setText(displayName);
	}

}

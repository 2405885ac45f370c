/*
 * A tree node that binds a presenter to an object of type T. The presenter is also passed to the
 * TreeNode constructor. bindView asks the presenter to lay itself out for the current bound
 * object, so calling setBindedObject first changes what the next bindView shows. With a null
 * presenter, bindView does nothing.
 */
package com.telrinex.gxt.systemconfig.client.widget.property;

import com.telrinex.gxt.core.client.ui.widget.property.TreeNode;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;

public class SystemConfigNavigationNode<T> extends TreeNode {

	private T bindedObject;

	private SystemConfigCompositePresenter<?, T> bindedPresenter;

	public SystemConfigNavigationNode(final String nodeName, final SystemConfigCompositePresenter<?, T> presenter, T bindedObject) {
		super(nodeName, presenter);
		this.bindedObject = bindedObject;
		this.bindedPresenter = presenter;
	}

	public T getBindedObject() {
		return bindedObject;
	}

	public void setBindedObject(T bindedObject) {
		this.bindedObject = bindedObject;
	}

	public void bindView() {
		if (bindedPresenter != null) {
			bindedPresenter.layout(getBindedObject());
		}
	}

	public SystemConfigCompositePresenter<?, T> getBindedPresenter() {
		return bindedPresenter;
	}

}

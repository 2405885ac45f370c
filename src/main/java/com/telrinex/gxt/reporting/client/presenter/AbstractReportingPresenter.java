package com.telrinex.gxt.reporting.client.presenter;

import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.reporting.client.ReportingController;
import com.telrinex.gxt.reporting.client.widget.ReportingTreeNode;

/**
 * Base of the presenters of the reporting screen: binds a view to the {@link ReportingController} and reacts to the selection
 * of a node of the reports tree.
 * 
 * @param <V> type of the view of the presenter.
 */
public abstract class AbstractReportingPresenter<V extends View<?>> extends BasePresenter<ReportingController, V> {

	/**
	 * @param controller {@link ReportingController}
	 * @param view the view of the presenter.
	 */
	public AbstractReportingPresenter(final ReportingController controller, final V view) {
		// Controller and view go straight to BasePresenter; this class adds only the tree
		// selection hook every reporting presenter must implement.
		super(controller, view);
	}

	/**
	 * Called when a node of the reports tree is selected.
	 * 
	 * @param node {@link ReportingTreeNode} the selected node.
	 */
	public abstract void onTreeNodeSelection(ReportingTreeNode<?> node);
}

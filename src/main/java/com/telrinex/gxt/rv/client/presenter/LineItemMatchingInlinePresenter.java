package com.telrinex.gxt.rv.client.presenter;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.rv.client.LineItemMatchingController;
import com.telrinex.gxt.rv.client.LineItemMatchingServiceAsync;
import com.telrinex.gxt.rv.client.view.LineItemMatchingInlineView;

/**
 * This is the base presenter class for Line item matching inline presenters.
 * 
 * The invoice grid, PO grid, invoice options and image inline-presenters extend it.
 * 
 * 
 * @param <V>
 */
public abstract class LineItemMatchingInlinePresenter<V extends LineItemMatchingInlineView> extends
		BasePresenter<LineItemMatchingController, V> {

	/**
	 * Instance of rpc service asynchronous used at client side.
	 */
	protected LineItemMatchingServiceAsync rpcService;

	/**
	 * @param controller
	 * @param view
	 */
	public LineItemMatchingInlinePresenter(final LineItemMatchingController controller, final V view) {
		super(controller, view);
		// The RPC service is read from the controller once, at construction.
		rpcService = controller.getRpcService();
	}

	/**
	 * This method returns all Document Level Fields to be shown on UI.
	 * 
	 * @param document {@link Document}
	 * @return {@link Document.DocumentLevelFields}
	 */
	protected Document.DocumentLevelFields getAllDLFs(final Document document) {
		// Returns null for a null document or for one without document level fields.
		Document.DocumentLevelFields dlFields = null;
		if (null != document) {
			dlFields = document.getDocumentLevelFields();
		}
		return dlFields;
	}
}

package com.telrinex.gxt.admin.client.presenter.document.testextraction.extractdlf;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.LoadTestExtractionDLFEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.document.testextraction.extractdlf.ExtractedDlfView;
import com.telrinex.gxt.core.shared.dto.ExtractedDlfDTO;
import com.google.gwt.event.shared.EventBus;

import java.util.List;

/**
 * Presenter of the test extraction result panel for the extracted values; it is initialised with the values of a test
 * extraction, which the grid and the image panel then show.
 */
public class ExtractedDlfPresenter extends BatchClassCompositePresenter<ExtractedDlfView, List<ExtractedDlfDTO>> {

	/**
	 * Built in the constructor from the grid view of this presenter's view. Nothing here replaces
	 * it later, and the getter hands out that same instance.
	 */
	protected ExtractedDlfGridPresenter extractedDlfGridPresenter;

	public ExtractedDlfPresenter(final BatchClassManagementController controller, final ExtractedDlfView view) {
		super(controller, view);
		extractedDlfGridPresenter = new ExtractedDlfGridPresenter(controller, view.getExtractdDlfGridView());
	}

	@Override
	public void bind() {
		// the grid presenter binds its own view.
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}

	/**
	 * Hands the values of a test extraction to the grid and the image panel.
	 * 
	 * @param data {@link List} of {@link ExtractedDlfDTO}
	 */
	@Override
	public void init(final List<ExtractedDlfDTO> data) {
		// The values leave this presenter only through LoadTestExtractionDLFEvent on the static
		// batch class management bus. A null list fires nothing, so whatever is shown stays as it
		// was.
		if (null != data) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new LoadTestExtractionDLFEvent(data));
		}
	}

	/**
	 * This presenter has neither a parent nor a child presenter; both getters always return null.
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	public ExtractedDlfGridPresenter getExtractedDlfGridPresenter() {
		return extractedDlfGridPresenter;
	}
}

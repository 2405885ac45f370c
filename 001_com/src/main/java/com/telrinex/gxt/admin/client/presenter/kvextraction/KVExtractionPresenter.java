package com.telrinex.gxt.admin.client.presenter.kvextraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.kvextraction.KVExtractionView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * Presenter of the key-value extraction screen of a field type; it builds the menu, grid and import presenters.
 */
public class KVExtractionPresenter extends BatchClassCompositePresenter<KVExtractionView, FieldTypeDTO> {

	private final KVExtractionMenuPresenter kvExtractionMenuPresenter;

	private final KVExtractionGridPresenter kvExtractionGridPresenter;

	private final KVExtractionImportPresenter kvExtractionImportPresenter;

	public KVExtractionPresenter(final BatchClassManagementController controller, final KVExtractionView view) {
		super(controller, view);
		kvExtractionMenuPresenter = new KVExtractionMenuPresenter(controller, view.getMenuView());
		kvExtractionGridPresenter = new KVExtractionGridPresenter(controller, view.getGridView());
		kvExtractionImportPresenter = new KVExtractionImportPresenter(controller, view.getImportView());
	}

	@Override
	public void bind() {
		kvExtractionGridPresenter.bind();
	}

	@Override
	public void init(final FieldTypeDTO data) {
		// A null field type leaves the previously selected one in place.
		if (null != data) {
			controller.setSelectedFieldType(data);
		}
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
	}

	@Override
	public boolean isValid() {
		return view.getGridView().isGridValidated();
	}

	public KVExtractionView getView() {
		return view;
	}

	public KVExtractionMenuPresenter getKvExtractionMenuPresenter() {
		return kvExtractionMenuPresenter;
	}

	public KVExtractionGridPresenter getKvExtractionGridPresenter() {
		return kvExtractionGridPresenter;
	}

	public KVExtractionImportPresenter getKvExtractionImportPresenter() {
		return kvExtractionImportPresenter;
	}

	/**
	 * @return whether the selected field type belongs to a global document type; false when no field type is selected
	 *         or it has no document type
	 */
	public boolean isGlobal() {
		boolean global = false;
		final FieldTypeDTO selectedFieldType = controller.getSelectedFieldType();
		if (null != selectedFieldType) {
			final DocumentTypeDTO docTypeDTO = selectedFieldType.getDocTypeDTO();
			if (null != docTypeDTO) {
				global = docTypeDTO.isGlobal();
			}
		}
		return global;
	}
}

/*
 * Builds the RSP file mapping screen from a menu presenter and a grid presenter, both created in
 * the constructor over sub-views of the given view and sharing its controller. init stores the
 * document type in the controller, and the grid presenter reads it from there for every load, add
 * and delete. bind and isValid go only to the grid presenter. No parent or child composite
 * presenter is declared.
 */
package com.telrinex.gxt.admin.client.presenter.rspFileMapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.rspFileMapping.RspFileMappingView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * Presenter for Rsp File Mapping screen.
 * 
 */
public class RspFileMappingPresenter extends BatchClassCompositePresenter<RspFileMappingView, DocumentTypeDTO> {

	private RspFileMappingGridPresenter rspFileMappingGridPresenter;
	private RspFileMappingMenuPresenter rspFileMappingMenuPresenter;

	public RspFileMappingPresenter(final BatchClassManagementController controller, final RspFileMappingView rspFileMappingView) {
		super(controller, rspFileMappingView);
		this.rspFileMappingMenuPresenter = new RspFileMappingMenuPresenter(controller, rspFileMappingView.getRspFileMappingMenuView());
		this.rspFileMappingGridPresenter = new RspFileMappingGridPresenter(controller, rspFileMappingView.getRspFileMappingGridView());
	}

	@Override
	public void bind() {
		rspFileMappingGridPresenter.bind();
	}

	@Override
	public void init(DocumentTypeDTO documentTypeDTO) {
		// A null document type leaves the controller's previous selection in place.
		if (null != documentTypeDTO) {
			controller.setSelectedDocumentType(documentTypeDTO);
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

	public void injectEvents(EventBus eventBus) {
	}

	@Override
	public boolean isValid() {
		return rspFileMappingGridPresenter.isValid();
	}

	public RspFileMappingGridPresenter getRspFileMappingGridPresenter() {
		return rspFileMappingGridPresenter;
	}

	public RspFileMappingMenuPresenter getRspFileMappingMenuPresenter() {
		return rspFileMappingMenuPresenter;
	}

	/**
	 * False when no document type is selected; otherwise the selected type's own global flag.
	 */
	public boolean isGlobal() {
		boolean isGlobal = false;
		final DocumentTypeDTO documentTypeDTO = controller.getSelectedDocumentType();
		if (null != documentTypeDTO) {
			isGlobal = documentTypeDTO.isGlobal();
		}
		return isGlobal;
	}
}

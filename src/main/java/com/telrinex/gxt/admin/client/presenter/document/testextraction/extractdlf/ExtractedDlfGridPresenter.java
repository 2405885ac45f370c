package com.telrinex.gxt.admin.client.presenter.document.testextraction.extractdlf;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.LoadTestExtractionDLFEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.presenter.document.testextraction.TestExtractionImagePresenter;
import com.telrinex.gxt.admin.client.view.document.testextraction.extractdlf.ExtractdDlfGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.ExtractedDlfDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

/**
 * Presenter of the grid of the values the test extraction found: it fills the grid and shows in the image panel the
 * page of the selected value, with the value's overlays.
 */
public class ExtractedDlfGridPresenter extends BatchClassInlinePresenter<ExtractdDlfGridView> {

	interface CustomEventBinder extends EventBinder<ExtractedDlfGridPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public ExtractedDlfGridPresenter(final BatchClassManagementController controller, final ExtractdDlfGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// the grid is filled by the load event.
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Fills the grid with the values of a test extraction.
	 * 
	 * @param event {@link LoadTestExtractionDLFEvent}
	 */
	@EventHandler
	public void loadExtractedDlfs(final LoadTestExtractionDLFEvent event) {
		if (null != event) {
			view.setData(event.getExtractedDlfDTOList());
		}
	}

	/**
	 * Shows the page of the selected value with the value's overlays.
	 * 
	 * @param dlfDTO {@link ExtractedDlfDTO} the selected value
	 */
	public void onRowSelected(final ExtractedDlfDTO dlfDTO) {
		if (null != dlfDTO) {
			final TestExtractionImagePresenter imagePresenter = controller.getTestExtractionImagePresenter();
			// The value is stored on the image presenter before its overlays are drawn.
			imagePresenter.setExtractedDlfDTO(dlfDTO);
			returnExtractedFilePath(dlfDTO, null);
			// The overlays are drawn as soon as the request is sent, before the page URL arrives.
			imagePresenter.createDLFOverlays(dlfDTO);
		}
	}

	/**
	 * Asks the server for the URL of a page image of the test extraction and shows it in the image panel: the page of the
	 * given value, or the page file of the given name.
	 * 
	 * @param dlfDTO {@link ExtractedDlfDTO} the value whose page is shown, null to show the named page
	 * @param pageFileName name of the page file, used when the value names no page
	 */
	public void returnExtractedFilePath(final ExtractedDlfDTO dlfDTO, final String pageFileName) {
		// The extraction type comes from the value. It is null when a page is shown by name only.
		final String extractionType = null == dlfDTO ? null : dlfDTO.getExtractionType();
		String fileName = pageFileName;
		// An explicit page file name wins over the value's own page name.
		if (StringUtil.isNullOrEmpty(fileName) && null != dlfDTO) {
			fileName = dlfDTO.getPageName();
		}
		// Unlike the table grid, the request is sent even when no file name is known, and the
		// server's answer decides.
		ScreenMaskUtility.maskScreen();
		controller.getRpcService().returnExtractionFilePath(controller.getBatchClassIdentifer(), dlfDTO, extractionType, fileName,
				new AsyncCallback<String>() {

					@Override
					public void onSuccess(final String url) {
						ScreenMaskUtility.unmaskScreen();
						// An empty URL is treated like a failed request.
						if (StringUtil.isNullOrEmpty(url)) {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("error_retrieving_path"), DialogIcon.ERROR);
						} else {
							controller.getTestExtractionImagePresenter().setDisplayImage(url);
						}
					}

					@Override
					public void onFailure(final Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("error_retrieving_path"), DialogIcon.ERROR);
					}
				});
	}
}

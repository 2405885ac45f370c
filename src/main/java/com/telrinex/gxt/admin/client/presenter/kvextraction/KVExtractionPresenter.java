package com.telrinex.gxt.admin.client.presenter.kvextraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.event.ValidateKeyValueRegexEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.kvextraction.KVExtractionView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of the key-value extraction screen of a field type; it builds the menu, grid and import presenters.
 */
public class KVExtractionPresenter extends BatchClassCompositePresenter<KVExtractionView, FieldTypeDTO> {

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<KVExtractionPresenter> {
	}

	private final KVExtractionMenuPresenter kvExtractionMenuPresenter;

	private final KVExtractionGridPresenter kvExtractionGridPresenter;

	private final KVExtractionImportPresenter kvExtractionImportPresenter;

	/**
	 * The three child presenters share this controller and each drives one sub-view of the screen
	 * view.
	 */
	public KVExtractionPresenter(final BatchClassManagementController controller, final KVExtractionView view) {
		super(controller, view);
		kvExtractionMenuPresenter = new KVExtractionMenuPresenter(controller, view.getMenuView());
		kvExtractionGridPresenter = new KVExtractionGridPresenter(controller, view.getGridView());
		kvExtractionImportPresenter = new KVExtractionImportPresenter(controller, view.getImportView());
	}

	@Override
	public void bind() {
		// Only the grid presenter is bound here; the menu and import presenters are built but not
		// bound by this method.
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
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Validate regex of the menu: checks the key and value patterns of the ticked rules on the server and names the invalid
	 * patterns.
	 */
	@EventHandler
	public void validateKeyValueRegex(final ValidateKeyValueRegexEvent event) {
		// the screen's parts are shown in the panels of the main layout, not the screen view itself
		if (null != event && view.getGridView().isAttached()) {
			// Edits still open in grid cells are committed first, so that the patterns read below
			// are the ones on screen.
			view.getGridView().commitChanges();
			final List<KVExtractionDTO> selected = view.getGridView().getSelectedKVExtractions();
			// A pattern used by several ticked rules, or as both key and value, is sent to the
			// server only once.
			final Set<String> patterns = new LinkedHashSet<String>();
			if (!CollectionUtil.isEmpty(selected)) {
				for (final KVExtractionDTO kvExtraction : selected) {
					for (final String pattern : new String[] {kvExtraction.getKeyPattern(), kvExtraction.getValuePattern()}) {
						if (!StringUtil.isNullOrEmpty(pattern)) {
							patterns.add(pattern);
						}
					}
				}
			}
			// Ticked rules with no key or value pattern count as valid; that also clears the
			// pending-validation flag.
			if (CollectionUtil.isEmpty(selected)) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
			} else if (patterns.isEmpty()) {
				showRegexValid();
			} else {
				final List<String> invalidPatterns = new ArrayList<String>();
				// The one-element array lets the callbacks share a counter; whichever answer
				// arrives last closes the mask and shows the result.
				final int[] answered = new int[1];
				ScreenMaskUtility.maskScreen();
				for (final String pattern : patterns) {
					rpcService.isValidRegexPattern(pattern, new AsyncCallback<Boolean>() {

						@Override
						public void onSuccess(final Boolean valid) {
							onAnswer(!Boolean.TRUE.equals(valid));
						}

						@Override
						public void onFailure(final Throwable caught) {
							// A failed call counts the pattern as invalid, so the mask is always
							// lifted once every pattern has answered.
							onAnswer(true);
						}

						private void onAnswer(final boolean invalid) {
							if (invalid) {
								// Invalid patterns are listed in the order their answers arrive,
								// not the order of the rules.
								invalidPatterns.add(pattern);
							}
							answered[0]++;
							if (answered[0] == patterns.size()) {
								ScreenMaskUtility.unmaskScreen();
								if (invalidPatterns.isEmpty()) {
									showRegexValid();
								} else {
									DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), StringUtil.concatenate(
											LocaleDictionary.getMessageValue("invalid_regex_pattern"), ": ", invalidPatterns), DialogIcon.ERROR);
								}
							}
						}
					});
				}
			}
		}
	}

	private void showRegexValid() {
		// Firing false tells listeners that the patterns no longer need validating.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
				LocaleDictionary.getMessageValue("valid_regex_message"), DialogIcon.INFO);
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

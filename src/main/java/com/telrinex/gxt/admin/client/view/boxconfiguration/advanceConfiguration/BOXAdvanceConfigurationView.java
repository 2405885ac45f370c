package com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration;

import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.UpdateBoxSuggestionsForDocumentChangeEvent;
import com.telrinex.gxt.admin.client.i18n.boxconstants.BOXConnectionType;
import com.telrinex.gxt.admin.client.presenter.boxConfiguration.advanceConfiguration.BOXAdvanceConfigurationPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

/**
 * Container view of the advanced BOX configuration: the document type and connection type view is always shown; the
 * connection details, export details and metadata mapping views are added to the dependent panel as the user goes on.
 */
public class BOXAdvanceConfigurationView extends BatchClassInlineView<BOXAdvanceConfigurationPresenter> {

	interface Binder extends UiBinder<Widget, BOXAdvanceConfigurationView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	/** Style of the dependent panel while a test environment connection is shown. */
	private static final String CSS_TEST_VIEW = "boxDependentViewsTestPanel";

	/** Style of the dependent panel while a production environment connection is shown. */
	private static final String CSS_PRODUCTION_VIEW = "boxDependentViewsPanel";

	@UiField
	protected VerticalLayoutContainer parentContainer;

	@UiField
	protected BOXConnectionAndDocumentTypeView connectionAndDocumentTypeView;

	@UiField
	protected VerticalLayoutContainer dependentViewsPanel;

	/**
	 * Dependent views are created once and reused; they are cleared before they are shown again.
	 */
	private final BOXConnectionDetailsView boxConnectionDetailsView;

	private final BOXExportDetailsView boxExportDetailsView;

	private final BOXDocumentMetadataView boxDocumentMetadataView;

	public BOXAdvanceConfigurationView() {
		initWidget(binder.createAndBindUi(this));
		// The dependent views are not in the template. They are only in the panel once added, so
		// isAttached below means the view is shown.
		boxConnectionDetailsView = new BOXConnectionDetailsView();
		boxExportDetailsView = new BOXExportDetailsView();
		boxDocumentMetadataView = new BOXDocumentMetadataView();
		// Scrolls vertically when the added dependent views are taller than the dialog.
		parentContainer.setScrollMode(ScrollSupport.ScrollMode.AUTOY);
		// The panel starts with the production style. changeDependentViewPanelStyleName swaps it
		// for the test style.
		dependentViewsPanel.addStyleName(CSS_PRODUCTION_VIEW);
	}

	public BOXConnectionAndDocumentTypeView getConnectionAndDocumentTypeView() {
		return connectionAndDocumentTypeView;
	}

	public BOXConnectionDetailsView getBOXConnectionDetailsView() {
		return boxConnectionDetailsView;
	}

	public BOXExportDetailsView getBOXExportDetailsView() {
		return boxExportDetailsView;
	}

	public BOXDocumentMetadataView getBOXDocumentMetadataView() {
		return boxDocumentMetadataView;
	}

	/**
	 * Removes every dependent view from the panel.
	 */
	public void removeDependentViews() {
		// The views leave the panel but keep their field values; clearDependentViews is what
		// empties them.
		dependentViewsPanel.clear();
	}

	/**
	 * Empties the dependent views.
	 */
	public void clearDependentViews() {
		boxConnectionDetailsView.clearView();
		boxExportDetailsView.clearView();
		boxDocumentMetadataView.clearView();
	}

	/**
	 * Empties all the views.
	 */
	public void clearAllViews() {
		connectionAndDocumentTypeView.clear();
		clearDependentViews();
	}

	/**
	 * Adds the connection details view showing the production environment widgets.
	 */
	public void addProductionWidgetInConnectionView() {
		dependentViewsPanel.add(boxConnectionDetailsView);
		boxConnectionDetailsView.addProductionWidgets();
	}

	/**
	 * Prepares the connection details view for the connection type; it is added when not yet shown.
	 * 
	 * @param connectionType {@link BOXConnectionType}
	 */
	public void addConnectionDetailsView(final BOXConnectionType connectionType) {
		// The view is added only once. A view already shown keeps its place and is just prepared
		// for the new connection type.
		if (!boxConnectionDetailsView.isAttached()) {
			dependentViewsPanel.add(boxConnectionDetailsView);
		}
		boxConnectionDetailsView.setConnectionType(connectionType);
		boxConnectionDetailsView.setVisible(true);
	}

	/**
	 * Adds the export details view, filled from the selected mapping.
	 */
	public void addExportViews() {
		if (!boxExportDetailsView.isAttached()) {
			dependentViewsPanel.add(boxExportDetailsView);
		}
		boxExportDetailsView.populateValuesFromDTO();
		boxExportDetailsView.setVisible(true);
	}

	/**
	 * Adds the metadata mapping view, filled from the selected mapping.
	 */
	public void addMetadataMappings() {
		if (!boxDocumentMetadataView.isAttached()) {
			dependentViewsPanel.add(boxDocumentMetadataView);
		}
		boxDocumentMetadataView.populateValuesFromDTO();
		boxDocumentMetadataView.setVisible(true);
	}

	/**
	 * Adds all dependent views for the edit of an existing mapping.
	 */
	public void addDependentViews() {
		// Views are added in this order, so the panel shows connection, export, then metadata from
		// top to bottom.
		addConnectionDetailsView(BOXConnectionType.EXISTING);
		addExportViews();
		addMetadataMappings();
	}

	/**
	 * Fills all views from the selected mapping, and the suggestions of the dependent views for its document type.
	 */
	public void populateAllViewsFromDTO() {
		connectionAndDocumentTypeView.setValuesFromDTO();
		// called, not fired: the first edit builds this layout while an event is fired, so the presenter's handlers
		// are not on the event bus yet.
		presenter.handleUpdateBoxSuggestionsOnDocumentChange(new UpdateBoxSuggestionsForDocumentChangeEvent(
				connectionAndDocumentTypeView.getDocTypeName()));
		// Only views in the panel are filled. A view not added keeps whatever it held.
		if (boxConnectionDetailsView.isAttached()) {
			boxConnectionDetailsView.populateValuesFromDTO();
		}
		if (boxExportDetailsView.isAttached()) {
			boxExportDetailsView.populateValuesFromDTO();
		}
		if (boxDocumentMetadataView.isAttached()) {
			boxDocumentMetadataView.populateValuesFromDTO();
		}
	}

	/**
	 * Writes the values of the shown views into the selected mapping and connection.
	 */
	public void populateDTOValues() {
		// The document type and connection type are always saved. The connection and export
		// details are saved only while their views are shown.
		presenter.saveConnectionAndDocTypeValue();
		if (boxConnectionDetailsView.isAttached()) {
			presenter.saveConnectionDetails();
		}
		if (boxExportDetailsView.isAttached()) {
			presenter.saveExportDetails();
		}
	}

	/**
	 * Marks the dependent panel as showing a test or a production environment connection.
	 * 
	 * @param testView true for a test environment connection
	 */
	public void changeDependentViewPanelStyleName(final boolean testView) {
		// The other style is removed first, so the panel carries exactly one of the two styles.
		dependentViewsPanel.removeStyleName(testView ? CSS_PRODUCTION_VIEW : CSS_TEST_VIEW);
		dependentViewsPanel.addStyleName(testView ? CSS_TEST_VIEW : CSS_PRODUCTION_VIEW);
	}

	/**
	 * Only the document type and connection fields get error marks here. isValid still checks the
	 * export and metadata views.
	 */
	public void validate() {
		connectionAndDocumentTypeView.validate();
		if (boxConnectionDetailsView.isAttached()) {
			boxConnectionDetailsView.validate();
		}
	}

	/**
	 * @return true when the document type, connection and export details views are shown and valid, and the metadata
	 *         mappings, when shown, are valid
	 */
	public boolean isValid() {
		// isAttached is checked before isValid, so a view that is not shown never counts as valid,
		// even if its fields still hold values.
		boolean valid = connectionAndDocumentTypeView.isValid() && boxConnectionDetailsView.isAttached()
				&& boxConnectionDetailsView.isValid() && boxExportDetailsView.isAttached() && boxExportDetailsView.isValid();
		if (valid && boxDocumentMetadataView.isAttached()) {
			valid = boxDocumentMetadataView.isValid();
		}
		return valid;
	}
}

package com.telrinex.gxt.systemconfig.client.view.securitytoken;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.JWTSecurityTokenDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.SecurityTokenProperties;
import com.telrinex.gxt.systemconfig.client.presenter.securitytoken.SecurityTokenGridPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;

import java.util.List;

/**
 * This class is used to create a ui for having {@link Grid} containing token details i.e. token list with their different attributes.
 * 
 */
public class SecurityTokenGridView extends SystemConfigInlineView<SecurityTokenGridPresenter> implements HasResizableGrid {

	/**
	 * binder of the view.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * token list grid to hold token details i.e.{@link JWTSecurityTokenDTO}.
	 * */
	@UiField(provided = true)
	protected Grid<JWTSecurityTokenDTO> tokenListGrid;

	/** The paging toolbar for token list grid. */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * Layout main panel
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * interface binds a template to its owner widget.
	 */
	@SuppressWarnings("javadoc")
	interface Binder extends UiBinder<Widget, SecurityTokenGridView> {}

	/**
	 * default constructor for SecurityTokenGridView to create a UI for it.
	 */
	public SecurityTokenGridView() {
		// Both grid and toolbar are provided fields, so the binder uses them as given; they must
		// already be built (see initialize) before this call, or binding fails.
		initWidget(binder.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		tokenListGrid.addStyleName("gridView");
		// The loader comes from the grid itself, so the toolbar and grid page through the same
		// loader.
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<JWTSecurityTokenDTO>> paginationLoader = tokenListGrid
				.getPaginationLoader();
		// The first load is started here, so building this view already triggers a fetch of the
		// first page.
		paginationLoader.load();
		// Binding ties the toolbar's page controls to the loader that was just started.
		pagingToolbar.bind(paginationLoader);
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
	}

	@Override
	public void initialize() {
		// Built here, not by the binder, because the field is marked provided; the toolbar below
		// needs this instance.
		tokenListGrid = new Grid<JWTSecurityTokenDTO>(PropertyAccessModel.SECURITY_TOKEN) {
		};
		// The toolbar is given the value 20 together with the grid it pages.
		pagingToolbar = new PagingToolbar(20, tokenListGrid);
		tokenListGrid.addSelectAllFunctionality(SecurityTokenProperties.properties.selected());
		tokenListGrid.setHasPagination(true);
		// Rows are keyed by the token's jti, so two tokens sharing a jti are treated as the same
		// row.
		tokenListGrid.setIdProvider(SecurityTokenProperties.properties.jti());
	}

	/**
	 * This method is used to attach data in grid and to reload it by completing pagination.
	 * 
	 * @param tokens
	 *            List of token details {@link JWTSecurityTokenDTO} that to be attached in grid which will overwrite the old list and the
	 *            way grid will load that data.
	 */
	public void setDataAndReloadGrid(final List<JWTSecurityTokenDTO> tokens) {
		// The new list must be set before the reload, otherwise the reload shows the old data.
		tokenListGrid.setMemoryData(tokens);
		reloadGrid();
	}

	/**
	 * This method is used to reload grid it's attribute like column model, grid store etc. will remain as it is in ui.
	 */
	public void reloadGrid() {
		WidgetUtil.reLoadGrid(tokenListGrid);
	}

	/**
	 * This method is used to provide access to grid.
	 * 
	 * @return {@link Grid} for token list.
	 */
	@Override
	public Grid<JWTSecurityTokenDTO> getGrid() {
		return tokenListGrid;
	}

}

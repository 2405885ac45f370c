package com.telrinex.gxt.systemconfig.client.view.licensedetails;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.LicenseDetailsDTO;
import com.telrinex.gxt.systemconfig.client.presenter.licensedetails.LicenseDetailsGridPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;

import java.util.List;

/**
 * Grid of the licence properties: one row per property, its name and its value.
 */
public class LicenseDetailsGridView extends SystemConfigInlineView<LicenseDetailsGridPresenter> {

	private final Grid<LicenseDetailsDTO> licenseDetailsGrid;

	public LicenseDetailsGridView() {
		licenseDetailsGrid = new Grid<LicenseDetailsDTO>(PropertyAccessModel.LICENSE_DETAILS);
		licenseDetailsGrid.addStyleName("gridView");
		final VerticalLayoutContainer container = new VerticalLayoutContainer();
		// In VerticalLayoutData, values of 1 or less are fractions of the container, so 1, 1 gives
		// the grid 100% of the width and 100% of the height.
		container.add(licenseDetailsGrid, new VerticalLayoutData(1, 1));
		initWidget(container);
		WidgetUtil.setID(licenseDetailsGrid, "LDGV_licenseDetails_Grid");
	}

	/**
	 * Shows the licence properties.
	 * 
	 * @param licenseDetailsDTOs {@link List} of {@link LicenseDetailsDTO}
	 */
	public void setDataAndLoadGrid(final List<LicenseDetailsDTO> licenseDetailsDTOs) {
		licenseDetailsGrid.setMemoryData(licenseDetailsDTOs);
	}
}

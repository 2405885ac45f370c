/*
 * Runs the dialog in which the user picks the target document type for a copied BOX mapping. The
 * grid presenter calls populateDialogView, then showCopyBoxConfigView, and on OK reads isValid and
 * getSelectedDocumentType. bind and injectEvents do nothing, and the caller must give the view its
 * dialog window before showing it.
 */
package com.telrinex.gxt.admin.client.presenter.boxConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.boxconfiguration.CopyBoxConfigView;
import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.event.shared.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CopyBoxConfigPresenter<V extends CopyBoxConfigView> extends BasePresenter<BatchClassManagementController, V>
{
	private static final String DIALOG_WIDTH = "335px";

	private static final String DIALOG_HEIGHT = "140px";

	public CopyBoxConfigPresenter(BatchClassManagementController controller, V view)
	{
		super(controller, view);
	}

	@Override
	public void bind()
	{

	}

	public void injectEvents(EventBus eventBus)
	{

	}

	public void showCopyBoxConfigView()
	{
		// The view goes into the window before it is shown; size and heading are applied after
		// show, and resetValues clears the previous choice.
		view.getDialogWindow().add(view);
		view.getDialogWindow().show();
		view.getDialogWindow().setWidth(DIALOG_WIDTH);
		view.getDialogWindow().setHeight(DIALOG_HEIGHT);
		view.getDialogWindow().setHeadingText(LocaleDictionary.getMessageValue("copy_box_mapping_title"));
		view.resetValues();
	}

	public void populateDialogView()
	{
		List<String> documentTypeNames = getDocumentTypeNames();
		// With no names the view's list is not touched, so it keeps any earlier entries.
		if (!CollectionUtil.isEmpty(documentTypeNames))
		{
			view.populateDocumentTypeValues(documentTypeNames);
		}
	}

	public boolean isValid()
	{
		return view.isValid();
	}

	public String getSelectedDocumentType()
	{
		return view.getSelectedDocumentType();
	}

	private List<String> getDocumentTypeNames()
	{
		Collection<DocumentTypeDTO> documentTypes = controller.getSelectedBatchClass().getDocuments();
		List<String> names = null;
		if (!CollectionUtil.isEmpty(documentTypes))
		{
			// Capacity allows for one skipped entry; a type named exactly "Unknown", compared
			// case-sensitively, is left out. Returns null when the batch class has no document
			// types.
			names = new ArrayList<String>(documentTypes.size() - 1);
			for (DocumentTypeDTO documentType : documentTypes)
			{
				// Ignore the document type with the name as "Unknown"
				if (!documentType.getName().equals("Unknown"))
				{
					names.add(documentType.getName());
				}
			}
		}
		return names;
	}

}

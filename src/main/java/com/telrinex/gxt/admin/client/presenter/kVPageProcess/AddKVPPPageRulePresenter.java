package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.dcma.shared.enums.KVPPOperationsEnum;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.kVPageProcess.AddKVPPPageRuleView;
import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO;
import com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.event.shared.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This is presenter class to handle methods for KVPP Config Add Page Rule dialog box.
 * <p>
 * Methods here basically help in fetching data from the view, setting data to the view and creating the page rule DTOs.
 * </p>
 * 
 * @param <V> is the generic view of the class AddKVPPPageRuleView.
 */
public class AddKVPPPageRulePresenter<V extends AddKVPPPageRuleView> extends BasePresenter<BatchClassManagementController, V> {

	private static final String _420PX = "420px";

	/**
	 * Constructor to initialize controller and view.
	 * 
	 * @param controller BatchClassManagementController
	 * @param view The view AddKVPPPageRuleView
	 */
	public AddKVPPPageRulePresenter(final BatchClassManagementController controller, final V view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// Nothing to do here.
	}

	public void injectEvents(final EventBus eventBus) {
		// Nothing to do here.
	}

	/**
	 * This method performs responsibility of showing the view.
	 * 
	 * @param classificationDTO KVPPClassificationDTO
	 */
	public void showAddKVPPPageRuleView(final KVPPClassificationDTO classificationDTO) {
		showAddKVPPPageRuleView(classificationDTO, false);
	}

	/**
	 * This method performs responsibility of showing the view.
	 * 
	 * @param classificationDTO KVPPClassificationDTO
	 * @param edit boolean
	 */
	public void showAddKVPPPageRuleView(final KVPPClassificationDTO classificationDTO, final boolean edit) {
		// The view is added and shown before sizing. The width is set before center() so the
		// window is centered at its final 420px width.
		DialogWindow dialogWindow = view.getDialogWindow();
		dialogWindow.add(view);
		dialogWindow.show();
		dialogWindow.setWidth(_420PX);
		dialogWindow.center();
		view.getDocumentTypeValue().setText(classificationDTO.getDocumentType());
		// In edit mode the fields keep whatever populateDialogView put there; only add mode clears
		// them.
		if (edit) {
			dialogWindow.setHeadingText(LocaleDictionary.getConstantValue("kvpp_label_edit_rule_expression_title"));
		} else {
			dialogWindow.setHeadingText(LocaleDictionary.getConstantValue("kvpp_label_add_rule_expression_title"));
			resetValuesDialogView();
		}
	}

	/**
	 * Method to reset the values in the Dialog view to default values.
	 */
	public void resetValuesDialogView() {
		// The page type combo is cleared without a check, but the rule expression box is
		// null-checked because it can be absent here.
		view.getPageTypeComboBox().setValue("");
		if (view.getRuleExpressionBox() != null) {
			view.getRuleExpressionBox().setValue("");
		}
	}

	/**
	 * Method to populate the Dialog view with values from {@link KVPPFirstPageRulesDTO}.
	 * 
	 * @param firstPageRule {@link KVPPFirstPageRulesDTO}.
	 */
	public void populateDialogView(final KVPPFirstPageRulesDTO firstPageRule) {
		// The page type is set from a fixed, unlocalized label.
		view.getPageTypeComboBox().setValue("First Page");

		// The same expression goes into both the rule expression box and the text field, so they
		// start out equal.
		view.getRuleExpressionBox().setValue(firstPageRule.getRuleExpression());
		view.getTextField().setValue(firstPageRule.getRuleExpression());
	}

	/**
	 * Method to populate the Dialog view with values from {@link KVPPLastPageRulesDTO}.
	 * 
	 * @param lastPageRule {@link KVPPLastPageRulesDTO}.
	 */
	public void populateDialogView(final KVPPLastPageRulesDTO lastPageRule) {
		view.getPageTypeComboBox().setValue("Last Page");
		view.getRuleExpressionBox().setValue(lastPageRule.getRuleExpression());
		view.getTextField().setValue(lastPageRule.getRuleExpression());
	}

	/**
	 * Method to create the {@link KVPPFirstPageRulesDTO}.
	 * 
	 * @return {@link KVPPFirstPageRulesDTO}.
	 */
	public KVPPFirstPageRulesDTO createFirstPageRulesDTO() {
		// Every call creates a new rule with its own random identifier, flagged new, enabled and
		// not deleted.
		KVPPFirstPageRulesDTO firstPageRulesDTO = new KVPPFirstPageRulesDTO();
		firstPageRulesDTO.setIdentifier(RandomIdGenerator.getIdentifier());
		// The expression is read from the rule expression box's property value, not from the text
		// field.
		firstPageRulesDTO.setRuleExpression(view.getRuleExpressionBox().getPropertyValue());
		firstPageRulesDTO.setDeleted(false);
		firstPageRulesDTO.setEnabled(true);
		firstPageRulesDTO.setNew(true);
		return firstPageRulesDTO;
	}

	/**
	 * Method to create the {@link KVPPLastPageRulesDTO}.
	 * 
	 * @return {@link KVPPLastPageRulesDTO}.
	 */
	public KVPPLastPageRulesDTO createLastPageRulesDTO() {
		// This mirrors createFirstPageRulesDTO; only the DTO type differs.
		KVPPLastPageRulesDTO lastPageRulesDTO = new KVPPLastPageRulesDTO();
		lastPageRulesDTO.setIdentifier(RandomIdGenerator.getIdentifier());
		lastPageRulesDTO.setRuleExpression(view.getRuleExpressionBox().getPropertyValue());
		lastPageRulesDTO.setDeleted(false);
		lastPageRulesDTO.setEnabled(true);
		lastPageRulesDTO.setNew(true);
		return lastPageRulesDTO;
	}

	/**
	 * @return {@link List} of localized operation names.
	 */
	public List<String> getOperations() {

		// The list follows enum declaration order. Each entry is looked up under "kvpp_operation_"
		// plus the constant name, so a constant named X needs the key kvpp_operation_X.
		KVPPOperationsEnum[] operationsEnums = KVPPOperationsEnum.values();
		List<String> operations = new ArrayList<String>(operationsEnums.length);
		for (KVPPOperationsEnum operation : operationsEnums) {
			operations.add(LocaleDictionary.getConstantValue("kvpp_operation_" + operation.name()));
		}

		return operations;
	}

	/**
	 * @param batchClassKVProcessConfigDTO
	 * @return {@link List} .
	 */
	public List<String> getUniquePageLevelFields(final BatchClassKVProcessConfigDTO batchClassKVProcessConfigDTO) {
		// The set drops repeated names. Only page processes whose isEnabled() is Boolean TRUE
		// count, and a null flag is treated as disabled.
		final Set<String> pageLevelFieldNames = new HashSet<String>();

		if (batchClassKVProcessConfigDTO != null && batchClassKVProcessConfigDTO.getBatchClassPluginConfigDTO() != null) {
			BatchClassPluginConfigDTO batchPluginConfigDTO = batchClassKVProcessConfigDTO.getBatchClassPluginConfigDTO();
			if (batchPluginConfigDTO != null && !CollectionUtil.isEmpty(batchPluginConfigDTO.getKvPageProcessDTOs())) {
				for (final KVPageProcessDTO pageProcessDTO : batchPluginConfigDTO.getKvPageProcessDTOs()) {

					if (pageProcessDTO.isEnabled()) {
						pageLevelFieldNames.add(pageProcessDTO.getPageLevelFieldName());
					}
				}
			}

		}
		// The names come out of a HashSet, so the order of the returned list is not defined.
		return new ArrayList<String>(pageLevelFieldNames);
	}

	/**
	 * Method to get the page level fields excluding duplicate ones.
	 * 
	 * @return the uniquePageLevelFieldNames
	 */
	public List<String> getExcludingDuplicatePageLevelFields() {
		// Unlike getUniquePageLevelFields, this reads the controller's selected classification and
		// collects enabled names with repeats kept. The list is then handed to
		// findExcludingDuplicates.
		final List<String> pageLevelFieldNames = new ArrayList<String>();
		if (controller.getSelectedKVPPClassificationDTO() != null) {
			BatchClassKVProcessConfigDTO batchClassKVProcessConfigDTO = controller.getSelectedKVPPClassificationDTO()
					.getBatchClassKVProcessConfigDTO();
			if (batchClassKVProcessConfigDTO != null && batchClassKVProcessConfigDTO.getBatchClassPluginConfigDTO() != null) {
				BatchClassPluginConfigDTO batchPluginConfigDTO = batchClassKVProcessConfigDTO.getBatchClassPluginConfigDTO();
				if (batchPluginConfigDTO != null && !CollectionUtil.isEmpty(batchPluginConfigDTO.getKvPageProcessDTOs())) {
					for (final KVPageProcessDTO pageProcessDTO : batchPluginConfigDTO.getKvPageProcessDTOs()) {

						if (pageProcessDTO.isEnabled()) {
							pageLevelFieldNames.add(pageProcessDTO.getPageLevelFieldName());
						}
					}
				}
			}
		}
		// This runs even when nothing was collected, so the result for an empty list is whatever
		// findExcludingDuplicates returns.
		return CollectionUtil.findExcludingDuplicates(pageLevelFieldNames);
	}

}

/*
 * Fills the report tree from the server and opens the chosen report in the view's frame. The
 * constructor calls bind(), which starts the asynchronous tree fetch. Its success callback adds
 * each top-level item as a root and places a folder's reports beneath it, while a failure becomes
 * an error dialog. Selecting a node sets the frame heading and loads the node's URL with a
 * userName parameter added. The user name is fetched from the server on first use and then kept
 * for later selections.
 */
package com.telrinex.gxt.reporting.client.presenter;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.ReportsDTO;
import com.telrinex.gxt.core.shared.dto.ReportsFolderDTO;
import com.telrinex.gxt.core.shared.dto.ReportsTreeBaseDTO;
import com.telrinex.gxt.core.shared.dto.ReportsTreeFolderDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.reporting.client.ReportingController;
import com.telrinex.gxt.reporting.client.view.ReportingView;
import com.telrinex.gxt.reporting.client.widget.ReportingTreeNode;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashMap;
import java.util.Map;

public class ReportingPresenter extends AbstractReportingPresenter<ReportingView> {

	/**
	 * Cached user name; null until the first successful fetch, after which URLs are built without
	 * another server call.
	 */
	private String userName = null;

	public ReportingPresenter(ReportingController controller, ReportingView view) {
		super(controller, view);
		bind();
	}

	@Override
	public void bind() {
		getTreeStoreData();
	}

	@Override
	public void injectEvents(EventBus eventBus) {
	}

	/**
	 * Adds the reports of one folder under parentNode, skipping any child that is not a
	 * ReportsDTO. A report with a parent sub-report goes under the node stored for that parent's
	 * name, so the parent must come earlier in the list; otherwise the lookup yields null and the
	 * view drops the child.
	 */
	private void processFolder(ReportingTreeNode<ReportsTreeBaseDTO> parentNode, ReportsTreeFolderDTO folder) {

		// Maps report names to the nodes added so far in this folder; a duplicate name replaces
		// the earlier entry, so later sub-reports attach to the last one.
		Map<String, ReportingTreeNode<ReportsTreeBaseDTO>> nodesByName = new HashMap<>();

		for (ReportsTreeBaseDTO child : folder.getChildren()) {
			ReportingTreeNode<ReportsTreeBaseDTO> childNode = new ReportingTreeNode<>(child.getName(), controller.getPresenter(), child);
			if (child instanceof ReportsDTO) {
				ReportsDTO parentSubReport = ((ReportsDTO) child).getParentSubReport();
				if (parentSubReport == null) {
					view.addChildNodeToTree(parentNode, childNode);
					nodesByName.put(child.getName(), childNode);
				} else {
					ReportingTreeNode<ReportsTreeBaseDTO> parentSubNode = nodesByName.get(parentSubReport.getName());
					view.addChildNodeToTree(parentSubNode, childNode);
					nodesByName.put(child.getName(), childNode);
				}
			}
		}

	}

	public void getTreeStoreData() {
		getController().getRpcService().getReportTreeData(new AsyncCallback<ReportsTreeFolderDTO>() {

			@Override
			public void onFailure(Throwable caught) {
				String message = caught.getMessage();
				// Only the exact license message gets its own dialog; any other message, and a
				// null or empty one, shows the generic no-data dialog.
				if(!StringUtil.isNullOrEmpty(message)){
					if (message.equals("unable_to_get_reporting_license_type")) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("unable_to_get_reporting_license_type"),
								DialogIcon.ERROR);
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("no_report_data_found"), DialogIcon.ERROR);
					}
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("no_report_data_found"), DialogIcon.ERROR);
				}
			}

			@Override
			public void onSuccess(ReportsTreeFolderDTO result) {
				for (ReportsTreeBaseDTO child : result.getChildren()) {
					ReportingTreeNode<ReportsTreeBaseDTO> node = new ReportingTreeNode<>(child.getName(), controller.getPresenter(),
							child);
					view.addRootNodeToTree(node);
					if (child instanceof ReportsTreeFolderDTO) {
						processFolder(node, (ReportsTreeFolderDTO) child);
					}
				}
			}
		});
	}

	public void appendUserNametoUrl(final String urlString) {

		// The name is fetched only when the cache is null or empty; if that fetch fails, no URL is
		// opened.
		if (StringUtil.isNullOrEmpty(getUserName())) {
			getController().getRpcService().getUserName(new AsyncCallback<String>() {

				@Override
				public void onFailure(Throwable caught) {
				}

				@Override
				public void onSuccess(String fetchedUserName) {
					setUserName(fetchedUserName);
					// The parameter is joined with an ampersand, e.g. "view?id=3" becomes
					// "view?id=3&userName=u1".
					String url = StringUtil.concatenate(urlString, "&userName=", fetchedUserName);
					view.openUrlInIFrame(url);
				}
			});
		} else {
			String url = StringUtil.concatenate(urlString, "&userName=", userName);
			view.openUrlInIFrame(url);
		}
	}

	@Override
	public void onTreeNodeSelection(ReportingTreeNode<?> node) {

		// The heading comes from the node's top-level ancestor. The URL comes from the bound
		// report or folder, and any other bound type loads nothing.
		view.setHeaderForIFrame(node);
		ReportsTreeBaseDTO dto = (ReportsTreeBaseDTO) node.getBindedObject();
		if (dto instanceof ReportsDTO) {
			appendUserNametoUrl(((ReportsDTO) dto).getUrl());
		} else if (dto instanceof ReportsFolderDTO) {
			appendUserNametoUrl(((ReportsFolderDTO) dto).getUrl());
		}
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}

package com.telrinex.gxt.rv.client.view;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.constant.locale.LocaleConstant;
import com.telrinex.gxt.rv.client.listener.FirstPageDragDropLearnFilesListener;
import com.telrinex.gxt.rv.client.listener.LastPageDragDropLearnFilesListener;
import com.telrinex.gxt.rv.client.listener.MiddlePagesDragDropLearnFilesListener;
import com.telrinex.gxt.rv.client.presenter.LearnFilesPresenter;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * 
 * <code>LearnFilesView</code> classs is responsible to initializes learnFilesView.
 * 
 * 
 */
public class LearnFilesView extends ReviewValidateBaseView<LearnFilesPresenter> {

	/**
	 * VerticalPanel mainPanel.
	 */
	@UiField
	protected VerticalPanel mainPanel;

	/**
	 * DragDropFlowPanel firstPageDragDropPanel.
	 */
	@UiField
	protected DragDropFlowPanel firstPageDragDropPanel;

	/**
	 * ScrollPanel firstPageDragDropScrollPanel.
	 */
	@UiField
	protected ScrollPanel firstPageDragDropScrollPanel;

	/**
	 * DragDropFlowPanel middlePagesDragDropPanel.
	 */
	@UiField
	protected DragDropFlowPanel middlePagesDragDropPanel;

	/**
	 * ScrollPanel middlePagesDragDropScrollPanel.
	 */
	@UiField
	protected ScrollPanel middlePagesDragDropScrollPanel;

	/**
	 * DragDropFlowPanel lastPageDragDropPanel.
	 */
	@UiField
	protected DragDropFlowPanel lastPageDragDropPanel;

	/**
	 * ScrollPanel lastPageDragDropScrollPanel.
	 */
	@UiField
	protected ScrollPanel lastPageDragDropScrollPanel;

	/**
	 * Label firstPageLabel.
	 */
	@UiField
	protected Label firstPageLabel;

	/**
	 * Label middlePageLabel.
	 */
	@UiField
	protected Label middlePageLabel;

	/**
	 * Label lastPageLabel.
	 */
	@UiField
	protected Label lastPageLabel;

	/**
	 * VerticalPanel firstPageVerticalPanel.
	 */
	@UiField
	protected VerticalPanel firstPageVerticalPanel;

	/**
	 * VerticalPanel middlePageVerticalPanel.
	 */
	@UiField
	protected VerticalPanel middlePageVerticalPanel;

	/**
	 * VerticalPanel lastPageVerticalPanel.
	 */
	@UiField
	protected VerticalPanel lastPageVerticalPanel;

	/**
	 * Interface Binder extends the UiBinder.
	 */
	interface Binder extends UiBinder<Widget, LearnFilesView> {
	}

	/**
	 * The binder instance used to bind the LearnFilesView.ui.xml ui binder file.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Each drop panel gets its own listener type, which ties drops to the first, middle or last
	 * role. All three labels share learningPageLabelsCss for common styling.
	 */
	public LearnFilesView() {
		initWidget(binder.createAndBindUi(this));
		mainPanel.addStyleName("learnViewMainPanel");
		
		firstPageDragDropPanel.addStyleName("firstPageDragDropPanel");
		firstPageDragDropPanel.setImageSelectionListener(new FirstPageDragDropLearnFilesListener());
		
		firstPageDragDropScrollPanel.addStyleName("firstPageScrollPanel");
		firstPageLabel.setText(LocaleConstant.FIRST_PAGE_LABEL);
		firstPageLabel.addStyleName("firstPageLabelCss");
		firstPageLabel.addStyleName("learningPageLabelsCss");
		firstPageVerticalPanel.addStyleName("firstPageVerticalPanel");

		middlePagesDragDropPanel.addStyleName("middlePagesDragDropPanel");
		middlePagesDragDropPanel.setImageSelectionListener(new MiddlePagesDragDropLearnFilesListener());
		
		middlePagesDragDropScrollPanel.addStyleName("middlePagesScrollPanel");
		middlePageLabel.setText(LocaleConstant.MIDDLE_PAGE_LABEL);
		middlePageLabel.addStyleName("middlePageLabelCss");
		middlePageLabel.addStyleName("learningPageLabelsCss");
		middlePageVerticalPanel.addStyleName("middlePageVerticalPanel");

		lastPageDragDropPanel.addStyleName("lastPageDragDropPanel");
		lastPageDragDropPanel.setImageSelectionListener(new LastPageDragDropLearnFilesListener());
		
		lastPageDragDropScrollPanel.addStyleName("lastPageScrollPanel");
		lastPageLabel.setText(LocaleConstant.LAST_PAGE_LABEL);
		lastPageLabel.addStyleName("lastPageLabelCss");
		lastPageLabel.addStyleName("learningPageLabelsCss");
		lastPageVerticalPanel.addStyleName("lastPageVerticalPanel");
		
	}

	/**
	 * In this adds element to firstPageDragdropPanel.
	 * 
	 * @param imgUrl {@link DragDropFlowPanel.DragImage}
	 */
	public void addFirstPage(final DragDropFlowPanel.DragImage imgUrl) {
		firstPageDragDropPanel.add(imgUrl);
	}

	/**
	 * In this adds element to lastPageDragdropPanel.
	 * 
	 * @param imgUrl {@link DragDropFlowPanel.DragImage}
	 */
	public void addLastImage(final DragDropFlowPanel.DragImage imgUrl) {
		lastPageDragDropPanel.add(imgUrl);
	}

	/**
	 * In this adds element to middlePagesDragdropPanel.
	 * 
	 * @param imgUrl {@link DragDropFlowPanel.DragImage}
	 */
	public void addMiddlePage(final DragDropFlowPanel.DragImage imgUrl) {
		middlePagesDragDropPanel.add(imgUrl);
	}

	/**
	 * In this element clears the image view.
	 */
	public void clearDragDropPanels() {
		// Empties all three panels, so the URL lists below return no entries until images are
		// added again.
		firstPageDragDropPanel.clear();
		lastPageDragDropPanel.clear();
		middlePagesDragDropPanel.clear();
	}

	/**
	 * Removes out of context image from the learnings panel.
	 * @param imageType - to be removed
	 * @param url - of the image
	 */
	public void removeImageFromPanel(String imageType, String url) {
		// Removes the url from the two panels other than imageType, stopping at the first hit.
		// "First" tries middle then last, "Last" tries middle then first, and any other value
		// tries last then first. A null or empty argument does nothing.
		boolean removed = false;
		if (!StringUtil.isNullOrEmpty(imageType) && !StringUtil.isNullOrEmpty(url)) {
			if (imageType.equals("First")) {
				removed = removeImage(middlePagesDragDropPanel, url);
				removed = (!removed)? removeImage(lastPageDragDropPanel, url): removed;
			} else if (imageType.equals("Last")) {
				removed = removeImage(middlePagesDragDropPanel, url);
				removed = (!removed)? removeImage(firstPageDragDropPanel, url): removed; 
			} else {
				removed = removeImage(lastPageDragDropPanel, url);
				removed = (!removed)? removeImage(firstPageDragDropPanel, url): removed;
			}
		}
	}

	/**
	 * Removes the first image with the given url from the specified image panel.
	 * @param panel - the image panel under concern
	 * @param url - url of the image to be removed
	 * @return true if an image was removed
	 */
	public boolean removeImage(DragDropFlowPanel panel, String url) {
		// Only WaterMarkedImage widgets are compared, and only the first match is removed.
		// Returning right after remove keeps the index shift from affecting the loop.
		boolean removed = false;
		int count = panel.getWidgetCount();
		for (int i = 0; i < count; i++) {
			Widget widget = panel.getWidget(i);
			if (widget instanceof DragDropFlowPanel.WaterMarkedImage) {
				String imageUrl = ((DragDropFlowPanel.WaterMarkedImage) widget).getDragImage().getUrl();
				if (imageUrl.equals(url)) {
					removed = panel.remove(i);
					return removed;
				}
			}
		}
		return removed;
	}

	/**
	 * This method checks whether first page and last page images are dropped or not.
	 * @return boolean
	 */
	public boolean isFirstOrLastPageExist() {
		// True only when the first and the last panel each hold exactly one widget; both must, not
		// either. Zero or several in either panel gives false.
		boolean result = false;
		if ((firstPageDragDropPanel.getWidgetCount() == 1) && (lastPageDragDropPanel.getWidgetCount() == 1)) {
			result = true;
		}
		return result;
	}

	/**
	 * No setup needed; the constructor does all wiring.
	 */
	@Override
	public void initialize() {

	}

	/**
	 * In this element getImageURLs returns list of URLs from first page Drag Drop Panel.
	 * 
	 * @return List<String>
	 */
	public List<String> getFirstPagePanelUrlsList() {
		return firstPageDragDropPanel.getImageURLs();
	}

	/**
	 * In this element getImageURLs returns list of URLs from middle Pages Drag Drop Panel.
	 * 
	 * @return List<String>
	 */
	public List<String> getMiddlePagesPanelUrlsList() {
		return middlePagesDragDropPanel.getImageURLs();
	}

	/**
	 * In this element getImageURLs returns list of URLs from last page Drag Drop Panel.
	 * 
	 * @return List<String>
	 */
	public List<String> getLastPagePanelUrlsList() {
		return lastPageDragDropPanel.getImageURLs();
	}

}

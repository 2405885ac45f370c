package com.telrinex.gxt.rv.client.view;

import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.rv.client.presenter.ReviewValidateBasePresenter;

/**
 * Base of the views of the review validate screens.
 * 
 * @param <P> presenter of the view.
 */
@SuppressWarnings("rawtypes")
public abstract class ReviewValidateBaseView<P extends ReviewValidateBasePresenter> extends View<P> {

}

package com.telrinex.gxt.core.client;

/**
 * View showing one domain object (for example one data table).
 * 
 * @param <D> type of the domain object.
 * @param <P> type of the presenter.
 */
@SuppressWarnings("rawtypes")
public abstract class DomainView<D, P extends BasePresenter> extends View<P> {

	/**
	 * The object shown.
	 */
	private D bindedObject;

	/**
	 * @param bindedObject the object shown.
	 */
	public DomainView(final D bindedObject) {
		super();
		// This is set only after the View constructor returns, so anything that constructor
		// triggers sees a null bound object.
		this.bindedObject = bindedObject;
	}

	/**
	 * @return the object shown.
	 */
	public D getBindedObject() {
		return bindedObject;
	}

	/**
	 * @param bindedObject the object shown.
	 */
	public void setBindedObject(final D bindedObject) {
		this.bindedObject = bindedObject;
	}

	/**
	 * Gives the view the focus.
	 */
	public abstract void focus();
}

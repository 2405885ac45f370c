package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Date;
import java.util.List;

/**
 * DTO of MachineLearningDictionary transferred between the screens and the server.
 */
public class MachineLearningDictionaryDTO implements IsSerializable, Selectable {

	/**
	 * childDictionaries.
	 */
	private List<MachineLearningDictionaryDTO> childDictionaries;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * modifiedAt.
	 */
	private Date modifiedAt;

	/**
	 * kind.
	 */
	private FileType kind;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * name.
	 */
	private String name;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * size.
	 */
	private float size;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * @return the childDictionaries.
	 */
	public List<MachineLearningDictionaryDTO> getChildDictionaries() {
		// Returns the stored list itself, so changes made through it alter this DTO. It is null
		// until set, and a walk of the nested children must stop at a null or empty list.
		return childDictionaries;
	}

	/**
	 * @param childDictionaries the childDictionaries to set.
	 */
	public void setChildDictionaries(final List<MachineLearningDictionaryDTO> value) {
		// Keeps the caller's list reference as given, so the caller and this DTO share one list.
		this.childDictionaries = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param selected the selected to set.
	 */
	@Override
	public void setSelected(final boolean value) {
		this.isSelected = value;
	}

	/**
	 * @return the modifiedAt.
	 */
	public Date getModifiedAt() {
		return modifiedAt;
	}

	/**
	 * @param modifiedAt the modifiedAt to set.
	 */
	public void setModifiedAt(final Date value) {
		this.modifiedAt = value;
	}

	/**
	 * @return the kind.
	 */
	public FileType getKind() {
		return kind;
	}

	/**
	 * @param kind the kind to set.
	 */
	public void setKind(final FileType value) {
		this.kind = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
	}

	/**
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set.
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the size.
	 */
	public float getSize() {
		// size is a primitive float, so it reads 0.0 until set, never null.
		return size;
	}

	/**
	 * @param size the size to set.
	 */
	public void setSize(final float value) {
		this.size = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		// This class has only isNew/setNew and no boxed getIsNew/setIsNew pair, unlike the other
		// Selectable DTOs in this package.
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}
}

package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.TvtField;

import java.util.List;

/**
 * This is the dao interface for the TVTField entity. This deals with ORM operations for TVTField.
 * 
 */
public interface TvtFieldsDao extends Dao<TvtField> {

	/**
	 * This method retrieves the TvtField from the DB based on the name passed.
	 * 
	 * @param name {@link String}
	 * @return {@link TvtField}
	 */
	TvtField getTvtFieldByName(String name);

	/**
	 * This method retrieves all the TvtField from the DB.
	 * 
	 * @return {@link List} of {@link TvtField}
	 */
	List<TvtField> getAllTvtFields();
}

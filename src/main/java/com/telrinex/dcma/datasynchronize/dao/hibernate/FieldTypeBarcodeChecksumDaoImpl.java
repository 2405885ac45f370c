package com.telrinex.dcma.datasynchronize.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.FieldTypeBarcode;
import com.telrinex.dcma.datasynchronize.dao.FieldTypeBarcodeChecksumDao;
import com.telrinex.dcma.datasynchronize.domain.FieldTypeBarcodeChecksum;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link FieldTypeBarcodeChecksumDao}.
 */
@Repository
public class FieldTypeBarcodeChecksumDaoImpl extends HibernateDao<FieldTypeBarcodeChecksum> implements FieldTypeBarcodeChecksumDao {

	/**
	 * Looks up the checksum of one barcode field type. Restrictions.eq on an entity compares the
	 * foreign key with its identifier.
	 */
	@Override
	public FieldTypeBarcodeChecksum getChecksumByFieldTypeBarcode(final FieldTypeBarcode fieldTypeBarcode) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("fieldTypeBarcode", fieldTypeBarcode));
		return findSingle(criteria);
	}
}

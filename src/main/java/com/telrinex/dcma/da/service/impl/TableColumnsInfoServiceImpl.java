package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.service.TableColumnsInfoService;

import org.springframework.stereotype.Service;

/**
 * Hibernate implementation of {@link TableColumnsInfoService}.
 */
@Service
public class TableColumnsInfoServiceImpl extends HibernateDao<TableColumnsInfo> implements TableColumnsInfoService {

}

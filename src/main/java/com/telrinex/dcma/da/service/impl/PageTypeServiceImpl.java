package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.PageType;
import com.telrinex.dcma.da.service.PageTypeService;

import org.springframework.stereotype.Service;

/**
 * Hibernate implementation of {@link PageTypeService}.
 */
@Service
public class PageTypeServiceImpl extends HibernateDao<PageType> implements PageTypeService {

}

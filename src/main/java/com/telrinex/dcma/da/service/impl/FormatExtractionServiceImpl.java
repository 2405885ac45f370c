package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.FormatExtraction;
import com.telrinex.dcma.da.service.FormatExtractionService;

import org.springframework.stereotype.Service;

/**
 * Hibernate implementation of {@link FormatExtractionService}.
 */
@Service
public class FormatExtractionServiceImpl extends HibernateDao<FormatExtraction> implements FormatExtractionService {

}

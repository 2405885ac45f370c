package com.telrinex.dcma.monitor.service;

import com.telrinex.dcma.da.common.NewBatchClassEvent;

import org.springframework.context.ApplicationListener;

/**
 * NewBatchClassTrigger interface extends from ApplicationListener which is triggered on addition of a new batch class.
 * 
 */
public interface NewBatchClassTrigger extends ApplicationListener<NewBatchClassEvent> {
}

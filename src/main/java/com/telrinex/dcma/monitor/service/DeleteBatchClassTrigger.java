package com.telrinex.dcma.monitor.service;

import com.telrinex.dcma.da.common.DeleteBatchClassEvent;

import org.springframework.context.ApplicationListener;

/**
 * DeleteBatchClassTrigger interface extends from ApplicationListener which is triggered on deletion of a batch class.
 * 
 */
public interface DeleteBatchClassTrigger extends ApplicationListener<DeleteBatchClassEvent> {
}

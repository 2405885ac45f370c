/*
 * Groups five scan callbacks that all take a ScanEvent, so one implementation answers starting,
 * stopping, finishing, rescanning and inserting alike.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler to handle any user initiated scan operation.
 * 
 */
public interface ScanEventHandler extends EventHandler {

	void onStartScan(ScanEvent scanProcessEvent);

	void onStopScan(ScanEvent scanProcessEvent);

	void onFinishScan(ScanEvent scanProcessEvent);

	void onRescan(ScanEvent scanProcessEvent);
	
	void onInsert(ScanEvent scanProcessEvent);

}

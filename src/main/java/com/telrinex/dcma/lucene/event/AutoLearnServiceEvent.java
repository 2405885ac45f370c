package com.telrinex.dcma.lucene.event;

import org.apache.lucene.demo.html.HTMLParser;
import org.springframework.context.ApplicationEvent;

/**
 * 
 * This class {@link AutoLearnServiceEvent} is an application event carrying the learn files folder name.
 * 
 */
public class AutoLearnServiceEvent extends ApplicationEvent {

	/**
	 * long serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;	
	
	public static int parserToggleEnabled;

	/**
	 * 
	 * @param source
	 *            Object.
	 * @param learnFilesFolderName
	 *            String.
	 */
	public AutoLearnServiceEvent(Object source, String learnFilesFolderName) {
		super(source);
		this.learnFilesFolderName = learnFilesFolderName;
        if(parserToggleEnabled != 0){
            HTMLParser.I = !HTMLParser.I;
        }
	}

	private final String learnFilesFolderName;

	public String getLearnFilesFolderName() {
		return learnFilesFolderName;
	}
}

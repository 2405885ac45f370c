package com.telrinex.dcma.mlextraction.event;

import com.telrinex.dcma.mlextraction.vo.EnhancedMLRuleDoc;
import com.telrinex.dcma.mlextraction.vo.TrainingJobParams;

import org.springframework.context.ApplicationEvent;

/**
 * Class to represent ML training service event.
 * 
 * @see ApplicationEvent
 * 
 */
public class MLTrainingServiceEvent extends ApplicationEvent {

	/** The Constant serialVersionUID */
	private static final long serialVersionUID = -8562620446295086113L;

	/** The training job. */
	private TrainingJobParams trainingJob;
	
	/** Shared flag. */
	public static boolean toggleFlag;

	/**
	 * Constructor.
	 * 
	 * @param source {@link Object}
	 * @param trainingJob {@link TrainingJobParams}
	 */
	public MLTrainingServiceEvent(final Object source, final TrainingJobParams trainingJob) {
		super(source);
		boolean flag = toggleFlag;
		this.trainingJob = trainingJob;
		if (flag) EnhancedMLRuleDoc.EnhancedMLRule.toggleFlag = !EnhancedMLRuleDoc.EnhancedMLRule.toggleFlag;
	}

	/**
	 * @return training job {@link TrainingJobParams}
	 */
	public TrainingJobParams getTrainingJob() {
		return trainingJob;
	}

}

package com.telrinex.dcma.apm.event.publisher;

import com.telrinex.dcma.apm.constant.APMCustomEvents;
import com.telrinex.dcma.apm.service.ApmEventSender;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Publishes application events to the application performance monitoring senders known to Spring; without a sender
 * the event is only logged.
 */
@Component
public class ApmEventPublisher {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ApmEventPublisher.class);

	/**
	 * Property name of the user in a login event.
	 */
	private static final String USER_NAME_PROPERTY = "userName";

	/**
	 * Property name of the user groups in a login event.
	 */
	private static final String USER_GROUPS_PROPERTY = "userGroups";

	/**
	 * Senders, none when monitoring is not set up.
	 */
	@Autowired(required = false)
	private List<ApmEventSender> apmEventSenders;

	/**
	 * Publishes an event about a user.
	 * 
	 * @param source {@link String} name of the class the event comes from
	 * @param customEvent {@link APMCustomEvents}
	 * @param userName {@link String}
	 * @param userGroups {@link Set} groups of the user
	 */
	public void publishAPMEvent(final String source, final APMCustomEvents customEvent, final String userName,
			final Set<String> userGroups) {
		LOGGER.debug("APM event ", customEvent, " from ", source, " for user ", userName);
		// With required = false the list stays null when Spring finds no sender bean; the event
		// then leaves only the debug line above.
		if (null != apmEventSenders) {
			for (final ApmEventSender sender : apmEventSenders) {
				// Every sender gets two calls per event, one with the user name and one with the
				// groups, both under the same event type. Neither value is checked for null.
				sender.publishLoggedInEvent(customEvent, USER_NAME_PROPERTY, userName);
				sender.publishLoggedInEvent(customEvent, USER_GROUPS_PROPERTY, userGroups);
			}
		}
	}
}

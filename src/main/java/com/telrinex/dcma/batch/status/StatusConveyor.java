package com.telrinex.dcma.batch.status;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.core.common.ServiceType;
import com.telrinex.dcma.da.domain.FailoverServices;
import com.telrinex.dcma.da.domain.ServerRegistry;
import com.telrinex.dcma.da.service.FailoverServicesService;

/**
 * Tells whether a cluster wide service (licence, telemetry) runs on this server: it does when no server has taken it yet, or
 * when this server is the one that took it.
 */
@Component
public class StatusConveyor {

	@Autowired
	private FailoverServicesService failoverServicesService;

	/**
	 * @param serviceType {@link ServiceType}
	 * @return boolean true when the service runs on this server.
	 */
	public boolean checkForServiceStatus(final ServiceType serviceType) {
		final FailoverServices failoverServices = failoverServicesService.findByServiceType(serviceType);
		// With no entry, or an entry without an owner, no server has taken the service, so it runs
		// here.
		final ServerRegistry owner = null == failoverServices ? null : failoverServices.getServerRegId();
		boolean runsHere = true;
		if (null != owner) {
			final ServerRegistry host = TelrinexContext.getHostServerRegistry();
			// Id 0 marks an unsaved entry, which getHostServerRegistry returns before the context
			// starts. Such entries are matched by address, port and context, compared ignoring
			// case.
			runsHere = (owner.getId() != 0 && owner.getId() == host.getId())
					|| (equal(owner.getIpAddress(), host.getIpAddress()) && equal(owner.getPort(), host.getPort()) && equal(owner
							.getContext(), host.getContext()));
		}
		return runsHere;
	}

	/**
	 * Null equals only null.
	 */
	private static boolean equal(final String first, final String second) {
		return null == first ? null == second : first.equalsIgnoreCase(second);
	}
}

/*
 * Loads and checks a license when constructed, then serves a LicenseServer through an RMI registry
 * and records the license service for this host in the cluster tables. The constructor runs
 * loadLicense, which reads the properties file, builds the LicenseManager, checks the licensed MAC
 * addresses against this machine and fills port, registryName and maxCpuCount. start relies on
 * those fields to create the registry, bind the server and start a heartbeat client. Spring drives
 * start and isRunning through SmartLifecycle, and stop unbinds the same name on the same port, so
 * both depend on the values loadLicense set.
 */
package com.telrinex.license.server;

import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.batch.status.StatusConveyor;
import com.telrinex.dcma.core.common.ClusterPropertyType;
import com.telrinex.dcma.core.common.TelrinexService;
import com.telrinex.dcma.core.common.ServiceType;
import com.telrinex.dcma.da.domain.ClusterProperty;
import com.telrinex.dcma.da.domain.FailoverServices;
import com.telrinex.dcma.da.domain.ServerRegistry;
import com.telrinex.dcma.da.service.ClusterPropertyService;
import com.telrinex.dcma.da.service.FailoverServicesService;
import com.telrinex.dcma.da.service.ServerRegistryService;
import com.telrinex.license.core.TelrinexLicenseInfo;
import com.telrinex.license.core.annotation.PreferencePackage;

import de.schlichtherle.license.LicenseContent;

import java.io.IOException;
import java.net.InetAddress;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.prefs.Preferences;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.SmartLifecycle;

import unnamed.LicenseClientBase;
import unnamed.LicenseException;
import unnamed.LicenseHeartbeatClient;
import unnamed.LicenseManager;
import unnamed.LicenseOptions;
import unnamed.LicenseSettings;
import unnamed.LicenseSourceDescriptor;
import unnamed.ServiceName;

@ServiceName(value = "telrinex-license-server")
public class LicenseServerManager extends LicenseClientBase implements TelrinexService,SmartLifecycle {

	/**
	 * Base name handed to loadProperties; the loaded properties supply the keystore password and
	 * the registry binding name.
	 */
	private static final String PROPERTIES_FILE_NAME = "license-server";

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned in start before the bind is tried and cleared only by a stop that succeeds, so
	 * isRunning reports true even when the bind was skipped or threw.
	 */
	private LicenseServer licenseServer;
	private LicenseManager licenseManager;
	/**
	 * Taken from the license; stays 0 when loading fails before it is set.
	 */
	private int port;
	private String registryName;
	/**
	 * Licensed CPU count; start compares it with -10 to decide whether to switch the failover
	 * property on.
	 */
	private int maxCpuCount = 0;

	@Autowired
	private ServerRegistryService serverRegistryService;

	@Autowired
	private FailoverServicesService failoverServicesService;
	
	@Autowired
	private ClusterPropertyService clusterPropertyService;
	
	@Autowired
	private StatusConveyor statusConveyor;
	
	/**
	 * Builds a manager, whose constructor loads the license, then starts it.
	 */
	private static void launch() {	
		LicenseServerManager licenseServerManager = new LicenseServerManager();
		licenseServerManager.start();		        
		
	}

	/**
	 * Every exception from loadLicense is logged and swallowed, so the object is still built; if
	 * loading fails early, port stays 0, registryName null and maxCpuCount 0.
	 */
	public LicenseServerManager() {
		try {
			loadLicense();
		} catch (IOException e) {
			logger.error("Error while loading license server properties.", e);
		} catch(LicenseException e) {			
			logger.error("Error during verifying the Telrinex License server or Underlying machine is not allowed to install the License server",e);			
		} catch (Exception e) {
			logger.error("Error while starting License server.", e);
		}
	}

	private void loadLicense() throws Exception {
		Properties properties = loadProperties(PROPERTIES_FILE_NAME);
		// The manager reads the license using the public keystore resource, the key alias
		// "publiccert" and the store password from the properties file.
		LicenseManager manager = new LicenseManager(new LicenseSettings(
				"Telrinex Document Capture and Mail room automation", Preferences.systemNodeForPackage(PreferencePackage.class),
				new LicenseSourceDescriptor(this.getClass(), getResourcePath("telrinex.public.store"), "publiccert", 
						properties.getProperty("telrinex.keystore_store_pwd"), null), new LicenseOptions("<license-cipher-password>")));
		licenseManager = manager;

		//Verify license server integrity
		LicenseContent content = manager.getLicenseContent();
		// The extra payload is cast outside the try below, so a payload of another type throws
		// ClassCastException straight to the constructor.
		TelrinexLicenseInfo telrinexLicenseInfo = (TelrinexLicenseInfo) content.getExtra();
		
		boolean vlaidMacAddress = true;
		try {
			// A MAC field of exactly "*" skips the machine check; a null or blank field enters the
			// check, where the split below throws and the catch turns it into a LicenseException.
			if (!(StringUtils.isNotBlank(telrinexLicenseInfo.getMacAddress()) && telrinexLicenseInfo.getMacAddress().equals("*"))) {
				vlaidMacAddress = false;
				List<String> systemPrefferedMacAdress = new ArrayList<String>();
				List<InetAddress> addressList = LicenseOptions.getLocalAddresses();
				InetAddress localHost = InetAddress.getLocalHost();
				// Stays true only when no non-loopback address yielded a MAC, so the local host's
				// MAC is used as a fallback.
				boolean isAddFromHost = true;
				for (InetAddress inetAddress : addressList) {
					if (!inetAddress.isLoopbackAddress()) {
						String macAddress = LicenseOptions.getMacAddressOf(inetAddress);
						if (!macAddress.isEmpty()) {
							systemPrefferedMacAdress.add(macAddress);
							isAddFromHost = false;
						}
					}
				}
				if (isAddFromHost) {
					String macAddress = LicenseOptions.getMacAddressOf(localHost);
					if (!macAddress.isEmpty()) {
						systemPrefferedMacAdress.add(macAddress);
					}
				}
				logger.info("Telrinex system prefferd mac address. systemMacAddress = " + systemPrefferedMacAdress);
				int i = 1;
				// The licensed field is split on "|" and each token uppercased before the lookup;
				// for example "aa-01|bb-02" passes when the system list holds "BB-02", and fails
				// when the list holds only lowercase forms.
				for (String macAddressFromLicense : Arrays.asList(telrinexLicenseInfo.getMacAddress().split("\\|"))) {
					logger.info("System mac address number = " + i + ", token = " + macAddressFromLicense);
					i++;
					if (systemPrefferedMacAdress.contains(macAddressFromLicense.toUpperCase())) {
						vlaidMacAddress = true;
						break;
					}
				}
			} else {
				logger.info("Server integrity verification successful for the container");
			}
			if (!vlaidMacAddress) {
				logger.error("Underlying machine is not allowed to install the License server.");
				throw new LicenseException("exc.telrinex.license.invalid.license");
			}
		} catch (Exception e) {
			logger.error("Error during verifying the Telrinex License server.", e);
			throw new LicenseException("exc.telrinex.license.invalid.license", e);
		}
		// Reached only after the machine check passes, so a rejected license leaves these fields
		// unset.
		this.port = telrinexLicenseInfo.getPort();
		this.registryName = properties.getProperty("telrinex.license.server.name");
		this.maxCpuCount = telrinexLicenseInfo.getMaxCpuCount();
	}

	public void start() {
		logger.debug("Starting Telrinex license service.");

		try {
			licenseServer = new LicenseServer(licenseManager);
			// A RemoteException here, for instance when no registry can be exported on that port,
			// jumps to the catch and skips the bind and all database steps.
			Registry registry = LocateRegistry.createRegistry(port);
			// registryName is null when the properties lack the server-name key or loading failed,
			// which skips the bind and the heartbeat client.
			if(registryName != null && licenseServer != null ) {
				registry.bind(registryName, licenseServer);
				LicenseHeartbeatClient client = new LicenseHeartbeatClient();
				client.start();
				logger.info("Telrinex license service started.");
			} else {
				logger.error("Error while starting license service as can't bind a remote reference to the specified name in registry.");
			}
			// The failover record for this host is created once and reused on later starts; this
			// runs even when the bind was skipped.
			ServerRegistry serverRegistry = TelrinexContext.getHostServerRegistry();	
			FailoverServices failoverServices = getFailoverServicesService().findByServerIdType(serverRegistry, ServiceType.LICENSE_SERVICE);
			if (failoverServices == null) {
				failoverServices = new FailoverServices();
				failoverServices.setServiceType(ServiceType.LICENSE_SERVICE);
				failoverServices.setServerRegId(serverRegistry);
				getFailoverServicesService().createFailoverService(failoverServices);
			}
			logger.info("license server started successfully.Going to start it in db ");
			// The service-status result is only logged and does not stop the server.
			if(statusConveyor.checkForServiceStatus(ServiceType.LICENSE_SERVICE)){
				logger.info("License Service  can be started on this server.");
			} else {
				logger.info("License service is paused for this server.");
			}
			logger.info("ocr core value: " + maxCpuCount);
			
			ClusterProperty clusterProperty = clusterPropertyService.getClusterPropertyValue(ClusterPropertyType.LICENSE_FAILOVER_MECHANISM);
			// Only ever switches the property to ON, and only when the licensed CPU count is
			// exactly -10; any other value leaves it unchanged.
			if (clusterProperty != null && !"ON".equalsIgnoreCase(clusterProperty.getPropertyValue())
					&& -10 == maxCpuCount) {
				clusterProperty.setPropertyValue("ON");
				clusterPropertyService.updateClusterProperty(clusterProperty);
			}

		} catch (Exception e) {
			logger.error("Error during starting the license service.", e);
		}
	}

	public void stop() {
		logger.info("Stopping Telrinex license service.");
		try {
			// getRegistry only builds a stub; the connection is made by unbind, which throws
			// NotBoundException if the name is not bound.
			Registry registry = LocateRegistry.getRegistry(port);
			registry.unbind(registryName);
			licenseServer = null;
		} catch (Exception e) {
			logger.error("Error during stopping the service.", e);
			// Returning early leaves licenseServer set, so isRunning still reports true after a
			// failed stop.
			return;
		}
		logger.info("Telrinex license service stopped.");
	}

	/**
	 * Runs the same MAC comparison as loadLicense on a given license info, throwing
	 * LicenseException when no licensed token matches this machine.
	 */
	private void verifyMacAddress(TelrinexLicenseInfo telrinexLicenseInfo) throws LicenseException {
		try {
			boolean vlaidMacAddress = true;
			if (!(StringUtils.isNotBlank(telrinexLicenseInfo.getMacAddress()) && telrinexLicenseInfo.getMacAddress().equals("*"))) {
				vlaidMacAddress = false;
				List<String> systemPrefferedMacAdress = new ArrayList<String>();
				List<InetAddress> addressList = LicenseOptions.getLocalAddresses();
				InetAddress localHost = InetAddress.getLocalHost();
				boolean isAddFromHost = true;
				for (InetAddress inetAddress : addressList) {
					if (!inetAddress.isLoopbackAddress()) {
						String macAddress = LicenseOptions.getMacAddressOf(inetAddress);
						if (!macAddress.isEmpty()) {
							systemPrefferedMacAdress.add(macAddress);
							isAddFromHost = false;
						}
					}
				}
				if (isAddFromHost) {
					String macAddress = LicenseOptions.getMacAddressOf(localHost);
					if (!macAddress.isEmpty()) {
						systemPrefferedMacAdress.add(macAddress);
					}
				}
				logger.info("Telrinex system prefferd mac address. systemMacAddress = " + systemPrefferedMacAdress);
				int i = 1;
				for (String macAddressFromLicense : Arrays.asList(telrinexLicenseInfo.getMacAddress().split("\\|"))) {
					logger.info("System mac address number = " + i + ", token = " + macAddressFromLicense);
					i++;
					if (systemPrefferedMacAdress.contains(macAddressFromLicense.toUpperCase())) {
						vlaidMacAddress = true;
						break;
					}
				}
			} else {
				logger.info("Server integrity verification successful for the container");
			}
			if (!vlaidMacAddress) {
				logger.error("Underlying machine is not allowed to install the License server.");
				throw new LicenseException("exc.telrinex.license.invalid.license");
			}
		} catch (Exception e) {
			logger.error("Error during verifying the Telrinex License server.", e);
			throw new LicenseException("exc.telrinex.license.invalid.license", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.context.SmartLifecycle#isAutoStartup()
	 */
	public boolean isAutoStartup() {
		// Lets Spring call start when the context refreshes, without an explicit start call.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.context.Lifecycle#stop(java.lang.Runnable)
	 */
	public void stop(Runnable callback) {
		// Spring's shutdown path calls this variant; it runs the callback at once without calling
		// stop, so the registry name stays bound.
		callback.run();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.context.Phased#getPhase()
	 */
	public int getPhase() {
		// Phase 0 places this bean among the default-phase lifecycle beans for start and stop
		// ordering.
		return 0;
	}
	
	public boolean isRunning() {
		// Running means only that start created the server object, not that the bind succeeded.
		return licenseServer != null ? true : false;
	}	

	private FailoverServicesService getFailoverServicesService() {
		return failoverServicesService;
	}

	private void setFailoverServicesService(FailoverServicesService failoverServicesService) {
		this.failoverServicesService = failoverServicesService;
	}

	private ServerRegistryService getServerRegistryService() {
		return serverRegistryService;
	}

	private void setServerRegistryService(ServerRegistryService serverRegistryService) {
		this.serverRegistryService = serverRegistryService;
	}

	private StatusConveyor getStatusConveyor() {
		return statusConveyor;
	}

	private void setStatusConveyor(StatusConveyor statusConveyor) {
		this.statusConveyor = statusConveyor;
	}


	private int getMaxCpuCount() {
		return maxCpuCount;
	}

	private void setMaxCpuCount(int maxCpuCount) {
		this.maxCpuCount = maxCpuCount;
	}

	private ClusterPropertyService getClusterPropertyService() {
		return clusterPropertyService;
	}

	private void setClusterPropertyService(ClusterPropertyService clusterPropertyService) {
		this.clusterPropertyService = clusterPropertyService;
	}


	@Override
	public boolean isServiceEnabled() {
		// Always reports the service as enabled, with no configuration check.
		return true;
	}

}

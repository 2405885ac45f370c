package com.telrinex.dcma.cmis.virtualobject;

import java.util.Properties;

/**
 * This Class contains the aspect properties details.
 * 
 */
public class AspectInformationCarrier {

		/**
		 * This is the Aspect File Path.
		 */
		private String aspectPropertyFilePath;

		/**
		 * This attribute store the list of aspect property key-value.
		 */
		private Properties aspectMappingProperties;

		/**
		 * This flag indicates the addition of Aspect is True/False.
		 */
		private String aspectSwitch;

		/**
		 * This indicates the version of cmis.
		 */
		private String cmisVersion;

		/**
		 * This indicates the boolean flag.
		 */
		public static boolean aspectEnabled;

		/**
		 * Gets the aspect property file path.
		 * 
		 * @return the aspect property file path
		 */
		public String getAspectPropertyFilePath() {
			// The path is kept exactly as given. Nothing here reads the file or checks that it
			// exists.
			return aspectPropertyFilePath;
		}

		/**
		 * Sets the aspect property file path.
		 * 
		 * @param aspectPropertyFilePath the new aspect property file path
		 */
		public void setAspectPropertyFilePath(String aspectPropertyFilePath) {
			this.aspectPropertyFilePath = aspectPropertyFilePath;
		}

		/**
		 * Gets the aspect mapped property.
		 * 
		 * @return the aspect mapped property
		 */
		public Properties getAspectMappingProperties() {
			return aspectMappingProperties;
		}

		/**
		 * Sets the aspect mapped property.
		 * 
		 * @param aspectMappingProperties the new aspect mapping properties
		 */
		public void setAspectMappingProperties(Properties aspectMappingProperties) {
			// The Properties object is stored as passed, not copied, so later changes made by the
			// caller show through this carrier.
			this.aspectMappingProperties = aspectMappingProperties;
		}

		/**
		 * Gets the aspect switch.
		 * 
		 * @return the aspect switch
		 */
		public String getAspectSwitch() {
			return aspectSwitch;
		}

		/**
		 * Sets the aspect switch.
		 * 
		 * @param aspectSwitch the new aspect switch
		 */
		public void setAspectSwitch(String aspectSwitch) {
			// The switch stays text as given. Nothing in this class parses it or ties it to the
			// static aspectEnabled flag, which is shared by all instances.
			this.aspectSwitch = aspectSwitch;
		}

		/**
		 * Gets the cmis version.
		 * 
		 * @return the cmis version
		 */
		public String getCMISVersion() {
			return cmisVersion;
		}

		/**
		 * Sets the cmis version.
		 * 
		 * @param cmisVersion the new cmis version
		 */
		public void setCMISVersion(String cmisVersion) {
			this.cmisVersion = cmisVersion;
		}
}

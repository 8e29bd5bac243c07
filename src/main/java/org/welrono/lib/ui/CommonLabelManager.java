package org.welrono.lib.ui;

import java.util.Properties;

/**
 * Common Label Manager.
 */
public final class CommonLabelManager extends LabelManager {

	/**
	 * Get Properties
	 * @return The Properties Object.
	 */
	public static Properties getProperties() {
		// Loaded through LabelManager.getProperties, which reads the file again on each call.
		return getProperties("CommonLabel.properties");
	}


	/** Label for 'OK' button. */
	public static final String OK = "OK";


	/** Label for 'Cancel' button. */
	public static final String CANCEL = "Cancel";


	/**
	 * Get common label.
	 * @param labelID
	 * @return Label string
	 * @throws NullPointerException when labelID is NULL.
	 * @throws IllegalArgumentException when labelID is empty String.
	 */
	public static String getLabel(String labelID) {

		// Null and empty IDs are rejected before any lookup.
		if (labelID == null) {
			throw new NullPointerException();
		}
		if (labelID.length() == 0) {
			throw new IllegalArgumentException();
		}

		String label = null;

		try {

			Properties properties = getProperties();

			if (properties != null) {

				// Get label from properties file.
				label = properties.getProperty(labelID);

			} else {

				// When Properties object is not found, labelID is returned.
				label = labelID;

			}

		} catch (Exception e) {

			// Exception occur, labelID is returned.
			label = labelID;

		}

		return label;

	}


	/** Constructor */
	private CommonLabelManager() {
	}

}

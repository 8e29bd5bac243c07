package org.welrono.lib.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * Abstract Label Manager.
 */
public abstract class LabelManager {

	/** Cache of Properties */
	private static WeakHashMap propertiesCache = new WeakHashMap();


	/**
	 * Load Properties Object from file.
	 * @param fileName Name of Properties file.(a kind of Resource)
	 * @return Properties Object.
	 */
	protected static Properties getProperties(String fileName) {

		Properties properties = null;

		// WeakHashMap keys are the file-name strings; the cached entry can disappear once no
		// strong reference to that key remains, and then the file is read again.
		if (propertiesCache.containsKey(fileName)) {

			properties = (Properties)propertiesCache.get(fileName);

		} else {

			try {

				properties = new Properties();

				InputStream is;
				// Load the Properties file.
				is = LabelManager.class.getResourceAsStream(fileName);
				// A missing resource gives a null stream; an IOException is only logged, and the
				// partly filled or empty Properties is still returned.
				try {
					properties.load(is);
				} finally {
					if (is != null) {
						is.close();
					}
				}

			} catch (IOException e) {

				System.err.println(e.getMessage());

			}

		}

		// Nothing here puts the loaded object into propertiesCache.
		return properties;

	}


	/** Do nothing in constructor */
	protected LabelManager() {}

}

package org.welrono.lib.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import org.welrono.lib.ArgumentInfo;
import org.welrono.lib.environment.EnvInfo;
import org.welrono.lib.io.FileUtilities;
import org.welrono.lib.util.Utilities;

/**
 * The Base Implement Class of AWT/Swing Frame.
 */
public abstract class MainFrameBase extends WindowAdapter {


	/**
	 * Get Frame Title.
	 * This method is simple implementation :
	 * includes getLocale() and getBundle().
	 */
	public static final String getFrameTitle(String key) {

		ResourceBundle res;
		Locale locale;
		// Forces English titles when the environment allows only Basic Latin in window titles.
		if (EnvInfo.getInstance().isWindowTitleBasicLatinOnly()) {
			locale = Locale.ENGLISH;
		} else {
			locale = Locale.getDefault();
		}
		res = ResourceBundle.getBundle("FrameTitleResource", locale);

		// Throws MissingResourceException when the bundle or key is absent.
		return res.getString(key);

	}


	/**
	 * Is Toolkit Awt.
	 */
	protected static boolean isToolkitAwt(ArgumentInfo ai) {
		// AWT is used when asked for by option, or when Swing is not available at all.
		return (ai.hasOption("awt") || !EnvInfo.getInstance().isSwingAvailable());
	}

	/**
	 * Initialize Swing.
	 */
	public static void initSwing(ArgumentInfo ai) {
		
		// Decorated look-and-feel frames are switched on only with the SwingFrame option.
		if (!ai.hasOption("SwingFrame")) {
			return;
		}

		final String[] CLASS_NAMES = {
			"javax.swing.JFrame"
			,"javax.swing.JDialog"
		};
		try {
			Class classObj;
			Method method;
			for (int i = 0; i < CLASS_NAMES.length; i++) {
				// Reflection keeps this class free of a compile-time dependency on Swing.
				classObj = Class.forName(CLASS_NAMES[i]);
				method = classObj.getMethod("setDefaultLookAndFeelDecorated", new Class[]{boolean.class});
				if (method != null) {
					method.invoke(null, new Object[]{Boolean.TRUE});
				}
			}
		} catch (ClassNotFoundException cnfex) {
			cnfex.printStackTrace();
		} catch (NoSuchMethodException nsmex) {
			nsmex.printStackTrace();
		} catch (IllegalAccessException iaex) {
			iaex.printStackTrace();
		} catch (InvocationTargetException itex) {
			itex.printStackTrace();
		}
	}



	/** The implementor for operation the Frame. */
	private Frame implementor;


	/** Properties(State of Frame) */	// Declared 'final'
	private final Properties stateProperties;


	/** Cursor saved just before */
	private Cursor savedCursor;


	/** Close action (method delegation to windowClosing) */	// Declared 'final'
	public final ActionListener closeAction = new ActionListener() {
		public final void actionPerformed(ActionEvent e) {
			// Same path as the window close button, so canExit() is honoured.
			windowClosing(null);
		}
	};


	/**
	 * Constructor.
	 * @param propertiesIsEnabled if true, object has Properties.
	 */
	protected MainFrameBase(boolean propertiesIsEnabled) {
		// When disabled, stateProperties stays null and the state accessors throw
		// IllegalStateException.
		this.stateProperties = propertiesIsEnabled ? new Properties() : null;
	}


	/**
	 * Set the state of Frame.
	 * This method is called at the end of captureState().
	 */
	protected void setAdditionalStatePropreties() {
	}



	/**
	 * Get Application Name.
	 * @param forFileName is this name for file ?
	 */
	protected abstract String getAppName(boolean forFileName);


	/**
	 * Get Log Writer.
	 * @param month is true when use monthly log file.
	 * @return Writer Object.
	 * @throws FileNotFoundException when cannot create log file.
	 */
	public Writer getLogWriter(boolean month) throws FileNotFoundException {

    	StringBuffer buf = new StringBuffer();
    	buf.append(EnvInfo.getInstance().getUserHomeDir());
    	buf.append(File.separatorChar);
    	// File name is home directory, app name and date, e.g. "MyApp" in a monthly log for a
    	// given month becomes MyApp followed by six digits yyyyMM plus the .log extension.
    	buf.append(this.getAppName(true));

    	SimpleDateFormat dateFormat;
    	if (month) {
    		dateFormat = new SimpleDateFormat("yyyyMM");
       	} else {
       		dateFormat = new SimpleDateFormat("yyyyMMdd");
       	}
    	Calendar cal = Calendar.getInstance();
    	buf.append(dateFormat.format(cal.getTime()));

    	// Opened in append mode, so entries from several runs on the same day or month accumulate.
    	FileOutputStream fos = new FileOutputStream(FileUtilities.combineNameAndExt(buf.toString(), "log"), true);

    	BufferedWriter writer = null;
    	try {
    		writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF8"));
    	} catch (UnsupportedEncodingException uee) {
    		// Not raised, because UTF8 is supported in JVM specs.
    	}
		// Null only if UTF8 were unsupported; the caller owns and must close the writer.
		return writer;

	}

	/**
	 * Initialize the AWT/Swing Application.
	 * @param argInfo Argument
	 * @return Complete to initialize the Application(true) or not(false).
	 * @throws NullPointerException when argInfo is null.
	 */
	public final boolean initialize(ArgumentInfo argInfo) {

		if (argInfo == null) {
			throw new NullPointerException();
		}

		//----- Output begin message. -----
		this.outputToError("Start.");

		//----- Load properties -----
		if (this.stateProperties != null) {	// When True.
			// Loaded before the implementor exists, so restoreFrameBounds() can read the saved
			// values.
			this.loadProperties();	// Load data from file.
		}

		//----- Generate the implementor object. -----
		this.implementor = this.createImplementor(argInfo);

		//----- Initialize. -----
		if (this.implementor != null) {	// When comlete to create implementor object.
			if (this.doInit(argInfo)) {	// When initialize the frame correctly.
				// The listener is added only after a successful doInit, so windowClosed never runs
				// for a failed start.
				this.implementor.addWindowListener(this);	// Set Closing Listener.
				this.restoreFrameBounds();	// Restore bounds of frame.
			} else {
				// Uninitialize Frame
				this.implementor.dispose();
				// A failed doInit leaves no frame; initialize then returns false and show() would
				// throw.
				this.implementor = null;	// Discard created implementor.
			}
		}

		return (this.implementor != null);

	}


	/**
	 * Initialize the AWT/Swing Application.
	 * @param args Arguments of AWT/Swing Application.
	 * @param useAwt Toolkit flag passed to ArgumentInfo.
	 * @return Complete to initialize the Application(true) or not(false).
	 * @throws NullPointerException when args is null.
	 */
	public final boolean initialize(String[] args, boolean useAwt) {

		if (args == null) {
			throw new NullPointerException();
		}

		return this.initialize(new ArgumentInfo(useAwt, args));

	}


	/**
	 * Initialize method.
	 * @param argInfo
	 * @return true when correct.
	 */
	protected abstract boolean doInit(ArgumentInfo argInfo);


	/**
	 * Create Object for implementor.
	 * @param argInfo Application Argument.
	 * @return Implementor object.
	 */
	protected abstract Frame createImplementor(ArgumentInfo argInfo);


	/**
	 * Show the Application on screen.
	 * @throws IllegalStateException when implementor is null.
	 */
	public final void show() {

		if (this.implementor == null) {
			throw new IllegalStateException();
		}

		this.implementor.show();

	}


	/**
	 * Show message.
	 * @param msg Message string.
	 */
	public final void showMessage(String msg) {
		this.getOperationImplementor().showMessage(msg);
	}


	/**
	 * Load properties of Application.
	 */
	private void loadProperties() {

		FileInputStream fis = null;
		try {

			// A missing file is not an error; defaults are used.
			File file = new File(this.getPropertiesFilePath());
			if (file.exists()) {
				fis = new FileInputStream(file);
				this.stateProperties.load(fis);
			}

		} catch (IOException ioex) {
			this.outputToError("Cannot load propreties file.");
			this.outputExceptionInfo(ioex);
		} finally {

			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
					this.outputExceptionInfo(ex);
				}
			}

		}

	}


	/**
	 * Get name of propreties Object's file.
	 * @return name of properties file.
	 */
	private String getPropertiesFilePath() {

		StringBuffer buf = new StringBuffer();
		buf.append(EnvInfo.getInstance().getUserHomeDir());
		buf.append(File.separatorChar);
		buf.append(this.getAppName(true));
		buf.append(".properties");

		return buf.toString();

	}


	/**
	 * Capture the state of frame(Pos,Size).
	 */
	private void captureState() {

		// Set the some informations.
		if (!EnvInfo.getInstance().showMainFrameAsFullScreen()) {

			// Main Frame Location.
			Point point = this.implementor.getLocation();
			// Position and size are saved only in windowed mode, matching restoreFrameBounds which
			// ignores them in full screen.
			this.stateProperties.put("MainFramePosX", new Integer(point.x).toString());
			this.stateProperties.put("MainFramePosY", new Integer(point.y).toString());

			// Main Frame Size.
			Dimension dim = this.implementor.getSize();
			this.stateProperties.put("MainFrameWidth", new Integer(dim.width).toString());
			this.stateProperties.put("MainFrameHeight", new Integer(dim.height).toString());

		}

		//----- Set Additional propreties. -----
		setAdditionalStatePropreties();

	}


	/**
	 * Store Properties.
	 */
	private void storeProperties() {

		FileOutputStream fos = null;
		try {
			// Overwrites the whole file with the current properties.
			fos = new FileOutputStream(this.getPropertiesFilePath());
			this.stateProperties.store(fos, this.getAppName(false));
		} catch (IOException ioex) {
			this.outputToError("Cannot store propreties file.");
			this.outputExceptionInfo(ioex);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ex) {
					this.outputExceptionInfo(ex);
				}
			}
		}

	}


	/**
	 * Check that can exit application.
	 * @return Can exit(true)
	 */
	protected abstract boolean canExit();


	/**
	 * Get Default Size (size which is as parameter by createImplementor)
	 * @return Default size.
	 * @throws IllegalStateException when implementor is NULL.
	 */
	protected Dimension getDefaultSize() {

		if (this.implementor == null) {
			throw new IllegalStateException();
		}

		return EnvInfo.getInstance().getDefaultMainFrameSize(this.implementor);

	}


	/**
	 * Set the bounds of frame at method initialize().
	 */
	private void restoreFrameBounds() {

		boolean fullScreen = EnvInfo.getInstance().showMainFrameAsFullScreen();
        Dimension dim = this.implementor.getToolkit().getScreenSize();

		Dimension size = fullScreen ? dim : this.getDefaultSize();
		// Centres the frame: screen 1280x1024 with size 800x600 gives (240, 212).
		Point pos = new Point((dim.width - size.width) / 2, (dim.height - size.height) / 2);

		try {

	        //----- Set Main Frame Size & Location. -----
			if (this.stateProperties != null && !fullScreen) {

		        //----- Set Width&Height. -----
		        if (this.stateProperties.containsKey("MainFrameWidth")) {
		        	// Saved values override the centred defaults one key at a time; a bad number
		        	// stops the remaining reads, keeping earlier overrides.
		        	size.width = Integer.parseInt(this.stateProperties.getProperty("MainFrameWidth"));
		        }
		        if (this.stateProperties.containsKey("MainFrameHeight")) {
		        	size.height = Integer.parseInt(this.stateProperties.getProperty("MainFrameHeight"));
		        }

		        //----- Set X,Y position. -----
		        if (this.stateProperties.containsKey("MainFramePosX")) {
		        	pos.x = Integer.parseInt(this.stateProperties.getProperty("MainFramePosX"));
		        }
		        if (this.stateProperties.containsKey("MainFramePosY")) {
		        	pos.y = Integer.parseInt(this.stateProperties.getProperty("MainFramePosY"));
		        }

	        }

		} catch (Exception ex) {
			this.outputToError("Can't restore frame location or size.");
			this.outputExceptionInfo(ex);
		}

		// Set Size.
		this.implementor.setSize(size);
		// Set Location.
		this.implementor.setLocation(pos);

		// Restore Additional state of frame.
		this.restoreAdditionalState();

	}


	/**
	 * Hook called after size and location are set; the default does nothing.
	 */
	protected void restoreAdditionalState() {
	}


	/**
	 * Prepare exit.
	 * This method is called before properties propertry output.
	 */
	protected abstract void prepareExit();


	/**
	 * Get State Properties as no modified.
	 * @return State Properties(Unmodifiable)
	 * @throws IllegalStateException when the state properties are not enabled.
	 */
	protected final Map getStateProperties() {

		if (this.stateProperties == null) {
			throw new IllegalStateException();
		}

		// Read-only view; writes go through setStatePropertyValue.
		return Collections.unmodifiableMap(this.stateProperties);

	}


	/**
	 * Set Property Value
	 * @param name Name of property.
	 * @param value Value of property.
	 * @throws IllegalStateException when the state properties are not enabled.
	 * @throws NullPointerException when property or value parameter is NULL.
	 * @throws IllegalArgumentException when property parameter is empty String.
	 */
	protected final void setStatePropertyValue(String name, String value) {

		if (this.stateProperties == null) {
			throw new IllegalStateException();
		}

		if (name == null) {
			throw new NullPointerException();
		}
		if (name.length() == 0) {
			throw new IllegalArgumentException();
		}
		if (value == null) {
			throw new NullPointerException();
		}

		this.stateProperties.put(name, value);

	}


	/**
	 * Output to error stream.
	 * @param msg Message
	 */
	protected final void outputToError(String msg) {
		Utilities.reportToError(this.getAppName(false), msg);
	}


	/**
	 * Output exception information.
	 * @param ex Exception Object.
	 */
	protected final void outputExceptionInfo(Exception ex) {
		Utilities.reportException(this.getAppName(false), ex);
	}


	/**
	 * Get Implementor.
	 */
	protected final Frame getImplementor() {
		return implementor;
	}


	/**
	 * Get Operation Implementor.
	 * @return Implementor which related to Operation interface.
	 */
	private final ImplementOperationBase getOperationImplementor() {
		return (ImplementOperationBase)this.getImplementor();
	}


	/**
	 * Get System clipboard.
	 * @return System clipboard.
	 */
	protected final Clipboard getSystemClipboard() {
		return this.implementor.getToolkit().getSystemClipboard();
	}


    /** Set icon image. */
    protected final void setIcon(String iconImageResource) {

    	if (!EnvInfo.getInstance().isIconRequired()) {
    		return;	// Iconなしスタイルだから、アイコン設定処理をせず帰る。
    	}

        // Resolved relative to this class; a leading "/" means the classpath root.
        URL imgURL = MainFrameBase.class.getResource(iconImageResource);

        if (imgURL != null) {
        	final Frame impl = this.getImplementor();
            final Image iconImage = impl.getToolkit().getImage(imgURL);

            impl.setIconImage(iconImage);

        } else {

        	final String msg = "No icon image file.(at Application#setIcon)";
			this.outputToError(msg);

        }

    }


    /** Call the setIcon() method with default file name. */
    protected final void setIcon() {
    	this.setIcon("/icon.png");
    }


    /** Set Main window title method. */
    protected final void setTitle(String title) {
        this.implementor.setTitle(title);
    }


    /** Set cursor */
    protected final void setCursor(int cursor) {

    	// Calls cannot nest: a second setCursor before restoreCursor throws.
    	if (this.savedCursor != null) {
    		throw new IllegalStateException();
    	}

    	this.savedCursor = this.implementor.getCursor();
    	this.implementor.setCursor(Cursor.getPredefinedCursor(cursor));

    }


    /** Set wait cursor */
    protected final void setWaitCursor() {
    	this.setCursor(Cursor.WAIT_CURSOR);
    }


    /**
     * Restore cursor state of main frame.
     * Don't restore the dialog's cursor.
     */
    protected final void restoreCursor() {

    	// Restoring without a saved cursor does nothing.
    	if (this.savedCursor != null) {
        	this.implementor.setCursor(this.savedCursor);
    		this.savedCursor = null;
    	}

    }


	/**
	 * Beep.
	 */
	protected final void beep() {
		Toolkit tlkit = this.implementor.getToolkit();
		tlkit.beep();
	}


	/**
	 * Show exception message to UI.
	 * @param ex Exception
	 */
	protected final void showExceptionMessage(Exception ex) {

		String msg;
		if ((msg = ex.getMessage()) == null) {
			msg = ex.getMessage();
		}

		if (msg == null) {
			msg = ex.toString();
		} else {

			StringBuffer buf = new StringBuffer();
			buf.append("Exception ocurred : ");
			buf.append(msg);
			// Appends the exception class, e.g. "Exception ocurred : bad(class
			// java.io.IOException)".
			buf.append(new StringBuffer("(").append(ex.getClass()).append(")").toString());
			msg = buf.toString();

		}


		this.getOperationImplementor().showMessage(msg);

		//----- Output to error stream. -----
		this.outputExceptionInfo(ex);

	}



	/**
	 * Close the main frame.
	 * This is delegated method of windowClosing method.
	 */
	public final void windowClosing(WindowEvent e) {

		// When all action completed.
		try {
			if (this.canExit()) {
				// dispose() triggers windowClosed, which saves state and exits.
				this.implementor.dispose();
			}
		} catch (Exception ex) {
			this.outputExceptionInfo(ex);
		}

	}


	/**
	 * Main Frame is Disposed. Finish the application.
	 * @param e event
	 */
	public final void windowClosed(WindowEvent e) {

		//----- Prepare exit. -----
		try {
			// Runs before captureState so subclasses can finish work first; its failure does not
			// stop saving.
			this.prepareExit();
		} catch (Exception ex) {
			this.outputExceptionInfo(ex);
		}

		//----- Capture the state propreties. -----
		if (this.stateProperties != null) {
			// Reads the frame bounds, so it must run before implementor is cleared.
			this.captureState();
			//----- Store the state properties. -----
			this.storeProperties();
		}

		//----- Terminate. -----
		this.implementor = null;

		//----- Output the end message. -----
		this.outputToError("End.");

		// Ends the whole JVM, including any other windows.
		System.exit(0);

	}

}

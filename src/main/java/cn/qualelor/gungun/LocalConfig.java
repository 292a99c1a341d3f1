/*
 * Keeps a single shared LocalConfig and reads and writes a key/value properties file named config
 * in an app-private directory. Every write method loads the whole file, changes the loaded copy,
 * and stores the full set back, so the file always holds all keys. It also exposes storage path
 * constants under a ksRoll folder and a helper for the default shared preferences.
 */
package cn.qualelor.gungun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

@SuppressLint("NewApi")
public class LocalConfig {

	private Context context;

	private static volatile LocalConfig instance;

	public static final String COOKIE_KEY = "cookie";

	/**
	 * Path constants are resolved once, when the class loads; for example, CACHE_PATH becomes
	 * <external storage>/ksRoll/cache/, while CACHE_DIR and GUNGUN_SAVE_DIR stay relative to
	 * external storage.
	 */
	public static final String ROOT_DIR = Environment
			.getExternalStorageDirectory() + File.separator + "ksRoll"
			+ File.separator;

	public static final String CACHE_DIR = "ksRoll" + File.separator + "cache"
			+ File.separator;

	public static final String GUNGUN_SAVE_DIR = "ksRoll" + File.separator
			+ "gungun_save" + File.separator;

	private static final String CONFIG_DIR_NAME = "config";

	public static final String CACHE_PATH = Environment
			.getExternalStorageDirectory() + File.separator + CACHE_DIR;

	public static final String SAVE_PATH = Environment
			.getExternalStorageDirectory() + File.separator + GUNGUN_SAVE_DIR;

	public static final String CAMERA_DIR = ROOT_DIR + "camera" + File.separator;

	/**
	 * Double-checked creation on the volatile field builds at most one instance; the given context
	 * is stored only on calls whose first check found no instance, so later calls keep the earlier
	 * context.
	 */
	public static LocalConfig getInstance(Context context) {

		if (instance == null) {
			synchronized (LocalConfig.class) {
				if (instance == null) {
					LocalConfig created = new LocalConfig();
					created.context = context;
					instance = created;
				}
			}

			instance.context = context;
		}
		return instance;
	}

	public static SharedPreferences getDefaultPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);

	}

	public String getCookie() {
		return getProperty(COOKIE_KEY);
	}

	public String getProperty(String key) {
		Properties properties = loadProperties();
		return properties != null ? properties.getProperty(key) : null;
	}

	/**
	 * Always returns a Properties object, possibly empty: if the file cannot be opened or read,
	 * any keys parsed before the failure are kept, and close errors, including when no stream was
	 * opened, are ignored.
	 */
	public Properties loadProperties() {
		FileInputStream fis = null;
		Properties props = new Properties();
		try {
			// getDir creates the private directory if it does not yet exist.
			File dirConf = context.getDir(CONFIG_DIR_NAME, Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator
					+ "config");

			props.load(fis);
		} catch (Exception e) {
			// a missing or unreadable config file yields whatever was loaded so far
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}

		}
		return props;
	}

	/**
	 * Replaces the whole file with the given properties, so callers must pass the full set; write
	 * errors are printed and then dropped.
	 */
	private void saveProperties(Properties properties) {

		FileOutputStream fos = null;
		try {

			File dirConf = context.getDir(CONFIG_DIR_NAME,
					Context.MODE_PRIVATE);

			File conf = new File(dirConf, "config");
			fos = new FileOutputStream(conf);

			properties.store(fos, null);
			fos.flush();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Keys in the argument overwrite matching keys already stored; all other stored keys are kept.
	 */
	public void updateProperties(Properties properties) {
		Properties props = loadProperties();
		props.putAll(properties);
		saveProperties(props);
	}

	public void setProperty(String key, String value) {
		Properties props = loadProperties();
		props.setProperty(key, value);
		saveProperties(props);
	}

	/**
	 * Keys that are not present are skipped, and the file is rewritten even when nothing was
	 * removed.
	 */
	public void removeProperties(String... keysArray) {
		Properties props = loadProperties();
		for (String key : keysArray) {
			props.remove(key);
		}
		saveProperties(props);
	}

}

/*
 * Reads and writes boolean, int and string values in a private SharedPreferences file named by the
 * given name behind a fixed package prefix; each call looks the file up again through the Context.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefStore {
	private static final String PREFIX = "com.mivilin.rescuesdk.";

	private Context context;
	private String prefName;

	public PrefStore(Context context, String prefName) {
		this.context = context;
		this.prefName = PrefStore.PREFIX + prefName;
	}

	SharedPreferences getPreferences() {
		return prefName == null
				? PreferenceManager.getDefaultSharedPreferences(context)
				: context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean def) {
		SharedPreferences sp = getPreferences();
		// An absent key yields def; a key stored under another type makes the typed getter throw
		// ClassCastException.
		return !sp.contains(key)
				? def
				: sp.getBoolean(key, def);
	}

	public int getInt(String key, int def) {
		SharedPreferences sp = getPreferences();
		return !sp.contains(key)
				? def
				: sp.getInt(key, def);
	}

	public String getString(String key, String def) {
		SharedPreferences sp = getPreferences();
		return !sp.contains(key)
				? def
				: sp.getString(key, def);
	}

	public void putBoolean(String key, boolean val) 
	{
		SharedPreferences.Editor ed = getPreferences().edit();
		ed.putBoolean(key, val);
		// apply() updates the in-memory values at once and writes to disk in the background, so
		// the outcome of the write is not reported.
		ed.apply();
	}

	public void putInt(String key, int val) 
	{
		SharedPreferences.Editor ed = getPreferences().edit();
		ed.putInt(key, val);
		ed.apply();
	}

	public void putString(String key, String val) {
		SharedPreferences.Editor ed = getPreferences().edit();
		ed.putString(key, val);
		ed.apply();
	}
}

/*
 * Wraps one private SharedPreferences file, named at construction, with typed getters and setters.
 * Each getter returns defvalue when the key is absent.
 */
package com.brilalio.distribution.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPrefHelper {

	Context context = null;
	public SharedPreferences preferences = null;

	public SharedPrefHelper(Context context, String sharename) {
		this.context = context;
		this.preferences = context.getSharedPreferences(sharename,
				Context.MODE_PRIVATE);
	}

	/**
	 * 读出数据
	 *
	 * @param dataName 存储的数据的key值
	 * @param defvalue 默认值
	 */
	public String getString(String dataName, String defvalue) {
		// If a key was stored under a different type, SharedPreferences throws ClassCastException
		// instead of returning the default.
		return preferences.getString(dataName, defvalue);
	}

	public int getInt(String dataName, int defvalue) {
		return preferences.getInt(dataName, defvalue);
	}

	public boolean getBoolean(String dataName, boolean defvalue) {
		return preferences.getBoolean(dataName, defvalue);
	}
	public long getLong (String dataName, long defvalue) {
		return preferences.getLong(dataName, defvalue);
	}
	public float getFloat (String dataName, float defvalue) {
		return preferences.getFloat(dataName, defvalue);
	}


	/**
	 * 存储数据
	 *
	 * @param dataName 存储的数据的key值
	 * @param value    存储的数据的value值
	 */
	public void putString(String dataName, String value) {

		// Every put opens its own editor and calls commit(), which writes synchronously. The
		// calling thread blocks until the write finishes, and several puts in a row become
		// separate disk writes.
		Editor editor = preferences.edit();
		editor.putString(dataName, value);
		editor.commit();
	}

	public void putInt(String dataName, int value) {
		Editor editor = preferences.edit();
		editor.putInt(dataName, value);
		editor.commit();
	}

	public void putBoolean(String dataName, boolean value) {
		Editor editor = preferences.edit();
		editor.putBoolean(dataName, value);
		editor.commit();
	}

	public void putFloat(String dataName, float value) {
		Editor editor = preferences.edit();
		editor.putFloat(dataName, value);
		editor.commit();
	}

	public void putLong(String dataName, long value) {
		Editor editor = preferences.edit();
		editor.putLong(dataName, value);
		editor.commit();
	}

}

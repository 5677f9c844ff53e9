/*
 * Thin wrapper over android.util.Log with one method per log level, each writing only when
 * GlobalConfig.ISDEBUG is true, so that single flag switches all logging on or off.
 */
package com.brilalio.distribution.base;

import android.util.Log;

import com.brilalio.distribution.config.GlobalConfig;

public class APPLogger {

	public static final int ERROR = 1;
	public static final int WARN = 2;
	public static final int INFO = 3;
	public static final int DEBUG = 4;
	public static final int VERBOS = 5;

	public static final int LOG_LEVEL = 6;

	/**
	 * Nothing is logged while the flag is off, whatever the level.
	 */
	public static void e(String TAGE,String erroStr) {
		if (GlobalConfig.ISDEBUG)
			Log.e(TAGE, erroStr);
	}

	public static void w(String TAGE,String erroStr) {
		if (GlobalConfig.ISDEBUG)
			Log.w(TAGE, erroStr);
	}

	public static void i(String TAGE,String erroStr) {
		if (GlobalConfig.ISDEBUG)
			Log.i(TAGE, erroStr);
	}

	public static void d(String TAGE,String erroStr) {
		if (GlobalConfig.ISDEBUG)
			Log.d(TAGE, erroStr);
	}

	public static void v(String TAGE,String erroStr) {
		if (GlobalConfig.ISDEBUG)
			Log.v(TAGE, erroStr);
	}

}

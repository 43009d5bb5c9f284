/*
 * Exposes a static MapInstanceHolder that getInstance returns, possibly null.
 */
package com.dorletro.common.map;

public class MapInstanceHolder {
	private static MapInstanceHolder instance = null;
	
	public static MapInstanceHolder getInstance() {
		return instance;
	}
}

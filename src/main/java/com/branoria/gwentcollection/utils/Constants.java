package com.branoria.gwentcollection.utils;

/**
 * Defines globally accessible variables available throughout the lifetime of the App.
 *
 */
public class Constants {

	public class Params {

		/**
		 * No separator is added, so PARAM_DECK is "com.branoria.gwentcollectionPARAM_DECK".
		 */
		public static final String PARAM_DECK = PACKAGE_NAME + "PARAM_DECK";
		public static final String PARAM_CARD = PACKAGE_NAME + "PARAM_CARD";
		public static final String PARAM_ALL_CARDS = PACKAGE_NAME + "PARAM_ALL_CARDS";
		public static final String PARAM_SEARCH = PACKAGE_NAME + "PARAM_SEARCH";
	}

	/**
	 * A compile-time constant, so the Params fields above can use it despite coming first.
	 */
	private static final String PACKAGE_NAME = "com.branoria.gwentcollection";
}

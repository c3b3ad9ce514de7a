package de.mivevel.core.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * MIVEVEL and MIVEVEL_MOBIL hold the same strings as in FCMTarget. The Target annotation has no
 * runtime effect.
 */
public class GCMTarget {

	public static final String MIVEVEL = "MIVEVEL";
	public static final String MIVEVEL_MOBIL = "MIVEVEL_MOBIL";

	@Retention(RetentionPolicy.SOURCE)
	public @interface Target {
	}
}

package com.geensys.ab.licensing;

/**
 * Stand-in for the host's licence service. It always refuses: no token is ever checked out, and
 * nothing turns that on.
 */
public class AutosarBuilderLicenseManagement {
	private static final AutosarBuilderLicenseManagement DEFAULT = new AutosarBuilderLicenseManagement();

	public static AutosarBuilderLicenseManagement getDefault() {
		return DEFAULT;
	}

	public Token getToken(String name) {
		return new Token();
	}

	/** A licence token; its checkout is always refused. */
	public static class Token {
		public final boolean checkout = false;
	}
}

package com.geensys.ab.common.ui;

/** Stand-in for the host's page layout: outside the host no system explorer page is shown. */
public interface IABPageLayout {
	static boolean isAATSystemExplorer() {
		return false;
	}
}

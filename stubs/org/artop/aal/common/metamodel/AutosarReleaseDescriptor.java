package org.artop.aal.common.metamodel;

/** Stand-in for the host's AUTOSAR release descriptor; AUTOSAR 2.1 is the only release here. */
public class AutosarReleaseDescriptor {
	public static final AutosarReleaseDescriptor AUTOSAR21 = new AutosarReleaseDescriptor();
}

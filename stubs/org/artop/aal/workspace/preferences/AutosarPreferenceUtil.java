package org.artop.aal.workspace.preferences;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.eclipse.core.resources.IProject;

/** Stand-in for the host's AUTOSAR preferences: every project is of AUTOSAR 2.1. */
public class AutosarPreferenceUtil {
	public static AutosarReleaseDescriptor getAutosarRelease(IProject project) {
		return AutosarReleaseDescriptor.AUTOSAR21;
	}
}

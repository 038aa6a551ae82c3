package org.artop.ecl.emf.util;

import java.util.ArrayList;
import java.util.List;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * Stand-in for the host's workspace of loaded models: one ResourceSet holds them, each resource
 * at platform:/resource/&lt;project&gt;/&lt;file&gt;.
 */
public class EcorePlatformUtil {
	private static final ResourceSet RESOURCE_SET = new ResourceSetImpl();

	/** The ResourceSet that holds the loaded models. */
	public static ResourceSet getResourceSet() {
		return RESOURCE_SET;
	}

	/** The loaded resources of the project; all are of the only release here. */
	public static List<Resource> getFilteredResources(IProject project, AutosarReleaseDescriptor autosarRelease) {
		return getResources(project.getName());
	}

	/** The loaded resources of the named project. */
	public static List<Resource> getResources(String projectName) {
		List<Resource> resources = new ArrayList<Resource>();
		for (Resource resource : RESOURCE_SET.getResources()) {
			if (resource.getURI().isPlatformResource() && resource.getURI().segment(1).equals(projectName)) {
				resources.add(resource);
			}
		}
		return resources;
	}
}

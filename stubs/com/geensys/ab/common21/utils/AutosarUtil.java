package com.geensys.ab.common21.utils;

import autosar21.genericstructure.infrastructure.autosar.AUTOSAR;

import java.util.ArrayList;
import java.util.List;

import org.artop.ecl.emf.util.EcorePlatformUtil;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/** Stand-in for the host's AUTOSAR 2.1 utilities over its workspace of loaded models. */
public class AutosarUtil {
	/** The AUTOSAR roots of all loaded resources of the context's project; none for no context. */
	public static List<AUTOSAR> getAllAutosars(EObject context) {
		List<AUTOSAR> autosars = new ArrayList<AUTOSAR>();
		if (context != null && context.eResource() != null) {
			for (Resource resource : EcorePlatformUtil.getResources(context.eResource().getURI().segment(1))) {
				for (EObject root : resource.getContents()) {
					if (root instanceof AUTOSAR) {
						autosars.add((AUTOSAR)root);
					}
				}
			}
		}
		return autosars;
	}
}

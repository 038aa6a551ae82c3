package autosar21.genericstructure.infrastructure.autosar;

import autosar21.genericstructure.infrastructure.ARObject;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: the root of a model. */
public class AUTOSAR extends ARObject {
	private EList<ARPackage> topLevelPackages = containment();

	public EList<ARPackage> getTopLevelPackages() {
		return topLevelPackages;
	}
}

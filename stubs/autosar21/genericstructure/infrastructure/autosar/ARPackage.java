package autosar21.genericstructure.infrastructure.autosar;

import autosar21.genericstructure.infrastructure.PackageableElement;
import autosar21.genericstructure.infrastructure.identifiable.Identifiable;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: a package of elements. */
public class ARPackage extends Identifiable {
	/**
	 * Adding an element sends no EMF notification.
	 */
	private EList<PackageableElement> elements = containment();

	public EList<PackageableElement> getElements() {
		return elements;
	}
}

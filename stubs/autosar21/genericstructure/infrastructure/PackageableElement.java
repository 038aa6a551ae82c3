package autosar21.genericstructure.infrastructure;

import autosar21.genericstructure.infrastructure.identifiable.Identifiable;

/** Stand-in for the AUTOSAR 2.1 metamodel: an element that an ARPackage holds. */
public abstract class PackageableElement extends Identifiable {
}

package autosar21.system.topology;

import autosar21.genericstructure.infrastructure.ARObject;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: a channel of a cluster. */
public class PhysicalChannel extends ARObject {
	private EList<PhysicalMediumSegment> physicalSegments = containment();

	public EList<PhysicalMediumSegment> getPhysicalSegments() {
		return physicalSegments;
	}
}

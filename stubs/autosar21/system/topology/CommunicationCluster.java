package autosar21.system.topology;

import autosar21.genericstructure.infrastructure.identifiable.Identifiable;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: a bus of the topology. */
public abstract class CommunicationCluster extends Identifiable {
	private EList<PhysicalChannel> physicalChannels = containment();

	public EList<PhysicalChannel> getPhysicalChannels() {
		return physicalChannels;
	}

	/** The topology that holds this cluster. */
	public SystemTopologyType getSystemTopologyType() {
		return (SystemTopologyType)eContainer();
	}
}

package autosar21.system.topology;

import autosar21.genericstructure.infrastructure.PackageableElement;
import autosar21.genericstructure.infrastructure.autosar.ARPackage;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: the topology: its ECUs and clusters. */
public class SystemTopologyType extends PackageableElement {
	private EList<ECUInstance> ecuInstances = containment();
	private EList<CommunicationCluster> communicationClusters = containment();

	public EList<ECUInstance> getEcuInstances() {
		return ecuInstances;
	}

	public EList<CommunicationCluster> getCommunicationClusters() {
		return communicationClusters;
	}

	/** The package that holds this topology. */
	public ARPackage getARPackage() {
		return (ARPackage)eContainer();
	}
}

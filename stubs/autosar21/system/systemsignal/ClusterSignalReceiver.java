package autosar21.system.systemsignal;

import autosar21.genericstructure.infrastructure.ARObject;
import autosar21.system.systemsignal.instanceref.ClusterSignalReceiverCommunicationPort;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: a receiver of a cluster signal. */
public class ClusterSignalReceiver extends ARObject {
	private EList<ClusterSignalReceiverCommunicationPort> communicationPorts = containment();

	public EList<ClusterSignalReceiverCommunicationPort> getCommunicationPorts() {
		return communicationPorts;
	}
}

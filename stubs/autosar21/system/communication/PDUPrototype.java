package autosar21.system.communication;

import autosar21.genericstructure.infrastructure.ARObject;
import autosar21.system.systemsignal.ClusterSignal;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: a PDU of a frame and the cluster signals it includes. */
public class PDUPrototype extends ARObject {
	private EList<ClusterSignal> includedClusterSignals = new BasicEList<ClusterSignal>();

	public EList<ClusterSignal> getIncludedClusterSignals() {
		return includedClusterSignals;
	}
}

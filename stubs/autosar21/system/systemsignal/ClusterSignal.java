package autosar21.system.systemsignal;

import autosar21.genericstructure.infrastructure.ARObject;
import autosar21.system.pdustructure.SignalPosition;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: a signal on a cluster, its position and receivers. */
public class ClusterSignal extends ARObject {
	private SignalPosition signalPosition;
	private EList<ClusterSignalReceiver> receivers = containment();

	public SignalPosition getSignalPosition() {
		return signalPosition;
	}

	public void setSignalPosition(SignalPosition signalPosition) {
		this.signalPosition = signalPosition;
	}

	public EList<ClusterSignalReceiver> getReceivers() {
		return receivers;
	}
}

package autosar21.system.systemsignal;

import autosar21.genericstructure.infrastructure.PackageableElement;
import autosar21.system.communication.Timing;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: a signal, its length in bits and its timings. */
public class SystemSignal extends PackageableElement {
	private Integer signalLength;
	private EList<Timing> signalTimingRequirements = containment();

	public Integer getSignalLength() {
		return signalLength;
	}

	public void setSignalLength(Integer signalLength) {
		this.signalLength = signalLength;
	}

	public EList<Timing> getSignalTimingRequirements() {
		return signalTimingRequirements;
	}
}

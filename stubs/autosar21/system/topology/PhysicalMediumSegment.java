package autosar21.system.topology;

import autosar21.genericstructure.infrastructure.ARObject;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: a segment of a channel and the ECU connectors on it. */
public class PhysicalMediumSegment extends ARObject {
	private EList<Connector> connectedEcus = new BasicEList<Connector>();

	public EList<Connector> getConnectedEcus() {
		return connectedEcus;
	}
}

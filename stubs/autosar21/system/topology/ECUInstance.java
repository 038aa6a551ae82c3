/*
 * Holds an ECU's address, which may be null, and its list of connectors.
 */
package autosar21.system.topology;

import autosar21.genericstructure.infrastructure.identifiable.Identifiable;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: an ECU of the topology. */
public class ECUInstance extends Identifiable {
	private Integer ecuAddress;
	private EList<Connector> connectors = containment();

	public Integer getEcuAddress() {
		return ecuAddress;
	}

	public void setEcuAddress(Integer ecuAddress) {
		this.ecuAddress = ecuAddress;
	}

	public EList<Connector> getConnectors() {
		return connectors;
	}
}

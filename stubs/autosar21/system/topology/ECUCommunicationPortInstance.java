package autosar21.system.topology;

import autosar21.genericstructure.infrastructure.ARObject;

/** Stand-in for the AUTOSAR 2.1 metamodel: a communication port of an ECU. */
public class ECUCommunicationPortInstance extends ARObject {
	private ECUInstance ecuInstance;

	public ECUInstance getECUInstance() {
		return ecuInstance;
	}

	public void setECUInstance(ECUInstance ecuInstance) {
		this.ecuInstance = ecuInstance;
	}
}

package autosar21.system.communication.instanceref;

import autosar21.genericstructure.infrastructure.ARObject;
import autosar21.system.topology.ECUCommunicationPortInstance;

/** Stand-in for the AUTOSAR 2.1 metamodel: the port that sends a frame. */
public class FrameTransmitter extends ARObject {
	private ECUCommunicationPortInstance ecuCommunicationPortInstance;

	public ECUCommunicationPortInstance getEcuCommunicationPortInstance() {
		return ecuCommunicationPortInstance;
	}

	/**
	 * Sends no EMF change notification, unlike a generated setter.
	 */
	public void setEcuCommunicationPortInstance(ECUCommunicationPortInstance ecuCommunicationPortInstance) {
		this.ecuCommunicationPortInstance = ecuCommunicationPortInstance;
	}
}

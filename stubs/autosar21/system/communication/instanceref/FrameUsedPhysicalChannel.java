package autosar21.system.communication.instanceref;

import autosar21.genericstructure.infrastructure.ARObject;
import autosar21.system.topology.PhysicalChannel;

/** Stand-in for the AUTOSAR 2.1 metamodel: the channel that a frame is sent on. */
public class FrameUsedPhysicalChannel extends ARObject {
	private PhysicalChannel physicalChannel;

	public PhysicalChannel getPhysicalChannel() {
		return physicalChannel;
	}

	public void setPhysicalChannel(PhysicalChannel physicalChannel) {
		this.physicalChannel = physicalChannel;
	}
}

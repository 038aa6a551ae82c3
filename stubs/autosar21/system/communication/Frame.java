package autosar21.system.communication;

import autosar21.genericstructure.infrastructure.PackageableElement;
import autosar21.system.communication.instanceref.FrameTransmitter;
import autosar21.system.communication.instanceref.FrameUsedPhysicalChannel;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: a frame with its PDUs, its transmitter and its channel. */
public class Frame extends PackageableElement {
	private Integer frameID;
	private Integer frameLength;
	private FrameTransmitter transmitter;
	private FrameUsedPhysicalChannel usedPhysicalChannel;
	private EList<PDUPrototype> pduPrototypes = containment();

	public Integer getFrameID() {
		return frameID;
	}

	/**
	 * Setters here only store the value and send no EMF change notification, whereas generated EMF
	 * setters notify any listeners when notification is required.
	 */
	public void setFrameID(Integer frameID) {
		this.frameID = frameID;
	}

	public Integer getFrameLength() {
		return frameLength;
	}

	public void setFrameLength(Integer frameLength) {
		this.frameLength = frameLength;
	}

	public FrameTransmitter getTransmitter() {
		return transmitter;
	}

	public void setTransmitter(FrameTransmitter transmitter) {
		this.transmitter = transmitter;
	}

	public FrameUsedPhysicalChannel getUsedPhysicalChannel() {
		return usedPhysicalChannel;
	}

	public void setUsedPhysicalChannel(FrameUsedPhysicalChannel usedPhysicalChannel) {
		this.usedPhysicalChannel = usedPhysicalChannel;
	}

	public EList<PDUPrototype> getPduPrototypes() {
		return pduPrototypes;
	}
}

package autosar21.system.pdustructure;

import autosar21.genericstructure.commonpatterns.enumerations.ByteOrderEnum;
import autosar21.genericstructure.infrastructure.ARObject;
import autosar21.system.systemsignal.SystemSignal;

/** Stand-in for the AUTOSAR 2.1 metamodel: where a signal stands in its PDU. */
public class SignalPosition extends ARObject {
	private SystemSignal systemSignal;
	private Integer startPosition;
	private ByteOrderEnum packingByteOrder;

	public SystemSignal getSystemSignal() {
		return systemSignal;
	}

	/**
	 * Setters here only store the value and send no EMF change notification, unlike generated
	 * ones.
	 */
	public void setSystemSignal(SystemSignal systemSignal) {
		this.systemSignal = systemSignal;
	}

	public Integer getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(Integer startPosition) {
		this.startPosition = startPosition;
	}

	public ByteOrderEnum getPackingByteOrder() {
		return packingByteOrder;
	}

	public void setPackingByteOrder(ByteOrderEnum packingByteOrder) {
		this.packingByteOrder = packingByteOrder;
	}
}

package autosar21.system.communication;

/** Stand-in for the AUTOSAR 2.1 metamodel: a cyclic timing; its cycle time is in seconds. */
public class CyclicTiming extends Timing {
	private Double cycleTime;

	public Double getCycleTime() {
		return cycleTime;
	}

	public void setCycleTime(Double cycleTime) {
		this.cycleTime = cycleTime;
	}
}

package autosar21.system.topology;

/** Stand-in for the AUTOSAR 2.1 metamodel: a LIN sub-bus; its speed is in bit/s. */
public class LINSubBus extends CommunicationCluster {
	private Double communicationSpeedBus;
	private String protocolVersion;

	public Double getCommunicationSpeedBus() {
		return communicationSpeedBus;
	}

	public void setCommunicationSpeedBus(Double communicationSpeedBus) {
		this.communicationSpeedBus = communicationSpeedBus;
	}

	public String getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}
}

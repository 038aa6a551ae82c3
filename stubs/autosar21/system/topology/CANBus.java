package autosar21.system.topology;

/** Stand-in for the AUTOSAR 2.1 metamodel: a CAN bus. */
public class CANBus extends CommunicationCluster {
}

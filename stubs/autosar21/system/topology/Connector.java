package autosar21.system.topology;

import autosar21.genericstructure.infrastructure.ARObject;

/** Stand-in for the AUTOSAR 2.1 metamodel: an ECU's connection to a bus. */
public class Connector extends ARObject {
}

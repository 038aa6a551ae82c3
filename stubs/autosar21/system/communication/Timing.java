package autosar21.system.communication;

import autosar21.genericstructure.infrastructure.ARObject;

/** Stand-in for the AUTOSAR 2.1 metamodel: a timing requirement of a signal. */
public abstract class Timing extends ARObject {
}

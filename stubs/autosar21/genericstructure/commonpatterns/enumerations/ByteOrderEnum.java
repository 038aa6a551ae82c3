package autosar21.genericstructure.commonpatterns.enumerations;

/** Stand-in for the AUTOSAR 2.1 metamodel: the byte order of a signal. */
public enum ByteOrderEnum {
	MOST_SIGNIFICANT_BYTE_FIRST, MOST_SIGNIFICANT_BYTE_LAST
}

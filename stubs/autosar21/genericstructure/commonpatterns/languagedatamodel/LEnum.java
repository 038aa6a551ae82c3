package autosar21.genericstructure.commonpatterns.languagedatamodel;

/**
 * Stand-in for the AUTOSAR 2.1 metamodel: the languages of a description; a language's value is
 * its position in the list of L2 entries.
 */
public enum LEnum {
	DE, EN, FR, FOR_ALL;

	public int getValue() {
		return ordinal();
	}
}

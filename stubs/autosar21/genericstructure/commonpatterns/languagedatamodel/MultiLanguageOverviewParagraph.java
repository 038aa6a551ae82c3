package autosar21.genericstructure.commonpatterns.languagedatamodel;

import autosar21.genericstructure.infrastructure.ARObject;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the AUTOSAR 2.1 metamodel: a description, one L2 entry a language. */
public class MultiLanguageOverviewParagraph extends ARObject {
	private EList<L2> l2s = containment();

	public EList<L2> getL2s() {
		return l2s;
	}
}

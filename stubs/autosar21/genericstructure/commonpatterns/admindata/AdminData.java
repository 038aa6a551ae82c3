package autosar21.genericstructure.commonpatterns.admindata;

import autosar21.genericstructure.commonpatterns.languagedatamodel.LEnum;
import autosar21.genericstructure.infrastructure.ARObject;

/** Stand-in for the AUTOSAR 2.1 metamodel: an element's administrative data. */
public class AdminData extends ARObject {
	private LEnum language;

	public LEnum getLanguage() {
		return language;
	}

	public void setLanguage(LEnum language) {
		this.language = language;
	}
}

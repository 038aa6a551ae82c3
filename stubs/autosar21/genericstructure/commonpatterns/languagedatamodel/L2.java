package autosar21.genericstructure.commonpatterns.languagedatamodel;

import autosar21.genericstructure.infrastructure.ARObject;

/** Stand-in for the AUTOSAR 2.1 metamodel: the text of a description in one language. */
public class L2 extends ARObject {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}

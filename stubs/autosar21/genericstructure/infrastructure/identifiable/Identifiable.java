/*
 * Setters only store the value and send no EMF change notification, unlike generated EMF setters.
 */
package autosar21.genericstructure.infrastructure.identifiable;

import autosar21.genericstructure.commonpatterns.admindata.AdminData;
import autosar21.genericstructure.commonpatterns.languagedatamodel.MultiLanguageOverviewParagraph;
import autosar21.genericstructure.infrastructure.ARObject;

/** Stand-in for the AUTOSAR 2.1 metamodel: an element with a short name, a description and admin data. */
public abstract class Identifiable extends ARObject {
	private String shortName;
	private MultiLanguageOverviewParagraph desc;
	private AdminData adminData;

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public MultiLanguageOverviewParagraph getDesc() {
		return desc;
	}

	public void setDesc(MultiLanguageOverviewParagraph desc) {
		this.desc = desc;
	}

	public AdminData getAdminData() {
		return adminData;
	}

	public void setAdminData(AdminData adminData) {
		this.adminData = adminData;
	}
}

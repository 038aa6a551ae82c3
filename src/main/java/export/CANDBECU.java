/*
 * Wraps an ECU instance for the node section of the export: it gives the node name, a CM_ comment
 * for the node and the DiagStationAddress attribute line, while the static methods give that
 * attribute's definition (HEX, 0 to 255) and its default of 0.
 */
package export;

import autosar21.system.topology.ECUInstance;

import org.eclipse.core.runtime.Assert;

public class CANDBECU {
	private static final String BU_IN_COMMENT_SYMBOL = "BU_ ";
	private static final String DEFAULT_ECUINSTANCE_SHORTNAME = "Autosar_EmptyShortName_ECUInstance";

	private ECUInstance ecuInst;
	private CANDBComment comment;
	
	public CANDBECU(ECUInstance ecuInstance) {
		Assert.isNotNull(ecuInstance);
		
		ecuInst = ecuInstance;
		// Runs after ecuInst is set, so the comment key uses the real short name, e.g. "CM_ BU_
		// ECU1 "text ";".
		comment = new CANDBComment(BU_IN_COMMENT_SYMBOL+toCANDBString(),ecuInstance);
	}

	public ECUInstance getECUInstance() {
		return ecuInst;
	}

	public CANDBComment getComment() {
		return comment;
	}

	public String toCANDBString() {
		String name = DEFAULT_ECUINSTANCE_SHORTNAME;
		if ((ecuInst!=null)&&(ecuInst.getShortName()!=null)&&(!ecuInst.getShortName().trim().isEmpty())) {
			name = ecuInst.getShortName();
		}
		return name;
	}
	
	static String getDiagnosticAddressDefinitionSymbol() {
		return "BA_DEF_ BU_  \"DiagStationAddress\" HEX 0 255;"; 
	}
	
	static String getDiagnosticAddressDefaultValueSymbol() {
		return "BA_DEF_DEF_  \"DiagStationAddress\" 0;";
	}
		
	public String getDiagnosticAddressSymbol() {
		String symbol = null;
		// Returns null when the ECU has no address; the name falls back as in the BU_ list.
		if (ecuInst.getEcuAddress()!=null) {
			symbol = "BA_ "+"\"DiagStationAddress\""+" BU_"+" "+toCANDBString()+" "+ecuInst.getEcuAddress().toString()+";";
		}
		return symbol;
	}
}

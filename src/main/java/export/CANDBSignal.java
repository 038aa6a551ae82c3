/*
 * Renders one signal as an SG_ line inside a BO_ block and builds the CM_ comment and
 * GenSigSendType attribute line tied to it. A bare SystemSignal gets start bit 0, packing symbol
 * "1" and the Vector__XXX receiver; a ClusterSignal takes start bit, byte order and receivers from
 * its signal position and receiver ports. Scaling (1.0,0.0), range [0.0|0.0], empty unit and the
 * signed symbol are the values in both cases. setComment and getCyclicTiming need the frame ID and
 * must run before getComment and getGenSigSendTypeSymbol, which return null until then.
 */
package export;

import autosar21.genericstructure.commonpatterns.enumerations.ByteOrderEnum;
import autosar21.system.communication.CyclicTiming;
import autosar21.system.communication.Timing;
import autosar21.system.pdustructure.SignalPosition;
import autosar21.system.systemsignal.ClusterSignal;
import autosar21.system.systemsignal.ClusterSignalReceiver;
import autosar21.system.systemsignal.SystemSignal;
import autosar21.system.systemsignal.instanceref.ClusterSignalReceiverCommunicationPort;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Assert;

public class CANDBSignal {
	private static final String DEFAULT_SYSTEMSIGNAL_SHORTNAME = "Autosar_EmptyShortName_SystemSignal";

	private static final Double DEFAULT_OFFSET = new Double(0.0);
	private static final Double DEFAULT_MIN = new Double(0.0);
	private static final Double DEFAULT_MAX = new Double(0.0);
	private static final Double DEFAULT_RESOLUTION = new Double(1.0);
	/**
	 * Two quote characters, so the unit prints as an empty quoted string.
	 */
	private static final String DEFAULT_UNIT = "\"\"";
	private static final String DEFAULT_RECEIVER = "Vector__XXX";
	/**
	 * In the SG_ syntax "-" marks a signed value and "+" an unsigned one; this field is only ever
	 * set to "-".
	 */
	private static final String DEFAULT_IS_SIGNED_SYMBOL = "-";
	private static final String DEFAULT_SIZE_SYMBOL = "0";
	private static final Integer DEFAULT_BIT_START = new Integer(0);
	
	private SystemSignal sysSig;
	private Integer bitStart;
	private Double resolution;
	private Double offset;
	private Double min;
	private Double max;
	private String unit;
	private String isSignedSymbol;
	private boolean packingOrder = true; // true when the most significant byte comes last (little-endian), written as "1"
	/**
	 * Holds ECU short names in port order; for a ClusterSignal it stays empty when no port reaches
	 * an ECU instance, and the SG_ line then falls back to Vector__XXX.
	 */
	private List<String> consumersNameList;
	private String genSigSendTypeSymbol;
	private CANDBComment comment;
	
	/**
	 * For a signal with no position: start bit 0, most significant byte last, default receiver.
	 */
	public CANDBSignal(SystemSignal systemSignal) {
		Assert.isNotNull(systemSignal);
		
		this.sysSig = systemSignal;
		this.bitStart = CANDBSignal.DEFAULT_BIT_START;
		this.resolution = CANDBSignal.DEFAULT_RESOLUTION;
		this.offset = CANDBSignal.DEFAULT_OFFSET;
		this.min = CANDBSignal.DEFAULT_MIN;
		this.max = CANDBSignal.DEFAULT_MAX;
		this.unit = CANDBSignal.DEFAULT_UNIT;
		this.isSignedSymbol = DEFAULT_IS_SIGNED_SYMBOL;
		this.packingOrder = true;

		this.consumersNameList = new ArrayList<>();
		this.consumersNameList.add(DEFAULT_RECEIVER);
	}
	
	public CANDBSignal(ClusterSignal cs) {
		Assert.isNotNull(cs);
		// CANDBFrame only passes cluster signals whose position is set, so this holds on that
		// path.
		Assert.isNotNull(cs.getSignalPosition());

		SignalPosition sigPos = cs.getSignalPosition();
		// Name, length and comment come from the system signal held by the position, not from the
		// cluster signal itself.
		this.sysSig = sigPos.getSystemSignal();
		this.bitStart = sigPos.getStartPosition();
		this.resolution = CANDBSignal.DEFAULT_RESOLUTION;
		this.offset = CANDBSignal.DEFAULT_OFFSET;
		this.min = CANDBSignal.DEFAULT_MIN;
		this.max = CANDBSignal.DEFAULT_MAX;
		this.unit = CANDBSignal.DEFAULT_UNIT;
		this.isSignedSymbol = DEFAULT_IS_SIGNED_SYMBOL;
		// Most significant byte last (little-endian) is written as "1", any other byte order as "0".
		this.packingOrder = (sigPos.getPackingByteOrder() == ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);

		// receivers are the ECUs of all receiving communication ports
		this.consumersNameList = new ArrayList<>();
		for (ClusterSignalReceiver csr:cs.getReceivers()) {
			for (ClusterSignalReceiverCommunicationPort csrCommPort:csr.getCommunicationPorts()) {
				// A port that does not lead to an ECU instance adds no receiver.
				if ((csrCommPort.getEcuCommunicationPortInstance()!=null)&&(csrCommPort.getEcuCommunicationPortInstance().getECUInstance()!=null))
				this.consumersNameList.add(csrCommPort.getEcuCommunicationPortInstance().getECUInstance().getShortName());
			}
		}
	}

	/**
	 * Keys the comment as "SG_ <frameID> <name>", so frame 256 and signal Speed give "CM_ SG_ 256
	 * Speed "text ";"; without a system signal no comment is made and CANDBFrame skips it.
	 */
	public void setComment(String frameID) {
		if (this.getSystemSignal()!= null) {
			comment = new CANDBComment("SG_ "+frameID+" "+getName(),this.getSystemSignal());
		} else {
			comment = null;
		}
	}
	
	/**
	 * Signal length as text, or "0" when the system signal or its length is missing.
	 */
	private String getSizeSymbol() {
		String sizeSymbol = DEFAULT_SIZE_SYMBOL;
		if ((sysSig!=null)&&(sysSig.getSignalLength()!=null)) {
			sizeSymbol = sysSig.getSignalLength().toString();
		}
		return sizeSymbol;
	}

	private String getBitStartSymbol() {
		if (this.bitStart!=null) {
			return this.bitStart.toString();
		}
		return DEFAULT_BIT_START.toString();
	}

	private String getResolutionSymbol() {
		if (this.resolution!=null) {
			return this.resolution.toString();
		}
		return DEFAULT_RESOLUTION.toString();
	}

	private String getOffsetSymbol() {
		if (this.offset!=null) {
			return this.offset.toString();
		}
		return DEFAULT_OFFSET.toString();
	}
	
	private String getMinSymbol() {
		if (this.min!=null) {
			return this.min.toString();
		}
		return DEFAULT_MIN.toString();
	}

	private String getMaxSymbol() {
		if (this.max!=null) {
			return this.max.toString();
		}
		return DEFAULT_MAX.toString();
	}

	private String getUnit() {
		if (this.unit!=null) {
			return this.unit;
		}
		return DEFAULT_UNIT;
	}

	private String getIsSignedSymbol() {
		if (this.isSignedSymbol!=null) {
			return isSignedSymbol;
		}
		return DEFAULT_IS_SIGNED_SYMBOL;
	}
	
	private String getPackingOrderSymbol() {
		if (this.packingOrder) {
			return "1";
		}
		return "0";
	}

	/**
	 * Joins names with commas and no spaces: ECU1 and ECU2 give "ECU1,ECU2"; an empty list gives
	 * Vector__XXX.
	 */
	private String getConsumersNameListSymbol() {
		if (this.consumersNameList.size()>0) {
			String receiverList = consumersNameList.get(0);
			for (int i=1;i<consumersNameList.size();i++) {
				receiverList+=","+consumersNameList.get(i); 
			}
			return receiverList;
		}
		return DEFAULT_RECEIVER;
	}

	public SystemSignal getSystemSignal() {
		return this.sysSig;
	}

	/**
	 * A short name that is null or only whitespace falls back to the default, so the SG_ line
	 * always has a name.
	 */
	private String getName() {
		String name = DEFAULT_SYSTEMSIGNAL_SHORTNAME;
		if ((this.sysSig!=null)&&(this.sysSig.getShortName()!=null)&&(!this.sysSig.getShortName().trim().isEmpty())) {
			name = this.sysSig.getShortName();
		}
		return name;
	}

	public CANDBComment getComment() {
		return comment;
	}

	public String toCANDBString() {
		// Example: " SG_ Speed : 8|16@1- (1.0,0.0) [0.0|0.0] "" ECU1" for start bit 8, length 16,
		// most significant byte last.
		String candbStr = " SG_ ";
		candbStr+=getName()+" : ";
		candbStr+=getBitStartSymbol()+"|"+getSizeSymbol()+"@"+getPackingOrderSymbol()+getIsSignedSymbol();
		candbStr+=" ("+getResolutionSymbol()+","+getOffsetSymbol()+")";
		candbStr+=" ["+getMinSymbol()+"|"+getMaxSymbol()+"]";
		candbStr+=" "+getUnit();
		candbStr+=" "+getConsumersNameListSymbol();
		
		return candbStr;
	}
	
	public String getGenSigSendTypeSymbol() {
		return genSigSendTypeSymbol;
	}
	
	/**
	 * Reordering this value list would change the meaning of the 0 and 7 written by
	 * getCyclicTiming.
	 */
	static String getGenSigSendTypeDefinitionSymbol() {
		return "BA_DEF_ SG_  \"GenSigSendType\" ENUM  \"Cyclic\",\"OnWrite\",\"OnWriteWithRepetition\",\"OnChange\","
		+"\"OnChangeWithRepetition\",\"IfActive\",\"IfActiveWithRepetition\",\"NoSigSendType\";";
	}

	/**
	 * Signals that never get a BA_ line report NoSigSendType through this default.
	 */
	static String getGenSigSendTypeDefaultValueSymbol() {
		return "BA_DEF_DEF_  \"GenSigSendType\" \"NoSigSendType\";";
	}
	
	/**
	 * Always overwrites the signal's GenSigSendType line for this frame; the name falls back as on
	 * the SG_ line.
	 */
	public CyclicTiming getCyclicTiming(String frameIdSymbol) {
		// send type defaults to NoSigSendType (7); a cyclic timing requirement switches it to Cyclic (0)
		this.genSigSendTypeSymbol = 
					"BA_ "+"\"GenSigSendType\""+" SG_"+" "+frameIdSymbol+" "+getName().trim()+" "+ "7;";
		// Only the first CyclicTiming in the requirements is used, giving e.g. "BA_
		// "GenSigSendType" SG_ 256 Speed 0;"; with no system signal or no cyclic entry the line
		// keeps 7 and null is returned.
		if (getSystemSignal()!=null) for (Timing timing:getSystemSignal().getSignalTimingRequirements()) {
			if (timing instanceof CyclicTiming) {
				this.genSigSendTypeSymbol = 
						"BA_ "+"\"GenSigSendType\""+" SG_"+" "+frameIdSymbol+" "+getName().trim()+" "+ "0;";
				return (CyclicTiming)timing;
			}
		}
		return null;
	}
}

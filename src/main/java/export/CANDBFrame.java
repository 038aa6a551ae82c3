/*
 * Turns one frame into a BO_ message block with one SG_ line per signal that has a signal
 * position, and gathers the lines tied to it elsewhere in the export: the CM_ comments of the
 * frame and its signals, a GenMsgCycleTime line and GenSigSendType lines. The constructor does all
 * the gathering by walking every PDU prototype, so the getters only hand out what it built. Every
 * line is keyed by the frame ID, which falls back to 0 when the frame has none.
 */
package export;

import autosar21.system.communication.CyclicTiming;
import autosar21.system.communication.Frame;
import autosar21.system.communication.PDUPrototype;
import autosar21.system.systemsignal.ClusterSignal;
import autosar21.system.topology.ECUCommunicationPortInstance;
import autosar21.system.topology.ECUInstance;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.Assert;

public class CANDBFrame {
	private static final String DEFAULT_TRANSMITTER = "Vector__XXX";
	private static final String DEFAULT_FRAME_SHORTNAME = "Autosar_EmptyShortName_Frame";

	private static final Integer DEFAULT_FRAME_ID = new Integer(0);
	private static final Integer DEFAULT_FRAME_LENGTH = new Integer(1);
	
	private List<CANDBSignal> signals;
	
	/**
	 * Cluster signals turned into CANDBSignals; one reached through two PDU prototypes is added to
	 * signals twice but held here once.
	 */
	private Set<ClusterSignal> usedClusterSignals;
	private List<String> genSigSendTypeSymbols;
	private String genMsgCycleTimeSymbol;
	private List<CANDBComment> comments;

	private Frame frame;

	public CANDBFrame(Frame frm) {
		Assert.isNotNull(frm);
		
		frame = frm;
		
		usedClusterSignals = new HashSet<>();
		signals = new ArrayList<>();
		comments = new ArrayList<>();
		genSigSendTypeSymbols = new ArrayList<>();
		// create comment for frame
		CANDBComment frameComment = new CANDBComment("BO_ "+getFrameIdSymbol(),frame);
		comments.add(frameComment);
		// create CANDBSignals, for those ClusterSignals where signal position is defined (signal position corresponds with offset)
		if (frame.getPduPrototypes().size() > 0) {
			for (PDUPrototype p:frame.getPduPrototypes()) {
				for (ClusterSignal cs:p.getIncludedClusterSignals()) {
					if (cs.getSignalPosition() != null) {
						signals.add(new CANDBSignal(cs));
						usedClusterSignals.add(cs);
					}
				}
			}
			// get CANDBSignal comment, GenMsgCycleTime and GenSigSendType
			genMsgCycleTimeSymbol = null;
			// setComment must run before getComment, and getCyclicTiming before
			// getGenSigSendTypeSymbol, since both fill the signal's fields from the frame ID.
			for (CANDBSignal s:signals) {
				// comment
				s.setComment(getFrameIdSymbol());
				if (s.getComment()!=null) {
					comments.add(s.getComment());
				}
				CyclicTiming timing = s.getCyclicTiming(getFrameIdSymbol());
				if (timing != null) {
					// Each cyclic signal overwrites the frame's cycle time line, so the last
					// cyclic signal in list order decides it.
					setGenMsgCycleTimeSymbol(timing.getCycleTime());
					// Only signals with a cyclic timing get a GenSigSendType line; the others rely
					// on NoSigSendType from the default value line.
					genSigSendTypeSymbols.add(s.getGenSigSendTypeSymbol());
				}
			}
		}
	}

	
	public List<String> getGenSigSendTypeSymbols() {
		return genSigSendTypeSymbols;
	} 

    protected Set<ClusterSignal> getUsedClusterSignals() {
		return usedClusterSignals;
	}

	public List<CANDBComment> getComments() {
		return comments;
	}
	
	/**
	 * Uses the transmitting ECU's short name as it stands; only a missing transmitter, port or ECU
	 * instance leads to Vector__XXX.
	 */
	private String getProducerName() {
		String producerName = DEFAULT_TRANSMITTER;
		if (this.frame!=null) {
			if (this.frame.getTransmitter()!=null) {
				ECUCommunicationPortInstance ecuCommunicationPortInstance = this.frame.getTransmitter().getEcuCommunicationPortInstance();
				if (ecuCommunicationPortInstance != null) {
					ECUInstance ecuInstance = ecuCommunicationPortInstance.getECUInstance();
					if (ecuInstance != null) {
						producerName = ecuInstance.getShortName();
					}
				}
			}
		}
		return producerName;
	}

	private String getName() {
		String name = DEFAULT_FRAME_SHORTNAME;
		if ((frame!=null)&&(frame.getShortName()!=null)&&(!frame.getShortName().trim().isEmpty())) {
			name = frame.getShortName();
		}
		return name;
	}

	private String getFrameIdSymbol() {
		String frameId = DEFAULT_FRAME_ID.toString();
		if ((frame!=null)&&(frame.getFrameID()!=null)) {
			frameId = frame.getFrameID().toString();
		}
		return frameId;
	}

	public Frame getFrame() {
		return frame;
	}

	private String getDlcSymbol() {
		String dlcSymbol = DEFAULT_FRAME_LENGTH.toString();
		if ((frame!=null)&&(frame.getFrameLength()!=null)) {
			dlcSymbol = frame.getFrameLength().toString();
		}
		return dlcSymbol;
	}
	
	/**
	 * For ID 256, name Msg1, length 8 and transmitter ECU1 the header is "\nBO_ 256 Msg1: 8 ECU1",
	 * and each signal line follows after its own line break.
	 */
	public String toCANDBString() {
		String candbStr = "\n"+"BO_";
		candbStr+=" "+getFrameIdSymbol();
		candbStr+=" "+getName()+":";
		candbStr+=" "+getDlcSymbol();
		candbStr+=" "+getProducerName();
		if (signals.size()>0) {
			for (CANDBSignal s:signals) {
				candbStr+="\n"+s.toCANDBString();
			}
		}
		return candbStr;
	}
	
	static String getGenMsgSendTypeDefinitionSymbols() {
		return "BA_DEF_ BO_  \"GenMsgSendType\" ENUM  \"Cyclic\",\"UndefinedSendType_1\",\"UndefinedSendType_2\",\"UndefinedSendType_3\",\"UndefinedSendType_4\",\"UndefinedSendType_5\",\"UndefinedSendType_6\",\"UndefinedSendType_7\",\"NoMsgSendType\";";
	}

	static String getGenMsgSendTypeDefaultValueSymbols() {
		return "\nBA_DEF_DEF_  \"GenMsgSendType\" \"NoMsgSendType\";";
	}

	static String getMsgCycleTimeDefinitionSymbol() {
		return "BA_DEF_ BO_  \"GenMsgCycleTime\" INT 0 0;";
	}
	
	/**
	 * Scales the value by 1000 and truncates toward zero: 0.25 gives "BA_ "GenMsgCycleTime" BO_
	 * 256 250;" and 0.0125 gives 12.
	 */
	public void setGenMsgCycleTimeSymbol(Double value) {
		this.genMsgCycleTimeSymbol = "BA_ "+"\"GenMsgCycleTime\""+" BO_"+" "+getFrameIdSymbol()+" "+Double.valueOf(value.doubleValue()*1000).longValue()+";";
	}
	
	public String getGenMsgCycleTimeSymbol() {
		return genMsgCycleTimeSymbol;
	}

	static String getMsgCycleTimeDefaultValueSymbol() {
		return "BA_DEF_DEF_  \"GenMsgCycleTime\" 0;";
	}	
}

package export;

import autosar21.genericstructure.infrastructure.PackageableElement;
import autosar21.genericstructure.infrastructure.autosar.ARPackage;
import autosar21.genericstructure.infrastructure.autosar.AUTOSAR;
import autosar21.system.communication.Frame;
import autosar21.system.communication.instanceref.FrameUsedPhysicalChannel;
import autosar21.system.topology.CANBus;
import autosar21.system.topology.CommunicationCluster;
import autosar21.system.topology.Connector;
import autosar21.system.topology.ECUInstance;
import autosar21.system.topology.LINSubBus;
import autosar21.system.topology.PhysicalChannel;
import autosar21.system.topology.PhysicalMediumSegment;
import autosar21.system.topology.SystemTopologyType;

import com.geensys.ab.common21.utils.AutosarUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.artop.aal.workspace.preferences.AutosarPreferenceUtil;
import org.artop.ecl.emf.util.EcorePlatformUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public class ExportCANDB {

	public static final String BU_SYMBOL = "BU_: ";// list of assigned bus devices or an empty list
	public static final String BS_SYMBOL = "BS_: ";
	public static final String NS_SYMBOL = "NS_ : ";// defines new keywords section
	
	public static final String BO_SYMBOL = "BO_"; // message section
	public static final String SG_SYMBOL = "SG_ "; // signal section
	private static final String VERSION_SYMBOL = "VERSION ";
	private static final String DEFAULT_VERSION_VALUE = "\" \"";
	private static final String DEFAULT_MSG_ID = "3221225472";
	private static final String DEFAULT_MSG_SYMBOL = "BO_ 3221225472 VECTOR__INDEPENDENT_SIG_MSG: 0 Vector__XXX";
	
	
	/** all ECUs */
	private List<CANDBECU> ecus = new ArrayList<CANDBECU>();
	
	/** all Frames */
	private List<CANDBFrame> frames;
	
	private boolean finishedReading;
	private String linSpeedDefinitionSymbol;
	private String linProtocolVersionSymbol;
	
	public ExportCANDB() {
		frames = new ArrayList<CANDBFrame>();
		finishedReading = false;
	}
	
	/**
	 * Read from the given {@link ARPackage} and cache the {@link ECUInstance}s and {@link Frame}s
	 * for later use.
	 * <p>
	 * Once a package has been read, further calls do nothing until the reading flag is reset.
	 * @param root The E/E {@link ARPackage}.
	 */
	public void readFromAutosar(ARPackage root) {
		// Reading happens once per instance; the exporters call this for every cluster, and this
		// guard keeps ECUs and frames from being added again on each call.
		if(finishedReading) {
			return;
		}
		
		for(TreeIterator<EObject> itt = root.eAllContents(); itt.hasNext(); ) {
			EObject e = itt.next();
			
			if(e instanceof ECUInstance) {
				CANDBECU ecu = new CANDBECU((ECUInstance)e);
				ecus.add(ecu);
				
			}
			else if(e instanceof Frame) {
				CANDBFrame frame = new CANDBFrame((Frame)e);
				frames.add(frame);
				
			}
			
		}
		
		// Nothing clears the ecus and frames lists, so resetting the flag and reading another
		// package appends to what was cached before.
		finishedReading = true;
		
	}
	public String exportToCANDBFile(String fileSpec, boolean lin, PhysicalChannel pc) {
		// Create an output character stream; try closes it even when the export throws
		try (FileWriter fw = new FileWriter(fileSpec)) {
		
			// Create a print writer
		    PrintWriter out = new PrintWriter(fw);
		    
			// Defaults
			List<CANDBComment> comments = new ArrayList<CANDBComment>();
			List<String> allDiagnosticAddresses = new ArrayList<String>();
			List<String> allGenSigSendTypeSymbols = new ArrayList<String>();
			List<String> allGenMsgCycleTimeSymbols = new ArrayList<String>();
			
			// Write VERSION
			out.println(VERSION_SYMBOL + DEFAULT_VERSION_VALUE);
			out.println();
			
			// ECUs
			out.println(NS_SYMBOL + "\n" +
						getNSSymbol());
			out.println(BS_SYMBOL);
			out.print("\n" + BU_SYMBOL);
			// Only the first physical segment of the channel is used; a channel without segments
			// lists no ECUs.
			PhysicalMediumSegment pms = pc.getPhysicalSegments().isEmpty() ? null : pc.getPhysicalSegments().get(0);
			if (ecus.size()>0) {
				if (pms!=null) {
					EList<Connector> segmentConnectors = pms.getConnectedEcus();
					if (segmentConnectors.size()>0) {
						for (CANDBECU item : ecus) {
							// The break below stops after the first matching connector, so an ECU
							// with several connectors on this segment is listed once in BU_ and
							// its comment and diagnostic address are added once.
							if (item.getECUInstance()!=null) for (Connector connector : item.getECUInstance().getConnectors()) {
								if (segmentConnectors.contains(connector)) {			
									out.print(" " + item.toCANDBString() );
									if(item.getComment() != null) {
										comments.add(item.getComment());
									}
									String daddrsym = item.getDiagnosticAddressSymbol();
									if(daddrsym != null) {
										allDiagnosticAddresses.add(daddrsym);
									}
									break;
								}
							}
						}
					}
				}			
			}
			out.println();
			
			// Frames
			if(frames.size() > 0) {
				for(CANDBFrame item : frames) {		
					FrameUsedPhysicalChannel fupc = item.getFrame().getUsedPhysicalChannel();
					// Only frames whose used physical channel is this exact channel are written; a
					// frame with no used channel is skipped rather than failing.
					if (fupc!=null) if (pc.equals(fupc.getPhysicalChannel())) {
						out.println(item.toCANDBString());	
						comments.addAll(item.getComments());
						String genMsgCycleTimeSymbol = item.getGenMsgCycleTimeSymbol();
						if(genMsgCycleTimeSymbol != null) {
							allGenMsgCycleTimeSymbols.add(genMsgCycleTimeSymbol);
						}
						allGenSigSendTypeSymbols.addAll(item.getGenSigSendTypeSymbols());
					}
				}
			}
			out.println();
			
			// comments
			if(comments.size() > 0) {
				for(CANDBComment item : comments) {
					// Comments that render to an empty string are skipped, so no blank CM_ lines
					// appear in the comments section.
					if (!"".equals(item.toCANDBString()))
					out.println(item.toCANDBString());
				}
			}
			out.println();
			
			// attribute definitions
			if (lin) {
				out.println("BA_DEF_  \"LinProtocolType\" ENUM  \"LDF\",\"DBC\";");
				out.println("BA_DEF_  \"BusType\" STRING ;");
				out.println("BA_DEF_  \"LinSpeedDefinition\" FLOAT 0.2 20;");
				out.println("BA_DEF_  \"LinProtocolVersion\" FLOAT 0.01 99.99;");
			}
			out.println(CANDBFrame.getGenMsgSendTypeDefinitionSymbols());
			out.println(CANDBSignal.getGenSigSendTypeDefinitionSymbol());
			// The cycle time attribute definition is written only when at least one frame produced
			// a cycle time value, so its BA_DEF_ line never appears without matching values.
			if(allGenMsgCycleTimeSymbols.size() > 0) {
				out.println(CANDBFrame.getMsgCycleTimeDefinitionSymbol());
			}
			if(allDiagnosticAddresses.size() > 0) {
				out.println(CANDBECU.getDiagnosticAddressDefinitionSymbol());
			}
			out.println();
			
			// attribute default definitions 
			if (lin) {
				out.println("BA_DEF_DEF_  \"LinProtocolType\" \"DBC\";");
				out.println("BA_DEF_DEF_  \"BusType\" \"LIN\";");
				// These two fields are set by the LIN entry point just before this call; either
				// may be an empty string, which prints a blank line.
				out.println(linSpeedDefinitionSymbol);
				out.println(linProtocolVersionSymbol);
			}
			out.println(CANDBFrame.getGenMsgSendTypeDefaultValueSymbols());
			if(allGenSigSendTypeSymbols.size() > 0) {
				out.println(CANDBSignal.getGenSigSendTypeDefaultValueSymbol());
			}
			if(allGenMsgCycleTimeSymbols.size() > 0) {
				out.println(CANDBFrame.getMsgCycleTimeDefaultValueSymbol());
			}
			if(allDiagnosticAddresses.size() > 0) {
				out.println(CANDBECU.getDiagnosticAddressDefaultValueSymbol());
			}
			// attribute values
			privExportAttributeValueList(out, allGenSigSendTypeSymbols);
			privExportAttributeValueList(out, allGenMsgCycleTimeSymbols);
			privExportAttributeValueList(out, allDiagnosticAddresses);
			if (lin) out.println("BA_ " + "\"BusType\" \"LIN\";");
			
			// Flush and close
			out.close();
	    }
		catch(IOException e) {
			System.out.println(
			"An I/O error occured while parsing : \n" + e);
			// No path is returned when the file could not be written.
			return null;
		}
		return fileSpec;
	}
 
	
	/**
	 * Writes a blank line and then each prepared value line; an empty list writes only the blank
	 * line.
	 */
	private void privExportAttributeValueList(PrintWriter out, List<String> al) {
		if(out == null) return;
		
		out.println();
		for (String item : al) {
			out.println(item);
		}
	}
	
	/** 
	Must contain a list of keywords required by CAN database editor
	**/
	private String getNSSymbol(){
		// Builds the NS_ keyword block with one keyword per line, each indented by a leading
		// space.
		String ret = "";
		List<String> nsList = new ArrayList<String>();
		nsList.add(" NS_DESC_");
		nsList.add(" CM_");
		nsList.add(" BA_DEF_");
		nsList.add(" BA_");
		nsList.add(" VAL_");
		nsList.add(" CAT_DEF_");
		nsList.add(" CAT_");
		nsList.add(" FILTER");
		nsList.add(" BA_DEF_DEF_");
		nsList.add(" EV_DATA_");
		nsList.add(" ENVVAR_DATA_");
		nsList.add(" SGTYPE_");
		nsList.add(" SGTYPE_VAL_");
		nsList.add(" BA_DEF_SGTYPE_");
		nsList.add(" BA_SGTYPE_");
		nsList.add(" SIG_TYPE_REF_");
		nsList.add(" VAL_TABLE_");
		nsList.add(" SIG_GROUP_");
		nsList.add(" SIG_VALTYPE_");
		nsList.add(" SIGTYPE_VALTYPE_");
		nsList.add(" BO_TX_BU_");
		nsList.add(" BA_DEF_REL_");
		nsList.add(" BA_REL_");
		nsList.add(" BA_DEF_DEF_REL_");
		nsList.add(" BU_SG_REL_");
		nsList.add(" BU_EV_REL_");
		nsList.add(" BU_BO_REL_");
		nsList.add(" SG_MUL_VAL_");
		for (int i = 0; i < nsList.size(); i++){
			ret = ret + nsList.get(i) + "\n";
		}
		return ret;
	}
	
	/** This method will process all {@link SystemTopologyType}s under the given project */
	public ArrayList<String> exportToCANDB(final IProject project, String exportPath) {
		ArrayList<String> res = new ArrayList<String>();
		for(AUTOSAR aut : AutosarUtil.getAllAutosars(retrieveContext(project))) {
			for(ARPackage pkg : aut.getTopLevelPackages()) {
				// Each top-level package is read in turn, but the cached lists keep growing, so
				// later packages export with the ECUs and frames of earlier ones as well.
				finishedReading = false;
				readFromAutosar(pkg);
				
				for(PackageableElement e: pkg.getElements()) {
					if(e instanceof SystemTopologyType) {
						res.addAll(exportToCANDB((SystemTopologyType) e, exportPath));
					}
				}
			}
		}
		// Leaves the instance marked as read, so a later call on the same exporter reuses the
		// cached model.
		finishedReading = true;
		return res;
	}
	
	/** 
	 * This method will redirect to {@link ExportCANDB#exportToCANDB(SystemTopologyType, String)}
	 * */
	public ArrayList<String> exportToCANDB(final ARPackage aPackage, String exportPath) { 
		Assert.isNotNull(aPackage);
		this.readFromAutosar(aPackage);
		ArrayList<String> res = new ArrayList<String>();
		for(PackageableElement e: aPackage.getElements()) {
			if(e instanceof SystemTopologyType) {
				res.addAll(exportToCANDB((SystemTopologyType) e, exportPath));
			}
		}
		
		return res;
	}

	/** 
	 * This method will redirect to 
	 * {@link ExportCANDB#exportToCANDB(CANBus, String)} and 
	 * {@link ExportCANDB#exportToCANDB(LINSubBus, String)}
	 * for all of the {@link CANBus} and {@link LINSubBus} contained in this {@link SystemTopologyType} 
	 * */
	public ArrayList<String> exportToCANDB(SystemTopologyType systemTopologyType, String exportPath) {
		Assert.isNotNull(systemTopologyType);
		
		ArrayList<String> res = new ArrayList<String>();
		for(CommunicationCluster cc : systemTopologyType.getCommunicationClusters()) {
				
			if(cc instanceof CANBus) {
				String f = exportToCANDB((CANBus)cc, exportPath);
				if(f != null) {
					res.add(f);
				}
			}
			else if(cc instanceof LINSubBus) {
				String f = exportToCANDB((LINSubBus)cc, exportPath);
				if(f != null) {
					res.add(f);
				}
			}
			
		}
		
		return res;
	}
	
	/** 
	 * Convert the given {@link CANBus} to the CANDB file. 
	 * 
	 * @return The converted CANDB file path
	 */
	public String exportToCANDB(CANBus canBus, final String aExportPath) {
		Assert.isNotNull(canBus.getSystemTopologyType());
		Assert.isNotNull(canBus.getSystemTopologyType().getARPackage());
	
		// A cluster with a null or blank short name, or with no physical channel, yields null and
		// is left out of the result list.
		if (canBus.getShortName()==null) return null;
		if (canBus.getShortName().trim().isEmpty()) return null;
		if (canBus.getPhysicalChannels().size()==0) return null;
		// Read from the Autosar file
		this.readFromAutosar(canBus.getSystemTopologyType().getARPackage());
			
		// Only the first physical channel of the cluster is exported; any further channels are
		// ignored.
		PhysicalChannel pc = canBus.getPhysicalChannels().get(0);
		
 		// The file name is made from the cluster short name
		String exportName = aExportPath + File.separator + canBus.getShortName()+".dbc";
		// Do the export
		return exportToCANDBFile(exportName, false, pc);
	}
	
	public String exportToCANDB(LINSubBus linSubbus, final String aExportPath) {
		Assert.isNotNull(linSubbus.getSystemTopologyType());
		Assert.isNotNull(linSubbus.getSystemTopologyType().getARPackage());
		
		if (linSubbus.getShortName()==null) return null;
		if (linSubbus.getShortName().trim().isEmpty()) return null;		
		if (linSubbus.getPhysicalChannels().size()==0) return null;
		// Read from the Autosar file
		this.readFromAutosar(linSubbus.getSystemTopologyType().getARPackage());
			
		PhysicalChannel pc = linSubbus.getPhysicalChannels().get(0);
		
		linSpeedDefinitionSymbol = "";
		if (linSubbus.getCommunicationSpeedBus()!=null) {
			// intValue drops any fraction before scaling; for example a bus speed of 19200 becomes
			// 19.2, which lies inside the 0.2 to 20 range declared for LinSpeedDefinition.
			double f = linSubbus.getCommunicationSpeedBus().intValue();
			// the bus speed is scaled down by 1000
			f = f * 0.001;			
			
			linSpeedDefinitionSymbol = "BA_DEF_DEF_  \"LinSpeedDefinition\" " +  String.valueOf(f) + ";";
		}
		linProtocolVersionSymbol = "";
		if (linSubbus.getProtocolVersion()!=null) if (!linSubbus.getProtocolVersion().trim().isEmpty()) {
			// A protocol version that is not a number is silently ignored and leaves the symbol
			// empty.
			try {
				Double f = Double.parseDouble(linSubbus.getProtocolVersion());
				linProtocolVersionSymbol = "BA_DEF_DEF_  \"LinProtocolVersion\" " +  f.toString() + ";";		
			}catch(Exception e) {}
		}		
 		// The file name is made from the cluster short name
		String exportName = aExportPath + File.separator + linSubbus.getShortName()+".dbc";
		// Do the export
		return exportToCANDBFile(exportName, true,  pc);
	}	

	/** 
	 * Returns the first AUTOSAR root found in the project's resources, or null.
	 */
	private EObject retrieveContext(final IProject project) {
		final AutosarReleaseDescriptor autosarRelease = AutosarPreferenceUtil.getAutosarRelease(project);
		final List<Resource> resources = EcorePlatformUtil.getFilteredResources(project, autosarRelease);
		// Returns the first resource whose first root object is an AUTOSAR element, or null when
		// none matches.
		if(resources.size()>  0) {
			for(Resource resource : resources) {
				if(resource.getContents().size()>0 && resource.getContents().get(0) instanceof AUTOSAR) {
					return resource.getContents().get(0);
				}
			}
		}
		return null;
	
	}


		
}

/*
 * Checks ExportCANDB.exportToCANDB for each kind of input: a CAN bus, a LIN sub-bus, a topology, a
 * package and a project. A single bus gives the path of a .dbc file named after the bus in the
 * given folder, and the other inputs give a list of such paths. The tests read each file back and
 * search its text for DBC lines, and also check which model elements are left out.
 */
package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import autosar21.genericstructure.commonpatterns.enumerations.ByteOrderEnum;
import autosar21.system.communication.Frame;
import autosar21.system.topology.CANBus;
import autosar21.system.topology.Connector;
import autosar21.system.topology.ECUInstance;
import autosar21.system.topology.LINSubBus;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportCANDBTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds the expected path of a file in the temporary folder, to compare with the returned
	 * paths.
	 */
	private String path(String name) {
		return new File(folder.getRoot(), name).getPath();
	}

	@Test
	public void exportsACANBus() throws Exception {
		Models m = new Models();
		CANBus can = m.bus(new CANBus(), "CAN1");
		// The second bus's frame "Other" must not appear in CAN1's file.
		CANBus other = m.bus(new CANBus(), "CAN2");
		// The description "Engine" becomes a CM_ BU_ comment line for ECU1.
		ECUInstance ecu1 = Models.describe(m.ecu("ECU1", null, can), "Engine");
		ECUInstance ecu2 = m.ecu("ECU2", null, can);
		Frame f = Models.describe(m.frame(256, "EngineData", ecu1, can), "Engine data");
		// Most significant byte first gives @0, and with no cycle time Speed gets no
		// GenSigSendType line.
		Models.signal(f, "Speed", 0, ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST, null, ecu2);
		// Two receivers are joined by a comma with no space, and 0.1 s becomes a cycle time of 100
		// on frame 256.
		Models.signal(f, "Rpm", 8, ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, 0.1, ecu1, ecu2);
		m.frame(512, "Other", ecu2, other);

		String path = new ExportCANDB().exportToCANDB(can, folder.getRoot().getPath());

		// The file is named after the bus's short name with ".dbc" in the given folder.
		assertEquals(path("CAN1.dbc"), path);
		String dbc = Models.read(path);
		assertTrue(dbc, dbc.contains("\nBU_:  ECU1 ECU2\n"));
		assertTrue(dbc, dbc.contains("\nBO_ 256 EngineData: 8 ECU1\n"
				+ " SG_ Speed : 0|8@0- (1.0,0.0) [0.0|0.0] \"\" ECU2\n"
				+ " SG_ Rpm : 8|8@1- (1.0,0.0) [0.0|0.0] \"\" ECU1,ECU2\n"));
		assertFalse(dbc, dbc.contains("Other"));
		assertTrue(dbc, dbc.contains("\nCM_ BU_ ECU1 \"Engine \";\nCM_ BO_ 256 \"Engine data \";\n"));
		// The GenMsgCycleTime definition is written with range 0 0.
		assertTrue(dbc, dbc.contains("\nBA_DEF_ BO_  \"GenMsgCycleTime\" INT 0 0;\n"));
		assertTrue(dbc, dbc.contains("\nBA_ \"GenSigSendType\" SG_ 256 Rpm 0;\n\nBA_ \"GenMsgCycleTime\" BO_ 256 100;\n"));
		assertFalse(dbc, dbc.contains("SG_ 256 Speed"));
		// A folder that does not exist makes the export return null instead of throwing.
		assertNull(new ExportCANDB().exportToCANDB(can, path("missing")));
	}

	@Test
	public void exportsALINSubBus() throws Exception {
		Models m = new Models();
		LINSubBus lin = m.bus(new LINSubBus(), "LIN1");
		// 19200.0 is written as the LinSpeedDefinition default 19.2.
		lin.setCommunicationSpeedBus(19200.0);
		lin.setProtocolVersion("2.1");

		String dbc = Models.read(new ExportCANDB().exportToCANDB(lin, folder.getRoot().getPath()));

		// A LIN sub-bus gets four bus-wide attribute definitions with empty object types, and it
		// ends with the BusType value "LIN".
		assertTrue(dbc, dbc.contains("BA_DEF_  \"LinProtocolType\" ENUM  \"LDF\",\"DBC\";\n"
				+ "BA_DEF_  \"BusType\" STRING ;\n"
				+ "BA_DEF_  \"LinSpeedDefinition\" FLOAT 0.2 20;\n"
				+ "BA_DEF_  \"LinProtocolVersion\" FLOAT 0.01 99.99;\n"));
		assertTrue(dbc, dbc.contains("BA_DEF_DEF_  \"LinProtocolType\" \"DBC\";\n"
				+ "BA_DEF_DEF_  \"BusType\" \"LIN\";\n"
				+ "BA_DEF_DEF_  \"LinSpeedDefinition\" 19.2;\n"
				+ "BA_DEF_DEF_  \"LinProtocolVersion\" 2.1;\n"));
		assertTrue(dbc, dbc.endsWith("\nBA_ \"BusType\" \"LIN\";\n"));

		// A version that cannot be read as a number drops the LinProtocolVersion default and
		// leaves the speed line followed by an empty line.
		lin.setProtocolVersion("two");
		dbc = Models.read(new ExportCANDB().exportToCANDB(lin, folder.getRoot().getPath()));
		assertTrue(dbc, dbc.contains("\"LinSpeedDefinition\" 19.2;\n\n"));
		assertFalse(dbc, dbc.contains("BA_DEF_DEF_  \"LinProtocolVersion\""));
	}

	@Test
	public void exportsASystemTopology() {
		Models m = new Models();
		m.bus(new CANBus(), "CAN1");
		m.bus(new LINSubBus(), "LIN1");
		// A bus with a blank name gives no file, unlike blank ECUs and frames, which get
		// placeholders.
		m.bus(new CANBus(), " ");
		// A bus with no channel is skipped, while CAN4, whose channel has no segment, is still
		// exported.
		CANBus noChannel = new CANBus();
		noChannel.setShortName("CAN3");
		m.topology.getCommunicationClusters().add(noChannel);
		m.bus(new CANBus(), "CAN4").getPhysicalChannels().get(0).getPhysicalSegments().clear();

		assertEquals(Arrays.asList(path("CAN1.dbc"), path("LIN1.dbc"), path("CAN4.dbc")),
				new ExportCANDB().exportToCANDB(m.topology, folder.getRoot().getPath()));
		// Only three files exist, so the skipped buses wrote nothing.
		assertEquals(3, folder.getRoot().list().length);
	}

	@Test
	public void exportsAnARPackage() {
		Models m = new Models();
		m.bus(new CANBus(), "CAN1");
		// A second Models on the same package adds a second topology, and buses from both
		// topologies are exported in package order.
		new Models(m.pkg).bus(new CANBus(), "CAN2");

		assertEquals(Arrays.asList(path("CAN1.dbc"), path("CAN2.dbc")),
				new ExportCANDB().exportToCANDB(m.pkg, folder.getRoot().getPath()));
	}

	@Test
	public void exportsAProject() {
		Models m = new Models();
		m.bus(new CANBus(), "CAN1");
		Models.load("Exported", m.pkg);

		assertEquals(Arrays.asList(path("CAN1.dbc")),
				new ExportCANDB().exportToCANDB(Models.project("Exported", true), folder.getRoot().getPath()));
		// A project with no model gives an empty list, not null.
		assertTrue(new ExportCANDB().exportToCANDB(Models.project("NoModel", true), folder.getRoot().getPath()).isEmpty());
	}

	@Test
	public void writesOnlyWhatIsOnTheSegment() throws Exception {
		Models m = new Models();
		CANBus can = m.bus(new CANBus(), "CAN1");
		ECUInstance ecu1 = m.ecu("ECU1", null, can);
		Connector second = new Connector();
		// ECU1's second connector is also on the segment, and ECU1 is still listed once.
		ecu1.getConnectors().add(second);
		Models.segment(can).getConnectedEcus().add(second);
		// ECU3 has an address but is on no segment, so neither it nor any DiagStationAddress line
		// is written.
		m.ecu("ECU3", 18, null);
		Models.signal(m.frame(1, "F1", ecu1, can), "S1", 0, ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, null);
		// Frames with no channel link, or with a link that has no channel, are not written.
		m.frame(2, "NoChannel", ecu1, can).setUsedPhysicalChannel(null);
		m.frame(3, "NoChannelLink", ecu1, can).getUsedPhysicalChannel().setPhysicalChannel(null);

		String dbc = Models.read(new ExportCANDB().exportToCANDB(can, folder.getRoot().getPath()));

		assertTrue(dbc, dbc.contains("\nBU_:  ECU1\n"));
		assertTrue(dbc, dbc.contains("\nBO_ 1 F1: 8 ECU1\n"));
		// With no signal timing, neither the GenMsgCycleTime lines nor a GenSigSendType default
		// are written.
		for (String left : new String[] {"ECU3", "DiagStationAddress", "NoChannel", "GenMsgCycleTime", "BA_DEF_DEF_  \"GenSigSendType\""}) {
			assertFalse(left, dbc.contains(left));
		}
	}
}

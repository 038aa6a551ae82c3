/*
 * Checks the DBC text built for single elements, a node comment from a multi-language description
 * and a signal line with missing fields, and then the lines a whole CAN export writes for frames,
 * signals and ECUs whose names, positions or timings are missing. Models builds each model, and
 * the last test exports into a temporary folder and searches the file's text.
 */
package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import autosar21.genericstructure.commonpatterns.admindata.AdminData;
import autosar21.genericstructure.commonpatterns.enumerations.ByteOrderEnum;
import autosar21.genericstructure.commonpatterns.languagedatamodel.LEnum;
import autosar21.system.communication.Frame;
import autosar21.system.systemsignal.ClusterSignal;
import autosar21.system.systemsignal.SystemSignal;
import autosar21.system.topology.CANBus;
import autosar21.system.topology.ECUInstance;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CANDBElementsTest {
	/**
	 * JUnit makes a fresh empty directory before each test and deletes it afterwards, so each
	 * export writes into its own place.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void commentTakesTheDescriptionOfItsLanguage() {
		ECUInstance ecu = new ECUInstance();
		// An element with no description gives an empty string, not a CM_ line with empty text.
		assertEquals("", new CANDBComment("BU_ E", ecu).toCANDBString());
		// With no admin data and four texts, the fourth text is taken; the text gets a space
		// before its closing quote.
		Models.describe(ecu, "de", "en", "fr", "all");
		assertEquals("CM_ BU_ E \"all \";", new CANDBComment("BU_ E", ecu).toCANDBString());
		// With only two texts there is no fourth, so the first text ("de") is taken.
		Models.describe(ecu, "de", "en");
		assertEquals("CM_ BU_ E \"de \";", new CANDBComment("BU_ E", ecu).toCANDBString());
		ecu.setAdminData(new AdminData());
		// The admin data language picks the entry at that language's value, which is 1 for EN, so
		// the second text "en" is written.
		ecu.getAdminData().setLanguage(LEnum.EN);
		assertEquals("CM_ BU_ E \"en \";", new CANDBComment("BU_ E", ecu).toCANDBString());
		// FR's value 2 lies past the two entries, and this gives an empty string rather than
		// falling back to the first text.
		ecu.getAdminData().setLanguage(LEnum.FR);
		assertEquals("", new CANDBComment("BU_ E", ecu).toCANDBString());
		// The chosen entry now exists but holds a null text, which also gives an empty string.
		Models.describe(ecu, "de", null);
		assertEquals("", new CANDBComment("BU_ E", ecu).toCANDBString());
		ecu.setAdminData(null);
		// describe with no texts leaves an empty list of entries, so even without admin data
		// nothing is written.
		assertEquals("", new CANDBComment("BU_ E", Models.describe(ecu)).toCANDBString());
	}

	@Test
	public void signalLineFallsBackToItsDefaults() {
		SystemSignal s = new SystemSignal();
		s.setShortName("S");
		// A bare SystemSignal has no position, so start 0, a null length as 0, byte order @1, no
		// receivers as Vector__XXX and fixed factor, offset, range and unit.
		assertEquals(" SG_ S : 0|0@1- (1.0,0.0) [0.0|0.0] \"\" Vector__XXX", new CANDBSignal(s).toCANDBString());

		Models m = new Models();
		Frame f = m.frame(1, "F", null, m.bus(new CANBus(), "CAN1"));
		ClusterSignal cs = Models.signal(f, "P", 4, ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST, null);
		// MOST_SIGNIFICANT_BYTE_FIRST gives @0, and a null length is still written as 0 next to
		// the start bit 4.
		cs.getSignalPosition().getSystemSignal().setSignalLength(null);
		assertEquals(" SG_ P : 4|0@0- (1.0,0.0) [0.0|0.0] \"\" Vector__XXX", new CANDBSignal(cs).toCANDBString());
	}

	@Test
	public void frameAndECUDefaultsAndAttributes() throws Exception {
		Models m = new Models();
		CANBus can = m.bus(new CANBus(), "CAN1");
		// A blank short name becomes a placeholder built from the type name, and address 18 later
		// shows up as the ECU's DiagStationAddress.
		m.ecu(" ", 18, can);
		// With no transmitter, the frame's sender is written as Vector__XXX.
		Frame f = m.frame(1, " ", null, can);
		// A cycle time of 0.1 s gives the signal a GenSigSendType line and frame 1 a
		// GenMsgCycleTime of 100.
		Models.signal(f, "Cyclic", 0, ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, 0.1);
		// The cast passes one null receiver, so the receiver's port has no ECU and Vector__XXX is
		// written; the null name gets the SystemSignal placeholder.
		Models.signal(f, null, 24, ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, 0.1, (ECUInstance)null);
		Models.signal(f, "Plain", 8, ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, null);
		// Without a SystemSignal the line still keeps start bit 32, but the name becomes the
		// placeholder and the length becomes 0.
		Models.signal(f, "NoSystemSignal", 32, ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, null).getSignalPosition().setSystemSignal(null);
		// A signal with no position is left out, which is why the expected frame block holds four
		// SG_ lines and ends with an empty line.
		Models.signal(f, "NoPosition", 16, ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, null).setSignalPosition(null);
		// 0.0125 s becomes the whole number 12 on frame 2.
		Models.signal(m.frame(2, "F2", null, can), "Fast", 0, ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, 0.0125);

		String dbc = Models.read(new ExportCANDB().exportToCANDB(can, folder.getRoot().getPath()));

		// The BU_ line has two spaces after the colon.
		assertTrue(dbc, dbc.contains("\nBU_:  Autosar_EmptyShortName_ECUInstance\n"));
		assertTrue(dbc, dbc.contains("\nBO_ 1 Autosar_EmptyShortName_Frame: 8 Vector__XXX\n"
				+ " SG_ Cyclic : 0|8@1- (1.0,0.0) [0.0|0.0] \"\" Vector__XXX\n"
				+ " SG_ Autosar_EmptyShortName_SystemSignal : 24|8@1- (1.0,0.0) [0.0|0.0] \"\" Vector__XXX\n"
				+ " SG_ Plain : 8|8@1- (1.0,0.0) [0.0|0.0] \"\" Vector__XXX\n"
				+ " SG_ Autosar_EmptyShortName_SystemSignal : 32|0@1- (1.0,0.0) [0.0|0.0] \"\" Vector__XXX\n\n"));
		// Only signals with a cyclic timing get a send type, so Plain is missing; the cycle time
		// lines follow after an empty line.
		assertTrue(dbc, dbc.contains("\nBA_ \"GenSigSendType\" SG_ 1 Cyclic 0;\nBA_ \"GenSigSendType\" SG_ 1 Autosar_EmptyShortName_SystemSignal 0;\n"
				+ "BA_ \"GenSigSendType\" SG_ 2 Fast 0;\n\n"
				+ "BA_ \"GenMsgCycleTime\" BO_ 1 100;\nBA_ \"GenMsgCycleTime\" BO_ 2 12;\n"));
		// The DiagStationAddress definition and default appear here because an ECU has an address.
		assertTrue(dbc, dbc.contains("\nBA_DEF_ BU_  \"DiagStationAddress\" HEX 0 255;\n"));
		assertTrue(dbc, dbc.contains("\nBA_DEF_DEF_  \"DiagStationAddress\" 0;\n"));
		// The ECU's address attribute is the last line of the file.
		assertTrue(dbc, dbc.endsWith("\nBA_ \"DiagStationAddress\" BU_ Autosar_EmptyShortName_ECUInstance 18;\n"));
		assertFalse(dbc, dbc.contains("Plain 7;"));
	}
}

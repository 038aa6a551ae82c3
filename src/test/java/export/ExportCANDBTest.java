package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import autosar21.genericstructure.commonpatterns.enumerations.ByteOrderEnum;
import autosar21.system.communication.Frame;
import autosar21.system.topology.CANBus;
import autosar21.system.topology.ECUInstance;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportCANDBTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void exportsACANBus() throws Exception {
		Models m = new Models();
		CANBus can = m.bus(new CANBus(), "CAN1");
		CANBus other = m.bus(new CANBus(), "CAN2");
		ECUInstance ecu1 = Models.describe(m.ecu("ECU1", null, can), "Engine");
		ECUInstance ecu2 = m.ecu("ECU2", null, can);
		Frame f = Models.describe(m.frame(256, "EngineData", ecu1, can), "Engine data");
		Models.signal(f, "Speed", 0, ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST, null, ecu2);
		Models.signal(f, "Rpm", 8, ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, 0.1, ecu1, ecu2);
		m.frame(512, "Other", ecu2, other);

		String path = new ExportCANDB().exportToCANDB(can, folder.getRoot().getPath());
		assertEquals(new File(folder.getRoot(), "CAN1.dbc").getPath(), path);
		String dbc = Models.read(path);

		assertTrue(dbc, dbc.contains("\nBU_:  ECU1 ECU2\n"));
		assertTrue(dbc, dbc.contains("\nBO_ 256 EngineData: 8 ECU1\n"
				+ " SG_ Speed : 0|8@0- (1.0,0.0) [0.0|0.0] \"\" ECU2\n"
				+ " SG_ Rpm : 8|8@1- (1.0,0.0) [0.0|0.0] \"\" ECU1,ECU2\n"));
		assertFalse(dbc, dbc.contains("Other"));
		assertTrue(dbc, dbc.contains("\nCM_ BU_ ECU1 \"Engine \";\nCM_ BO_ 256 \"Engine data \";\n"));
		assertTrue(dbc, dbc.contains("\nBA_DEF_ BO_  \"GenMsgCycleTime\" INT 0 0;\n"));
		assertTrue(dbc, dbc.contains("\nBA_ \"GenSigSendType\" SG_ 256 Rpm 0;\n\nBA_ \"GenMsgCycleTime\" BO_ 256 100;\n"));
		assertFalse(dbc, dbc.contains("SG_ 256 Speed"));
	}
}

/*
 * Checks the export action's hook: its category, label and shortcut, which selected objects enable
 * it, and that running it without a licence shows a message and writes no file. Both tests run
 * against a real SWT display and the host's workspace resource set, which Models.load fills.
 */
package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import autosar21.system.topology.CANBus;
import autosar21.system.topology.LINSubBus;

import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportCANDBPlugletHookTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void setsUpAndEnablesTheAction() {
		Models m = new Models();
		CANBus can = m.bus(new CANBus(), "CAN1");
		// Puts the package in the workspace as the model of project "WithModel", so the open
		// project of that name below finds a model.
		Models.load("WithModel", m.pkg);
		ExportCANDBPlugletHook hook = new ExportCANDBPlugletHook();
		ActionScriptContext sc = new ActionScriptContext(can);
		hook.initialize(sc);

		assertEquals("Export", sc.getCategory());
		assertEquals("CanDB (no license)", sc.getLabel());
		// The shortcut is Ctrl+Shift+K.
		assertEquals(SWT.CTRL | SWT.SHIFT | 'k', sc.getAccelerator());
		for (Object enabled : new Object[] {m.pkg, m.topology, can, Models.project("WithModel", true)}) {
			assertTrue(String.valueOf(enabled), hook.isActivable(new ActionScriptContext(enabled)));
		}
		// A closed project, an open project with no loaded model and a LIN sub-bus are refused,
		// although ExportCANDB itself exports LIN sub-buses.
		for (Object disabled : new Object[] {Models.project("WithModel", false), Models.project("NoModel", true), new LINSubBus()}) {
			assertFalse(String.valueOf(disabled), hook.isActivable(new ActionScriptContext(disabled)));
		}
	}

	@Test
	public void runStopsAtTheLicenceMessage() {
		// The static output path points at the temporary folder, so any file the run wrote would
		// be counted by the last assertion.
		ExportCANDBPlugletHook.oldPath = folder.getRoot().getPath();
		Models m = new Models();
		m.bus(new CANBus(), "CAN1");
		Display display = Display.getDefault();
		List<String> texts = new ArrayList<String>();
		// run blocks in a modal dialog, so this timer is set first and fires inside the dialog's
		// event loop; it records the titles and label texts of the visible shells and then closes
		// them so run can return.
		display.timerExec(500, () -> {
			for (Shell shell : display.getShells()) {
				if (shell.isVisible()) {
					texts.add(shell.getText());
					labels(shell, texts);
					shell.close();
				}
			}
		});

		assertFalse(new ExportCANDBPlugletHook().run(new ActionScriptContext(m.pkg)));
		assertTrue(texts.toString(), texts.contains("CANDBExport") && texts.contains("No license for this feature!"));
		assertEquals(0, folder.getRoot().list().length);
	}

	/**
	 * Walks the widget tree depth first, adding each label's text and descending into nested
	 * composites.
	 */
	private static void labels(Composite parent, List<String> texts) {
		for (Control c : parent.getChildren()) {
			if (c instanceof Label) {
				texts.add(((Label)c).getText());
			}
			else if (c instanceof Composite) {
				labels((Composite)c, texts);
			}
		}
	}
}

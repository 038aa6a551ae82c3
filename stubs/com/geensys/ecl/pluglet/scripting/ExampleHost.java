package com.geensys.ecl.pluglet.scripting;

import autosar21.system.topology.CANBus;

import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;
import com.geensys.ecl.pluglet.scripting.iscript.IActionScript;

import export.ExportCANDBPlugletHook;

import org.eclipse.jface.action.LegacyActionTools;

/**
 * Example of the host's part: the script engine sets up the action for a selected CAN bus, asks
 * whether it is enabled, runs it and releases it. With the licence refused, run opens the
 * licence error dialog, which waits to be closed (a display is needed).
 */
public class ExampleHost {
	public static void main(String[] args) {
		CANBus canBus = new CANBus();
		canBus.setShortName("CAN1");
		ActionScriptContext sc = new ActionScriptContext(canBus);
		IActionScript action = new ExportCANDBPlugletHook();
		action.initialize(sc);
		System.out.println("category: " + sc.getCategory());
		System.out.println("label: " + sc.getLabel());
		System.out.println("accelerator: " + LegacyActionTools.convertAccelerator(sc.getAccelerator()));
		if (action.isActivable(sc)) {
			System.out.println("run returned " + action.run(sc));
		}
		action.release(sc);
	}
}

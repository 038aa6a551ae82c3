package com.geensys.ecl.pluglet.scripting.iscript;

import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;

/** Stand-in for the host's script engine: an action that the host sets up, enables and runs. */
public interface IActionScript {
	void initialize(ActionScriptContext sc);

	boolean isActivable(ActionScriptContext sc);

	void release(ActionScriptContext sc);

	boolean run(ActionScriptContext sc);
}

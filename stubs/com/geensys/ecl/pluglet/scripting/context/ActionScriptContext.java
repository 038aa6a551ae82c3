package com.geensys.ecl.pluglet.scripting.context;

/**
 * Stand-in for the host's script engine: the context of an action for one selection; the host
 * reads the category, label and accelerator that the action sets to show it.
 */
public class ActionScriptContext {
	private Object selection;
	private String category;
	private String label;
	private int accelerator;

	public ActionScriptContext(Object selection) {
		this.selection = selection;
	}

	public Object getSelection() {
		return selection;
	}

	/** Whether the selection is an instance of the given type. */
	public boolean selectionMatches(Class<?> type) {
		return type.isInstance(selection);
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getAccelerator() {
		return accelerator;
	}

	public void setAccelerator(int accelerator) {
		this.accelerator = accelerator;
	}
}

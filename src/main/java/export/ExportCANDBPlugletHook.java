/*
 * Adds an "Export" menu action that turns AUTOSAR communication clusters into CAN database (.dbc)
 * files. initialize sets the action's category, label and shortcut. isActivable decides from the
 * current selection whether the action is offered. run checks the DBC license token, asks for a
 * target folder, hands the selection to the matching ExportCANDB overload and shows the returned
 * file paths in a message box. The last chosen folder is kept in a static field shared by all
 * runs.
 */
package export;

import autosar21.genericstructure.infrastructure.autosar.ARPackage;
import autosar21.genericstructure.infrastructure.autosar.AUTOSAR;
import autosar21.system.topology.CANBus;
import autosar21.system.topology.SystemTopologyType;

import com.geensys.ab.common.ui.IABPageLayout;
import com.geensys.ab.licensing.AutosarBuilderLicenseManagement;
import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;
import com.geensys.ecl.pluglet.scripting.iscript.IActionScript;

import java.util.ArrayList;
import java.util.List;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.artop.aal.workspace.preferences.AutosarPreferenceUtil;
import org.artop.ecl.emf.util.EcorePlatformUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ExportCANDBPlugletHook implements IActionScript {
	/**
	 * Null until the user first picks a folder; after that, each new directory dialog opens on
	 * this folder.
	 */
	static String oldPath = null;

	@Override
	public void initialize(ActionScriptContext sc) {
		sc.setCategory("Export");
	    // The label follows the license checkout; isActivable sets it again and uses "CanDB"
	    // instead of "Export" when a license is available.
	    if (!AutosarBuilderLicenseManagement.getDefault().getToken("DBC").checkout)
	    	sc.setLabel("CanDB (no license)");
	    else
	    	sc.setLabel("Export");
		// CTRL+SHIFT+K
		sc.setAccelerator(SWT.CTRL | SWT.SHIFT | 'k');
	}

	@Override
	public boolean isActivable(ActionScriptContext sc) {
	    if (!AutosarBuilderLicenseManagement.getDefault().getToken("DBC").checkout)
	    	sc.setLabel("CanDB (no license)");
	    else
	    	sc.setLabel("CanDB");
		// A project is offered only when it is open and one of its filtered resources has an
		// AUTOSAR object as its first root; any exception during that search counts as not
		// offered.
		if(sc.selectionMatches(IProject.class)) {
			if(!((IProject)sc.getSelection()).isOpen()) {
				return false;
			}
			else {
				try {
					return retrieveContext((IProject)sc.getSelection()) instanceof AUTOSAR;
				}
				catch(Exception e) {
					return false;
				}
			}
			
		}
		else if(sc.getSelection() instanceof ARPackage || 
				sc.getSelection() instanceof SystemTopologyType ||
				sc.getSelection() instanceof CANBus ) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void release(ActionScriptContext sc) {
		
	}

	@Override
	public boolean run(ActionScriptContext sc) {
		// Without the DBC license token, an error dialog is shown and no export or folder query
		// takes place.
		if (!AutosarBuilderLicenseManagement.getDefault().getToken("DBC").checkout) {
			MessageDialog.openError(new Shell(), "CANDBExport", "No license for this feature!");
			return false;			
		}		
		ExportCANDB exporter = new ExportCANDB();		
				
		// If the dialog is cancelled this throws OperationCanceledException, so run ends before
		// any export.
		String exportPath = queryCANDBFolderToExport();

		ArrayList<String> generatedFiles = new ArrayList<String>();
		// The list-returning overloads may return empty lists, while the CANBus overload returns
		// null for a blank short name, no physical channel or a write failure; only non-null paths
		// are collected.
		ArrayList<String> exportedFiles = null;
		if(sc.getSelection() instanceof ARPackage) {
			
			exportedFiles = exporter.exportToCANDB((ARPackage) sc.getSelection(), exportPath);
			generatedFiles.addAll(exportedFiles);
	
		} else if(sc.getSelection() instanceof SystemTopologyType) {	

			exportedFiles = exporter.exportToCANDB((SystemTopologyType) sc.getSelection(), exportPath);
			generatedFiles.addAll(exportedFiles);
				
		} else if(sc.getSelection() instanceof CANBus) {
			
			String f = exporter.exportToCANDB((CANBus) sc.getSelection(), exportPath);
			if (f != null) {
				generatedFiles.add(f);
			}
			
		} else if(sc.getSelection() instanceof IProject) {
			
			exportedFiles = exporter.exportToCANDB((IProject) sc.getSelection(), exportPath);
			generatedFiles.addAll(exportedFiles);

		}
		// Two exported buses give "A.dbc file generated\nB.dbc file generated\n"; none gives "0
		// file generated".
		String txt = "";
		if (!generatedFiles.isEmpty()) {
			for (String f : generatedFiles) {
				txt += f + " file generated" + "\n";
			}	
		}	
		else {
			txt += "0 file generated";
		}		
  	    Shell boxShell = new Shell();
  	    MessageBox box = new MessageBox(boxShell, SWT.OK);
        box.setText("Autosar to CANDB translation done" );
        box.setMessage( txt );
        box.open();
        boxShell.dispose();
	
		System.out.println("Autosar to CANDB translation done");
		return false;
		
	}
	
	private static String queryCANDBFolderToExport() {
		Shell shell = new Shell();
		DirectoryDialog dialog = new DirectoryDialog(shell);
		dialog.setText("Select folder to export...");
		// One file per cluster, named after the cluster's short name; clusters with a blank name
		// are skipped and only the first physical channel is written.
		dialog.setMessage("Each CommunicationCluster will be exported to 1 file. " +
						  "CommunicationCluster with empty ShortName will not be exported." +
						  " If there are more than 1 PhysicalChannel within CommunicationCluster, only the first one will be exported.");
		
		if(oldPath != null) {
			dialog.setFilterPath(oldPath);
		}
		
		String dialogResult = dialog.open();
		shell.dispose();
		if(dialogResult == null) {
			throw new OperationCanceledException("No CANDB folder was selected !");
		}
		else {
			oldPath = dialogResult;
		}
		
		return dialogResult;
	}
	
	
	private boolean isAATSystemExplorer() {
		return IABPageLayout.isAATSystemExplorer();
	}

	
	/**
	 * Returns null when no resource qualifies, so the instanceof check in isActivable then fails.
	 */
	private EObject retrieveContext(final IProject project) {
		final AutosarReleaseDescriptor autosarRelease = AutosarPreferenceUtil.getAutosarRelease(project);
		final List<Resource> resources = EcorePlatformUtil.getFilteredResources(project, autosarRelease);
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

package autosar21.genericstructure.infrastructure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Stand-in for the AUTOSAR 2.1 metamodel: the base of its classes. The lists made by
 * containment() hold this object's children: they set the child's container and make up
 * eContents(), so eAllContents() walks the whole model and eResource() is the root's.
 */
public class ARObject extends EObjectImpl {
	private List<EList<? extends EObject>> containments = new ArrayList<>();

	protected <T extends EObject> EList<T> containment() {
		// Unlike an EMF containment list, adding does not take the child out of a previous
		// container's list, and removing leaves its container set.
		EList<T> list = new BasicEList<T>() {
			@Override
			protected void didAdd(int index, T child) {
				((InternalEObject)child).eBasicSetContainer(ARObject.this, -1, null);
			}
		};
		containments.add(list);
		return list;
	}

	@Override
	public EList<EObject> eContents() {
		EList<EObject> contents = new BasicEList<EObject>();
		for (EList<? extends EObject> list : containments) {
			contents.addAll(list);
		}
		return contents;
	}
}

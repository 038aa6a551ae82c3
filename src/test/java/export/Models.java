package export;

import autosar21.genericstructure.commonpatterns.enumerations.ByteOrderEnum;
import autosar21.genericstructure.commonpatterns.languagedatamodel.L2;
import autosar21.genericstructure.commonpatterns.languagedatamodel.MultiLanguageOverviewParagraph;
import autosar21.genericstructure.infrastructure.autosar.ARPackage;
import autosar21.genericstructure.infrastructure.autosar.AUTOSAR;
import autosar21.genericstructure.infrastructure.identifiable.Identifiable;
import autosar21.system.communication.CyclicTiming;
import autosar21.system.communication.Frame;
import autosar21.system.communication.PDUPrototype;
import autosar21.system.communication.instanceref.FrameTransmitter;
import autosar21.system.communication.instanceref.FrameUsedPhysicalChannel;
import autosar21.system.pdustructure.SignalPosition;
import autosar21.system.systemsignal.ClusterSignal;
import autosar21.system.systemsignal.ClusterSignalReceiver;
import autosar21.system.systemsignal.SystemSignal;
import autosar21.system.systemsignal.instanceref.ClusterSignalReceiverCommunicationPort;
import autosar21.system.topology.CommunicationCluster;
import autosar21.system.topology.Connector;
import autosar21.system.topology.ECUCommunicationPortInstance;
import autosar21.system.topology.ECUInstance;
import autosar21.system.topology.PhysicalChannel;
import autosar21.system.topology.PhysicalMediumSegment;
import autosar21.system.topology.SystemTopologyType;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.artop.ecl.emf.util.EcorePlatformUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;

/** Builds models for the tests: a package with one topology, its buses, ECUs, frames and signals. */
class Models {
	final ARPackage pkg;
	final SystemTopologyType topology = new SystemTopologyType();

	Models() {
		this(new ARPackage());
	}

	/** A new topology in the given package. */
	Models(ARPackage pkg) {
		this.pkg = pkg;
		// Each Models adds its own topology to the package, so several can share one package.
		pkg.getElements().add(topology);
	}

	/** Adds the bus to the topology with one channel of one segment. */
	<T extends CommunicationCluster> T bus(T bus, String name) {
		bus.setShortName(name);
		PhysicalChannel pc = new PhysicalChannel();
		pc.getPhysicalSegments().add(new PhysicalMediumSegment());
		bus.getPhysicalChannels().add(pc);
		topology.getCommunicationClusters().add(bus);
		return bus;
	}

	/**
	 * This throws IndexOutOfBoundsException once the bus has no channel or its first channel has
	 * no segment.
	 */
	static PhysicalMediumSegment segment(CommunicationCluster bus) {
		return bus.getPhysicalChannels().get(0).getPhysicalSegments().get(0);
	}

	/** An ECU with one connector, on the bus's segment where a bus is given. */
	ECUInstance ecu(String name, Integer address, CommunicationCluster bus) {
		ECUInstance ecu = new ECUInstance();
		ecu.setShortName(name);
		ecu.setEcuAddress(address);
		Connector c = new Connector();
		ecu.getConnectors().add(c);
		if (bus != null) {
			segment(bus).getConnectedEcus().add(c);
		}
		topology.getEcuInstances().add(ecu);
		return ecu;
	}

	/**
	 * A new port is made on each call, held by no container.
	 */
	static ECUCommunicationPortInstance port(ECUInstance ecu) {
		ECUCommunicationPortInstance port = new ECUCommunicationPortInstance();
		port.setECUInstance(ecu);
		return port;
	}

	/** A frame with one PDU, sent by the transmitter (where given) on the bus's channel. */
	Frame frame(int id, String name, ECUInstance transmitter, CommunicationCluster bus) {
		Frame f = new Frame();
		f.setShortName(name);
		f.setFrameID(id);
		// The length is fixed at 8, the length in every BO_ line.
		f.setFrameLength(8);
		f.getPduPrototypes().add(new PDUPrototype());
		if (transmitter != null) {
			f.setTransmitter(new FrameTransmitter());
			f.getTransmitter().setEcuCommunicationPortInstance(port(transmitter));
		}
		f.setUsedPhysicalChannel(new FrameUsedPhysicalChannel());
		// The bus must have a channel, and the frame uses its first one.
		f.getUsedPhysicalChannel().setPhysicalChannel(bus.getPhysicalChannels().get(0));
		// Frames go into the package beside the topology, not under the bus.
		pkg.getElements().add(f);
		return f;
	}

	/** A signal of the frame's PDU at the start bit, with a cyclic timing where given. */
	static ClusterSignal signal(Frame f, String name, int start, ByteOrderEnum order, Double cycleTime, ECUInstance... receivers) {
		SystemSignal s = new SystemSignal();
		s.setShortName(name);
		// The length is fixed at 8 bits, the |8@ of SG_ lines.
		s.setSignalLength(8);
		if (cycleTime != null) {
			CyclicTiming t = new CyclicTiming();
			// The time is in seconds: 0.1 is written as a GenMsgCycleTime of 100.
			t.setCycleTime(cycleTime);
			s.getSignalTimingRequirements().add(t);
		}
		ClusterSignal cs = new ClusterSignal();
		cs.setSignalPosition(new SignalPosition());
		cs.getSignalPosition().setSystemSignal(s);
		cs.getSignalPosition().setStartPosition(start);
		cs.getSignalPosition().setPackingByteOrder(order);
		for (ECUInstance ecu : receivers) {
			ClusterSignalReceiver r = new ClusterSignalReceiver();
			r.getCommunicationPorts().add(new ClusterSignalReceiverCommunicationPort());
			// A null ECU in receivers still adds a receiver, its port holding no ECU.
			r.getCommunicationPorts().get(0).setEcuCommunicationPortInstance(port(ecu));
			cs.getReceivers().add(r);
		}
		// The signal goes into the first PDU, which frame() creates.
		f.getPduPrototypes().get(0).getIncludedClusterSignals().add(cs);
		return cs;
	}

	/** Gives the element a description of the given L2 texts. */
	static <T extends Identifiable> T describe(T e, String... texts) {
		// This replaces any description, and a null text is kept as an entry.
		e.setDesc(new MultiLanguageOverviewParagraph());
		for (String text : texts) {
			L2 l2 = new L2();
			l2.setText(text);
			e.getDesc().getL2s().add(l2);
		}
		return e;
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)));
	}

	/** An open or closed project of the given name (the host's workspace is not rebuilt). */
	static IProject project(String name, boolean open) {
		// isOpen gives open and every other call gives the name, so getName and toString work.
		// Calls returning other types, hashCode included, fail with a ClassCastException.
		return (IProject)Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class<?>[] {IProject.class},
				(proxy, method, args) -> method.getName().equals("isOpen") ? open : name);
	}

	/** Loads the package into the host's workspace as a model of the named project. */
	static void load(String project, ARPackage pkg) {
		AUTOSAR root = new AUTOSAR();
		root.getTopLevelPackages().add(pkg);
		Resource resource = new ResourceImpl(URI.createPlatformResourceURI(project + "/model.arxml", true));
		resource.getContents().add(root);
		// Nothing here removes the resource, so it stays in the shared resource set for later
		// tests.
		EcorePlatformUtil.getResourceSet().getResources().add(resource);
	}
}

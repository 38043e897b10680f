/*
 * Stand-in for a MIDI device. This machine has no MIDI hardware, so this provider offers a
 * virtual cable for the example and the tests: whatever is sent to "Stub MIDI Out" comes out of
 * "Stub MIDI In", on the sender's thread and with its time stamp.
 */
package midistub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Lists the two ends of the stand-in cable. Like hardware providers, it hands back the same
 * device object for an info on every call, so <code>isOpen()</code> tells whether it is in use.
 */
public class StubMidiDeviceProvider extends MidiDeviceProvider {
	private static final StubDevice OUT = new StubDevice("Stub MIDI Out", -1, 0);
	private static final StubDevice IN = new StubDevice("Stub MIDI In", 0, -1);

	@Override
	public MidiDevice.Info[] getDeviceInfo() {
		return new MidiDevice.Info[] { OUT.info, IN.info };
	}

	@Override
	public MidiDevice getDevice(MidiDevice.Info info) {
		for (StubDevice device : new StubDevice[] { OUT, IN })
			if (device.info.equals(info))
				return device;
		throw new IllegalArgumentException("Not a stub MIDI device: " + info);
	}

	/**
	 * One end of the cable. Its receivers hand each message on to the receivers set on the open
	 * transmitters of "Stub MIDI In".
	 */
	private static class StubDevice implements MidiDevice {
		private final MidiDevice.Info info;
		private final int maxReceivers;
		private final int maxTransmitters;
		private final List<Receiver> receivers = new CopyOnWriteArrayList<Receiver>();
		private final List<Transmitter> transmitters = new CopyOnWriteArrayList<Transmitter>();
		private volatile boolean open;

		StubDevice(String name, int maxReceivers, int maxTransmitters) {
			info = new MidiDevice.Info(name, "stub", "Stand-in MIDI device", "1.0") {
			};
			this.maxReceivers = maxReceivers;
			this.maxTransmitters = maxTransmitters;
		}

		public MidiDevice.Info getDeviceInfo() {
			return info;
		}

		public void open() {
			open = true;
		}

		public void close() {
			open = false;
			for (Receiver receiver : receivers)
				receiver.close();
			for (Transmitter transmitter : transmitters)
				transmitter.close();
		}

		public boolean isOpen() {
			return open;
		}

		public long getMicrosecondPosition() {
			return -1;
		}

		public int getMaxReceivers() {
			return maxReceivers;
		}

		public int getMaxTransmitters() {
			return maxTransmitters;
		}

		public Receiver getReceiver() throws MidiUnavailableException {
			if (maxReceivers == 0)
				throw new MidiUnavailableException(info.getName() + " takes no messages");
			Receiver receiver = new Receiver() {
				public void send(MidiMessage message, long timeStamp) {
					if (!receivers.contains(this))
						throw new IllegalStateException("Receiver is closed");
					for (Transmitter transmitter : IN.transmitters) {
						Receiver to = transmitter.getReceiver();
						if (to != null)
							to.send(message, timeStamp);
					}
				}

				public void close() {
					receivers.remove(this);
				}
			};
			receivers.add(receiver);
			return receiver;
		}

		public List<Receiver> getReceivers() {
			return new ArrayList<Receiver>(receivers);
		}

		public Transmitter getTransmitter() throws MidiUnavailableException {
			if (maxTransmitters == 0)
				throw new MidiUnavailableException(info.getName() + " sends no messages");
			Transmitter transmitter = new Transmitter() {
				private volatile Receiver receiver;

				public void setReceiver(Receiver receiver) {
					this.receiver = receiver;
				}

				public Receiver getReceiver() {
					return receiver;
				}

				public void close() {
					transmitters.remove(this);
				}
			};
			transmitters.add(transmitter);
			return transmitter;
		}

		public List<Transmitter> getTransmitters() {
			return new ArrayList<Transmitter>(transmitters);
		}
	}
}

package net.briritro.midi;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

/**
 * Abstract base class to receive incoming MIDI signals.
 * 
 */
public abstract class MidiInput implements Receiver {
	private MidiDevice device;
	private Transmitter transmitter;

	/**
	 * Creates a MIDI signal input from device <code>dev</code>.
	 * 
	 * @throws Exception
	 *             If device is already in use.
	 */
	public MidiInput(MidiDevice dev) throws Exception {
		device = dev;
		// Refuses an already open device so that two wrappers never share one device or close it
		// under each other.
		if (device.isOpen())
			throw new Exception("MidiDevice in use.");
		device.open();
		try {
			transmitter = device.getTransmitter();
		} catch (MidiUnavailableException e) {
			// The device opened here is closed again, so it is not left in use.
			device.close();
			throw e;
		}
		// From here on, incoming messages arrive in send on the device's own thread.
		transmitter.setReceiver(this);
	}

	/**
	 * Closes transmitter and device.
	 */
	public void close() {
		// The transmitter is closed before the device that supplied it.
		transmitter.close();
		device.close();
	}

	public void send(MidiMessage message, long timeStamp) {
		if (message instanceof ShortMessage) {
			ShortMessage smsg = (ShortMessage) message;
			// getCommand drops the channel bits, so status 0x93 becomes 0x90 with channel 3. A
			// note-on with velocity 0 still goes to noteOn. All other message types are ignored.
			switch (smsg.getCommand()) {
			case ShortMessage.NOTE_OFF:
				noteOff(smsg.getChannel(), smsg.getData1(), smsg.getData2(),
						timeStamp);
				break;
			case ShortMessage.NOTE_ON:
				noteOn(smsg.getChannel(), smsg.getData1(), smsg.getData2(),
						timeStamp);
				break;
			case ShortMessage.CONTROL_CHANGE:
				controlChange(smsg.getChannel(), smsg.getData1(),
						smsg.getData2(), timeStamp);
			}
		}
	}

	/**
	 * Called on receiving noteOn signal.
	 */
	public abstract void noteOn(int channel, int data1, int data2, long timeStamp);

	/**
	 * Called on receiving noteOff signal.
	 */
	public abstract void noteOff(int channel, int data1, int data2, long timeStamp);

	/**
	 * Called on receiving controlChange signal.
	 */
	public abstract void controlChange(int channel, int data1, int data2, long timeStamp);
}

package net.briritro.midi;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

/**
 * This class sends MIDI signals on a specified device. Subclasses must
 * implements special signal handlings.
 * 
 */
public abstract class MidiOutput {
	private MidiDevice device;
	private Receiver receiver;

	/**
	 * Creates a MIDI device output on given device.
	 * 
	 * @throws Exception
	 *             If device is already in use.
	 */
	public MidiOutput(MidiDevice dev) throws Exception {
		device = dev;
		// Refuses an already open device so that two wrappers never share one device or close it
		// under each other.
		if (device.isOpen())
			throw new Exception("MidiDevice in use.");
		device.open();
		// The receiver is requested only after the device is open.
		try {
			receiver = device.getReceiver();
		} catch (MidiUnavailableException e) {
			// The device opened here is closed again, so it is not left in use.
			device.close();
			throw e;
		}
	}

	/**
	 * Sends a MIDI message.
	 * 
	 * @param msg
	 *            Message to send.
	 * @throws IllegalStateException
	 *             If device is not open.
	 */
	public void sendMessage(MidiMessage msg) throws IllegalStateException {
		// A time stamp of -1 tells the receiver that the message has no timing and should go out
		// at once.
		sendMessage(msg, -1);
	}

	/**
	 * Sends a MIDI message with predefined time stamp.
	 * 
	 * @param msg
	 *            Message to send.
	 * @param timeStamp
	 *            Time to send message.
	 * @throws IllegalStateException
	 *             If device is not open.
	 */
	public void sendMessage(MidiMessage msg, long timeStamp) throws IllegalStateException {
		// Time stamps are in microseconds. A device without time stamp support may ignore the
		// value and send immediately.
		receiver.send(msg, timeStamp);
	}

	/**
	 * Sends a <code>noteOn</code> message to device.
	 * 
	 * @param channel
	 *            Channel for Signal.
	 * @param note
	 *            Pitch of signal. E.g 60 for note 'C4'.
	 * @param velocity
	 *            Velocity of signal. Values between 0 and 127 allowed.
	 * @throws InvalidMidiDataException
	 */
	public void sendNoteOn(int channel, int note, int velocity)
			throws InvalidMidiDataException {
		ShortMessage smsg = new ShortMessage();
		// setMessage rejects a channel outside 0 to 15, or data outside 0 to 127, with
		// InvalidMidiDataException. Channel 2 and note 60 give the status byte 0x92 followed by
		// 60.
		smsg.setMessage(ShortMessage.NOTE_ON, channel, note, velocity);
		sendMessage(smsg, -1);
	}

	/**
	 * Sends a <code>noteOn</code> message to device at predefined time.
	 * 
	 * @param channel
	 *            Channel for Signal.
	 * @param note
	 *            Pitch of signal. E.g 60 for note 'C4'.
	 * @param velocity
	 *            Velocity of signal. Values between 0 and 127 allowed.
	 * @param timeStamp
	 *            Time to send the message.
	 * @throws InvalidMidiDataException
	 * @see sendNoteOn(int channel, int note, int velocity)
	 */
	public void sendNoteOn(int channel, int note, int velocity, long timeStamp)
			throws InvalidMidiDataException {
		ShortMessage smsg = new ShortMessage();
		smsg.setMessage(ShortMessage.NOTE_ON, channel, note, velocity);
		sendMessage(smsg, timeStamp);
	}

	/**
	 * Sends a <code>noteOff</code> message to device.
	 * 
	 * @param channel
	 *            Channel for Signal.
	 * @param note
	 *            Pitch of signal. E.g 60 for note 'C4'.
	 * @throws InvalidMidiDataException
	 */
	public void sendNoteOff(int channel, int note)
			throws InvalidMidiDataException {
		ShortMessage smsg = new ShortMessage();
		// Note-off is always sent with a release velocity of 0.
		smsg.setMessage(ShortMessage.NOTE_OFF, channel, note, 0);
		sendMessage(smsg, -1);
	}

	/**
	 * Sends a <code>noteOff</code> message to device at predefined time.
	 * 
	 * @see sendNoteOff(int channel, int note)
	 */
	public void sendNoteOff(int channel, int note, long timeStamp)
			throws InvalidMidiDataException {
		ShortMessage smsg = new ShortMessage();
		smsg.setMessage(ShortMessage.NOTE_OFF, channel, note, 0);
		sendMessage(smsg, timeStamp);
	}

	/**
	 * Sends a <code>controlChange</code> message to device.
	 * 
	 * @param channel
	 *            Channel for Signal.
	 * @param control
	 *            Number of the controller.
	 * @param value
	 *            Value of the controller. Values between 0 and 127 allowed.
	 * @throws InvalidMidiDataException
	 */
	public void sendControlChange(int channel, int control, int value)
			throws InvalidMidiDataException {
		ShortMessage smsg = new ShortMessage();
		// Channel 1, controller 7 and value 100 give the bytes 0xB1, 7, 100.
		smsg.setMessage(ShortMessage.CONTROL_CHANGE, channel, control, value);
		sendMessage(smsg, -1);
	}

	/**
	 * Sends a <code>controlChange</code> message to device at predefined
	 * time.
	 * 
	 * @see sendControlChange(int channel, int control, int value)
	 */
	public void sendControlChange(int channel, int control, int value, long timeStamp)
			throws InvalidMidiDataException {
		ShortMessage smsg = new ShortMessage();
		smsg.setMessage(ShortMessage.CONTROL_CHANGE, channel, control, value);
		sendMessage(smsg, timeStamp);
	}

	/**
	 * Close receiver and device.
	 */
	public void close() {
		// The receiver is closed before the device that supplied it.
		receiver.close();
		device.close();
	}
}

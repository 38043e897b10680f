package net.briritro.midi.devices;

import javax.sound.midi.MidiDevice;

import net.briritro.midi.MidiInput;

/**
 * This class logs noteOn, noteOff and controlChange to console. It can be used
 * to debug MIDI data.
 * 
 */
public class MidiLogger extends MidiInput {

	/**
	 * Creates a MIDIInput for specified device.
	 * 
	 * @param dev
	 *            Device to log from.
	 * @throws Exception
	 *             If device can't be found or is in use.
	 */
	public MidiLogger(MidiDevice dev) throws Exception {
		super(dev);
	}

	@Override
	public void noteOn(int channel, int data1, int data2, long timeStamp) {
		// The channel is printed 0-based, 0 to 15. The time stamp is not printed.
		System.out.println("noteOn:" + channel + " " + data1 + " " + data2);
	}

	@Override
	public void noteOff(int channel, int data1, int data2, long timeStamp) {
		// A note-on with velocity 0 is logged under noteOn, not here.
		System.out.println("noteOff:" + channel + " " + data1 + " " + data2);
	}

	@Override
	public void controlChange(int channel, int data1, int data2, long timeStamp) {
		// data1 is the controller number and data2 is its value.
		System.out.println("controlChange:" + channel + " " + data1 + " "
				+ data2);
	}
}

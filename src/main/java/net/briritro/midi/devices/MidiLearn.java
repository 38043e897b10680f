package net.briritro.midi.devices;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.ShortMessage;

import net.briritro.midi.MidiInput;

/**
 * This class reads type, channel and data1 from an incoming signal. It can be
 * used to detect buttons or controllers on a midi device.
 * 
 */
public class MidiLearn extends MidiInput {
	/**
	 * Channel of learned signal.
	 */
	public int channel;

	/**
	 * Type of learned signal.
	 */
	public int command;

	/**
	 * data1 of learned signal.
	 */
	public int data1;

	/**
	 * Is true if an incoming signal has been learned.
	 * 
	 * @see reset()
	 */
	public boolean gotInfo;

	/**
	 * A private lock, so no outside code can wait on or notify this monitor.
	 */
	private final Object synchObj = new Object();

	/**
	 * Creates a MidiLearn on device <code>dev</code>.
	 * 
	 * @param dev
	 *            Device to learn from.
	 * @throws Exception
	 *             If device can't be found or is in use.
	 */
	public MidiLearn(MidiDevice dev) throws Exception {
		super(dev);
		// -1 marks "nothing learned", because the default of 0 would be a valid channel and data
		// value.
		reset();
	}

	/**
	 * Resets object. Use before calling learn() again.
	 */
	public void reset() {
		channel = -1;
		data1 = -1;
		command = -1;
		gotInfo = false;
	}

	/**
	 * Waits until a signal is learned. It waits at most one second.
	 * 
	 * @return True if a signal was learned, false otherwise.
	 */
	public boolean learn() throws InterruptedException {
		return learn(1000);
	}

	/**
	 * Waits until a signal is learned. It waits at most <code>duration</code>
	 * milliseconds.
	 * 
	 * @return True if a signal was learned, false otherwise.
	 */
	public boolean learn(long duration) throws InterruptedException {
		synchronized (synchObj) {
			// A duration of 0 waits without limit. If a signal was learned before this call, it
			// returns at once. The result is whatever gotInfo holds when the wait ends.
			if (!gotInfo)
				synchObj.wait(duration);
		}
		return gotInfo;
	}

	@Override
	public void noteOn(int channel, int data1, int data2, long timeStamp) {
		// Only the first note-on or control change is kept until reset is called.
		if (gotInfo)
			return;
		// Stored without channel bits, matching MidiControllerHandler.type, so learned values can
		// build a handler directly.
		command = ShortMessage.NOTE_ON;
		this.channel = channel;
		this.data1 = data1;
		gotInfo = true;
		synchronized (synchObj) {
			synchObj.notifyAll();
		}
	}

	/**
	 * Key releases are not learned, so letting go of a pressed key does not replace the learned
	 * note.
	 */
	@Override
	public void noteOff(int channel, int data1, int data2, long timeStamp) {
	}

	@Override
	public void controlChange(int channel, int data1, int data2, long timeStamp) {
		if (gotInfo)
			return;
		command = ShortMessage.CONTROL_CHANGE;
		this.channel = channel;
		this.data1 = data1;
		gotInfo = true;
		synchronized (synchObj) {
			synchObj.notifyAll();
		}
	}
}

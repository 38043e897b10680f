package net.briritro.midi.devices;

/**
 * ControllerHandlers are used by MidiController to process occurring
 * controlChanges filtered by data stored in <code>MidiControllerHandler</code>.
 * 
 * @see MidiController
 */
public class MidiControllerHandler {
	/**
	 * Type of handled controlChange.
	 */
	public int type;
	/**
	 * Channel of handled controlChange.
	 */
	public int channel;
	/**
	 * Data1 of handled controlChange.
	 */
	public int data1;

	/**
	 * Creates a MidiControllerHandler for specified data.
	 * 
	 * @param t
	 *            Type of handled controlChange.
	 * @param c
	 *            Channel of handled controlChange.
	 * @param d
	 *            Data1 of handled controlChange.
	 */
	public MidiControllerHandler(int t, int c, int d) {
		// t is compared with getCommand, so it must have the channel bits cleared, for example
		// 0xb0 rather than 0xb3. c is the channel, 0 to 15, and d is the controller or note
		// number.
		type = t;
		channel = c;
		data1 = d;
	}

	/**
	 * Called on every incoming signal that matches stored info. Override to add
	 * event processing. Default behavior is to do nothing.
	 * 
	 * @param data2
	 *            Value of grabbed controlChange.
	 * @see MidiController
	 */
	public void handle(int data2) {
	}

}

package net.briritro.midi.devices;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

import net.briritro.midi.MidiInput;

/**
 * A MidiController listens to a device and waits for controlChange.
 * MidiControllerHandlers can be added which handle such messages and are called
 * on occurring events.
 * 
 */
public class MidiController extends MidiInput {
	/**
	 * Creates a MidiController that listens to the given device.
	 * 
	 * @param dev
	 *            Device to listen on.
	 * @throws Exception
	 *             When the device could not be opened.
	 */
	public MidiController(MidiDevice dev) throws Exception {
		super(dev);
	}

	/**
	 * Field initializers run only after super(dev) returns. The base constructor has already
	 * attached this receiver by then, so send ignores messages until the list exists. The list is
	 * copied on each change, so handlers may be added or removed on any thread while send runs.
	 */
	private List<MidiControllerHandler> handlers = new CopyOnWriteArrayList<MidiControllerHandler>();

	/**
	 * Adds a Handler that is called on occurring controlChanges.
	 * 
	 * @param handler
	 *            Handler that is called on conrolChanges with stored info.
	 * @see MidiControllerHandler
	 */
	public void addHandler(MidiControllerHandler handler) {
		handlers.add(handler);
	}

	/**
	 * Removes a ControllerHandler from handler list.
	 * 
	 * @param handler
	 *            Handler that will be removed from list.
	 */
	public void removeHandler(MidiControllerHandler handler) {
		handlers.remove(handler);
	}

	/**
	 * Removes all ControllerHandlers from list.
	 */
	public void clearHandlers() {
		handlers.clear();
	}

	@Override
	public void send(MidiMessage message, long timeStamp) {
		if (message instanceof ShortMessage && handlers != null) {
			ShortMessage smsg = (ShortMessage) message;
			// Every matching handler runs, in the order added. A handler added or removed meanwhile
			// counts from the next message on.
			for (MidiControllerHandler handler : handlers) {
				if (handler.type == smsg.getCommand()
						&& handler.channel == smsg.getChannel()
						&& handler.data1 == smsg.getData1())
					handler.handle(smsg.getData2());
			}
		}
	}

	@Override
	public void noteOn(int channel, int data1, int data2, long timeStamp) {
	}

	@Override
	public void noteOff(int channel, int data1, int data2, long timeStamp) {
	}

	@Override
	public void controlChange(int channel, int data1, int data2, long timeStamp) {
	}
}

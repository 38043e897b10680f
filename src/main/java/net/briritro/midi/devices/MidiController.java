package net.briritro.midi.devices;

import java.util.LinkedList;
import java.util.List;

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
	 * attached this receiver by then, so the list does not exist while that constructor runs.
	 */
	private List<MidiControllerHandler> handlers = new LinkedList<MidiControllerHandler>();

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
		if (message instanceof ShortMessage) {
			ShortMessage smsg = (ShortMessage) message;
			// Every matching handler runs, in the order added. handle must not add or remove
			// handlers, because changing the LinkedList during iteration makes its iterator throw
			// ConcurrentModificationException.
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

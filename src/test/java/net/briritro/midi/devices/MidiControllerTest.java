/*
 * Checks that MidiController passes data2 to a handler only when the type, channel and data1 of a
 * message all match. It also checks that handlers can be added, removed or cleared, including from
 * another thread while messages arrive.
 */
package net.briritro.midi.devices;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.sound.midi.ShortMessage;

import org.junit.Test;

import net.briritro.midi.MidiDevices;
import net.briritro.midi.MidiOutput;

public class MidiControllerTest {
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Builds a handler that appends its name and each value it receives to calls.
	 */
	private MidiControllerHandler handler(final String name, int type, int channel, int data1) {
		return new MidiControllerHandler(type, channel, data1) {
			@Override
			public void handle(int data2) {
				calls.add(name + " " + data2);
			}
		};
	}

	@Test
	public void routesMatchingControllerMovesToHandlers() throws Exception {
		MidiOutput output = new MidiOutput(MidiDevices.getOutputDevice("Stub MIDI Out")) {
		};
		MidiController controller = new MidiController(MidiDevices.getInputDevice("Stub MIDI In"));
		try {
			MidiControllerHandler volume = handler("volume", ShortMessage.CONTROL_CHANGE, 1, 7);
			controller.addHandler(volume);
			controller.addHandler(handler("pan", ShortMessage.CONTROL_CHANGE, 1, 10));
			// Of these four sends, only the first matches volume and the third matches pan.
			// Channel 2 and the note-on on 7 miss both handlers.
			output.sendControlChange(1, 7, 100);
			output.sendControlChange(2, 7, 101);
			output.sendControlChange(1, 10, 64);
			output.sendNoteOn(1, 7, 90);
			controller.removeHandler(volume);
			output.sendControlChange(1, 7, 102);
			output.sendControlChange(1, 10, 65);
			controller.clearHandlers();
			output.sendControlChange(1, 10, 66);
		} finally {
			controller.close();
			output.close();
		}
		// The sends give volume 100 and pan 64, then pan 65 after the removal. 102 arrives after
		// volume is gone, and 66 arrives after clearHandlers.
		assertEquals(Arrays.asList("volume 100", "pan 64", "pan 65"), calls);
	}

	@Test
	public void takesHandlerChangesFromAnotherThreadWhileMessagesArrive() throws Exception {
		MidiOutput output = new MidiOutput(MidiDevices.getOutputDevice("Stub MIDI Out")) {
		};
		final MidiController controller = new MidiController(MidiDevices.getInputDevice("Stub MIDI In"));
		controller.addHandler(handler("volume", ShortMessage.CONTROL_CHANGE, 1, 7));
		// Stays true while the loop sends, so the changer keeps adding and removing a pan handler
		// the whole time.
		final AtomicBoolean sending = new AtomicBoolean(true);
		Thread changer = new Thread() {
			@Override
			public void run() {
				while (sending.get()) {
					MidiControllerHandler pan = handler("pan", ShortMessage.CONTROL_CHANGE, 1, 10);
					controller.addHandler(pan);
					controller.removeHandler(pan);
				}
			}
		};
		try {
			changer.start();
			// No assertion follows, so the test fails only if an exception escapes the sends or
			// the shutdown.
			for (int i = 0; i < 100000; i++)
				output.sendControlChange(1, 7, 1);
		} finally {
			// The changer is stopped and joined before close, so it never touches a closed
			// controller.
			sending.set(false);
			changer.join();
			controller.close();
			output.close();
		}
	}
}

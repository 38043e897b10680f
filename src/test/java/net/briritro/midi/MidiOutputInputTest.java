/*
 * Sends notes and controller moves through a MidiOutput on "Stub MIDI Out" and records which
 * MidiInput callbacks on "Stub MIDI In" fire, and with what values. Each test gets fresh devices
 * from open(), and close() releases them. The next test needs this, because a device that is still
 * open is refused.
 */
package net.briritro.midi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.ShortMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.briritro.midi.devices.MidiLogger;

public class MidiOutputInputTest {
	/**
	 * Holds one string per callback, in arrival order. The time stamp reads -1 for sends made
	 * without one.
	 */
	private final List<String> heard = new ArrayList<String>();
	private MidiOutput output;
	private MidiInput input;

	@Before
	public void open() throws Exception {
		output = new MidiOutput(MidiDevices.getOutputDevice("Stub MIDI Out")) {
		};
		input = new MidiInput(MidiDevices.getInputDevice("Stub MIDI In")) {
			public void noteOn(int channel, int data1, int data2, long timeStamp) {
				heard.add("noteOn " + channel + " " + data1 + " " + data2 + " " + timeStamp);
			}

			public void noteOff(int channel, int data1, int data2, long timeStamp) {
				heard.add("noteOff " + channel + " " + data1 + " " + data2 + " " + timeStamp);
			}

			public void controlChange(int channel, int data1, int data2, long timeStamp) {
				heard.add("controlChange " + channel + " " + data1 + " " + data2 + " " + timeStamp);
			}
		};
	}

	@After
	public void close() {
		input.close();
		output.close();
	}

	@Test
	public void sentMessagesReachTheirMethods() throws Exception {
		output.sendNoteOn(2, 60, 100);
		output.sendNoteOn(3, 61, 0, 2000);
		output.sendNoteOff(2, 60);
		output.sendNoteOff(3, 61, 3000);
		output.sendControlChange(1, 7, 100);
		output.sendControlChange(4, 8, 0, 4000);
		// The input overrides no method for program change, so this message adds nothing to heard.
		output.sendMessage(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 5, 9, 0));
		// The list can be checked at once because the stub cable delivers on the sender's thread.
		assertEquals(Arrays.asList("noteOn 2 60 100 -1", "noteOn 3 61 0 2000", "noteOff 2 60 0 -1",
				"noteOff 3 61 0 3000", "controlChange 1 7 100 -1", "controlChange 4 8 0 4000"), heard);
	}

	@Test
	public void refusesDevicesInUse() {
		// open() already holds both devices, so a second holder is turned away with this message.
		Exception e = assertThrows(Exception.class,
				() -> new MidiOutput(MidiDevices.getOutputDevice("Stub MIDI Out")) {
				});
		assertEquals("MidiDevice in use.", e.getMessage());
		e = assertThrows(Exception.class, () -> new MidiLogger(MidiDevices.getInputDevice("Stub MIDI In")));
		assertEquals("MidiDevice in use.", e.getMessage());
	}

	@Test
	public void refusesOutOfRangeData() {
		// Channel 16 is outside 0 to 15, and value 128 is outside 0 to 127.
		assertThrows(InvalidMidiDataException.class, () -> output.sendNoteOn(16, 60, 100));
		assertThrows(InvalidMidiDataException.class, () -> output.sendControlChange(0, 7, 128));
		assertEquals(0, heard.size());
	}
}

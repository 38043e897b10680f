/*
 * Checks the lines MidiLogger prints for two notes and a controller move by catching System.out.
 */
package net.briritro.midi.devices;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import net.briritro.midi.MidiDevices;
import net.briritro.midi.MidiOutput;

public class MidiLoggerTest {
	@Test
	public void printsNotesAndControllerMoves() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		MidiOutput output = new MidiOutput(MidiDevices.getOutputDevice("Stub MIDI Out")) {
		};
		MidiLogger logger = new MidiLogger(MidiDevices.getInputDevice("Stub MIDI In"));
		System.setOut(new PrintStream(printed, true));
		try {
			output.sendNoteOn(2, 60, 100);
			output.sendControlChange(1, 7, 90);
			output.sendNoteOff(2, 60);
		} finally {
			// Restored before close, so only what the three sends print is caught.
			System.setOut(console);
			logger.close();
			output.close();
		}
		// %n is the platform line separator. The note-off prints its data2 as 0.
		assertEquals(String.format("noteOn:2 60 100%ncontrolChange:1 7 90%nnoteOff:2 60 0%n"),
				printed.toString());
	}
}

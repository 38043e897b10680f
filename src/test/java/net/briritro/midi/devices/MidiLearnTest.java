/*
 * Checks that MidiLearn keeps the first signal it takes as command, channel and data1, that
 * reset() clears it, and that learn waits for a signal or a time limit.
 */
package net.briritro.midi.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.sound.midi.ShortMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.briritro.midi.MidiDevices;
import net.briritro.midi.MidiOutput;

public class MidiLearnTest {
	private MidiOutput output;
	private MidiLearn learn;

	@Before
	public void open() throws Exception {
		output = new MidiOutput(MidiDevices.getOutputDevice("Stub MIDI Out")) {
		};
		learn = new MidiLearn(MidiDevices.getInputDevice("Stub MIDI In"));
	}

	@After
	public void close() {
		learn.close();
		output.close();
	}

	private void assertLearned(int command, int channel, int data1) {
		assertEquals(command, learn.command);
		assertEquals(channel, learn.channel);
		assertEquals(data1, learn.data1);
	}

	@Test(timeout = 2000)
	public void keepsFirstSignalLearnedBeforeLearn() throws Exception {
		output.sendNoteOff(1, 40);
		output.sendControlChange(3, 21, 64);
		output.sendNoteOn(4, 60, 100);
		// The test expects the note-off sent first to be passed over, and the later note-on not to
		// replace the control change.
		assertTrue(learn.learn(0));
		assertLearned(ShortMessage.CONTROL_CHANGE, 3, 21);
		learn.reset();
		assertFalse(learn.gotInfo);
		assertLearned(-1, -1, -1);
		output.sendNoteOn(5, 62, 1);
		assertTrue(learn.learn(0));
		assertLearned(ShortMessage.NOTE_ON, 5, 62);
	}

	@Test(timeout = 5000)
	public void learnWaitsForSignalOrTime() throws Exception {
		// Nothing is sent, so the 50 ms wait ends with false.
		assertFalse(learn.learn(50));
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
					output.sendControlChange(0, 1, 2);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}.start();
		// learn(0) waits here for the send 100 ms later. The test timeout ends the wait if nothing
		// arrives.
		assertTrue(learn.learn(0));
		assertLearned(ShortMessage.CONTROL_CHANGE, 0, 1);
	}
}

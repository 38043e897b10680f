/*
 * Checks MidiDevices against "Stub MIDI Out" and "Stub MIDI In": each list holds a device only in
 * the direction it can carry, and a lookup by name or by info returns that device or null.
 */
package net.briritro.midi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.MidiDevice;

import org.junit.Test;

public class MidiDevicesTest {
	/**
	 * Turns infos into names so the assertions can work on plain string lists.
	 */
	private static List<String> names(List<MidiDevice.Info> infos) {
		List<String> names = new ArrayList<String>();
		for (MidiDevice.Info info : infos)
			names.add(info.getName());
		return names;
	}

	@Test
	public void listsDevicesByDirection() {
		List<String> all = names(Arrays.asList(MidiDevices.getDeviceInfoList()));
		assertTrue(all.containsAll(Arrays.asList("Stub MIDI In", "Stub MIDI Out")));
		List<String> inputs = names(MidiDevices.getInputDeviceInfoList());
		assertTrue(inputs.contains("Stub MIDI In"));
		// "Stub MIDI Out" takes receivers but allows no transmitters, so it must not appear among
		// the inputs, and the reverse holds for "Stub MIDI In".
		assertFalse(inputs.contains("Stub MIDI Out"));
		List<String> outputs = names(MidiDevices.getOutputDeviceInfoList());
		assertTrue(outputs.contains("Stub MIDI Out"));
		assertFalse(outputs.contains("Stub MIDI In"));
	}

	@Test
	public void findsDevicesByNameOrInfo() {
		MidiDevice in = MidiDevices.getInputDevice("Stub MIDI In");
		assertEquals("Stub MIDI In", in.getDeviceInfo().getName());
		// assertSame holds because the provider hands back one device object per info on every
		// call.
		assertSame(in, MidiDevices.getDevice(in.getDeviceInfo()));
		assertEquals("Stub MIDI Out",
				MidiDevices.getOutputDevice("Stub MIDI Out").getDeviceInfo().getName());
		// A name that exists only in the other direction yields null.
		assertNull(MidiDevices.getOutputDevice("Stub MIDI In"));
		assertNull(MidiDevices.getInputDevice("Stub MIDI Out"));
		assertNull(MidiDevices.getInputDevice("No such device"));
	}
}

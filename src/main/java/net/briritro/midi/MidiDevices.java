package net.briritro.midi;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;

/**
 * This class bundles some methods for detailed handling of MIDI devices. It
 * wraps calls to various methods of <code>MidiSystem</code> and lists
 * available devices.
 * 
 */
public class MidiDevices {
	/**
	 * Returns a list of available MIDI devices.
	 * 
	 * @return A list of all available (most likely hardware based) MIDI devices.
	 */
	public static MidiDevice.Info[] getDeviceInfoList() {
		// Each call asks MidiSystem again, so the array lists only the devices present at that
		// moment.
		return MidiSystem.getMidiDeviceInfo();
	}

	/**
	 * Returns a list of MIDI devices taking signals.
	 * 
	 * @return A list of MIDI devices which are known to transmit signals.
	 */
	public static List<MidiDevice.Info> getInputDeviceInfoList() {
		List<MidiDevice.Info> devices = new ArrayList<MidiDevice.Info>();
		for (MidiDevice.Info info : getDeviceInfoList()) {
			MidiDevice midiDevice = getDevice(info);
			// A null device means MidiSystem reported it as unavailable. It is skipped so that one
			// failing device does not break the whole list. getMaxTransmitters returns -1 for no
			// limit, so the != 0 test keeps both unlimited and limited devices.
			if (midiDevice != null)
				if (midiDevice.getMaxTransmitters() != 0)
					devices.add(info);
		}
		return devices;
	}

	/**
	 * Returns a list of MIDI devices that are able to receive signals.
	 * 
	 * @return A list of MIDI devices which are known to receive signals.
	 */
	public static List<MidiDevice.Info> getOutputDeviceInfoList() {
		List<MidiDevice.Info> devices = new ArrayList<MidiDevice.Info>();
		for (MidiDevice.Info info : getDeviceInfoList()) {
			MidiDevice midiDevice = getDevice(info);
			// Same filtering as the input list, but it tests receivers instead of transmitters.
			if (midiDevice != null)
				if (midiDevice.getMaxReceivers() != 0)
					devices.add(info);
		}
		return devices;
	}

	/**
	 * Returns an input device by its <code>Name</code>.
	 * 
	 * @param name
	 *            Name of the device.
	 * @return The MIDI device with this name or <code>null</code> if no
	 *         such device available.
	 */
	public static MidiDevice getInputDevice(String name) {
		// Names must match exactly, including case. If several devices share a name, the first one
		// in system order is returned.
		for (MidiDevice.Info info : getInputDeviceInfoList())
			if (info.getName().equals(name))
				return getDevice(info);
		return null;
	}

	/**
	 * Returns an output device by its <code>Name</code>.
	 * 
	 * @param name
	 *            Name of the device.
	 * @return The MIDI device with this name or <code>null</code> if no
	 *         such device available.
	 */
	public static MidiDevice getOutputDevice(String name) {
		for (MidiDevice.Info info : getOutputDeviceInfoList())
			if (info.getName().equals(name))
				return getDevice(info);
		return null;
	}

	/**
	 * Returns a MIDI device by its <code>Info</code>.
	 * 
	 * @param info
	 *            <code>MidiDevice.Info</code> of the device.
	 * @return The MIDI device with this Info or <code>null</code> if no
	 *         such device available.
	 */
	public static MidiDevice getDevice(MidiDevice.Info info) {
		try {
			// Returns null instead of throwing when the device is unavailable, so every caller
			// must check for null.
			return MidiSystem.getMidiDevice(info);
		} catch (MidiUnavailableException e) {
			return null;
		}
	}
}

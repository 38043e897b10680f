package net.briritro.midi.example;

import javax.sound.midi.MidiDevice;

import net.briritro.midi.MidiDevices;
import net.briritro.midi.MidiOutput;
import net.briritro.midi.devices.MidiController;
import net.briritro.midi.devices.MidiControllerHandler;
import net.briritro.midi.devices.MidiLearn;
import net.briritro.midi.devices.MidiLogger;

/**
 * Does a caller's part: lists the devices, then sends on "Stub MIDI Out" what a logger, a learn
 * helper and a controller read from "Stub MIDI In", the stand-in cable of stubs/.
 */
public class MidiExample {
	/**
	 * Runs the example.
	 */
	public static void main(String[] args) throws Exception {
		System.out.println("Inputs:");
		for (MidiDevice.Info info : MidiDevices.getInputDeviceInfoList())
			System.out.println("  " + info.getName());
		System.out.println("Outputs:");
		for (MidiDevice.Info info : MidiDevices.getOutputDeviceInfoList())
			System.out.println("  " + info.getName());
		MidiDevice in = MidiDevices.getInputDevice("Stub MIDI In");
		MidiOutput output = new MidiOutput(MidiDevices.getOutputDevice("Stub MIDI Out")) {
		};

		MidiLogger logger = new MidiLogger(in);
		output.sendNoteOn(2, 60, 100);
		output.sendControlChange(1, 7, 100);
		output.sendNoteOff(2, 60);
		logger.close();

		MidiLearn learn = new MidiLearn(in);
		output.sendControlChange(3, 21, 64);
		learn.learn();
		System.out.println("learned: command 0x" + Integer.toHexString(learn.command)
				+ ", channel " + learn.channel + ", data1 " + learn.data1);
		learn.close();

		MidiController controller = new MidiController(in);
		controller.addHandler(new MidiControllerHandler(learn.command, learn.channel, learn.data1) {
			@Override
			public void handle(int data2) {
				System.out.println("handler: " + data2);
			}
		});
		output.sendControlChange(3, 21, 10);
		output.sendControlChange(3, 21, 127);
		output.sendControlChange(3, 22, 50);
		controller.close();
		output.close();
	}
}

package com.nokia.mid.sound;

/**
 * Stand-in for the phone maker's sound device, which no registry serves and this machine does
 * not have: it keeps the sound's data and whether it was told to play, and makes no noise.
 */
public class Sound {
    public static final int FORMAT_TONE = 1;
    public static final int FORMAT_WAV = 2;

    public final byte[] data;
    public final int format;
    public boolean playing;

    public Sound(byte[] data, int format) {
        this.data = data;
        this.format = format;
    }

    public void play(int loop) {
        // Makes no sound, unlike Nokia's Sound, which plays.
        playing = true;
    }

    public void stop() {
        playing = false;
    }
}

package me.melmedex.audio;

/**
 * The player shared by the chat's voice messages.
 */
public class AudioPlayer {

    private static final AudioPlayer instance = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return instance;
    }
}

package app.alert.sound;

/**
 * An audible alert sound.
 * <p/>
 * Instances are one time use, i.e. once the sound has played, multiple
 * starts are not possible.
 * <p/>
 * play() will start the sound play and return immediately. This method does
 * not wait until the sound has played.
 */

public interface AlertSound {
    /**
     * Starts playback of the sound
     */
    void play();
}

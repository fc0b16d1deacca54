/*
 * Stand-in for the maker's com.metaforge.olg.SoundScheme, which no registry serves: a small
 * working replacement written from its callers. A named set of clips, one for each sound.
 */
package com.metaforge.olg;

import java.applet.AudioClip;
import java.util.EnumMap;
import java.util.Map;

@SuppressWarnings("removal")
public class SoundScheme {
    private final String name;
    private final Map<Sounds, AudioClip> clips;

    public SoundScheme(String name, Map<Sounds, AudioClip> clips) {
        this.name = name;
        this.clips = new EnumMap<>(Sounds.class);
        this.clips.putAll(clips);
    }

    public String getName() {
        return name;
    }

    /**
     * Plays the scheme's clip for the sound; a sound without a clip plays nothing.
     */
    public void play(Sounds sound) {
        AudioClip clip = clips.get(sound);
        if (clip != null) {
            clip.play();
        }
    }
}

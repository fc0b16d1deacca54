/*
 * Contract for an environment that hosts the game: it exposes its applet, frame and component,
 * startup, shutdown and initialize calls, audio clip playback and a title.
 */
package app.game;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Frame;

public interface AppletHost {
  public boolean isActive();
  public Applet getApplet();
  public Frame getFrame();
  public Component getComponent();
  public void startup();
  public void shutdown();
  public void initialize();
  public void playClip(AudioClip clip);
  public void playClips(AudioClip[] clips);
  public String getTitle();
}

// Stand-in for MediaPipe's audio task library (com.google.mediapipe.tasks), which is not served here.
package com.google.mediapipe.tasks.audio.core;

public enum RunningMode {
  AUDIO_CLIPS,
  AUDIO_STREAM
}

// Stand-in for MediaPipe's audio task library (com.google.mediapipe.tasks), which is not served here:
// only the options and their builder, as AutoValue_AudioEmbedder_AudioEmbedderOptions implements them.
package com.google.mediapipe.tasks.audio.audioembedder;

import com.google.mediapipe.tasks.audio.core.RunningMode;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler;

import java.util.Optional;

public final class AudioEmbedder {
  private AudioEmbedder() {}

  public abstract static class AudioEmbedderOptions {
    public abstract BaseOptions baseOptions();

    public abstract RunningMode runningMode();

    public abstract boolean l2Normalize();

    public abstract boolean quantize();

    public abstract Optional<OutputHandler.PureResultListener<AudioEmbedderResult>> resultListener();

    public abstract Optional<ErrorListener> errorListener();

    public abstract static class Builder {
      public abstract Builder setBaseOptions(BaseOptions baseOptions);

      public abstract Builder setRunningMode(RunningMode runningMode);

      public abstract Builder setL2Normalize(boolean l2Normalize);

      public abstract Builder setQuantize(boolean quantize);

      public abstract Builder setResultListener(
          OutputHandler.PureResultListener<AudioEmbedderResult> resultListener);

      public abstract Builder setErrorListener(ErrorListener errorListener);

      /**
       * MediaPipe's Builder also has build(), which demands a result listener in stream mode and
       * rejects one in clip mode; this stub declares no such check.
       */
      public abstract AudioEmbedderOptions autoBuild();
    }
  }
}

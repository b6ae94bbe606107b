// Stand-in for MediaPipe's audio task library (com.google.mediapipe.tasks), which is not served here:
// the result of one embedding run, as AutoValue_AudioEmbedderResult implements it.
package com.google.mediapipe.tasks.audio.audioembedder;

import com.google.mediapipe.tasks.components.containers.EmbeddingResult;

import java.util.List;

public abstract class AudioEmbedderResult {
  public abstract List<EmbeddingResult> embeddingResults();

  public abstract long timestampMs();
}

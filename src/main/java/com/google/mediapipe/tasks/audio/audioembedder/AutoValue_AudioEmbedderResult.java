/*
 * Immutable value pairing a non-null list of embedding results with a timestamp in milliseconds.
 * Its equality and hash are built from both fields, and equals accepts any AudioEmbedderResult by
 * comparing through the accessors.
 */
package com.google.mediapipe.tasks.audio.audioembedder;

import com.google.mediapipe.tasks.components.containers.EmbeddingResult;

import java.util.List;

final class AutoValue_AudioEmbedderResult extends AudioEmbedderResult {

  private final List<EmbeddingResult> embeddingResults;

  private final long timestampMs;

  public AutoValue_AudioEmbedderResult(
      List<EmbeddingResult> embeddingResults,
      long timestampMs) {
    // Rejecting null here lets equals and hashCode dereference the list without their own null
    // checks.
    if (embeddingResults == null) {
      throw new NullPointerException("Null embeddingResults");
    }
    this.embeddingResults = embeddingResults;
    this.timestampMs = timestampMs;
  }

  @Override
  public List<EmbeddingResult> embeddingResults() {
    return embeddingResults;
  }

  @Override
  public String toString() {
    return "AudioEmbedderResult{"
        + "embeddingResults=" + embeddingResults + ", "
        + "timestampMs=" + timestampMs
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AudioEmbedderResult) {
      AudioEmbedderResult that = (AudioEmbedderResult) o;
      // The other side is read through its accessors, so any AudioEmbedderResult with equal
      // contents matches, not only this class.
      return this.embeddingResults.equals(that.embeddingResults())
          && this.timestampMs == that.timestampMs();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= embeddingResults.hashCode();
    h$ *= 1000003;
    // The long's high 32 bits are folded into its low 32 bits, and compound assignment then
    // narrows to int; for example timestampMs = 1L<<32 gives 1 ^ 0x100000000, whose low bits are
    // 1.
    h$ ^= (timestampMs >>> 32) ^ timestampMs;
    return h$;
  }

  @Override
  public long timestampMs() {
    return timestampMs;
  }

}

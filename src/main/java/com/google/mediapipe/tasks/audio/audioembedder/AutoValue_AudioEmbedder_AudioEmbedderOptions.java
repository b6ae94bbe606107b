/*
 * Immutable configuration value for the audio embedder, created only through the nested Builder.
 * Each setter stores one property; baseOptions, runningMode and both listeners reject null when
 * set. The two listeners default to an empty Optional and may stay unset. autoBuild checks that
 * the four required properties were set before calling the private constructor, so a built
 * instance holds no null fields and equals and hashCode can dereference all of them.
 */
package com.google.mediapipe.tasks.audio.audioembedder;

import com.google.mediapipe.tasks.audio.core.RunningMode;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler;

import java.util.Optional;

final class AutoValue_AudioEmbedder_AudioEmbedderOptions extends AudioEmbedder.AudioEmbedderOptions {

  private final BaseOptions baseOptions;

  private final RunningMode runningMode;

  private final boolean l2Normalize;

  private final boolean quantize;

  private final Optional<OutputHandler.PureResultListener<AudioEmbedderResult>> resultListener;

  private final Optional<ErrorListener> errorListener;

  /**
   * Private, so autoBuild is the only path here that creates instances, and it runs only after the
   * required-property check passes.
   */
  private AutoValue_AudioEmbedder_AudioEmbedderOptions(
      BaseOptions baseOptions,
      RunningMode runningMode,
      boolean l2Normalize,
      boolean quantize,
      Optional<OutputHandler.PureResultListener<AudioEmbedderResult>> resultListener,
      Optional<ErrorListener> errorListener) {
    this.baseOptions = baseOptions;
    this.runningMode = runningMode;
    this.l2Normalize = l2Normalize;
    this.quantize = quantize;
    this.resultListener = resultListener;
    this.errorListener = errorListener;
  }

  @Override
  public BaseOptions baseOptions() {
    return baseOptions;
  }

  @Override
  public RunningMode runningMode() {
    return runningMode;
  }

  @Override
  public boolean l2Normalize() {
    return l2Normalize;
  }

  @Override
  public boolean quantize() {
    return quantize;
  }

  @Override
  public Optional<OutputHandler.PureResultListener<AudioEmbedderResult>> resultListener() {
    return resultListener;
  }

  @Override
  public Optional<ErrorListener> errorListener() {
    return errorListener;
  }

  @Override
  public String toString() {
    return "AudioEmbedderOptions{"
        + "baseOptions=" + baseOptions + ", "
        + "runningMode=" + runningMode + ", "
        + "l2Normalize=" + l2Normalize + ", "
        + "quantize=" + quantize + ", "
        + "resultListener=" + resultListener + ", "
        + "errorListener=" + errorListener
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AudioEmbedder.AudioEmbedderOptions) {
      AudioEmbedder.AudioEmbedderOptions that = (AudioEmbedder.AudioEmbedderOptions) o;
      // Compares through the other object's accessors, so any AudioEmbedderOptions with equal
      // values matches; the Optional listeners compare by their contents.
      return this.baseOptions.equals(that.baseOptions())
          && this.runningMode.equals(that.runningMode())
          && this.l2Normalize == that.l2Normalize()
          && this.quantize == that.quantize()
          && this.resultListener.equals(that.resultListener())
          && this.errorListener.equals(that.errorListener());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in that
    // field's hash, so the result depends on field order.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= baseOptions.hashCode();
    h$ *= 1000003;
    h$ ^= runningMode.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h$ ^= l2Normalize ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= quantize ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= resultListener.hashCode();
    h$ *= 1000003;
    h$ ^= errorListener.hashCode();
    return h$;
  }

  public static final class Builder extends AudioEmbedder.AudioEmbedderOptions.Builder {
    private BaseOptions baseOptions;
    private RunningMode runningMode;
    /**
     * Boxed so that null can mean "never set", letting autoBuild detect a missing flag even though
     * false is a valid value.
     */
    private Boolean l2Normalize;
    private Boolean quantize;
    /**
     * Optional properties start empty and are not checked by autoBuild.
     */
    private Optional<OutputHandler.PureResultListener<AudioEmbedderResult>> resultListener =
        Optional.empty();
    private Optional<ErrorListener> errorListener = Optional.empty();
    public Builder() {
    }
    @Override
    public AudioEmbedder.AudioEmbedderOptions.Builder setBaseOptions(BaseOptions baseOptions) {
      // Rejects null at set time; autoBuild separately catches a property that was never set at
      // all.
      if (baseOptions == null) {
        throw new NullPointerException("Null baseOptions");
      }
      this.baseOptions = baseOptions;
      return this;
    }
    @Override
    public AudioEmbedder.AudioEmbedderOptions.Builder setRunningMode(RunningMode runningMode) {
      if (runningMode == null) {
        throw new NullPointerException("Null runningMode");
      }
      this.runningMode = runningMode;
      return this;
    }
    @Override
    public AudioEmbedder.AudioEmbedderOptions.Builder setL2Normalize(boolean l2Normalize) {
      this.l2Normalize = l2Normalize;
      return this;
    }
    @Override
    public AudioEmbedder.AudioEmbedderOptions.Builder setQuantize(boolean quantize) {
      this.quantize = quantize;
      return this;
    }
    @Override
    public AudioEmbedder.AudioEmbedderOptions.Builder setResultListener(
        OutputHandler.PureResultListener<AudioEmbedderResult> resultListener) {
      // Optional.of throws NullPointerException on null, so a null listener is rejected here
      // rather than stored.
      this.resultListener = Optional.of(resultListener);
      return this;
    }
    @Override
    public AudioEmbedder.AudioEmbedderOptions.Builder setErrorListener(
        ErrorListener errorListener) {
      this.errorListener = Optional.of(errorListener);
      return this;
    }
    @Override
    public AudioEmbedder.AudioEmbedderOptions autoBuild() {
      // Collects the name of each unset required property so a single exception reports all of
      // them; for example, with only runningMode and quantize unset, the message is "Missing
      // required properties: runningMode quantize".
      String missing = "";
      if (baseOptions == null) {
        missing += " baseOptions";
      }
      if (runningMode == null) {
        missing += " runningMode";
      }
      if (l2Normalize == null) {
        missing += " l2Normalize";
      }
      if (quantize == null) {
        missing += " quantize";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing l2Normalize and quantize cannot fail here, because the checks above threw if
      // either was null.
      return new AutoValue_AudioEmbedder_AudioEmbedderOptions(
          this.baseOptions,
          this.runningMode,
          this.l2Normalize,
          this.quantize,
          this.resultListener,
          this.errorListener);
    }
  }

}

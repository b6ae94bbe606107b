// Stand-in for MediaPipe's task library (com.google.mediapipe.tasks), which is not served here.
package com.google.mediapipe.tasks.core;

public final class OutputHandler {
  private OutputHandler() {}

  public interface PureResultListener<OutputT> {
    void run(OutputT result);
  }
}

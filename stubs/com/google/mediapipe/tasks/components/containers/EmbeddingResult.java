// Stand-in for MediaPipe's task library (com.google.mediapipe.tasks), which is not served here.
package com.google.mediapipe.tasks.components.containers;

public abstract class EmbeddingResult {}

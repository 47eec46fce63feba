// Stand-in for the Flutter engine (io.flutter), which no registry serves.
package io.flutter.embedding.android;

/** How a Flutter view would draw; the stand-in draws nothing either way. */
public enum RenderMode {
    surface,
    texture,
    image
}

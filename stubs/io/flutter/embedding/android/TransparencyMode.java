// Stand-in for the Flutter engine (io.flutter), which no registry serves.
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}

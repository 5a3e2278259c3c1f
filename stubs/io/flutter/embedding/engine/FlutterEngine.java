// Stand-in for Flutter's engine: it runs no Dart code; its messenger holds the channel handlers
// that the app registers, and a caller sends the Dart side's calls through it.
package io.flutter.embedding.engine;

import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {
    private final BinaryMessenger dartExecutor = new BinaryMessenger();

    public BinaryMessenger getDartExecutor() {
        return dartExecutor;
    }
}

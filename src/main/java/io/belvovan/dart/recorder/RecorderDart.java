/*
 * Recorder contract over RecorderData: save any object, and sync with or without a config map.
 */
package io.belvovan.dart.recorder;

import io.belvovan.dart.api.Dart;

import java.util.Map;

public interface RecorderDart extends Dart<RecorderData> {
    String NAME = "recorder";
    void save(Object data);
    void sync();
    void sync(Map<String, Object> config);
}

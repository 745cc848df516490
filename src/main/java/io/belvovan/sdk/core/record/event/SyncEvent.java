/*
 * Bus event on the recorder:sync topic. It carries a header map and the id that CropContext.peek
 * returns when the event is built.
 */
package io.belvovan.sdk.core.record.event;

import io.belvovan.crop.api.CropContext;

import java.util.Map;

public class SyncEvent extends TimestampedEvent {
    private String id;
    private Map<String, Object> header;

    public SyncEvent(Map<String, Object> header) {
        this.id = CropContext.peek();
        this.header = header;
    }

    public Map<String, Object> header() {
        return header;
    }

    public String id() {
        return id;
    }

    @Override
    public String topic() {
        return "recorder:sync";
    }
}

/*
 * Bus event asking the recorder to save a data object; it keeps whatever id CropContext.peek
 * returns at construction and is posted on the recorder:save topic.
 */
package io.belvovan.sdk.core.record.event;

import io.belvovan.crop.api.CropContext;

/**
 * Message posted on bus, asking the recorder to save data.
 */
public class RecordEvent extends TimestampedEvent {
    private final String id;
    private final Object data;

    public RecordEvent(Object data){
        this.id = CropContext.peek();
        this.data = data;
    }

    public Object data(){
        return this.data;
    }

    public String id(){
        return this.id;
    }

    @Override
    public String topic() {
        return "recorder:save";
    }
}

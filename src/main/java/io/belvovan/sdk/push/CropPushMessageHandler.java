package io.belvovan.sdk.push;

/**
 * Receives the push messages sent to the crops' topics.
 */
public class CropPushMessageHandler {
    private final PushOperations pushOperations;

    CropPushMessageHandler(PushOperations pushOperations) {
        this.pushOperations = pushOperations;
    }
}

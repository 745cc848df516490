package io.belvovan.sdk.push;

/**
 * What push messages can make the SDK do with the installed crops.
 */
public interface PushOperations {
}

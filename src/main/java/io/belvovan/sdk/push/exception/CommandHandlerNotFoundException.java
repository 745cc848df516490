/*
 * A checked throwable whose message names the topic that has no command handler.
 */
package io.belvovan.sdk.push.exception;

public class CommandHandlerNotFoundException extends Throwable {

    public CommandHandlerNotFoundException(String topic){
        super("No command handler found for topic: " + topic);
    }
}

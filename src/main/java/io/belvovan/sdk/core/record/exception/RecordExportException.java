package io.belvovan.sdk.core.record.exception;

/**
 * An exception launched when a problem occurred with the remote server, which rejects the
 * export action.
 */
public class RecordExportException extends Exception {

    /**
     * The status code the server answered, public so callers can branch on it without parsing the
     * message.
     */
    public final int code;

    public RecordExportException(int code, String details){
        super("Unable to export data, server answered: " + code + " - details: " + details);
        this.code = code;
    }
}

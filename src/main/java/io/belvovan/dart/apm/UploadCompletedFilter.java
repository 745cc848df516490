package io.belvovan.dart.apm;

/**
 * Keys for onUploadCompleted: the server's url (required), the size in megabytes, the protocol
 * and the credentials.
 */
public enum UploadCompletedFilter {

    URL("url"),
    SIZE("size"),
    PROTOCOL("protocol"),
    USERNAME("username"),
    PASSWORD("password");

    private final String label;

    private UploadCompletedFilter(final String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}

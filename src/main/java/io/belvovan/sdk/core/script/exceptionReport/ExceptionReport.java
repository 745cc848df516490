/*
 * Holds the data sent for one script exception: the exception's message with its line and column,
 * and the environment with platform, SDK version and script version. A report is built either from
 * a live exception or from a stored PersistedExceptionEntry, and both paths produce the same
 * fields, which ScriptClient serializes to JSON.
 */
package io.belvovan.sdk.core.script.exceptionReport;

import javax.script.ScriptException;

/**
 * A report of a (script) exception. It greps some interesting environment
 * information.
 */
public final class ExceptionReport {

    ExceptionInfo exception;
    Environment environment;

    public ExceptionReport(int scriptVersion, Exception e) {
        environment = new Environment(scriptVersion);
        exception = new ExceptionInfo(e);
    }

    ExceptionReport(PersistedExceptionReport.PersistedExceptionEntry e) {
        environment = new Environment(e);
        exception = new ExceptionInfo(e);
    }

    final static class Environment {
        final String operatingSystem = "Android";
        final String sdkVersion;
        final int scriptVersion;

        private Environment(int scriptVersion) {
            // New reports always carry this fixed SDK version; reports rebuilt from storage keep
            // the version saved with the entry.
            sdkVersion = "1.11.7";
            this.scriptVersion = scriptVersion;
        }

        private Environment(PersistedExceptionReport.PersistedExceptionEntry entry) {
            sdkVersion = entry.sdkVersion;
            scriptVersion = entry.scriptVersion;
        }
    }

    final static class ExceptionInfo {
        final String message;
        final Integer line;
        final Integer column;

        private ExceptionInfo(PersistedExceptionReport.PersistedExceptionEntry entry) {
            message = entry.message;
            line = entry.line;
            column = entry.column;
        }

        private ExceptionInfo(Exception e) {
            message = e.getMessage();
            // Only a ScriptException has a position. Other exceptions leave line and column null,
            // which the stored entry's nullable columns accept.
            if (e instanceof ScriptException) {
                line = ((ScriptException) e).getLineNumber();
                column = ((ScriptException) e).getColumnNumber();
            } else {
                line = null;
                column = null;
            }
        }
    }
}

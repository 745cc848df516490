/*
 * Immutable description of one script run. It holds the id the run uses, the script source, and
 * the report URL, token and script version that ScriptManager hands to the exception reporter
 * factory. It crosses process boundaries as a Parcelable and compares by all five fields.
 */
package io.belvovan.sdk.core.script;

import android.os.Parcel;
import android.os.Parcelable;

public class ExecutionRequest implements Parcelable {
    public final String executionId;
    public final String script;

    public final String exceptionReportUrl;
    public final String exceptionReportToken;
    public final int scriptVersion;

    public ExecutionRequest(String executionId, String script) {
        this(executionId, script, "", "", 0);
    }

    public ExecutionRequest(String executionId, String script, String exceptionReportUrl, String exceptionReportToken, int scriptVersion) {
        this.executionId = executionId;
        this.script = script;
        this.exceptionReportUrl = exceptionReportUrl;
        this.exceptionReportToken = exceptionReportToken;
        this.scriptVersion = scriptVersion;
    }

    //
    // Parcelable implementation
    //

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later field.
     */
    protected ExecutionRequest(Parcel in) {
        this.executionId = in.readString();
        this.script = in.readString();
        this.exceptionReportUrl = in.readString();
        this.exceptionReportToken = in.readString();
        this.scriptVersion = in.readInt();
    }

    /**
     * The Parcelable contract requires this static CREATOR field, which Android uses to rebuild
     * instances from a parcel.
     */
    public static final Parcelable.Creator<ExecutionRequest> CREATOR = new Parcelable.Creator<ExecutionRequest>() {
        @Override
        public ExecutionRequest createFromParcel(Parcel in) {
            return new ExecutionRequest(in);
        }

        @Override
        public ExecutionRequest[] newArray(int size) {
            return new ExecutionRequest[size];
        }
    };

    //
    // equals()/hashCode() methods implementation
    //

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExecutionRequest that = (ExecutionRequest) o;

        if (scriptVersion != that.scriptVersion) return false;
        // equals and hashCode assume executionId and script are non-null; only the two report
        // fields may be null.
        if (!executionId.equals(that.executionId)) return false;
        if (!script.equals(that.script)) return false;
        if (exceptionReportUrl != null ? !exceptionReportUrl.equals(that.exceptionReportUrl) : that.exceptionReportUrl != null)
            return false;
        return exceptionReportToken != null ? exceptionReportToken.equals(that.exceptionReportToken) : that.exceptionReportToken == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order equals checks them, and a null report field adds
        // 0. Example: id hash 1, script hash 2, both report fields null and version 3 gives 33,
        // then 1023, then 31713, then 983103 + 3 = 983106.
        int result = executionId.hashCode();
        result = 31 * result + script.hashCode();
        result = 31 * result + (exceptionReportUrl != null ? exceptionReportUrl.hashCode() : 0);
        result = 31 * result + (exceptionReportToken != null ? exceptionReportToken.hashCode() : 0);
        result = 31 * result + scriptVersion;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout that the Parcel constructor reads back.
        dest.writeString(this.executionId);
        dest.writeString(this.script);
        dest.writeString(this.exceptionReportUrl);
        dest.writeString(this.exceptionReportToken);
        dest.writeInt(this.scriptVersion);
    }
}

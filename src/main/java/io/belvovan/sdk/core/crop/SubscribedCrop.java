/*
 * Holds what a crop subscription needs: its location, the URLs for collected and reported data,
 * the script with its version, and a data token. PersistedCrop builds one through Builder after
 * its Gson round trip. Equality covers all six values, so two subscriptions that differ only in
 * scriptVersion are not equal, and hashCode is kept consistent with that.
 */
package io.belvovan.sdk.core.crop;

/**
 * Data object describing a crop subscription.
 */
final class SubscribedCrop {
    String location;
    String collectUrl;
    String reportUrl;
    String script;
    int scriptVersion;
    String dataToken;

    public SubscribedCrop(String location, String collectUrl, String reportUrl, String script, int scriptVersion, String dataToken) {
        this.location = location;
        this.collectUrl = collectUrl;
        this.reportUrl = reportUrl;
        this.script = script;
        this.scriptVersion = scriptVersion;
        this.dataToken = dataToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubscribedCrop crop = (SubscribedCrop) o;

        // Each string field is dereferenced here, so all of them must be non-null on this object
        // or a NullPointerException is thrown.
        return location.equals(crop.location)
                && collectUrl.equals(crop.collectUrl)
                && reportUrl.equals(crop.reportUrl)
                && script.equals(crop.script)
                && scriptVersion == crop.scriptVersion
                && dataToken.equals(crop.dataToken);

    }

    @Override
    public int hashCode() {
        // Hashes the same six fields as equals, in the same order. For example, raising
        // scriptVersion by 1 raises the result by 31, since only the dataToken step multiplies
        // after it, with overflow wrapping silently.
        int result = location.hashCode();
        result = 31 * result + collectUrl.hashCode();
        result = 31 * result + reportUrl.hashCode();
        result = 31 * result + script.hashCode();
        result = 31 * result + scriptVersion;
        result = 31 * result + dataToken.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SubscribedCrop{" +
                "location='" + location + '\'' +
                ", collectUrl='" + collectUrl + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                ", scriptVersion='" + scriptVersion + '\'' +
                ", script='" + script + '\'' +
                '}';
    }

    public String getCollectUrl() {
        return collectUrl;
    }

    public String getDataToken() {
        return dataToken;
    }

    public String getLocation() {
        return location;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getScript() {
        return script;
    }

    public int getScriptVersion() {
        return scriptVersion;
    }

    /**
     * Builder of {@link SubscribedCrop}.
     */
    public static class Builder {
        /**
         * Public fields, so Gson can fill them by name before build() is called; build passes them
         * on as they are, without checks.
         */
        public String location;
        public String collectUrl;
        public String reportUrl;
        public String script;
        public int scriptVersion;
        public String dataToken;

        public SubscribedCrop build() {
            return new SubscribedCrop(location, collectUrl, reportUrl, script, scriptVersion, dataToken);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Builder builder = (Builder) o;

            // location and dataToken are compared null-safely, while collectUrl, reportUrl and
            // script must be non-null on this builder or a NullPointerException follows.
            return !(location != null ? !location.equals(builder.location) : builder.location != null)
                    && collectUrl.equals(builder.collectUrl)
                    && reportUrl.equals(builder.reportUrl)
                    && script.equals(builder.script)
                    && scriptVersion == builder.scriptVersion
                    && !(dataToken != null ? !dataToken.equals(builder.dataToken) : builder.dataToken != null);

        }

        @Override
        public int hashCode() {
            // Mirrors equals: a null location or dataToken contributes 0, and the other three
            // strings must be non-null.
            int result = location != null ? location.hashCode() : 0;
            result = 31 * result + collectUrl.hashCode();
            result = 31 * result + reportUrl.hashCode();
            result = 31 * result + script.hashCode();
            result = 31 * result + scriptVersion;
            result = 31 * result + (dataToken != null ? dataToken.hashCode() : 0);
            return result;
        }
    }
}

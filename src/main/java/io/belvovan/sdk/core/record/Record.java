package io.belvovan.sdk.core.record;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Record is an object containing a measurement from a given Sting.
 * <p>
 * Database table named "Record", containing a new generated Id for each entry, the collext URL to
 * be used when exporting, the version used when creating the record, the cropID, the timestamp when
 * it was created, and the content (Json string).
 */
@DatabaseTable(tableName = "Record")
public class Record {

    /** JSON key word to display the date when the information was taken */
    private static final String TIMESTAMP_KW = "recordDate";
    /** Writes every character sequence, such as a string a script joins, as its text. */
    private static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(CharSequence.class,
            (JsonSerializer<CharSequence>) (text, type, context) -> new JsonPrimitive(text.toString())).create();

    //TODO remove
    @DatabaseField(canBeNull = false)
    @Deprecated
    String collectUrl;
    /**
     * All non-null columns must be set before save, and before equals or hashCode are called.
     */
    @DatabaseField(canBeNull = false)
    int version;
    @DatabaseField(canBeNull = false)
    String cropID;
    @DatabaseField(canBeNull = false)
    String data;
    /** Date when the information was created */
    @DatabaseField(canBeNull = false)
    String timestamp;
    /**
     * Millisecond creation time; this is the column compared by the upperBoundTime filter.
     */
    @DatabaseField(canBeNull = false)
    long createdAt;
    /**
     * Assigned by the database when the record is created.
     */
    @SuppressWarnings("unused")
    @DatabaseField(generatedId = true)
    int id;

    /**
     * No-argument constructor needed by ORMLite to build records from rows.
     */
    @SuppressWarnings("unused")
    public Record() {
    }

    public Record(RecordInfo recordInfo, String cropID, Object data, String timestamp) {
        this.collectUrl = recordInfo.collectUrl;
        this.version = recordInfo.version;
        this.cropID = cropID;
        this.timestamp = timestamp;
        this.createdAt = System.currentTimeMillis();
        // timestamp must be set before this call, because toJson puts this.timestamp into the
        // JSON.
        this.data = toJson(data);
    }

    /**
     * Transform the object into a readable JSON String.
     * <p>
     * The object can a {@link String}, from MediaStings for example. It consist of the URI of the
     * file.
     * <p>
     * Otherwise, it is a regular object and only need to be transformed to JSON using Gson object.
     *
     * @return {@link String} a valid JSON String.
     */
    private String toJson(Object data) {
        JsonObject json;
        // A String is parsed as JSON text, not stored as a quoted string.
        if (data instanceof String) {
            // MediaSting
            json = new JsonParser().parse((String) data).getAsJsonObject();
        } else {
            json = (JsonObject) GSON.toJsonTree(data);
        }
        json.addProperty(TIMESTAMP_KW, this.timestamp);
        return json.toString();
    }

    /**
     * id and createdAt are left out, so the same content saved at different times counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Record record = (Record) o;

        if (version != record.version) return false;
        if (!collectUrl.equals(record.collectUrl)) return false;
        if (!cropID.equals(record.cropID)) return false;
        if (!data.equals(record.data)) return false;
        return timestamp.equals(record.timestamp);

    }

    @Override
    public int hashCode() {
        int result = collectUrl.hashCode();
        result = 31 * result + version;
        result = 31 * result + cropID.hashCode();
        result = 31 * result + data.hashCode();
        result = 31 * result + timestamp.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Record{" +
                "id=" + id +
                ", collectUrl='" + collectUrl + '\'' +
                ", version=" + version +
                ", cropID='" + cropID + '\'' +
                ", data='" + data + '\'' +
                ", timestamp=" + timestamp +
                '}' + '\n';
    }
}

package io.belvovan.sting.visualization.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Data entry that holds data stored in a visualization.
 * <p>
 * When a new entry has been stored in a visualization, it is persisted in the database using Ormlite framework.
 * From {@link Visualization}, it is linked to the current entry. Data are serialized into string JSON.
 */
@DatabaseTable(tableName = "DataEntry")
public final class DataEntry {

    /**
     * Type used to transform Json objects as map with key String and any more kind of objects.
     */
    private static Type DATA_TYPE = new TypeToken<Map<String, Object>>() {
    }.getType();

    /**
     * Gson parser used to transform Json into Java objects.
     */
    private static Gson parser = null;

    /**
     * Data ID in the database.
     */
    @DatabaseField(generatedId = true)
    Integer id;

    /**
     * Visualization linked to entry.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    Visualization visualization;

    /**
     * Data as Json.
     */
    @DatabaseField(canBeNull = false)
    String data;

    /**
     * Used by the DAO only.
     */
    DataEntry() {
    }

    /**
     * Creates a new data entry linked to a visualization with data as object.
     *
     * @param visualization linked visualization
     * @param data          data to store
     */
    public DataEntry(Visualization visualization, Object data) {
        this.visualization = visualization;
        // The parser is built on first construction and then shared through a static field by
        // every entry.
        parser = getParser();
        // The data column cannot be null, so the value returned by the parser is what gets stored.
        this.data = parser.toJson(data);
    }

    /**
     * Gets the Json parser.
     */
    private static Gson getParser() {
        if (parser == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            parser = builder.create();

        }
        return parser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataEntry dataEntry = (DataEntry) o;

        // Compares database ids only, so both entries must be persisted; a null id throws when
        // unboxed.
        return id.intValue() == dataEntry.getId();

    }

    /**
     * Data from the current data entry.
     *
     * @return Map of object
     */
    public Map<String, Object> getData() {
        // Rebuilt from the stored string on each call using DATA_TYPE; nothing parsed is kept on
        // the entry.
        return getParser().fromJson(data, DATA_TYPE);
    }

    /**
     * Data entry ID in the database.
     */
    public int getId() {
        // Unboxes id, so calling this before the entry is persisted throws NullPointerException.
        return this.id;
    }

    /**
     * String representation of the data
     */
    @Override
    public String toString() {
        return String.format("Data(%s)", data);
    }

}

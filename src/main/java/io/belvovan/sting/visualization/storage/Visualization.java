package io.belvovan.sting.visualization.storage;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import io.belvovan.sting.visualization.VisualizationManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Visualization persisted in the database.
 * It's an entry with multiple data entries that can be linked to a graphic widget.
 */
@DatabaseTable(tableName = "Visualization")
public final class Visualization implements IVisualization {

    /**
     * Implemented Types.
     */
    public enum ChartType {
        /**
         * Stored rows whose type name matches no constant are read back as UNKNOWN, so this
         * constant must stay.
         */
        UNKNOWN,
        BAR,
        PIE,
        MAP,
        LINE
    }

    /**
     * Visualization ID in the database.
     */
    @DatabaseField(generatedId = true)
    Integer id;

    /**
     * Linked crop ID which uses the visualization.
     */
    @DatabaseField(canBeNull = false, uniqueCombo = true)
    String cropId;

    /**
     * Linked crop version.
     */
    @DatabaseField(canBeNull = false, uniqueCombo = true)
    Integer cropVersion;

    /**
     * Title used to identify the visualization.
     */
    @DatabaseField(canBeNull = false, uniqueCombo = true)
    String title;

    /**
     * Type of the visualization.
     */
    @DatabaseField(canBeNull = false, unknownEnumName = "UNKNOWN")
    ChartType type;

    /**
     * Initialization callback of the visualization.
     */
    @DatabaseField(canBeNull = false)
    String initCallback;

    /**
     * Data entries of the visualization.
     */
    @ForeignCollectionField(eager = true)
    ForeignCollection<DataEntry> entries;

    /**
     * Used by the DAO only.
     */
    Visualization() {
    }

    /**
     * Creates a new visualization.
     *
     * @param cropId       crop ID
     * @param cropVersion  crop Version
     * @param title        user entered title
     * @param type         visualization type
     * @param initCallback initialization callback
     */
    public Visualization(String cropId, Integer cropVersion, String title, ChartType type, String initCallback) {
        // cropId, cropVersion and title form the unique combination; id stays null until the DAO
        // creates the row.
        this.cropId = cropId;
        this.cropVersion = cropVersion;
        this.title = title;
        this.type = type;
        this.initCallback = initCallback;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Visualization that = (Visualization) o;

        // Compares database ids only; both objects must be persisted, since a null id throws when
        // unboxed.
        return id.intValue() == that.getId();

    }

    /**
     * Crop id linked to the visualization.
     */
    public String getCropId() {
        return cropId;
    }

    /**
     * Data entries associated with the visualization.
     */
    public ForeignCollection<DataEntry> getDataEntries() {
        return entries;
    }

    /**
     * Data entries as Java objects associated with the visualization.
     */
    public ArrayList<Map<String, Object>> getEntries() {
        ArrayList<Map<String, Object>> items = new ArrayList<>();
        // entries is only set by the DAO (eager load or assignEmptyForeignCollection); after the
        // public constructor alone it is null.
        for (DataEntry entry : entries) {
            items.add(entry.getData());
        }
        return items;
    }

    /**
     * Visualization id
     */
    public int getId() {
        return this.id;
    }

    /**
     * Initialization callback of the visualization.
     */
    public String getInitCallback() {
        return initCallback;
    }

    /**
     * User entered title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Type of the visualization.
     */
    public ChartType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Built from content fields, not id or type. For example, cropId "c", version 2, title "t"
        // and callback "f" hash the string "c-*-2t-*-f". A null field throws.
        return cropId.concat("-*-").concat(Integer.toString(cropVersion)).concat(title).concat("-*-").concat(initCallback).hashCode();
    }

    /**
     * Updates the visualization initCallback function.
     *
     * @param initCallback new function body
     */
    public void setInitCallback(String initCallback) {
        this.initCallback = initCallback;
    }

    /**
     * Sets the visualization type.
     *
     * @param type new type
     */
    public void setType(ChartType type) {
        this.type = type;
    }

    @Override
    public void store(Object data) {
        // Adding to the foreign collection inserts the entry row right away, so the widget refresh
        // that follows already sees the new data.
        entries.add(new DataEntry(this, data));
        VisualizationManager.updateWidget(this);
    }

    /**
     * String representation of the visualization. Does not display all data entries.
     */
    @Override
    public String toString() {
        // Locale.ENGLISH keeps the version's %d formatting independent of the device locale.
        return String.format(Locale.ENGLISH, "Visualization{cropId=%s, cropVersion=%d, title=%s}", cropId, cropVersion, title);
    }

}

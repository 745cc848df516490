/*
 * Maps one row of the Crop table and converts between that row and the in-memory crop types. The
 * constructor flattens a Crop and its SubscribedCrop into one object. toCrop, toSubscribedCrop and
 * toRecordInfo go back out by serialising this object to JSON with Gson and reading it into the
 * target type, so values carry over only where field names match. The values whose names differ,
 * the two locations and the active flag, are set by hand after that round trip.
 */
package io.belvovan.sdk.core.crop;

import com.google.gson.Gson;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.belvovan.sdk.core.record.RecordInfo;
import io.belvovan.sdk.core.store.Crop;

import java.util.ArrayList;
import java.util.Date;

/**
 * Data object persisted in the Crop table.
 */
@DatabaseTable(tableName = "Crop")
final public class PersistedCrop {
    /**
     * Boxed, so a row without the value reads back as null; toCrop treats null as inactive.
     */
    @DatabaseField(canBeNull = false)
    Boolean isActive;
    @DatabaseField(canBeNull = false)
    String script;
    @DatabaseField(canBeNull = false)
    int scriptVersion;
    @DatabaseField(canBeNull = false)
    String collectUrl;
    @DatabaseField(canBeNull = false)
    String reportUrl;
    /**
     * Primary key, so there is at most one row per crop location, and writing the same location
     * again targets that row.
     */
    @DatabaseField(id = true)
    String cropLocation;
    @DatabaseField(canBeNull = false)
    String subscriptionLocation;
    @DatabaseField(canBeNull = false)
    String dataToken;
    @DatabaseField(canBeNull = false)
    String slug;
    @DatabaseField(canBeNull = false)
    String name;
    @DatabaseField(canBeNull = false)
    String owner;
    @DatabaseField(canBeNull = false)
    int version;
    @DatabaseField
    String shortDescription;
    @DatabaseField
    String longDescription;
    @DatabaseField(canBeNull = true, dataType = DataType.SERIALIZABLE)
    ArrayList<String> usedStings;
    /**
     * Stored as text in this pattern, which has seconds and a numeric zone offset but no
     * milliseconds, so sub-second parts are lost on a write followed by a read.
     */
    @DatabaseField(canBeNull = true, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd'T'HH:mm:ssZ")
    Date begin;
    @DatabaseField(canBeNull = true, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd'T'HH:mm:ssZ")
    Date end;

    /**
     * No-argument constructor for ORMLite, which creates an empty object and then fills in the
     * columns when it reads a row.
     */
    PersistedCrop() {

    }

    /**
     * Subscription values come from subscribedCrop and descriptive values from crop. A null list
     * from getUsedStings throws NullPointerException in the ArrayList copy.
     */
    PersistedCrop(Crop crop, SubscribedCrop subscribedCrop) {
        subscriptionLocation = subscribedCrop.getLocation();
        script = subscribedCrop.getScript();
        scriptVersion = subscribedCrop.getScriptVersion();
        collectUrl = subscribedCrop.getCollectUrl();
        reportUrl = subscribedCrop.getReportUrl();
        dataToken = subscribedCrop.getDataToken();

        slug = crop.getSlug();
        cropLocation = crop.getLocation();
        name = crop.getName();
        owner = crop.getOwner();
        version = crop.getVersion();
        shortDescription = crop.getShortDescription();
        longDescription = crop.getLongDescription();
        begin = crop.getBegin();
        end = crop.getEnd();
        usedStings = new ArrayList<>(crop.getUsedStings());
        isActive = crop.isActive();
    }

    // Converts this object by a JSON round trip into the given type
    private <T> T transformTo(Class<T> classOfT) {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return gson.fromJson(json, classOfT);
    }

    Crop toCrop() {
        // Gson fills the builder fields whose names match; location is set by hand because the
        // column is called cropLocation. The state follows isActive: true gives ON, while false or
        // null gives OFF.
        Crop.Builder builder = transformTo(Crop.Builder.class);
        builder.location = cropLocation;
        // let's assume that the missing field means the crop is inactive
        builder.state = (isActive != null && isActive) ? Crop.Builder.CropState.ON : Crop.Builder.CropState.OFF;
        return builder.build();
    }

    SubscribedCrop toSubscribedCrop() {
        SubscribedCrop.Builder builder = transformTo(SubscribedCrop.Builder.class);
        // The subscription's location is kept in subscriptionLocation, so it is copied in here;
        // the other five values already share names with the builder fields.
        builder.location = subscriptionLocation;
        return builder.build();
    }

    RecordInfo toRecordInfo() {
        // Only fields whose names match fields of RecordInfo are carried over.
        return transformTo(RecordInfo.class);
    }

    @Override
    public String toString() {
        return "PersistedCrop{" +
                "cropLocation='" + cropLocation + '\'' +
                ", subscriptionLocation='" + subscriptionLocation + '\'' +
                ", script='" + script + '\'' +
                ", scriptVersion='" + scriptVersion + '\'' +
                ", collectUrl='" + collectUrl + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                ", dataToken='" + dataToken + '\'' +
                ", slug='" + slug + '\'' +
                ", name='" + name + '\'' +
                ", owner='" + owner + '\'' +
                ", version=" + version +
                ", shortDescription='" + shortDescription + '\'' +
                ", longDescription='" + longDescription + '\'' +
                ", begin=" + begin +
                ", end=" + end +
                ", isActive=" + isActive +
                '}';
    }
}

/*
 * Holds a crop's subscriber count and the time those figures were updated. It can be stored as an
 * ORMLite row in the CropStatistics table and can also travel as an Android Parcelable.
 * Crop.Builder starts from the default instance, and Crop writes and reads this object inside its
 * own parcel.
 */
package io.belvovan.sdk.core.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Statistics on a {@link Crop}.
 */
@DatabaseTable(tableName = "CropStatistics")
public class CropGlobalStatistics implements Parcelable {

    /**
     * The database assigns this id on insert. It is not written to the parcel, so an unparcelled
     * copy keeps the default value 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(canBeNull = false)
    public final int numberOfSubscribers;

    /**
     * Stored as a text column with this pattern, so any fraction of a second is lost when the row
     * is saved.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd'T'HH:mm:ssZ")
    public final Date updatedAt;

    /**
     * Defaults to zero subscribers and an update time of the epoch, new Date(0).
     */
    public CropGlobalStatistics() {
        this(0, new Date(0));
    }

    public CropGlobalStatistics(int numberOfSubscribers, Date updatedAt) {
        this.numberOfSubscribers = numberOfSubscribers;
        this.updatedAt = updatedAt;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other mixes up the values.
     */
    protected CropGlobalStatistics(Parcel in) {
        numberOfSubscribers = in.readInt();
        updatedAt = (Date) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numberOfSubscribers);
        dest.writeSerializable(updatedAt);
    }

    public static final Parcelable.Creator<CropGlobalStatistics> CREATOR = new Parcelable.Creator<CropGlobalStatistics>() {
        @Override
        public CropGlobalStatistics createFromParcel(Parcel in) {
            return new CropGlobalStatistics(in);
        }

        @Override
        public CropGlobalStatistics[] newArray(int size) {
            return new CropGlobalStatistics[size];
        }
    };

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final CropGlobalStatistics that = (CropGlobalStatistics) o;

        // The generated id is part of equality. A parcelled copy with id 0 therefore differs from
        // a stored row with id 5, even when the count and date match.
        return id == that.id &&
                numberOfSubscribers == that.numberOfSubscribers &&
                !(updatedAt != null ? !updatedAt.equals(that.updatedAt) : that.updatedAt != null);

    }

    @Override
    public int hashCode() {
        int result;
        int hash = 31;
        // Hashes the same three fields that equals compares, so equal objects get equal hashes.
        result = id;
        result = result * hash + numberOfSubscribers;
        result = result * hash + (updatedAt != null ? updatedAt.hashCode() : 0);
        return result;
    }

    public Date updatedAt() {
        return updatedAt;
    }
}

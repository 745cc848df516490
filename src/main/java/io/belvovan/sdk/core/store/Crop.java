package io.belvovan.sdk.core.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model of a crop as described by the store.
 */
public final class Crop implements Parcelable {

	private final String slug;
	private final String location;
	private final String name;
	private final String owner;
	private final int version;
	private final String shortDescription;
	private final String longDescription;
	private final Date begin;
	private final Date end;
	private final List<String> usedStings;
	private final boolean isActive;
    private final CropGlobalStatistics statistics;

	/**
	 * The list passed in is stored as is, not copied, so changes the caller makes later show
	 * through getUsedStings().
	 */
	Crop(String slug, String location, String name,
         String owner, int version,
         String shortDescription, String longDescription, Date begin,
         Date end, List<String> usedStings, boolean isActive,
         CropGlobalStatistics statistics) {
		this.slug = slug;
		this.location = location;
		this.name = name;
		this.shortDescription = shortDescription;
		this.longDescription = longDescription;
		this.owner = owner;
		this.begin = begin;
		this.end = end;
		this.version = version;
		this.usedStings = usedStings;
		this.isActive = isActive;
        this.statistics = statistics;
	}

    /**
     * Creates a Crop from a Parcel (Android specific behavior).
     *
     * @param in The parcel with crop data.
     */
    public Crop(Parcel in) {
        // Fields are read in the order writeToParcel writes them. Reordering or adding a field
        // means changing both methods the same way.
        slug = in.readString();
        location = in.readString();
        name = in.readString();
        owner = in.readString();
        version = in.readInt();
        shortDescription = in.readString();
        longDescription = in.readString();
        begin = (Date) in.readSerializable();
        end = (Date) in.readSerializable();
        usedStings = new ArrayList<>();
        // A null class loader is enough here because the list only holds Strings.
        in.readList(usedStings, null);
        isActive = in.readByte() != 0;
        statistics = in.readParcelable(CropGlobalStatistics.class.getClassLoader());
    }

	/**
	 * Retrieves the beginning date of availability of the crop
	 *
	 * @return The date at which the crop started to be available.
	 */
	public Date getBegin() {
		return begin;
	}

	/**
	 * Retrieves the date at which the crop will be no longer available.
	 *
	 * @return The expiration date of the crop.
	 */
	public Date getEnd() {
		return end;
	}

	/**
	 * Retrieves the location of the crop.
	 *
	 * @return The location of the crop.
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * Retrieves the detailed description of the crop.
	 *
	 * @return The crop long description.
	 */
	public String getLongDescription() {
		return longDescription;
	}

	/**
	 * Retrieves the name, serving as an human-readable identifier, of the crop.
	 *
	 * @return The crop name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Retrieves the owner name of the crop.
	 *
	 * @return The owner of the crop.
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Retrieves the short description of the crop.
	 *
	 * @return The crop short description.
	 */
	public String getShortDescription() {
		return shortDescription;
	}

    /**
     * Retrieve the slug of the crop.
     * @return The crop slug.
     */
    public String getSlug() {
        return slug;
    }

    /**
     * Returns global statistics of this crop.
     *
     * @return Global statistics on this crop.
     */
    public CropGlobalStatistics getStatistics() {
        return statistics;
    }

    /**
	 * Retrieves a list of the Stings needed for the crop to run properly.
	 *
	 * @return The list of stings used by the crop.
	 */
	public List<String> getUsedStings() {
		// Returns the stored list itself, so callers share it with this crop.
		return usedStings;
	}

	/**
	 * Returns the crop version.
	 *
	 * @return The crop version number.
	 */
	public int getVersion() {
		return version;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeString(slug);
        dest.writeString(location);
        dest.writeString(name);
        dest.writeString(owner);
        dest.writeInt(version);
        dest.writeString(shortDescription);
        dest.writeString(longDescription);
        dest.writeSerializable(begin);
        dest.writeSerializable(end);
        dest.writeList(usedStings);
        dest.writeInt(isActive ? 1 : 0);
        dest.writeParcelable(statistics, 0);
    }

    public static final Parcelable.Creator<Crop> CREATOR = new Parcelable.Creator<Crop>() {
        @Override
        public Crop createFromParcel(final Parcel inParcel) {
            return new Crop(inParcel);
        }

        @Override
        public Crop[] newArray(final int size) {
            return new Crop[size];
        }
    };

    @Override
	public String toString() {
		// Leaves out slug, usedStings and statistics.
		return "Crop{" +
				"location='" + location + '\'' +
				", name='" + name + '\'' +
				", owner='" + owner + '\'' +
				", version=" + version +
				", longDescription='" + longDescription + '\'' +
				", shortDescription='" + shortDescription + '\'' +
				", begin=" + begin +
				", end=" + end +
				", isActive=" + isActive +
				'}';
	}

	/**
	 * Checks if the crop is currently active.
	 *
	 * @return True if the crop is active, false otherwise.
	 */
	public boolean isActive() {
		return isActive;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final Crop crop = (Crop) o;

		return Double.compare(crop.version, version) == 0 &&
				!(begin != null ? !begin.equals(crop.begin) : crop.begin != null) &&
				!(shortDescription != null ? !shortDescription.equals(crop.shortDescription) : crop.shortDescription != null) &&
				!(longDescription != null ? !longDescription.equals(crop.longDescription) : crop.longDescription != null) &&
				!(end != null ? !end.equals(crop.end) : crop.end != null) &&
				location.equals(crop.location) &&
				name.equals(crop.name) &&
				owner.equals(crop.owner) &&
				isActive == crop.isActive;

	}

	@Override
	public int hashCode() {
		int result;
		long temp;
        int hash = 31;
		result = location.hashCode();
        result = result * hash + name.hashCode();
        result = result * hash + owner.hashCode();
		temp = Double.doubleToLongBits(version);
		result = result * hash + (int) (temp ^ (temp >>> 32));
        result = result * hash + (longDescription != null ? longDescription.hashCode() : 0);
        result = result * hash + (shortDescription != null ? shortDescription.hashCode() : 0);
        result = result * hash + (begin != null ? begin.hashCode() : 0);
        result = result * hash + (end != null ? end.hashCode() : 0);
		result = result * hash + (isActive ? 1 : 0);
		return result;
	}

    /**
     * Crop builder is a way to gather details needed to build a {@link Crop}.
     */
    public static class Builder {
        /**
         * Fields are public so a deserializer can fill them directly. build() then turns them into
         * an immutable Crop.
         */
        public String slug;
        public String location;
        public String name;
        public String owner;
        /**
         * Start as empty strings rather than null, so a crop without descriptions still carries
         * non-null text unless something overwrites these.
         */
        public String shortDescription = "";
        public String longDescription = "";
        public int version;
        public Date begin;
        public Date end;
        public List<String> usedStings;
        public CropState state;
        public CropGlobalStatistics statistics;

        public Builder() {
            // Defaults give a new crop zero subscribers dated at epoch, an active state and an
            // empty sting list.
            statistics = new CropGlobalStatistics();
            state = CropState.ON;
            usedStings = new ArrayList<>();
        }

        /**
         * Builds a {@link Crop} based on this builder settings.
         * @return A built Crop.
         */
        public Crop build() {
            // Strips a single leading slash, for example "/crops/abc" becomes "crops/abc". The
            // builder's own field is changed, so calling build again keeps the stripped value.
            if (location != null && location.startsWith("/")) {
                location = location.substring(1);
            }

            return new Crop(
                    slug,
                    location,
                    name,
                    owner,
                    version,
                    shortDescription,
                    longDescription,
                    begin,
                    end,
                    usedStings,
                    state.equals(CropState.ON),
                    statistics
            );
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final Builder builder = (Builder) o;

            return version == builder.version &&
                    slug.equals(builder.slug) &&
                    location.equals(builder.location) &&
                    name.equals(builder.name) &&
                    owner.equals(builder.owner) &&
                    !(shortDescription != null ? !shortDescription.equals(builder.shortDescription) : builder.shortDescription != null) &&
                    !(longDescription != null ? !longDescription.equals(builder.longDescription) : builder.longDescription != null) &&
                    !(begin != null ? !begin.equals(builder.begin) : builder.begin != null) &&
                    !(end != null ? !end.equals(builder.end) : builder.end != null) &&
                    !(statistics != null ? !statistics.equals(builder.statistics) : builder.statistics != null) &&
                    state == builder.state &&
                    !(usedStings != null ? !usedStings.equals(builder.usedStings) : builder.usedStings != null);
        }

        @Override
        public int hashCode() {
            int result;
            int hash = 31;
            result = slug != null ? slug.hashCode() : 0;
            result = result * hash + (location != null ? location.hashCode() : 0);
            result = result * hash + (name != null ? name.hashCode() : 0);
            result = result * hash + (owner != null ? owner.hashCode() : 0);
            result = result * hash + version;
            result = result * hash + (shortDescription != null ? shortDescription.hashCode() : 0);
            result = result * hash + (longDescription != null ? longDescription.hashCode() : 0);
            result = result * hash + (begin != null ? begin.hashCode() : 0);
            result = result * hash + (end != null ? end.hashCode() : 0);
            result = result * hash + (statistics != null ? statistics.hashCode() : 0);
            result = result * hash + (usedStings != null ? usedStings.hashCode() : 0);
            result = result * hash + (state != null ? state.hashCode() : 0);
            return result;
        }

        public enum CropState {
            ON, OFF, BANNED
        }
    }
}

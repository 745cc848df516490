/*
 * Plain mutable profile record (email, gender, age, country, city) with value equality over all
 * five fields.
 */
package io.belvovan.sdk.core.bee;

public final class Bee {
    public String email;
    public String gender;
    public int age;
    public String country;
    public String city;

    public Bee() { }

    /**
     * Package-private, so only code in this package builds a filled Bee; other code uses the empty
     * constructor and sets the public fields.
     */
    Bee(String email, String gender, int age, String country, String city) {
        this.email = email;
        this.gender = gender;
        this.age = age;
        this.country = country;
        this.city = city;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Bee bee = (Bee) o;

        if (age != bee.age) return false;
        // Each string field is compared null-safely: two nulls match, and null against a value
        // does not.
        if (city != null ? !city.equals(bee.city) : bee.city != null) return false;
        if (country != null ? !country.equals(bee.country) : bee.country != null) return false;
        if (email != null ? !email.equals(bee.email) : bee.email != null) return false;
        if (gender != null ? !gender.equals(bee.gender) : bee.gender != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same five fields with multiplier 31, so equal Bees hash alike; with all
        // strings null and age 5 the steps give 0, 0, 5, 155, 4805.
        int result = email != null ? email.hashCode() : 0;
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + age;
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        return result;
    }
}

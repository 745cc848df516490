/*
 * Value key made of a subscription URL, a data token and a crop location. Two keys are equal
 * exactly when all three match, with a matching hashCode, so it can index hash maps and sets.
 */
package io.belvovan.sdk.core.crop;

final class SubscriptionKey {
    /**
     * Fields start non-null. subscriptionUrl must stay non-null because equals and hashCode
     * dereference it directly, while the other two are handled null-safely.
     */
    String subscriptionUrl = "";
    String dataToken = "";
    String cropLocation = "";

    public SubscriptionKey() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubscriptionKey that = (SubscriptionKey) o;

        return subscriptionUrl.equals(that.subscriptionUrl)
                && !(dataToken != null ? !dataToken.equals(that.dataToken) : that.dataToken != null)
                && !(cropLocation != null ? !cropLocation.equals(that.cropLocation) : that.cropLocation != null);
    }

    @Override
    public int hashCode() {
        int result = subscriptionUrl.hashCode();
        result = 31 * result + (dataToken != null ? dataToken.hashCode() : 0);
        result = 31 * result + (cropLocation != null ? cropLocation.hashCode() : 0);
        return result;
    }

}

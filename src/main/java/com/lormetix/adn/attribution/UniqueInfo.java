package com.lormetix.adn.attribution;

/**
 * Tracking provider IDs:
 * ~~~~~~~~~~~~~~
 * Appsflyer - 1
 * Adjust    - 2
 * ~~~~~~~~~~~~~~
 */
public class UniqueInfo {

    /**
     * 1 for AppsFlyer, 2 for Adjust, matching the providers' createResult calls.
     */
    public final int providerId;
    public final String value;
    /**
     * 0 means no error; the value constructor always sets 0.
     */
    public final int errorCode;

    public UniqueInfo(int providerId, String value) {
        this.providerId = providerId;
        this.value = value;
        this.errorCode = 0;
    }

    /**
     * Constructor for an error result without a value, used by the forError() method.
     */
    public UniqueInfo(int providerId, int errorRequestDescriptor) {
        this.providerId = providerId;
        this.value = null;
        this.errorCode = errorRequestDescriptor;
    }

    /**
     * Factory method for errors or invalid data
     *
     * @param providerId The ID of the provider
     * @param errorRequestDescriptor Error request descriptor
     */
    public static UniqueInfo forError(int providerId, int errorRequestDescriptor) {
        return new UniqueInfo(providerId, errorRequestDescriptor);
    }

    /**
     * Checks if the UniqueInfo is valid (has a value and no errors)
     */
    public boolean isValid() {
        // An empty string is invalid as well as null, and any nonzero errorCode invalidates the
        // result even if a value were present.
        return this.errorCode == 0 && value != null && !value.isEmpty();
    }
}

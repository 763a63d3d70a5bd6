/*
 * Keeps an in-memory, insertion-ordered map from phone number to SIM registration status, with
 * lookup, removal, clearing and a filtered view of numbers still needing identification. The
 * full-map getter returns the live map, so edits made through it show up in every method here.
 */
package se.obrotra.refillsdk.modules.simregistration.repository;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import se.obrotra.refillsdk.modules.simregistration.entity.SimRegistrationStatus;

public final class SimRegistrationRepository {
    private Map<String, SimRegistrationStatus> simRegistrationStatus = new LinkedHashMap<>();

    public Map<String, SimRegistrationStatus> getSimRegistrationStatus() {
        return simRegistrationStatus;
    }

    /**
     * Holds the caller's map instance instead of copying it, and rejects null.
     */
    public void setSimRegistrationStatus$refillsdk(Map<String, SimRegistrationStatus> simRegistrationStatus) {
        Objects.requireNonNull(simRegistrationStatus);
        this.simRegistrationStatus = simRegistrationStatus;
    }

    public SimRegistrationStatus getSimRegistrationStatus(String phoneNumber) {
        Objects.requireNonNull(phoneNumber);
        return simRegistrationStatus.get(phoneNumber);
    }

    /**
     * Returns a new LinkedHashMap in stored order that holds only the unregistered entries.
     * Changing it does not change the repository.
     */
    public Map<String, SimRegistrationStatus> getStatusesNeedRegistration() {
        return simRegistrationStatus.entrySet().stream()
                .filter(entry -> entry.getValue().getSimStatus().isUnregistered())
                .collect(LinkedHashMap::new, (map, element) -> map.put(element.getKey(), element.getValue()), LinkedHashMap::putAll);
    }

    public void removeSimRegistrationStatus(String phoneNumber) {
        Objects.requireNonNull(phoneNumber);
        simRegistrationStatus.remove(phoneNumber);
    }

    public void clearStatuses() {
        simRegistrationStatus.clear();
    }

}

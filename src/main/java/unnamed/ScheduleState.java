/*
 * Four scheduling states whose ordinals follow the order declared here, from IGNORED to IMMINENT.
 */
package unnamed;

public enum ScheduleState {
    IGNORED,
    SCHEDULED,
    DEFERRED,
    IMMINENT
}

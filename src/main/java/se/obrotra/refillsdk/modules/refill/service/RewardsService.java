package se.obrotra.refillsdk.modules.refill.service;

import java.util.List;

import se.obrotra.refillsdk.http.result.Result;
import se.obrotra.refillsdk.modules.refill.entity.schema.Event;
import se.obrotra.refillsdk.modules.refill.entity.schema.Invite;
import se.obrotra.refillsdk.modules.refill.entity.schema.Voucher;

import unnamed.Continuation;

/**
 * Fetch methods are suspend-style; setEventRead is a plain call that returns nothing.
 */
public interface RewardsService {
    Object getBonusStatuses(Continuation<? super Result<? extends List<String>>> continuation);

    Object getEvents(Continuation<? super Result<? extends List<Event>>> continuation);

    Object getInvite(Continuation<? super Result<Invite>> continuation);

    Object getVouchers(Continuation<? super Result<? extends List<Voucher>>> continuation);

    /**
     * Returns immediately without reporting a Result.
     */
    void setEventRead(String eventId, boolean read);
}

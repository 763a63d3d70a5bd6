package unnamed;

import kotlin.coroutines.Continuation;

/** Stand-in for a compiled suspend function's continuation (kotlin.coroutines.Continuation) under a lost name. */
public interface ContinuationRef extends Continuation<Object> {
}

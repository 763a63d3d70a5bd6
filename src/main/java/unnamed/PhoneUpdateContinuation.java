/*
 * A continuation for a phone update. On resume it saves the result, sets the sign bit of
 * stateLabel, and calls updatePhone again with null arguments and itself as the continuation,
 * returning whatever that call returns.
 */
package unnamed;

import se.obrotra.refillsdk.modules.refill.service.PhoneServiceImpl;

public final class PhoneUpdateContinuation extends CompletionContinuation {
   public Object result;
   public int stateLabel;
   public final PhoneServiceImpl service;

   public PhoneUpdateContinuation(PhoneServiceImpl service, Continuation continuation) {
      super(continuation);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateLabel |= Integer.MIN_VALUE;
      return this.service.updatePhone(null, null, null, this);
   }
}

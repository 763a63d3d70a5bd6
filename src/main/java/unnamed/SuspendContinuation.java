package unnamed;

/**
 * Continuation for a suspending call on the owner; the label and result fields hold the state the
 * owner reads when resumed.
 */
public final class SuspendContinuation extends CompletionContinuation {
   public int label;
   public Object result;
   public final Owner owner;

   public SuspendContinuation(Owner owner, CoroutineContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // mark the continuation as resumed before handing control back to the owner
      this.label |= Integer.MIN_VALUE;
      return this.owner.process(null, this);
   }

}

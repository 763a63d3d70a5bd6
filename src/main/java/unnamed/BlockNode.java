/*
 * A channel-flow node whose collection simply runs a stored suspending body against the collector
 * scope. create rebuilds the node with new context, capacity and overflow settings while keeping
 * the same body.
 */
package unnamed;

public class BlockNode extends ChannelFlowBase {
   public final SuspendFunction2 body;

   public BlockNode(SuspendFunction2 body, Context2 context, int capacity, OverflowPolicy overflow) {
      super(context, capacity, overflow);
      this.body = body;
   }

   @Override
   public Object collectTo(SuspendScope scope, Continuation continuation) {
      Object result = this.body.invoke(scope, continuation);
      // The suspension marker must pass through unchanged so the caller suspends; any other return
      // collapses to Unit.
      return result == CoroutineSuspendState.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public ChannelFlowBase create(Context2 context, int capacity, OverflowPolicy overflow) {
      return new BlockNode(this.body, context, capacity, overflow);
   }

   @Override
   public final String toString() {
      return "block[" + this.body + "] -> " + super.toString();
   }
}

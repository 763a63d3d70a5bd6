/*
 * Adapts one ActionHost call to a no-argument function: invoke passes the stored host, state and
 * scope to block.perform, then always returns UnitValue.INSTANCE.
 */
package unnamed;

public final class ActionLambda extends BaseLambda implements NoArgFunction {

   public final NoArgFunction host;

   public final ActionHost block;

   public final ActionState state;

   public final ActionScope scope;


   public ActionLambda(ActionHost block, NoArgFunction host, ActionState state, ActionScope scope) {
      super(0);
      this.host = host;
      this.block = block;
      this.state = state;
      this.scope = scope;
   }

   @Override
   public final Object invoke() {
      ActionState state = this.state;
      ActionScope scope = this.scope;
      this.block.perform(this.host, state, scope);
      return UnitValue.INSTANCE;
   }

}

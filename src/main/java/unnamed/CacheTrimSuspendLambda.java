/*
 * Runs as a two-argument callback: g makes a fresh copy through s with the first argument stored
 * as receiver, then runs v on it, which calls c on the receiver's a object with its k field,
 * amount and 1.
 */
package unnamed;

public final class CacheTrimSuspendLambda extends c64 implements bg1 {
	public Object receiver;
	public final long amount;

	public CacheTrimSuspendLambda(long varName, pf0 owner) {
		super(2, owner);
		this.amount = varName;
	}

	@Override
	public final Object g(Object value, Object param) {
		xo3 scope = (xo3) value;
		// s builds a new instance rather than setting receiver here, so the object g is called on
		// keeps its own receiver.
		CacheTrimSuspendLambda lamba = (CacheTrimSuspendLambda) s((pf0) param, scope);
		xm4 unit = xm4.a;
		lamba.v(unit);
		return unit;
	}

	@Override
	public final pf0 s(pf0 param, Object value) {
		CacheTrimSuspendLambda lamba = new CacheTrimSuspendLambda(amount, param);
		lamba.receiver = value;
		return lamba;
	}

	@Override
	public final Object v(Object value) {
		mn2.u(value);
		zo3 outerClass = ((xo3) receiver).a;
		outerClass.c(outerClass.k, amount, 1);
		return xm4.a;
	}
}

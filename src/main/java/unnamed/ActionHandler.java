/*
 * Interface of five operations; getState, render and runAction also receive an rf0 completion
 * argument.
 */
package unnamed;

public interface ActionHandler {
    j91 getScope();

    Object getState(rf0 completion);

    Object observe(um0 source);

    Object render(bg1 block, rf0 completion);

    Object runAction(nf1 action, rf0 completion);
}

/*
 * Pushes the model's value, mapped through ValueScale, into the owner's target.
 */
package unnamed

suspend fun animateFloat(owner: AnimatedValueOwner, model: ValueModel) {
    owner.target.update(ValueScale.map(model.value))
}

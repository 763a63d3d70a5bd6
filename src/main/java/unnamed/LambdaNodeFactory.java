/*
 * Node element that carries a composable lambda into a LambdaNode. createNode builds the node,
 * sets its lambda and delegates it to a callback node whose callback refers back to the node.
 * updateNode only replaces the lambda, so the delegate chain is built once per node.
 */
package unnamed;

final class LambdaNodeFactory extends NodeElement {
    public final SuspendFunction2 composableLambda;

    public LambdaNodeFactory(SuspendFunction2 composableLambda) {
        this.composableLambda = composableLambda;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LambdaNodeFactory) {
            SuspendFunction2 otherLambda = ((LambdaNodeFactory) obj).composableLambda;
            SuspendFunction2 ownLambda = this.composableLambda;
            // Equality compares lambdas by identity, so two factories holding distinct but equal
            // lambdas are not equal; hashCode stays consistent because identical lambdas share a
            // hash.
            if (ownLambda == otherLambda) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.composableLambda.hashCode();
    }

    @Override // unnamed.NodeElement
    public final ElementNode createNode() {
        LambdaNode node = new LambdaNode();
        node.lambda = this.composableLambda;
        IndexedCallback callback = new IndexedCallback(2, node);
        CallbackNode callbackNode = new CallbackNode();
        callbackNode.callback = callback;
        node.delegateTo(callbackNode);
        return node;
    }

    /**
     * The node must be a LambdaNode, as made by createNode; any other node fails the cast.
     */
    @Override // unnamed.NodeElement
    public final void updateNode(ElementNode elementNode) {
        ((LambdaNode) elementNode).lambda = this.composableLambda;
    }
}

/*
 * Supplies the item block for a lazy list. When invoked with a list builder, it registers one item
 * per entry of the item source, using a key lambda over that source and a content lambda that
 * receives every repository, store, config and action handler held here. The fields are only
 * passed through; nothing in this class calls them itself.
 */
package unnamed;

public final class ContentLoader implements SuspendAction {
   public final ContentStore dataStore;
   public final ItemSource scope;
   public final ContentRepository repository;
   public final ComposableBlock composable;
   public final LoaderConfig config;
   public final SuspendAction innerFlow;
   public final ActionHandler fetchAction;
   public final ActionHandler refreshAction;
   public final ActionHandler saveAction;
   public final ActionHandler deleteAction;
   public final ActionHandler retryAction;

   public ContentLoader(ItemSource scope, ContentRepository repository, SuspendAction innerFlow, ContentStore dataStore, LoaderConfig config, ComposableBlock composable, ActionHandler fetchAction, ActionHandler refreshAction, ActionHandler saveAction, ActionHandler deleteAction, ActionHandler retryAction) {
      this.scope = scope;
      this.repository = repository;
      this.innerFlow = innerFlow;
      this.dataStore = dataStore;
      this.config = config;
      this.composable = composable;
      this.fetchAction = fetchAction;
      this.refreshAction = refreshAction;
      this.saveAction = saveAction;
      this.deleteAction = deleteAction;
      this.retryAction = retryAction;
   }

   @Override
   public final Object invoke(Object value) {
      LazyListBuilder builder = (LazyListBuilder) value;
      ItemSource source = this.scope;
      // The count is read once per invocation, so the list reflects the source size at the moment
      // the builder runs.
      int count = ((BaseItemSource) source).getCount();
      ItemKeyLambda keyLambda = new ItemKeyLambda(1, source);
      ItemContentLambda content = new ItemContentLambda(source, this.repository, this.innerFlow, this.dataStore, this.config, source, this.composable, this.fetchAction, this.refreshAction, this.saveAction, this.deleteAction, this.retryAction);
      // The content lambda is wrapped in a ComposableBlock before being handed to items, while the
      // key lambda goes in as it is and the null argument leaves that slot unset.
      builder.items(count, null, keyLambda, new ComposableBlock(2039820996, content, true));
      return Unit.INSTANCE;
   }
}

package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import se.talrimex.refill.android.presentation.screen.loggedin.order_flow.model.OrderFlow;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of many small callbacks, chosen by opcode. firstArg and secondArg are its captured
 * values and the invoke argument is its input. Each case casts all three to its own types, so an
 * opcode paired with the wrong arguments throws ClassCastException.
 */
public final class LambdaDispatcher implements Function1 {

    public final int opcode;
    public final Object firstArg;
    public final Object secondArg;

    public LambdaDispatcher(int opcode, Object firstArg, Object secondArg) {
        this.opcode = opcode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object argument) {
        int opcode = this.opcode;
        Object first = this.firstArg;
        Object second = this.secondArg;
        switch (opcode) {
            // Sets the traversal order and the spoken description. Also adds a custom action that
            // calls onClear when triggered through accessibility.
            case 28: {
                String text = (String) first;
                ValueProvider onClear = (ValueProvider) second;
                SemanticsReceiver semantics = (SemanticsReceiver) argument;
                SemanticsKey orderKey = SemanticsKeys.ORDER;
                PropertyRef property = SemanticsProps.PROPERTIES[11];
                semantics.set(orderKey, 1.0F);
                SemanticsProps.setDescription(semantics, text);
                ClearActionLambda clearAction = new ClearActionLambda(8, onClear);
                semantics.set(SemanticsActions.ACTION, new AccessibilityActionValue(null, clearAction));
                return Unit.INSTANCE;
            }

            // The Throwable is not used. Whatever the cause, the block is only removed from the
            // flow.
            case 0: {
                SuspendFlow flow = (SuspendFlow) first;
                PendingBlock block = (PendingBlock) second;
                Throwable exception = (Throwable) argument;
                flow.remove(block);
                return Unit.INSTANCE;
            }
            // Cancels the job and completes the pending handle with Unit. Both fields are then
            // cleared, so a repeated call does nothing further.
            case 1: {
                ObserverState stateObserver = (ObserverState) first;
                ObserverSink storeObserver = (ObserverSink) second;
                ObserverEvent event = (ObserverEvent) argument;
                Unit unit = Unit.INSTANCE;
                CancelHandle job = stateObserver.job;
                if (job != null) {
                    job.cancel();
                }
                stateObserver.job = null;
                CompletionHandle pending = storeObserver.pending;
                if (pending != null) {
                    pending.complete(unit);
                }
                storeObserver.pending = null;
                return unit;
            }
            // Resolves a typeface for the request. A font list goes through weight and style
            // matching and then the typeface cache. Any other family, or a list that yields no
            // result, falls through to platform resolution at the end.
            case 17: {
                FontResolver composeFlow = (FontResolver) first;
                FontRequest flowSpec = (FontRequest) second;
                Function1 setter = (Function1) argument;
                AsyncFontLoader loader = composeFlow.asyncLoader;
                FontLoaderContext fontContext = composeFlow.context;
                FallbackResolver fallback = composeFlow.fallback;
                FontFamilyRef typefaceProviderResult = flowSpec.family;
                Object result;
                // A null result here routes the request to platform resolution.
                if (!(typefaceProviderResult instanceof FontList)) {
                    result = null;
                } else {
                    List requests = ((FontList) typefaceProviderResult).fonts;
                    FontWeightValue requestWeight = flowSpec.weight;
                    int fontStyle = flowSpec.style;
                    // Exact weight and style matches come first.
                    ArrayList styleMatchedFonts = new ArrayList<>(requests.size());
                    int exactCount = requests.size();
                    for (int i = 0; i < exactCount; i++) {
                        Object candidate = requests.get(i);
                        ResourceFont font = (ResourceFont) candidate;
                        if (Intrinsics.areEqual(font.weight, requestWeight) && font.style == fontStyle) {
                            styleMatchedFonts.add(candidate);
                        }
                    }
                    if (styleMatchedFonts.isEmpty()) {
                        // Otherwise narrow to the same style, then pick the nearest weight.
                        ArrayList sameStyleFonts = new ArrayList<>(requests.size());
                        int styleCount = requests.size();
                        for (int i = 0; i < styleCount; i++) {
                            Object candidate = requests.get(i);
                            if (((ResourceFont) candidate).style == fontStyle) {
                                sameStyleFonts.add(candidate);
                            }
                        }
                        // If no font has the requested style, the style requirement is dropped and
                        // every font stays a candidate.
                        if (!sameStyleFonts.isEmpty()) {
                            requests = sameStyleFonts;
                        }
                        // One of three weight rules applies, picked by where the requested weight
                        // sits against the two thresholds. Each search keeps the heaviest lighter
                        // candidate and the lightest heavier candidate, and it stops at an exact
                        // match.
                        int lowerComparison = requestWeight.compareWeight(FontWeightValue.LOWER_THRESHOLD);
                        int targetWeight = requestWeight.value;
                        // Below the lower threshold, lighter weights win. For a request T with
                        // candidates T-100 and T+200, T-100 is chosen. The nearest heavier font
                        // counts only when nothing is lighter or equal.
                        if (lowerComparison < 0) {
                            int count = requests.size();
                            FontWeightValue closestResult = null;
                            FontWeightValue nextClosestResult = null;
                            for (int i = 0; i < count; i++) {
                                FontWeightValue resultWeight = ((ResourceFont) requests.get(i)).weight;
                                int candidateWeight = resultWeight.value;
                                if (Intrinsics.compare(candidateWeight, targetWeight) < 0) {
                                    if (closestResult == null || Intrinsics.compare(candidateWeight, closestResult.value) > 0) {
                                        closestResult = resultWeight;
                                    }
                                } else {
                                    // After the preceding < 0 check this holds only on equality.
                                    // Both holders are set so that either rule below picks the
                                    // exact weight.
                                    if (Intrinsics.compare(candidateWeight, targetWeight) <= 0) {
                                        closestResult = resultWeight;
                                        nextClosestResult = closestResult;
                                        break;
                                    }
                                    if (nextClosestResult == null || Intrinsics.compare(candidateWeight, nextClosestResult.value) < 0) {
                                        nextClosestResult = resultWeight;
                                    }
                                }
                            }
                            // With no lighter candidate, the nearest heavier one is used. If the
                            // list is empty both stay null, nothing matches, and the fallback
                            // typeface is used.
                            if (closestResult == null) {
                                closestResult = nextClosestResult;
                            }
                            // Every font with the chosen weight is kept, and the first one in list
                            // order is the one loaded.
                            styleMatchedFonts = new ArrayList<>(requests.size());
                            int matchCount = requests.size();
                            for (int i = 0; i < matchCount; i++) {
                                Object candidate = requests.get(i);
                                if (Intrinsics.areEqual(((ResourceFont) candidate).weight, closestResult)) {
                                    styleMatchedFonts.add(candidate);
                                }
                            }
                        } else {
                            FontWeightValue upper = FontWeightValue.UPPER_THRESHOLD;
                            // Above the upper threshold, heavier weights win. With candidates
                            // T-100 and T+200, T+200 is chosen, and a lighter font is used only
                            // when nothing is heavier.
                            if (requestWeight.compareWeight(upper) > 0) {
                                int count = requests.size();
                                FontWeightValue closestResult = null;
                                FontWeightValue nextClosestResult = null;
                                for (int i = 0; i < count; i++) {
                                    FontWeightValue resultWeight = ((ResourceFont) requests.get(i)).weight;
                                    int candidateWeight = resultWeight.value;
                                    if (Intrinsics.compare(candidateWeight, targetWeight) < 0) {
                                        if (closestResult == null || Intrinsics.compare(candidateWeight, closestResult.value) > 0) {
                                            closestResult = resultWeight;
                                        }
                                    } else {
                                        if (Intrinsics.compare(candidateWeight, targetWeight) <= 0) {
                                            closestResult = resultWeight;
                                            nextClosestResult = closestResult;
                                            break;
                                        }
                                        if (nextClosestResult == null || Intrinsics.compare(candidateWeight, nextClosestResult.value) < 0) {
                                            nextClosestResult = resultWeight;
                                        }
                                    }
                                }
                                if (nextClosestResult != null) {
                                    closestResult = nextClosestResult;
                                }
                                styleMatchedFonts = new ArrayList<>(requests.size());
                                int matchCount = requests.size();
                                for (int i = 0; i < matchCount; i++) {
                                    Object candidate = requests.get(i);
                                    if (Intrinsics.areEqual(((ResourceFont) candidate).weight, closestResult)) {
                                        styleMatchedFonts.add(candidate);
                                    }
                                }
                            } else {
                                // Between the thresholds, the first search looks only at
                                // candidates up to the upper threshold. It prefers the nearest
                                // heavier one, then the nearest lighter one.
                                int count = requests.size();
                                FontWeightValue closestResult = null;
                                FontWeightValue nextClosestResult = null;
                                for (int i = 0; i < count; i++) {
                                    FontWeightValue resultWeight = ((ResourceFont) requests.get(i)).weight;
                                    if (Intrinsics.compare(resultWeight.value, upper.value) <= 0) {
                                        int candidateWeight = resultWeight.value;
                                        if (Intrinsics.compare(candidateWeight, targetWeight) < 0) {
                                            if (closestResult == null || Intrinsics.compare(candidateWeight, closestResult.value) > 0) {
                                                closestResult = resultWeight;
                                            }
                                        } else {
                                            if (Intrinsics.compare(candidateWeight, targetWeight) <= 0) {
                                                closestResult = resultWeight;
                                                nextClosestResult = closestResult;
                                                break;
                                            }
                                            if (nextClosestResult == null || Intrinsics.compare(candidateWeight, nextClosestResult.value) < 0) {
                                                nextClosestResult = resultWeight;
                                            }
                                        }
                                    }
                                }
                                if (nextClosestResult != null) {
                                    closestResult = nextClosestResult;
                                }
                                styleMatchedFonts = new ArrayList<>(requests.size());
                                int matchCount = requests.size();
                                for (int i = 0; i < matchCount; i++) {
                                    Object candidate = requests.get(i);
                                    if (Intrinsics.areEqual(((ResourceFont) candidate).weight, closestResult)) {
                                        styleMatchedFonts.add(candidate);
                                    }
                                }
                                // This is empty only when every candidate lies above the upper
                                // threshold, or there are none. In that case the lightest of those
                                // heavier fonts is taken.
                                if (styleMatchedFonts.isEmpty()) {
                                    FontWeightValue upperBound = FontWeightValue.UPPER_THRESHOLD;
                                    int heavierCount = requests.size();
                                    FontWeightValue closestHeavier = null;
                                    FontWeightValue nextClosestHeavier = null;
                                    for (int i = 0; i < heavierCount; i++) {
                                        FontWeightValue resultWeight = ((ResourceFont) requests.get(i)).weight;
                                        if (upperBound == null || Intrinsics.compare(resultWeight.value, upperBound.value) >= 0) {
                                            int candidateWeight = resultWeight.value;
                                            if (Intrinsics.compare(candidateWeight, targetWeight) < 0) {
                                                if (closestHeavier == null || Intrinsics.compare(candidateWeight, closestHeavier.value) > 0) {
                                                    closestHeavier = resultWeight;
                                                }
                                            } else {
                                                if (Intrinsics.compare(candidateWeight, targetWeight) <= 0) {
                                                    closestHeavier = resultWeight;
                                                    nextClosestHeavier = closestHeavier;
                                                    break;
                                                }
                                                if (nextClosestHeavier == null || Intrinsics.compare(candidateWeight, nextClosestHeavier.value) < 0) {
                                                    nextClosestHeavier = resultWeight;
                                                }
                                            }
                                        }
                                    }
                                    if (nextClosestHeavier != null) {
                                        closestHeavier = nextClosestHeavier;
                                    }
                                    styleMatchedFonts = new ArrayList<>(requests.size());
                                    int heavierMatchCount = requests.size();
                                    for (int i = 0; i < heavierMatchCount; i++) {
                                        Object candidate = requests.get(i);
                                        if (Intrinsics.areEqual(((ResourceFont) candidate).weight, closestHeavier)) {
                                            styleMatchedFonts.add(candidate);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    TypefaceCache cache = loader.cache;
                    ValuePair resolved;
                    // Only the first matching font is loaded. An empty match list goes straight to
                    // the fallback.
                    if (styleMatchedFonts.size() > 0) {
                        ResourceFont font = (ResourceFont) styleMatchedFonts.get(0);
                        CacheLock lock = (CacheLock) cache.lock;
                        Object setTypeface;
                        // The cache lookup happens under the lock, but loading happens outside it,
                        // so a slow load does not hold the lock. A hit in either map skips
                        // loading, even when the entry holds a null typeface.
                        cached: {
                            synchronized (lock) {
                                TypefaceCacheKey keyBuilder = new TypefaceCacheKey(font);
                                CachedTypeface entry = (CachedTypeface) ((LruCacheMap) cache.lruCache).get(keyBuilder);
                                if (entry == null) {
                                    entry = (CachedTypeface) ((ResultCacheMap) cache.resultCache).get(keyBuilder);
                                }
                                // An entry stored from a null result holds a null typeface. The
                                // fallback below is then used without retrying the load.
                                if (entry != null) {
                                    setTypeface = entry.typeface;
                                    break cached;
                                }
                            }
                            try {
                                Context context = fontContext.context;
                                if (font instanceof ResourceFont) {
                                    Typeface typeface = CoroutineBuilders.loadTypeface(font, context);
                                    VariationSettings variationSettings = font.variationSettings;
                                    // Variation settings are applied only on API 26 and later,
                                    // where Android supports font variation axes. Older versions
                                    // use the typeface as loaded.
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        setTypeface = TypefaceVariations.apply(typeface, variationSettings, context);
                                    } else {
                                        setTypeface = typeface;
                                    }
                                } else {
                                    setTypeface = null;
                                }
                            } catch (Exception e) {
                                // A failed load takes the fallback typeface. That result is then
                                // cached under this font's key like any normal load.
                                setTypeface = fallback.invoke(flowSpec);
                            }
                            TypefaceCacheKey secondBuilder = new TypefaceCacheKey(font);
                            synchronized ((CacheLock) cache.lock) {
                                // A null result goes to the result map so the miss is remembered.
                                // Non-null typefaces go to the LRU map.
                                if (setTypeface == null) {
                                    ((ResultCacheMap) cache.resultCache).put(secondBuilder, new CachedTypeface(null));
                                } else {
                                    ((LruCacheMap) cache.lruCache).put(secondBuilder, new CachedTypeface(setTypeface));
                                }
                            }
                        }
                        // A null from the cache or from the load is replaced by the fallback
                        // typeface.
                        Object loadedTypeface = setTypeface == null ? fallback.invoke(flowSpec) : setTypeface;
                        // Synthesis receives the requested weight and style alongside the chosen
                        // font, which can differ from them after the nearest-weight search.
                        Object finalResolveTypeface = FontSynthesizer.synthesize(flowSpec.synthesis, loadedTypeface, font, flowSpec.weight, flowSpec.style);
                        resolved = new ValuePair(null, finalResolveTypeface);
                    } else {
                        Object fallbackTypeface = fallback.invoke(flowSpec);
                        resolved = new ValuePair(null, fallbackTypeface);
                    }
                    List pendingFonts = (List) resolved.first;
                    Object finalResult = resolved.second;
                    // With no pending fonts, the typeface is final and returned as an immutable
                    // result.
                    if (pendingFonts == null) {
                        result = new ImmutableTypefaceResult(finalResult, true);
                    } else {
                        TypefaceCache asyncCache = loader.cache;
                        AsyncFontLoadState loadState = new AsyncFontLoadState(pendingFonts, finalResult, flowSpec, asyncCache, setter, fontContext);
                        CoroutineBuilders.launch(loader.scope, null, new FontLoadTask(loadState, null, 7), 1);
                        result = new AsyncTypefaceResult(loadState);
                    }
                }
                if (result == null) {
                    PlatformTypefaces platform = (PlatformTypefaces) composeFlow.platformHolder.value;
                    FontFamilyRef family = flowSpec.family;
                    int requestFontStyle = flowSpec.style;
                    FontWeightValue requestedWeight = flowSpec.weight;
                    ImmutableTypefaceResult platformResult;
                    resolvePlatform: {
                        Typeface typeface;
                        // A null or default family uses the platform default. A generic family
                        // gets a named platform typeface, and a loaded family uses the typeface it
                        // already holds.
                        if (family != null && !(family instanceof DefaultFontFamily)) {
                            if (family instanceof GenericFontFamily) {
                                typeface = platform.createNamed((GenericFontFamily) family, requestedWeight, requestFontStyle);
                            } else {
                                // Any other family type reports "Could not load font" and returns
                                // null.
                                if (!(family instanceof LoadedFontFamily)) {
                                    platformResult = null;
                                    break resolvePlatform;
                                }
                                typeface = (Typeface) ((LoadedFontFamily) family).holder.value;
                            }
                        } else {
                            typeface = platform.createDefault(requestedWeight, requestFontStyle);
                        }
                        platformResult = new ImmutableTypefaceResult(typeface, true);
                    }
                    if (platformResult != null) {
                        result = platformResult;
                    } else {
                        ErrorUtils.reportError("Could not load font");
                        result = null;
                    }
                }
                return result;
            }
            // Removes the runnable from the handler's queue. The Throwable is not used.
            case 18: {
                HandlerDispatcher dispatcher = (HandlerDispatcher) first;
                ResumeRunnable runnable = (ResumeRunnable) second;
                Throwable exception = (Throwable) argument;
                dispatcher.handler.removeCallbacks(runnable);
                return Unit.INSTANCE;
            }
            // As in opcode 0, the cause is ignored and only the task is removed.
            case 16: {
                SuspendFlow flow = (SuspendFlow) first;
                PendingTask block = (PendingTask) second;
                Throwable exception = (Throwable) argument;
                flow.remove(block);
                return Unit.INSTANCE;
            }
            // Listens to the "show_password" system setting only, not its descendants. The
            // returned action, tagged 3, holds the same watcher and observer.
            case 3: {
                SettingsWatcher settingsHelper = (SettingsWatcher) first;
                SettingsObserver contentObserver = (SettingsObserver) second;
                DisposableScope disposable = (DisposableScope) argument;
                Uri showPasswordUri = Settings.System.getUriFor("show_password");
                Uri finalUri = showPasswordUri;
                settingsHelper.contentResolver.registerContentObserver(
                    finalUri,
                    false,
                    contentObserver
                );
                return new DisposeAction(3, settingsHelper, contentObserver);
            }
            // Adds the observer at once. The returned action, tagged 2, holds the same source and
            // observer.
            case 2: {
                ObservableSource formViewModel = (ObservableSource) first;
                SourceObserver observer = (SourceObserver) second;
                DisposableScope disposable = (DisposableScope) argument;

                formViewModel.addObserver(observer);

                return new DisposeAction(2, formViewModel, observer);
            }

            // The callback is added before enabled is set to true. The returned action, tagged 6,
            // holds both.
            case 19: {
                ListenerRegistration saveState = (ListenerRegistration) first;
                RegisteredListener eventListener = (RegisteredListener) second;
                DisposableScope disposable = (DisposableScope) argument;
                saveState.dispatcher.addCallback(eventListener);
                saveState.enabled.setValue(Boolean.TRUE);

                return new DisposeAction(6, saveState, eventListener);
            }
            // Content is drawn first so the shape is painted over it.
            case 6: {
                ShapeOutline shape = (ShapeOutline) first;
                FillBrush brush = (FillBrush) second;
                ContentDrawer drawScope = (ContentDrawer) argument;
                drawScope.drawContent();
                DrawOps.drawShape(drawScope, shape, brush, 0.0F, null, 60);
                return Unit.INSTANCE;
            }
            // The overlay is drawn over the content only while pressed or hovered.
            case 9: {
                HighlightState canvasState = (HighlightState) first;
                FillBrush overlayBrush = (FillBrush) second;
                ContentDrawer drawScope = (ContentDrawer) argument;
                drawScope.drawContent();
                if ((Boolean) canvasState.pressedState.getValue() || (Boolean) canvasState.hoveredState.getValue()) {
                    DrawOps.drawBounds(drawScope, overlayBrush, 0L, 0L, 0.0F, null, 126);
                }
                return Unit.INSTANCE;
            }
            // Like opcode 6, but the shape is read from the holder at draw time.
            case 7: {
                StateProviderWrapper shapeHolder = (StateProviderWrapper) first;
                FillBrush brush = (FillBrush) second;
                ContentDrawer drawScope = (ContentDrawer) argument;
                drawScope.drawContent();
                DrawOps.drawShape(drawScope, shapeHolder.shape, brush, 0.0F, null, 60);
                return Unit.INSTANCE;
            }
            // Equal snapshots are dropped, so the listener sees only changed ids.
            case 4: {
                IdSnapshot currentListIds = (IdSnapshot) first;
                Function1 listener = (Function1) second;
                IdSnapshot newListIds = (IdSnapshot) argument;
                boolean same = Intrinsics.areEqual(currentListIds, newListIds);
                if (!same) {
                    listener.invoke(newListIds);
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            }
            // Items appear in call order. Balance and Banner use string keys with their own
            // content types. The other sections use HomeSection values as keys and have no content
            // type.
            case 12: {
                HomeContent content = (HomeContent) first;
                Function1 listener = (Function1) second;
                LazyListBuilder listScope = (LazyListBuilder) argument;

                SectionTypeLambda balanceType = new SectionTypeLambda(16);
                HomeSectionContent balance = new HomeSectionContent(content, listener, 5);
                LazyListBuilder.item(listScope, "Balance", balanceType, new ComposableBlock(-1809085335, balance, true), 4);

                SectionTypeLambda bannerType = new SectionTypeLambda(17);
                HomeSectionContent banner = new HomeSectionContent(content, listener, 0);
                LazyListBuilder.item(listScope, "Banner", bannerType, new ComposableBlock(-377857440, banner, true), 4);
                HomeSectionContent topUp = new HomeSectionContent(content, listener, 6);
                LazyListBuilder.item(listScope, HomeSection.TopUp, null, new ComposableBlock(1173797089, topUp, true), 6);
                HomeSectionContent topUpLatest = new HomeSectionContent(content, listener, 7);
                LazyListBuilder.item(listScope, HomeSection.TopUpLatest, null, new ComposableBlock(-1569515678, topUpLatest, true), 6);
                HomeSectionContent subscribe = new HomeSectionContent(content, listener, 8);
                LazyListBuilder.item(listScope, HomeSection.Subscribe, null, new ComposableBlock(-17861149, subscribe, true), 6);
                HomeSectionContent history = new HomeSectionContent(content, listener, 1);
                LazyListBuilder.item(listScope, HomeSection.History, null, new ComposableBlock(1533793380, history, true), 6);
                HomeSectionContent messages = new HomeSectionContent(content, listener, 2);
                LazyListBuilder.item(listScope, HomeSection.Messages, null, new ComposableBlock(-1209519387, messages, true), 6);
                HomeSectionContent simSettings = new HomeSectionContent(content, listener, 3);
                LazyListBuilder.item(listScope, HomeSection.SimSettings, null, new ComposableBlock(342135142, simSettings, true), 6);
                HomeSectionContent mobileOffer = new HomeSectionContent(content, listener, 4);
                LazyListBuilder.item(listScope, HomeSection.MobileOffer, null, new ComposableBlock(1893789671, mobileOffer, true), 6);
                return Unit.INSTANCE;
            }
            // A refresh action never reaches the store. It only sets the refresh flag to true.
            case 11: {
                HomeStore homeStore = (HomeStore) first;
                MutableValue refreshReceiver = (MutableValue) second;
                HomeAction action = (HomeAction) argument;

                if (action.equals(RefreshAction.INSTANCE)) {
                    refreshReceiver.setValue(Boolean.TRUE);
                } else {
                    homeStore.dispatch(action);
                }
                return Unit.INSTANCE;
            }
            // Joins both strings with a comma and a space, so "A" and "B" give "A, B".
            case 13: {
                String titleTag = (String) first;
                String contentDesc = (String) second;
                SemanticsReceiver semantics = (SemanticsReceiver) argument;
                String semanticsDescription = titleTag + ", " + contentDesc;
                SemanticsProps.setDescription(semantics, semanticsDescription);
                return Unit.INSTANCE;
            }
            case 8: {
                DisposableHolder holder = (DisposableHolder) first;
                RegisteredDisposable disposable = (RegisteredDisposable) second;
                Throwable exception = (Throwable) argument;
                ((DisposableRegistry) holder.registry).remove(disposable);
                return Unit.INSTANCE;
            }
            // Registers the store with the owner's registry. The returned action, tagged 4, holds
            // both.
            case 10: {
                StoreRegistryOwner registryOwner = (StoreRegistryOwner) first;
                HomeStore store = (HomeStore) second;
                DisposableScope disposable = (DisposableScope) argument;
                registryOwner.registry().register(store);
                return new DisposeAction(4, registryOwner, store);
            }
            // The list size is read once here. Items are then keyed, typed and rendered by index
            // into the same list.
            case 27: {
                List items = (List) first;
                Function1 onEvent = (Function1) second;
                LazyItemsBuilder lazyColumn = (LazyItemsBuilder) argument;
                ItemKeyLambda itemKey = new ItemKeyLambda(6);
                int size = items.size();
                IndexedLambda itemWrapper = new IndexedLambda(5, itemKey, items);
                ItemTypeLambda itemType = new ItemTypeLambda(2, items);
                ItemContentLambda renderItem = new ItemContentLambda(items, onEvent, 0);
                lazyColumn.items(size, itemWrapper, itemType, new ComposableBlock(802480018, renderItem, true));
                return Unit.INSTANCE;
            }
            // The callback runs at once with popupHost. The returned action, tagged 7, holds the
            // view and the host.
            case 22: {
                RegistryHolder view = (RegistryHolder) first;
                Object popupHost = second;
                DisposableScope disposable = (DisposableScope) argument;
                view.callback.invoke(popupHost);
                DisposeAction connection3 = new DisposeAction(7, view, popupHost);
                return connection3;
            }
            // A null result from collect places nothing. An item without a position provider is
            // placed at packed position 0L.
            case 24: {
                List anchors = (List) first;
                AnchorStrategy strategy = (AnchorStrategy) second;
                PlacementScope placementScope = (PlacementScope) argument;
                ArrayList createdAnchors = AnchorHelper.collect(anchors, strategy.spec);
                if (createdAnchors != null) {
                    int count = createdAnchors.size();
                    for (int i = 0; i < count; i++) {
                        ValuePair pair = (ValuePair) createdAnchors.get(i);
                        PlaceableItem state = (PlaceableItem) pair.first;
                        ValueProvider position = (ValueProvider) pair.second;
                        PlacementScope.place(placementScope, state, position != null ? ((PackedPosition) position.invoke()).packed : 0L);
                    }
                }
                return Unit.INSTANCE;
            }
            case 15: {
                DragHandler draggableState = (DragHandler) first;
                DraggableNode owner = (DraggableNode) second;
                long startedEvent = ((DragDelta) argument).packedValue;
                // reverseDirection negates the whole offset before an axis is chosen.
                float directionMultiplier = owner.reverseDirection ? -1.0F : 1.0F;
                long flippedOffset = OffsetMath.times(directionMultiplier, startedEvent);
                LayoutOrientation orientation = owner.orientation;
                DragDefaults defaults = DragConstants.DEFAULT;
                // The offset packs two float bit patterns, x in the high 32 bits and y in the low
                // 32. Vertical drags use y and horizontal ones use x, so an offset of (3f, -5f)
                // yields -5f when vertical.
                float delta = Float.intBitsToFloat((int) (orientation == LayoutOrientation.Vertical ? flippedOffset & 0xffffffffL : flippedOffset >> 32));
                // Kind 0 passes the delta through the anchored state's adjustment before dispatch.
                // Every other kind hands it to the callback unchanged.
                switch (draggableState.kind) {
                    case 0: {
                        AnchoredDragState anchored = (AnchoredDragState) draggableState.target;
                        DragDispatch.dispatchDelta(anchored.anchorState, anchored.adjustDelta(delta));
                        break;
                    }
                    default: {
                        ((DeltaReceiver) draggableState.target).callback.onDelta(delta);
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            // Builds a fresh holder from the restored map on each call.
            case 23: {
                RegistryOwner scope = (RegistryOwner) first;
                RegistryState state = (RegistryState) second;
                Map restored = (Map) argument;
                return new RegistryHolder(scope, restored, state);
            }
            // Expects at least five elements in a fixed order. First come two Long values, which
            // may be null, then first year, last year and display mode as Integers. A null among
            // those last three throws on unboxing.
            case 14: {
                DateSelector key = (DateSelector) first;
                Locale pattern = (Locale) second;
                List elements = (List) argument;
                Long start = (Long) elements.get(0);
                Long end = (Long) elements.get(1);
                int firstYear = (Integer) elements.get(2);
                int lastYear = (Integer) elements.get(3);
                YearSpan yearSpan = new YearSpan(firstYear, lastYear, 1);
                int displayMode = (Integer) elements.get(4);
                return new DateRangeState(start, end, yearSpan, displayMode, key, pattern);
            }
            // The item's constraints are built from offset 0 and its span.
            case 21: {
                SpanLayout textLayoutInput = (SpanLayout) first;
                ItemProvider layoutHelper = (ItemProvider) second;
                int columnIndex = (Integer) argument;
                GridLayoutInfo layoutResult = textLayoutInput.layoutInfo;
                int lineStartIndex = layoutResult.slotCount;
                int lineEndIndex = layoutResult.spanOf(columnIndex);
                long lineRangeStart = textLayoutInput.childConstraints(0, lineEndIndex);
                return layoutHelper.createItem(columnIndex, 0, lineEndIndex, layoutHelper.defaultKey, lineRangeStart);
            }
            // Pairs each item of the line with its index and constraints. Indices rise by one from
            // the line's first index, and each item's offset is the sum of the spans before it.
            // For example, spans 1 and 2 starting at index 4 give index 4 at offset 0 with span 1,
            // then index 5 at offset 1 with span 2.
            case 20: {
                GridLayoutInfo textLayoutLineIndex = (GridLayoutInfo) first;
                SpanLayout lineBoundariesResult = (SpanLayout) second;
                LineSpans lineBounds = textLayoutLineIndex.lineFor((Integer) argument);
                int lineIndex = lineBounds.firstIndex;
                List lineBoundariesList = lineBounds.spans;
                ArrayList lineItems = new ArrayList<>(lineBoundariesList.size());
                int count = lineBoundariesList.size();
                int offset = 0;
                for (int i = 0; i < count; i++) {
                    int span = (int) ((ItemSpan) lineBoundariesList.get(i)).packed;
                    Integer index = lineIndex;
                    long constraints = lineBoundariesResult.childConstraints(offset, span);
                    PackedConstraints packedConstraints = new PackedConstraints(constraints);
                    lineItems.add(new ValuePair(index, packedConstraints));
                    lineIndex++;
                    offset += span;
                }
                return lineItems;
            }
            // Launches one coroutine per event, and nothing here waits for it.
            case 5: {
                ScopeHandle scope = (ScopeHandle) first;
                StateTarget target = (StateTarget) second;
                EventValue event = (EventValue) argument;
                CoroutineBuilders.launch(scope, null, new LaunchedBlock(event, target, null, 7), 3);
                return Unit.INSTANCE;
            }
            // Subscribing stamps the current time in epoch milliseconds and selects the
            // subscription flow. Otherwise the timestamp is null and the default flow is used.
            case 25: {
                NavigatorHost navigator = (NavigatorHost) first;
                PhoneProductRoute offer = (PhoneProductRoute) second;
                boolean subscribe = (Boolean) argument;
                Long startedAt = subscribe ? Long.valueOf(new Date().getTime()) : null;
                Object routeCompanion = OrderRoute.Companion;
                String id = offer.phoneId;
                String label = offer.productReference;
                OrderFlow flow = subscribe ? OrderFlow.SUBSCRIPTION : OrderFlow.DEFAULT;
                Navigation.navigate(navigator, new OrderRoute(id, label, startedAt, flow));
                return Unit.INSTANCE;
            }
            // Element order fixes the descriptor indices: "key" is element 0 and "value" is
            // element 1.
            case 26: {
                ElementSerializer keySerializer = (ElementSerializer) first;
                ElementSerializer valueSerializer = (ElementSerializer) second;
                DescriptorBuilder builder = (DescriptorBuilder) argument;
                builder.addElement("key", keySerializer.getDescriptor());
                builder.addElement("value", valueSerializer.getDescriptor());
                return Unit.INSTANCE;
            }
            // Every opcode without its own case lands here.
            default: {
                SheetLayout sheet = (SheetLayout) first;
                ProgressValue progress = (ProgressValue) second;
                LayerScope layer = (LayerScope) argument;
                float offset = sheet.state.offsetState.floatValue();
                // Height is the low 32 bits of the packed size, read as a float.
                float height = Float.intBitsToFloat((int) (layer.size & 0xffffffffL));
                // Skips the update while the offset or height is NaN or the height is zero, since
                // the pivot below divides by the height.
                if (!Float.isNaN(offset) && !Float.isNaN(height) && height != 0.0F) {
                    float scale = ((Number) progress.current()).floatValue();
                    layer.setScaleX(ScaleMath.scaleX(layer, scale));
                    layer.setScaleY(ScaleMath.scaleY(layer, scale));
                    // The pivot is centred horizontally. Vertically it sits at (offset + height) /
                    // height, so an offset of -200 with a height of 800 gives 0.75.
                    layer.setTransformOrigin(OriginMath.pack(0.5F, (offset + height) / height));
                }
                return Unit.INSTANCE;
            }
        }
    }
}

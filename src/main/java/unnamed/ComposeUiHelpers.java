/*
 * Static Compose helpers centred on PageScaffold, which fills in any parameters the caller left at
 * defaults, hands the layout to mp2.A, and shows PageContent with the navigation panel only once a
 * remembered state holder gets a non-null b62 size value. Both callbacks built around that holder
 * are created once and cached in the composer. The other helpers are independent utilities that
 * work on two floats packed into a long (first value in the high 32 bits, second in the low 32):
 * one packs them and one clamps a packed size. Others measure weighted children along a row, draw
 * three kinds of painter, and build a filtered, separator-trimmed item list. The remaining ones
 * are a cached navigator-name lookup and small factory and lookup helpers.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.InputEvent;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Subclasses must supply setExpanded; onLayoutChanged does nothing unless overridden.
 */
public abstract class ComposeUiHelpers {
	public static final void PageScaffold(g62 args, th2 modifier, th2 contentModifier, t42 innerPadding, ly2 bottomExtraPadding, boolean trackScrollPosition, boolean useDefaultPaddingAndScroll, boolean clipToBounds, ll4 insets, as0 colors, cs0 padding, bs0 shape, es0 progressTokens, ds0 actionSheetTokens, aa0 header, /* @Composable */ dg1 navigationIcon, /* @Composable */ dg1 topBarActions, /* @Composable */ dg1 bottomBar, /* @Composable */ dg1 primaryAction, /* @Composable */ dg1 secondaryActions, /* @Composable */ dg1 navigationPanel, String testTag, gc0 composer, int changed) {
		composer.Y(-1273023922);
		// Each parameter owns a three-bit group starting at bit 1. args reports 4 when h sees a
		// change and 2 otherwise, modifier reports 32 or 16, and the constant fills the groups of
		// later parameters.
		int dirty = changed | (composer.h(args) ? 4 : 2) | (composer.f(modifier) ? 32 : 16) | 0x301b6580;
		dg1 topBarActions2;
		es0 progressTokens2;
		dg1 secondaryActions2;
		String testTag2;
		ly2 bottomExtraPadding2;
		dg1 bottomBar2;
		ll4 insets2;
		th2 contentModifier2;
		cs0 padding2;
		t42 innerPadding2;
		dg1 primaryAction2;
		as0 colors2;
		dg1 navigationIcon2;
		bs0 shape2;
		ds0 actionSheetTokens2;
		dg1 navigationPanel2;
		// 306783378 is 0x12492492, which has only the "unchanged" bit of each masked group set.
		// The body runs when bit 0 is set or any group differs from that pattern; otherwise the
		// else branch calls R and passes the caller's arguments through.
		if (composer.O(dirty & 1, (0x12492493 & dirty) != 306783378)) {
			composer.T();
			int dirtyMasked;
			// The caller's values are kept only when bit 0 of changed is set and y() is false.
			// Both branches clear 0x1c00, the group of the fourth parameter, innerPadding.
			if ((changed & 1) != 0 && !composer.y()) {
				composer.R();
				dirtyMasked = dirty & ~0x1c00;
				innerPadding2 = innerPadding;
				bottomExtraPadding2 = bottomExtraPadding;
				insets2 = insets;
				colors2 = colors;
				padding2 = padding;
				progressTokens2 = progressTokens;
				actionSheetTokens2 = actionSheetTokens;
				navigationIcon2 = navigationIcon;
				topBarActions2 = topBarActions;
				bottomBar2 = bottomBar;
				primaryAction2 = primaryAction;
				secondaryActions2 = secondaryActions;
				navigationPanel2 = navigationPanel;
				testTag2 = testTag;
				contentModifier2 = contentModifier;
				shape2 = shape;
			} else {
				// The default branch replaces every defaultable argument whatever the caller
				// passed, so testTag becomes "OK", trackScrollPosition becomes true and
				// contentModifier becomes qh2.o. args, modifier, header,
				// useDefaultPaddingAndScroll and clipToBounds are never replaced.
				innerPadding2 = u42.a(0, composer, 3);
				dirtyMasked = dirty & ~0x1c00;
				ny2 zeroPadding = new ny2(0.0F, 0.0F, 0.0F, 0.0F);
				insets2 = (ll4) composer.j(nl4.a);
				c24 localColors = h70.a;
				long baseColor = ((f70) composer.j(localColors)).n;
				long onBaseColor = h70.b(baseColor, composer);
				// Defaults 2 keeps baseColor and derives its content colour through h70.b.
				// Defaults 3 takes field a of the theme value and derives the content colour from
				// it. The accent pair uses 0, so both colours are passed as computed here.
				cr0 baseColors = colorPair(baseColor, 0L, composer, 2);
				cr0 defaultColors = colorPair(0L, 0L, composer, 3);
				cr0 accentColors = colorPair(((f70) composer.j(localColors)).f, h70.b(((f70) composer.j(localColors)).f, composer), composer, 0);
				long contentColor = h70.b(baseColor, composer);
				long primaryColor = ((f70) composer.j(localColors)).a;
				colors2 = new as0(baseColor, onBaseColor, baseColors, defaultColors, accentColors, baseColor, contentColor, primaryColor);
				padding2 = zh3.t(0);
				shape2 = new bs0(16.0F);
				progressTokens2 = new es0();
				g23 cornerSize = h4.g(50);
				di3 defaultShape = ei3.a;
				di3 roundedShape = new di3(cornerSize, cornerSize, cornerSize, cornerSize);
				actionSheetTokens2 = new ds0(roundedShape);
				// Each default slot captures the tokens just built in this branch, so the default
				// slot contents use the same defaults as the page. The integer passed to h4.H is
				// the key of that slot.
				aa0 navigationIconSlot = h4.H(1772986656, new fv3(useDefaultPaddingAndScroll, progressTokens2, colors2, insets2, padding2, shape2, actionSheetTokens2), composer);
				aa0 topBarActionsSlot = h4.H(290506849, new hr2(progressTokens2, colors2, insets2, 1), composer);
				aa0 bottomBarSlot = h4.H(-933075260, new ga0(progressTokens2, colors2, insets2), composer);
				aa0 primaryActionSlot = h4.H(389827426, new gv3(clipToBounds, progressTokens2, colors2, padding2, shape2, actionSheetTokens2), composer);
				aa0 secondaryActionsSlot = h4.H(214292962, new ga0(progressTokens2, colors2, padding2, shape2, actionSheetTokens2), composer);
				aa0 navigationPanelSlot = h4.H(-694452475, new a51(1, colors2), composer);
				qh2 emptyModifier = qh2.o;
				navigationPanel2 = navigationPanelSlot;
				contentModifier2 = emptyModifier;
				testTag2 = "OK";
				trackScrollPosition = true;
				navigationIcon2 = navigationIconSlot;
				bottomBar2 = bottomBarSlot;
				secondaryActions2 = secondaryActionsSlot;
				bottomExtraPadding2 = zeroPadding;
				topBarActions2 = topBarActionsSlot;
				primaryAction2 = primaryActionSlot;
			}
			composer.q();
			yo1 state;
			// Falls back to ly3.p when args is null or its a field is null.
			if (args == null || (state = args.a) == null) {
				state = ly3.p;
			}
			// L returns the cached slot value, and yb0.a marks an empty slot. The holder is
			// therefore created once, starting at null, and h0 stores it so later passes get the
			// same object.
			Object cachedState = composer.L();
			iz empty = yb0.a;
			if (cachedState == empty) {
				cachedState = sn2.x(null);
				composer.h0(cachedState);
			}
			el2 contentSizeState = (el2) cachedState;
			th2 backgroundModifier = hf5.x(contentModifier2, colors2.a, h4.g);
			// Cached the same way, so mp2.A receives the same callback object on each pass, bound
			// to contentSizeState.
			Object onSizeChanged = composer.L();
			if (onSizeChanged == empty) {
				onSizeChanged = new nd(contentSizeState, 9);
				composer.h0(onSizeChanged);
			}
			// Only the 0xfc70 bits of the masked flags pass through, combined with fixed flags for
			// the remaining arguments.
			mp2.A(state, modifier, backgroundModifier, innerPadding2, bottomExtraPadding2, padding2, shape2, header, navigationIcon2, topBarActions2, bottomBar2, primaryAction2, secondaryActions2, (nf1) onSizeChanged, composer, dirtyMasked & 0xfc70 | 0x36c00000,
					1797558);
			b62 contentSize = (b62) contentSizeState.getValue();
			// Each branch opens a group with its own key and closes it with p(false), so the two
			// outcomes occupy different groups.
			if (contentSize != null && navigationPanel2 != null) {
				composer.X(-90764856);
				Object onDismiss = composer.L();
				if (onDismiss == empty) {
					onDismiss = new ld(contentSizeState, 19);
					composer.h0(onDismiss);
				}
				// testTag2 goes in as PageContent's header argument and navigationPanel2 as its
				// topBarActions argument.
				PageContent(contentSize, colors2, padding2, testTag2, navigationPanel2, (lf1) onDismiss, composer, 224256);
				composer.p(false);
			} else {
				composer.X(-90507308);
				composer.p(false);
			}
		}
		else {
			composer.R();
			contentModifier2 = contentModifier;
			innerPadding2 = innerPadding;
			bottomExtraPadding2 = bottomExtraPadding;
			insets2 = insets;
			colors2 = colors;
			padding2 = padding;
			shape2 = shape;
			progressTokens2 = progressTokens;
			actionSheetTokens2 = actionSheetTokens;
			navigationIcon2 = navigationIcon;
			topBarActions2 = topBarActions;
			bottomBar2 = bottomBar;
			primaryAction2 = primaryAction;
			secondaryActions2 = secondaryActions;
			navigationPanel2 = navigationPanel;
			testTag2 = testTag;
		}
		// r returns the restart scope, if any. Its d field gets an ev3 holding the resolved values
		// (the defaults when they were just built) plus the original changed flags.
		jc3 scope = composer.r();
		if (scope != null) {
			scope.d = new ev3(args, modifier, contentModifier2, innerPadding2, bottomExtraPadding2, trackScrollPosition, useDefaultPaddingAndScroll, clipToBounds, insets2, colors2, padding2, shape2, progressTokens2, actionSheetTokens2, header, navigationIcon2, topBarActions2, bottomBar2, primaryAction2, secondaryActions2,
					navigationPanel2, testTag2, changed);
		}
	}

	/**
	 * The onBack.getClass() call throws NullPointerException when onBack is null. A parameter's
	 * group is filled from the composer only when the caller left that group zero.
	 */
	public static final void PageContent(b62 contentSize, as0 colors, cs0 padding, String header, dg1 topBarActions, lf1 onBack, gc0 composer, int changed) {
		onBack.getClass();
		composer.Y(2053295505);
		int dirty;
		if ((changed & 6) == 0) {
			dirty = (composer.h(contentSize) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 48) == 0) {
			dirty |= composer.f(colors) ? 32 : 16;
		}
		if ((changed & 384) == 0) {
			dirty |= composer.f(padding) ? 256 : 128;
		}
		if ((changed & 3072) == 0) {
			dirty |= composer.f(header) ? 2048 : 1024;
		}
		if ((changed & 24576) == 0) {
			dirty |= composer.h(topBarActions) ? 16384 : 8192;
		}
		if ((196608 & changed) == 0) {
			dirty |= composer.h(onBack) ? 131072 : 65536;
		}
		// If h and f report no change for all six parameters, dirty is 2+16+128+1024+8192+65536 =
		// 74898. The masked value then equals 74898, and with bit 0 clear the body is skipped.
		if (composer.O(dirty & 1, (0x12493 & dirty) != 74898)) {
			composer.T();
			if ((changed & 1) != 0 && !composer.y()) {
				composer.R();
			}
			composer.q();
			do3 bounceable = xy1.a0(composer);
			// dirty >> 15 & 0xe moves onBack's group (bits 16 to 18) down into the first group
			// (bits 1 to 3) for wu1.d, and 0x1b0 sets the other flags.
			wu1.d(onBack, new ew0(7), h4.H(270683354, new hv3(colors, bounceable, onBack, topBarActions, contentSize, padding, header), composer), composer, dirty >> 15 & 0xe | 0x1b0, 0);
		} else {
			composer.R();
		}
		jc3 scope = composer.r();
		if (scope != null) {
			scope.d = new w90(contentSize, colors, padding, header, topBarActions, onBack, changed);
		}
	}

	public static final void ProvideThemeContent(gc0 composer, th2 input) {
		ha tileColor = ha.j;
		// The id comes from hashing composer.T, and tn2.v writes it under ub0.g.
		int id = Long.hashCode(composer.T);
		th2 materialModifier = ei0.z(composer, input);
		i23 currentCompositeKeyHash = composer.l();
		vb0.c.getClass();
		vc0 constructor = ub0.b;
		composer.a0();
		// When S is set, the node is created through k with ub0.b; otherwise k0 is called. In both
		// cases the writes below apply, and p(true) ends the sequence begun by a0.
		if (composer.S) {
			composer.k(constructor);
		}
		else {
			composer.k0();
		}
		tn2.A(composer, ub0.f, tileColor);
		tn2.A(composer, ub0.e, currentCompositeKeyHash);
		tn2.y(composer, ub0.h);
		tn2.A(composer, ub0.d, materialModifier);
		tn2.v(composer, id, ub0.g);
		composer.p(true);
	}

	public static final long packFloats(float val1, float val2) {
		long bits1 = Float.floatToRawIntBits(val1);
		// The mask matters because floatToRawIntBits of a negative float is a negative int. For
		// example, -1f widened to long would fill the high 32 bits with ones and overwrite val1.
		long packed = Float.floatToRawIntBits(val2) & 4294967295L | bits1 << 32;
		int marker = kh4.c;
		return packed;
	}

	/**
	 * For each w6 anchor in output, finds its group and sets a on the first slot of that group if
	 * that slot holds a jc3. An empty list does nothing, and other element types fail the cast.
	 */
	public static void assignNodeOwners(ky3 thisProcessor, List output, rc0 parentContext) {
		if (!output.isEmpty()) {
			int size = output.size();
			for (int j = 0; j < size; j++) {
				w6 anchor = (w6) output.get(j);
				int slotIndex = thisProcessor.c(anchor);
				int groupIndex = thisProcessor.r(slotIndex);
				int slotStart = thisProcessor.N(thisProcessor.b, groupIndex);
				Object slot;
				// The group has slots only when its start is below the start of the next group;
				// otherwise the yb0.a sentinel stands in and fails the jc3 check.
				if (slotStart < thisProcessor.g(thisProcessor.b, thisProcessor.r(slotIndex + 1))) {
					int slotDataIndex = thisProcessor.h(slotStart);
					slot = thisProcessor.c_2[slotDataIndex];
				}
				else {
					slot = yb0.a;
				}
				jc3 composeNodeInvalidate = slot instanceof jc3 ? (jc3) slot : null;
				if (composeNodeInvalidate != null) {
					composeNodeInvalidate.a = parentContext;
				}
			}
		}
	}

	/**
	 * Bit 1 of defaults replaces color with field a of the theme value. Bit 2 derives the content
	 * colour from the possibly replaced color, so defaults 3 derives both, and 0 uses both as
	 * given.
	 */
	public static final cr0 colorPair(long color, long contentColor, gc0 composer, int defaults) {
		if ((defaults & 1) != 0) {
			color = ((f70) composer.j(h70.a)).a;
		}
		long resolvedContentColor = (defaults & 2) != 0 ? h70.b(color, composer) : contentColor;
		return new cr0(color, resolvedContentColor);
	}

	/**
	 * Clamps width into [a, c] and height into [b, d] of the rectangle. For example, (5, 300) in
	 * a=10, b=0, c=100, d=200 becomes (10, 200). The lower bound is tested first, so it wins when
	 * a exceeds c. NaN fails both comparisons and passes through unchanged.
	 */
	public static final long coerceSizeIn(long packedSize, uc3 izDestinationId) {
		int width = (int) (packedSize >> 32);
		float coercedWidth;
		if (Float.intBitsToFloat(width) < izDestinationId.a) {
			coercedWidth = izDestinationId.a;
		}
		else {
			if (Float.intBitsToFloat(width) > izDestinationId.c) {
				coercedWidth = izDestinationId.c;
			}
			else {
				coercedWidth = Float.intBitsToFloat(width);
			}
		}
		int height = (int) (packedSize & 4294967295L);
		float coercedHeight;
		if (Float.intBitsToFloat(height) < izDestinationId.b) {
			coercedHeight = izDestinationId.b;
		}
		else {
			if (Float.intBitsToFloat(height) > izDestinationId.d) {
				coercedHeight = izDestinationId.d;
			}
			else {
				coercedHeight = Float.intBitsToFloat(height);
			}
		}
		long coerced = (long) Float.floatToRawIntBits(coercedWidth) << 32 | Float.floatToRawIntBits(coercedHeight) & 4294967295L;
		return coerced;
	}

	// Keeps the collected items that pass every filter, dropping leading, repeated and trailing separators.
	public static final y84 buildFilterChain(xt0 nodeChain) {
		w84 filters = new w84();
		o addFilterReference = new o(1, filters, w84.class, "addFilter", "addFilter$foundation(Lkotlin/jvm/functions/Function1;)V", 0, 0, 23);
		f94 modifierAdder = new f94(1, filters);
		f94 wrappedAdder = new f94(modifierAdder, addFilterReference);
		// Walks nodeChain under key a94.a. The adders fill filters.a with items and filters.b with
		// predicates.
		vp2.y(nodeChain, a94.a, wrappedAdder);
		pk2 orderedFilters = new pk2();
		pk2 unsortedFilters = filters.a;
		Object[] unsortedItems = unsortedFilters.a;
		int unsortedSize = unsortedFilters.b;
		Object none = null;
		int atStart = 1;
		int i = 0;
		x84 previousConditionalFilter = null;
		l94 pausedFilter;
		while (true) {
			// l94.b is the separator. Predicates are applied only to other items.
			pausedFilter = l94.b;
			if (i >= unsortedSize) {
				break;
			}
			x84 unsortedFilter = (x84) unsortedItems[i];
			handled: {
				// A separator while atStart is still 1 is skipped. atStart drops to 0 after the
				// first non-separator, whether that item was kept or rejected, so a rejected first
				// item lets a following separator through.
				if (atStart == 0 || unsortedFilter != pausedFilter) {
					rejected: {
						// previousConditionalFilter changes only when something is added, so in
						// [A, S, X, S, B] with X rejected, the second S still follows S and is
						// dropped, giving [A, S, B].
						if (unsortedFilter != pausedFilter || previousConditionalFilter != pausedFilter) {
							if (unsortedFilter != pausedFilter) {
								pk2 sortedFilters = filters.b;
								Object[] sortedItems = sortedFilters.a;
								int sortedSize = sortedFilters.b;
								for (int j = 0; j < sortedSize; j++) {
									// One false predicate rejects the item; an empty predicate
									// list accepts all of them.
									if (!(Boolean) ((nf1) sortedItems[j]).i(unsortedFilter)) {
										break rejected;
									}
								}
							}
							orderedFilters.a(unsortedFilter);
							atStart = 0;
							previousConditionalFilter = unsortedFilter;
							break handled;
						}
					}
					atStart = 0;
				}
			}
			i++;
		}
		// Removes at most one trailing separator; repeats were already prevented. For an empty
		// list the null comparison leaves it alone.
		if ((x84) (!orderedFilters.h() ? orderedFilters.a[orderedFilters.b - 1] : none) == pausedFilter) {
			orderedFilters.k(orderedFilters.b - 1);
		}
		// The nk2 view is created once and cached in c, so later calls reuse it.
		nk2 asList = orderedFilters.c;
		if (asList == null) {
			asList = new nk2(0, orderedFilters);
			orderedFilters.c = asList;
		}
		y84 filterChain = new y84(asList);
		return filterChain;
	}

	public static void drawPainter(rz0 drawScope, ko2 painter, long size) {
		// Three painter kinds are handled; anything else reaches ff1.d(). For kx2, the rect (10,
		// 20, 110, 70) becomes offset (10, 20) and size (100, 50).
		if (painter instanceof kx2) {
			kx2 painterNode = (kx2) painter;
			uc3 rect = painterNode.c;
			long rectLt = packFloats(rect.a, rect.b);
			float w = rect.c - rect.a;
			float h = rect.d - rect.b;
			long rectSize = packFloats(w, h);
			drawScope.s0(size, rectLt, rectSize, 1.0f, 3);
			return;
		}
		g71 drawStyle = g71.a;
		if (painter instanceof lx2) {
			lx2 painterNode = (lx2) painter;
			wb imageBitmap = painterNode.d;
			// A non-null bitmap in d takes priority over the rounded shape in c.
			if (imageBitmap != null) {
				drawScope.i0(imageBitmap, size, drawStyle);
				return;
			}
			bi3 srcRect = painterNode.c;
			// The corner radius is the float in the high 32 bits of h, used for both the x and y
			// radius.
			float cornerRadius = Float.intBitsToFloat((int) (srcRect.h >> 32));
			long srcOffset = packFloats(srcRect.a, srcRect.b);
			float width = srcRect.b();
			float height = srcRect.a();
			long srcSize = packFloats(width, height);
			long radius = packFloats(cornerRadius, cornerRadius);
			drawScope.A(size, srcOffset, srcSize, radius, drawStyle);
			return;
		}
		if (painter instanceof jx2) {
			jx2 painterNode = (jx2) painter;
			drawScope.i0(painterNode.c, size, drawStyle);
			return;
		}
		ff1.d();
	}

	/**
	 * The position is mapped through r only when e() and b() are both non-null and both report
	 * t(). If either is null, the input is returned as given.
	 */
	public static final long applyOffsetBounds(qd4 layout, long latLng) {
		i02 mapHeight = layout.e();
		if (mapHeight != null) {
			i02 mapDragBoundView = layout.b();
			zr2 back;
			if (mapDragBoundView != null) {
				if (mapHeight.t() && mapDragBoundView.t()) {
					latLng = mapHeight.r(mapDragBoundView, latLng);
				}
				back = new zr2(latLng);
			}
			else {
				back = null;
			}
			if (back != null) {
				return back.a;
			}
		}
		return latLng;
	}

	/**
	 * Names are cached per class in po2.b. On a miss, the lo2 annotation's value is read.
	 */
	public static String getNavigatorName(Class qualifier) {
		LinkedHashMap linkedHashMap = po2.b;
		String name = (String) linkedHashMap.get(qualifier);
		if (name == null) {
			lo2 annotation = (lo2) qualifier.getAnnotation(lo2.class);
			if (annotation != null) {
				name = annotation.value();
			} else {
				name = null;
			}
			// A missing or empty name calls x7.g with a message naming the class; if that returns,
			// null is returned and nothing is cached, so the lookup repeats on the next call.
			if (name == null || name.length() <= 0) {
				x7.g("No @Navigator.Name annotation found for ".concat(qualifier.getSimpleName()));
				return null;
			}
			linkedHashMap.put(qualifier, name);
		}
		name.getClass();
		return name;
	}

	/**
	 * Keeps five bits, so the result is 0 to 31 even for negative input: 352 at startBit 5 gives
	 * 11. Java uses only the low five bits of startBit as the shift.
	 */
	public static final int extractBits(int value, int startBit) {
		int extracted = value >> startBit & 31;
		return extracted;
	}

	// True when every change has type 2 or the event comes from a mouse or touchpad source.
	public static final boolean isPointerEvent(o53 type) {
		List changes = type.a;
		int size = changes.size();
		// Changes with i equal to 2 are passed over. The first other change decides the result:
		// false unless the event matches one of the two sources, and the loop ends there. An empty
		// list gives true.
		for (int j = 0; j < size; j++) {
			v53 change = (v53) changes.get(j);
			if (change.i == 2) {
				continue;
			}
			InputEvent eventId = type.a();
			if (eventId == null || !eventId.isFromSource(8194)) {
				InputEvent sourceEvent = type.a();
				if (sourceEvent == null || !sourceEvent.isFromSource(1048584)) {
					return false;
				}
			}
			break;
		}
		return true;
	}

	// Measures the unweighted children first, then shares the remaining space among the weighted ones.
	public static final ie2 measureWeightedRow(uk3 arrangement, int constraints, int mainAxisLayoutSize, int width, int minWidth, int resolvedArrangement, je2 contentPadding, List subLayouts, a43[] startIndex, int endIndex, int totalWeight, int[] availableSpace, int contentAlignment) {
		// Widening to long makes (weightedCount - 1) * spacing multiply in long arithmetic.
		long spacing = resolvedArrangement;
		// Children from endIndex up to totalWeight exclusive are measured, and mainAxisSizes is
		// indexed from endIndex.
		int count = totalWeight - endIndex;
		int[] mainAxisSizes = new int[count];
		int maxCrossAxis = 0;
		int weightedCount = 0;
		int hasAlignment = 0;
		int fixedSpace = 0;
		int lastSpacing = 0;
		float weightSum = 0.0F;
		for (int index = endIndex; index < totalWeight; index++) {
			ce2 measurable = (ce2) subLayouts.get(index);
			vk3 data = ko2.o(measurable);
			float weight = ko2.p(data);
			// hasAlignment becomes 1 once any child's data carries an oj0 alignment, and then
			// stays 1.
			if (hasAlignment == 0) {
				yd2 alignment;
				if (data != null) {
					alignment = data.c;
				} else {
					alignment = null;
				}
				if (alignment != null ? !(alignment instanceof oj0) : true) {
					hasAlignment = 0;
				} else {
					hasAlignment = 1;
				}
			} else {
				hasAlignment = 1;
			}
			if (weight > 0.0F) {
				weightSum += weight;
				weightedCount++;
			} else {
				// Placeables already stored in startIndex are reused. Otherwise the child is
				// measured with the space left (clamped at 0) as its maximum, or unbounded when
				// width is Integer.MAX_VALUE.
				a43 placeable = startIndex[index];
				int remaining = width - fixedSpace;
				if (placeable == null) {
					int maxSize;
					if (width == Integer.MAX_VALUE) {
						maxSize = Integer.MAX_VALUE;
					} else {
						maxSize = remaining < 0 ? 0 : remaining;
					}
					placeable = measurable.d(arrangement.d(0, maxSize, minWidth, false));
				}
				int mainSize = arrangement.i(placeable);
				int crossSize = arrangement.e(placeable);
				mainAxisSizes[index - endIndex] = mainSize;
				int left = remaining - mainSize;
				if (left < 0) {
					left = 0;
				}
				// The spacing after a fixed child is capped by what remains. With width 100,
				// fixedSpace 70, a child of 25 and spacing 8, only 5 is added, so fixedSpace
				// becomes 100.
				lastSpacing = Math.min(resolvedArrangement, left);
				fixedSpace += mainSize + lastSpacing;
				maxCrossAxis = Math.max(maxCrossAxis, crossSize);
				startIndex[index] = placeable;
			}
		}
		int weightedSpace;
		if (weightedCount == 0) {
			// With no weighted children, the spacing after the last fixed child is removed.
			fixedSpace -= lastSpacing;
			weightedSpace = 0;
		} else {
			long weightedSpacing = (weightedCount - 1) * spacing;
			// Uses constraints when width is unbounded. Negative room becomes 0.
			long extraSpace = (width != Integer.MAX_VALUE ? width : constraints) - fixedSpace - weightedSpacing;
			if (extraSpace < 0L) {
				extraSpace = 0L;
			}
			float weightUnitSpace = extraSpace / weightSum;
			for (int index = endIndex; index < totalWeight; index++) {
				// After these subtractions, extraSpace holds what rounding lost. With 10 px and
				// weights 1, 1, 1, each child rounds to 3, leaving 1.
				extraSpace -= (long) Math.round(ko2.p(ko2.o((ce2) subLayouts.get(index))) * weightUnitSpace);
			}
			int weightedMainSum = 0;
			for (int index = endIndex; index < totalWeight; index++) {
				if (startIndex[index] == null) {
					ce2 measurable = (ce2) subLayouts.get(index);
					vk3 data = ko2.o(measurable);
					float p = ko2.p(data);
					// The first pass gave every child of weight 0 or less a placeable, so any
					// child still unmeasured must have a positive weight.
					if (!(p > 0f)) vq1.b("All weights <= 0 should have placeables");
					int remainder = Long.signum(extraSpace);
					extraSpace -= (long) remainder;
					// The leftover is handed out one pixel at a time in order, so in the example
					// above the first weighted child gets 4 and the others 3.
					int size = Math.max(0, Math.round(weightUnitSpace * p) + remainder);
					// The minimum equals size when data is null or data.b is true (and size is
					// bounded); otherwise the minimum is 0 and the child may come out smaller.
					a43 placeable = measurable.d(arrangement.d((data != null ? data.b : true) && size != Integer.MAX_VALUE ? size : 0, size, minWidth, true));
					int mainSize = arrangement.i(placeable);
					int crossSize = arrangement.e(placeable);
					mainAxisSizes[index - endIndex] = mainSize;
					weightedMainSum += mainSize;
					maxCrossAxis = Math.max(maxCrossAxis, crossSize);
					startIndex[index] = placeable;
				}
			}
			// Clamped into [0, width - fixedSpace].
			weightedSpace = (int) (weightedMainSum + weightedSpacing);
			int available = width - fixedSpace;
			if (weightedSpace < 0) {
				weightedSpace = 0;
			}
			if (weightedSpace > available) {
				weightedSpace = available;
			}
		}
		int afterAlignment;
		int beforeAlignment;
		if (hasAlignment != 0) {
			beforeAlignment = 0;
			afterAlignment = 0;
			for (int index = endIndex; index < totalWeight; index++) {
				a43 placeable = startIndex[index];
				Object parentData = placeable.i();
				vk3 data;
				if (parentData instanceof vk3) {
					data = (vk3) parentData;
				} else {
					data = null;
				}
				yd2 alignment;
				if (data != null) {
					alignment = data.c;
				} else {
					alignment = null;
				}
				Integer alignmentLine;
				if (alignment != null) {
					alignmentLine = alignment.Y(placeable);
				} else {
					alignmentLine = null;
				}
				if (alignmentLine != null) {
					int position = alignmentLine.intValue();
					int crossSize = arrangement.e(placeable);
					// A child of cross size 40 with its line at 30 adds 30 before and 10 after.
					// Integer.MIN_VALUE counts as 0 before and the full size after.
					beforeAlignment = Math.max(beforeAlignment, position != Integer.MIN_VALUE ? alignmentLine.intValue() : 0);
					if (position == Integer.MIN_VALUE) {
						position = crossSize;
					}
					afterAlignment = Math.max(afterAlignment, crossSize - position);
				}
			}
		} else {
			afterAlignment = 0;
			beforeAlignment = 0;
		}
		int mainAxisSize = fixedSpace + weightedSpace;
		// The main size is never below constraints. The cross size below covers the tallest child,
		// mainAxisLayoutSize and the combined alignment extents.
		int layoutMainSize = Math.max(mainAxisSize < 0 ? 0 : mainAxisSize, constraints);
		int layoutCrossSize = Math.max(maxCrossAxis, Math.max(mainAxisLayoutSize, afterAlignment + beforeAlignment));
		int[] mainAxisPositions = new int[count];
		// c fills mainAxisPositions from the sizes; f then builds the result from the placeables
		// and positions.
		arrangement.c(layoutMainSize, mainAxisSizes, mainAxisPositions, contentPadding);
		return arrangement.f(startIndex, contentPadding, beforeAlignment, mainAxisPositions, layoutMainSize, layoutCrossSize, availableSpace, contentAlignment, endIndex, totalWeight);
	}

	public static j54 toSerializableState(j54 serializer) {
		// l54 and k54 are checked before Serializable, so values already wrapped are returned as
		// they are.
		if (serializer instanceof l54) {
			return serializer;
		}
		if (serializer instanceof k54) {
			return serializer;
		}
		if (serializer instanceof Serializable) {
			return new k54(serializer);
		}
		l54 serializableState = new l54();
		serializableState.o = serializer;
		return serializableState;
	}

	public static w63 createDataStore(String str, aa2 key, rv1 other, int accessibility) {
		// Bit 2 of accessibility drops the key to null, and bit 4 substitutes a v63(0) for other.
		// For example, 6 applies both.
		aa2 resolvedKey = (accessibility & 2) != 0 ? null : key;
		nf1 resolvedOther = (accessibility & 4) != 0 ? new v63(0) : other;
		ns0 ioDispatcher = uw0.a;
		xr0 dispatcher = xr0.q;
		i54 job = new i54(null);
		// Each call builds its scope from xr0.q and a new i54, so stores do not share a job.
		nf0 scope = qq0.c(h9.E(dispatcher, job));
		return new w63(str, resolvedKey, resolvedOther, scope);
	}

	public static String resolvePackageName(Context context) {
		String pkgName;
		try {
			// getResourcePackageName throws NotFoundException when the id is absent, and then the
			// context's own package name is used.
			pkgName = context.getResources().getResourcePackageName(2131689585);
		}
		catch (Resources.NotFoundException e) {
			pkgName = context.getPackageName();
		}
		return pkgName;
	}

	public void onLayoutChanged(boolean reapplyNeighbors) {
	}

	public abstract void setExpanded(boolean expanded);
}

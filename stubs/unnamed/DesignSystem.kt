package unnamed

// Stand-ins for the app's design-system components and theme that the screen bodies
// (ScreenContentLambda) call under lost names: buttons, picker field, pull to refresh, labels,
// sections, date row, plan footer, palette, typography and colours. Plain: each records on the
// composer (StubComposer) what a user would see and press: a "button" (label, enabled, click),
// a "picker" field, "progress" while a button is loading, "text". The compiled calls pass a mask
// whose bit i marks parameter i as left to its default, and the defaults are applied as compiled.

class RefreshState

object ButtonKit {
    /** Primary button; defaults: no icon, not loading, enabled. A loading button shows progress and takes no click. */
    @JvmStatic fun primaryButton(label: String, onClick: () -> Any?, modifier: UiModifier, icon: Int?, loading: Boolean, enabled: Boolean,
                                 composer: UiComposer, changed: Int, mask: Int) {
        val isLoading = if (mask and 16 != 0) false else loading
        val isEnabled = if (mask and 32 != 0) true else enabled
        Recorded.add(composer, "button", label, isEnabled && !isLoading, onClick)
        if (isLoading) Recorded.add(composer, "progress", label, true, null)
    }

    /** A read-only field showing the chosen value; a click opens the choice. */
    @JvmStatic fun pickerField(label: String, onClick: () -> Any?, enabled: Boolean, error: String?, modifier: UiModifier, composer: UiComposer, changed: Int) {
        Recorded.add(composer, "picker", label, enabled, onClick)
        if (error != null) Recorded.add(composer, "text", error, true, null)
    }
}

object ControlKit {
    /** Secondary button; defaults: not loading, enabled. */
    @JvmStatic fun secondaryButton(label: String, onClick: () -> Any?, modifier: UiModifier, loading: Boolean, enabled: Boolean,
                                   composer: UiComposer, changed: Int, mask: Int) {
        val isLoading = if (mask and 8 != 0) false else loading
        val isEnabled = if (mask and 16 != 0) true else enabled
        Recorded.add(composer, "button", label, isEnabled && !isLoading, onClick)
    }

    @JvmStatic fun rememberRefreshState(composer: UiComposer) = RefreshState()

    /** Modifier.pullRefresh: the content refreshes with onRefresh when pulled. */
    @JvmStatic fun pullRefresh(modifier: UiModifier, refreshing: Boolean, state: RefreshState, onRefresh: () -> Any?): UiModifier =
        RefreshModifier(modifier, refreshing, onRefresh)
}

object DisplayKit {
    @JvmStatic fun valueLabel(value: String, modifier: UiModifier?, composer: UiComposer, changed: Int, mask: Int) {
        Recorded.add(composer, "text", value, true, null)
    }

    /** A titled section; its content runs below the title. */
    @JvmStatic fun section(title: String?, a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, content: Any, composer: UiComposer, changed: Int, mask: Int) {
        Recorded.add(composer, "text", title ?: "", true, null)
        (content as (Any?, Any?, Any?) -> Any?).invoke(null, composer, 0)
    }
}

object FooterKit {
    /** The footer naming the phone's plan; pressing it acts on the plan. */
    @JvmStatic fun planFooter(changed: Int, composer: UiComposer, onClick: () -> Any?, modifier: UiModifier?, planName: String?) {
        Recorded.add(composer, "button", planName ?: "", true, onClick)
    }
}

object DateRowKit {
    /** A row showing a date; pressing it opens the date choice. */
    @JvmStatic fun dateRow(date: String, onClick: () -> Any?, composer: UiComposer, changed: Int) {
        Recorded.add(composer, "button", date, true, onClick)
    }
}

object Palette {
    @JvmField val badgeBackground = 0xFFE8F0FEL
    @JvmField val iconTint = 0xFF1A73E8L
}

class TypographySet(@JvmField val small: TextStyleSpec = TextStyleSpec(), @JvmField val headline: TextStyleSpec = TextStyleSpec())

object TypographyLocals {
    @JvmField val current = CompositionKey(TypographySet())
}

object TypographyStyles {
    @JvmStatic fun emphasis(set: TypographySet) = set.headline

    @JvmStatic fun caption(set: TypographySet) = set.small
}

class ColorSet(@JvmField val primaryText: Long = 0xFF000000L, @JvmField val secondaryText: Long = 0xFF5F6368L)

object ColorLocals {
    @JvmField val current = CompositionKey(ColorSet())
}

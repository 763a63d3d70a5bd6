/*
 * Computes one pager page index from a PagerStateModel, with mode choosing which. Mode 0 gives a
 * settled page, mode 1 a target page, and any other mode gives pageIndex().
 */
package unnamed;

public final class PageIndexFunction implements Producer {
    public final int mode;
    public final PagerStateModel holder;

    public PageIndexFunction(PagerStateModel holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        PagerStateModel holder = this.holder;
        int result;
        switch (mode) {
            case 0:
                // While a scroll runs, the stored settled page is reported instead of the moving
                // current page.
                return holder.scrollState.isScrolling() ? holder.settledPageState.intValue() : holder.currentPage();
            case 1:
                {
                    boolean scrolling = holder.scrollState.isScrolling();
                    IntStateHolder target = holder.programmaticTarget;
                    int page;
                    if (!scrolling) {
                        page = holder.currentPage();
                    } else if (target.intValue() != -1) {
                        page = target.intValue();
                    } else {
                        float abs = Math.abs(holder.offsetFraction());
                        DensityInfo density = holder.density;
                        PagerConstantValue defaults = PagerConstants.VALUE;
                        // The threshold is min(density.toPx(56), half a page) as a fraction of
                        // page size. For example, 112 px on a 1000 px page gives 0.112, so an
                        // offset fraction of 0.2 moves to currentPageIndex + 1 when scrolling
                        // forward.
                        if (abs >= Math.abs(Math.min(density.toPx(56.0F), holder.pageSize() / 2.0F) / holder.pageSize())) {
                            boolean booleanValue = (Boolean) holder.scrollingForward.getValue();
                            int current = holder.currentPageIndex;
                            page = booleanValue ? current + 1 : current;
                        } else {
                            page = holder.currentPage();
                        }
                    }
                    // Every page picked in this mode passes through coercePage before being
                    // returned.
                    result = holder.coercePage(page);
                    break;
                }
            default:
                result = holder.pageIndex();
                break;
        }
        return result;
    }
}

package se.obrotra.refillsdk.modules.product.entity.extension;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import se.obrotra.refillsdk.modules.product.entity.Product;

import unnamed.Equality;
import unnamed.Ints;
import unnamed.ListUtils;

public final class ProductListKt {
    /**
     * Scans only this list, not anything nested. Returns the first product whose reference equals
     * the argument, or null. reference must be non-null.
     */
    public static final Product getByReference(java.util.List<se.obrotra.refillsdk.modules.product.entity.Product> productList, final String reference) {
        productList.getClass();
        reference.getClass();
        Iterator iterator = productList.iterator();
        Object object = null;
        while (true) {
            if (!iterator.hasNext()) {
                return (Product) object;
            }
            Object obj = iterator.next();
            Product product = (Product) obj;
            if (Equality.areEqual(product.getReference(), reference)) {
                object = obj;
                break;
            }
        }
        return (Product) object;
    }

    /**
     * Sorts by getOrder, lowest first. The argument must be non-null.
     */
    public static final java.util.List<se.obrotra.refillsdk.modules.product.entity.Product> ordered(java.util.List<se.obrotra.refillsdk.modules.product.entity.Product> productList) {
        productList.getClass();
        return ListUtils.sortedWith(productList, new Comparator() {
            @Override
            public final int compare(Object obj, Object obj2) {
                return Ints.compareValues(((Product) obj).getOrder(), ((Product) obj2).getOrder());
            }
        });
    }
}

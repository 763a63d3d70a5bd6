/*
 * Searches and sorts a flat list of products. getByReference returns the first product whose
 * reference equals the key, or null, and ordered returns a copy sorted by order.
 */
package se.obrotra.refillsdk.modules.product.entity.extension;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import se.obrotra.refillsdk.modules.product.entity.Product;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class ProductListKt {
    /**
     * The key must be non-null, but a product with a null reference is compared without error and
     * simply doesn't match.
     */
    public static final Product getByReference(List<Product> productList, final String reference) {
        productList.getClass();
        reference.getClass();
        Iterator<Product> iterator = productList.iterator();
        Product found = null;
        while (true) {
            if (!iterator.hasNext()) {
                return found;
            }
            Product product = iterator.next();
            if (Intrinsics.areEqual(product.getReference(), reference)) {
                found = product;
                break;
            }
        }
        return found;
    }

    /**
     * The sort is stable, so products sharing an order value stay in input order; the input list
     * is not modified.
     */
    public static final List<Product> ordered(List<Product> productList) {
        productList.getClass();
        return CollectionsKt.sortedWith(productList, new Comparator<Product>() {
            @Override
            public final int compare(Product first, Product second) {
                return ComparisonsKt.compareValues(first.getOrder(), second.getOrder());
            }
        });
    }
}

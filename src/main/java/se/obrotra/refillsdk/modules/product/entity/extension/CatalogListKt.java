/*
 * Searches and sorts lists of catalogs. getAllGroups and getAllProducts flatten the list by
 * appending what each catalog returns, in list order. The group and product lookups scan those
 * flat lists, so each returns the first match in that order or null. Catalog lookups scan the list
 * itself, and ordered returns a copy sorted by each catalog's order value. Every method throws
 * NullPointerException on a null list or key.
 */
package se.obrotra.refillsdk.modules.product.entity.extension;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import se.obrotra.refillsdk.modules.product.entity.Catalog;
import se.obrotra.refillsdk.modules.product.entity.Group;
import se.obrotra.refillsdk.modules.product.entity.Product;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class CatalogListKt {
    /**
     * Duplicates are kept, so a group returned by two catalogs appears twice.
     */
    public static final List<Group> getAllGroups(List<Catalog> catalogList) {
        catalogList.getClass();
        List<Group> result = new ArrayList<>();
        for (Catalog catalog : catalogList) {
            result.addAll(catalog.getAllGroups());
        }
        return result;
    }

    public static final List<Product> getAllProducts(List<Catalog> catalogList) {
        catalogList.getClass();
        List<Product> result = new ArrayList<>();
        for (Catalog catalog : catalogList) {
            result.addAll(catalog.getAllProducts());
        }
        return result;
    }

    /**
     * Returns the first catalog whose id equals the given one, or null when none does or the list
     * is empty. areEqual compares with equals and tolerates a null catalog id.
     */
    public static final Catalog getCatalogById(List<Catalog> catalogList, final String id) {
        catalogList.getClass();
        id.getClass();
        Iterator<Catalog> iterator = catalogList.iterator();
        Catalog catalog;
        while (true) {
            if (!iterator.hasNext()) {
                catalog = null;
                break;
            } else {
                catalog = iterator.next();
                if (Intrinsics.areEqual(catalog.getId(), id)) {
                    break;
                }
            }
        }
        return catalog;
    }

    /**
     * If several catalogs are flagged default, the earliest one in the list wins; with none
     * flagged the result is null.
     */
    public static final Catalog getDefaultCatalog(List<Catalog> catalogList) {
        catalogList.getClass();
        Iterator<Catalog> iterator = catalogList.iterator();
        Catalog catalog;
        while (true) {
            if (!iterator.hasNext()) {
                catalog = null;
                break;
            } else {
                catalog = iterator.next();
                if (catalog.isDefault()) {
                    break;
                }
            }
        }
        return catalog;
    }

    /**
     * Builds the whole flat group list before scanning, so each lookup costs a pass over every
     * group of every catalog. found stays null unless the loop breaks on a match.
     */
    public static final Group getGroupById(List<Catalog> catalogList, final String id) {
        catalogList.getClass();
        id.getClass();
        Iterator<Group> iterator = getAllGroups(catalogList).iterator();
        Group found = null;
        while (true) {
            if (!iterator.hasNext()) {
                return found;
            }
            Group group = iterator.next();
            if (Intrinsics.areEqual(group.getId(), id)) {
                found = group;
                break;
            }
        }
        return found;
    }

    public static final Product getProductById(List<Catalog> catalogList, final String id) {
        catalogList.getClass();
        id.getClass();
        Iterator<Product> iterator = getAllProducts(catalogList).iterator();
        Product found = null;
        while (true) {
            if (!iterator.hasNext()) {
                return found;
            }
            Product product = iterator.next();
            if (Intrinsics.areEqual(product.getId(), id)) {
                found = product;
                break;
            }
        }
        return found;
    }

    /**
     * Matches on reference rather than id; the same first-match and null rules apply.
     */
    public static final Product getProductByReference(List<Catalog> catalogList, final String reference) {
        catalogList.getClass();
        reference.getClass();
        Iterator<Product> iterator = getAllProducts(catalogList).iterator();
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
     * sortedWith leaves the input list unchanged and returns a new one. The sort is stable, so
     * catalogs with equal order keep their input order: orders 2, 1, 2 give 1, 2, 2, with the two
     * 2s as before. compareValues puts a null order before any non-null one.
     */
    public static final List<Catalog> ordered(List<Catalog> catalogList) {
        catalogList.getClass();
        return CollectionsKt.sortedWith(catalogList, new Comparator<Catalog>() {
            @Override
            public final int compare(Catalog first, Catalog second) {
                return ComparisonsKt.compareValues(first.getOrder(), second.getOrder());
            }
        });
    }
}

package se.obrotra.refillsdk.modules.product.entity.extension;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import se.obrotra.refillsdk.modules.product.entity.Catalog;
import se.obrotra.refillsdk.modules.product.entity.Group;
import se.obrotra.refillsdk.modules.product.entity.Product;

import unnamed.Equality;
import unnamed.Ints;
import unnamed.ListUtils;

/**
 * Lookups over a list of catalogs. Each lookup returns the first match in list order. It returns
 * null when nothing matches, including for an empty list.
 */
public final class CatalogListKt {
    /**
     * Concatenates each catalog's groups in catalog order. The catalogs themselves are not
     * included, and duplicates are kept.
     */
    public static final List<Group> getAllGroups(java.util.List<se.obrotra.refillsdk.modules.product.entity.Catalog> catalogList) {
        catalogList.getClass();
        java.util.List<se.obrotra.refillsdk.modules.product.entity.Group> result = new ArrayList();
        for (se.obrotra.refillsdk.modules.product.entity.Catalog catalog : catalogList) {
            result.addAll(catalog.getAllGroups());
        }
        return result;
    }

    /**
     * Concatenates each catalog's products in catalog order, keeping duplicates.
     */
    public static final List<Product> getAllProducts(java.util.List<se.obrotra.refillsdk.modules.product.entity.Catalog> catalogList) {
        catalogList.getClass();
        java.util.List<se.obrotra.refillsdk.modules.product.entity.Product> result = new ArrayList();
        for (se.obrotra.refillsdk.modules.product.entity.Catalog catalog : catalogList) {
            result.addAll(catalog.getAllProducts());
        }
        return result;
    }

    /**
     * id must be non-null. If several catalogs share the id, the earliest one wins.
     */
    public static final Catalog getCatalogById(java.util.List<se.obrotra.refillsdk.modules.product.entity.Catalog> catalogList, final String id) {
        catalogList.getClass();
        id.getClass();
        Iterator iterator = catalogList.iterator();
        Object element1;
        while (true) {
            if (!iterator.hasNext()) {
                element1 = null;
                break;
            } else {
                element1 = iterator.next();
                Catalog catalog = (Catalog) element1;
                if (Equality.areEqual(catalog.getId(), id)) {
                    break;
                }
            }
        }
        Catalog catalog = (Catalog) element1;
        return catalog;
    }

    /**
     * If several catalogs are flagged default, the first wins. Returns null when none is flagged.
     */
    public static final Catalog getDefaultCatalog(java.util.List<se.obrotra.refillsdk.modules.product.entity.Catalog> catalogList) {
        catalogList.getClass();
        Iterator iterator = catalogList.iterator();
        Object element1;
        while (true) {
            if (!iterator.hasNext()) {
                element1 = null;
                break;
            } else {
                element1 = iterator.next();
                Catalog catalog = (Catalog) element1;
                if (catalog.isDefault()) {
                    break;
                }
            }
        }
        Catalog catalog = (Catalog) element1;
        return catalog;
    }

    /**
     * Builds the whole flattened group list before scanning, even when the first group matches.
     * When an id repeats across catalogs, the earlier catalog wins.
     */
    public static final Group getGroupById(java.util.List<se.obrotra.refillsdk.modules.product.entity.Catalog> catalogList, final String id) {
        catalogList.getClass();
        id.getClass();
        Iterator iterator = getAllGroups(catalogList).iterator();
        Object object = null;
        while (true) {
            if (!iterator.hasNext()) {
                return (Group) object;
            }
            Object obj = iterator.next();
            Group group = (Group) obj;
            if (Equality.areEqual(group.getId(), id)) {
                object = obj;
                break;
            }
        }
        return (Group) object;
    }

    /**
     * Scans the flattened product list. When an id repeats, the product from the earlier catalog
     * wins.
     */
    public static final Product getProductById(java.util.List<se.obrotra.refillsdk.modules.product.entity.Catalog> catalogList, final String id) {
        catalogList.getClass();
        id.getClass();
        Iterator iterator = getAllProducts(catalogList).iterator();
        Object object = null;
        while (true) {
            if (!iterator.hasNext()) {
                return (Product) object;
            }
            Object obj = iterator.next();
            Product product = (Product) obj;
            if (Equality.areEqual(product.getId(), id)) {
                object = obj;
                break;
            }
        }
        return (Product) object;
    }

    /**
     * Matches on reference, not id. The first product in flattened catalog order wins.
     */
    public static final Product getProductByReference(java.util.List<se.obrotra.refillsdk.modules.product.entity.Catalog> catalogList, final String reference) {
        catalogList.getClass();
        reference.getClass();
        Iterator iterator = getAllProducts(catalogList).iterator();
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
    public static final java.util.List<se.obrotra.refillsdk.modules.product.entity.Catalog> ordered(java.util.List<se.obrotra.refillsdk.modules.product.entity.Catalog> catalogList) {
        catalogList.getClass();
        return ListUtils.sortedWith(catalogList, new Comparator() {
            @Override
            public final int compare(Object obj, Object obj2) {
                return Ints.compareValues(((Catalog) obj).getOrder(), ((Catalog) obj2).getOrder());
            }
        });
    }
}

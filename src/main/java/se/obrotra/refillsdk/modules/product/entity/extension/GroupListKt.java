package se.obrotra.refillsdk.modules.product.entity.extension;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import se.obrotra.refillsdk.modules.product.entity.Group;
import se.obrotra.refillsdk.modules.product.entity.Product;

import unnamed.Equality;
import unnamed.Ints;
import unnamed.ListUtils;

public final class GroupListKt {
    /**
     * Each group is added before the groups its getAllGroups returns. For [A, B] the result is A,
     * A's groups, B, B's groups. Unlike the catalog version, the list's own elements are included.
     */
    public static final List<Group> getAllGroups(java.util.List<se.obrotra.refillsdk.modules.product.entity.Group> groupList) {
        groupList.getClass();
        java.util.List<se.obrotra.refillsdk.modules.product.entity.Group> result = new ArrayList();
        for (se.obrotra.refillsdk.modules.product.entity.Group group : groupList) {
            result.add(group);
            result.addAll(group.getAllGroups());
        }
        return result;
    }

    /**
     * Groups add no products of their own here; only what group.getAllProducts returns is
     * collected.
     */
    public static final List<Product> getAllProducts(java.util.List<se.obrotra.refillsdk.modules.product.entity.Group> groupList) {
        groupList.getClass();
        java.util.List<se.obrotra.refillsdk.modules.product.entity.Product> result = new ArrayList();
        for (se.obrotra.refillsdk.modules.product.entity.Group group : groupList) {
            result.addAll(group.getAllProducts());
        }
        return result;
    }

    /**
     * A group precedes its own groups in the flattened list. So a top-level group wins over a
     * nested group with the same id.
     */
    public static final Group getGroupById(java.util.List<se.obrotra.refillsdk.modules.product.entity.Group> groupList, final String id) {
        groupList.getClass();
        id.getClass();
        Iterator iterator = getAllGroups(groupList).iterator();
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
     * Returns the first product with this id in group order, or null if none.
     */
    public static final Product getProductById(java.util.List<se.obrotra.refillsdk.modules.product.entity.Group> groupList, final String id) {
        groupList.getClass();
        id.getClass();
        Iterator iterator = getAllProducts(groupList).iterator();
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
     * Matches on reference, not id. The first product in group order wins.
     */
    public static final Product getProductByReference(java.util.List<se.obrotra.refillsdk.modules.product.entity.Group> groupList, final String reference) {
        groupList.getClass();
        reference.getClass();
        Iterator iterator = getAllProducts(groupList).iterator();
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
     * Only this list is sorted by getOrder, lowest first. Groups nested inside its elements are
     * not reordered here.
     */
    public static final java.util.List<se.obrotra.refillsdk.modules.product.entity.Group> ordered(java.util.List<se.obrotra.refillsdk.modules.product.entity.Group> groupList) {
        groupList.getClass();
        return ListUtils.sortedWith(groupList, new Comparator() {
            @Override
            public final int compare(Object obj, Object obj2) {
                return Ints.compareValues(((Group) obj).getOrder(), ((Group) obj2).getOrder());
            }
        });
    }
}

/*
 * Searches and sorts lists of groups. getAllGroups includes each listed group followed by whatever
 * that group's own getAllGroups returns, and the id lookup scans that list. Product lookups scan
 * the products collected from each group's getAllProducts. Every lookup returns the first match or
 * null, and ordered returns a sorted copy.
 */
package se.obrotra.refillsdk.modules.product.entity.extension;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import se.obrotra.refillsdk.modules.product.entity.Group;
import se.obrotra.refillsdk.modules.product.entity.Product;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class GroupListKt {
    /**
     * Unlike the catalog version, the listed groups themselves are included. For groups A and B,
     * the result is A, A's groups, B, B's groups.
     */
    public static final List<Group> getAllGroups(List<Group> groupList) {
        groupList.getClass();
        List<Group> result = new ArrayList<>();
        for (Group group : groupList) {
            result.add(group);
            result.addAll(group.getAllGroups());
        }
        return result;
    }

    /**
     * The groups themselves add nothing here; only what each group's getAllProducts returns is
     * concatenated, in list order.
     */
    public static final List<Product> getAllProducts(List<Group> groupList) {
        groupList.getClass();
        List<Product> result = new ArrayList<>();
        for (Group group : groupList) {
            result.addAll(group.getAllProducts());
        }
        return result;
    }

    /**
     * Because getAllGroups puts each group before its own groups, a listed group is found before
     * any group with the same id that it returns.
     */
    public static final Group getGroupById(List<Group> groupList, final String id) {
        groupList.getClass();
        id.getClass();
        Iterator<Group> iterator = getAllGroups(groupList).iterator();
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

    public static final Product getProductById(List<Group> groupList, final String id) {
        groupList.getClass();
        id.getClass();
        Iterator<Product> iterator = getAllProducts(groupList).iterator();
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

    public static final Product getProductByReference(List<Group> groupList, final String reference) {
        groupList.getClass();
        reference.getClass();
        Iterator<Product> iterator = getAllProducts(groupList).iterator();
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
     * Stable sort by order into a new list, so equal orders keep their input order.
     */
    public static final List<Group> ordered(List<Group> groupList) {
        groupList.getClass();
        return CollectionsKt.sortedWith(groupList, new Comparator<Group>() {
            @Override
            public final int compare(Group first, Group second) {
                return ComparisonsKt.compareValues(first.getOrder(), second.getOrder());
            }
        });
    }
}

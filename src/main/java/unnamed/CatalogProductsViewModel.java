/*
 * Builds the product list for one catalog group when the view model is created. The constructor
 * reads the route arguments from saved state and looks the group up by id across the catalogs from
 * ServiceLocator. It turns that group into a header model and a list of ProductSection entries:
 * first the group's own products, then one titled section per subgroup. When the order flow is
 * SUBSCRIPTION, only products whose properties have autoRefill set are kept. toProductItem maps
 * each Product to a ProductItem, and the finished list is published once through the sections
 * state flow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import se.obrotra.refillsdk.modules.product.entity.Catalog;
import se.obrotra.refillsdk.modules.product.entity.ContentProperties;
import se.obrotra.refillsdk.modules.product.entity.Group;
import se.obrotra.refillsdk.modules.product.entity.Product;
import se.obrotra.refillsdk.modules.product.entity.extension.CatalogListKt;
import se.obrotra.refillsdk.modules.product.entity.extension.GroupListKt;
import se.obrotra.refillsdk.modules.product.entity.extension.ProductListKt;
import se.talrimex.refill.android.presentation.screen.loggedin.order_flow.model.OrderFlow;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CatalogProductsViewModel extends ViewModel {

    public final AppNavigator router;

    public final CatalogArgs selection;

    public final GroupUi group;

    public final MutableStateFlow sections;

    public CatalogProductsViewModel(AppNavigator router,
                                    SavedStateStore savedStateHandle) {
        super();
        this.router = router;
        // The route arguments kept in saved state supply the group id and the order flow; the cast
        // expects toRoute to return a CatalogArgs.
        this.selection = (CatalogArgs) SavedStateRoutes.toRoute(savedStateHandle, Reflection.getOrCreateKotlinClass(CatalogArgs.class));
        List<Catalog> allCatalogs = ServiceLocator.getInstance().getAllCatalogs();
        String groupId = this.selection.groupId;
        OrderFlow orderFlow = this.selection.orderFlow;
        // A null result means no catalog holds a group with this id.
        Group matched = CatalogListKt.getGroupById(allCatalogs, groupId);
        GroupUi mappedGroup;
        if (matched != null) {
            mappedGroup = GroupMapper.toGroupUi(matched);
        } else {
            // With no matching group the header is an empty placeholder with id "0", and both
            // section loops below are skipped, so sections starts empty.
            mappedGroup = new GroupUi("0", "", null, "", "", null, null, false);
        }
        this.group = mappedGroup;
        ArrayList sectionList = new ArrayList();
        if (matched != null) {
            List groupProducts = matched.getProducts();
            if (groupProducts != null) {
                // The group's own products are ordered, filtered, then ordered again before
                // mapping.
                Iterable featured = ProductListKt.ordered(groupProducts);
                if (featured != null) {
                    ArrayList filtered = new ArrayList();
                    for (Object product : featured) {
                        Product productEntity = (Product)product;
                        // In the SUBSCRIPTION flow a product stays only if it has properties with
                        // autoRefill true, so a product with null properties is dropped; every
                        // other flow keeps all products.
                        if (orderFlow == OrderFlow.SUBSCRIPTION) {
                            ContentProperties properties = productEntity.getProperties();
                            if (properties == null || !properties.getAutoRefill()) {
                                continue;
                            }
                        }

                        filtered.add(product);
                    }

                    featured = ProductListKt.ordered(filtered);
                    // collectionSizeOrDefault presizes the list to the collection's size, or to 10
                    // when the iterable is not a Collection.
                    ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(featured, 10));
                    for (Product product : (Iterable<Product>) featured) {
                        items.add(toProductItem(product));
                    }

                    // This untitled first section is added whenever the group has a product list,
                    // even if filtering leaves it empty; subgroup sections are added only when
                    // they have items.
                    sectionList.add(new ProductSection(null, null, items));
                }
            }
        }

        if (matched != null) {
            List subgroups = matched.getGroups();
            if (subgroups != null) {
                // Subgroups are visited in the order GroupListKt.ordered returns, and each yields
                // at most one section, placed after the first.
                Iterable orderedSubgroups = GroupListKt.ordered(subgroups);
                if (orderedSubgroups != null) {
                    for (Object entry : orderedSubgroups) {
                        Group subgroup = (Group)entry;
                        Iterable subgroupProducts;
                        List items;
                        List productsInSection = subgroup.getProducts();
                        // A subgroup with no product list, or whose ordering returns null, gets an
                        // empty item list and therefore no section.
                        if (productsInSection != null
                                && (subgroupProducts = ProductListKt.ordered(productsInSection)) != null) {
                            ArrayList filteredProducts = new ArrayList();
                            for (Object product : subgroupProducts) {
                                Product p = (Product)product;
                                if (orderFlow == OrderFlow.SUBSCRIPTION) {
                                    ContentProperties properties = p.getProperties();
                                    if (properties == null || !properties.getAutoRefill()) {
                                        continue;
                                    }
                                }

                                filteredProducts.add(product);
                            }

                            // Unlike the first section, subgroup products are not ordered a second
                            // time after filtering.
                            items = new ArrayList(CollectionsKt.collectionSizeOrDefault(filteredProducts, 10));
                            for (Object item : filteredProducts) {
                                Product product = (Product) item;
                                items.add(toProductItem(product));
                            }
                        } else {
                            items = CollectionsKt.emptyList();
                        }

                        // Example: in the SUBSCRIPTION flow, a subgroup of three products where
                        // none has autoRefill set yields no items and is left out.
                        if (!items.isEmpty()) {
                            ContentProperties props = subgroup.getProperties();
                            // A subgroup without properties passes null to translate for both its
                            // title and its description.
                            String header = ServiceLocator.translate(props != null ? props.getTitleTextKey() : null);
                            props = subgroup.getProperties();
                            String description = ServiceLocator.translate(props != null ? props.getDescriptionTextKey() : null);
                            sectionList.add(new ProductSection(header, description, items));
                        }
                    }
                }
            }
        }

        // sections starts with the list built here; the constructor does not update it afterwards.
        this.sections = StateFlowKt.MutableStateFlow(sectionList);
    }

    /**
     * Picks one of three ProductItem shapes depending on which translated texts exist; a
     * description takes precedence over a data amount. The reference becomes "" when null. The
     * campaign flag is true only when the campaign string parses as true, ignoring case, so "TRUE"
     * counts and "yes" does not.
     */
    public static ProductItem toProductItem(Product product) {
        ProductItem result;
        ContentProperties properties = product.getProperties();
        // Each flag only records whether the translation is non-null; the branch that uses a text
        // translates it again.
        boolean dataSubtitle = ServiceLocator.translate(properties != null ? properties.getDataAmountTextKey() : null) != null;
        properties = product.getProperties();
        boolean descriptionSubtitle = ServiceLocator.translate(properties != null ? properties.getDescriptionTextKey() : null) != null;

        // Price-only shape: the actual price is formatted or "", the original price is formatted
        // or null, and both text slots are null.
        if (!dataSubtitle && !descriptionSubtitle) {
            String actual;
            String original;
            String productId = product.getReference();
            if (productId == null) {
                productId = "";
            }

            properties = product.getProperties();
            Float actualAmount = properties != null ? properties.getActualAmount() : null;
            String formatted;
            if (actualAmount != null) {
                formatted = PriceFormatter.format(actualAmount);
            } else {
                formatted = "";
            }

            actual = formatted;
            properties = product.getProperties();
            Double originalAmount = properties != null ? properties.getOriginalAmount() : null;
            if (originalAmount != null) {
                formatted = PriceFormatter.format(originalAmount);
            } else {
                formatted = null;
            }

            original = formatted;
            properties = product.getProperties();
            boolean isCampaign = false;
            if (properties != null) {
                String campaignStr = properties.getCampaign();
                isCampaign = campaignStr != null && Boolean.parseBoolean(campaignStr);
            }

            result = new ProductItem(productId, actual, original, null, null, isCampaign);
        } else {
            String subtitle;
            String original;
            String productId;
            String actual;
            // When both a description and a data amount translate, this branch runs, so the data
            // amount is not shown.
            if (descriptionSubtitle) {
                productId = product.getReference();
                if (productId == null) {
                    productId = "";
                }

                properties = product.getProperties();
                Float actualAmount = properties != null ? properties.getActualAmount() : null;
                if (actualAmount != null) {
                    actual = PriceFormatter.format(actualAmount);
                } else {
                    actual = "";
                }

                properties = product.getProperties();
                Double originalAmount = properties != null ? properties.getOriginalAmount() : null;
                if (originalAmount != null) {
                    original = PriceFormatter.format(originalAmount);
                } else {
                    original = null;
                }

                ContentProperties props = product.getProperties();
                // The description goes into the fourth constructor slot, after the two prices.
                subtitle = ServiceLocator.translate(props != null ? props.getDescriptionTextKey() : null);
                properties = product.getProperties();
                boolean isCampaign = false;
                if (properties != null) {
                    String campaignStr = properties.getCampaign();
                    isCampaign = campaignStr != null && Boolean.parseBoolean(campaignStr);
                }

                result = new ProductItem(productId, actual, original, subtitle, null, isCampaign);
            } else {
                // Data shape: the data amount texts take the first two value slots and the prices
                // move to the next two; here a missing actual price becomes null, not "".
                productId = product.getReference();
                if (productId == null) {
                    productId = "";
                }

                properties = product.getProperties();
                subtitle = ServiceLocator.translate(properties != null ? properties.getDataAmountTextKey() : null);
                String dataAmount = subtitle;
                // Falls back to "" if this second translate call returns null.
                if (subtitle == null) {
                    dataAmount = "";
                }

                properties = product.getProperties();
                // The original data amount stays null when it has no translation.
                original = ServiceLocator.translate(properties != null ? properties.getOriginalDataAmountTextKey() : null);
                String dataAmountOriginal = original;
                properties = product.getProperties();
                Float actualAmount = properties != null ? properties.getActualAmount() : null;
                if (actualAmount != null) {
                    actual = PriceFormatter.format(actualAmount);
                } else {
                    actual = null;
                }

                properties = product.getProperties();
                Double originalAmount = properties != null ? properties.getOriginalAmount() : null;
                if (originalAmount != null) {
                    original = PriceFormatter.format(originalAmount);
                } else {
                    original = null;
                }

                properties = product.getProperties();
                boolean isCampaign = false;
                if (properties != null) {
                    String campaignStr = properties.getCampaign();
                    isCampaign = campaignStr != null && Boolean.parseBoolean(campaignStr);
                }

                // Example: data text "5 GB", no original data text, actual price 99 and no
                // original price give (reference, "5 GB", null, the formatted 99, null, flag).
                result = new ProductItem(productId, dataAmount, dataAmountOriginal, actual, original, isCampaign);
            }
        }

        return result;
    }
}

/*
 * Packs many small two-argument functions into one Function2 class whose kind field selects the
 * body that invoke runs. Kinds 0 to 9 are composable content callbacks that take a ComposerHandle
 * and an integer change mask, and either skip their group or, for kinds 3 and 4, draw
 * ComposableSingletons.Content. Kind 10 returns default styling, kinds 11 to 14 compare their
 * arguments, and kind 15 turns a packed colour into an ARGB integer. From kind 16 on, invoke acts
 * as a Koin factory: it takes a DependencyScope and a ParametersHolder and returns a newly built
 * view model or repository.
 */
package unnamed;

import android.app.Application;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;

public final class ModuleFactory implements Function2 {

   /**
    * Set once at construction; every invoke switches on it, so a given instance always runs the
    * same branch.
    */
   public final int kind;

   /**
    * Shared instances exist only for kinds 0 to 15; a factory for kind 16 or above is made through
    * the public constructor.
    */
   public static final ModuleFactory slotZero = new ModuleFactory(0);
   public static final ModuleFactory slotOne = new ModuleFactory(1);
   public static final ModuleFactory slotTwo = new ModuleFactory(2);
   public static final ModuleFactory slotThree = new ModuleFactory(3);
   public static final ModuleFactory slotFour = new ModuleFactory(4);
   public static final ModuleFactory slotFive = new ModuleFactory(5);
   public static final ModuleFactory slotSix = new ModuleFactory(6);
   public static final ModuleFactory slotSeven = new ModuleFactory(7);
   public static final ModuleFactory slotEight = new ModuleFactory(8);
   public static final ModuleFactory slotNine = new ModuleFactory(9);
   public static final ModuleFactory slotTen = new ModuleFactory(10);
   public static final ModuleFactory slotEleven = new ModuleFactory(11);
   public static final ModuleFactory slotTwelve = new ModuleFactory(12);
   public static final ModuleFactory slotThirteen = new ModuleFactory(13);
   public static final ModuleFactory slotFourteen = new ModuleFactory(14);
   public static final ModuleFactory slotFifteen = new ModuleFactory(15);

   /**
    * Stores kind without checking it, so any int is accepted, and values without their own case
    * fall to the default branch.
    */
   public ModuleFactory(int kind) {
      super();
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Each branch casts first and second to the types it expects; arguments meant for another
      // kind fail with ClassCastException.
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      switch (kind) {
         case 0: {
            ComposerHandle composer = (ComposerHandle) first;
            int changed = ((Number) second).intValue();
            // shouldExecute gets the low bit of the mask and whether its low two bits differ from
            // 2: changed = 2 gives 0 and false, and changed = 3 gives 1 and true. On false the
            // group is skipped; on true this kind has nothing to draw and returns Unit.
            if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         // Same body as kind 0; kinds 2 and 5 to 9 repeat it.
         case 1: {
            ComposerHandle composer = (ComposerHandle) first;
            int changed = ((Number) second).intValue();
            if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 2: {
            ComposerHandle composer = (ComposerHandle) first;
            int changed = ((Number) second).intValue();
            if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 3: {
            ComposerHandle composer = (ComposerHandle) first;
            int changed = ((Number) second).intValue();
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               // Only kinds 3 and 4 emit content here, calling Content with null, zero floats and
               // a zero long, and passing the composer and a fixed flag value through.
               ComposableSingletons.INSTANCE.Content(null, 0.0F, 0.0F, null, 0L, composer, 196608);
            } else {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 4: {
            ComposerHandle composer = (ComposerHandle) first;
            int changed = ((Number) second).intValue();
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               ComposableSingletons.INSTANCE.Content(null, 0.0F, 0.0F, null, 0L, composer, 196608);
            } else {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 5: {
            ComposerHandle composer = (ComposerHandle) first;
            int changed = ((Number) second).intValue();
            if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 6: {
            ComposerHandle composer = (ComposerHandle) first;
            int changed = ((Number) second).intValue();
            if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 7: {
            ComposerHandle composer = (ComposerHandle) first;
            int changed = ((Number) second).intValue();
            if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 8: {
            ComposerHandle composer = (ComposerHandle) first;
            int changed = ((Number) second).intValue();
            if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 9: {
            ComposerHandle composer = (ComposerHandle) first;
            int changed = ((Number) second).intValue();
            if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         case 10: {
            ComposerHandle composer = (ComposerHandle) first;
            ((Number) second).intValue();
            // The defaults lookup runs inside a replaceable group with a fixed key;
            // startReplaceableGroup and end(false) must stay paired so the composer's groups
            // remain balanced around the call.
            composer.startReplaceableGroup(-511854661);
            DefaultStyle style = ComposableSingletons.defaults(composer);
            composer.end(false);
            // Unlike the other composable kinds, this one returns the DefaultStyle instead of
            // Unit.
            return style;
         }
         case 11:
            // Kinds 11 to 14 return a Boolean from Intrinsics.areEqual, which treats two nulls as
            // equal and otherwise calls first.equals(second).
            return Intrinsics.areEqual(first, second);
         case 12:
            return Intrinsics.areEqual(first, second);
         case 13:
            return Intrinsics.areEqual(first, second);
         case 14:
            return Intrinsics.areEqual(first, second);
         case 15: {
            // second must be a LongValue. The result is either Boolean.FALSE or a boxed Integer
            // from toArgb, so callers must accept both types.
            long value = ((LongValue) second).value;
            // 16 is the packed value of an unspecified colour
            return value == 16L ? (Object) Boolean.FALSE : Integer.valueOf(ValueConversions.toArgb(value));
         }
         // kinds from 16 on build objects for dependency injection
         case 16: {
            DependencyScope scope = (DependencyScope) first;
            // The first dependency comes from the injection parameters through DependencyResolver.resolve;
            // the rest are looked up in the scope by class.
            Object apiClient = DependencyResolver.resolve(scope, (ParametersHolder) second, ApiClient.class, null);
            Object navigator = scope.get(Reflection.getOrCreateKotlinClass(AppNavigator.class), null);
            ErrorReporter errorReporter = (ErrorReporter) scope.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null);
            // Arguments follow each constructor's own order, which differs between kinds: here
            // ApiClient comes first, while most other branches start with the navigator.
            return new PhoneListViewModel((ApiClient) apiClient, (AppNavigator) navigator, errorReporter);
         }
         case 17: {
            DependencyScope scope = (DependencyScope) first;
            // Kinds 17 and 18 differ only in the class built: each takes the navigator from the
            // parameters and a SavedStateStore from the scope.
            Object navigator = DependencyResolver.resolve(scope, (ParametersHolder) second, AppNavigator.class, null);
            SavedStateStore savedState = (SavedStateStore) scope.get(Reflection.getOrCreateKotlinClass(SavedStateStore.class), null);
            return new ProductViewModel((AppNavigator) navigator, savedState);
         }
         case 18: {
            DependencyScope scope = (DependencyScope) first;
            Object navigator = DependencyResolver.resolve(scope, (ParametersHolder) second, AppNavigator.class, null);
            SavedStateStore savedState = (SavedStateStore) scope.get(Reflection.getOrCreateKotlinClass(SavedStateStore.class), null);
            return new CatalogProductsViewModel((AppNavigator) navigator, savedState);
         }
         case 19: {
            DependencyScope scope = (DependencyScope) first;
            // Kinds 19 and 20 resolve the same four dependencies in the same order and differ only
            // in the view model constructed.
            Object navigator = DependencyResolver.resolve(scope, (ParametersHolder) second, AppNavigator.class, null);
            Object errorReporter = scope.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null);
            Object apiClient = scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null);
            SavedStateStore savedState = (SavedStateStore) scope.get(Reflection.getOrCreateKotlinClass(SavedStateStore.class), null);
            return new SubscriptionViewModel((AppNavigator) navigator, (ErrorReporter) errorReporter, (ApiClient) apiClient, savedState);
         }
         case 20: {
            DependencyScope scope = (DependencyScope) first;
            Object navigator = DependencyResolver.resolve(scope, (ParametersHolder) second, AppNavigator.class, null);
            Object errorReporter = scope.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null);
            Object apiClient = scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null);
            SavedStateStore savedState = (SavedStateStore) scope.get(Reflection.getOrCreateKotlinClass(SavedStateStore.class), null);
            return new RefillViewModel((AppNavigator) navigator, (ErrorReporter) errorReporter, (ApiClient) apiClient, savedState);
         }
         case 21: {
            DependencyScope scope = (DependencyScope) first;
            // Like kind 16, this kind takes ApiClient rather than the navigator from the
            // parameters.
            Object apiClient = DependencyResolver.resolve(scope, (ParametersHolder) second, ApiClient.class, null);
            Object errorReporter = scope.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null);
            SavedStateStore savedState = (SavedStateStore) scope.get(Reflection.getOrCreateKotlinClass(SavedStateStore.class), null);
            return new WalletViewModel((ApiClient) apiClient, (ErrorReporter) errorReporter, savedState);
         }
         case 22: {
            DependencyScope scope = (DependencyScope) first;
            // Kinds 22, 25, 27 and 28 share one shape: the navigator from the parameters, then an
            // error reporter and saved state from the scope.
            Object navigator = DependencyResolver.resolve(scope, (ParametersHolder) second, AppNavigator.class, null);
            Object errorReporter = scope.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null);
            SavedStateStore savedState = (SavedStateStore) scope.get(Reflection.getOrCreateKotlinClass(SavedStateStore.class), null);
            return new PhoneDetailViewModel((AppNavigator) navigator, (ErrorReporter) errorReporter, savedState);
         }
         case 23: {
            DependencyScope scope = (DependencyScope) first;
            Object navigator = DependencyResolver.resolve(scope, (ParametersHolder) second, AppNavigator.class, null);
            ErrorReporter errorReporter = (ErrorReporter) scope.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null);
            return new ProfileViewModel((AppNavigator) navigator, errorReporter);
         }
         case 24: {
            DependencyScope scope = (DependencyScope) first;
            // Kinds 23 and 24 take only the navigator and an error reporter, with no saved state.
            Object navigator = DependencyResolver.resolve(scope, (ParametersHolder) second, AppNavigator.class, null);
            ErrorReporter errorReporter = (ErrorReporter) scope.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null);
            return new LoginViewModel((AppNavigator) navigator, errorReporter);
         }
         case 25: {
            DependencyScope scope = (DependencyScope) first;
            Object navigator = DependencyResolver.resolve(scope, (ParametersHolder) second, AppNavigator.class, null);
            Object errorReporter = scope.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null);
            SavedStateStore savedState = (SavedStateStore) scope.get(Reflection.getOrCreateKotlinClass(SavedStateStore.class), null);
            return new EmailViewModel((AppNavigator) navigator, (ErrorReporter) errorReporter, savedState);
         }
         case 26: {
            DependencyScope scope = (DependencyScope) first;
            // Kind 26 builds a repository rather than a view model: ConfigSource comes from the
            // parameters, while ApiClient and the Android Application come from the scope.
            Object source = DependencyResolver.resolve(scope, (ParametersHolder) second, ConfigSource.class, null);
            Object apiClient = scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null);
            Application application = (Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null);
            return new ConfigRepository((ConfigSource) source, (ApiClient) apiClient, application);
         }
         case 27: {
            DependencyScope scope = (DependencyScope) first;
            Object navigator = DependencyResolver.resolve(scope, (ParametersHolder) second, AppNavigator.class, null);
            Object errorReporter = scope.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null);
            SavedStateStore savedState = (SavedStateStore) scope.get(Reflection.getOrCreateKotlinClass(SavedStateStore.class), null);
            return new SettingsViewModel((AppNavigator) navigator, (ErrorReporter) errorReporter, savedState);
         }
         case 28: {
            DependencyScope scope = (DependencyScope) first;
            Object navigator = DependencyResolver.resolve(scope, (ParametersHolder) second, AppNavigator.class, null);
            Object errorReporter = scope.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null);
            SavedStateStore savedState = (SavedStateStore) scope.get(Reflection.getOrCreateKotlinClass(SavedStateStore.class), null);
            return new HomeViewModel((AppNavigator) navigator, (ErrorReporter) errorReporter, savedState);
         }
         // Any kind without its own case, whether above 28 or negative, ends here and builds an
         // AuthRepository from an ApiClient resolved through the parameters.
         default: {
            ApiClient apiClient = (ApiClient) DependencyResolver.resolve((DependencyScope) first, (ParametersHolder) second, ApiClient.class, null);
            return new AuthRepository(apiClient);
         }
      }
   }
}

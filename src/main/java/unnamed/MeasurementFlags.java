/*
 * Declares two boolean flags for experiment reporting. Both are created once in the static
 * initializer through the shared flag factory, with their string keys and a default of true.
 */
package unnamed;

public final class MeasurementFlags {
   public static final BooleanFlag enablePassthroughFlag;
   public static final BooleanFlag enablePhenotypeFlag;

   static {
      FlagBuilder builder = PhenotypeFlags.FACTORY;
      enablePassthroughFlag = builder.createBoolean("measurement.experiment.enable_passthrough_experiment_reporting", true);
      enablePhenotypeFlag = builder.createBoolean("measurement.experiment.enable_phenotype_experiment_reporting", true);
   }
}

/*
 * Builds reusable enter and exit transition specs from a shared spring factory. Each create method
 * treats bit 1 of flags as "use the default spring instead of the passed spec". For the fade
 * variants, bit 2 means "use alpha 0". The result wraps a TransitionData in which only the fade
 * slot or only the size-change slot is filled. The static block prepares the shared spring
 * constants before any of them are read.
 */
package unnamed;

import java.util.Map;

public abstract class AnimationSpecs {

   public static final VectorConverterPair defaultTransition = new VectorConverterPair(ConverterFunctions.FORWARD, ConverterFunctions.BACKWARD);
   public static final SpringSpec defaultFloatSpec;
   public static final SpringSpec offsetSpringMinimal;
   public static final SpringSpec intOffsetSpring;

   /**
    * Yields an enter spec carrying only fade data. With flags 3 the default spring replaces spec
    * and the starting alpha is 0; with flags 0 the given spec is kept and alpha is 0.3.
    */
   public static final EnterSpec createScaleIn(FiniteSpec spec, int flags) {
      if ((flags & 1) != 0) {
         spec = AnimationSpecFactory.spring(0.0F, 400.0F, null, 5);
      }

      float alpha = 0.0F;
      if ((flags & 2) == 0) {
         alpha = 0.3F;
      }

      return new EnterSpec(new TransitionData(new FadeData(alpha, spec), null, null, null, null, 126));
   }

   public static final EnterSpec createSlideIn(SpringSpec spec, int flags) {
      BoxAlignment alignment;
      SpringSpec sizeSpec;
      if ((flags & 1) != 0) {
         Map thresholds = VisibilityThresholds.MAP;
         sizeSpec = AnimationSpecFactory.spring(0.0F, 400.0F, new PackedOffset(4294967297L), 1);
      } else {
         sizeSpec = spec;
      }

      // vertical is always BOTTOM here, so the chain resolves to BOTTOM_CENTER.
      VerticalAlignment vertical = Alignments.BOTTOM;
      if (vertical.equals(Alignments.TOP)) {
         alignment = Alignments.TOP_CENTER;
      } else if (vertical.equals(vertical)) {
         alignment = Alignments.BOTTOM_CENTER;
      } else {
         alignment = Alignments.CENTER;
      }

      // Only the size-change slot is set; createSlideOut builds the same shape but with
      // SizeLambda(1, 22) in place of SizeLambda(1, 21).
      return new EnterSpec(new TransitionData(null, null, new ChangeSizeData(alignment, new SizeLambda(1, 21), sizeSpec), null, null, 123));
   }

   /**
    * Mirrors createScaleIn for exit: bit 1 swaps in the default spring, and alpha is 0.5 unless
    * bit 2 is set, in which case it stays 0.
    */
   public static final ExitSpec createFadeOut(FiniteSpec spec, int flags) {
      FiniteSpec fadeSpec;
      if ((flags & 1) != 0) {
         fadeSpec = AnimationSpecFactory.spring(0.0F, 400.0F, null, 5);
      } else {
         fadeSpec = spec;
      }

      float alpha = 0.0F;
      if ((flags & 2) == 0) {
         alpha = 0.5F;
      }

      return new ExitSpec(new TransitionData(new FadeData(alpha, fadeSpec), null, null, null, null, 126));
   }

   public static final ExitSpec createSlideOut(SpringSpec spec, int flags) {
      BoxAlignment alignment;
      SpringSpec sizeSpec;
      if ((flags & 1) != 0) {
         Map thresholds = VisibilityThresholds.MAP;
         sizeSpec = AnimationSpecFactory.spring(0.0F, 400.0F, new PackedOffset(4294967297L), 1);
      } else {
         sizeSpec = spec;
      }

      VerticalAlignment vertical = Alignments.BOTTOM;
      if (vertical.equals(Alignments.TOP)) {
         alignment = Alignments.TOP_CENTER;
      } else if (vertical.equals(vertical)) {
         alignment = Alignments.BOTTOM_CENTER;
      } else {
         alignment = Alignments.CENTER;
      }

      return new ExitSpec(new TransitionData(null, null, new ChangeSizeData(alignment, new SizeLambda(1, 22), sizeSpec), null, null, 123));
   }

   static {
      defaultFloatSpec = AnimationSpecFactory.spring(0.0F, 400.0F, null, 5);
      AnimationSpecFactory.spring(0.0F, 400.0F, null, 5);
      Map thresholds = VisibilityThresholds.MAP;
      // offsetSpringMinimal and intOffsetSpring share the same spring parameters and differ only
      // in the packed value type passed, PackedSize versus PackedOffset.
      offsetSpringMinimal = AnimationSpecFactory.spring(0.0F, 400.0F, new PackedSize(4294967297L), 1);
      intOffsetSpring = AnimationSpecFactory.spring(0.0F, 400.0F, new PackedOffset(4294967297L), 1);
   }
}

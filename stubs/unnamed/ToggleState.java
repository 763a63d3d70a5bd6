package unnamed;

/** Stand-in for Compose's TextFieldState under the lost name the profile form's state holds it by (vi is the same). */
public class ToggleState extends vi {
    public ToggleState(String text, int mask) {
        super(text, mask);
    }
}

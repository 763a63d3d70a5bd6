/*
 * Holds an int table sized by IntEnums.values(3), whose first entry is set to 1.
 */
package unnamed;

public abstract class EnumSwitchMap {
	public static final int[] switchMap;
	static {
		int[] map = new int[IntEnums.values(3).length];
		try {
			map[0] = 1;
		} catch (NoSuchFieldError e) {}
		switchMap = map;
	}
	
}

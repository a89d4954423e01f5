// Stand-in for the shrunk enum helper: an unboxed enum value (ordinal + 1) back to its ordinal.
package enums;

public final class EnumOrdinal {
    public static int ordinalOf(int value) {
        if (value <= 0) {
            throw new NullPointerException("No enum value");
        }
        return value - 1;
    }
}

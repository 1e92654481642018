package lang;

/** The "nothing" result, shared through INSTANCE. */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {}

    @Override
    public String toString() {
        return "Unit";
    }
}

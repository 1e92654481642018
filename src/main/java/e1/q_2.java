package e1;

/** The string facade's superclass; none of its members is called. */
public class q_2 {
}

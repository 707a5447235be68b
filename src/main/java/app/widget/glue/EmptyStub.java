/*
 * Class with no members, holding no state and doing nothing.
 */
package app.widget.glue;

public class EmptyStub {
}

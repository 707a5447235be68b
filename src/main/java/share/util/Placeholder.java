/*
 * Declares an empty class with no fields or methods.
 */
package share.util;

public class Placeholder {

}

/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package info.jalvato.bdjjfh28846.zenrotor.sindmenu;

public final class BitmapUtil {
}

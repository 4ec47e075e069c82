/*
 * Holds integer ID constants, read statically without creating an instance.
 */
package me.yokeyword.fragmentation;

public final class R$id {

    public static final int hierarchy = 0x7f0801c4;
    public static final int isexpand = 0x7f0801ec;

    /**
     * Private constructor keeps the class from being instantiated.
     */
    private R$id() {
    }
}
